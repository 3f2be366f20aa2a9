/*
 * Injects an ApiService999 into an existing Repo999: injectMembers fetches one from the provider
 * on each call and passes it to the instance's Repo999 method.
 */
package md.simpals.md999.mvvm.data.repo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Repo999_MembersInjector implements MembersInjector<Repo999> {
  private final Provider<ApiService999> repoServiceProvider;

  public Repo999_MembersInjector(Provider<ApiService999> repoServiceProvider) {
    this.repoServiceProvider = repoServiceProvider;
  }

  public static MembersInjector<Repo999> create(Provider<ApiService999> repoServiceProvider) {
    return new Repo999_MembersInjector(repoServiceProvider);
  }

  @Override
  public void injectMembers(Repo999 instance) {
    injectRepo999(instance, repoServiceProvider.get());
  }

  public static ApiService999 injectRepo999(Repo999 instance, ApiService999 myField) {
    // Hands the value over through that method and returns its result.
    return instance.Repo999(myField);
  }
}
