/*
 * Runs the whole Activity_Md999 under Robolectric as ion (u1) and drives the chat screens through
 * their views. OkHttp calls to StringUtil.SERVER act for the other users, maria and victor, and
 * read back what the server stored. openMessages opens the contact list from the drawer, openChat
 * opens one conversation from it, and menuItem and clickPositive work the popup menu and the
 * confirm dialogs. Each test waits with AppTestSupport.idleUntil until the views or the server
 * reach the expected state. texts, icons, find and findAll read RecyclerViews by laying them out
 * tall enough that all their rows exist.
 */
package md.simpals.md999.mvvm.ui.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.mvvm.ui.fragment.chat.contact.FragmentListContact;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.other.StringUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The chat list and search, a conversation, sending text and a photo, live events over the
 * websocket, deleting a chat and the black list. The user is ion (u1); maria (u2) writes to him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest {

    /**
     * Opens the contact list from the drawer menu at rcv_filter.
     */
    static FragmentListContact openMessages(Activity_Md999 activity) {
        RecyclerView menu = activity.findViewById(R.id.rcv_filter);
        // Waits until the drawer holds all 11 entries.
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
        // A RecyclerView creates no row views until it is measured and laid out. The 4000 px
        // height gives every entry a view holder, so position 4 can be clicked.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The click switches fragments asynchronously, so the method waits until
        // FragmentListContact is the current one before returning it.
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentListContact);
        return (FragmentListContact) AppTestSupport.current(activity);
    }

    /** Drawer 4 → the row of a contact → the conversation, once the given message and the header show. */
    static View openChat(Activity_Md999 activity, String login, String lastText) {
        View contacts = openMessages(activity).getView();
        RecyclerView list = contacts.findViewById(R.id.adsList);
        // The contact rows arrive from the server, so the method waits for the login text before
        // looking for the row.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(list).contains(login));
        row(list, login).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentChat);
        View chat = AppTestSupport.current(activity).getView();
        // A null lastText skips the wait for a message, as in the test that opens victor's chat.
        if (lastText != null) AppTestSupport.idleUntil(() -> AppTestSupport.texts(chat).contains(lastText));
        return chat;
    }

    /**
     * Returns the first row whose texts include the given text. Only rows created by the 4000 px
     * layout are searched. If none matches, it fails with every text in the list.
     */
    static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + AppTestSupport.texts(list));
    }

    /** A call to the stand-in as another client would make it (maria's phone, or a check of what it stored). */
    static String server(String method, String path) throws Exception {
        // Paths are relative to StringUtil.SERVER. Each call made here bypasses the app's own
        // client and login.
        Request.Builder request = new Request.Builder().url(StringUtil.SERVER + path);
        // OkHttp needs a body for POST and PUT, so every method other than GET is sent with an
        // empty body that has no media type.
        if (!method.equals("GET")) request.method(method, RequestBody.create(null, new byte[0]));
        // Try-with-resources closes the response after its body has been read as one string.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Presses OK on the most recent dialog, whether it is an AppCompat AlertDialog or a platform
     * one.
     */
    static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog)
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The condition is already true, so the call only lets the app handle the click before the
        // caller goes on.
        AppTestSupport.idleUntil(() -> true);
    }

    static void menuItem(View chat, int itemId) {
        // the menu opens once the contact's info has arrived
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.idleUntil(() -> {
            // The icon is clicked again on each round until a new popup is showing.
            chat.findViewById(R.id.iv_delete).performClick();
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup != before && popup.isShowing();
        });
        // The menu items sit in the first ListView inside the popup's content.
        android.widget.ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), android.widget.ListView.class);
        // Each adapter item is a MenuItem. The one with the wanted id is clicked, and if none
        // matches, nothing is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId)
                items.performItemClick(null, i, itemId);
        AppTestSupport.idleUntil(() -> true);
    }

    @Test
    public void chatListShowsContactsAndSearchFindsMessages() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            View contacts = openMessages(activity).getView();
            RecyclerView list = contacts.findViewById(R.id.adsList);
            // The contact rows show each contact's last message, and maria's row is the one this
            // test needs.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list).contains("maria"));

            androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // The toolbar's search item appears only after the fragment has set up its menu.
            AppTestSupport.idleUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
            android.view.MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
            searchItem.expandActionView();
            SearchView search = (SearchView) searchItem.getActionView();
            // The second argument submits the query, which starts the search request.
            search.setQuery("still for sale", true);
            // the contact list shows last messages only: this one is found by the search
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(list).contains("Hello, is the BMW still for sale?"));
            // Only the one matching message is listed.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void conversationShowsTheHistoryAndMarksItRead() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            View chat = openChat(controller.get(), "maria", "Hello, is the BMW still for sale?");
            assertTrue(AppTestSupport.texts(chat).containsAll(java.util.List.of("maria",
                    "Hello, is the BMW still for sale?", "Yes, come and see it.")));
            // maria's unread "Tomorrow at ten?" is read now
            AppTestSupport.idleUntil(ChatJobsTest::allReadByIon);
        }
    }

    /**
     * Reads ion's conversation with maria (u2) as raw JSON. It is all read when no message has
     * "is_read":false. Failed calls count as not yet read, so idleUntil keeps polling.
     */
    static boolean allReadByIon() {
        try {
            return !conversation("token-ion", "u2").contains("\"is_read\":false");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void pullingDownLoadsTheOlderPageOfALongConversation() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        // Called before the 55 messages below are posted as victor.
        AppTestSupport.server();
        for (int i = 1; i <= 55; i++)
            server("POST", "id/chat/ajax/messages?receiver_user_id=u1&text=swap+" + i + "&token=token-victor");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            View chat = openChat(controller.get(), "victor", "swap 55");
            assertTrue(AppTestSupport.texts(chat).contains("swap 54"));
            // With 55 messages and pages of 50, the first page holds swap 6 to swap 55. The check
            // compares whole strings, so "swap 55" does not count as "swap 5".
            assertFalse(texts(chat.findViewById(R.id.message_recicle)).contains("swap 5"));   // a page is 50

            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = chat.findViewById(R.id.swipeContainer);
            java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");   // what a pull-down calls
            // mListener is a private field, so it must be made accessible before it can be read.
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // a text sent while the older page is on its way: the page goes above it, its answer replaces the sent row
            Thread.sleep(300);
            while (!AppTestSupport.serverQuiet()) Thread.sleep(20);   // the page has come, not yet shown
            ((EditText) chat.findViewById(R.id.ev_send_message)).setText("Deal");
            // "Deal" is sent after the older page has arrived but before it is shown, so the two
            // updates overlap.
            chat.findViewById(R.id.iv_send).performClick();
            // swap 1 and swap 5 showing means the older page was put into the list.
            AppTestSupport.idleUntil(() -> texts(chat.findViewById(R.id.message_recicle)).containsAll(java.util.List.of("swap 1", "swap 5")));
            // Waits until victor's side of the conversation holds "Deal", so the send has been
            // answered.
            AppTestSupport.idleUntil(() -> {
                try {
                    return conversation("token-victor", "u1").contains("Deal");
                } catch (Exception e) {
                    return false;
                }
            });
            AppTestSupport.idleUntilServerQuiet();
            java.util.List<String> shown = texts(chat.findViewById(R.id.message_recicle));
            // Every message from swap 1 to swap 55 is still shown.
            for (int i = 1; i <= 55; i++) assertTrue("swap " + i, shown.contains("swap " + i));
            // Exactly one "Deal" means the server's answer took the place of the pending row
            // instead of adding a second one.
            assertEquals(1, java.util.Collections.frequency(shown, "Deal"));
        }
    }

    /**
     * A 100000 px layout lets all 56 rows of the long conversation exist at once.
     * AppTestSupport.texts on the whole fragment would see only the rows laid out so far.
     */
    static java.util.List<String> texts(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return AppTestSupport.texts(list);
    }

    /**
     * Fetches the message list between the token's owner and the contact user as raw JSON.
     */
    static String conversation(String token, String contact) throws Exception {
        return server("GET", "id/chat/ajax/messages?contact_user_id=" + contact + "&token=" + token);
    }

    @Test
    public void sentTextReachesTheServerAndIsShown() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            View chat = openChat(controller.get(), "maria", "Hello, is the BMW still for sale?");
            ((EditText) chat.findViewById(R.id.ev_send_message)).setText("Yes, at ten.");
            chat.findViewById(R.id.iv_send).performClick();
            AppTestSupport.idleUntil(() -> {
                try {
                    return conversation("token-maria", "u1").contains("Yes, at ten.");
                } catch (Exception e) {
                    return false;
                }
            });
            assertTrue(AppTestSupport.texts(chat).contains("Yes, at ten."));
            // The input field is cleared once the message has gone.
            assertEquals("", ((EditText) chat.findViewById(R.id.ev_send_message)).getText().toString());
        }
    }

    @Test
    public void aMessageToSomeoneWhoBlockedYouIsRefusedWithTheirReason() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        AppTestSupport.server();
        // maria puts ion on her black list before the app starts.
        server("POST", "id/chat/ajax/blacklist?user_id=u1&token=token-maria");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            View chat = openChat(controller.get(), "maria", "Hello, is the BMW still for sale?");
            ((EditText) chat.findViewById(R.id.ev_send_message)).setText("Still there?");
            chat.findViewById(R.id.iv_send).performClick();
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The dialog shows the refusal text exactly as it is written.
            assertEquals("You cannot write to this user", message.getText().toString());
            RecyclerView messages = chat.findViewById(R.id.message_recicle);
            // Exactly one message, the refused one, carries the not-delivered icon.
            AppTestSupport.idleUntil(() -> icons(messages, R.drawable.ic_chat_not_response) == 1);
            // The server never stored the refused text for maria.
            assertFalse(conversationHas("token-maria", "Still there?"));
        } finally {
            // The block is lifted in finally, so it is gone even when an assertion above fails.
            server("DELETE", "id/chat/ajax/blacklist?user_id=u1&token=token-maria");
        }
    }

    @Test
    public void aChosenPhotoIsUploadedAndSent() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            View chat = openChat(activity, "maria", "Hello, is the BMW still for sale?");
            chat.findViewById(R.id.iv_file).performClick();
            // The attach icon starts a picker for a result. Its intent is kept so the result can
            // be sent back to it.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;

            File photo = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getAbsolutePath());
            // The picker's answer is a string list of file paths under "select_result".
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
            // back in the chat: the connectivity broadcast (sticky on a device) sends what is pending
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppTestSupport.idleUntil(() -> {
                try {
                    // The upload is done once maria's side shows a message whose content_type is
                    // image.
                    return conversation("token-maria", "u1").contains("\"content_type\":\"image\"");
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }

    /** maria types (her app says so repeatedly while she types); true once ion's chat shows it. */
    private static boolean mariaTypes(View chat) {
        try {
            // AssertionError is unchecked, so a failed call can escape the lambda that idleUntil
            // runs.
            server("POST", "id/chat/ajax/contacts/u1/typing?token=token-maria");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // type_write is the typing indicator in ion's chat.
        return chat.findViewById(R.id.type_write).getVisibility() == View.VISIBLE;
    }

    @Test
    public void liveMessagesTypingAndReadReceiptsArriveOverTheWebsocket() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            View chat = openChat(controller.get(), "maria", "Hello, is the BMW still for sale?");
            // Opening the chat marks maria's earlier messages as read first.
            AppTestSupport.idleUntil(ChatJobsTest::allReadByIon);

            // maria types (repeatedly, as her app does while she types, until the socket is up)
            AppTestSupport.idleUntil(() -> mariaTypes(chat));

            server("POST", "id/chat/ajax/messages?receiver_user_id=u1&text=Are+you+there%3F&token=token-maria");
            // This message arrives only as a live event, because the chat is already open.
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(chat).contains("Are you there?"));
            // shown, so marked read at once
            AppTestSupport.idleUntil(ChatJobsTest::allReadByIon);

            // maria reads ion's answer: its tick turns to "seen"
            ((EditText) chat.findViewById(R.id.ev_send_message)).setText("Yes");
            chat.findViewById(R.id.iv_send).performClick();
            AppTestSupport.idleUntil(() -> conversationHas("token-maria", "\"text\":\"Yes\""));
            String mine = conversation("token-maria", "u1");
            // The regex takes the msg_id from the same JSON object as "text":"Yes". (?s) lets .*
            // cross line breaks, and [^}]* keeps the match inside one object. If nothing matches,
            // replaceAll returns the whole body unchanged.
            String id = mine.replaceAll("(?s).*\"msg_id\":(\\d+),[^}]*\"text\":\"Yes\".*", "$1");
            server("POST", "id/chat/ajax/messages/" + id + "/read?token=token-maria");
            RecyclerView messages = chat.findViewById(R.id.message_recicle);
            // The read receipt arrives over the socket and turns the tick of at least one message
            // into ic_seen.
            AppTestSupport.idleUntil(() -> seenTicks(messages) > 0);

            // the server goes away for 6 s: the app tries again once, then waits, not reconnecting without end
            int opened = AppTestSupport.refuseSockets(true);
            // Thirty rounds of 200 ms of main-looper time make up the 6 s. The real 100 ms sleeps
            // give background threads time to attempt their connections.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            }
            int tries = AppTestSupport.refuseSockets(false) - opened;
            // Fewer than 10 attempts in those 6 s shows the app is not reconnecting without pause.
            assertTrue(tries + " connections", tries < 10);
            // back: the chat's own retry brings the socket back, and maria's typing shows live again
            AppTestSupport.idleUntil(() -> chat.findViewById(R.id.type_write).getVisibility() != View.VISIBLE);
            AppTestSupport.idleUntil(() -> mariaTypes(chat));
        }
    }

    /**
     * The contact is always u1, so this reads the conversation with ion as the token's owner sees
     * it.
     */
    static boolean conversationHas(String token, String part) {
        try {
            return conversation(token, "u1").contains(part);
        } catch (Exception e) {
            return false;
        }
    }

    static int seenTicks(RecyclerView messages) {
        return icons(messages, R.drawable.ic_seen);
    }

    /**
     * Lays the list out 8000 px tall, then counts the ImageViews in any row whose drawable was
     * created from the given resource id.
     */
    static int icons(RecyclerView messages, int drawable) {
        messages.measure(0, 0);
        messages.layout(0, 0, 1000, 8000);
        int n = 0;
        for (ImageView v : findAll(messages, ImageView.class))
            if (v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == drawable) n++;
        return n;
    }

    @Test
    public void blockUnblockAndDeleteTheChat() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            View chat = openChat(activity, "victor", null);

            menuItem(chat, R.id.blok_user);
            // The confirm dialog names victor.
            assertEquals("Block victor?", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            clickPositive();
            AppTestSupport.idleUntil(() -> chat.findViewById(R.id.btn_disable_chat).getVisibility() == View.VISIBLE);
            // The black list is read through the messenger API path, as ion.
            assertTrue(server("GET", "site/api/v3/messenger/ajax/blacklist?token=token-ion").contains("victor"));

            chat.findViewById(R.id.btn_disable_chat).performClick();
            // Lets the unblock confirm dialog appear before clickPositive reads the latest dialog.
            AppTestSupport.idleUntil(() -> true);
            clickPositive();
            // The message input row shows again once victor is unblocked.
            AppTestSupport.idleUntil(() -> chat.findViewById(R.id.lv_writemessage1).getVisibility() == View.VISIBLE);
            assertFalse(server("GET", "site/api/v3/messenger/ajax/blacklist?token=token-ion").contains("victor"));

            menuItem(chat, R.id.delete);
            clickPositive();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentListContact);
            View contacts = AppTestSupport.current(activity).getView();
            // The list must also have finished loading, so a row still left over from before the
            // delete cannot pass the check.
            AppTestSupport.idleUntil(() -> !AppTestSupport.texts(contacts).contains("victor")
                    && contacts.findViewById(R.id.loader).getVisibility() == View.GONE);

            // victor writes again (until the list's socket is up): his row comes back live, with his text
            AppTestSupport.idleUntil(() -> {
                try {
                    server("POST", "id/chat/ajax/messages?receiver_user_id=u1&text=Still+interested%3F&token=token-victor");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return AppTestSupport.texts(contacts).contains("Still interested?");
            });
        }
    }

    /**
     * Returns the first match in the depth-first order of findAll, or fails if the tree has none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        java.util.List<T> all = findAll(root, type);
        if (all.isEmpty()) throw new AssertionError("no " + type.getSimpleName());
        return all.get(0);
    }

    /**
     * Visits the root before its children and the children in index order, so matches come back in
     * pre-order.
     */
    static <T extends View> java.util.List<T> findAll(View root, Class<T> type) {
        java.util.List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        return out;
    }
}
