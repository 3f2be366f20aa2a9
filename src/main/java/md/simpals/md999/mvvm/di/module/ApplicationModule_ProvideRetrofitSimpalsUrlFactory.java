/*
 * Supplies ApiSimpals from the static ApplicationModule.provideRetrofitSimpalsUrl, which takes no
 * inputs, so one shared factory INSTANCE is enough.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.simpals.md999.mvvm.data.repo.ApiSimpals;

public final class ApplicationModule_ProvideRetrofitSimpalsUrlFactory
    implements Factory<ApiSimpals> {
  private static final ApplicationModule_ProvideRetrofitSimpalsUrlFactory
      INSTANCE = new ApplicationModule_ProvideRetrofitSimpalsUrlFactory();

  @Override
  public ApiSimpals get() {
    return proxyProvideRetrofitSimpalsUrl();
  }

  public static ApplicationModule_ProvideRetrofitSimpalsUrlFactory create() {
    return INSTANCE;
  }

  public static ApiSimpals proxyProvideRetrofitSimpalsUrl() {
    // Each call invokes the provide method again; a null result throws NullPointerException rather
    // than reaching injection.
    return Preconditions.checkNotNull(
        ApplicationModule.provideRetrofitSimpalsUrl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
