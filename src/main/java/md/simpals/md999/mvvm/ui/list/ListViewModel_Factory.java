/*
 * Creates ListViewModel instances for dependency injection, handing each one a RepoRepository
 * taken from the stored provider.
 */
package md.simpals.md999.mvvm.ui.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.simpals.md999.mvvm.data.repo.RepoRepository;

public final class ListViewModel_Factory implements Factory<ListViewModel> {
  private final Provider<RepoRepository> repoRepositoryProvider;

  public ListViewModel_Factory(Provider<RepoRepository> repoRepositoryProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
  }

  @Override
  public ListViewModel get() {
    // A new ListViewModel comes back on every get(). Whether the repository is shared depends on
    // the provider.
    return new ListViewModel(repoRepositoryProvider.get());
  }

  public static ListViewModel_Factory create(Provider<RepoRepository> repoRepositoryProvider) {
    return new ListViewModel_Factory(repoRepositoryProvider);
  }

  /** Proxies {@link ListViewModel#ListViewModel(RepoRepository)}. */
  public static ListViewModel newListViewModel(RepoRepository repoRepository) {
    // Lets a caller build the view model from a repository it already holds.
    return new ListViewModel(repoRepository);
  }
}
