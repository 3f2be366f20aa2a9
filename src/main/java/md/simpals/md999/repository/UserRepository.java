package md.simpals.md999.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the signed-in user's account from the id service (user/settings with the session cookie).
 */
public class UserRepository {

    /**
     * Each call starts a new request. The returned LiveData receives the reply's body, or null when
     * the request fails or the server answers without one.
     */
    public LiveData<User> getUser(String appId, String cookie) {
        final MutableLiveData<User> data = new MutableLiveData<>();
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API.class).getUser(appId, cookie)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                        data.postValue(response.body());
                    }

                    @Override
                    public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                        data.postValue(null);
                    }
                });
        return data;
    }
}
