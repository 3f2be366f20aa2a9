/*
 * Shows a screen with a title, a loader and a back button, and once loaded sends one authenticated
 * request through the Simpals API. lazyLoad, invoked through FragmentBase, calls addInBlackList,
 * which sends the stored user's cookie and only logs whether the reply carried a Set-Cookie
 * header. The network dialog's callbacks route onSetting to goToSetting, and the back button hands
 * control to the activity.
 */
package md.simpals.md999.fragments.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPay extends FragmentBase implements DialogFragmentInternet.INetworkListener {
    @BindView(R.id.loader)
    RelativeLayout mloader;

    @BindView(R.id.title_filter)
    TextView mTvTitle;
    String lang = "ru";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language","ru", getActivity());
    }


    void addInBlackList(){
        User user = StringUtil.getUser(getActivity());
        // The user is read at call time. The last argument carries the stored cookie as "auth="
        // plus its value, so a null user throws here.
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_URL).create(API.class).getDataCkookie("YOUR_APP_ID","100","md", "False","auth="+user.getCookie()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Only the presence of Set-Cookie is logged, never its value. Other codes show an
                // error toast only while isAdded is true, because getResources throws on a
                // detached fragment.
                if (response.code() == 200){
                  Log.d("headers+cookie", "Set-Cookie received: " + (response.headers().get("Set-Cookie") != null));

                } else if (isAdded()) {

                    Toast.makeText(getActivity(),getResources().getString(R.string.txt_error),Toast.LENGTH_SHORT).show();
                }

            }
            // Failures are ignored: there is no toast and no retry.
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            }
        });
    }
    @Override
    protected void lazyLoad() {
       addInBlackList();
    }

    @Override
    protected void ProgressLoad() {

    }

    @OnClick(R.id.button_back)
    public void closeFragment(){
        // Leaves through the host activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    @Override
    public void onRepeat() {

    }
}
