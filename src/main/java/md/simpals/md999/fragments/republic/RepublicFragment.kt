/*
 * Lets the user view and edit the automatic republishing schedule of one ad, then send it back to
 * the server. The ad id comes from the fragment arguments, and the schedule is loaded through
 * RepublicViewModel into tempUpdate. The schedule is then shown as a switch, a time range, an
 * interval, weekday selection and a ChipGroup of times ending in a "+" icon. Picking a range and
 * interval regenerates the chips. Adding or removing a single chip switches the schedule to manual
 * mode by clearing interval, fromHour and toHour. On save, either the range fields or the chip
 * texts are posted together with the converted weekdays, and the HTTP-style status picks the
 * outcome.
 */
package md.simpals.md999.fragments.republic

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Nullable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import md.simpals.md999.R
import md.simpals.md999.dialog.DialogFactory
import md.simpals.md999.dialog.IntervalBottomDialogFragment
import md.simpals.md999.dialog.TimeBottomDialogFragment
import md.simpals.md999.listener.OnWeekdaysChangeListener
import md.simpals.md999.model.ads.autoupdate.Autorepublish
import md.simpals.md999.model.ads.autoupdate.RequestAutoUpdate
import md.simpals.md999.model.userData.User
import md.simpals.md999.other.StringUtil
import md.simpals.md999.viewModel.RepublicViewModel
import md.simpals.md999.views.WeekdaysPicker

/**
 * Acts as the callback target for the time-range dialog, the interval dialog, weekday changes and
 * the retry button of the no-internet dialog.
 */
class RepublicFragment : Fragment(), TimeBottomDialogFragment.ITimeDialog, IntervalBottomDialogFragment.IIntervalDialog, OnWeekdaysChangeListener, DialogFactory.InterfaceDialogInternet {

    private var idAd: String? = ""
    private lateinit var viewModel: RepublicViewModel
    private var user : User? = null
    private var lang : String = ""
    private var dialog : TimePickerDialog? = null
    private var alertDialog : AlertDialog? = null
    /**
     * Working copy of the loaded schedule; every edit in the screen mutates it, and onClickSave
     * reads it, so it must be non-null before saving.
     */
    private var tempUpdate: RequestAutoUpdate? = null
    /**
     * Index into R.array.interval for the current interval, or -1 when no interval is known or it
     * is not in the table; onClickPiker refuses to open the range dialog while it is -1.
     */
    private var selectedPosition:Int = -1

    @BindView(R.id.loader)
    lateinit var mLoader : RelativeLayout

    @BindView(R.id.sw_activation)
    lateinit var mSwActivation : SwitchMaterial

    @BindView(R.id.ev_time)
    lateinit var mEvTime : TextInputEditText

    @BindView(R.id.ev_interval)
    lateinit var mEvInterval : TextInputEditText

    @BindView(R.id.tv_money)
    lateinit var mTvMoney : TextView

    @BindView(R.id.chipGroup)
    lateinit var chipGroup : ChipGroup

    @BindView(R.id.weekdays)
    lateinit var weekDays : WeekdaysPicker

    @BindView(R.id.title_filter)
    lateinit var mTvTitle : TextView

    companion object {
        /**
         * Stores the ad id under the same key that onCreate reads back.
         */
        fun newInstance(idAd : String) : RepublicFragment{
            val repFragment = RepublicFragment()
            val b = Bundle()
            b.putString("id_Edit_ad", idAd)
            repFragment.arguments = b
            return repFragment
        }
    }

