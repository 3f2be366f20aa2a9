/*
 * Shows a rules page loaded over the network in a WebView. onCreateView binds the views and shows
 * the loader. lazyLoad reads the saved language and requests the page with Retrofit. The loader is
 * hidden on failure, on a non-success status, or when the WebView finishes rendering the returned
 * HTML.
 */
package md.simpals.md999.fragments.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.model.setting.Regul;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentRegulament extends BaseFragment {

  @BindView(R.id.title_filter) TextView mTvTitle;

  @BindView(R.id.webView) WebView mWebView;

  /**
   * Loading overlay: shown in setView and hidden by every outcome of the request.
   */
  @BindView(R.id.loader)
  RelativeLayout mLoad;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.fragment_regul, container, false);
    ButterKnife.bind(this, view);
    setView();
    return view;
  }

  private void setView() {
    mLoad.setVisibility(View.VISIBLE);
    mTvTitle.setText(getResources().getString(R.string.regula));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void lazyLoad() {
    // Uses the "language" preference and falls back to "ru" when it is not stored.
    loadRegalement(StringUtil.getSharePref("language", "ru", getActivity()));
  }

  private void loadRegalement(String lang) {
    // Sent as the request's query map: language, project id and the page path "rules".
    final Map<String, String> params = new HashMap<String, String>();
    params.put("lang", lang);
    params.put("project_id", "YOUR_PROJECT_ID");
    params.put("path", "rules");

    Retrofit retrofit = StringUtil.retrofitApiSimpalsGson(StringUtil.PAGES_URL);

    API api = retrofit.create(API.class);
    Call<Regul> call = api.getRegul(params);
    call.enqueue(new Callback<Regul>() {
      @Override
      public void onResponse(Call<Regul> call, Response<Regul> response) {
        // Both 200 and 304 count as success and take the body's HTML.
        if (response.code() == 200 || response.code() == 304) {
          // The style tag is placed before the page HTML inside a minimal html/body wrapper.
          String htmlData =
              "<html> <body> " + StringUtil.TAG_STYLE + response.body().getHtml() + " </body> </html>";

          mWebView.getSettings().setJavaScriptEnabled(true);
          mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

          // The client is attached after loadDataWithBaseURL, and the loader is hidden only from
          // its onPageFinished callback.
          mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
              mLoad.setVisibility(View.GONE);
            }
          });
        } else {
          // Any other status code hides the loader and leaves the WebView empty.
          mLoad.setVisibility(View.GONE);

        }
      }

      @Override public void onFailure(Call<Regul> call, Throwable t) {
        mLoad.setVisibility(View.GONE);
      }
    });
  }

  @OnClick(R.id.button_back)
  public void openMenu() {
    // The back button behaves like the system back key.
    getActivity().onBackPressed();
  }
}
