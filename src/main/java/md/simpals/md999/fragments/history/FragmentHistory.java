/*
 * Shows a history screen with two tabs, one for ads and one for searches, in a swipeable pager
 * that stays in step with a tab strip, plus a delete button in the toolbar. The root view is
 * inflated once and kept in a field, so later onCreateView calls reuse it together with its tabs
 * and pager adapter. Tapping delete opens a confirmation dialog from DialogFactory. Confirming
 * sends one delete request per history category with the token of the user loaded in onCreate, and
 * a 200 reply for the viewed-ads category gives the pager a new adapter so both tabs are rebuilt.
 */
package md.simpals.md999.fragments.history;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.CustomViewPager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentHistory extends FragmentBase implements DialogFactory.InterfaceDialog {
    
    /**
     * Set in onCreate by casting the host activity, so the host must be an Activity_Md999.
     */
    public Activity_Md999 activity_md999;
    
    /**
     * Supplies the token for the delete requests, so it must be non-null before itemConfirm runs.
     */
    private User user;
    
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    
    /**
     * Cached root view; it is null until the first onCreateView call.
     */
    private View view = null;
    
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds the fields, enables the menu and adds the tabs, so
        // the tabs are added once per fragment instance even if the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_history_r, container, false);
            ButterKnife.bind(this, view);
            setHasOptionsMenu(true);
            initTabLayout();
        }
        return view;
    }
    
    
    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        // Added without an explicit id, so the item gets id 0, which is the case
        // onOptionsItemSelected matches.
        menu.add("remove").setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
    }
    
    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        
        // Id 0 is the delete item added in onCreateOptionsMenu; every other id is passed to the
        // superclass.
        switch (item.getItemId()) {
            case 0:
                onClickMenu();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity_md999 = (Activity_Md999) getActivity();
        user = StringUtil.getUser(getActivity());
        
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    //Open confirmation dialog
    private void onClickMenu() {
        assert getActivity() != null;
        // Passing this as the listener routes the dialog's confirm and cancel actions to
        // itemConfirm and cancel. The dialog is then read from the static
        // DialogFactory.alertDialog and shown only if one was set.
        DialogFactory.confirmationDialog(
                getActivity(),
                getString(R.string.dialog_message_delete_msg), this);
        if (DialogFactory.alertDialog != null) {
            DialogFactory.alertDialog.show();
        }
    }
    
    //Action click "DELETE" in dialog
    @Override
    public void itemConfirm() {
        // Both requests are sent asynchronously and on their own, so their replies can arrive in
        // either order; only the viewed_ads reply refreshes the pager.
        deleteHistorySearch("search_queries");
        deleteHistorySearch("viewed_ads");
    }
    
    @Override
    public void itemSelect(int position, String item) {
    
    }
    
    @Override
    public void cancel() {
    
    }
    
    @Override
    public void onResume() {
        super.onResume();
        //title in toolbar
        ActionBarWithToggle();
    }
    
    private void ActionBarWithToggle() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        ActionBar actionBar = (((Activity_Md999) getActivity()).getSupportActionBar());
        assert actionBar != null;
        actionBar.setTitle(R.string.history);
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_togle);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Closes the confirmation dialog, which is held in a static field, when the fragment
        // pauses so it does not stay open over another screen.
        if (DialogFactory.alertDialog != null) {
            DialogFactory.alertDialog.dismiss();
        }
    }
    
    private void initTabLayout() {
        Resources res = getResources();
        // Each plain tab text gets a two-space prefix; the custom views set next repeat the same
        // text.
        tabLayout.addTab(tabLayout.newTab().setText("  " + res.getString(R.string.Ads)));
        tabLayout.addTab(tabLayout.newTab().setText("  " + res.getString(R.string.Search)));
        // Must run after both addTab calls, because the helpers find the tabs by index 0 and 1.
        setLayoutCustom1(res);
        setLayoutCustom2(res);
        // The page count comes from the tab count, two, so pages and tabs match one to one. The
        // page listener moves the tab selection on swipes, and the tab listener below moves the
        // pager when a tab is tapped.
        viewPager.setAdapter(new PagerAdapter(getFragmentManager(), tabLayout.getTabCount()));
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
    
    @SuppressLint("SetTextI18n")
    private void setLayoutCustom1(Resources res) {
        // The layout is inflated with no parent, and only its tabContent TextView becomes tab 0's
        // custom view.
        LinearLayout section_lable = (LinearLayout) LayoutInflater.
                from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tab_one = section_lable.findViewById(R.id.tabContent);
        tab_one.setText("  " + res.getString(R.string.Ads));
        assert tabLayout.getTabAt(0) != null;
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tab_one);
    }
    
    @SuppressLint("SetTextI18n")
    private void setLayoutCustom2(Resources res) {
        // Same steps as setLayoutCustom1, applied to tab 1 with the search label.
        LinearLayout section_lable = (LinearLayout) LayoutInflater.
                from(getActivity()).inflate(R.layout.custom_tab, null);
        TextView tab_two = section_lable.findViewById(R.id.tabContent);
        tab_two.setText("  " + res.getString(R.string.Search));
        assert tabLayout.getTabAt(1) != null;
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tab_two);
    }
    
    private void deleteHistorySearch(final String category) {
        // Builds a new Retrofit instance and API proxy on every call, using the API base constant
        // from StringUtil.
        Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        Call<Void> call = api.deleteHistory(category, user.getToken());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {
                // Only a 200 reply for viewed_ads changes the screen; other codes and onFailure
                // leave it unchanged.
                if (response.code() == 200) {
                    if (category.equals("viewed_ads")) {
                        // A limit of 2 keeps both pages alive. The new adapter makes the pager ask
                        // getItem for new tab fragments, and each new FragmentTabAds loads page 1
                        // again in its onCreate.
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setAdapter(new PagerAdapter(getFragmentManager(), tabLayout.getTabCount()));
                    }
                }
            }
            
            @Override
            public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {
            
            }
        });
    }
    
    /**
     * Position 0 gives the viewed-ads tab and position 1 the search tab; any other position
     * returns null, so the count passed in must not be more than 2.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        
        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }
        
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentTabAds();
                case 1:
                    return new FragmentTabSearch();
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
     * Both FragmentBase hooks are left empty here.
     */
    @Override
    protected void ProgressLoad() {
        
    }
    
    @Override
    protected void lazyLoad() {
        
    }
    
}
