/*
 * Shows and edits the booster of one ad, identified by the ad id and token passed through
 * newInstance. onCreateView binds the views and wires the buttons, then onViewCreated loads the
 * current setup with RxJava. Save, pause and budget top-up each end by calling loadSetUp again, so
 * the screen shows what the server holds after a change. The load subscription lives in the
 * disposable, which is cleared when the view is destroyed. The Retrofit callbacks of save and
 * pause check view for null before touching any bound view.
 */
package md.simpals.md999.fragments.booster

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import md.simpals.md999.R
import md.simpals.md999.dialog.DialogBoosterValut
import md.simpals.md999.model.booster.BoosterSetUp
import md.simpals.md999.model.other.OtherModel
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle keys for newInstance and onCreate: ARG_PARAM1 carries the ad id, ARG_PARAM2 the token.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Booster settings of an ad: its state, dates and budget. Save sends the dates and the daily limit
 * and (re)starts the booster, pause stops it, and the budget is topped up through
 * DialogBoosterValut.
 */
class FragmentSettingBooster : Fragment() {

    private var adId: String? = null
    private var token: String? = null
    /**
     * Falls back to "ru" and is replaced in onCreate by the "language" preference; saveSetUp sends
     * it as "lang".
     */
    private var lang: String = "ru"
    private var boosterSetUp: BoosterSetUp? = null
    /**
     * Holds only the loadSetUp subscriptions; save and pause use enqueued Retrofit calls that are
     * not tracked here.
     */
    private val disposable = CompositeDisposable()
    private val api: API = StringUtil.retrofitApiSimpalsChat(StringUtil.SIMPALS_API).create(API::class.java)

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLoader: RelativeLayout
    private lateinit var mTvState: TextView
    private lateinit var mEvDateStart: TextInputEditText
    private lateinit var mEvDateEnd: TextInputEditText
    private lateinit var mTvOverall: TextView
    private lateinit var mTvSpent: TextView
    private lateinit var mTvRemaining: TextView
    private lateinit var mEvDailyLimit: TextInputEditText

    companion object {
        @JvmStatic
        fun newInstance(adId: String, token: String) = FragmentSettingBooster().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, adId)
                putString(ARG_PARAM2, token)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments adId stays null, and load, save, pause and top-up all return without
        // doing anything.
        arguments?.let {
            adId = it.getString(ARG_PARAM1)
            token = it.getString(ARG_PARAM2)
        }
        lang = StringUtil.getSharePref("language", "ru", activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_setting_booster, container, false)
        mLoader = view.findViewById(R.id.loader)
        mTvState = view.findViewById(R.id.tv_booster_state)
        mEvDateStart = view.findViewById(R.id.ev_booster_date_start)
        mEvDateEnd = view.findViewById(R.id.ev_booster_date_end)
        mTvOverall = view.findViewById(R.id.tv_booster_overall)
        mTvSpent = view.findViewById(R.id.tv_booster_spent)
        mTvRemaining = view.findViewById(R.id.tv_booster_remaining)
        mEvDailyLimit = view.findViewById(R.id.ev_booster_daily_limit)
        view.findViewById<TextView>(R.id.title_filter).text = getString(R.string.setting_booster)
        view.findViewById<View>(R.id.button_back).setOnClickListener { fragmentManager?.popBackStack() }
        mEvDateStart.setOnClickListener { pickDate(mEvDateStart) }
        mEvDateEnd.setOnClickListener { pickDate(mEvDateEnd) }
        view.findViewById<View>(R.id.btn_booster_add_budget).setOnClickListener { addBudget() }
        view.findViewById<View>(R.id.btn_booster_pause).setOnClickListener { stopBooster() }
        view.findViewById<View>(R.id.btn_booster_save).setOnClickListener { saveSetUp() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSetUp()
    }

    override fun onDestroyView() {
        // clear() disposes pending loads but keeps the container usable, so loadSetUp still works
        // after the view is created again.
        disposable.clear()
        super.onDestroyView()
    }

