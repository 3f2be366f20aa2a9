/*
 * Lets a signed-in user change the email on their account and shows the current address from a
 * User passed in as a fragment argument. On Done, the new email and password confirmation go out
 * in an asynchronous Retrofit update call authenticated by the user's cookie. A 200 reply triggers
 * a second call that re-fetches the user and saves it as JSON in shared preferences. A 403 logs
 * the user out through the host activity, and other failures become alert dialogs via showError.
 * The loader overlay mLoad is shown before the request and hidden again on each callback path.
 */
package md.simpals.md999.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import md.simpals.md999.R
import md.simpals.md999.activities.Activity_Md999
import md.simpals.md999.model.userData.User
import md.simpals.md999.model.userData.UserUpdate
import md.simpals.md999.model.userData.error.ApiError
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API
import md.simpals.md999.rest.ErrorUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MailFragment : Fragment() {
    /**
     * Stays null until onCreate reads it from the arguments; setView and both network calls
     * dereference it with !!, so the fragment must be built through newInstance.
     */
    var user: User? = null

    @BindView(R.id.loader)
    lateinit var mLoad: RelativeLayout

    @BindView(R.id.ev_new_email)
    lateinit var mEvMail: TextInputEditText


    @BindView(R.id.ev_password)
    lateinit var mEvPassword: TextInputEditText

    @BindView(R.id.tv_current_mail)
    lateinit var mTvCurrentEmail: TextView

    /**
     * Replaced from the "language" shared preference only when arguments exist; it selects which
     * localized server error message is shown.
     */
    private var lang = "ru"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            user = arguments!!.getSerializable(ARG_PARAM2) as User?
            lang = StringUtil.getSharePref("language", "ru", activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are bound before setView runs, because setView writes into the lateinit
        // mTvCurrentEmail.
        val view = inflater.inflate(R.layout.fragment_tab1, container, false)
        ButterKnife.bind(this, view)
        setView()
        return view
    }

    private fun setView() {
        val account = user!!.account
        mTvCurrentEmail.text = account.email
        // Pan mode moves the window instead of resizing it when the keyboard opens over the email
        // and password fields.
        activity!!.window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun updateEmail() {
        // Every outcome hides this again: the end of onResponse, onFailure, or showError.
        mLoad.visibility = View.VISIBLE

        val userUpdate = UserUpdate()
        // The activation URL prefix is the API base followed by a fixed path.
        userUpdate.activation_url_prefix = StringUtil.SIMPALS_API_APPS + "user/email/marketplace.example/"
        userUpdate.email = mEvMail.text.toString()
        userUpdate.password_confirmation = mEvPassword.text.toString()

        val retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS)
        val service = retrofit!!.create(API::class.java)
        service.update1(userUpdate, "YOUR_APPLICATION_ID", user!!.cookie)!!.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                // The success alert is shown right away, without waiting for the re-fetch started
                // on the line below.
                if (response.code() == 200) {
                    getUserData(user!!.cookie, user!!.token, lang)
                    if (activity != null) alert(
                        activity!!,
                        getString(R.string.txt_success),
                        getString(R.string.txt_update_data)
                    )
                } else if (response.code() == 403) {
                    // session rejected: log the user out
                    (activity as? Activity_Md999)?.onLogAutUser(true)
                } else {
                    // Any code other than 200 or 403 passes the raw error body text on to
                    // showError.
                    showError(response.errorBody()!!.string())
                }
                // Runs after all three branches, including after the 403 logout.
                mLoad.visibility = View.GONE
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                mLoad.visibility = View.GONE
                showError(t.message ?: "")
            }
        })
    }

    /**
     * The response does not carry the cookie or token, so the caller's values are copied onto the
     * fetched user before it is stored.
     */
    internal fun getUserData(cookie: String, token: String?, lang: String) {
        val retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS)
        val service = retrofit!!.create(API::class.java)
        service.getUser("YOUR_APPLICATION_ID", cookie)!!.enqueue(object : Callback<User?> {
            override fun onResponse(call: Call<User?>, response: Response<User?>) {
                if (response.code() == 200) {
                    val userData = response.body()
                    userData!!.cookie = cookie
                    userData.token = token
                    val account = userData.account
                    // the default avatar keeps its bare file name, others get the full image URL
                    if (account.avatar == "00000000-0000-0000-0000-000000000000.png") {
                        account.avatar = "00000000-0000-0000-0000-000000000000.png"
                    } else {
                        // For example, avatar "a.png" becomes SIMPALS_MEDIA +
                        // "forum/avatars/200x200/a.png".
                        account.avatar =
                            StringUtil.SIMPALS_MEDIA + "forum/avatars/200x200/" + account.avatar
                    }
                    if (response.code() == 200) {
                        // Replaces the in-memory user and persists it under TAG_USER, so later
                        // reads of that preference see the refreshed account.
                        user = userData
                        val obj = Gson().toJson(userData)
                        StringUtil.saveSharePreference(StringUtil.TAG_USER, obj, activity)
                    }
                } else {
                    // The message is localized by lang and falls back to the generic
                    // internet-error string when messageI18n is null.
                    val error = ErrorUtils.parseError(retrofit, response)
                    if (activity != null) alert(
                        activity!!,
                        getString(R.string.txt_error),
                        error.messageI18n?.getMessageError(lang)
                            ?: getString(R.string.dialog_internet_error)
                    )
                }
                mLoad.visibility = View.GONE
            }

            // A transport failure here is silent apart from hiding the loader.
            override fun onFailure(call: Call<User?>, t: Throwable) {
                mLoad.visibility = View.GONE
            }
        })
    }

    /**
     * Shows the server's localized message if the body parses as an ApiError that has messageI18n;
     * otherwise the inner catch shows the generic internet-error alert, and the outer catch
     * swallows anything that alert throws.
     */
    internal fun showError(json: String) {
        try {
            val gson = Gson()
            try {
                val error = gson.fromJson(json, ApiError::class.java)
                if (activity != null) alert(
                    activity!!,
                    getString(R.string.txt_error),
                    error.messageI18n!!.getMessageError(lang)
                )
            } catch (e: Exception) {
                if (activity != null) alert(
                    activity!!, getString(R.string.txt_error),
                    getString(R.string.dialog_internet_error)
                )
            }
        } catch (ignored: Exception) {
        }
        mLoad.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        val actionBar = actionBar
        if (actionBar != null) {
            // Set on every resume, so the back arrow and title come back when the user returns to
            // this screen from the back stack.
            actionBar.setHomeAsUpIndicator(R.drawable.back_btn1)
            actionBar.setTitle(R.string.Email)
            actionBar.show()
        }
    }

    private val actionBar: ActionBar?
        get() {
            // This hard cast throws if the fragment is detached or the host is not an
            // AppCompatActivity.
            val appCompatActivity = activity as AppCompatActivity
            return appCompatActivity.supportActionBar
        }

    /**
     * Builds a dialog whose single OK button just dismisses it.
     */
    private fun alert(context: Context, title: String, msg: String) {
        val myAlertDialog = AlertDialog.Builder(
            context
        ).create()
        myAlertDialog.setTitle(title)
        myAlertDialog.setMessage(msg)
        myAlertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "OK"
        ) { dialog, which -> myAlertDialog.dismiss() }
        myAlertDialog.show()
    }

    @OnClick(R.id.btn_done)
    fun onDone() {
        // Fields are sent exactly as typed; problems with them come back only through the server
        // error paths.
        updateEmail()
    }

    @OnClick(R.id.btn_cancel)
    fun onCancel() {
        // Returns to the previous screen without sending any request.
        fragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val view = view
        if (view != null) {
            // Closes the soft keyboard as the view is torn down, so it does not stay open over the
            // next screen.
            hideKeyboard(view)
        }
    }

    companion object {
        // the fragment initialization parameters
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"
        /**
         * The User is stored as a Serializable under ARG_PARAM2, the key onCreate reads it back
         * from.
         */
        fun newInstance(param1: String, param2: User): MailFragment {
            val fragment = MailFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putSerializable(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
