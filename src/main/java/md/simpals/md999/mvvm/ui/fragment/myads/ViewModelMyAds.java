/*
 * Loads the user's ads through ApiService999 on an IO thread and publishes the result and request
 * state through LiveData read on the main thread. getMyAds sets loading and subscribes. On success
 * it stores the response and clears the error flags. Timeouts and HTTP errors are retried up to
 * twice, and then a status code is published. Other IO failures set the internet flag without a
 * retry. The shared CompositeDisposable holds the subscriptions until onCleared cancels them.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import md.simpals.md999.model.ads.myAds.RequestMyAds;
import md.simpals.md999.mvvm.data.repo.ApiService999;

import retrofit2.HttpException;

public class ViewModelMyAds extends ViewModel {

    /**
     * Collects every request subscription, retries included, so onCleared can cancel them
     * together; it is set to null there.
     */
    private CompositeDisposable disposable;

    /**
     * Last successful response, exposed through getAds; failures leave the previous value in
     * place.
     */
    private final MutableLiveData<RequestMyAds> selectedRepo = new MutableLiveData<>();

    private final MutableLiveData<Boolean> repoLoadError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorInternet = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Holds the HTTP code after HTTP retries run out, or -2 after timeout retries run out.
     */
    private final MutableLiveData<Integer> statusCode = new MutableLiveData<>();

    private final ApiService999 repoRepository;
    /**
     * Attempt counter shared by all calls. It starts at 1, so failures at 1 and 2 retry, and a
     * failure at 3 gives up: at most three attempts in all. It is reset to 1 on success and when
     * retries run out.
     */
    private int repeatRequestCount = 1;

    @Inject
    public ViewModelMyAds(ApiService999 repoRepository) {
        this.repoRepository = repoRepository;
        this.disposable = new CompositeDisposable();

    }

    public LiveData<Boolean> getError() {
        return repoLoadError;
    }

    public LiveData<Integer> getStatusCode() {
        return statusCode;
    }

    public LiveData<Boolean> getInternetFail() {
        return errorInternet;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void saveToBundle(@NonNull Bundle outState) {
        RequestMyAds repo = selectedRepo.getValue();
    }

    public void restoreFromBundle(Bundle savedInstanceState) {
        RequestMyAds repo = selectedRepo.getValue();
        if (repo == null && savedInstanceState != null) {
            savedInstanceState.containsKey("repo_details");
        }
    }

    @NonNull
    public LiveData<RequestMyAds> getAds() {
        return selectedRepo;
    }

    void getMyAds(String authorization, HashMap<String, String> request, List<String> idBalance) {
        // Set before subscribing, so observers see loading for the whole request, retries
        // included.
        loading.setValue(true);
        disposable.add(repoRepository.getMyAds(authorization, request,idBalance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<RequestMyAds>() {
                    @Override
                    public void onSuccess(RequestMyAds requestMyAds) {
                        // Reset so the next request gets its full retries again.
                        repeatRequestCount = 1;
                        errorInternet.setValue(false);
                        repoLoadError.setValue(false);
                        selectedRepo.setValue(requestMyAds);
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first, or timeouts would fall into the no-retry internet branch.
                        if (e instanceof SocketTimeoutException) {
                            if (repeatRequestCount <= 2) {
                                loading.setValue(true);
                                repeatRequestCount++;
                                // Retrying starts a new subscription added to the same disposable.
                                // The return skips the final error updates, so observers see
                                // nothing for this failed attempt.
                                getMyAds(authorization, request,idBalance);
                                return;
                            } else {
                                repeatRequestCount = 1;
                                statusCode.setValue(-2);
                                // A timeout that outlasts the retries is reported by status code,
                                // not as a missing connection.
                                errorInternet.setValue(false);
                            }
                        } else if (e instanceof IOException) {
                            // Other IO failures, such as no connection, are not retried and do not
                            // touch repeatRequestCount or statusCode.
                            errorInternet.setValue(true);

                        } else if (e instanceof HttpException) {
                            if (repeatRequestCount <= 2) {
                                loading.setValue(true);
                                repeatRequestCount++;
                                getMyAds(authorization, request,idBalance);
                                return;
                            } else {
                                repeatRequestCount = 1;
                                errorInternet.setValue(false);
                                HttpException error = (HttpException) e;
                                // Publishes the server's HTTP code from the last failed attempt.
                                statusCode.setValue(error.code());

                            }
                        }
                        // Runs after every branch that did not start a retry. Observers
                        // then see an error and loading false.
                        repoLoadError.setValue(true);
                        loading.setValue(false);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (disposable != null) {
            disposable.clear();
            // clear cancels the running requests. dispose then marks the container so that
            // anything added later is disposed at once.
            if (!disposable.isDisposed()) disposable.dispose();
            disposable = null;
        }
    }
}
