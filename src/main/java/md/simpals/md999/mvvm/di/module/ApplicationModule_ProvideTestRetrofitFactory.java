/*
 * Supplies a Retrofit from provideTestRetrofit, which, unlike the static provide methods in the
 * other factories, is an instance method, so this factory must hold an ApplicationModule object.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideTestRetrofitFactory
    implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTestRetrofitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return proxyProvideTestRetrofit(module);
  }

  public static ApplicationModule_ProvideTestRetrofitFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideTestRetrofitFactory(module);
  }

  public static Retrofit proxyProvideTestRetrofit(ApplicationModule instance) {
    // A null Retrofit from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTestRetrofit(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
