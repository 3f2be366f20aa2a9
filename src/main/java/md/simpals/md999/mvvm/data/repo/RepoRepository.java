/*
 * Thin pass-through: each method returns RepoService's Single unchanged, so scheduling, retries
 * and error handling are left to whoever subscribes.
 */
package md.simpals.md999.mvvm.data.repo;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Single;
import md.simpals.md999.mvvm.data.model.Repo;

/**
 * The repositories RepoService lists, for the list and details ViewModels.
 */
public class RepoRepository {

    private final RepoService repoService;

    /**
     * Dagger builds it with the RepoService from ApplicationModule.
     */
    @Inject
    public RepoRepository(RepoService repoService) {
        this.repoService = repoService;
    }

    public Single<List<Repo>> getRepositories() {
        return repoService.getRepositories();
    }

    public Single<Repo> getRepo(String owner, String name) {
        return repoService.getRepo(owner, name);
    }
}
