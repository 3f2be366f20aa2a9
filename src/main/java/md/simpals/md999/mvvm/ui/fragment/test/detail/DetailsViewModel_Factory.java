/*
 * Creates DetailsViewModel instances for dependency injection, passing each one the RepoRepository
 * that its provider returns.
 */
package md.simpals.md999.mvvm.ui.fragment.test.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.simpals.md999.mvvm.data.repo.RepoRepository;

public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<RepoRepository> repoRepositoryProvider;

  public DetailsViewModel_Factory(Provider<RepoRepository> repoRepositoryProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
  }

  @Override
  public DetailsViewModel get() {
    // Builds a new view model on every get(), using whatever repository the provider hands out at
    // that moment.
    return new DetailsViewModel(repoRepositoryProvider.get());
  }

  public static DetailsViewModel_Factory create(
      Provider<RepoRepository> repoRepositoryProvider) {
    return new DetailsViewModel_Factory(repoRepositoryProvider);
  }

  /** Proxies {@link DetailsViewModel#DetailsViewModel(RepoRepository)}. */
  public static DetailsViewModel newDetailsViewModel(RepoRepository repoRepository) {
    // Builds the view model from a repository already in hand, bypassing the provider.
    return new DetailsViewModel(repoRepository);
  }
}
