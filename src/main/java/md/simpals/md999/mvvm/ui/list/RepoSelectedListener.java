package md.simpals.md999.mvvm.ui.list;

import md.simpals.md999.mvvm.data.model.Repo;

/**
 * Callback to handle selection of a Repo
 */
public interface RepoSelectedListener {
    /**
     * Called with the Repo the user picked from the list.
     */
    void onRepoSelected(Repo repo);
}
