/*
 * Shows a user profile screen with a tab pager and a popup menu. It opens an ad screen when a
 * local broadcast names one. onCreate reads the profile id from the arguments, loads the logged-in
 * user and a visit flag through StringUtil, starts the profile request and registers the receiver;
 * onDestroy unregisters it. The request stores its response in resultUser, which the popup menu
 * reads to pick its item titles. Clicks on the block label add or remove the viewed id in a JSON
 * list saved in shared preferences under "v_l_t_l".
 */
package md.simpals.md999.fragments.profile

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import md.simpals.md999.R
import md.simpals.md999.adapter.page.PageAdapterProfile
import md.simpals.md999.fragments.ads.FragmentShowAd
import md.simpals.md999.model.profile.RequestUserProfile
import md.simpals.md999.model.userData.User
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API
import md.simpals.md999.views.CircleImageView

/**
 * Create this fragment through newInstance so userId is present, because initTab dereferences it
 * with !! and throws when it is null.
 */
class ProfileFragment : Fragment() {


    /**
     * Id of the profile being shown, from the ARG_PARAM1 argument; it is sent with the request and
     * compared with the logged-in account id.
     */
    private var userId: String? = null
    private var mViewPager: ViewPager? = null
    /**
     * Logged-in user from StringUtil; when it is null, requestInfo sends an empty token and the
     * popup menu disables both items.
     */
    private var user: User? = null
    private var mParam2: String? = null
    /**
     * Visit flag from StringUtil; when it is true, setUserInfo also shows the block label.
     */
    private var viewUser = false
    /**
     * Set asynchronously by requestInfo on the main thread; it stays null until a response
     * arrives, and also if the request fails.
     */
    private var resultUser: RequestUserProfile? = null

    @BindView(R.id.userPhoto)
    lateinit var mIvAvatar: CircleImageView

