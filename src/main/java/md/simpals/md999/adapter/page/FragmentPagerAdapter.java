/*
 * Supplies a pager with three pages, each a new FragmentNewMyAds built from a page number and a
 * list of ad status strings chosen by position. Tab titles come from the array given to the
 * constructor. As a FragmentStatePagerAdapter it may destroy pages and rebuild them, so getItem
 * can run more than once for the same position.
 */
package md.simpals.md999.adapter.page;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import md.simpals.md999.mvvm.ui.fragment.myads.FragmentNewMyAds;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final int PAGE_COUNT = 3;
    private String[] tabTitles;


    public FragmentPagerAdapter(FragmentManager fm, Context context,String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }


    @Override
    public Fragment getItem(int position) {
        ArrayList<String> postsAd = new ArrayList<>();
        postsAd.clear();
        // Position 0 gets an empty list, position 1 gets only "public", and position 2 gets the
        // five other statuses. For example, position 2 calls newInstance(3, [blocked,
        // blocked_commercial, need_pay, hidden, expired]).
        if (position == 1) {
            postsAd.add("public");

        } else if (position == 2) {
            postsAd.add("blocked");
            postsAd.add("blocked_commercial");
            postsAd.add("need_pay");
            postsAd.add("hidden");
            postsAd.add("expired");
        } else {
            postsAd.clear();
        }
        return FragmentNewMyAds.newInstance(position + 1, postsAd);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs at least three entries, or asking for a later page's title throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
