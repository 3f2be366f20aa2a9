/*
 * Lets a signed-in user change their login. onCreate reads a serialized User from the arguments,
 * and setView shows its current login. Done sends the new login and the password confirmation to
 * the accounts API, showing the loader meanwhile. A 200 triggers getUserData, which refreshes the
 * fields and saves the returned user as JSON in shared preferences. A 403 asks the hosting
 * activity to log the user out, and other errors go through showError as a localized alert.
 */
package md.simpals.md999.fragments.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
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

import md.simpals.md999.R
import md.simpals.md999.activities.Activity_Md999
import md.simpals.md999.model.userData.User
import md.simpals.md999.model.userData.UserUpdate
import md.simpals.md999.model.userData.error.ApiError
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : Fragment()  {

    @BindView(R.id.ev_new_login)
    lateinit var mEvLogin: EditText
    @BindView(R.id.ev_password)
    lateinit var mEvPassword: EditText
    @BindView(R.id.tv_current_login)
    lateinit var mTvCurrentLogin: TextView
    @BindView(R.id.loader)
    lateinit var mLoad: RelativeLayout

    /**
     * Set from the arguments in onCreate and replaced after a successful reload. setView and
     * updateLogin dereference it with !!, so it must be non-null before the view is created.
     */
    var user: User? = null
    /**
     * Overwritten from the "language" preference only when arguments exist. showError reads that
     * preference again instead of using this field.
     */
    private var lang = "ru"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            user=(arguments!!.getSerializable(ARG_PARAM2) as User?)
            lang = StringUtil.getSharePref("language","ru",activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        ButterKnife.bind(this, view)
        setView()
        return view
    }

    private fun setView() {
        mTvCurrentLogin.text = user!!.account.login
        // Adjust-pan makes the window slide rather than resize when the keyboard opens, keeping
        // the focused field visible.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Declared as a member extension, so it can only be called inside this fragment. It hides the
     * keyboard attached to this view's window, with no extra flags.
     */
    fun View.hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun updateLogin() {
        mLoad.visibility = View.VISIBLE
        val userUpdate = UserUpdate()
        // The base of the confirmation link is the apps API base URL plus a fixed
        // settings-confirmation path.
        userUpdate.activation_url_prefix = StringUtil.SIMPALS_API_APPS+ "user/settings-confirmation/"
        userUpdate.login = mEvLogin.text.toString()
        userUpdate.password_confirmation=mEvPassword.text.toString()
        // The current birthdate is copied so the update request carries it along with the new
        // login.
        if (user!=null)userUpdate.birthdate=user!!.account.birthdate

        val api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API::class.java)
        // The request is authenticated by KEY and the stored session cookie. The body is Void, so
        // only the status code drives the branches below.
        api.update1(userUpdate, KEY, user!!.cookie).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    // Passing the current cookie and token lets the reloaded user keep the same
                    // session.
                    getUserData(user!!.cookie,user!!.token)
                    if (activity!=null){
                        alert(activity!!, getString(R.string.txt_success), getString(R.string.txt_update_data))
                    }
                }else if (response.code()==403){
                    (activity as? Activity_Md999)?.onLogAutUser(true)
                }else {
                    // The raw error body is handed to showError, which tries to read it as an
                    // ApiError.
                    showError(response.errorBody()!!.string())
                }
                mLoad.visibility = View.GONE
            }
            override fun onFailure(call: Call<Void>, t: Throwable) {
                // If the failure message is not ApiError JSON, parsing or the field access throws.
                // The inner catch in showError then shows the generic internet-error alert.
                showError(t.message ?: "")
                mLoad.visibility = View.GONE
            }
        })
    }

    internal fun getUserData(cookie: String,token:String?) {
        val api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API::class.java)
        api.getUser(KEY, cookie).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.code() == 200) {
                    val us = response.body()
                    // The session cookie and token are copied onto the fetched user so the saved
                    // JSON can be reused for later requests.
                    us!!.cookie=cookie
                    us.token=token
                    us.account.avatar=us.account.avatar
                    mTvCurrentLogin.text = us.account.login
                    // Both inputs are cleared only after the new login has been confirmed by the
                    // reload.
                    mEvLogin.text.clear()
                    mEvPassword.text.clear()

                    if (response.code() == 200) {
                        user=us
                        val str = Gson().toJson(us)
                        // Stored under TAG_USER as Gson JSON.
                        StringUtil.saveSharePreference(StringUtil.TAG_USER, str,activity)
                    }
                }else {
                    showError(response.errorBody()!!.string())
                }
                mLoad.visibility = View.GONE
            }
            override fun onFailure(call: Call<User>, t: Throwable) {
                mLoad.visibility = View.GONE
            }
        })
    }

    /**
     * Shows the ApiError message in the language from the preferences, or a generic error if the
     * JSON does not fit. The activity checks skip the alert when the fragment is detached. The
     * loader is hidden in every path.
     */
    internal fun showError(json:String){
        try{
            val gson = Gson()
            try {
                val errorUser = gson.fromJson(json, ApiError::class.java)
                if (activity!=null){
                    alert(activity!!, getString(R.string.txt_error),errorUser.messageI18n.getMessageError(StringUtil.getSharePref("language","ru",activity)))
                }
            }catch (e:Exception){
                if (activity!=null){
                    alert(activity!!, getString(R.string.txt_error),getString(R.string.dialog_internet_error))
                }
            }
        }catch (e:Exception){}
        mLoad.visibility=View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The back arrow and title are reapplied each time the fragment resumes, since the shared
     * action bar may have been changed by other screens.
     */
    override fun onResume() {
        super.onResume()
        getActionBar()?.apply {
            setHomeAsUpIndicator(R.drawable.back_btn1)
            setTitle(R.string.Pseudonim)
            show()
        }
    }

    private fun getActionBar(): ActionBar? {
        // The cast assumes the host is an AppCompatActivity.
        return (activity as AppCompatActivity).supportActionBar
    }

    private fun alert(context: Context, title: String, msg: String) {
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setTitle(title)
        alertDialog.setMessage(msg)
        // The only button just dismisses the dialog.
        val ok = DialogInterface.OnClickListener { dialog, which -> alertDialog.dismiss() }
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", ok)
        alertDialog.show()
    }

    @OnClick(R.id.btn_done)
    fun onDone(){
        updateLogin()
    }

    @OnClick(R.id.btn_cancel)
    fun onCancel(){
        // Returns to the previous screen without sending any request.
        fragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden while the view still exists, so its window token is still valid.
        view?.apply {
            hideKeyboard()
        }
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        // App id sent with every request to the accounts API
        private const val KEY = "YOUR_APP_ID"


        /**
         * The User must be Serializable to go into the bundle. param1 is stored but onCreate reads
         * only ARG_PARAM2.
         */
        fun newInstance(param1: String, param2: User): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putSerializable(ARG_PARAM2,param2)
            fragment.arguments = args
            return fragment
        }
    }
}
