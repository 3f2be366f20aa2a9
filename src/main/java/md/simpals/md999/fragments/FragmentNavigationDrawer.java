package md.simpals.md999.fragments;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import md.simpals.md999.R;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.UnwatchedItemsRegister;
import md.simpals.md999.other.actionbar_adons.CustomActionBarDrawerToogle;
import md.simpals.md999.views.CircleImageView;

/**
 * Side drawer that builds one menu row per title and routes clicks to the host activity, which
 * must implement NavigationDrawerCallbacks (checked in onAttach).
 */
public class FragmentNavigationDrawer extends FragmentBase implements View.OnClickListener {

    /**
     * These values are row positions in the title and icon arrays and also the view ids the rows
     * get in onCreateView, so MENU_MESSAGES = 4 is the fifth row.
     */
    public final static int MENU_WALLET = 2;
    public final static int MENU_MESSAGES = 4;
    public final static int MENU_NOTIFICATIONS = 5;
    public final static int MENU_LOG_IN__LOG_OUT = 10;
    @BindView(R.id.img_user_photo)
    CircleImageView imageUser;
    String[] menuTitleResources;
    /**
     * Must stay the same length and order as the titles, because createItemView reads both arrays
     * with the same position.
     */
    final int[] menuImageResources_white =
            {
                    R.drawable.ic_menu_home,
                    R.drawable.ic_menu_addad,
                    R.drawable.ic_menu_wallet,
                    R.drawable.ic_menu_myads,
                    R.drawable.ic_menu_messages,

                    R.drawable.ic_menu_notifications,
                    R.drawable.ic_menu_subscribe,
                    R.drawable.ic_menu_history,
                    R.drawable.ic_menu_favorites,
                    R.drawable.ic_menu_settings,
                    R.drawable.ic_menu_login,
            };


    private DrawerLayout mDrawerLayout;
    private LinearLayout layout_navigation;
    private ActionBarDrawerToogleWithUnreadItemsIndicator mDrawerToggle;
    private View layout_drawer;
    private NavigationDrawerCallbacks mCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNameItemMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    void initNameItemMenu() {
        Resources resources = getActivity().getResources();
        try {
            // If the array lookup throws, the hard-coded list below is used instead; it has 11
            // entries to match the 11 icons.
            menuTitleResources = resources.getStringArray(R.array.drawerFragment);
        } catch (Exception e) {
            menuTitleResources = new String[]{
                    resources.getString(R.string.home),
                    resources.getString(R.string.addad),
                    resources.getString(R.string.wallet),
                    resources.getString(R.string.myads),
                    resources.getString(R.string.messages),

                    resources.getString(R.string.notifications),
                    resources.getString(R.string.menu_abonament),
                    resources.getString(R.string.history),

                    resources.getString(R.string.favorites),
                    resources.getString(R.string.settings),
                    resources.getString(R.string.log_in),
            };
        }
    }

    @Override
    public void onDestroyView() {
        layout_drawer = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // onDestroyView clears layout_drawer, so every new view lifecycle inflates and binds a
        // fresh layout here.
        if (layout_drawer == null) {
            layout_drawer = inflater.inflate(R.layout.fragment_navigationdrawer, container, false);
            ButterKnife.bind(this, layout_drawer);

            // consume all touches on the drawer so they don't reach the views behind it
            if (!(layout_drawer instanceof ScrollView))
                layout_drawer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });


