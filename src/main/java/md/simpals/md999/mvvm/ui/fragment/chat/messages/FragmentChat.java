/*
 * Runs one chat conversation with a single contact: it loads message pages through
 * ViewModelContact, receives live messages, typing and read events over a Chat socket, and sends
 * text or images as pending rows that the server's replies later replace. Every row the user sees,
 * including date separator rows, lives in the shared allMessages list, which the AdapterChat
 * renders and which each observer edits in place before notifying the adapter. A connectivity
 * BroadcastReceiver, registered in onResume and unregistered in onPause, shows an offline snackbar
 * and, on reconnect, resends pending rows. Outgoing rows carry a temporary id equal to their list
 * position when added, and pendingPosition maps server replies back to them by that id. Contact
 * state (online, blocked) drives the header, the input box and the popup menu, and several dialogs
 * call back into this fragment through the listener interfaces it implements.
 */
package md.simpals.md999.mvvm.ui.fragment.chat.messages;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.activities.galery.FullScreenViewActivity;
import md.simpals.md999.adapter.message.AdapterChat;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.dialog.DialogFragmentUnlock;
import md.simpals.md999.dialog.DialogFragmentUserChat;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.gallerymultipleselect.multi_image_selector.MultiImageSelectorActivity;
import md.simpals.md999.listener.network.ConnectivityStatus;
import md.simpals.md999.model.chat.Also;
import md.simpals.md999.model.chat.DataMessage;
import md.simpals.md999.model.chat.Errorbody;
import md.simpals.md999.model.messaging.Chat;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.mvvm.base.BaseFragment;
import md.simpals.md999.mvvm.data.TimeAgo;
import md.simpals.md999.mvvm.data.model.chat.ContactChat;
import md.simpals.md999.mvvm.data.model.chat.FileChat;
import md.simpals.md999.mvvm.data.model.chat.LastMessageChat;
import md.simpals.md999.mvvm.data.model.chat.RepoMessages;
import md.simpals.md999.other.ProgressRequestBody;
import md.simpals.md999.mvvm.data.model.chat.receiver.ChatDataWithLastMessage;
import md.simpals.md999.mvvm.ui.fragment.chat.ViewModelContact;
import md.simpals.md999.mvvm.util.ViewModelFactory;
import md.simpals.md999.notifications.StatusBarNotificationManager;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;

import org.jetbrains.annotations.NotNull;

/**
 * Also acts as the target of the block, unlock and internet dialogs, as the pull-to-refresh
 * listener and as the upload progress callback for image messages.
 */
