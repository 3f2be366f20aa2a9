/*
 * Runs a wallet screen with a header, a balance line filled from a remote call, and a two-tab
 * pager whose pages are nested fragments. onCreate loads the stored user. onCreateView then
 * inflates the layout once, binds the views, sets the header, builds the tabs and requests the
 * balance with the user's token. A pair of listeners keeps tab taps and page swipes in step, and
 * the wallet button swaps the whole screen for another fragment on the back stack.
 */
package md.simpals.md999.fragments.wallet;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.wallet.RequestWallet;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.CustomViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentWallet extends Fragment {

    /**
     * Root view kept across view recreation; a non-null value means setup has already run, and
     * onCreateView hands it back unchanged.
     */
    View inflatedView = null;

    @BindView(R.id.viewpager)
    protected CustomViewPager viewPager;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.title_filter)
    protected TextView mTvTitle;
    @BindView(R.id.iv_btn_back)
    protected ImageView mIvButtonBack;
    @BindView(R.id.tv_count_pay)
    protected TextView mTvMoney;
    @BindView(R.id.button_back)
    protected LinearLayout mIvLeftMenu;

    /**
     * Read in onCreate, so it is set before onCreateView needs its token.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, binding, tab setup and the balance request run only once per instance.
        // When the screen comes back from the back stack, the cached
        // inflatedView is returned as is, so tabs are not added again and the balance is not
        // fetched again.
        if (inflatedView == null) {
            inflatedView = inflater.inflate(R.layout.fragment_wallet_design, container, false);
            ButterKnife.bind(this, inflatedView);
            setView();

            initTabLayout();
            // The balance request is keyed by the user's token.
            getChash(user.getToken());
        }
        return inflatedView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getActivity());
    }

    void initTabLayout() {
        Resources resources = getResources();
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.Income).toUpperCase()));
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.Outcome).toUpperCase()));

        // Uses the child fragment manager because the pages live inside this fragment; the count
        // comes from the tabs just added, so it is 2.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // This listener moves the tab indicator when the user swipes, and the tab listener below
        // moves the pager when a tab is tapped, so the two stay in sync both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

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

    /**
     * Creates a page fragment for each position on demand; the page count is whatever was passed
     * in, so it must not exceed the positions getItem handles.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int mNumOfTabs) {
            super(fm);
            this.mNumOfTabs = mNumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new FragmentInComing();
                case 1:
                    return new FragmentOutComing();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }


    void setView() {
        mTvTitle.setText(getResources().getString(R.string.wallet));
        // The back slot shows a drawer toggle icon, matching closeFragment, which opens the drawer
        // instead of going back.
        mIvButtonBack.setImageResource(R.drawable.ic_togle);
    }

    void getChash(String UserEmail) {
        if (UserEmail != null) {
            Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_URL);
            API api = retrofit.create(API.class);
            api.getChash(UserEmail).enqueue(new Callback<RequestWallet>() {
                @Override
                public void onResponse(Call<RequestWallet> call, Response<RequestWallet> response) {
                    RequestWallet chashWallet = response.body();
                    if (response.code() == 200) {
                        // Formats with grouping and two decimals in the default locale; for
                        // example, a cash value of 1234.5 gives "1,234.50 MDL" in an English
                        // locale.
                        String chashWalletValue = String.format("%,.2f MDL", chashWallet.getResponse().getCash());
                        mTvMoney.setText(chashWalletValue);
                    } else {
                        // Any status other than 200 shows a fixed zero balance instead of a server
                        // value.
                        mTvMoney.setText("0,00 MDL");
                    }
                }

                @Override
                public void onFailure(Call<RequestWallet> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including a return from the back stack; the cast needs the host to
        // be Activity_Md999.
        super.onResume();
        ((Activity_Md999) getActivity()).getSupportActionBar().hide();
    }

    @OnClick(R.id.button_back)
    public void closeFragment() {
        ((Activity_Md999) getActivity()).openDrawer();
    }

    @OnClick(R.id.btn_wallet)
    public void moveItemWallet() {
        changeNestedFragment(new FragmentSublimentItem());
    }

    /**
     * Replaces the host container through the parent fragment manager and records the change on
     * the back stack, so Back restores this fragment, which then reuses its cached view.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
