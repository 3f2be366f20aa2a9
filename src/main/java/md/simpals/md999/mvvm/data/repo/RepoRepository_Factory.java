/*
 * Builds RepoRepository objects around a RepoService; get asks the provider for a service and
 * constructs a new repository on every call, with no caching in this class.
 */
package md.simpals.md999.mvvm.data.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for creating {@link RepoRepository} instances to be used by Dagger when injecting it.
 */
public final class RepoRepository_Factory implements Factory<RepoRepository> {
  private final Provider<RepoService> repoServiceProvider;

  public RepoRepository_Factory(Provider<RepoService> repoServiceProvider) {
    this.repoServiceProvider = repoServiceProvider;
  }

  @Override
  public RepoRepository get() {
    return new RepoRepository(repoServiceProvider.get());
  }

  public static RepoRepository_Factory create(Provider<RepoService> repoServiceProvider) {
    return new RepoRepository_Factory(repoServiceProvider);
  }

  /**
   * Skips the provider and wraps the given service directly.
   */
  public static RepoRepository newRepoRepository(RepoService repoService) {
    return new RepoRepository(repoService);
  }
}