            layout_navigation = (LinearLayout) layout_drawer.findViewById(R.id.layout_navigation);
            for (int i = 0; i < menuTitleResources.length; i++) {
                View menuView = createItemView(i);
                // A row's id is its position, which lets selectItem and setMenuItemSubtitle find
                // it with findViewById(position).
                menuView.setId(i);
                final int position = i;
                menuView.setOnClickListener(v -> selectItem(position));
                layout_navigation.addView(menuView);

                // A separator follows every row, including the last, so layout_navigation holds
                // twice as many children as there are titles.
                ImageView vc = (ImageView) activity.getLayoutInflater().inflate(R.layout.view_separator, null);
                vc.setImageResource(R.color.divider);
                layout_navigation.addView(vc);
            }
            layout_drawer.findViewById(R.id.img_user_photo).setOnClickListener(this);
            layout_drawer.findViewById(R.id.text_first).setOnClickListener(this);
            layout_drawer.findViewById(R.id.text_second).setOnClickListener(this);
        }

        return layout_drawer;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrown with a message that names the required interface.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * menuID is a row position such as MENU_MESSAGES. A null subtitle clears the text and hides
     * it; any other value shows it. The view must already be created.
     */
    public void setMenuItemSubtitle(int menuID, String subtitle) {
        TextView textSubtitle = (TextView) layout_navigation.findViewById(menuID).findViewById(R.id.text_subtitle);
        if (subtitle != null) {
            textSubtitle.setVisibility(View.VISIBLE);
            textSubtitle.setText(subtitle);
        } else {
            textSubtitle.setText("");
            textSubtitle.setVisibility(View.GONE);
        }
    }

    public CustomActionBarDrawerToogle getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * Until this runs, openDrawer, closeDrawer and the drawer close in selectItem do nothing. The
     * activity must already have a support action bar.
     */
    public void setUp(AppCompatActivity activity, DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        mDrawerLayout.setDrawerShadow(R.drawable.shadow_fromleft, Gravity.START);
        mDrawerToggle = new ActionBarDrawerToogleWithUnreadItemsIndicator();
        mDrawerToggle.attachTo(activity, mDrawerLayout);


    }

    /**
     * Only the chosen row ends up selected. The host is notified only while the fragment is
     * attached.
     */
    private void selectItem(int position) {


        for (int i = 0; i < menuTitleResources.length; i++) {
            layout_navigation.findViewById(i).setSelected(i == position);
        }

        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(layout_drawer);
        }

        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(layout_drawer);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(layout_drawer);
        }
    }

    @Override
    public void onClick(View view) {
        // A null user means nobody is logged in. Photo and name open the profile when logged in
        // and otherwise select row 10 (MENU_LOG_IN__LOG_OUT). The second line selects row 2
        // (MENU_WALLET) only when logged in.
        User user = StringUtil.getUser(getActivity());

        switch (view.getId()) {
            case R.id.img_user_photo:
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("login", user.getAccount().getLogin());
                    bundle.putString("id", user.getAccount().getUserId());
                    Fragment fragment = new FragmentProfile();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);
                    closeDrawer();
                } else {
                    selectItem(10);
                }
                break;
            case R.id.text_first:
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("login", user.getAccount().getLogin());
                    bundle.putString("id", user.getAccount().getUserId());
                    Fragment fragment = new FragmentProfile();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);
                    closeDrawer();
                } else {
                    selectItem(10);
                }
                break;
            case R.id.text_second:
                if (user != null) {
                    selectItem(2);
                }
                break;
        }
    }

    private View createItemView(int position) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_layout_menuitem, null);

        // Disabled titles use the icon_topbar color and enabled ones use white. The disabled spec
        // must come first, because the first matching spec wins.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled},
        };

        int[] colors = new int[]{
                getResources().getColor(R.color.icon_topbar),
                Color.WHITE,
        };
        ColorStateList csl = new ColorStateList(states, colors);

        ((TextView) view.findViewById(R.id.text_title)).setTextColor(csl);
        ((TextView) view.findViewById(R.id.text_title)).setText(menuTitleResources[position]);

        StateListDrawable d = new StateListDrawable();
        // An empty state set matches every state, so the icon looks the same whether selected,
        // pressed or not.
        d.addState(new int[] {}, getResources().getDrawable(menuImageResources_white[position]));
        view.findViewById(R.id.view_image).setBackgroundDrawable(d);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void ProgressLoad() {

    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Drawer toggle that shows the unread total as a badge and starts a sync of unwatched counts
     * when the indicator is shown or the drawer opens.
     */
    private class ActionBarDrawerToogleWithUnreadItemsIndicator extends CustomActionBarDrawerToogle implements UnwatchedItemsRegister.SyncCallback {

        private String userId_syncStart;

        /**
         * The badge shows the sum, for example 3 and 2 give "5". A sum of zero or less removes it.
         */
        private void setIndicatorValue(int contor_old, int contor_messages) {
            int contor = contor_old + contor_messages;
            if (contor > 0)
                setDrawerIndicatorString("" + contor);
            else
                setDrawerIndicatorString(null);
        }

        /**
         * The message count goes on the messages row and the other count on the notifications row.
         * Zero or negative counts hide the subtitle.
         */
        private void setUnreadItemsInDrawer(int hiden_count, int contor_messages) {

            String unwatchedMessages = (contor_messages > 0) ? "" + contor_messages : null;
            String unwatchedItems = (hiden_count > 0) ? "" + hiden_count : null;

            FragmentNavigationDrawer.this.setMenuItemSubtitle(MENU_MESSAGES, unwatchedMessages);
            FragmentNavigationDrawer.this.setMenuItemSubtitle(MENU_NOTIFICATIONS, unwatchedItems);
        }

        /**
         * A non-null userId_syncStart means a sync is running, so at most one runs at a time. The
         * id is kept so onSyncFinished can check that the same user is still logged in.
         */
        private void tryStartSync(User user) {
            if (userId_syncStart == null) {
                UnwatchedItemsRegister.syncUnwatchedValuesWithServer(FragmentNavigationDrawer.this.getActivity(), this, user);
                userId_syncStart = user.getAccount().getUserId();
            }
        }

        @Override
        public void showDrawerIndicator(boolean showDrawerIndicator) {
            super.showDrawerIndicator(showDrawerIndicator);
            if (showDrawerIndicator) {
                User user = StringUtil.getUser(FragmentNavigationDrawer.this.getActivity());
                if (user != null) {
                    tryStartSync(user);
                } else {
                    // With no logged-in user, any old badge is cleared.
                    setDrawerIndicatorString(null);
                }
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);

            User user = StringUtil.getUser(FragmentNavigationDrawer.this.getActivity());
            if (user != null) {
                tryStartSync(user);
            } else {
                // Logged out: both row subtitles are hidden.
                setUnreadItemsInDrawer(0, 0);
            }
        }

        @Override
        public void onSyncStarted(int contor_old, int contor_messages) {
            setIndicatorValue(contor_old, contor_messages);
            setUnreadItemsInDrawer(contor_old, contor_messages);
        }

        @Override
        public void onSyncFinished(int contor_old, int contor_messages) {
            // Results are applied only while the activity is resumed and the user who started the
            // sync is still logged in; otherwise they are dropped.
            if (FragmentNavigationDrawer.this.activity != null && FragmentNavigationDrawer.this.activity.isActivityResumed()) {
                User user = StringUtil.getUser(FragmentNavigationDrawer.this.getActivity());
                if (user != null && user.getAccount().getUserId().equals(userId_syncStart)) {
                    setIndicatorValue(contor_old, contor_messages);
                    setUnreadItemsInDrawer(contor_old,  contor_messages);
                }
            }

            // Cleared whether or not the results were applied, so the next indicator show or
            // drawer open can start a new sync.
            userId_syncStart = null;
        }

        @Override
        public void onSyncFailed() {
            // Cleared so a later attempt can start again.
            userId_syncStart = null;
        }
    }
}
