/*
 * Every public method hands a Single and a success callback to request, which runs the call on the
 * io scheduler, delivers the result on the main thread and keeps the subscription in one
 * CompositeDisposable. Results go into separate LiveData fields that fragments observe; failures
 * go to statusCode or errorInternet. All retrying calls share a single counter, and loading is set
 * only by the two paging methods but cleared after any final outcome. cancelRequest drops pending
 * calls and keeps the ViewModel usable; onCleared discards the disposable.
 */
package md.simpals.md999.mvvm.ui.fragment.chat;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import md.simpals.md999.mvvm.data.model.ErrorData;
import md.simpals.md999.mvvm.data.model.chat.RepoMessages;
import md.simpals.md999.mvvm.data.model.chat.RequestChatMessage;
import md.simpals.md999.mvvm.data.model.chat.file.RequestFile;
import md.simpals.md999.mvvm.data.model.chat.receiver.ChatLastMessage;
import md.simpals.md999.mvvm.data.repo.ApiSimpals;
import md.simpals.md999.mvvm.data.repo.ApiSimpalsMedia;
import md.simpals.md999.other.ProgressRequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.HttpException;

/**
 * The chat's data: the contact list and message search, one conversation's messages, sending
 * text and photos, read marks, typing notifications, deleting a chat and the black list.
 * Errors are handled as in ViewModelMyAds: timeouts and HTTP errors are retried up to three calls
 * in all, then -2 or the HTTP code is published; other IOExceptions set the internet flag.
 */
public class ViewModelContact extends ViewModel {

    /**
     * Passed as the template argument of postImage1 for every photo upload.
     */
    private static final String UPLOAD_TEMPLATE = "YOUR_UPLOAD_TEMPLATE";

    /**
     * Set to null in onCleared, so requests must be made before the ViewModel is cleared.
     */
    private CompositeDisposable disposable;
    private final ApiSimpals repoRepository;

    /**
     * Carries the contact list or search results, with type, skip and msgIdBefore attached so the
     * observer knows which page arrived.
     */
    private final MutableLiveData<RequestChatMessage> findMessage = new MutableLiveData<>();
    /**
     * Set to false on each success and to true on a non-timeout IOException.
     */
    private final MutableLiveData<Boolean> errorInternet = new MutableLiveData<>();
    private final MutableLiveData<ErrorData> statusCode = new MutableLiveData<>();
    /**
     * Set to true only by getContactMessage and getMessage, and set to false after every success
     * or final error.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<RepoMessages> messages = new MutableLiveData<>();
    private final MutableLiveData<RepoMessages> userReceiver = new MutableLiveData<>();
    private final MutableLiveData<ChatLastMessage> respSendMessage = new MutableLiveData<>();
    private final MutableLiveData<RequestFile> photo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteChat = new MutableLiveData<>();
    private final MutableLiveData<Boolean> statusBlackList = new MutableLiveData<>();

    /**
     * Shared by every retrying call. Trace: the first call fails with count 1, count becomes 2 and
     * the call is retried; that fails, count becomes 3 and it is retried again; the third failure
     * sees 3 > 2, resets to 1 and publishes. Two retrying requests that fail at the same time use
     * up the same budget.
     */
    private int repeatRequestCount = 1;

    @Inject
    public ViewModelContact(ApiSimpals repoRepository) {
        this.repoRepository = repoRepository;
        this.disposable = new CompositeDisposable();
    }

    public LiveData<RequestChatMessage> getFindMessage() {
        return findMessage;
    }

    public LiveData<Boolean> getInternetFail() {
        return errorInternet;
    }

