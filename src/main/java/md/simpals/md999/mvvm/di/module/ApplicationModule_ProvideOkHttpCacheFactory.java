/*
 * Supplies the OkHttp Cache in the network chain: get takes the Application from its provider and
 * calls the static ApplicationModule.provideOkHttpCache; that cache then feeds
 * ApplicationModule_ProvideOkHttpClientFactory.
 */
package md.simpals.md999.mvvm.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * A factory for creating {@link Cache} instances to be used by Dagger when injecting it.
 */
public final class ApplicationModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
    private final Provider<Application> applicationProvider;

    public ApplicationModule_ProvideOkHttpCacheFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Cache get() {
        // No memoizing in this class; each get call runs the provide method again.
        return proxyProvideOkHttpCache(applicationProvider.get());
    }

    public static ApplicationModule_ProvideOkHttpCacheFactory create(
            Provider<Application> application) {
        return new ApplicationModule_ProvideOkHttpCacheFactory(application);
    }

    public static Cache proxyProvideOkHttpCache(Application application) {
        // A null from the provide method throws NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(
                ApplicationModule.provideOkHttpCache(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
