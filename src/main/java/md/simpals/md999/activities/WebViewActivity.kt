/*
 * Shows the URL passed in the launching intent inside an in-app WebView with JavaScript, zoom and
 * a wide viewport enabled. onCreate stores the "url" extra in urlLoad and then calls loadWebView.
 * loadWebView first seeds cookies for the StringUtil.SHARE_API host, then configures the view and
 * loads the page, so the first request already carries those cookies. The layout's back button and
 * the system back key both walk the WebView history before the activity closes.
 */
package md.simpals.md999.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import java.net.URL
import md.simpals.md999.R
import md.simpals.md999.other.StringUtil

class WebViewActivity : AppCompatActivity(), View.OnClickListener {
    var mywebview: WebView? = null
    var urlLoad = ""
    override fun onClick(v: View?) {
        if (v!=null){
            if (v.id==R.id.button_back){
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        mywebview = findViewById(R.id.webview)

        // The launching intent must carry an "url" string extra; if it is missing, the !! throws
        // and the activity fails to start.
        urlLoad = intent.getStringExtra("url")!!
        loadWebView()
        findViewById<LinearLayout>(R.id.button_back).setOnClickListener(this)


    }
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(){
        setCookie2()
        mywebview!!.settings.javaScriptEnabled = true
        mywebview!!.settings.loadsImagesAutomatically = true
        mywebview!!.webViewClient = WebViewClient()
        mywebview!!.settings.useWideViewPort = true
        mywebview!!.settings.loadWithOverviewMode = true
        mywebview!!.settings.setSupportZoom(true)
        // This replaces the whole user agent, so servers see only "Android".
        mywebview!!.settings.userAgentString="Android"
        mywebview!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) { }
            // Returning false keeps every followed link inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }
        }
        mywebview!!.loadUrl(urlLoad)
    }

    // Seeds the site cookies from the stored ";"-separated string when none are set yet
    private fun setCookie2() {
        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= 21) {
            // This per-WebView setting needs mywebview, which onCreate assigns before loadWebView
            // runs.
            cookieManager.setAcceptThirdPartyCookies(mywebview, true)
        } else {
            cookieManager.setAcceptCookie(true)
        }
        var cookie = cookieManager.getCookie(StringUtil.SHARE_API)
        // A stored cookie shorter than 6 characters counts as absent, so the values are written
        // again.
        if (cookie==null || cookie.length<6){
            URL(urlLoad)
            val uuidAppId = StringUtil.getUUID(this)
            // Each ";"-separated piece becomes its own setCookie call on the same host, e.g.
            // "a=1;b=2" sets two cookies.
            val tokenArray = uuidAppId.split(";")
            for (i in tokenArray){
                cookieManager.setCookie(StringUtil.SHARE_API, i)
            }

        }
    }
    override fun onBackPressed() {
        if (mywebview!!.canGoBack()) {
            mywebview!!.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