    public LiveData<ErrorData> getStatusCode() {
        return statusCode;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<RepoMessages> getMessages() {
        return messages;
    }

    public LiveData<RepoMessages> getUserReceiver() {
        return userReceiver;
    }

    public LiveData<ChatLastMessage> getRespSendMessage() {
        return respSendMessage;
    }

    public LiveData<RequestFile> getPhoto() {
        return photo;
    }

    public LiveData<Boolean> getDeleteChat() {
        return deleteChat;
    }

    public LiveData<Boolean> getStatusBlackList() {
        return statusBlackList;
    }

    /**
     * The contact list ("contacts") or the message search ("messages/search"). A first
     * verifyVisibility of -1 marks an in-place refresh of the rows already shown.
     */
    public void getContactMessage(Map<String, String> param, String type, int... verifyVisibility) {
        loading.setValue(true);
        // The retry lambda re-enters this method with the same arguments, so loading is set again
        // and the same varargs array is reused.
        request(repoRepository.getContactMessage(type, param), result -> {
            result.setType(type);
            // With verifyVisibility (-1) skip becomes "-1"; otherwise it takes param's "skip", for
            // example "20", or null when that key is absent.
            result.setSkip(verifyVisibility.length > 0 && verifyVisibility[0] == -1 ? "-1" : param.get("skip"));
            result.setMsgIdBefore(param.get("before_msg_id"));
            findMessage.setValue(result);
        }, -1, true, () -> getContactMessage(param, type, verifyVisibility));
    }

    /**
     * One page of a conversation; type is the paging key (before_msg_id, after_msg_id ...).
     */
    public void getMessage(Map<String, Object> param, String type) {
        // Each value is converted with String.valueOf, so 15 becomes "15" and a null value becomes
        // the text "null".
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        loading.setValue(true);
        request(repoRepository.getMessage(query), result -> {
            result.setType(type);
            messages.setValue(result);
        }, -1, true, () -> getMessage(param, type));
    }

    public void getContactReceiver(String token, String id) {
        // This does not touch loading. The token and id arrive in that order but are passed to
        // getUserReceiver as id, then token.
        request(repoRepository.getUserReceiver(id, token), userReceiver::setValue, -1, true,
                () -> getContactReceiver(token, id));
    }

    /**
     * Sends one message; on success the reply names the row at position, on an HTTP error
     * ErrorData carries the code, that position and the raw error body.
     */
    public void sendNewMessage(Map<String, String> params, int position, boolean showError) {
        // retry is null, so a failed send is reported at once, is never repeated and does not
        // change repeatRequestCount.
        request(repoRepository.sendNewMessage(params), result -> {
            result.setChangeMesage(position);
            respSendMessage.setValue(result);
        }, position, showError, null);
    }

    public void uploadImage(String path, int position, ProgressRequestBody.UploadCallbacks callbacks, boolean showError) {
        File file = new File(path);
        ProgressRequestBody fileBody = new ProgressRequestBody(file, callbacks);
        // The multipart part is named "file", and ProgressRequestBody reports upload progress to
        // callbacks as the body is written.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        // The media service is created on every upload instead of being injected.
        request(ApiSimpalsMedia.Factory.create().postImage1(body, description, UPLOAD_TEMPLATE), result -> {
            // Stores the row position and showError in the reply so the observer can update the
            // right bubble.
            result.setIdMsg(position);
            result.setShowError(showError);
            photo.setValue(result);
        }, position, showError, null);
    }

    public void markAsRead(String msgId, String token) {
        // These are fire-and-forget calls: there is no retry, an empty callback and showError
        // false. A failure still reaches statusCode or errorInternet, and success still clears the
        // internet flag.
        request(repoRepository.markAsRead(msgId, token), result -> { }, -1, false, null);
    }

    public void typingNotification(String id, String token) {
        request(repoRepository.sendTypingNotification(id, token), result -> { }, -1, false, null);
    }

    public void deleteUser(String token, String id) {
        request(repoRepository.deleteUser(id, token), result -> deleteChat.setValue(true), -1, true, null);
    }

    public void blackList(String token, String id, Context context) {
        // Success publishes true; deleteBlackList publishes false on the same LiveData.
        request(repoRepository.blackList(token, id), result -> statusBlackList.setValue(true), -1, true, null);
    }

    public void deleteBlackList(String token, String id, Context context) {
        request(repoRepository.deleteBlackList(token, id), result -> statusBlackList.setValue(false), -1, true, null);
    }

    /**
     * Drops the requests still in flight; the ViewModel stays usable.
     */
    public void cancelRequest() {
        // clear disposes the pending subscriptions but keeps the container usable. loading is
        // reset here because disposed calls never reach onSuccess or onError.
        if (disposable != null) disposable.clear();
        loading.setValue(false);
    }

    /**
     * A callback for the typed result, which runs on the main thread before loading is cleared.
     */
    private interface OnResult<T> {
        void accept(T value);
    }

    /**
     * position is -1 for calls not tied to a row. A null retry turns off retrying and leaves the
     * shared counter untouched.
     */
    private <T> void request(Single<T> single, OnResult<T> onResult, int position, boolean showError, Runnable retry) {
        disposable.add(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<T>() {
                    @Override
                    public void onSuccess(T value) {
                        // Only retrying calls reset the counter, so a fire-and-forget success
                        // cannot cut short another call's retries.
                        if (retry != null) repeatRequestCount = 1;
                        errorInternet.setValue(false);
                        onResult.accept(value);
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only timeouts and HTTP errors are retried; an offline IOException fails
                        // at once.
                        if ((e instanceof SocketTimeoutException || e instanceof HttpException)
                                && retry != null && repeatRequestCount <= 2) {
                            repeatRequestCount++;
                            retry.run();
                            return;
                        }
                        if (retry != null) repeatRequestCount = 1;
                        ErrorData error = new ErrorData();
                        error.setPosition(position);
                        error.setShowError(showError);
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first, or a timeout would raise the internet flag instead of
                        // publishing -2.
                        if (e instanceof SocketTimeoutException) {
                            error.setStatusCode(-2);
                            statusCode.setValue(error);
                        } else if (e instanceof IOException) {
                            // No ErrorData is published for this case; only the flag is set.
                            errorInternet.setValue(true);
                        } else if (e instanceof HttpException) {
                            HttpException httpError = (HttpException) e;
                            error.setStatusCode(httpError.code());
                            try {
                                // The error body may be missing or unreadable. The exception is
                                // swallowed so that the code is still published, without a
                                // message.
                                error.setMessagesError(httpError.response().errorBody().string());
                            } catch (Exception ignored) {
                            }
                            statusCode.setValue(error);
                        } else {
                            // Other failures are published without a status code set.
                            statusCode.setValue(error);
                        }
                        // Reached for every final error, including the offline case.
                        loading.setValue(false);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.clear();
            // After this, request would fail on the null disposable, so nothing may call into the
            // ViewModel once it is cleared.
            disposable = null;
        }
    }
}
