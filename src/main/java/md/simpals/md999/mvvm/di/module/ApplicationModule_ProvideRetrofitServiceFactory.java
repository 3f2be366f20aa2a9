/*
 * Produces the RepoService that RepoRepository wraps: the Retrofit from the provider is handed to
 * the static ApplicationModule.provideRetrofitService, and a null result throws
 * NullPointerException.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.simpals.md999.mvvm.data.repo.RepoService;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitServiceFactory implements Factory<RepoService> {
    private final Provider<Retrofit> retrofitProvider;

    public ApplicationModule_ProvideRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RepoService get() {
        // Asks the provider on each call, so whether the Retrofit is fresh or shared depends on
        // how that provider is bound.
        return proxyProvideRetrofitService(retrofitProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitServiceFactory create(
            Provider<Retrofit> retrofit) {
        return new ApplicationModule_ProvideRetrofitServiceFactory(retrofit);
    }

    /**
     * Usable without the graph: pass any Retrofit and get the service ApplicationModule makes from
     * it.
     */
    public static RepoService proxyProvideRetrofitService(Retrofit retrofit) {
        return Preconditions.checkNotNull(
                ApplicationModule.provideRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
