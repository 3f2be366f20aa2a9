/*
 * Shows one wallet policy page, chosen by an index passed in the arguments. onCreate reads that
 * index, the "cat" title and the saved language. lazyLoad then either shows a locked placeholder
 * with that title, or fetches the policy list and renders the chosen child's HTML in a WebView.
 * Server errors from 500 to 502 open a retry/exit dialog, and network failures open an internet
 * dialog whose repeat and settings actions map to onRepeat and onSetting.
 */
package md.simpals.md999.fragments.wallet;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.wallet.RequestPolitics;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentWalletPolitic extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    @BindView(R.id.help_webview)
    protected WebView webView;
    @BindView(R.id.title_filter)
    protected TextView mTvTitle;
    @BindView(R.id.view_lock)
    protected View mViewLock;
    @BindView(R.id.loader)
    public RelativeLayout mloader;

    /**
     * Index into the fetched policy children; the value 111 instead selects the locked placeholder
     * in lazyLoad.
     */
    int positionPolitics;
    String lang = "ru";
    /**
     * Replaced in onCreate by the "cat" argument, which is only displayed in the locked case.
     */
    String title = "ru";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_politics, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        positionPolitics = getArguments().getInt("tag_load");
        // The language code defaults to "ru" when no preference is stored; it selects both the
        // request and the localized title and content.
        lang = StringUtil.getSharePref("language", "ru", getActivity());

        title = getArguments().getString("cat");
    }

    @Override
    protected void lazyLoad() {
        // The locked case makes no request, so the loader is hidden here directly.
        if (positionPolitics == 111) {
            mloader.setVisibility(View.GONE);
            mTvTitle.setText(title);
            mViewLock.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            getPolitics();
        }
    }

    void getPolitics() {
        Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.PAGES_URL);
        API api = retrofit.create(API.class);
        api.getWalletPolitics(lang).enqueue(new Callback<RequestPolitics>() {
            @Override
            public void onResponse(Call<RequestPolitics> call, Response<RequestPolitics> response) {
                RequestPolitics politics = response.body();
                if (response.code() == 200) {
                    // Uses positionPolitics as a list index, so it must fall within the number of
                    // children the server returns.
                    mTvTitle.setText(politics.getChildren().get(positionPolitics).getTitle().getLang(lang));
                    setView(politics.getChildren().get(positionPolitics).getContent().getLang(lang));
                } else {
                    statusCodeError(response.code());
                }
                // Hidden after either branch, so the loader also disappears when an error dialog
                // is shown.
                mloader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RequestPolitics> call, Throwable t) {
                mloader.setVisibility(View.GONE);
                // An HttpException is treated like a 500 so that the server dialog is reused, an
                // IOException means no connection, and any other failure only hides the loader.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });

    }

    void statusCodeError(int response) {
        // Only 500, 501 and 502 open a dialog; for example, a 404 shows nothing beyond the hidden
        // loader. Refresh repeats the same request, and exit finishes the activity.
        if (response >= 500 && response <= 502) {
            try {
                DialogErrorServer dialogErrorServer = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getPolitics();
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                });
                dialogErrorServer.show();
            } catch (Exception e) {
            }
        }
    }

    void noInternetConnection() {
        //dialog message error internet
        FragmentTransaction ft = null;
        try {
            ft = getFragmentManager().beginTransaction();
            // Any dialog already shown under the "dialog" tag is removed in the same transaction,
            // so at most one is visible.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            Resources resources = getActivity().getResources();
            DialogFragment newFragment = DialogFragmentInternet.newInstance(
                    String.valueOf(resources.getString(R.string.dialog_internet_error)),
                    String.valueOf(resources.getString(R.string.attention)),
                    String.valueOf(resources.getString(R.string.repeat_uppercase)),
                    String.valueOf(resources.getString(R.string.settings_upercase))
            );
            // Makes this fragment, which implements the dialog's listener, the dialog's target;
            // being non-cancelable, the dialog stays until one of its buttons is pressed.
            newFragment.setTargetFragment(this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
        }
    }


    void setView(String content) {
        // JavaScript is enabled for the page content, and the client returns true for every URL,
        // so tapping a link does not navigate the WebView away.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);

    }

    @OnClick(R.id.button_back)
    public void closeFragment() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_close)
    public void buttonBack() {
        getActivity().onBackPressed();
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onRepeat() {
        getPolitics();
    }

    @Override
    public void onSetting() {
        goToSetting();
    }
}