    @BindView(R.id.tabs)
    lateinit var tabLayout: TabLayout

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives the view. On the
     * matching action it opens the ad whose id is in the "ad_info_favorits" extra; a missing extra
     * throws at the !!.
     */
    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if ("broadcast_filter_rage" == intent.action) {
                loadFrag(intent.getStringExtra("ad_info_favorits")!!)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (arguments != null) {
            userId = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
        user = StringUtil.getUser(this.activity!!)
        viewUser = StringUtil.getVisit(activity)
        // The request starts before any view exists, and its callback only stores the result, so
        // completion never touches views.
        requestInfo()
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_filter_rage")
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver, intentFilter)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_profile2, container, false)
        ButterKnife.bind(this, view)
        // Tabs are built whenever the pager in this view has not been set up yet.
        if (mViewPager == null || view.findViewById<View>(R.id.pager) !== mViewPager) {
            initTab(view)
        }
        return view
    }

    private fun showPopupMenu(v: View) {
        val popupMenu = if (activity != null) PopupMenu(activity!!, v) else null
        val menuInflater = popupMenu?.menuInflater
        menuInflater?.inflate(R.menu.popup_profile_reciver, popupMenu!!.menu)
        val followed = popupMenu!!.menu.findItem(R.id.subscribe_user)
        val sendMessage = popupMenu.menu.findItem(R.id.write_message)

        // While resultUser is not set, with no logged-in user, or on the user's own profile, both
        // items are disabled.
        if (this.resultUser?.isSubscribed == false && user != null && userId!= user!!.account.userId) {
            followed.title = getString(R.string.txt_subscribe_user)
        }else if (this.resultUser?.isSubscribed == true && user != null && userId!= user!!.account.userId) {
            followed.title = getString(R.string.txt_unsubscribe_to_user)
        }else{
            followed.isEnabled = false
            sendMessage.isEnabled = false
        }
        // Returning true marks every click as handled.
        popupMenu
                .setOnMenuItemClickListener { item ->

                    when (item.itemId) {
                        R.id.subscribe_user -> Toast.makeText(activity, "subscribe_user", Toast.LENGTH_SHORT).show()
                        R.id.write_message -> Toast.makeText(activity, "subscribe_user", Toast.LENGTH_SHORT).show()
                    }

                    true
                }

        popupMenu.show()
    }

    override fun onDestroy() {
        // The null check skips unregistering when the fragment is already detached, since
        // LocalBroadcastManager needs a context.
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    private fun requestInfo() {
        val api = API.Factory.create()

        // subscribeOn runs the call on the io scheduler and observeOn delivers the result on the
        // main thread; errors are only printed, leaving resultUser unchanged.
        api.getInfoProfile(userId, user?.token ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            resultUser = it
                        }, {
                    it.printStackTrace()
                }
                )
    }

    private fun initTab(rootView: View) {
        // The pager is kept in a field so that onCreateView can compare it with the pager in a
        // newly inflated view.
        mViewPager = rootView.findViewById<View>(R.id.pager)!! as ViewPager


        val adapter = PageAdapterProfile(fragmentManager!!,
                activity!!, userId!!)

        if (mViewPager != null) {
            mViewPager!!.adapter = adapter
        }
        tabLayout.addTab(tabLayout.newTab().setText("Ads"))
        tabLayout.addTab(tabLayout.newTab().setText("Info"))
        tabLayout.setupWithViewPager(mViewPager)
    }

    @SuppressLint("SetTextI18n")
    private fun setUserInfo(info: RequestUserProfile) {
        // The avatar URL is the media base, then the fixed avatars/200x200/ path, then the avatar
        // name. requireView means this must run while the view exists.
        Picasso.get()
                .load(StringUtil.SIMPALS_MEDIA + "avatars/200x200/" + info.userInfo.avatar)
                .into(mIvAvatar)

        val name = requireView().findViewById<TextView>(R.id.tv_name)
        name.text = info.userInfo.login
        val dateCreate = requireView().findViewById<TextView>(R.id.tv_date_create)
        // The creation date is formatted by StringUtil.convertDate with a day.month.year pattern
        // and placed after the registration label.
        dateCreate.text = getString(R.string.data_register) + " " + StringUtil.convertDate(info.userInfo.createdDate, "dd.MM.yyyy")
        if (viewUser) {
            showBlok(info.userInfo.userId)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showBlok(useridT: String) {
        // The label shows the id when it is in the stored list and the ":User--" marker otherwise;
        // onClickText reads that text back as the toggle state.
        val blockTV = requireView().findViewById<TextView>(R.id.tv_block)
        blockTV.visibility = View.VISIBLE
        val storedUserIds = StringUtil.getSharePrefListView(context)

        if (storedUserIds.contains(useridT)) {
            requireView().findViewById<TextView>(R.id.tv_block).text = useridT
        } else {
            requireView().findViewById<TextView>(R.id.tv_block).text = ":User--"
        }

    }

    @OnClick(R.id.tv_block)
    @SuppressLint("SetTextI18n")
    fun onClickText() {
        val storedUserIds = StringUtil.getSharePrefListView(context)
        val gson = Gson()
        // The marker means the id is not stored, so it is added; any other text means it is
        // stored, so it is removed.
        if (requireView().findViewById<TextView>(R.id.tv_block)?.text == ":User--") {
            if (userId != null) {
                storedUserIds.add(userId!!)
            }
            val json = gson.toJson(storedUserIds)
            // The whole list is serialized again with Gson and written back under the same key,
            // replacing the earlier value.
            StringUtil.saveSharePreference("v_l_t_l", json, activity)
            requireView().findViewById<TextView>(R.id.tv_block).text = userId
            Toast.makeText(activity, json, Toast.LENGTH_LONG).show()
        } else {
            storedUserIds.remove(userId)
            val json = gson.toJson(storedUserIds)
            StringUtil.saveSharePreference("v_l_t_l", json, activity)
            requireView().findViewById<TextView>(R.id.tv_block)?.text = ":User--"
            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show()
        }
    }

    @OnClick(R.id.ib_menu)
    fun onClickMenu(v: View) {
        showPopupMenu(v)
    }

    @OnClick(R.id.ib_back)
    fun onClickBack() {
        // Returns to the previous back stack entry of the manager that hosts this fragment.
        fragmentManager!!.popBackStack()
    }

    /**
     * Replaces the container with an ad screen for idAds and adds the transaction to the back
     * stack, so pressing back returns here.
     */
    fun loadFrag(idAds: String) {

        val bundle = Bundle()
        bundle.putString("idAds", idAds)

        val fragment = FragmentShowAd()
        fragment.arguments = bundle

        fragmentManager!!
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack("1").commit()
    }


    companion object {
        private const val ARG_PARAM1 = "userLogin"
        private const val ARG_PARAM2 = "companionId"


        /**
         * param1 becomes userId and param2 becomes mParam2; both are read back in onCreate.
         */
        fun newInstance(param1: String, param2: String): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
