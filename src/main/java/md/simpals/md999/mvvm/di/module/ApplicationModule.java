/*
 * Dagger module that gives the app one instance of each network object. It provides an OkHttp
 * cache in the app cache directory and a client using it, plus a Gson and RxJava2 Retrofit on
 * StringUtil.SIMPALS_API from which RepoService is created. The two other services come from their
 * own factories. Including ViewModelModule brings the ViewModel bindings into the same graph.
 */
package md.simpals.md999.mvvm.di.module;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import md.simpals.md999.mvvm.data.repo.ApiService999;
import md.simpals.md999.mvvm.data.repo.ApiSimpals;
import md.simpals.md999.mvvm.data.repo.RepoService;
import md.simpals.md999.other.StringUtil;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide network providers: the HTTP cache and client, and the Retrofit services the
 * ViewModels are built on.
 */
@Module(includes = ViewModelModule.class)
public class ApplicationModule {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB), the largest size the disk cache may reach.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    @Singleton
    static Cache provideOkHttpCache(Application application) {
        return new Cache(application.getCacheDir(), CACHE_SIZE);
    }

    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(Cache cache) {
        return new OkHttpClient.Builder().cache(cache).build();
    }

    /**
     * An instance method, unlike the static providers, so Dagger needs a module instance to call
     * it.
     */
    @Singleton
    @Provides
    Retrofit provideTestRetrofit() {
        return new Retrofit.Builder().baseUrl(StringUtil.SIMPALS_API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    static RepoService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RepoService.class);
    }

    /**
     * ApiService999 and ApiSimpals are built by their own Factory.create, not from the Retrofit
     * above.
     */
    @Singleton
    @Provides
    static ApiService999 provideRetrofitURL() {
        return ApiService999.Factory.create();
    }

    @Singleton
    @Provides
    static ApiSimpals provideRetrofitSimpalsUrl() {
        return ApiSimpals.Factory.create();
    }
}
