/*
 * Lists one user's ads in a vertical list that grows page by page. onCreateView inflates the
 * layout, binds views with ButterKnife and reads the user id. onActivityCreated builds the adapter
 * over adsList, requests page 1 and attaches an endless scroll listener that asks for later pages.
 * Each page is appended to adsList, which the adapter reads directly. A click does not open the ad
 * here but sends its id as a local broadcast with action "broadcast_filter_profile".
 */
package md.simpals.md999.fragments.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import md.simpals.md999.R
import md.simpals.md999.adapter.profile.ProfileAdsAdapter
import md.simpals.md999.controller.EndlessRecyclerViewScrollListener
import md.simpals.md999.model.Ad
import md.simpals.md999.rest.API
import md.simpals.md999.views.SpacesItemDecoration

class ProfileAdsFragment : Fragment()  {
    /**
     * Read from ARG_UERID in onCreateView and passed to getInfoProfile on each page request.
     */
    var idUser: String? = null
    var adapter: ProfileAdsAdapter? = null
    lateinit var rootView: View
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    @BindView(R.id.adsList)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.loader)
    lateinit var mLoader: RelativeLayout

    /**
     * Shown when the first page returns no ads or any request fails.
     */
    @BindView(R.id.tv_empty_profile)
    @Nullable
    lateinit var mTvEmpty: TextView

    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The same list object is handed to the adapter, so appending here plus notifyDataSetChanged
     * is how new pages reach the screen.
     */
    var adsList: MutableList<Ad> = mutableListOf()

    companion object {
        const val ARG_UERID = "id"
        fun newInstance(userId: String): ProfileAdsFragment {
            val fragment = ProfileAdsFragment()
            val args = Bundle()
            args.putString(ARG_UERID, userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        rootView = inflater.inflate(R.layout.fragment_tab_ads, container, false);
        ButterKnife.bind(this, rootView);
        idUser = arguments?.getString(ARG_UERID)
        return rootView
    }

    @SuppressLint("WrongConstant")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Emptied first so that running this again does not append the pages on top of the old
        // ones.
        adsList.clear()
        mRecyclerView.setHasFixedSize(true)
        // Orientation 1 is LinearLayoutManager.VERTICAL; passing the literal is what the
        // WrongConstant suppression covers.
        linearLayoutManager = LinearLayoutManager(activity, 1, false)
        mRecyclerView.layoutManager = linearLayoutManager
        adapter = ProfileAdsAdapter(activity!!, adsList)
        mRecyclerView.addItemDecoration(SpacesItemDecoration(10))
        mRecyclerView.adapter = adapter
        adapter!!.setOnItemClickListener(onItemClickListener)
        // Page 1 is requested directly; the scroll listener only handles the pages after it.
        requestInfo(1)
        detectEndScroll()
    }

    private val onItemClickListener = object : ProfileAdsAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // position indexes adsList directly, which matches the adapter because both share that
            // list.
            val intent1 = Intent("broadcast_filter_profile")
            intent1.putExtra("ad_info_favorits", adsList[position].adId)
            LocalBroadcastManager.getInstance(activity!!).sendBroadcast(intent1)
        }
    }

    private fun detectEndScroll() {
        scrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Requests the page after the one number the listener passes in.
                requestInfo(page + 1)
            }
        }
        mRecyclerView.addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
    }

    @SuppressLint("CheckResult")
    private fun requestInfo(page: Int) {
        // Pages are requested 30 ads at a time, with page and size sent as strings.
        API.Factory
        .create()
            .getInfoProfile(idUser, page.toString(), "30")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ profile ->
                if (profile.ads.isEmpty() && adsList.isEmpty()) {
                    // Reached only when this page is empty and nothing has been loaded yet; an
                    // empty later page changes nothing but the loader.
                    mTvEmpty.visibility = View.VISIBLE
                } else if (profile.ads.isNotEmpty()) {
                    mTvEmpty.visibility = View.GONE
                    adsList.addAll(profile.ads)
                    adapter!!.notifyDataSetChanged()
                }
                mLoader.visibility = View.GONE
            },
                    {
                        // A failure shows the empty text, while any ads already in adsList stay in
                        // the list.
                        mLoader.visibility = View.GONE
                        mTvEmpty.visibility = View.VISIBLE
                    })
    }
}
