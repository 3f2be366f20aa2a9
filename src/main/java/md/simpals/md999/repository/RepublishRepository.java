package md.simpals.md999.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import md.simpals.md999.model.ads.autoupdate.RequestAutoUpdate;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads and saves the auto-republish schedule of an ad on the marketplace API.
 */
public class RepublishRepository {

    /**
     * The code posted when the request could not reach the server; RepublicFragment shows the
     * internet error for it.
     */
    private static final int NO_CONNECTION = 550;

    private final API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);

    /**
     * The schedule of the ad, or null when the request fails or the answer is not a 200.
     */
    public LiveData<RequestAutoUpdate> getRepublic(String id, String token) {
        final MutableLiveData<RequestAutoUpdate> data = new MutableLiveData<>();
        api.getInfoAutoRepublish(id, token).enqueue(new Callback<RequestAutoUpdate>() {
            @Override
            public void onResponse(@NonNull Call<RequestAutoUpdate> call, @NonNull Response<RequestAutoUpdate> response) {
                if (response.code() == 200 && response.body() != null && response.body().getAutorepublish() != null) {
                    data.setValue(response.body());
                } else {
                    data.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestAutoUpdate> call, @NonNull Throwable t) {
                data.setValue(null);
            }
        });
        return data;
    }

    /**
     * Saves the schedule; the LiveData gets the HTTP code of the answer, or 550 when the server
     * could not be reached.
     */
    public LiveData<Integer> postAutoRepublic(String id, Map<String, String> options, ArrayList<String> weekDay, ArrayList<String> times) {
        final MutableLiveData<Integer> data = new MutableLiveData<>();
        api.postAutoRep(id, options, weekDay, times).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                data.setValue(response.code());
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                data.setValue(t instanceof IOException ? NO_CONNECTION : 500);
            }
        });
        return data;
    }
}
