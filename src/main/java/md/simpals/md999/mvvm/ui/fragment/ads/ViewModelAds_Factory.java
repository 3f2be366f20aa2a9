/*
 * Builds ViewModelAds objects for dependency injection. get makes a new instance on every call
 * with the service taken from the provider at that moment. newViewModelAds builds one from a
 * service passed in directly.
 */
package md.simpals.md999.mvvm.ui.fragment.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.simpals.md999.mvvm.data.repo.ApiService999;

public final class ViewModelAds_Factory implements Factory<ViewModelAds> {
  private final Provider<ApiService999> repoRepositoryProvider;

  public ViewModelAds_Factory(Provider<ApiService999> repoRepositoryProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
  }

  @Override
  public ViewModelAds get() {
    return new ViewModelAds(repoRepositoryProvider.get());
  }

  public static ViewModelAds_Factory create(Provider<ApiService999> repoRepositoryProvider) {
    return new ViewModelAds_Factory(repoRepositoryProvider);
  }

  public static ViewModelAds newViewModelAds(ApiService999 repoRepository) {
    return new ViewModelAds(repoRepository);
  }
}
