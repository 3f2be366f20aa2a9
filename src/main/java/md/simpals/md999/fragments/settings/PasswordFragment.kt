/*
 * Lets a signed-in user change their password and keeps the stored account in sync with the
 * server. onCreate reads a string and a serialized User from the arguments, along with the saved
 * language. onCreateView binds the views. The Done button checks that the new and confirm fields
 * match and then calls updatePassword, which sends an update request using the user's cookie. A
 * 200 response copies the returned token and Set-Cookie value into the shared user field, and
 * alert then writes it to preferences; 403 logs the user out through the host activity; any other
 * code ends in an error dialog.
 */
package md.simpals.md999.fragments.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

import com.google.gson.Gson

import java.util.Calendar

import md.simpals.md999.R
import md.simpals.md999.activities.Activity_Md999
import md.simpals.md999.model.userData.User
import md.simpals.md999.model.userData.UserUpdate
import md.simpals.md999.model.userData.error.ApiError
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API

import okhttp3.Headers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PasswordFragment : Fragment() {

    private var mParam1: String? = null
    /**
     * Set once from the arguments; a 200 response overwrites its token and cookie, and alert later
     * serializes it to preferences.
     */
    private var user: User? = null
    /**
     * Stays "ru" unless arguments exist, in which case the stored "language" preference replaces
     * it.
     */
    private var lang = "ru"
    private var cal = Calendar.getInstance()

    @BindView(R.id.ev_confirm_password)
    lateinit var mEvConfirmPassword: TextView
    @BindView(R.id.ev_current_password)
    lateinit var mEvCurrentPassword: TextView
    @BindView(R.id.ev_new_password)
    lateinit var mEvNewPassword: TextView
    @BindView(R.id.loader)
    lateinit var mLoad: RelativeLayout

    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * onCreate reads these arguments back under the same keys. A fragment built any other way
         * has a null user, so updatePassword's user!! throws once the passwords match.
         */
        fun newInstance(param1: String, param2: User): PasswordFragment {
            val fragment = PasswordFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putSerializable(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            // The nullable cast turns a missing argument into null rather than a cast failure.
            user = arguments!!.getSerializable(ARG_PARAM2) as User?
            lang = StringUtil.getSharePref("language", "ru", activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_password, container, false)
        // Must run before any @BindView field or @OnClick handler is touched, because the lateinit
        // fields are only assigned here.
        ButterKnife.bind(this, view)
        return view
    }

    private fun updatePassword() {
        // Every path in onResponse and onFailure hides this loader again when it finishes.
        mLoad.visibility = View.VISIBLE
        val update = UserUpdate()
        update.password = mEvNewPassword.text.toString()
        update.password_confirmation = mEvCurrentPassword.text.toString()
        // Requires both user and its account to be non-null.
        update.birthdate = user?.account!!.birthdate
        update.activation_url_prefix = StringUtil.SIMPALS_API_APPS + "user/settings-confirmation/"

        val api: API = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API::class.java)
        api.update2(update, "APP_ID_PLACEHOLDER", user!!.getCookie()).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                // This local name shadows the fragment's field, which is why the field is reached
                // through this@PasswordFragment.
                val user = response.body()
                val headerResponse = response.headers()
                when {
                    response.code() == 200 -> {
                        if (user != null) {
                            this@PasswordFragment.user!!.token = user.token
                            // Replaces the stored cookie with the first Set-Cookie value from this
                            // response.
                            this@PasswordFragment.user!!.setCookie(getCookies(headerResponse))
                        }
                        if (activity != null) {
                            // savePass is true, so alert persists the user that now holds the new
                            // token and cookie.
                            alert(activity!!, getString(R.string.txt_success), getString(R.string.txt_update_data), true)
                        }
                    }
                    response.code() == 403 -> {
                        if (activity != null) {
                            (activity as Activity_Md999).onLogAutUser(true)
                        }
                    }
                    response.code() == 400 -> {
                        if (activity != null) {
                            alert(activity!!, getString(R.string.attention), getString(R.string.txt_error), false)
                        }
                    }
                    else -> {
                        // Any other status, such as 500, passes the error body JSON to showError.
                        showError(response.errorBody()!!.string())
                    }
                }
                mLoad.visibility = View.GONE
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                showError(t.message ?: "")
                mLoad.visibility = View.GONE
            }
        })
    }

    /**
     * OkHttp's toMultimap lowercases header names, so "set-cookie" matches however the server
     * cases it. Only the first value is returned, and a response without this header makes the !!
     * throw.
     */
    fun getCookies(headerResponse: Headers): String {
        return headerResponse.toMultimap()["set-cookie"]!!.component1()
    }

    /**
     * The inner catch handles unparseable JSON or a missing messageI18n by showing the generic
     * connection-error text. The outer catch silently drops anything thrown by that fallback.
     */
    internal fun showError(json: String) {
        try {
            val gson = Gson()
            try {
                val error = gson.fromJson(json, ApiError::class.java)
                if (activity != null) {
                    alert(activity!!, getString(R.string.txt_error),
                            error!!.messageI18n!!.getMessageError(StringUtil.getSharePref("language", "ru", activity)), false)
                }
            } catch (e: Exception) {
                if (activity != null) {
                    alert(activity!!, getString(R.string.txt_error), getString(R.string.dialog_internet_error))
                }
            }

        } catch (ignored: Exception) {
        }

        // Hides the loader even when it is called from onResponse, which hides it again
        // afterwards.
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
            actionBar.setHomeAsUpIndicator(R.drawable.back_btn1)
            actionBar.setTitle(R.string.Password)
            actionBar.show()
        }
    }

    private val actionBar: ActionBar?
        get() {
            // Assumes the host activity is an AppCompatActivity.
            return (activity as AppCompatActivity).supportActionBar
        }

    private fun alert(context: Context, title: String, msg: String, savePass: Boolean = false) {
        val dialog = AlertDialog.Builder(context).create()
        dialog.setTitle(title)
        dialog.setMessage(msg)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { di, i ->
            dialog.dismiss()

        }
        dialog.show()
        // The save happens as soon as the dialog is shown, not when OK is pressed; the button only
        // dismisses the dialog.
        if (savePass && user != null) {
            val gson = Gson()
            val jsonUser = gson.toJson(user)
            StringUtil.saveSharePreference(StringUtil.TAG_USER, jsonUser, activity)
        }
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @OnClick(R.id.bt_done)
    fun onDone() {
        // Only the new and confirm fields are compared. A mismatch shows an alert and makes no
        // network call.
        if (mEvNewPassword.text.toString() == mEvConfirmPassword.text.toString()) {
            updatePassword()
        } else {
            if (activity != null) {
                alert(activity!!, getString(R.string.attention),
                        getString(R.string.PasswordsDontMatch), false)
            }
        }
    }

    @OnClick(R.id.bt_cancel)
    fun onCancel() {
        // Returns to the previous screen; if the fragment is detached, fragmentManager is null and
        // nothing happens.
        fragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view still exists at this point, so its window token can be used to close the soft
        // keyboard.
        if (view != null) {
            hideKeyboard(view!!)
        }
    }
}
