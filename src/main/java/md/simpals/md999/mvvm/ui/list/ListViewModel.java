/*
 * Fetches the repository list once, as soon as the ViewModel is built, and exposes it with error
 * and loading flags as LiveData for ListFragment. The fetch runs on an I/O thread and reports on
 * the main thread, where it sets the flags. Observers that attach later get the latest values.
 */
package md.simpals.md999.mvvm.ui.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import md.simpals.md999.mvvm.data.model.Repo;
import md.simpals.md999.mvvm.data.repo.RepoRepository;

/**
 * Loads RepoService's repositories for ListFragment.
 */
public class ListViewModel extends ViewModel {

    private final RepoRepository repoRepository;
    private final CompositeDisposable disposable = new CompositeDisposable();

    private final MutableLiveData<List<Repo>> repos = new MutableLiveData<>();
    private final MutableLiveData<Boolean> repoLoadError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    @Inject
    public ListViewModel(RepoRepository repoRepository) {
        this.repoRepository = repoRepository;
        // Because the fetch starts here, loading is already true when the fragment first observes
        // it. Fetching again needs a new ViewModel.
        fetchRepos();
    }

    public LiveData<List<Repo>> getRepos() {
        return repos;
    }

    public LiveData<Boolean> getError() {
        return repoLoadError;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    private void fetchRepos() {
        loading.setValue(true);
        disposable.add(repoRepository.getRepositories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<Repo>>() {
                    @Override
                    public void onSuccess(List<Repo> value) {
                        // The error flag is cleared before the list is set and loading is turned
                        // off last, so the list is filled before the loading view hides.
                        repoLoadError.setValue(false);
                        repos.setValue(value);
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure repos is left as it was, so the list shows nothing after a
                        // failed first fetch.
                        repoLoadError.setValue(true);
                        loading.setValue(false);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposable.clear();
    }
}
