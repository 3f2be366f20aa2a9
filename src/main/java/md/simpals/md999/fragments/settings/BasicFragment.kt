/*
 * Shows and edits a user's basic profile (first name, last name, birth date and sex), then sends
 * the changes to a remote API through Retrofit. newInstance packs a User into the arguments,
 * onCreate reads it back and seeds the calendar, and onCreateView binds the views before filling
 * them and attaching listeners. Pressing Done runs updateData; when that returns HTTP 200,
 * getUserData fetches the user again, copies the cookie and token onto the result, and saves it as
 * JSON in shared preferences. A loader covers both requests, error payloads go through showError
 * and alert, and open dialogs are dismissed in onPause.
 */
package md.simpals.md999.fragments.settings

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import java.util.Calendar

import md.simpals.md999.R
import md.simpals.md999.model.userData.User
import md.simpals.md999.model.userData.UserUpdate
import md.simpals.md999.model.userData.error.ApiError
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API
import md.simpals.md999.rest.ErrorUtils

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A simple [Fragment] subclass.
 * Use the [BasicFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BasicFragment : Fragment() {

    private var mParam1: String? = null
    /**
     * Profile passed in through the arguments. setView and updateData dereference it with !!, so
     * the fragment has to be built with newInstance and a non-null User. After a successful
     * refetch, getUserData replaces it with the fresh copy.
     */
    private var user: User? = null


    /**
     * ButterKnife fills these lateinit views in onCreateView. Touching any of them before that
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.ev_birth_date)
    lateinit var textData: TextInputEditText
    @BindView(R.id.ev_sex)
    lateinit var textSex: TextInputEditText
    @BindView(R.id.ev_firs_name)
    lateinit var textFirstName: TextInputEditText
    @BindView(R.id.ev_last_name)
    lateinit var textLastName: TextInputEditText
    @BindView(R.id.input_layout_name)
    lateinit var mTilName: TextInputLayout
    @BindView(R.id.input_layout_last_name)
    lateinit var mTilLastName: TextInputLayout
    @BindView(R.id.input_data_time)
    lateinit var mTilDataTime: TextInputLayout
    @BindView(R.id.input_layout_sex)
    lateinit var mTilSex: TextInputLayout
    @BindView(R.id.loader)
    lateinit var mLoad: RelativeLayout

    /**
     * One pattern serves three places: parsing the stored birthdate into cal, showing it in
     * textData, and turning the text back into a timestamp in updateData. The picker listener
     * writes the same month/day/year order without zero padding, e.g. "3/5/2000", which this
     * pattern still parses.
     */
    private val formatDateTime = "MM/dd/yyyy"
    /**
     * Holds the date the picker opens on. It starts at the current date and is replaced by the
     * user's birthdate in onCreate. Each pick updates it, so reopening the picker starts from the
     * last choice.
     */
    private var cal = Calendar.getInstance()
    private var alertDialog: AlertDialog? = null
    private var datePiker: DatePickerDialog? = null
    /**
     * Picks the language of API error messages. It stays "ru" unless onCreate finds arguments and
     * reads the "language" preference.
     */
    private var lang:String = "ru"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            user = arguments!!.getSerializable(ARG_PARAM2) as User?
            lang = StringUtil.getSharePref("language", "ru", activity)
            if(user!=null){
                // Only runs when a User was passed; otherwise cal keeps the current date.
                cal =  StringUtil.setCalendar(user!!.getAccount().getBirthdate(),formatDateTime)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_basic, container,
            false
        )
        // Binding has to come before setView and listenerView, because both touch the lateinit
        // views.
        ButterKnife.bind(this, view)
        setView()
        listenerView()
        return view
    }


    private fun setHintAnimation(animation: Boolean) {
        mTilName.setHintAnimationEnabled(animation)
        mTilLastName.setHintAnimationEnabled(animation)
        mTilDataTime.setHintAnimationEnabled(animation)
        mTilSex.setHintAnimationEnabled(animation)
    }

    private fun setView() {
        textFirstName.setText(user!!.getAccount().getFirstName())
        textLastName.setText(user!!.getAccount().getLastName())

        textData.setText(
            StringUtil.getDate(
                user!!.getAccount().getBirthdate(),
                formatDateTime
            )
        )

        // The API codes "m" and "f" become localized labels. Any other value, including null,
        // shows the "not set" label.
        val sex = when (user!!.getAccount().getSex()) {
            "m" -> getString(R.string.SexMale)
            "f" -> getString(R.string.SexFemale)
            else -> getString(R.string.SexNotSet)
        }
        textSex.setText(sex)

        // Pan mode shifts the window over the keyboard instead of resizing the layout.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setHintAnimation(true)
    }

    @SuppressLint("SetTextI18n")
    private fun listenerView() {
        // monthOfYear is zero-based, following Calendar, so the text adds one. For example, index
        // 0, day 15, year 1990 is shown as "1/15/1990".
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                textData.setText("${monthOfYear + 1}/$dayOfMonth/$year")
            }

        // ACTION_DOWN hides the keyboard and ACTION_UP opens a picker seeded from cal. Returning
        // false lets the EditText go on with its own touch handling.
        textData.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent?): Boolean {
                if (motionEvent!!.action == MotionEvent.ACTION_UP) {
                    datePiker = DatePickerDialog(
                        activity!!,
                        dateSetListener,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                    )
                    datePiker!!.show()
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(view)
                }
                return false
            }

        })

        // Returning true consumes every touch, so the field never gets its default handling. The
        // dialog's preselection comes from the user's stored sex, not from the text currently in
        // the field.
        textSex.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_UP) {
                    showDialogSex(user?.getAccount()?.getSex() ?: "u")
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(view)
                }
                return true
            }

        })
    }


    /**
     * Choosing an item only changes the label in textSex. updateData later recovers the code
     * letter by comparing that text with the localized labels.
     */
    private fun showDialogSex(gender: String = "u") {
        var sex = gender
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.Sex)
        //list of items
        val items = arrayOf<CharSequence>(
            getString(R.string.SexNotSet),
            getString(R.string.SexMale),
            getString(R.string.SexFemale)
        )
        // These indexes must match the order of items: 0 is not set, 1 is male, 2 is female.
        val checkedItem: Int = when (sex) {
            "m" -> 1
            "f" -> 2
            else -> 0
        }

        builder.setSingleChoiceItems(items, checkedItem, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, position: Int) {
                try {
                    when (position) {
                        0 -> sex = "u"
                        1 -> sex = "m"
                        2 -> sex = "f"
                    }
                    val sexString = when (sex) {
                        "m" -> R.string.SexMale
                        "f" -> R.string.SexFemale
                        else -> R.string.SexNotSet
                    }
                    textSex.setText(sexString)
                    di?.dismiss()

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
        //alert builder dialog
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    /**
     * Dismissing the dialogs here keeps them from outliving the fragment's visible state.
     */
    override fun onPause() {
        super.onPause()

        if (alertDialog != null)
            alertDialog!!.dismiss()
        if (datePiker != null)
            datePiker!!.dismiss()
    }

    fun hideKeyboard(view: View) {
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    /**
     * Builds a UserUpdate from the current field texts, shows the loader, and posts it
     * asynchronously. The birthdate text is converted back with formatDateTime. The sex label is
     * mapped back by string comparison, and anything other than the male or female label is sent
     * as "u".
     */
    private fun updateData() {
        mLoad.visibility = View.VISIBLE
        val user = UserUpdate()
        user.setFirst_name(textFirstName.text.toString())
        user.setLast_name(textLastName.text.toString())
        user.setBirthdate(StringUtil.getTimeStemp(textData.text.toString(), formatDateTime))
        val sex = textSex.text.toString()
        var sex1 = "u"
        if (sex == getString(R.string.SexMale)) {
            sex1 = "m"
        } else if (sex == getString(R.string.SexFemale)) {
            sex1 = "f"
        }

        user.setSex(sex1)


        val api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API::class.java)
        val call =
            api.updateDataUser(user, "YOUR_APP_ID", this.user!!.getCookie())
        call.enqueue(object : Callback<User?> {
            override fun onFailure(call: Call<User?>, t: Throwable) {
                mLoad.visibility = View.GONE
                showError(t.message ?: "")
            }

            override fun onResponse(call: Call<User?>, response: Response<User?>) {
                // Only status 200 counts as success; it triggers the refetch and a success alert.
                // Any other status hands the raw error body to showError. The loader is hidden
                // after either branch, and getUserData hides it again when its own call ends.
                if (response.code() == 200) {
                    getUserData(
                        this@BasicFragment.user!!.getCookie(),
                        this@BasicFragment.user!!.token,
                        lang
                    )

                    // The callback can arrive after the fragment has detached, so the alert is
                    // shown only while an activity is attached.
                    val activity = activity
                    if (activity != null) {
                        alert(
                            activity,
                            getString(R.string.txt_success),
                            getString(R.string.txt_update_data)
                        )
                    }

                } else {
                    val err = response.errorBody()
                    val s = err!!.string()
                    showError(s)
                }
                mLoad.visibility = View.GONE
            }
        })
    }

    /**
     * Fetches the current user with the given cookie. It sets that cookie and token onto the body,
     * then replaces user and persists the body as JSON under TAG_USER. A non-200 response is
     * parsed by ErrorUtils and shown as a message in lang.
     */
    internal fun getUserData(cookie: String, token: String?, lang: String) {
        val retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS)
        val api = retrofit.create(API::class.java)
        val call = api.getUser("YOUR_APP_ID", cookie)
        call.enqueue(object : Callback<User?> {
            override fun onFailure(call: Call<User?>, t: Throwable) {
                mLoad.setVisibility(View.GONE)
            }

            override fun onResponse(call: Call<User?>, response: Response<User?>) {
                if (response.code() == 200) {
                    var body = response.body()
                    body!!.setCookie(cookie)
                    body!!.setToken(token)
                    if (response.code() == 200) {
                        user = body
                        val json = Gson().toJson(body)
                        StringUtil.saveSharePreference(StringUtil.TAG_USER, json, activity)
                    }
                } else {
                    val e = ErrorUtils.parseError(retrofit, response)
                    val activity = activity
                    if (activity != null) {
                        alert(
                            activity,
                            getString(R.string.txt_error),
                            e.getMessageI18n().getMessageError(lang)!!
                        )
                    }
                }
                mLoad.setVisibility(View.GONE)
            }
        })
    }

    /**
     * Tries to read the text as an ApiError JSON and show its message in lang. If parsing or
     * reading the message throws, for example on a failure message from onFailure, a generic
     * internet error text is shown instead. Either way the loader ends hidden.
     */
    internal fun showError(json: String) {
        try {
            val gson = Gson()
            try {
                val apiError = gson.fromJson<ApiError>(json, ApiError::class.java)
                val activity = activity
                if (activity != null) {
                    alert(
                        activity,
                        getString(R.string.txt_error),
                        apiError.messageI18n.getMessageError(lang)
                    )
                }
            } catch (e: Exception) {
                val activity = activity
                if (activity != null) {
                    alert(
                        activity,
                        getString(R.string.txt_error),
                        getString(R.string.dialog_internet_error)
                    )
                }
            }

        } catch (e: Exception) {
        }
        mLoad.visibility = View.GONE
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true)

    }


    /**
     * Sets the back indicator and title every time the screen resumes, since another screen may
     * have changed the shared action bar.
     */
    override fun onResume() {
        super.onResume()
        val actionBar = actionBar
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_btn1)
            actionBar.setTitle(R.string.Basic)
            actionBar.show()
        }

    }

    /**
     * The cast throws if the fragment isn't attached to an AppCompatActivity.
     */
    private val actionBar: ActionBar?
        get() {
            val activity = activity as AppCompatActivity
            return activity.supportActionBar
        }

    /**
     * Plain dialog with a single OK button that dismisses it.
     */
    private fun alert(context: Context, title: String, msg: String) {
        val alert = AlertDialog.Builder(context).create()
        alert.setTitle(title)
        alert.setMessage(msg)

        alert.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "OK"
        ) { dialog, which -> alert.dismiss() }

        alert.show()
    }
    @OnClick(R.id.btn_done)
    fun onDone() {
        updateData()
    }

    /**
     * Returns to the previous screen without sending anything, so unsaved edits are discarded.
     */
    @OnClick(R.id.btn_cancel)
    fun onCancel() {
        if (fragmentManager != null)
            fragmentManager!!.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is still available here, so its window token can be used to close the keyboard.
        view?.let { hideKeyboard(it) }
    }
    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Puts the string and the User into the arguments under the private keys that onCreate
         * reads back. The User travels through putSerializable.
         */
        fun newInstance(param1: String, param2: User): BasicFragment {
            val fragment = BasicFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putSerializable(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
