package md.simpals.md999.mvvm.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Module;

/**
 * Any request for Context receives the bound Application, which lives as long as the app.
 */
@Module
public abstract class ContextModule {

    //Binds allows us to reference an implementation to an interface type.
    @Binds
    abstract Context provideContext(Application application);

}
