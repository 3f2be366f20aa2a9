/*
 * Application-wide Dagger component that joins the context, application, Android-support injection
 * and activity-binding modules in one singleton scope.
 */
package md.simpals.md999.mvvm.di.component;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.android.support.DaggerApplication;

import javax.inject.Singleton;

import md.simpals.md999.MainApplication;
import md.simpals.md999.mvvm.di.module.ActivityBindingModule;
import md.simpals.md999.mvvm.di.module.ApplicationModule;
import md.simpals.md999.mvvm.di.module.ContextModule;

@Singleton
@Component(modules = {
    ContextModule.class,
    ApplicationModule.class,
    AndroidSupportInjectionModule.class,
    ActivityBindingModule.class
}
)
public interface ApplicationComponent extends AndroidInjector<DaggerApplication> {

    // Injects the fields of the running MainApplication from this graph.
    void inject(MainApplication mainApplication);

    @Component.Builder
    interface Builder {
        /**
         * The Application passed here becomes a binding, which ContextModule also exposes as
         * Context, so it must be supplied before build.
         */
        @BindsInstance
        Builder application(Application application);

        ApplicationComponent build();
    }
}
