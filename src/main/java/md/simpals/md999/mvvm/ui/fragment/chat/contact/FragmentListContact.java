/*
 * Shows the signed-in user's chat contacts in a paged list, lets the user search message text, and
 * opens a chat when a row is tapped. Requests go out through ViewModelContact, and LiveData
 * observers set up once in onViewCreated push each result back into the shared contacts list and
 * the adapter. A WebSocket listener, connected in onResume and disconnected in onPause, moves
 * contacts with new messages to the top while no search is active. A connectivity receiver,
 * registered between onStart and onStop, reconnects that listener and reloads the list after a
 * drop. The search query is kept across state saves and restored into the menu's SearchView.
 */
package md.simpals.md999.mvvm.ui.fragment.chat.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.contact.AdapterContactChat;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.listener.network.ConnectivityStatus;
import md.simpals.md999.model.chat.Also;
import md.simpals.md999.model.chat.DataMessage;
import md.simpals.md999.model.messaging.Chat;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.mvvm.base.BaseFragment;
import md.simpals.md999.mvvm.data.model.chat.ContactChat;
import md.simpals.md999.mvvm.data.model.chat.LastMessageChat;
import md.simpals.md999.mvvm.data.model.chat.MessageContact;
import md.simpals.md999.mvvm.data.model.chat.receiver.ChatDataWithLastMessage;
import md.simpals.md999.mvvm.ui.fragment.chat.ViewModelContact;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.mvvm.util.ViewModelFactory;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the no-internet dialog's repeat and settings callbacks, the search box text callbacks
 * and the search item's expand and collapse callbacks, so all three drive the same load methods
 * below.
 */