    private fun loadSetUp() {
        // With no ad id the loader is never shown.
        val id = adId ?: return
        mLoader.visibility = View.VISIBLE
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the views may be touched.
        disposable.add(api.boosterSetUp(id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mLoader.visibility = View.GONE
                    boosterSetUp = it
                    showSetUp(it)
                }, {
                    mLoader.visibility = View.GONE
                    showError()
                }))
    }

    private fun showSetUp(setUp: BoosterSetUp) {
        // Any state other than exactly "running", null included, is shown as stopped.
        mTvState.text = if (setUp.state == "running") getString(R.string.booster_state_running) else getString(R.string.booster_state_stopped)
        mEvDateStart.setText(setUp.dateStart ?: "")
        mEvDateEnd.setText(setUp.dateEnd ?: "")
        // With no budget object the four budget fields keep their previous contents.
        val budget = setUp.budget ?: return
        mTvOverall.text = budget.overall
        mTvSpent.text = budget.spentOverall
        mTvRemaining.text = budget.remaining
        // A null limit leaves the field empty, so a later save sends an empty daily_limit.
        mEvDailyLimit.setText(if (budget.dailyLimit == null) "" else budget.converterLimit())
    }

    /**
     * Dates are shown and sent in the server's form, yyyy-MM-dd.
     */
    private fun pickDate(field: TextInputEditText) {
        // The picker always opens on today's date, whatever the field already holds.
        val cal = Calendar.getInstance()
        // The picker's month is zero-based, so day 5 of month index 2 is written as -03-05;
        // Locale.US keeps the digits ASCII on every device locale.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun addBudget() {
        val id = adId ?: return
        // The dialog can outlive this view, so the callback returns early once view is null;
        // otherwise it shows the new remaining sum at once and then reloads the whole setup.
        DialogBoosterValut(activity, id, token, DialogBoosterValut.IDialogActions { remaining ->
            if (view == null) return@IDialogActions
            mTvRemaining.text = remaining
            loadSetUp()
        }).show()
    }

    private fun saveSetUp() {
        val id = adId ?: return
        // Token null is sent as an empty string; the dates and limit go as the raw field text,
        // empty when unset.
        val options: MutableMap<String, String> = LinkedHashMap()
        options["token"] = token ?: ""
        options["lang"] = lang
        // Saving always sends state "running", so a save also restarts a paused booster.
        options["state"] = "running"
        options["date_start"] = mEvDateStart.text.toString()
        options["date_end"] = mEvDateEnd.text.toString()
        options["daily_limit"] = mEvDailyLimit.text.toString()
        mLoader.visibility = View.VISIBLE
        api.boosterPostSetUp(id, options).enqueue(object : Callback<OtherModel> {
            override fun onResponse(call: Call<OtherModel>, response: Response<OtherModel>) {
                if (view == null) return
                mLoader.visibility = View.GONE
                // Only code 200 counts as success; any other code, other 2xx included, shows the
                // error toast.
                if (response.code() == 200) {
                    loadSetUp()
                } else {
                    showError()
                }
            }

            override fun onFailure(call: Call<OtherModel>, t: Throwable) {
                if (view == null) return
                mLoader.visibility = View.GONE
                showError()
            }
        })
    }

    private fun stopBooster() {
        val id = adId ?: return
        mLoader.visibility = View.VISIBLE
        // Callback<Void> ignores the body; only the status code decides between reload and error.
        api.boosterStop(id, token).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (view == null) return
                mLoader.visibility = View.GONE
                if (response.code() == 200) {
                    loadSetUp()
                } else {
                    showError()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (view == null) return
                mLoader.visibility = View.GONE
                showError()
            }
        })
    }

    private fun showError() {
        // getString needs an attached context, so the toast is skipped once the fragment is
        // detached.
        if (activity != null) {
            Toast.makeText(activity, getString(R.string.txt_error), Toast.LENGTH_SHORT).show()
        }
    }
}
