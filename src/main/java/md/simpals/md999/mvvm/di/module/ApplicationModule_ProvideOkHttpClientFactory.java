/*
 * Turns a Cache from its provider into an OkHttpClient through the static
 * ApplicationModule.provideOkHttpClient, failing fast if that returns null.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<Cache> cacheProvider;

    public ApplicationModule_ProvideOkHttpClientFactory(Provider<Cache> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public OkHttpClient get() {
        // Fetches the cache first, so a failure while building the cache surfaces here too.
        return proxyProvideOkHttpClient(cacheProvider.get());
    }

    /**
     * Keeps only the provider; nothing is built until get is called.
     */
    public static ApplicationModule_ProvideOkHttpClientFactory create(Provider<Cache> cacheProvider) {
        return new ApplicationModule_ProvideOkHttpClientFactory(cacheProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(Cache cache) {
        return Preconditions.checkNotNull(ApplicationModule.provideOkHttpClient(cache),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