public class FragmentListContact extends BaseFragment implements DialogFragmentInternet.INetworkListener, SearchView.OnQueryTextListener,
     MenuItem.OnActionExpandListener {


    @BindView(R.id.adsList)
    RecyclerView mRecyclerView;
    @BindView(R.id.loader)
    RelativeLayout mLoader;
    @BindView(R.id.newmessage)
    RelativeLayout mRlMessage;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @Inject
    ViewModelFactory viewModelFactory;
    private ViewModelContact viewModelContact;
    /**
     * Cleared on a row tap and set back 2000 ms later, so a second tap in that window opens no
     * second chat.
     */
    private boolean doubleClick = true;
    private ChatMessageListener chatMessageListener;
    /**
     * Current search text; null or empty means the contact list is shown and socket updates are
     * applied. Saved under "searchQuery" in onSaveInstanceState and read back in onCreate.
     */
    private String mSearchQuery;
    private LinearLayoutManager mLayoutManager;
    private AdapterContactChat adapterContactChat;
    private User user;
    /**
     * Backing list for contact rows. It is handed to the adapter at construction and again through
     * setList, and it is edited in place by the observer, the socket callbacks and
     * searchAndDeleteUser before each notify call.
     */
    private List<ContactChat> contacts = new ArrayList<>();
    /**
     * True from the start of the banner's slide-in until shortly after its slide-out ends, so a
     * burst of messages starts the banner only once.
     */
    private boolean isRunAnimation = false;
    /**
     * Set when a connectivity broadcast reports no connection; the next connected broadcast
     * reloads the first 20 contacts and clears it.
     */
    private boolean disconnectInternet = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityStatus.isConnected(getBaseActivity())) {
                disconnectInternet = true;

            } else {
                // A listener that exists but is disconnected is reused. When none exists, a new
                // listener is built and connected; a connected one is left as it is.
                if (chatMessageListener != null && !chatMessageListener.isConnected()) {
                    chatMessageListener.connect();
                } else if (chatMessageListener == null) {
                    chatMessageListener = new ChatMessageListener();
                    chatMessageListener.connect();
                }
                // Only a recovery from an observed drop reloads the list; a broadcast while
                // already online just makes sure the socket is connected.
                if (disconnectInternet) {
                    getAllContact(0, 20);
                    disconnectInternet = false;

                }
            }
        }
    };

    @Override
    protected int layoutRes() {
        return R.layout.fragment_list_contact;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model and its observers are set up only the first time a view is created for
        // this instance. The observers are bound to the fragment, not the view, so adding them on
        // a later view creation would deliver each result twice.
        if (viewModelContact == null) {
            viewModelContact = ViewModelProviders.of(this, viewModelFactory).get(ViewModelContact.class);
            observableViewModel();
        }

        // With no search results shown, an empty contact list gets a first load of 20. A non-empty
        // one, as when coming back from a chat, is refreshed through verifyVisibilityScroll.
        if (adapterContactChat != null && adapterContactChat.getSearchMessage() == null
             && adapterContactChat.getContacts().size() == 0) {
            getAllContact(0, 20);
        } else if (adapterContactChat != null && adapterContactChat.getSearchMessage() == null) {
            verifyVisibilityScroll();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter below needs the user's login, and every request needs its token, so the user
        // must be read before the adapter is built.
        user = StringUtil.getUser(getBaseActivity() != null ? getBaseActivity() : getActivity());
        // The adapter is built once per fragment instance, with the current login passed through.
        if (adapterContactChat == null) {
            adapterContactChat = new AdapterContactChat(getBaseActivity() != null ? getBaseActivity() : getActivity(),
                 contacts, user.getAccount().getLogin());
        }
        // A fresh socket listener is made for each onCreate; it is connected later in onResume,
        // not here.
        chatMessageListener = new ChatMessageListener();
        if (savedInstanceState != null) {
            mSearchQuery = savedInstanceState.getString("searchQuery");

        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycle();

    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        MenuItem it = menu.findItem(R.id.action_search);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView button = searchView.findViewById(R.id.search_close_btn);
        // The close button clears the box without submitting, clears the stored query and returns
        // to the first page of contacts.
        button.setOnClickListener(view -> {
            searchView.setQuery("", false);
            getAllContact(0, 20);
            mSearchQuery = "";
        });
        searchView.setIconified(false);
        // A query restored from saved state reopens the search item with that text, with focus
        // cleared from the box.
        if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            it.expandActionView();
            searchView.clearFocus();
            searchView.setQuery(mSearchQuery, false);

        }
        // The listeners are attached only after the restored text is set, so restoring it starts
        // no search.
        searchView.setOnQueryTextListener(this);
        it.setOnActionExpandListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initRecycle() {
        RecyclerView.ItemAnimator animator;
        animator = new DefaultItemAnimator();
        mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Add, move and change animations run for 1500 ms each, longer than the animator's
        // defaults.
        animator.setAddDuration(1500);
        animator.setMoveDuration(1500);
        animator.setChangeDuration(1500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(adapterContactChat);
        // Disabling motion event splitting keeps touches from reaching two rows at once, which
        // works together with the tap guard in setClickAdapter.
        mRecyclerView.setMotionEventSplittingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                // In contact mode the next page starts where the loaded rows end: with 40 rows
                // loaded this requests skip 40, limit 20. In search mode the next page is keyed on
                // the last result's message id, which is sent as before_msg_id.
                if (adapterContactChat != null && adapterContactChat.getContacts() != null
                     && adapterContactChat.getContacts().size() > 0) {
                    getAllContact(adapterContactChat.getContacts().size(), 20);

                } else if (adapterContactChat != null && adapterContactChat.getSearchMessage() != null
                     && adapterContactChat.getSearchMessage().size() > 0 && mSearchQuery != null) {

                    Integer id = ((MessageContact) adapterContactChat.getSearchMessage()
                         .get(adapterContactChat.getSearchMessage().size() - 1)).getMsgId();
                    if (id != null) {
                        getSearchMessages(mSearchQuery, String.valueOf(id));
                    }
                }
            }
        });
    }

    private void observableViewModel() {
        // Results are told apart by their fields. Contacts with skip 0 replace the list, other
        // non-negative skips append, and skip -1 refreshes rows in place. Non-empty messages show
        // search results, and an empty first page of either type shows the empty text.
        viewModelContact.getFindMessage().observe(this, message -> {
            if (message != null) {
                if (message.getContacts() != null && message.getContacts().size() > 0 && message.getSkip() != -1) {
                    // Example: a first page (skip 0) of 20 clears the list and fills 20 rows; the
                    // following page (skip 20) appends 20 more, for 40.
                    if (message.getSkip() == 0) {
                        contacts.clear();
                    }
                    contacts.addAll(message.getContacts());
                    adapterContactChat.setList(contacts, null);
                    adapterContactChat.notifyDataSetChanged();
                    mTvEmpty.setVisibility(View.GONE);
                } else if (message.getContacts() != null && message.getContacts().size() > 0
                     && message.getSkip() == -1) {
                    adapterContactChat.refrashContact(message.getContacts());
                } else if (message.getMessages().size() > 0) {
                    mTvEmpty.setVisibility(View.GONE);

                    // A null msgIdBefore marks the first search page, which replaces the results;
                    // later pages are appended to a copy of the current results.
                    if (message.getMsgIdBefore() == null) {
                        adapterContactChat.setList(null, message.getMessages());
                    } else {
                        List<MessageContact> list = new ArrayList<>(adapterContactChat.getSearchMessage());
                        list.addAll(message.getMessages());
                        adapterContactChat.setList(null, list);

                    }
                    adapterContactChat.notifyDataSetChanged();
                } else if (message.getSkip() == 0 && message.getType().equals("contacts") &&
                     message.getContacts() != null && message.getContacts().size() == 0) {
                    setEmptyList("contacts");
                } else if (message.getType().equals("messages/search") && message.getMsgIdBefore() == null &&
                     message.getMessages().size() == 0) {
                    setEmptyList("messages/search");
                }
                // The click listener is set again after every result, so taps are mapped against
                // whichever list the adapter now holds.
                setClickAdapter();
            }
        });

        viewModelContact.getInternetFail().observe(this, aBoolean -> {
            if (aBoolean) {
                // The fragment is set as the dialog's target with request code 0, and it
                // implements the dialog's INetworkListener through onRepeat and onSetting.
                noInternetConnection(this, 0);
            }
        });
        viewModelContact.getStatusCode().observe(this, data -> {
            if (data != null) {
                // A 403 signs the user out through the hosting activity. A status of 500 or above,
                // or -2, opens the server error dialog and shows the empty text.
                if (data.getStatusCode() == 403) {
                    ((Activity_Md999) getActivity()).onLogAutUser(true);
                } else if (data.getStatusCode() >= 500 || data.getStatusCode() == -2) {
                    statusCodeError();
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModelContact.getLoading().observe(this, isLoad -> {
            if (isLoad != null) {
                mLoader.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void ProgressLoad() {

    }

    /**
     * Chooses how to refresh a list that already has rows. Near the top (first visible row below
     * 5) it reloads the first 20. Further down it asks for 50 rows from the start and passes -1 as
     * the extra argument to the view model. Any failure falls back to the 20-row reload.
     */
    private void verifyVisibilityScroll() {
        try {
            if (mLayoutManager != null) {
                if (mLayoutManager.findFirstVisibleItemPosition() < 5) {
                    getAllContact(0, 20);
                } else {
                    getAllContact(0, 50, -1);
                }
            } else {
                getAllContact(0, 50, -1);
            }

        } catch (Throwable ex) {
            getAllContact(0, 20);
        }
    }

    /**
     * Puts an empty list of the given kind into the adapter and shows the empty text. A "contacts"
     * type empties the contact rows, and any other type empties the search results.
     */
    private void setEmptyList(String type) {

        if (type.contains("contacts")) adapterContactChat.setList(new ArrayList<>(), null);
        else if (type.contains("")) adapterContactChat.setList(null, new ArrayList<>());
        mTvEmpty.setVisibility(View.VISIBLE);
        adapterContactChat.notifyDataSetChanged();
    }

    /**
     * {@link ViewModelContact}
     */
    private void getSearchMessages(String query, String msgId) {
        // A null or empty msgId asks for the newest matches; a message id asks for the matches
        // before it.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("token", user.getToken());
        mapParam.put("query", query);
        if (msgId != null && !msgId.isEmpty()) {
            mapParam.put("before_msg_id", msgId);
        }

        viewModelContact.getContactMessage(mapParam, "messages/search");
    }

    /**
     * {@link ViewModelContact}
     */
    private void getAllContact(int skip, int limit, int... verifyVisibility) {
        // The skip key is left out for the first page, so skip 0 with limit 20 sends only token
        // and limit. The varargs are passed on unchanged.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("token", user.getToken());
        mapParam.put("limit", String.valueOf(limit));
        if (skip != 0) mapParam.put("skip", String.valueOf(skip));
        viewModelContact.getContactMessage(mapParam, "contacts", verifyVisibility);
    }

    private void statusCodeError() {
        try {
            // Refresh reloads the first 20 contacts and exit finishes the activity. Any exception
            // while building or showing the dialog is swallowed, and no dialog appears in that
            // case.
            DialogErrorServer dialogErrorServer = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                @Override
                public void refresh() {
                    getAllContact(0, 20);
                }

                @Override
                public void exit() {
                    getActivity().finish();
                }
            });
            dialogErrorServer.show();

        } catch (Exception ignored) {
        }
    }

    private void noInternetConnection(Fragment fragment, int requestCode) {
        try {
            // An earlier dialog under the "dialog" tag is removed in its own committed
            // transaction, and a new transaction is then started to show the new one.
            FragmentTransaction fm = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fm.remove(prev);
                fm.commitAllowingStateLoss();
                fm = getFragmentManager().beginTransaction();
            }
            fm.addToBackStack(null);
            Resources res = getActivity().getResources();
            DialogFragment dialogFragment = DialogFragmentInternet.newInstance(String.valueOf(res.getString(R.string.dialog_internet_error)),
                 String.valueOf(res.getString(R.string.attention)),
                 String.valueOf(res.getString(R.string.repeat_uppercase)),
                 String.valueOf(res.getString(R.string.settings_upercase)));
            dialogFragment.setTargetFragment(fragment, requestCode);
            dialogFragment.setCancelable(false);
            dialogFragment.show(fm, "dialog");
        } catch (NullPointerException | IllegalStateException ex) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_internet_error),
                 Toast.LENGTH_SHORT).show();
        }

    }

    private void setClickAdapter() {
        adapterContactChat.SetOnItemClickListener(new AdapterContactChat.RecyclerItemClick() {
            @Override
            public void itemCLick(int position) {
                // Only a tap while the flag is set opens a chat. Each tap posts a reset, so the
                // flag is set again 2000 ms after the tap that cleared it.
                if (doubleClick) {
                    doubleClick = false;
                    goToChat(position);
                }
                new Handler().postDelayed(() -> doubleClick = true, 2000);
            }

            @Override
            public void itemCLickSearch(int i, String id) {

            }
        });
    }

    private void goToChat(int position) {
        Fragment fragment = new FragmentChat();
        Bundle bundle = new Bundle();
        if (adapterContactChat != null && adapterContactChat.getContacts() != null) {
            // The contact branch is taken whenever the adapter has a contact list, and it reads
            // from the shared contacts list. Search results also pass the message id under
            // "chat_message_".
            bundle.putString("user_id", "" + contacts.get(position).getContactUserId());
            bundle.putString("user_name", "" + contacts.get(position).getContactLogin());
        } else if (adapterContactChat != null && adapterContactChat.getSearchMessage() != null) {
            List<MessageContact> list = adapterContactChat.getSearchMessage();
            bundle.putString("chat_message_", "" + list.get(position).getMsgId());
            bundle.putString("user_id", "" + list.get(position).getContactUserId());
            bundle.putString("user_name", "" + list.get(position).getContactLogin());
        }
        fragment.setArguments(bundle);
        // Request code 9 is the one onActivityResult checks for when the chat reports back.
        changeNestedFragmentResult(fragment, 9, "chat_fragment");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so connectivity changes are handled only
        // while the fragment is started.
        getBaseActivity().registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarWithToggle(true);
        // Without a user, no socket connection is opened.
        if (user == null) return;
        chatMessageListener.connect();
    }

    /**
     * Sets the toolbar up for this screen: it makes the toolbar transparent, sets the messages
     * title, shows the bar and uses the toggle drawable as the home icon, with display deciding
     * whether logo and home are shown.
     */
    private void actionBarWithToggle(boolean display) {
        ((Activity_Md999) getBaseActivity()).setToolTransparent();
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        actionBar.setTitle(R.string.messages);
        actionBar.show();
        actionBar.setDisplayUseLogoEnabled(display);
        actionBar.setDisplayHomeAsUpEnabled(display);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_togle);
    }

    /**
     * Hides the home icon while search is expanded and restores it with the toggle drawable on
     * collapse; a null action bar is skipped.
     */
    private void setToggle(boolean enable) {
        ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enable);
            if (enable) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_togle);
            }
        }
    }

    @Override
    public void onPause() {
        // Errors from disconnecting or hiding the keyboard are ignored, so super.onPause still
        // runs.
        try {
            chatMessageListener.disconect();
            hideKeyboard();

        } catch (Throwable ignored) {
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        getBaseActivity().unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    public void onRepeat() {
        getAllContact(0, 20);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit searches from the newest matches; returning false lets the SearchView carry out
        // its default submit handling.
        getSearchMessages(query, null);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Two or more characters cancel the pending request and search at once. Dropping to one
        // character after a longer query goes back to the contact list without changing the stored
        // query. An empty box cancels the request and hides the empty text.
        if (newText.length() > 1) {
            viewModelContact.cancelRequest();
            mSearchQuery = newText;
            getSearchMessages(newText, null);

        } else if (newText.length() == 1) {
            if (mSearchQuery != null && mSearchQuery.length() > 1) {
                getAllContact(0, 20);
            }
        } else
            if (newText.length() == 0) {
            viewModelContact.cancelRequest();
            if (mTvEmpty != null && mTvEmpty.getVisibility() == View.VISIBLE)
                mTvEmpty.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        setToggle(false);
        return true;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        outState.putString("searchQuery", mSearchQuery);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Closing search clears the query, rebuilds the menu, restores the toggle and reloads the
        // first page after 300 ms.
        mSearchQuery = "";
        getBaseActivity().invalidateOptionsMenu();
        setToggle(true);
        new Handler().postDelayed(() -> getAllContact(0, 20), 300);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 9 is the request code goToChat uses.
        if (resultCode == -1 && requestCode == 9) {

            Also also = (Also) data.getSerializableExtra("chat__message_user");
            if (also != null)
                searchAndDeleteUser(also);
        }
    }


    /**
     * Runs when the chat reports that the companion was deleted. In search mode the search is left
     * and contacts reload after 300 ms; otherwise the matching contact row is removed. The loop
     * breaks right after the removal, so the iterator never advances over the changed list.
     */
    private void searchAndDeleteUser(Also also) {

        if (adapterContactChat.getContacts() == null && also.isDeleteUsername()) {

            mSearchQuery = "";
            getBaseActivity().invalidateOptionsMenu();
            new Handler().postDelayed(() -> getAllContact(0, 20), 300);
        } else
            if (also.isDeleteUsername()) {
                for (ContactChat chat : contacts) {
                    if (chat.getContactUserId().equals(also.getCompanionId())) {
                        contacts.remove(chat);
                        adapterContactChat.notifyDataSetChanged();
                        break;
                    }
                }
            }

    }

    /**
     * Applies a socket update only in contact mode with no query. The row with the same user id is
     * replaced by the incoming one, or the incoming row is inserted at the top when none matches.
     */
    private void setNotification(ContactChat chat) {

        if (adapterContactChat.getContacts() != null && (mSearchQuery == null || mSearchQuery.isEmpty())) {
            animatorReceiver();
            int i;
            boolean flag = false;
            for (i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getContactUserId().equals(chat.getContactUserId())) {
                    contacts.set(i, chat);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                contacts.add(0, chat);
            } else {
                // Adjacent swaps carry the updated row to index 0 while keeping the others in
                // order. From index 3, the swaps (3,2), (2,1) and (1,0) leave it first and shift
                // the old rows 0 to 2 down by one.
                while (i > 0) {
                    Collections.swap(contacts, i, i - 1);

                    i--;
                }
            }
            adapterContactChat.notifyDataSetChanged();
            // When the empty text was showing, it is hidden, and the list is handed to the adapter
            // again if the adapter's list size differs from contacts.
            if (contacts.size() > 0 && mTvEmpty.getVisibility() == View.VISIBLE) {
                mTvEmpty.setVisibility(View.GONE);
                if (adapterContactChat.getContacts() != null &&
                     adapterContactChat.getContacts().size() != contacts.size()) {
                    adapterContactChat.setList(contacts, null);
                    adapterContactChat.notifyItemRangeChanged(adapterContactChat.getContacts().size(),
                         adapterContactChat.getContacts().size());
                }
            }
        }
    }

    private void animatorReceiver() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The new-message banner slides in only when the user has scrolled past the third row and
        // no banner is already running; it slides out 1500 ms after the slide-in ends.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 2 && !isRunAnimation) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRlMessage.setVisibility(View.VISIBLE);
                    isRunAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new Handler().postDelayed(() -> animationReceiverHide(), 1500);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRlMessage.startAnimation(animation);

        }
    }

    private void animationReceiverHide() {
        try {
            // The delayed hide checks isAdded first, because the fragment can leave its activity
            // during the 1500 ms wait; any failure is only logged.
            if (isAdded()) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // isRunAnimation is cleared only after the banner is hidden, which lets
                        // the next message start a new banner.
                        new Handler().postDelayed(() -> {
                            if (mRlMessage != null)
                                mRlMessage.setVisibility(View.GONE);
                            isRunAnimation = false;
                        }, 10);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (isAdded() && mRlMessage != null)
                    mRlMessage.startAnimation(animation);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a row for a sender not yet in the list. It starts with 1 unread, online and not
     * blocked, since a message just arrived from that sender.
     */
    private ContactChat addContactReceiver(LastMessageChat message) {
        ContactChat chat = new ContactChat();
        chat.setContactUserId(message.getSenderUserId());
        chat.setLastMessage(message);
        chat.setUnreadCounter(1);
        chat.setIsOnline(true);
        chat.setIsBlocked(false);
        chat.setContactLogin(message.getSenderLogin());
        return chat;
    }

    @OnClick({R.id.newmessage})
    void clickNotification() {
        // Tapping the banner scrolls smoothly back to the top row.
        mRecyclerView.smoothScrollToPosition(0);

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Wraps one Chat socket for the signed-in user and reports its events back to this fragment;
     * only the two receive callbacks change the list.
     */
    private class ChatMessageListener implements Chat.WebSocketConnectionCallback {
        boolean stayConnected;
        private Chat chat;

        /**
         * The socket gets the user id and token here, at construction; connect and disconect only
         * set stayConnected and forward the call to Chat.
         */
        ChatMessageListener() {
            User user = StringUtil.getUser(getActivity());
            chat = new Chat(user.getAccount().getUserId(),
                 null, user.getToken(), this, null, true);

        }

        public void connect() {
            stayConnected = true;
            chat.conect();
        }

        public boolean isConnected() {
            return chat != null && chat.isConnected();
        }


        void disconect() {
            stayConnected = false;
            chat.disconect();
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onError(Exception error) {
        }

        @Override
        public void onMessageSent(DataMessage message) {

        }


        @Override
        public void onMessageRecceived(String messageJson) {
            // Socket messages are ignored while a search query is active. Chat passes the message
            // itself (as FragmentChat reads it); JSON that fails to parse is dropped.
            if (mSearchQuery == null || mSearchQuery.isEmpty()) {
                LastMessageChat data = null;
                try {
                    data = new Gson().fromJson(messageJson, LastMessageChat.class);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                if (data == null) return;
                // The adapter reads the direction for the read tick.
                data.setDirection("incoming");
                animatorReceiver();
                int i;
                boolean flag = false;
                for (i = 0; i < contacts.size(); i++) {
                    ContactChat chat = contacts.get(i);
                    // A known sender gets the new message and one more unread, then moves to the
                    // top the same way as in setNotification.
                    if (chat.getContactUserId().equals(data.getSenderUserId())) {
                        chat.setLastMessage(data);
                        chat.setUnreadCounter(chat.getUnreadCounter() + 1);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    contacts.add(0, addContactReceiver(data));
                } else {
                    while (i > 0) {
                        Collections.swap(contacts, i, i - 1);

                        i--;
                    }
                }

                adapterContactChat.notifyDataSetChanged();
                // Hides the empty text once an incoming message has put a row in an empty list.
                if (mTvEmpty.getVisibility() == View.VISIBLE) {
                    mTvEmpty.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onMessageRecceivedArray(ChatDataWithLastMessage message) {
            if (message != null && message.getCmd() != null) {
                // The commands are copied into a set, and only typing notifications are skipped;
                // any other command is applied through setNotification.
                Set<String> cmd = new HashSet<>((Collection<String>) message.getCmd());
                if (!cmd.contains("typing_notification"))
                    setNotification(message.getData());
            }
        }

    }
}
