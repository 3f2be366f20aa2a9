/*
 * Builds ViewModelContact instances for Dagger, passing each one the ApiSimpals returned by the
 * stored provider at the moment of the call; newViewModelContact skips the provider and takes the
 * repository directly.
 */
package md.simpals.md999.mvvm.ui.fragment.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.simpals.md999.mvvm.data.repo.ApiSimpals;

public final class ViewModelContact_Factory implements Factory<ViewModelContact> {
  private final Provider<ApiSimpals> repoRepositoryProvider;

  public ViewModelContact_Factory(Provider<ApiSimpals> repoRepositoryProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
  }

  @Override
  public ViewModelContact get() {
    // The provider is asked again on every get, so each call yields a new ViewModelContact, and
    // the provider's scope decides whether they share one ApiSimpals.
    return new ViewModelContact(repoRepositoryProvider.get());
  }

  public static ViewModelContact_Factory create(Provider<ApiSimpals> repoRepositoryProvider) {
    return new ViewModelContact_Factory(repoRepositoryProvider);
  }

  public static ViewModelContact newViewModelContact(ApiSimpals repoRepository) {
    return new ViewModelContact(repoRepository);
  }
}
