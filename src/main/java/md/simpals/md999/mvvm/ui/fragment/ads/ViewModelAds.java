/*
 * Holds the complaint screen's network calls and exposes their results as LiveData. getComplaint
 * loads the reason list and publicComplaint posts a report. Each runs its ApiService999 call on an
 * io thread, delivers on the main thread, and tracks the subscription in a CompositeDisposable
 * that onCleared disposes. A timeout or HTTP error is retried up to two times, using a retry
 * counter shared by both calls. After that the HTTP code, or -2 for a timeout, is posted to
 * statusCode, and the loading flag goes true at each start and false when the call ends.
 */
package md.simpals.md999.mvvm.ui.fragment.ads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Map;

import javax.inject.Inject;

import md.simpals.md999.mvvm.data.model.ads.ComplaintResponse;
import md.simpals.md999.mvvm.data.model.ads.ResponsePublishComplaint;
import md.simpals.md999.mvvm.data.repo.ApiService999;

import retrofit2.HttpException;

public class ViewModelAds extends ViewModel {

    private CompositeDisposable disposable;
    private final ApiService999 repoRepository;
    /**
     * Counts the attempts of the current call, starting at 1. Both requests read and reset it, so
     * overlapping calls share one count.
     */
    private int repeatRequestCount = 1;

    private final MutableLiveData<ComplaintResponse> responseComplaint = new MutableLiveData<>();
    private final MutableLiveData<ResponsePublishComplaint> responsePublish = new MutableLiveData<>();
    /**
     * Set true at each call and retry, and false once the call ends.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Final HTTP error code, or -2 when the last attempt timed out.
     */
    private final MutableLiveData<Integer> statusCode = new MutableLiveData<>();


    @Inject
    ViewModelAds(ApiService999 repoRepository) {
        this.repoRepository = repoRepository;
        this.disposable = new CompositeDisposable();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    @NonNull
    LiveData<ComplaintResponse> getResponseComplain() {
        return responseComplaint;
    }

    LiveData<ResponsePublishComplaint> responsePublished() {
        return responsePublish;
    }
    public LiveData<Integer> getStatusCode() {
        return statusCode;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            // Disposing cancels any request still running, so its callbacks no longer set values
            // after the view model is gone.
            disposable.dispose();
        }
    }


    /**
     * Requests the complaint reasons for the given token and language and posts the result to
     * responseComplaint.
     */
    void getComplaint(final String token, final String lang) {
        loading.setValue(true);
        if (disposable != null) {
            disposable.add(
                    repoRepository.getComplaint(token, lang)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableSingleObserver<ComplaintResponse>() {
                                @Override
                                public void onSuccess(ComplaintResponse response) {
                                        // A success resets the counter, so the next call starts
                                        // with its full set of retries.
                                        repeatRequestCount = 1;
                                        responseComplaint.setValue(response);
                                        loading.setValue(false);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    if (e instanceof SocketTimeoutException || e instanceof HttpException) {
                                        // Counter values 1 and 2 allow a retry, so one call makes
                                        // at most three attempts. Fail at 1 and it retries as 2,
                                        // fail at 2 and it retries as 3, fail at 3 and it gives up
                                        // and resets to 1.
                                        if (repeatRequestCount <= 2){
                                            loading.setValue(true);
                                            repeatRequestCount +=1;
                                            getComplaint(token, lang);
                                            // The return skips the loading reset below, because
                                            // the retry is now running.
                                            return;
                                        } else {
                                            repeatRequestCount = 1;
                                            if (e instanceof HttpException) {
                                                HttpException error = (HttpException) e;
                                                statusCode.setValue(error.code());
                                            } else {
                                                // -2 marks a timeout. The fragment only reacts to
                                                // codes of 403 or more.
                                                statusCode.setValue(-2);
                                            }
                                        }
                                    }
                                    // Errors of any other kind get no retry and post nothing
                                    // except this loading flag.
                                    loading.setValue(false);
                                }
                            })
            );
        } else {
            loading.setValue(false);
        }
    }


    /**
     * Posts a report for ad idAds with the given form fields. The same retry rules as getComplaint
     * apply, and the same param map is sent again on each retry.
     */
    void publicComplaint(final String idAds, final Map<String, String> param) {
        loading.setValue(true);
        if (disposable != null) {
            disposable.add(
                    repoRepository.postComplaint(idAds, param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableSingleObserver<ResponsePublishComplaint>() {
                                @Override
                                public void onSuccess(ResponsePublishComplaint response) {
                                    repeatRequestCount = 1;
                                    // Set for any success response. The fragment checks its status
                                    // code and success flag itself.
                                    responsePublish.setValue(response);
                                    loading.setValue(false);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    if (e instanceof SocketTimeoutException || e instanceof HttpException) {
                                        if (repeatRequestCount <= 2){
                                            loading.setValue(true);
                                            repeatRequestCount +=1;
                                            publicComplaint(idAds, param);
                                            return;
                                        } else {
                                            repeatRequestCount = 1;
                                            if (e instanceof HttpException) {
                                                HttpException error = (HttpException) e;
                                                statusCode.setValue(error.code());
                                            } else {
                                                statusCode.setValue(-2);
                                            }
                                        }
                                    }

                                    loading.setValue(false);
                                }
                            })
            );
        } else {
            loading.setValue(false);
        }
    }
}
