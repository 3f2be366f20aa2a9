/*
 * Lists chat conversations, or message search results, with one shared row layout and forwards row
 * taps to a listener. Which list is shown depends on which is non-null, and contacts take
 * priority. getItemViewType returns 0 or 1, and that type sends onBindViewHolder to
 * configureSettingView or configureSearchMessage. Both binders reset the row, then set the badge,
 * read-state icon, lock icon, login, body, time and avatar, and ignore any exception. setList
 * swaps both lists, and refrashContact replaces contacts in place by user id. A tap disables the
 * row for three seconds and then passes the position to the listener.
 */
package md.simpals.md999.adapter.contact;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.mvvm.data.model.chat.ContactChat;
import md.simpals.md999.mvvm.data.model.chat.MessageContact;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.CircleImageView;
import md.simpals.md999.views.MaterialBadgeTextView;

import org.jetbrains.annotations.NotNull;

public class AdapterContactChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContactChat> contacts;
    private List<MessageContact> messages;
    private Context ctx;
    private Resources resources;
    private String login;
    private RecyclerItemClick itemClick;

    /**
     * The setting argument is kept in login. It is not read anywhere in this class.
     */
    public AdapterContactChat(Context ctx, List<ContactChat> contacts, String setting) {
        this.contacts = contacts;
        this.login = setting;
        this.ctx = ctx;
        resources = ctx.getResources();
    }

    /**
     * Returns type 0 whenever contacts is non-null, even if messages is also set. Type 1 comes
     * only when contacts is null and messages is not. With both lists null the count is 0, so no
     * type is requested.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (contacts != null) {
            type = 0;
        } else if (messages != null) {
            type = 1;
        }

        return type;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // Both types share one layout and holder. Any other type would return null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
            case 1:
                view = inflater.inflate(R.layout.item_contacts_chat, parent, false);
                holder = new HolderItemContact(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                configureSettingView((HolderItemContact) holder, position);
                break;
            case 1:
                configureSearchMessage((HolderItemContact) holder, position);
                break;
        }
    }

    /**
     * The body, time and avatar are reset first, so an exception caught while binding leaves no
     * stale values.
     */
    private void configureSettingView(HolderItemContact mViewHolder, final int position) {
        // Any exception inside the try is caught and ignored. For example, a null last message
        // fails at the direction check, leaving the login and badge filled but the body and time
        // blank and the default avatar showing.
        try {
            mViewHolder.mTvBody.setText("");
            mViewHolder.mTvTime.setText("");
            Picasso.get().cancelRequest(mViewHolder.mIvPhoto);
            mViewHolder.mIvPhoto.setImageResource(R.drawable.ic_no_avatar);
            ContactChat data = contacts.get(position);
            mViewHolder.mTvLogin.setText(data.getContactLogin());
            // A counter of zero or less hides the badge with INVISIBLE, so it keeps its space. A
            // counter of 5 shows "5".
            if (data.getUnreadCounter() < 1) {
                mViewHolder.mTvBadgeUnread.setVisibility(View.INVISIBLE);
                mViewHolder.mTvBadgeUnread.setText("0");
            } else {
                mViewHolder.mTvBadgeUnread.setBadgeCount(String.valueOf(data.getUnreadCounter()));
                mViewHolder.mTvBadgeUnread.setVisibility(View.VISIBLE);
            }
            // Only outgoing messages show the read-state icon, chosen by whether the contact has
            // read the message. Incoming messages hide it.
            if (data.getLastMessage().getDirection().equals("outgoing")) {
                if (!data.getLastMessage().getIsReadByContact()) {
                    mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_not_read_contact);
                } else {
                    mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_read_by_contact_);
                }
                mViewHolder.mIvPrevious.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_not_read_contact);
                mViewHolder.mIvPrevious.setVisibility(View.GONE);
            }
            if (data.getIsBlocked()) {
                mViewHolder.mIvBlock.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mIvBlock.setVisibility(View.GONE);
            }
            // Text is parsed as HTML and takes priority. With no text and at least one file, the
            // attachment icon and photo label are shown. With neither, the body is cleared.
            if (data.getLastMessage().getText() != null) {
                mViewHolder.mTvBody.setText(Html.fromHtml(data.getLastMessage().getText()));
            } else if (data.getLastMessage().getFiles().size() > 0 && data.getLastMessage().getText() == null) {
                mViewHolder.mIvPrevious.setVisibility(View.VISIBLE);
                mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_attach_file_contact);
                mViewHolder.mTvBody.setText(ctx.getString(R.string.txt_chat_photo));
            } else {
                mViewHolder.mTvBody.setText("");
            }
            mViewHolder.mTvTime.setText(StringUtil.getDate(data.getLastMessage().getSentAt(), resources));
            if (data != null) {
                Picasso.get()
                        .load(data.getAvatar())
                        .placeholder(R.drawable.ic_no_avatar)
                        .error(R.drawable.ic_no_avatar)
                        .into(mViewHolder.mIvPhoto);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The login, body and time are cleared first, so a failure later in the method leaves them
     * empty instead of stale. Search results never show the unread badge or the lock icon.
     */
    private void configureSearchMessage(HolderItemContact mViewHolder, final int position) {
        try {
            mViewHolder.mTvLogin.setText("");
            mViewHolder.mTvBody.setText("");
            mViewHolder.mTvTime.setText("");
            MessageContact searchMessage = messages.get(position);
            mViewHolder.mTvBadgeUnread.setVisibility(View.INVISIBLE);
            mViewHolder.mIvBlock.setVisibility(View.GONE);
            if (searchMessage.getDirection().equals("outgoing")) {
                if (!searchMessage.getIsReadByContact()) {
                    mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_not_read_contact);
                } else {
                    mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_read_by_contact_);
                }
                mViewHolder.mIvPrevious.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mIvPrevious.setImageResource(R.drawable.ic_not_read_contact);
                mViewHolder.mIvPrevious.setVisibility(View.GONE);
            }
            mViewHolder.mTvLogin.setText(searchMessage.getContactLogin());

            // Search text is always parsed as HTML. There is no attachment fallback here, unlike
            // configureSettingView.
            mViewHolder.mTvBody.setText(Html.fromHtml(searchMessage.getText()));

            // resources is set in the constructor, so the context and empty-text fallbacks matter
            // only if it is null. sentAt is narrowed to int with intValue before formatting.
            if (resources != null) {
                mViewHolder.mTvTime.setText(StringUtil.getDate(searchMessage.getSentAt().intValue(), resources));
            } else if (ctx != null) {
                mViewHolder.mTvTime.setText(StringUtil.getDate(searchMessage.getSentAt().intValue(), ctx.getResources()));
            } else {
                mViewHolder.mTvTime.setText("");
            }

            if (searchMessage != null) {
                Picasso.get()
                        .load(searchMessage.getAvatar())
                        .placeholder(R.drawable.no_user_photo)
                        .error(R.drawable.no_user_photo)
                        .into(mViewHolder.mIvPhoto);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same priority as getItemViewType: contacts first, then messages, otherwise 0.
     */
    @Override
    public int getItemCount() {
        if (contacts != null) {
            return contacts.size();
        } else if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    public List<ContactChat> getContacts() {
        return contacts;
    }

    public List<MessageContact> getSearchMessage() {
        return messages;
    }

    /**
     * Replaces both lists without notifying, so the caller must call a notify method afterwards.
     * To show search results, contacts must be passed as null, because contacts win whenever they
     * are set.
     */
    public void setList(List<ContactChat> contacts, List<MessageContact> searchMessages) {
        this.contacts = contacts;
        this.messages = searchMessages;
    }

    /**
     * For each incoming contact, the first current contact with the same user id is replaced in
     * place, and incoming entries with no match are dropped. For example, current [A(1), B(2)] and
     * incoming [B'(2), C(3)] give [A, B']. A null argument returns without notifying.
     */
    public void refrashContact(List<ContactChat> contactChats) {
        if (contactChats == null) return;
        for (ContactChat s : contactChats) {
            for (ContactChat contact : contacts) {
                if (s.getContactUserId().equals(contact.getContactUserId())) {
                    int index = contacts.indexOf(contact);
                    contacts.set(index, s);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    class HolderItemContact extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_badget)
        MaterialBadgeTextView mTvBadgeUnread;
        @BindView(R.id.tv_login)
        TextView mTvLogin;
        @BindView(R.id.tv_date)
        TextView mTvTime;
        @BindView(R.id.tv_body)
        TextView mTvBody;
        @BindView(R.id.iv_user)
        CircleImageView mIvPhoto;
        @BindView(R.id.iv_lock)
        ImageView mIvBlock;
        @BindView(R.id.iv_previos)
        ImageView mIvPrevious;

        HolderItemContact(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The row is disabled before the listener runs, so repeated taps within the next three
            // seconds are ignored.
            setDelayClick(itemView);
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition());
            }
        }

    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * The Handler is built on the calling thread's Looper, here the click thread, and re-enables
     * the view after 3000 ms.
     */
    private void setDelayClick(final View view) {
        view.setClickable(false);
        view.setEnabled(false);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (view != null) {
                view.setClickable(true);
                view.setEnabled(true);
            }
        }, 3000);
    }


    /**
     * Unlike the other adapters' listeners, itemCLick receives only the position and no view.
     */
    public interface RecyclerItemClick {
        void itemCLick(int position);

        void itemCLickSearch(int position, String setting);
    }
}
