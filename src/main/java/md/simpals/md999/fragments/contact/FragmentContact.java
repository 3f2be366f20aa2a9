/*
 * Shows the contacts screen: a titled header with a back button above a two-tab pager, where the
 * first tab holds FragmentTab1 and the second FragmentTab2. onCreateView inflates the layout and
 * binds the views through ButterKnife before it sets the title and builds the tabs, so the bound
 * fields exist when setView and initTabLayout run. Tab clicks move the pager, and pager changes
 * move the tab indicator, which keeps the two in step.
 */
package md.simpals.md999.fragments.contact;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.views.CustomViewPager;

public class FragmentContact extends Fragment {

    @BindView(R.id.title_filter)
    TextView mTvTitle;
    @BindView(R.id.button_back)
    LinearLayout mIvLeftMenu;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        setView();
        initTabLayout();
        return view;
    }

    private void initTabLayout() {
        Resources res = getResources();
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.text_contact1)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.text_contact2)));

        viewPager.setPagingEnabled(false);

        // The page count is read from the tab count after both addTab calls, so it is 2. The child
        // fragment manager nests the tab pages inside this fragment.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Only selection is handled: picking a tab shows the page at the same index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setView(){
        mTvTitle.setText(getResources().getString(R.string.Contacts));
    }
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        /**
         * Position 0 yields FragmentTab1 and position 1 yields FragmentTab2. With a count of 2,
         * the pager asks only for these two positions.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentTab1();
                case 1:
                    return new FragmentTab2();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
    /**
     * Closes the screen by passing the back-button tap to the host activity's back handling.
     */
    @OnClick(R.id.button_back)
    public void closeFragment(){
        getActivity().onBackPressed();
    }
}
