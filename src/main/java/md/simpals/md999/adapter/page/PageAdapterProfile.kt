/*
 * Feeds a two-tab profile pager: page 0 lists the user's ads and page 1 shows their info, with
 * titles from string resources in the same order.
 */
package md.simpals.md999.adapter.page

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import md.simpals.md999.R
import md.simpals.md999.fragments.profile.ProfileAdsFragment
import md.simpals.md999.fragments.profile.ProfileInfoFragment

/**
 * The pager may destroy and recreate its fragments, so userId is passed in each fragment's
 * arguments under "id", which survive recreation.
 */
class PageAdapterProfile(fm: FragmentManager, private val context: Context,val userId:String) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val myFragment = ProfileAdsFragment()
                val bundle = Bundle()
                bundle.putString("id", userId)
                myFragment.arguments = bundle
                return myFragment
            }
            1 -> {
                val myFragment = ProfileInfoFragment()
                val bundle = Bundle()
                bundle.putString("id", userId)
                myFragment.arguments = bundle
                return myFragment
            }
            else -> ProfileInfoFragment.newInstance("")
        }

    }

    /**
     * With the count fixed at two, getItem and getPageTitle only receive positions 0 and 1, and
     * their fallback branches are not reached.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.Ads)
            1 -> context.getString(R.string.Info)
            else -> null
        }
    }
}
