/*
 * Loads one repository from RepoRepository on an I/O thread and publishes it on the main thread
 * through selectedRepo, which DetailsFragment observes. Every subscription goes into one
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package md.simpals.md999.mvvm.ui.fragment.test.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import md.simpals.md999.mvvm.data.model.Repo;
import md.simpals.md999.mvvm.data.repo.RepoRepository;

/**
 * Loads one repository for DetailsFragment.
 */
public class DetailsViewModel extends ViewModel {

    private final RepoRepository repoRepository;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final MutableLiveData<Repo> selectedRepo = new MutableLiveData<>();

    @Inject
    public DetailsViewModel(RepoRepository repoRepository) {
        this.repoRepository = repoRepository;
    }

    public LiveData<Repo> getSelectedRepo() {
        return selectedRepo;
    }

    public void setSelectedRepo(String owner, String name) {
        // Results arrive on the main thread because LiveData.setValue may only be called there. A
        // failed load is ignored, so selectedRepo keeps its previous value, which is none on a
        // first load.
        disposable.add(repoRepository.getRepo(owner, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedRepo::setValue, e -> { }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposable.clear();
    }
}
