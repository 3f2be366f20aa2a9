/*
 * Main navigation drawer with a user header (name, avatar, wallet balance) and a menu list.
 * setUserLogin is the switch between states: logged in, it builds the full 11-entry menu, loads
 * the profile through UserProfileViewModel and fetches the balance over Retrofit; as a guest, it
 * builds a 3-entry menu and resets the header. Each call then reinstalls the click listener, which
 * maps guest positions onto full-menu positions before calling the host. arrayMenu is shared with
 * the adapter and changed in place. The badge setters write to fixed full-menu indices. setUp
 * attaches the drawer toggle.
 */
package md.simpals.md999.fragments.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.InputMismatchException;

import md.simpals.md999.R;
import md.simpals.md999.adapter.menu.AdapterMenu;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.menu.ModelMenu;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.wallet.RequestWallet;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.viewModel.UserProfileViewModel;
import md.simpals.md999.views.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMainDrawer extends FragmentBase {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationDrawerCallbacks mCallbacks;

    private String language="ru";
    private AdapterMenu adapterFilter;
    /**
     * Cleared and refilled in place, never reassigned, so the instance given to the adapter in
     * onCreate is the one the badge and menu methods update.
     */
    private ArrayList<ModelMenu> arrayMenu=new ArrayList<>();
    private User user=null;
    private UserProfileViewModel viewModel;
    private String[] menuTitleResources;
    /**
     * Eleven icons in menu order. Its length drives both menu builders, and the title at the same
     * index names each entry.
     */
    private final int[] menuItemImage = {R.drawable.ic_menu_home, R.drawable.ic_menu_addad, R.drawable.ic_menu_wallet, R.drawable.ic_menu_myads, R.drawable.ic_menu_messages, R.drawable.ic_menu_notifications,
            R.drawable.ic_menu_subscribe, R.drawable.ic_menu_history,R.drawable.ic_menu_favorites, R.drawable.ic_menu_settings, R.drawable.ic_menu_login};

    @BindView(R.id.rcv_filter)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.iv_circular_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited field and bound only the first time, so a
        // recreated view hierarchy reuses the same widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_drawer_main, container, false);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        language = StringUtil.getSharePref("language","ru",getActivity());

        adapterFilter=new AdapterMenu(getContext(),arrayMenu);

    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            // Runs on every onActivityCreated, setting a fresh layout manager and the same
            // adapter; no decoration is added, so repeats stack nothing.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(manager);
          mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterFilter);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationDrawerCallbacks) {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } else {
            if(getParentFragment()!=null&&(getParentFragment() instanceof NavigationDrawerCallbacks)){
                mCallbacks = (NavigationDrawerCallbacks) getParentFragment();
            }else {
                throw new RuntimeException(context.toString() + " must implement .Callbacks");
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }


    public void setBadgeMessage(int count) {
        try {
            // Index 4 is the messages entry of the full menu. The size check skips the 3-entry
            // guest menu: with 3 entries nothing happens, with 11 entry 4 gets the count.
            if(arrayMenu!=null&&arrayMenu.size()>4) {


                arrayMenu.get(4).setUnreadCount(count);

                adapterFilter.notifyDataSetChanged();
            }
        }catch (IndexOutOfBoundsException e){
            System.out.println("error index");

        }catch (InputMismatchException e){

        }
    }
    public void setBadgeNotification(int count) {

        try {

       // Index 5 is the notifications entry of the full menu; the size check likewise skips the
       // guest menu, and any exception is swallowed.
       if(arrayMenu!=null&&arrayMenu.size()>5) {
           arrayMenu.get(5).setUnreadCount(count);
           adapterFilter.notifyDataSetChanged();
       }




        } catch (Exception e) {
                }
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(view);
    }

    private void setMenuWithItem() {


        arrayMenu.clear();
        Resources resources = getActivity().getResources();
        ModelMenu menuItem;


        try{
            // Titles come from the string array resource; if that lookup throws, the same eleven
            // titles are built from single string resources.
            menuTitleResources = resources.getStringArray(R.array.drawerFragment);
        }catch (Exception e){

           menuTitleResources=new String[]{
                    resources.getString(R.string.home),resources.getString(R.string.addad),resources.getString(R.string.wallet),
                   resources.getString(R.string.myads),resources.getString(R.string.messages),
                   resources.getString(R.string.notifications),resources.getString(R.string.menu_abonament),
                   resources.getString(R.string.history),resources.getString(R.string.favorites),
                   resources.getString(R.string.settings),resources.getString(R.string.log_in)};

        }

        // The last entry becomes "log out" for a logged-in user
        for (int i = 0; i < menuItemImage.length; i++) {
            menuItem = new ModelMenu();
            // At index 10 the log-in icon and title are replaced by log-out ones, so the full menu
            // keeps eleven entries.
            if (i == menuItemImage.length - 1) {
                menuItem.setImage(R.drawable.ic_menu_logout);
                menuItem.setName(resources.getString(R.string.log_out));
            } else {
                menuItem.setImage(menuItemImage[i]);
               menuItem.setName(menuTitleResources[i]);}
            arrayMenu.add(menuItem);
        }

    }
    private void setMenuNotUser() {

        arrayMenu.clear();
        Resources resources = getActivity().getResources();
        ModelMenu menuItem;
        try{
            menuTitleResources = resources.getStringArray(R.array.drawerFragment);
        }catch (Exception e){

            menuTitleResources=new String[]{
                    resources.getString(R.string.home),resources.getString(R.string.addad),resources.getString(R.string.wallet),
                    resources.getString(R.string.myads),resources.getString(R.string.messages),
                    resources.getString(R.string.notifications),resources.getString(R.string.menu_abonament),
                    resources.getString(R.string.history),resources.getString(R.string.favorites),
                    resources.getString(R.string.settings),resources.getString(R.string.log_in)};

        }
        // Guests only see the first entry and the last two (settings, log in)
        for (int i = 0; i < menuItemImage.length; i++) {
            // Picks indices 0, 9 and 10, in that order, so guest positions 0, 1 and 2 are home,
            // settings and log in.
            if(i==0||i==menuItemImage.length-1||i==menuItemImage.length-2) {
               menuItem = new ModelMenu();
                menuItem.setImage(menuItemImage[i]);
               menuItem.setName(menuTitleResources[i]);
                arrayMenu.add(menuItem);
           }

        }

    }

    public void setUserLogin(boolean use){
        if(use){
            // Reads the stored user. If one exists, its profile is observed through LiveData tied
            // to this fragment's lifecycle.
            user= StringUtil.getUser(getActivity());
            if (user != null) {
                viewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
                // The lambda parameter user shadows the field: user is the fetched profile and
                // this.user is the stored one.
                viewModel.getUser("YOUR_APP_ID", user.getCookie()).observe(this, user -> {
                    try {
                        if(user!=null&&user.getAccount()!=null) {

                            mTvUsername.setText(user.getAccount().getLogin());
                            // The avatar URL is the media base plus "avatars/200x200/" plus the
                            // account's avatar name; a placeholder shows until it loads.
                            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "avatars/200x200/" + user.getAccount().getAvatar()).placeholder(R.drawable.no_image_user)
                                    .into(mIvAvatar);



                            // Copies the fetched account into the stored user and saves it, so the
                            // next getUser call returns the refreshed login and avatar.
                            this.user.setAccount(user.getAccount());
                            StringUtil.saveUser(getActivity(), this.user);


                        }else{

                            // If no account was fetched, the header falls back to the stored
                            // account. An exception here is swallowed and leaves the header
                            // unchanged.
                            mTvUsername.setText(this.user.getAccount().getLogin());
                            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "avatars/200x200/" + this.user.getAccount().getAvatar()).placeholder(R.drawable.no_image_user)
                                    .into(mIvAvatar);

                        }
                    }catch (Exception ignored){}
                });
            }
            mTvUsername.setVisibility(View.VISIBLE);
            if (user != null) getCash(user.getToken());
            // Rebuilds only when fewer than five entries exist (empty or guest menu). An existing
            // 11-entry menu is kept, along with its badge counts.
            if(arrayMenu.size()== 0||arrayMenu.size() < 5) {
                setMenuWithItem();
                adapterFilter.notifyDataSetChanged();
            }

        }else{
            user=null;
            mIvAvatar.setImageResource(R.drawable.no_image_user);

            mTvUsername.setVisibility(View.GONE);
            mTvMoney.setText(getResources().getString(R.string.regis));
            // Rebuilds only when the list is empty or holds the full menu (more than five
            // entries); an existing 3-entry guest menu is kept.
            if(arrayMenu.size()== 0||arrayMenu.size() > 5) {
                setMenuNotUser();
                adapterFilter.notifyDataSetChanged();
            }
        }



            // The listener reads the user field when a click happens, so it follows the login
            // state set just above.
            clickMenu();
    }

    private void getCash(String token){


        // The wallet request uses the user's token; a clone of the call is enqueued, so the
        // response arrives asynchronously.
        Call<RequestWallet> call = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_URL).create(API.class).getChash(token);
        call.clone().enqueue(new Callback<RequestWallet>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<RequestWallet> call, @NonNull Response<RequestWallet> response) {

                RequestWallet requestWallet = response.body();

                // On HTTP 200 the cash is formatted with grouping and two decimals in the default
                // locale, e.g. 1234.5 gives "1,234.50 MDL" under an English locale. Any other code
                // shows a fixed zero amount, and a failed request leaves the text as it was.
                if(response.code()==200){
                    try{
                        String str= String.format("%,.2f MDL",requestWallet.getResponse().getCash());
                        mTvMoney.setText(str);

                    }catch (Exception ignored){}
               }
               else{
                    mTvMoney.setText("0,00 MDL");
                }

            }

            @Override
            public void onFailure(@NonNull Call<RequestWallet> call,  Throwable t) {


            }
        });


    }


    public void setUp(Activity activity,final DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // Clears the drawer shadow for the end-side drawer before the toggle is attached.
        mDrawerLayout.setDrawerShadow(null, GravityCompat.END);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is removed, when getActivity() would
                // give null, so they are ignored unless the fragment is added.
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu();

            }
        };



        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Syncs the toggle's indicator with the drawer's current open or closed state right after
        // attaching it.
        mDrawerToggle.syncState();


    }
  private void clickMenu(){

      // Guest menu positions map to: home, settings (index 9), log in
      adapterFilter.SetOnItemClickListener(position -> {
         if(user==null){
             // Guest position 0 is passed through unchanged, 1 is sent as full-menu position 9,
             // and 2 requests login with true instead of a menu selection.
             if(position==0){
                 mCallbacks.onNavigationDrawerItemSelected(position);
             }else if(position == 1){
                 mCallbacks.onNavigationDrawerItemSelected(9);
             }
             else if(position==2){mCallbacks.onLogin(true);}
         }
          else{
             // Logged-in positions match the full menu order and are forwarded as they are,
             // including 10, the log-out entry.
             mCallbacks.onNavigationDrawerItemSelected(position);
          }




      });

    }


    @Override
    public void onResume() {
        super.onResume();

        user= StringUtil.getUser(getActivity());

    }


    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(view);
        }
    }
    public void openDrawer()
    {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(view);
            // Opening also calls the inherited hideKeyboard, so any open keyboard is dismissed
            // when the drawer appears.
            hideKeyboard();
        }

    }

    @OnClick(R.id.buttonBack)
    public void buttonback(View view){
        // The back button acts only for guests, sending onLogin(false); for a logged-in user a
        // click does nothing.
        if(user==null){
            mCallbacks.onLogin(false);
        }
    }

    @OnClick(R.id.iv_circular_avatar)
    void buttonProfile(View view) {

        int[] internet = new int[] {1, 0};

        // The profile opens only for a logged-in user and only when StringUtil reports a network;
        // otherwise a short toast shows the internet error text.
        if (user!=null) {
            if (StringUtil.isNetworkAvailable(getActivity(), internet)) {
                mCallbacks.onProfile(user);
            } else {
                Toast.makeText(getActivity(), getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.resultDrawer)
    void buttonLogin(View view){
      if(user==null){
          // The result area acts only for guests and forwards to onCancelDefould.
          mCallbacks.onCancelDefould();
      }
    }


    /**
     * Implemented by the hosting activity or parent fragment; onAttach throws if neither
     * implements it.
     */
    public interface NavigationDrawerCallbacks {

        void onNavigationDrawerItemSelected(int position);
        void onCancelDefould();
        void onLogin(boolean val);
        void onProfile(User user) ;
    }

}