public class FragmentChat extends BaseFragment implements DialogFragmentUnlock.NoticeDialogListener, DialogFragmentInternet.INetworkListener,
        DialogFragmentUserChat.IUnlockListener, SwipeRefreshLayout.OnRefreshListener, ProgressRequestBody.UploadCallbacks {

    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Contact details from getContactReceiver; null until the first reply arrives, and most header
     * and menu code checks for that.
     */
    private ContactChat infoReceiver;
    @BindView(R.id.tv_time_ago)
    TextView mTvTimeAgo;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ev_send_message)
    EditText mEvText;
    @BindView(R.id.iv_send)
    ImageButton mIvBtnSend;
    @BindView(R.id.lv_writemessage1)
    LinearLayout mLvChatBox;
    @BindView(R.id.iv_delete)
    AppCompatImageView mIvMenu;
    @BindView(R.id.actionBarTitle)
    TextView mTvTitle;
    @BindView(R.id.lv_info)
    LinearLayout mLvInfoUser;
    @BindView(R.id.message_recicle)
    RecyclerView recyclerView;
    @BindView(R.id.include)
    View mInclude;
    @BindView(R.id.type_write)
    ImageView mIvWriter;
    @BindView(R.id.btn_disable_chat)
    TextView mBtnDisableChat;
    @BindView(R.id.floating_action_button)
    FloatingActionButton mFab;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page size sent as "limit" in every message request.
     */
    private static final int take = 50;
    /**
     * Socket connection, created in onCreate only when a user is stored; the lifecycle methods
     * connect and disconnect it.
     */
    private Chat chat;
    private ViewModelContact viewModelContact;
    private User user;
    private AdapterChat adapterChat;
    /**
     * The other participant's user id; incoming socket events are filtered against it and every
     * request is addressed to it.
     */
    private String companionId;
    /**
     * Ad this conversation is about, from the arguments; initMap attaches it as the message topic
     * when adId is longer than one character, and resetUser clears both.
     */
    private String adId = "", adTitle = "";
    private String userLogin = "";
    /**
     * Last page response; kept so the blacklist observer can record the blocked flag on it.
     */
    private RepoMessages requestMessage;
    private String lang = "ru";
    /**
     * Result handed back to the target fragment by intentBack, flagged when the chat is deleted.
     */
    private Also lastDataMessage;
    /**
     * Message to centre the first load on (sent as around_msg_id); cleared after the first
     * non-empty page so later loads are not re-centred.
     */
    private String idMessage = "0";
    /**
     * Rows shown by the adapter: date separator rows (with a complete date) and message rows,
     * oldest first.
     */
    private List<LastMessageChat> allMessages = new ArrayList<>();

    @Override
    protected int layoutRes() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Reacts to connectivity changes while the fragment is resumed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Offline: an indefinite snackbar is laid over the include view, sized to it and
            // anchored to it, and the header is redrawn from the cached contact.
            if (!ConnectivityStatus.isConnected(getBaseActivity())) {
                snackbar = Snackbar.make(mInclude, getString(R.string.error_connection_internet),
                        Snackbar.LENGTH_INDEFINITE);
                View view = snackbar.getView();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                params.anchorGravity = Gravity.TOP;
                params.height = mInclude.getHeight();
                params.width = mInclude.getWidth();
                params.setAnchorId(R.id.include);
                params.gravity = Gravity.BOTTOM;
                view.setLayoutParams(params);
                snackbar.show();
                swipeRefreshLayout.setRefreshing(false);
                if (infoReceiver != null) {
                    setDataUser(infoReceiver);
                    tintButton(mIvMenu, R.color.white);
                }
            } else {

                // Online: the refresh spinner runs until the delayed reload below or the else
                // branch stops it.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);

                // Pending rows are resent first, whatever the result of the check that follows.
                retrySend();
                // The reload happens only when every row is still pending, for example a list
                // holding only unsent messages.
                if (verifyIfNeedResend() && viewModelContact != null) {
                    if (infoReceiver == null) {
                        getUserData();
                    }
                    // The 1500 ms delay gives the resend time to act; the check is repeated so a
                    // reply that arrived meanwhile cancels the reload.
                    new Handler().postDelayed(() -> {
                        // With exactly one row its id is the before_msg_id; otherwise null, and
                        // getAllMessage then leaves the paging key out.
                        String before_msg_id = allMessages.size() == 1 ? allMessages.get(0).getMsgId() : null;
                        if (verifyIfNeedResend())
                            getAllMessage("before_msg_id", before_msg_id, idMessage);
                        else if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }, 1500);
                } else {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }
                // The header is redrawn only when a snackbar was shown, i.e. after an offline
                // period.
                if (snackbar != null) {
                    if (infoReceiver != null) {
                        setDataUser(infoReceiver);
                        tintButton(mIvMenu, R.color.white);
                    }
                    snackbar.dismiss();
                }
            }
        }
    };

    /**
     * True when every row is pending: state at least 1, not read by the contact and no complete
     * date; the first row that fails returns false, and an empty list returns true.
     */
    private boolean verifyIfNeedResend() {
        for (LastMessageChat item : allMessages) {
            if (item.getState() >= 1 && !item.getIsReadByContact()
                    && item.getCompleteDate() == null) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments give the contact, the ad topic and the message to centre on; without them
        // these fields keep their defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            companionId = bundle.getString("user_id");
            userLogin = bundle.getString("user_name");
            adId = bundle.getString("ad_id");
            adTitle = bundle.getString("ad_title");
            idMessage = bundle.getString("chat_message_");
        }
        user = StringUtil.getUser(getActivity());
        // The adapter is given the same allMessages list that the rest of the fragment mutates and
        // then notifies about.
        adapterChat = new AdapterChat(getBaseActivity(), allMessages, idMessage == null ? "" : idMessage);
        if (user != null) {
            // The socket is opened for the stored user and this companion, with
            // ChatWebSocketListener receiving its events.
            chat = new Chat(user.getAccount().getUserId(), companionId, user.getToken(), new ChatWebSocketListener(), null, true);
        }
        // Starts empty; only delete and back navigation fill it before it is returned.
        lastDataMessage = new Also();
    }

    /*Callback from a socket */
    private class ChatWebSocketListener implements Chat.WebSocketConnectionCallback {

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onMessageSent(DataMessage message) {
        }

        @Override
        public void onMessageRecceived(String messageString) {
            // A single live message is appended only when it was sent by the current companion,
            // and it is marked read at once because the chat is open.
            LastMessageChat message = new Gson().fromJson(messageString, LastMessageChat.class);
            if (message != null && message.getSenderUserId().equals(companionId)) {
                addMessageLast(message);
                viewModelContact.markAsRead(message.getMsgId(), user.getToken());
            }
        }

        @Override
        public void onMessageRecceivedArray(ChatDataWithLastMessage messageString) {
            // The command list of the event is turned into a set so the two command names can be
            // tested by membership.
            Set<String> setToReturn = new HashSet<>((Collection) messageString.getCmd());
            if (messageString.getData() != null && messageString.getData().getContactUserId().equals(companionId)) {

                if (setToReturn.contains("typing_notification")) {
                    // The typing indicator starts only when hidden, so repeated typing events
                    // within the 9 second window do not restart the animation or timer.
                    if (mIvWriter.getVisibility() == View.GONE) {
                        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(mIvWriter);
                        Glide
                                .with(getBaseActivity())
                                .load(R.drawable.type_anim)
                                .into(imageViewTarget);
                        mTvTimeAgo.setText(getString(R.string.user_write_message));
                        mIvWriter.setVisibility(View.VISIBLE);
                        // After 9000 ms the indicator goes back to "online"; the null check covers
                        // a view that was unbound in the meantime.
                        new Handler().postDelayed(() -> {
                            if (mIvWriter != null) {
                                mIvWriter.setVisibility(View.GONE);
                                mTvTimeAgo.setText(getString(R.string.now_online));
                            }
                        }, 9000);
                    }
                } else if (setToReturn.contains("contact_last_seen_msg_id_update")) {
                    // The contact has read up to a message id, so the read marks are updated.
                    setMessageRead(messageString);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel and its observers are set up once per fragment instance. When the view is
        // recreated, observers are not registered twice.
        if (viewModelContact == null) {
            viewModelContact = ViewModelProviders.of(this, viewModelFactory).get(ViewModelContact.class);
            observableViewModelError();
            observableViewModel();
        }
        listenerEditText();
        setView();
    }

    /**
     * Switches the open chat to another contact without recreating the fragment: ad topic cleared,
     * old requests cancelled, contact info requested, and rows cleared before the newest page is
     * loaded.
     */
    public void resetUser(String id_user, String name_user, String idMessage_) {
        this.companionId = id_user;
        this.userLogin = name_user;
        this.idMessage = idMessage_;
        adId = "";
        adTitle = "";
        if (user != null && id_user != null && viewModelContact != null) {
            viewModelContact.cancelRequest();
            viewModelContact.getContactReceiver(user.getToken(), id_user);
        }
        allMessages.clear();
        adapterChat.notifyDataSetChanged();
        // All-null arguments request the newest page with no paging key and no around_msg_id.
        getAllMessage(null, null, null);
        mFab.hide();
        if (DialogFactory.alertDialog != null) {
            DialogFactory.alertDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on a fresh creation is the list set up and the first page, centred on idMessage,
        // requested; errors from views or the ViewModel not yet being ready are swallowed.
        if (savedInstanceState == null) {
            initRecycleView();
            try {//previne exception
                if (allMessages.size() == 0) {
                    getAllMessage(null, null, idMessage);
                }
            } catch (Throwable throwable) {//exception to null object reference
            }
        }
        // Any leftover fragment tagged "dialog" is removed each time the activity is created.
        removeDialog();
    }

    /**
     * Removes the dialog tagged "dialog" if present; a missing fragment manager or a state-loss
     * commit shows a toast instead.
     */
    private void removeDialog() {
        try {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
            }
        } catch (NullPointerException | IllegalStateException e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The unsent draft is written to the saved state under "input_text_chat".
        outState.putString("input_text_chat", mEvText.getText().toString());
    }

    private void listenerEditText() {
        // The send button starts disabled and afterTextChanged switches it.
        mIvBtnSend.setClickable(false);
        mEvText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
                // The sequence here is the text before the change, so typing the first character
                // into an empty box sends no typing notification; each later edit does.
                if (infoReceiver != null && user != null) {
                    if (!sequence.toString().isEmpty()) {
                        viewModelContact.typingNotification(infoReceiver.getContactUserId(), user.getToken());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All whitespace is removed before the check, so a message of only spaces or
                // newlines keeps the button disabled; the icon is swapped only when the clickable
                // state actually changes.
                String in = editable.toString().replaceAll("\\s+", "");
                if (!in.isEmpty()) {
                    if (!mIvBtnSend.isClickable()) {
                        mIvBtnSend.setImageResource(R.drawable.ic_send_active);
                        mIvBtnSend.setClickable(true);
                    }
                } else {
                    if (mIvBtnSend.isClickable()) {
                        mIvBtnSend.setImageResource(R.drawable.ic_send_disabled);
                        mIvBtnSend.setClickable(false);
                    }
                }
            }
        });
    }

    private void observableViewModelError() {

        /*Response error*/
        viewModelContact.getStatusCode().observe(this, data -> {
            if (data != null) {
                // The error's temporary message id is mapped to the row it now occupies; -1 stays
                // -1 unless a pending row has that id.
                int position = pendingPosition(data.getPosition());
                if (data.getStatusCode() == 403) {
                    // A 403 marks the row only when its position is greater than 1.
                    if (position > 1) {
                        allMessages.get(position).setState(403);
                        adapterChat.notifyItemChanged(position);
                    }
                } else if (data.getStatusCode() == 409) {
                    /*Popup1 receiver_is_blocked sender_is_blocked message*/
                    convertErrorToObject(data.getMessagesError(), data.isShowError());
                    // A 409 first shows the block dialog built from the error body, then marks the
                    // row as failed.
                    allMessages.get(position).setState(400);
                    adapterChat.notifyItemChanged(position);
                } else if (data.getStatusCode() >= 400 && position != -1) {
                    // Any other code of 400 or more marks the matching row as failed (state 400)
                    // for the adapter.
                    allMessages.get(position).setState(400);
                    adapterChat.notifyItemChanged(position);
                } else if (data.getStatusCode() != -1 && allMessages.size() > position
                        && position != -1) {
                    // Codes below 400 other than -1 also mark the row when its position is inside
                    // the list.
                    allMessages.get(position).setState(400);
                    adapterChat.notifyItemChanged(position);
                } else if (data.getStatusCode() == 404) {
                    // Because 404 is at least 400, this branch runs only when position is -1; for
                    // example a 404 "Contact not found" with position -1 hides the contact header
                    // and greys the menu icon.
                    if (data.getMessagesError().equals("Contact not found")) {
                        mLvInfoUser.setVisibility(View.GONE);
                        tintButton(mIvMenu, R.color.bg_tint_disable);
                    }
                }

                // The spinner stops after every error, whichever branch ran.
                swipeRefreshLayout.setRefreshing(false);
            }

        });
        // The ViewModel's loading flag drives the pull-to-refresh spinner.
        viewModelContact.getLoading().observe(this, data -> {
            if (data != null)
                swipeRefreshLayout.setRefreshing(data);
        });
    }

    // Resend pending messages
    private void retrySend() {

        // Reconnects the socket before resending; the resend itself is delayed 1100 ms.
        if (!chat.isConnected()) {
            chat.conect();
        }

        // Runs through every row and resends those that are still pending: state at least 1, not
        // read by the contact and with no complete date.
        new Handler().postDelayed(() -> {
            if (allMessages != null && allMessages.size() > 0) {
                for (int i = 0; i < allMessages.size(); i++) {

                    if ((allMessages.get(i).getState() >= 1) &&
                            (!allMessages.get(i).getIsReadByContact())
                            && allMessages.get(i).getCompleteDate() == null) {
                        String text_msg = allMessages.get(i).getText();
                        String type = allMessages.get(i).getContentType();
                        // Image rows are uploaded again from their local path, kept as the
                        // thumbnail URL; the final flag is true only for the last row in the list.
                        if (type.equals("image")) {
                            try {
                                String url = allMessages.get(i).getFiles().get(0).getThumbnailUrl();
                                //upload photo request
                                viewModelContact.uploadImage(url, Integer.parseInt(allMessages.get(i).getMsgId()), this, allMessages.size() - 1 == i ? true : false);
                            } catch (Throwable e) {//previne exception if send fast
                            }
                        } else {
                            // Text rows are sent again under their temporary id with errors not
                            // shown.
                            viewModelContact.sendNewMessage(initMap(text_msg, type), Integer.parseInt(allMessages.get(i).getMsgId()), false);
                        }
                    }
                }
            }
        }, 1100);
    }

    private void observableViewModel() {
        /*All message before past idMessage*/
        viewModelContact.getMessages().observe(this, data -> {
            // A page reply dismisses the offline snackbar and is stored before it is merged.
            if (data != null) {
                if (snackbar != null)
                    snackbar.dismiss();
                requestMessage = data;
                if (requestMessage != null && requestMessage.getMessages().size() > 0) {
                    // A non-empty page is split by day and merged; setDataTime uses idMessage to
                    // scroll before it is cleared here.
                    setDataTime(requestMessage.getMessages(), requestMessage.getType());
                    if (idMessage != null)
                        idMessage = null;//clean object
                } else {
                    // The empty label is shown only when the page is empty and nothing else is
                    // loaded.
                    if (allMessages.size() == 0) {
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
            swipeRefreshLayout.setRefreshing(false);
        });
        /*Response by new sent message*/
        viewModelContact.getRespSendMessage().observe(this, data -> {
            if (data != null && data.getData() != null) {
                // The contact's last message becomes the server's version, which the endless
                // scroll listener compares against.
                if (infoReceiver != null)
                    infoReceiver.setLastMessage(data.getMessageConverted());
                // Replaces the temporary row created by addMessageTemp with the server's version.
                int position = pendingPosition(data.getChangeMesage());
                // The server copy takes over the pending row's slot, so its state, id and read
                // flags now come from the server.
                allMessages.set(position, data.getMessageConverted());
                adapterChat.notifyItemChanged(position);
                setClickAdapterAd();
            }
        });
/*upload photo*/
        viewModelContact.getPhoto().observe(this, data -> {
            // An upload reply becomes an image message carrying the uploaded filename and the same
            // temporary id, so the send reply replaces the same pending row.
            viewModelContact.sendNewMessage(initMap(data.getOutputMetadata().getFilename(), "image"),
                    data.getIdMsg(),
                    data.isShowError());
        });

        /*Contact info */
        viewModelContact.getUserReceiver().observe(this, data -> {
            // Contact info updates the header and enables the menu icon when the contact exists.
            infoReceiver = data.getContactChat();
            if (infoReceiver != null) {
                setDataUser(infoReceiver);
                tintButton(mIvMenu, R.color.white);
            }
            swipeRefreshLayout.setRefreshing(false);
        });
        /*Delete chat and get back*/
        viewModelContact.getDeleteChat().observe(this, data -> {
            // The companion id and delete flag are recorded for the result, the activity drops its
            // chat fragment, and intentBack returns to the previous screen.
            lastDataMessage.setCompanionId(companionId);
            lastDataMessage.setDeleteUsername(true);
            ((Activity_Md999) getBaseActivity()).removeChatFragment();
            intentBack();
        });

        /*Response by ad  black list*/
        viewModelContact.getStatusBlackList().observe(this, data -> {
            // requestMessage may still be null when blocking happens before any page has loaded,
            // so an empty one is created to hold the flag.
            if (requestMessage == null) {
                requestMessage = new RepoMessages();
            }
            // True means now blocked: the input box is replaced by the unlock button; false
            // restores the input box.
            if (data) {
                String message = String.format(getResources().getString(R.string.block_Success), userLogin);
                Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT)
                        .show();
                mBtnDisableChat.setVisibility(View.VISIBLE);
                mLvChatBox.setVisibility(View.GONE);
            } else {
                mBtnDisableChat.setVisibility(View.GONE);
                mLvChatBox.setVisibility(View.VISIBLE);
            }
            // The block flag is stored on both the response and the contact so the header and the
            // popup menu reflect it.
            requestMessage.setBlock(data);
            infoReceiver.setIsBlocked(data);
        });

    }

    /**
     * Fills the header from the contact and chooses between the input box and the unlock button by
     * the blocked flag.
     */
    private void setDataUser(ContactChat infoReceiver) {
        mLvInfoUser.setVisibility(View.VISIBLE);
        mTvTitle.setText(infoReceiver.getContactLogin());
        if (infoReceiver != null && infoReceiver.getIsBlocked()) {
            mBtnDisableChat.setVisibility(View.VISIBLE);
            mLvChatBox.setVisibility(View.GONE);
            hideKeyboard(getBaseActivity());
        } else {
            mBtnDisableChat.setVisibility(View.GONE);
            mLvChatBox.setVisibility(View.VISIBLE);
        }
        // Online shows "now online"; otherwise the last-seen time is formatted by TimeAgo into the
        // last-online string.
        if (infoReceiver.getIsOnline()) {
            mTvTimeAgo.setText(getString(R.string.now_online));
        } else {
            String time_ = TimeAgo.getTimeAgo(infoReceiver.getLastSeenAt(), getBaseActivity());
            mTvTimeAgo.setText(String.format(getString(R.string.last_online), time_));
        }
    }

    /**
     * Wires pull-to-refresh to onRefresh and shows the login from the arguments until contact info
     * arrives.
     */
    private void setView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.text_selected,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mTvTitle.setText(userLogin);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the newest messages at the bottom when the list is short.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterChat);
        //load moreData
        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                // Newer messages are loaded only when the last row is not already the contact's
                // known last message.
                if (allMessages.size() > 0) {
                    if (infoReceiver != null && infoReceiver.getLastMessage() != null && !allMessages.get(allMessages.size() - 1).getMsgId()
                            .equals(infoReceiver.getLastMessage().getMsgId())) {
                        // The last row's id is parsed as a number and compared with the row count;
                        // a pending row's id equals its index, e.g. id 7 in an 8-row list, so 7 >
                        // 8 fails and no page is requested.
                        int idMessage = Integer.parseInt(allMessages.get(allMessages.size() - 1).getMsgId());
                        int size = allMessages.size();
                        if (idMessage > size) {
                            getAllMessage("after_msg_id", allMessages.size() > 1 ? allMessages.get(allMessages.size() - 1).getMsgId() : null, null);
                        }
                    }
                }
            }
        });
        // The jump-to-bottom button appears when scrolling up with more than 20 rows and hides
        // when scrolling down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0) {
                    //then we are scrolling upwards
                    if (allMessages.size() > 20)
                        mFab.show();
                } else if (dy > 0) { // scrolled to BOTTOM
                    if (mFab.isShown())
                        mFab.hide();
                }
            }
        });
    }

    /**
     * Builds the page request: type names the paging key (before_msg_id or after_msg_id), detailId
     * is its value, and aroundMsgId centres the page.
     */
    private void getAllMessage(String type, String detailId, String aroundMsgId) {
        Map<String, Object> params = new HashMap<>();
        params.put("contact_user_id", companionId);
        params.put("token", user.getToken());
        params.put("limit", take);
        // The paging key is sent only when rows already exist and both parts are given, so the
        // first load always fetches the newest or the centred page.
        if (allMessages.size() > 0 && type != null && detailId != null) {
            params.put(type, detailId);
        }
        if (aroundMsgId != null) {
            params.put("around_msg_id", aroundMsgId);
        }
        // The type is passed on with the request; setDataTime later treats only "after_msg_id" as
        // an append.
        viewModelContact.getMessage(params, type);
    }

    /**
     * Asks to delete the conversation; the getDeleteChat observer handles the reply.
     */
    private void deleteConversation() {
        viewModelContact.deleteUser(user.getToken(), companionId);
    }

    /**
     * Asks to blacklist the companion; the reply reaches the getStatusBlackList observer.
     */
    private void addInBlackList() {
        viewModelContact.blackList(user.getToken(), companionId, getBaseActivity());
    }

    /**
     * Pending requests are cancelled when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModelContact.cancelRequest();
    }

    /* Group by data */
    private void setDataTime(List<LastMessageChat> messages, String type) {
        // Splits a page into day groups, inserting a separator row at the start and wherever the
        // day changes; e.g. A and B on one day and C on the next give separator, A, B, separator,
        // C.
        List<LastMessageChat> messageList = new ArrayList<>();
        LastMessageChat dateMessage;
        // Assumes a non-empty page; the caller checks the size first.
        long firstDateMessages = messages.get(0).getSentAt();

        // Each message's day detail is computed against the previous message, and the first
        // against 0.
        for (int i = 0; i < messages.size(); i++) {
            LastMessageChat message = messages.get(i);
            if (i == 0) {
                message.setDetailDay(StringUtil.getDateMessage(0, message.getSentAt()));
            } else {
                message.setDetailDay(StringUtil.getDateMessage(
                        messages.get(i - 1).getSentAt(),
                        message.getSentAt()));
            }

            // A separator for the current message's date is inserted before it when its day
            // differs from the previous message's.
            if (i != 0) {
                LastMessageChat messageLast = messages.get(i - 1);
                if (message.getDetailDay().getDay() != messageLast.getDetailDay().getDay()) {
                    dateMessage = new LastMessageChat();
                    dateMessage.setCompleteDate(StringUtil.getDate(messages.get(i).getSentAt()));
                    dateMessage.setCompleteDateYers(StringUtil.getDateYesr(messages.get(i).getSentAt()));
                    messageList.add(dateMessage);
                }
            }
            messageList.add(message);
            // The first message's separator is put at index 0 after the loop's first step.
            if (i == 0) {
                dateMessage = new LastMessageChat();
                dateMessage.setCompleteDate(StringUtil.getDate(firstDateMessages));
                dateMessage.setCompleteDateYers(StringUtil.getDateYesr(firstDateMessages));
                messageList.add(0, dateMessage);
            }
        }

        // "after_msg_id" pages are newer and are appended; every other type is older or initial
        // and goes to the front.
        if (type.equals("after_msg_id"))
            allMessages.addAll(messageList);
        else
            allMessages.addAll(0, messageList);
        adapterChat.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);

        // The newest unread incoming message of this page is marked read before scrolling.
        setMarkLastMessage(messages);


        //move position by idAdsChat
        if (idMessage != null) {
            moveToPosition(idMessage);
        }

        setClickAdapterAd();
    }

    private void setMarkLastMessage(List<LastMessageChat> messages) {
        // Finds the last unread incoming message in the page; reducing to the second element keeps
        // the latest match, and errors leave it null.
        if (viewModelContact != null && messages.size() > 0) {
            LastMessageChat message = null;

            try {
                message =
                        messages
                                .stream()
                                .filter(m -> !m.getIsRead() && m.getDirection().equals("incoming"))
                                .reduce((a, b) -> b)
                                .orElse(null);
            } catch (Throwable e) {
            }
            // Marking it read also removes this contact's notifications from the status bar.
            if (message != null) {
                viewModelContact.markAsRead(message.getMsgId(), user.getToken());
                //delete push from status bar notification
                StatusBarNotificationManager.dismissNotificationsUser(getBaseActivity(), companionId);
                Log.e("userId--", companionId);
            }
        }
    }

    /**
     * Scrolls to the first row whose id matches; rows without an id, such as separators, are
     * skipped.
     */
    private void moveToPosition(String idMessage) {
        for (int i = 0; i < allMessages.size(); i++) {
            if (allMessages.get(i).getMsgId() != null)
                if (allMessages.get(i).getMsgId().equals(idMessage)) {
                    recyclerView.smoothScrollToPosition(i);
                    break;
                }
        }
    }

    /**
     * Appends a live message, adding a separator first when the day differs from the last row's or
     * when the list is empty.
     */
    private void addMessageLast(LastMessageChat message1) {

        long lastDate = 0;
        long secondDate = 0;
        // With an empty list the message is dated now against 0, so its separator gets today's
        // date instead of the message's own time.
        if (allMessages.size() > 0) {
            lastDate = allMessages.get(allMessages.size() - 1).getSentAt();
            secondDate = message1.getSentAt();
        } else {
            secondDate = System.currentTimeMillis() / 1000;
        }

        message1.setDetailDay(StringUtil.getDateMessage(
                lastDate,
                secondDate));
        LastMessageChat dateMessage;

        // Day numbers are compared with the last row's day detail to decide on a separator.
        if (allMessages.size() > 0 && message1.getDetailDay().getDay() != allMessages.get(allMessages.size() - 1).getDetailDay().getDay()) {
            dateMessage = new LastMessageChat();
            dateMessage.setCompleteDate(StringUtil.getDate(secondDate));
            dateMessage.setCompleteDateYers(StringUtil.getDateYesr(secondDate));
            allMessages.add(dateMessage);
            adapterChat.notifyItemInserted(allMessages.size() - 1);

        } else if (allMessages.size() == 0) {
            // An empty list always gets a separator at position 0.
            dateMessage = new LastMessageChat();
            dateMessage.setCompleteDate(StringUtil.getDate(secondDate));
            dateMessage.setCompleteDateYers(StringUtil.getDateYesr(secondDate));
            allMessages.add(dateMessage);
            adapterChat.notifyItemInserted(0);
        }

        message1.setText(message1.getText());
        // The message follows any separator just added, and the list scrolls to the end.
        allMessages.add(message1);
        adapterChat.notifyItemInserted(allMessages.size() - 1);
        recyclerView.smoothScrollToPosition(allMessages.size());
        setClickAdapterAd();
    }

    private void setClickAdapterAd() {
        // The click listener is set again after each list change.
        adapterChat.SetOnItemClickListener(new AdapterChat.RecyclerItemClick() {
            @Override
            public void itemCLick(String idAds) {
                // An empty ad id is ignored; otherwise the ad opens as a nested fragment.
                if (!idAds.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("idAds", String.valueOf(idAds));
                    Fragment fragmentShowAds = new FragmentShowAd();
                    fragmentShowAds.setArguments(bundle);
                    changeNestedFragment(fragmentShowAds);
                }
            }

            @Override
            public void onClickImage(List<FileChat> images) {
                // Opens the full-screen gallery at the first image, passing the URLs of all of the
                // message's files.
                Intent intent = new Intent(getActivity(), FullScreenViewActivity.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("items_to_parse", filterImage(images));
                getActivity().startActivity(intent);
            }
        });
    }

    /*List image filter to send object in intent */
    private ArrayList<String> filterImage(List<FileChat> allFilesChat) {
        // Collects each file's URL in order, for the intent extra.
        ArrayList<String> paths = new ArrayList<>();
        for (FileChat file : allFilesChat) {
            paths.add(file.getUrl());
        }
        return paths;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver registered here is unregistered in onPause, so connectivity events arrive
        // only while resumed.
        getBaseActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ((Activity_Md999) getActivity()).setToolTransparent();
        // The language chosen here picks the ru or ro text in convertErrorToObject.
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        if (getActivity() != null) {
            ((Activity_Md999) getActivity()).getSupportActionBar().hide();
        } else
            getBaseActivity().getSupportActionBar().hide();

        // Connects the socket and asks for fresh contact info on every resume.
        chat.conect();
        getUserData();
    }

    private void getUserData() {
        if (user != null) {
            if (companionId != null) {
                // The first contact request is sent after 50 ms, later refreshes after 500 ms.
                new Handler().postDelayed(() ->
                        viewModelContact.getContactReceiver(user.getToken(), companionId), infoReceiver == null ? 50 : 500);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket is disconnected with the view; failures are ignored.
        try {
            chat.disconect();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Each step is wrapped so that a failing unregister or dismiss still lets super.onPause
        // run.
        try {
            getBaseActivity().unregisterReceiver(receiver);
            hideKeyboard();
            if (chat != null) {
                chat.onStartNotification();
            }
            if (DialogFactory.alertDialog != null) {
                DialogFactory.alertDialog.dismiss();
            }
        } catch (Throwable e) {
        }
        super.onPause();
    }

    /**
     * Removes the companion from the blacklist; the reply comes through getStatusBlackList.
     */
    private void deleteContact(String Token, String idContact) {
        viewModelContact.deleteBlackList(Token, idContact, getBaseActivity());
    }

    /**
     * Parses a 409 error body and, when showError is set, shows the dialog for its reason in the
     * chosen language; unparsable bodies are ignored.
     */
    private void convertErrorToObject(@NonNull String error, boolean showError) {
        if (showError) {
            try {
                Errorbody errorbody = new Gson().fromJson(error, Errorbody.class);
                String lang_msg = "";
                // "ru" takes the ru text, every other language the ro text.
                if (lang.equals("ru"))
                    lang_msg = errorbody.getMessage().getRu();
                else
                    lang_msg = errorbody.getMessage().getRo();
                // A blocked sender gets a plain alert; a blocked receiver gets the unlock dialog.
                if (errorbody.getReason().equals("sender_is_blocked")) {

                    DialogFactory.blockAlert(getBaseActivity(), getString(R.string.attention),
                            getActivity().getResources().getString(R.string.gree),
                            lang_msg).show();
                } else if (errorbody.getReason().equals("receiver_is_blocked")) {
                    unlockUser(lang_msg);
                }
            } catch (Exception e) {
                //invalid object
            }
        }
    }

    @OnClick(R.id.btn_disable_chat)
    void onClickUnlock() {
        // The unlock button under a blocked chat opens the same dialog as the menu item, naming
        // the contact.
        unlockUser(String.format(getResources().getString(R.string.unlock_user_popup) //MESSAGE
                , userLogin));
    }

    /**
     * Positive answer in the block dialog: blacklist the companion.
     */
    @Override
    public void onDialogPositiveClick(int position) {
        addInBlackList();
    }

    @Override
    public void onRepeat() {
        // Clears the rows and reloads the page centred on idMessage.
        allMessages.clear();
        getAllMessage(null, null, idMessage);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    /**
     * The unlock dialog's confirm removes the companion from the blacklist.
     */
    @Override
    public void onUnlock() {
        deleteContact(user.getToken(), companionId);//user unlock
    }

    @Override
    public void onRefresh() {
        // Refreshes contact info and loads the page before the first message.
        getUserData();
        // Index 1 is used with two or more rows because index 0 is normally the date separator;
        // with one row that row's id is used, and with none the newest page is requested.
        getAllMessage("before_msg_id", allMessages.size() == 1 ? allMessages.get(0).getMsgId() :
                allMessages.size() > 1 ? allMessages.get(1).getMsgId() : null, null);
    }

    @Override
    public void onProgressUpdate(int percentage) {

        Log.d("photoUpload", String.valueOf(percentage));
    }

    /**
     * Marks the row with the contact's last seen id as read; rows above it that are messages with
     * a negative state are marked too, and the walk stops at the match.
     */
    private void setMessageRead(ChatDataWithLastMessage messageString) {
        //Set check on message
        String msg_id = messageString.getData().getLastMsgId();
        for (LastMessageChat item : allMessages) {
            if (item.getMsgId() != null && item.getMsgId().equals(msg_id)) {
                item.setIsReadByContact(true);
                break;
            } else if (item.getCompleteDate() == null) {
                // Negative-state rows above the match are marked read, whatever their ids.
                if (item.getState() < 0)
                    item.setIsReadByContact(true);
            }
        }
        // The whole list is redrawn because several rows may have changed.
        adapterChat.notifyDataSetChanged();
    }

    /**
     * Shows the non-cancelable unlock dialog with the given message, first removing any dialog
     * tagged "dialog".
     */
    private void unlockUser(String lang_msg) {
        //up dialog
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Added to the back stack so back removes the dialog.
        ft.addToBackStack(null);
        Resources g = getActivity().getResources();
        DialogFragment dialogFragment =
                DialogFragmentUserChat.newInstance(String.valueOf(lang_msg),
                        String.valueOf(g.getString(R.string.attention)),
                        String.valueOf(g.getString(R.string.unlock_user_uppercase)),
                        String.valueOf(g.getString(R.string.clear_uppercase)));
        // Targeting this fragment lets the dialog call onUnlock and the other listener methods.
        dialogFragment.setTargetFragment(FragmentChat.this, -9);
        dialogFragment.setCancelable(false);

        dialogFragment.show(ft, "dialog_unlock");
    }

    /**
     * Returns lastDataMessage to the target fragment with request code 9 and then pops the back
     * stack; each step ignores its own exceptions, so the pop still runs.
     */
    private void intentBack() {
        try {
            if (getTargetFragment() != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("chat__message_user", lastDataMessage);
                getTargetFragment().onActivityResult(9, Activity.RESULT_OK, returnIntent);
                getActivity().setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
        }
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.iv_send)
    void onSendMessage() {
        // The text is NFKD-normalised before sending; any failure only triggers a reconnect.
        try {
            String textMsg = Normalizer.normalize(mEvText.getText().toString(), Normalizer.Form.NFKD);
            if (!chat.isConnected()) {
                chat.conect();
            }
            // An empty list gets a separator first, so the message row is never at position 0.
            if (allMessages.size() == 0) {
                long currentDate = System.currentTimeMillis() / 1000;
                LastMessageChat lastDataMessage = new LastMessageChat();
                lastDataMessage.setCompleteDate(StringUtil.getDate(currentDate));
                lastDataMessage.setCompleteDateYers(StringUtil.getDateYesr(currentDate));
                allMessages.add(lastDataMessage);
                adapterChat.notifyItemInserted(0);
            }
            // The temporary id is the position the row is about to occupy; e.g. with one separator
            // row the first message gets id 1.
            int id = allMessages.size();
            addMessageTemp(textMsg, id, "text");
            adapterChat.notifyItemChanged(id);
            // Sent with errors shown, unlike the silent resend in retrySend.
            viewModelContact.sendNewMessage(initMap(textMsg, "text"), id, true);
        } catch (Throwable e) {
            chat.conect();
        }
    }

    /**
     * Opens the image picker with the camera option and a single image; request code 2 is matched
     * in onActivityResult.
     */
    @OnClick(R.id.iv_photo)
    void onChooseImage() {
        //Open file manager by Gallery
        Intent intent = new Intent(getBaseActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with request code 2 is handled.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (allMessages.size() == 0) {
                long currentDate = System.currentTimeMillis() / 1000;
                LastMessageChat lastDataMessage = new LastMessageChat();
                lastDataMessage.setCompleteDate(StringUtil.getDate(currentDate));
                lastDataMessage.setCompleteDateYers(StringUtil.getDateYesr(currentDate));
                allMessages.add(lastDataMessage);
                adapterChat.notifyItemInserted(0);
            }
            // Each picked path becomes a pending image row; retrySend later uploads rows of type
            // image from their stored path.
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < mSelectPath.size(); i++) {
                // The temporary id is the row's future position, also written to the contact's
                // last message id.
                int id = allMessages.size();
                if (infoReceiver != null && infoReceiver.getLastMessage() != null)
                    infoReceiver.getLastMessage().setMsgId(String.valueOf(id));
                addMessageTemp(mSelectPath.get(i), id, "image");
            }
        }
    }

    /**
     * The position of the pending row whose temporary id is given: the id is the row's position
     * when it was added, and older pages prepended since move the row.
     */
    private int pendingPosition(int id) {
        for (int i = 0; i < allMessages.size(); i++)
            if (allMessages.get(i).getState() >= 1 && String.valueOf(id).equals(allMessages.get(i).getMsgId()))
                return i;
        // When no pending row has that id, the id itself is used as the position.
        return id;
    }

    /**
     * Adds an outgoing pending row (state 1) dated now with the given temporary id; image rows
     * keep the path as file and thumbnail and have no text.
     */
    private void addMessageTemp(String text, int id, String type) {

        long currentDate = System.currentTimeMillis() / 1000;
        LastMessageChat data = new LastMessageChat();
        data.setText(text);
        data.setDirection("outgoing");
        data.setIsReadByContact(false);
        data.setContentType(type);
        // State 1 or more marks the row as pending for retrySend, verifyIfNeedResend and
        // pendingPosition.
        data.setState(1);
        data.setSentAt(currentDate);
        data.setDetailDay(StringUtil.getDateMessage(currentDate, currentDate));
        data.setMsgId(String.valueOf(id));
        if (type.equals("image")) {
            FileChat files = new FileChat();
            files.setThumbnailUrl(text);
            files.setUrl(text);
            data.setFiles(new ArrayList<FileChat>(Collections.singletonList(files)));
            data.setText(null);
        } else {
            // Only text sends clear the input box.
            mEvText.setText("");
        }
        // The contact's last message is replaced only when it already has one.
        if (infoReceiver != null) {
            if (infoReceiver.getLastMessage() != null)
                infoReceiver.setLastMessage(data);
        }
        allMessages.add(data);

        adapterChat.notifyItemInserted(allMessages.size() - 1);
        // The scroll waits 300 ms for the inserted row to be laid out.
        new Handler().postDelayed(() -> recyclerView.smoothScrollToPosition(allMessages.size()), 300);
        mTvEmpty.setVisibility(View.GONE);
    }

    /**
     * Builds the send request: images put the value under "file", text under "text", plus receiver
     * and token.
     */
    private Map initMap(String text, String type) {
        Map<String, Object> params = new HashMap<>();
        if (type.equals("image")) {
            params.put("file", text);
        } else {
            params.put("text", text);
        }
        params.put("receiver_user_id", companionId);
        params.put("token", user.getToken());
        // Topic fields are added only when an ad id longer than one character is present.
        if (adId != null && adId.length() > 1) {
            params.put("topic_id", adId);
            params.put("topic_type", "ad");
            params.put("topic_url", "https://classifieds.example/" + adId);
            params.put("topic_title", adTitle);
        }
        return params;
    }

    /**
     * Nothing is shown until contact info is loaded; blocked contacts get the menu with unlock in
     * place of block.
     */
    private void showPopupMenu(View view) {
        if (infoReceiver != null) {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            if (!infoReceiver.getIsBlocked()) {
                popup.getMenuInflater().inflate(R.menu.popup_menu_chat, popup.getMenu());
            } else {
                popup.getMenuInflater().inflate(R.menu.popup_menu_chat_unlok, popup.getMenu());
            }
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.delete:
                        deleteChat();
                        return true;
                    case R.id.blok_user:
                        hideKeyboard();
                        showDialogFragment(userLogin);
                        return true;
                    case R.id.blok_user_unlock:
                        hideKeyboard();
                        unlockUser(String.format(getResources().getString(R.string.unlock_user_popup) //MESSAGE
                                , userLogin));
                        return true;
                    case R.id.profile:
                        goProfile();
                        return true;
                    default:
                        break;
                }
                return true;
            });
            popup.show();
        }
    }

    /**
     * Shows the block confirmation dialog for the login; its positive answer arrives at
     * onDialogPositiveClick.
     */
    private void showDialogFragment(String login) {
        //up dialog
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        Resources g = getActivity().getResources();
        DialogFragment dialogFragment = DialogFragmentUnlock.newInstance(
                String.format(getResources().getString(R.string.message_Block), login),
                g.getString(R.string.title_Block),
                "OK",
                g.getString(R.string.clear_uppercase),
                0
        );
        // Request code 0 is used for this dialog target.
        dialogFragment.setTargetFragment(FragmentChat.this, 0);
        dialogFragment.show(ft, "dialog");
    }

    /**
     * Asks for confirmation and then requests deletion; the delete observer closes the chat.
     */
    private void deleteChat() {
        hideKeyboard();
        DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_delete), new DialogFactory.InterfaceDialog() {
            @Override
            public void itemSelect(int position, String item) {

            }

            @Override
            public void itemConfirm() {
                /*Delete chat*/
                deleteConversation();
            }

            @Override
            public void cancel() {

            }
        })
                .show();
    }

    /**
     * Opens the contact's profile as a nested fragment, passing the login and id under two keys
     * each.
     */
    private void goProfile() {
        Fragment fragmentProfile = new FragmentProfile();
        Bundle bundle = new Bundle();
        bundle.putString("userLogin", userLogin);
        bundle.putString("companionId", companionId);
        bundle.putString("id", companionId);
        bundle.putString("login", userLogin);
        fragmentProfile.setArguments(bundle);
        changeNestedFragment(fragmentProfile);
    }

    @OnClick(R.id.iv_delete)
    public void delete(View view) {
        // The view is made non-clickable while the menu is opened, then handed to setClickEnable.
        view.setClickable(false);
        showPopupMenu(view);
        setClickEnable(view);
    }

    @OnClick(R.id.btn_previows)
    void clickBack(View view) {
        // Disabled at once so repeated taps cannot queue several back actions; pressBack enables
        // it again.
        view.setClickable(false);
        hideKeyboard(getBaseActivity());
        pressBack(view);
    }

    @OnClick(R.id.tv_title_chat)
    void onClickProfile() {
        hideKeyboard(getBaseActivity());
        goProfile();
    }

    @OnClick(R.id.floating_action_button)
    void onMoveBottom() {
        mFab.hide();
        // Scrolls to the last row and hides the button.
        recyclerView.smoothScrollToPosition(allMessages.size() - 1);
    }

    private void pressBack(View view) {
        // After 100 ms the companion id is recorded when rows exist, the result is returned, and
        // the back button is enabled again.
        new Handler().postDelayed(() -> {
            try {
                if (allMessages.size() > 0) {
                    lastDataMessage.setCompanionId(companionId);
                }
                intentBack();
                view.setClickable(true);
            } catch (Throwable e) {
            }
        }, 100);
    }

}
