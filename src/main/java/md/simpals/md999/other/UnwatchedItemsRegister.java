package md.simpals.md999.other;

import android.app.Activity;

import md.simpals.md999.model.counter.RequestCounter;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.rest.API;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The unread counts of notifications and messages shown in the drawer: the cached counts at once,
 * then the server's, which are cached for next time.
 */
public class UnwatchedItemsRegister {

    private static final String KEY_NOTIFICATIONS = "unwatched_notifications";
    private static final String KEY_MESSAGES = "unwatched_messages";
    private static final String APP_ID = "YOUR_APP_ID";

    public interface SyncCallback {
        void onSyncStarted(int notifications, int messages);

        void onSyncFinished(int notifications, int messages);

        void onSyncFailed();
    }

    public static void syncUnwatchedValuesWithServer(Activity activity, SyncCallback callback, User user) {
        int cachedNotifications = Integer.parseInt(StringUtil.getSharePref(KEY_NOTIFICATIONS, "0", activity));
        int cachedMessages = Integer.parseInt(StringUtil.getSharePref(KEY_MESSAGES, "0", activity));
        callback.onSyncStarted(cachedNotifications, cachedMessages);

        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        api.getUnredCountNotification(user.getToken(), APP_ID).enqueue(new Callback<RequestCounter>() {
            @Override
            public void onResponse(Call<RequestCounter> call, Response<RequestCounter> notifications) {
                if (!notifications.isSuccessful() || notifications.body() == null) {
                    callback.onSyncFailed();
                    return;
                }
                api.getUnredCountMessage(user.getToken()).enqueue(new Callback<RequestCounter>() {
                    @Override
                    public void onResponse(Call<RequestCounter> call, Response<RequestCounter> messages) {
                        if (!messages.isSuccessful() || messages.body() == null) {
                            callback.onSyncFailed();
                            return;
                        }
                        int notificationCount = notifications.body().getCounter();
                        int messageCount = messages.body().getCounter();
                        StringUtil.saveSharePreference(KEY_NOTIFICATIONS, String.valueOf(notificationCount), activity);
                        StringUtil.saveSharePreference(KEY_MESSAGES, String.valueOf(messageCount), activity);
                        callback.onSyncFinished(notificationCount, messageCount);
                    }

                    @Override
                    public void onFailure(Call<RequestCounter> call, Throwable t) {
                        callback.onSyncFailed();
                    }
                });
            }

            @Override
            public void onFailure(Call<RequestCounter> call, Throwable t) {
                callback.onSyncFailed();
            }
        });
    }
}
