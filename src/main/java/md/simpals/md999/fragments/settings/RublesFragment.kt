/*
 * Fetches one page's HTML by path and language and shows it in a WebView. newInstance stores path,
 * hideAppBar and title as arguments; onCreate reads them back, and onCreateView binds the views,
 * sets title and app bar, shows the loader and starts the request. The answer's html is wrapped
 * with StringUtil.TAG_STYLE in a small document. The loader hides when the WebView finishes it, or
 * when the request fails or brings another code.
 */
package md.simpals.md999.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import md.simpals.md999.R
import md.simpals.md999.model.setting.Regul
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A page of the pages service (the rules, "rules") shown in a WebView under its own app bar with
 * a title and a back button. hideAppBar leaves only the page.
 */
class RublesFragment : Fragment() {

    /**
     * ButterKnife.bind in onCreateView sets these lateinit fields; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.webView)
    lateinit var mWebView: WebView
    @BindView(R.id.progressBar)
    lateinit var mLoad: RelativeLayout
    @BindView(R.id.appbar)
    lateinit var mViewAppBar: View
    @BindView(R.id.title_filter)
    lateinit var mTvTitle: TextView

    /**
     * Defaults for a fragment made without arguments: the rules page, app bar shown, empty title.
     */
    private var path: String = "rules"
    private var hideAppBar = false
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            path = it.getString(ARG_PATH, "rules")
            hideAppBar = it.getBoolean(ARG_HIDE_APP_BAR, false)
            title = it.getString(ARG_TITLE, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rubles, container, false)
        ButterKnife.bind(this, view)
        mTvTitle.text = title
        mViewAppBar.visibility = if (hideAppBar) View.GONE else View.VISIBLE
        mLoad.visibility = View.VISIBLE
        // The language preference, ru when unset, is read at each view creation, so a recreated
        // view loads the page again in the current language.
        loadPage(StringUtil.getSharePref("language", "ru", activity))
        return view
    }

    private fun loadPage(lang: String) {
        val params = HashMap<String, String>()
        params["lang"] = lang
        params["project_id"] = "YOUR_PROJECT_ID"
        params["path"] = path

        val api = StringUtil.retrofitApiSimpalsGson(StringUtil.PAGES_URL).create(API::class.java)
        api.getRegul(params).enqueue(object : Callback<Regul> {
            override fun onResponse(call: Call<Regul>, response: Response<Regul>) {
                // The view may be gone when the answer arrives.
                if (view == null) return
                val body = response.body()
                // 304 also counts as success, but only with a body; a missing body or any other
                // code just hides the loader and leaves the WebView blank.
                if ((response.code() == 200 || response.code() == 304) && body != null) {
                    val htmlData = "<html> <body> " + StringUtil.TAG_STYLE + body.html + " </body> </html>"
                    // The client is set before loading so that onPageFinished, which hides the
                    // loader, is not missed.
                    mWebView.webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String) {
                            mLoad.visibility = View.GONE
                        }
                    }
                    // With a null base URL the page has no origin of its own and loads as plain
                    // data.
                    mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
                } else {
                    mLoad.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<Regul>, t: Throwable) {
                // Failures also check view, so an answer arriving after the view is gone touches
                // nothing.
                if (view != null) mLoad.visibility = View.GONE
            }
        })
    }

    @OnClick(R.id.button_back)
    fun clickBack() {
        // Closing is left to the activity's back handling, as with the system Back key.
        activity?.onBackPressed()
    }

    companion object {
        private const val ARG_PATH = "path"
        private const val ARG_HIDE_APP_BAR = "hide_app_bar"
        private const val ARG_TITLE = "title"

        /**
         * The argument keys are private, so path, app-bar hiding and title are set only here; a
         * fragment built otherwise falls back to the defaults.
         */
        fun newInstance(path: String, hideAppBar: Boolean, title: String): RublesFragment {
            val fragment = RublesFragment()
            val args = Bundle()
            args.putString(ARG_PATH, path)
            args.putBoolean(ARG_HIDE_APP_BAR, hideAppBar)
            args.putString(ARG_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
