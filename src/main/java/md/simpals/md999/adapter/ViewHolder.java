/*
 * Holds the views of an ad item bound by ButterKnife and can remove an ad from the signed-in
 * user's favorites through the REST API. deleteFavorite reads the stored user for its token,
 * builds the API client, and enqueues the request asynchronously. The outcome is reported only as
 * a toast on HTTP error or network failure.
 */
package md.simpals.md999.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import md.simpals.md999.R;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plain holder object, not a RecyclerView holder, so it has no adapter position of its own.
 */
class ViewHolder {
    @BindView(R.id.img_photo)
    ImageView imageView;
    @BindView(R.id.layout_progress)
    RelativeLayout waitingImage_View;
    @BindView(R.id.text_title)
    TextView txv_adTitle;
    @BindView(R.id.text_price)
    TextView mtvPrice;
    @BindView(R.id.tv_data_time)
    TextView mTvDataTime;
    @BindView(R.id.rlfavorite)
    LinearLayout mLvFavorite;
    @BindView(R.id.image_delete)
    ImageView mIvDelete;

    /**
     * Binding fills every annotated field from view and throws if an id is missing.
     */
    public ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * Returns at once; the request runs in the background, and success produces no visible
     * feedback.
     */
    void deleteFavorite(String id, Context context) {

        User user = StringUtil.getUser(context);
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);
        // The stored user's token authorizes the delete of the favorite with this id.
        Call<Void> callFavoriteRemote = api.deletFavorite(id, user.getToken());
        callFavoriteRemote.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // A non-2xx reply shows the HTTP status message; a 2xx reply is silent.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Called on transport errors such as no connection, showing the exception message.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }


}
