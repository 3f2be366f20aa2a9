/*
 * Shows a user's profile details as rows in a RecyclerView. The user ID arrives through the
 * arguments Bundle set by newInstance. Once the activity is created, the list and adapter are set
 * up and the profile request starts: it runs on the IO scheduler and delivers its result on the
 * main thread. Each response rebuilds infoUserList and hands it to the adapter, and the
 * subscription is disposed when the view is destroyed.
 */
package md.simpals.md999.fragments.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import md.simpals.md999.R
import md.simpals.md999.adapter.profile.ProfileInfoAdapter
import md.simpals.md999.model.profile.CustomInfo
import md.simpals.md999.model.profile.RequestUserProfile
import md.simpals.md999.model.profile.UserInfo
import md.simpals.md999.model.userData.User
import md.simpals.md999.other.StringUtil
import md.simpals.md999.rest.API

class ProfileInfoFragment : Fragment() {
    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    /**
     * The adapter receives this same list instance at creation and again through setList, so
     * rebuilding it in place changes what the adapter holds.
     */
    private val infoUserList: MutableList<CustomInfo> = ArrayList()
    private var idUser: String? = null
    var user: User? = null
    var adapter: ProfileInfoAdapter? = null
    private var disposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before any request runs, so addInList can compare IDs; if it is null, no chat row
        // is added.
        user = StringUtil.getUser(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_info, container, false)
        ButterKnife.bind(this, view)
        // If the argument is missing, idUser stays null and null is passed to getInfoProfile.
        idUser = arguments?.getString(ARG_UERID)
        return view
    }

    @SuppressLint("WrongConstant")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mRecyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        // activity!! throws if the fragment is not attached.
        adapter = ProfileInfoAdapter(activity!!, infoUserList)
        mRecyclerView.setAdapter(adapter)
        // Must come after the adapter is created, because addInList dereferences adapter with !!.
        requestInfo()
    }

    override fun onDestroyView() {
        // Disposing here stops the subscriber from calling getString or the adapter after the view
        // is gone.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    fun changeNestedFragment(fragment: Fragment) {
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    @SuppressLint("CheckResult")
    private fun requestInfo() {
        // On success, idUser is replaced by the userId from the response.
        disposable = API.Factory.create().getInfoProfile(idUser, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { profile: RequestUserProfile ->
                            idUser = profile.userInfo.userId
                            addInList(profile.userInfo)
                        }
                ) { e: Throwable -> e.printStackTrace() }
    }

    /**
     * Rows from an earlier response are cleared first, so a second response does not duplicate them.
     */
    private fun addInList(info: UserInfo) {
        infoUserList.clear()
        // Any sex value other than "m", "f" or "u" leaves this null, so the Sex row gets a null
        // value.
        var sex: String? = null
        if (info.sex == "m") {
            sex = getString(R.string.SexMale)
        } else if (info.sex == "f") {
            sex = getString(R.string.SexFemale)
        } else if (info.sex == "u") {
            sex = getString(R.string.SexNotSet)
        }
        infoUserList.add(CustomInfo(getString(R.string.Sex), sex, 0, null))
        infoUserList.add(CustomInfo(getString(R.string.Pseudonim), info.login, 0, null))
        // A birthdate of 0 is treated as unset and the row is omitted.
        if (info.birthdate != 0L) {
            infoUserList.add(
                    CustomInfo(
                            getString(R.string.birth_date),
                            StringUtil.convertDate(info.birthdate, "MM/dd/yyyy"), 0, null)
            )
        }
        // One row is added per phone, with type 1 and the phone icon; an empty phone list adds
        // none.
        for (phone in info.phones) {
            infoUserList.add(CustomInfo(phone.phoneNumber, sex, 1, R.drawable.ic_phone))
        }
        // Offer the chat entry only when viewing another user's profile
        if (user != null && info.userId != user!!.account.userId) {
            infoUserList.add(CustomInfo(getString(R.string.txt_bottom_chat), sex, 2, R.drawable.ic_msg))
        }
        adapter!!.setList(infoUserList)
    }

    companion object {
        /**
         * Shared key: newInstance writes it and onCreateView reads it.
         */
        const val ARG_UERID = "id"
        fun newInstance(userId: String): ProfileInfoFragment {
            val args = Bundle()
            args.putString(ARG_UERID, userId)
            val fragment = ProfileInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
