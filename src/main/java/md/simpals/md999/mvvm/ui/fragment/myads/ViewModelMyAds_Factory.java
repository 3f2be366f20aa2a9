/*
 * Builds ViewModelMyAds for dependency injection. get asks the provider for an ApiService999 on
 * each call and constructs a new view model with it, while create and newViewModelMyAds offer the
 * same construction statically.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.simpals.md999.mvvm.data.repo.ApiService999;

public final class ViewModelMyAds_Factory implements Factory<ViewModelMyAds> {
  private final Provider<ApiService999> repoRepositoryProvider;

  public ViewModelMyAds_Factory(Provider<ApiService999> repoRepositoryProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
  }

  @Override
  public ViewModelMyAds get() {
    // A new view model is returned on each call; this factory does not cache one.
    return newViewModelMyAds(repoRepositoryProvider.get());
  }

  public static ViewModelMyAds_Factory create(
      Provider<ApiService999> repoRepositoryProvider) {
    return new ViewModelMyAds_Factory(repoRepositoryProvider);
  }

  public static ViewModelMyAds newViewModelMyAds(ApiService999 repoRepository) {
    return new ViewModelMyAds(repoRepository);
  }
}
