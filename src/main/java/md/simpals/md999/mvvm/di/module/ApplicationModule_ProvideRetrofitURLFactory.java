/*
 * Supplies ApiService999, the type Repo999_MembersInjector injects, by calling the input-free
 * static ApplicationModule.provideRetrofitURL.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.simpals.md999.mvvm.data.repo.ApiService999;

public final class ApplicationModule_ProvideRetrofitURLFactory
    implements Factory<ApiService999> {
  private static final ApplicationModule_ProvideRetrofitURLFactory
      INSTANCE = new ApplicationModule_ProvideRetrofitURLFactory();

  @Override
  public ApiService999 get() {
    return proxyProvideRetrofitURL();
  }

  public static ApplicationModule_ProvideRetrofitURLFactory create() {
    // Always the same stateless instance, since the factory holds no other fields.
    return INSTANCE;
  }

  public static ApiService999 proxyProvideRetrofitURL() {
    return Preconditions.checkNotNull(
        ApplicationModule.provideRetrofitURL(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