    /**
     * Called from the no-internet dialog to retry loading the schedule.
     */
    override fun repeat() {
        getAutoRep()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // idAd stays null when the argument is absent, and getAutoRep and onClickSave then do
        // nothing with the server.
        if (this.arguments !=null){
            idAd = this.arguments!!.getString("id_Edit_ad")
        }
            user = StringUtil.getUser(activity!!)
            // Language defaults to "ru" and is both passed to WeekdaysPicker and sent with the
            // save request.
            lang = StringUtil.getSharePref("language","ru",activity)
    }

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.republic_fragment, container, false)
        ButterKnife.bind(this, view)
        mTvTitle.text = getString(R.string.Autorepublisher)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

            // The view model must exist before getAutoRep runs, because getAutoRep calls it
            // straight away.
            viewModel = ViewModelProviders.of(this).get(RepublicViewModel::class.java)
            getAutoRep()

    }

    /**
     * Shows the loader, observes the schedule for idAd and fills the screen; the loader is hidden
     * again whatever the result.
     */
    private fun getAutoRep(){
        mLoader.visibility = View.VISIBLE
        if (idAd!=null) {
            viewModel.getRepublication(idAd!!, user!!.token!!).observe(this, Observer {

                if (it != null) {
                    tempUpdate = it
                    settingViewDefault(it)
                    // Server-side explicit times win: they become chips directly. Otherwise the
                    // default range values are applied and chips are computed from fromHour,
                    // toHour and interval.
                    if (it.autorepublish.times.size > 0) {
                        addChipFromList(it.autorepublish.times)
                    } else {
                        tempUpdate!!.autorepublish.setByDefaultValue()
                        generateChips(it)
                    }
                } else {
                    if (!isConnected(activity!!)) {
                        DialogFactory().internetConnection(activity, getString(R.string.dialog_internet_error), getString(R.string.attention), this).show()
                    } else {
                        Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
                    }
                }
                mLoader.visibility = View.GONE
            })
        }
    }

    /**
     * Reports true only when there is an active network that is also connected.
     */
    private fun isConnected(context: Context) : Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    @SuppressLint("SetTextI18n")
    private fun settingViewDefault(repAuto: RequestAutoUpdate){
        val autoReq = repAuto.autorepublish
        setWeekSelectable(autoReq.weekdays)
        if (autoReq.fromHour!=null) {
            if (autoReq.toHour!=null) {
                if (autoReq.times.size == 0) {
                    // Hours are turned into minutes for formatting, e.g. fromHour 8 and toHour 23
                    // give "08:00 - 23:00".
                    val start = convertToString((autoReq.fromHour!! * 60))
                    val end = convertToString((autoReq.toHour!! * 60))
                    mEvTime.setText(start + " - " + end)
                    mEvTime.isEnabled = true
                }
            }
        }
        if (autoReq.interval!=null){
            if (autoReq.times.size==0) {
                val intervalArray = resources.getStringArray(R.array.interval)
                // An interval missing from the conversion table, e.g. 90, gives -1 and shows the
                // manual label.
                selectedPosition = convertIntervalToPosition(autoReq.interval!!)
                val text: String = if (selectedPosition!=-1) {
                    intervalArray[selectedPosition]
                } else {
                    getString(R.string.IntervalManual)
                }
                mEvInterval.setText(text)
            }
        }
        // The switch listener is only attached after the first load, so its enable/disable logic
        // starts working from then on.
        listenerDeactivate()
    }

    private fun listenerDeactivate() {
        mSwActivation.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                mTvMoney.visibility = View.VISIBLE
                mEvInterval.isEnabled = true
                // The time range can only be edited once an interval exists, because generateChips
                // needs both.
                mEvTime.isEnabled = tempUpdate?.autorepublish?.interval != null
                weekDays.setEditable(true)
            } else {
                mTvMoney.visibility = View.GONE
                mEvInterval.isEnabled = false
                mEvTime.isEnabled = false
                weekDays.setEditable(false)
            }
        }
    }

    /**
     * Converts server weekday numbers into WeekdaysPicker numbers by adding 2 and wrapping
     * anything above 7 to 1: 0 becomes 2, 5 becomes 7, 6 becomes 1.
     */
    private fun setWeekSelectable(weekDay: List<Int>){
        val convertedDay = ArrayList<Int>()
        weekDay.forEach {
            val converted = it+2
            if (converted>7) {
                convertedDay.add(1)
            } else {
                convertedDay.add(converted)
            }
        }

        // Guards against the bound view not being set, since ButterKnife only assigns it in
        // onCreateView.
        if (::weekDays.isInitialized) {
            weekDays.setLang(lang)
            weekDays.setSelectedDays(convertedDay)
            weekDays.setOnWeekdaysChangeListener(this)
        }
    }

    /**
     * Reverse of setWeekSelectable: subtracts 2 and maps any negative result to 6, so 2 becomes 0,
     * 7 becomes 5 and 1 becomes 6.
     */
    private fun convertWeekDay(weekDay: List<Int>) : ArrayList<Int>{
        val convertedDay = ArrayList<Int>()
        weekDay.forEach {
            val converted = it-2
            if (converted<0) {
                convertedDay.add(6)
            } else {
                convertedDay.add(converted)
            }
        }
        return convertedDay
    }

    @SuppressLint("SetTextI18n")
    private fun setMoneyPerDay(){
        if (mSwActivation.isChecked) {
            val priceOneHour = tempUpdate?.autorepublish?.price
            // the last child of the chip group is the "add" icon, not a time
            val perDay =
                    if (priceOneHour!=null) {
                        // Cost per day is price times the number of time chips. For example, price
                        // 2 with four chips plus the icon gives 2 × (5 − 1) = 8.
                        priceOneHour * (chipGroup.childCount-1)
                    } else 0
            // Weekly cost multiplies by the number of selected weekdays, e.g. 8 × 5 days = 40.
            val perWeek = if (priceOneHour!=null) perDay * tempUpdate?.autorepublish?.weekdays!!.size else 0
            mTvMoney.text = " $perWeek MDL (" + perDay + " MDL/" + getString(R.string.txt_day) + ")"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun convertToString(minute : Int): String{
        val hours = minute / 60
        val min = (minute % 60)
        return String.format("%02d:%02d", hours, min)
    }

    @SuppressLint("SetTextI18n")
    private fun generateChips(repAuto: RequestAutoUpdate){
        if (chipGroup.childCount>0){
            chipGroup.removeAllViews()
        }
        val autoReq = repAuto.autorepublish
        val max = autoReq.fromHour!!
        val min = autoReq.toHour!!
        val interval = autoReq.interval!!
        // Note that max holds fromHour and min holds toHour, so valueAge is the range length in
        // minutes.
        val valueAge = (min * 60) - (max * 60)
        // With the switch off, count is 0, so only the start time is produced.
        val count = if (mSwActivation.isChecked) valueAge / interval else 0
        // The loop is inclusive and a time equal to the end hour is skipped. From 8 to 23 every
        // 240 minutes gives 08:00, 12:00, 16:00, 20:00. Every 60 minutes gives 08:00 to 22:00, 15
        // chips, because 23:00 is dropped.
        for (i in 0..count) {
            val values = (max * 60) + (interval * i)
            if ((min * 60)!=values) {
                chipGroup.addView(createChip(convertToString(values)))
            }
        }
        // Both branches add the "+" icon, which must always stay the last child for setMoneyPerDay
        // and openDialogPiker.
        if (count == 0) {
            addChipIcon()
        } else {
            addChipIcon()
        }
        setMoneyPerDay()
    }

    /**
     * Creates the "+" icon that opens the time picker, but only while the switch is on.
     */
    private fun addChipIcon() {
        val imageView = ImageView(activity)
        imageView.setImageResource(R.drawable.ic_plus)
        imageView.setOnClickListener {
            if (mSwActivation.isChecked){
                openDialogPiker()
            }
        }
        chipGroup.addView(imageView)
    }

    @SuppressLint("SimpleDateFormat")
    private fun openDialogPiker(){
        val cal = Calendar.getInstance()
        // Formats the chosen time as HH:mm so it matches the chip texts produced by
        // convertToString.
        val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            val sf = SimpleDateFormat("HH:mm")
            val dateTime = sf.format(cal.time)
            if (!verifyExistChip(dateTime)) {
                // Inserts before the last child so the "+" icon stays at the end.
                chipGroup.addView(createChip(dateTime),chipGroup.childCount-1)
            } else if (timePicker.isShown) {
                Toast.makeText(activity,getString(R.string.error_dublicate_time),Toast.LENGTH_LONG).show()
            }
            // Switches to manual mode even when the time was a duplicate, clearing the range and
            // interval from tempUpdate.
            setManualRepublic()
            setMoneyPerDay()
        }
        dialog = TimePickerDialog(context, timeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
        dialog?.show()
    }

    private fun verifyExistChip(dataTime: String): Boolean {
        var exist = false

        // Compares the text of every Chip child; the ImageView icon does not count as a match.
        for (i in 0..(chipGroup.childCount-1)){
            val v : View = chipGroup.getChildAt(i)
            val chip : Chip? = chipGroup.findViewById(v.id)
            if (chip!=null) {
                if (chip.text.toString() == dataTime) {
                    exist = true
                    break
                }
            }
        }
        return exist
    }

    override fun onPause() {
        super.onPause()
        // Dismisses open dialogs so they do not outlive the paused fragment.
        if (dialog!=null){
            dialog?.dismiss()
        }
        if (alertDialog!=null){
            alertDialog?.dismiss()
        }
    }

    /**
     * Clearing interval, fromHour and toHour is what makes onClickSave send the chip list instead
     * of the range.
     */
    private fun setManualRepublic(){
        mEvTime.setText("--:-- - --:--")
        mEvTime.isEnabled = false
        mEvInterval.setText(R.string.IntervalManual)
        tempUpdate?.autorepublish?.interval = null
        tempUpdate?.autorepublish?.fromHour = null
        tempUpdate?.autorepublish?.toHour = null
    }

    private fun createChip(txt: String) : Chip {
        val chip = Chip(chipGroup.context)
        chip.text = txt
        chip.isCloseIconVisible = true
        // Removing a chip is ignored while the switch is off; otherwise the schedule becomes
        // manual and the cost is recalculated.
        chip.setOnCloseIconClickListener {
            if (mSwActivation.isChecked){
                chipGroup.removeView(it)
                setManualRepublic()
                setMoneyPerDay()
            }
        }
        return chip
    }

    /**
     * Explicit server times become chips in order, followed by the icon. The range fields are
     * cleared afterwards so a later save keeps sending times.
     */
    private fun addChipFromList(array: List<String>){
        array.forEach {
            chipGroup.addView(createChip(it))
        }
        addChipIcon()
        setMoneyPerDay()
        tempUpdate?.autorepublish?.fromHour = null
        tempUpdate?.autorepublish?.toHour = null
        tempUpdate?.autorepublish?.interval = null
    }

    /**
     * Passes toHour − 1 because onClickPositive stores posEnd + 1. Without a stored range the
     * dialog opens on 7 to 22.
     */
    private fun showCustomDialogTimePicker (){
        val autorepublish = tempUpdate?.autorepublish
        var min = autorepublish?.fromHour
        var max = autorepublish?.toHour
        if (min != null && max != null) {
            max = max - 1
        } else {
            min = 7
            max = 22
        }
        val timeFragment = TimeBottomDialogFragment.newInstance(min, max)
        timeFragment.setTargetFragment(this, 1)
        timeFragment.show(fragmentManager!!, "time_from_to_dialog_fragment")
    }

    private fun showDialogInterval() {
        val autorepublish = tempUpdate?.autorepublish
        // Without an interval the dialog starts at position 8, which convertPositionToInterval
        // maps to 1440 minutes.
        val position : Int  = if (autorepublish?.interval == null) {
            8
        } else {
            val interval = convertIntervalToPosition(autorepublish.interval!!)
            interval
        }
        val intervalFragment = IntervalBottomDialogFragment.newInstance(position)
        intervalFragment.setTargetFragment(this,2)
        intervalFragment.show(fragmentManager!!,"interval_dialog_fragment")
    }

    /**
     * Collects the texts of all Chip children in layout order; the icon is left out because it is
     * not a Chip.
     */
    private fun getArrayTimes(): ArrayList<String> {
        val arrayTime = ArrayList<String>()

        for (i in 0..(chipGroup.childCount-1)){
            val v : View = chipGroup.getChildAt(i)
            val chip : Chip? = chipGroup.findViewById(v.id)
            if (chip!=null) {
                arrayTime.add(chip.text.toString())
            }
        }
        return arrayTime
    }

    @OnClick(R.id.ev_time)
    @Nullable
    fun onClickPiker(){
        // The range dialog needs the switch on and a known interval position.
        if (mSwActivation.isChecked && selectedPosition!= -1) {
            showCustomDialogTimePicker()
        }
    }

    @OnClick(R.id.ev_interval)
    @Nullable
    fun onClickPikerInterval(){
        if (mSwActivation.isChecked){
            showDialogInterval()
        }
    }

    @OnClick(R.id.button_done)
    fun onClickSave(){
        // Without loaded data nothing can be saved, so a tap triggers a reload instead.
        if (tempUpdate!=null) {
            if (verifyInputData()) {
                var arrayTimes = ArrayList<String>()

                val value: MutableMap<String, String> = java.util.LinkedHashMap()
                val autorepublish = tempUpdate!!.autorepublish
                // Range mode sends interval, from_hour and toHour and leaves the times list empty;
                // interval is assumed non-null whenever both hours are set.
                if (autorepublish.fromHour != null && autorepublish.toHour != null) {
                    value["interval"] = autorepublish.interval!!.toString()
                    value["from_hour"] = autorepublish.fromHour!!.toString()
                    value["to_hour"] = autorepublish.toHour!!.toString()
                } else {
                    arrayTimes = getArrayTimes()
                    // With no chips and the switch off, fixed defaults of 1440, 8 and 23 are sent
                    // along with enabled=false.
                    if (arrayTimes.size == 0) {
                        if (!mSwActivation.isChecked) {
                            value["interval"] = "1440"
                            value["from_hour"] = "8"
                            value["to_hour"] = "23"
                        }
                    }
                }
                value["token"] = user!!.token!!
                value["lang"] = lang
                value["enabled"] = mSwActivation.isChecked.toString()
                // Weekdays are read from the picker and converted back to server numbering before
                // sending.
                val weekdaysConverted = convertWeekDay(weekDays.selectedDays)
                val weekDays = weekdaysConverted.map { x -> x.toString() }.toCollection(ArrayList())
                if (idAd != null) {
                    mLoader.visibility = View.VISIBLE
                    viewModel.postAutoRepublic(idAd!!, value, weekDays, arrayTimes).observe(this, Observer {
                        // Status 200 reports RESULT_OK to the target fragment and leaves the
                        // screen; 400, 403, 550 and 500 get their own messages, and anything else
                        // falls back to the data-error message.
                        when {
                            it == 200 -> {
                                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
                                fragmentManager!!.popBackStack()
                            }
                            it == 400 -> showDialog(getString(R.string.txt_error_data))
                            it == 403 -> showDialog(getString(R.string.error_auto_republish_block))
                            it == 550 -> showDialog(getString(R.string.dialog_internet_error))
                            it == 500 -> showDialog(getString(R.string.message_error_server))
                            else -> showDialog(getString(R.string.txt_error_data))
                        }
                        mLoader.visibility = View.GONE
                    })
                }
            }
        }else {
            getAutoRep()
        }

    }

    /**
     * Only checks when the switch is on: it needs at least one weekday and either a time range or
     * at least one chip. When both are missing the two messages are combined.
     */
    private fun verifyInputData(): Boolean {
        var verify = true
        val autorepublish = tempUpdate?.autorepublish

        if (mSwActivation.isChecked) {
            if (weekDays.noDaySelected() && autorepublish?.fromHour == null && autorepublish?.toHour == null && getArrayTimes().size == 0) {
                verify = false
                Toast.makeText(activity,getString(R.string.error_nothing_rep) + "\n" + getString(R.string.error_day_rep),Toast.LENGTH_LONG).show()
            }
            else if (weekDays.noDaySelected()) {
                verify = false
                Toast.makeText(activity,getString(R.string.error_day_rep),Toast.LENGTH_LONG).show()
            }
            else if (autorepublish?.fromHour == null && autorepublish?.toHour == null && getArrayTimes().size == 0) {
                verify = false
                Toast.makeText(activity,getString(R.string.error_nothing_rep),Toast.LENGTH_LONG).show()
            }
        }
        return verify
    }

    private fun showDialog(message: String) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.attention)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.Done) { dialog, _ ->
            dialog.dismiss()
        }
        // Kept in a field so onPause can dismiss it.
        alertDialog = builder.create()
        alertDialog?.show()
    }

    @OnClick(R.id.back)
    fun onClickOnBack(){
        fragmentManager!!.popBackStack()
    }

    @SuppressLint("SetTextI18n")
    override fun onClickPositive(posStart: Int, posEnd: Int, itemStart: String?, itemEnd: String?) {
        mEvTime.setText("$itemStart - $itemEnd")
        val autorepublish = tempUpdate?.autorepublish
        if (autorepublish!=null) {
            if (autorepublish.interval == null ) {
                autorepublish.interval = 1440
            }
            autorepublish.fromHour = posStart
            autorepublish.toHour = posEnd + 1
            tempUpdate?.autorepublish = autorepublish
        }
        generateChips(tempUpdate!!)
        mEvTime.isEnabled = true
    }

    @SuppressLint("SetTextI18n")
    override fun onClickPositive(selectPos: Int, itemEnd: String?) {
        selectedPosition = selectPos
        tempUpdate?.autorepublish?.interval = convertPositionToInterval(selectedPosition)
        mEvInterval.setText(itemEnd)
        mEvTime.isEnabled = true
        if (tempUpdate?.autorepublish?.fromHour == null && tempUpdate?.autorepublish?.toHour == null){
            tempUpdate?.autorepublish?.fromHour = 8
            tempUpdate?.autorepublish?.toHour = 23
            mEvTime.setText(convertToString(tempUpdate?.autorepublish?.fromHour!! * 60) + " - " + convertToString(tempUpdate?.autorepublish?.toHour!! * 60))
        } else {
            mEvTime.setText(convertToString(tempUpdate?.autorepublish?.fromHour!! * 60) + " - " + convertToString(tempUpdate?.autorepublish?.toHour!! * 60))
        }
        generateChips(tempUpdate!!)
    }

    /**
     * Reads the days from the picker rather than the callback argument, stores them in server
     * numbering in tempUpdate and updates the weekly cost.
     */
    override fun onChange(view: View?, clickedDayOfWeek: Int, selectedDays: MutableList<Int>?) {
        val days : MutableList<Int>? = weekDays.selectedDays
        val weekdaysConverted = convertWeekDay(days!!)
        tempUpdate?.autorepublish?.weekdays = weekdaysConverted
        setMoneyPerDay()
    }

    /**
     * Maps minutes to an index in R.array.interval; any value outside the table gives -1.
     */
    private fun convertIntervalToPosition(interval: Int): Int {
        var pos = -1
        when(interval){
            30   -> pos = 0
            60   -> pos = 1
            120  -> pos = 2
            180  -> pos = 3
            240  -> pos = 4
            360  -> pos = 5
            480  -> pos = 6
            720  -> pos = 7
            1440 -> pos = 8
        }
        return pos
    }

    /**
     * Inverse of convertIntervalToPosition; unknown positions give -1.
     */
    private fun convertPositionToInterval(pos: Int): Int {
        var interval = -1
        when(pos){
            0 -> interval = 30
            1 -> interval = 60
            2 -> interval = 120
            3 -> interval = 180
            4 -> interval = 240
            5 -> interval = 360
            6 -> interval = 480
            7 -> interval = 720
            8 -> interval = 1440
        }
        return interval
    }
}
