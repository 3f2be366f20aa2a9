/*
 * Loads a page from the url extra in a full-screen WebView that starts with an empty cookie store,
 * and checks the cookies after each page load. Once both an external_token and an auth cookie
 * exist, it returns them as the extras token and cookie with RESULT_OK and closes.
 */
package md.simpals.md999.activities.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Activity_WebLogin extends Activity {

  private static final String TAG = "SimLib_WebLogin";
  private CookieManager cookieManager;
  private WebView webView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CookieSyncManager.createInstance(this);
    cookieManager = CookieManager.getInstance();
    // Clearing cookies first keeps values left from an earlier session from ending the activity on
    // the first page load.
    cookieManager.removeAllCookie();

    webView = new WebView(this);
    webView.setWebViewClient(new MyWebViewClient());
    setContentView(webView);
  }

  protected void onResume(){
    super.onResume();

    Bundle extras = getIntent().getExtras();
    // The starting intent must carry a url extra, and the page is loaded again on every resume.
    String url = extras.getString("url");

      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl(url);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  class MyWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      String cookiesString = cookieManager.getCookie(url);
      String api_cookie = null, token = null;

      // If a lookup throws a NullPointerException, any value not yet read stays null and no result
      // is sent.
      try {
        token = getCookie(url, "external_token");
        api_cookie = getCookie(url, "auth");
      } catch (NullPointerException e) {
      }

      if (token != null && api_cookie != null){
        // The auth value is returned with its name prefixed, e.g. xyz becomes auth=xyz.
        api_cookie = "auth="+api_cookie;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("token", token);
        returnIntent.putExtra("cookie", api_cookie);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
      }
    }
  }

  private String getCookie(String url, String app_cookie) {
    // For "a=1; auth=xyz" the piece " auth=xyz" matches after trimming and yields xyz, the text
    // after its first equals sign; a later match overwrites an earlier one.
    String[] cookies = cookieManager.getCookie(url).split(";");
    String token = null;
    for (String cookie : cookies){
      if (cookie.trim().startsWith(app_cookie + "=")) token = cookie.substring(cookie.indexOf("=")+1);
    }

    return token;
  }
}
