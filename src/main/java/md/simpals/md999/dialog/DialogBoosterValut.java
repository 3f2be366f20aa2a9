/*
 * Collects a budget amount for the ad idAd and submits it through API.addBooster, together with
 * the token and the saved language. clickDone rejects empty input with an error on the input
 * layout. sendMessage sends the request. A qualifying 200 reply closes the dialog and passes
 * getRemaining to the listener. An error body is parsed for its "error_message", which is shown
 * under the field. A network failure closes the dialog without calling the listener.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;

import md.simpals.md999.R;
import md.simpals.md999.model.booster.Budget;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class DialogBoosterValut extends Dialog {

    IDialogActions listener;
    private String idAd;
    Context context;

    private String token;

    @BindView(R.id.ev_budjet)
    TextInputEditText mEvAddBudget;
    @BindView(R.id.text_input_layout)
    TextInputLayout mTilError;

    public DialogBoosterValut(Context context, String idAd, String token, IDialogActions listener) {
        super(context, R.style.ActivityDialog);
        this.listener = listener;
        this.context = context;
        this.idAd = idAd;
        this.token = token;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);

        setCancelable(true);
        setContentView(R.layout.dialog_booster_valute);
        ButterKnife.bind(this);

    }

    /**
     * The value received as info is passed as addBooster's third argument; clickDone supplies the
     * token there. The amount is read from the input field at the moment of the call.
     */
    private void sendMessage(String id, String info) {
        String lang = StringUtil.getSharePref("language", "ru", context);
        Retrofit retrofit = StringUtil.retrofitApiSimpalsChat(StringUtil.SIMPALS_API);
        final API restApi = retrofit.create(API.class);
        retrofit2.Call<Budget> call = restApi.addBooster(id, mEvAddBudget.getText().toString(), info, lang);
        call.enqueue(new retrofit2.Callback<Budget>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<Budget> call, @NonNull retrofit2.Response<Budget> response) {


                // Success needs a body, status 200 and a null getResponseCash. Retrofit supplies
                // an error body only for non-2xx replies, so a 200 reply with a non-null
                // getResponseCash leaves the dialog open with no message.
                if (response.body() != null && response.code() == 200 && response.body().getResponseCash() == null) {
                    dismiss();
                    listener.addClick(response.body().getRemaining());
                } else if (response.errorBody() != null) {
                    try {
                        // The error body is expected to be JSON with an "error_message" key. If
                        // reading or parsing fails, the exception is only printed and no error
                        // text is shown.
                        String body = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(body);
                        String error_text = jObjError.getString("error_message");
                        mTilError.setError(error_text);
                        Log.d("errorBody", body);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<Budget> call, @NonNull Throwable t) {
                // On a network failure the dialog closes without calling the listener.
                dismiss();
            }

        });
    }

    public interface IDialogActions {
        /**
         * Receives the remaining value returned by the booster request.
         */
        void addClick(String budjet);
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    void clickDone() {
        // The only check is for empty text. Any non-empty text is sent as it is, and rejections
        // from the server appear through the error-body branch.
        if (!TextUtils.isEmpty(mEvAddBudget.getText().toString())) {
            sendMessage(idAd, token);
        } else {
            mTilError.setError(context.getString(R.string.txt_input_));
        }
    }
}
