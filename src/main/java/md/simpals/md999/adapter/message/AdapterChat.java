/*
 * Shows a chat conversation in a RecyclerView from a list of LastMessageChat. getItemViewType
 * sorts each item into a date header, incoming or outgoing text, or outgoing or incoming photo.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands each row
 * to a configure method for its type, which fills in text, thumbnails, ad topic titles and status
 * icons. The holders read allMessages and itemClick from the enclosing adapter, so a tap resolves
 * its message when it happens; taps report nothing until SetOnItemClickListener supplies a
 * listener.
 */
package md.simpals.md999.adapter.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.mvvm.data.model.chat.FileChat;
import md.simpals.md999.mvvm.data.model.chat.LastMessageChat;

import org.jetbrains.annotations.NotNull;

public class AdapterChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given and indexed by adapter position, so changes to it must
     * be followed by a RecyclerView notify call.
     */
    private List<LastMessageChat> allMessages;
    private Context ctx;
    private RecyclerItemClick itemClick;
    /**
     * Id of one message to highlight: an incoming text with this id is drawn selected, and an
     * outgoing text with this id gets a pressed background.
     */
    private String idMsg;

    public AdapterChat(Context ctx, List<LastMessageChat> allMessages, String idMsg) {
        this.allMessages = allMessages;
        this.ctx = ctx;
        this.idMsg = idMsg;
    }

    // 0 - date header, 1 - incoming text, 2 - outgoing text, 3 - outgoing photo, 4 - incoming photo
    @Override
    public int getItemViewType(int position) {
        // A non-null complete date marks a header item, whatever its content type or direction.
        if (allMessages.get(position).getCompleteDate() != null) {
            return 0;
        }

        // Any direction other than "outgoing" counts as incoming. Content types other than text
        // and image fall through to 1 and are shown as incoming text.
        if (allMessages.get(position).getContentType().equals("text")) {
            if (allMessages.get(position).getDirection().equals("outgoing")) {
                return 2;
            } else {
                return 1;
            }
        } else if (allMessages.get(position).getContentType().equals("image")) {
            if (allMessages.get(position).getDirection().equals("outgoing"))
                return 3;
            else
                return 4;
        }
        return 1;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each case matches a value from getItemViewType. Layouts are inflated with attachToRoot
        // false because RecyclerView attaches the row itself.
        switch (viewType) {
            case 0:
                View viewHeader = inflater.inflate(R.layout.item_header_msg, parent, false);
                holder = new ItemHeader(viewHeader);
                break;
            case 1:
                View viewReceiver = inflater.inflate(R.layout.item_message_reciver, parent, false);
                holder = new ItemMsgReceiver(viewReceiver);
                break;
            case 2:
                View viewMe = inflater.inflate(R.layout.item_message_me, parent, false);
                holder = new ItemMsgMe(viewMe);
                break;
            case 3:
                View viewPhotoMe = inflater.inflate(R.layout.item_message_photo_me, parent, false);
                holder = new ItemMsgPhotoMe(viewPhotoMe);
                break;
            case 4:
                View viewPhotoReceiver = inflater.inflate(R.layout.item_message_photo_receiver, parent, false);
                holder = new ItemMsgPhotoReceiver(viewPhotoReceiver);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {

        // holder.getItemViewType is the type the holder was created for, so each cast matches the
        // class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0:
                configuratorView((ItemHeader) holder, position);
                break;
            case 1:
                configureReceiverView((ItemMsgReceiver) holder, position);
                break;
            case 2:
                configureMeView((ItemMsgMe) holder, position);
                break;
            case 3:
                configPhotoLoadMe((ItemMsgPhotoMe) holder, position);
                break;
            case 4:
                configPhotoLoadReceiver((ItemMsgPhotoReceiver) holder, position);
                break;
        }
    }

    private void configuratorView(ItemHeader holder, int position) {
        holder.mTvTitle.setText(allMessages.get(position).getCompleteDate());
    }

    /**
     * Only the first file's thumbnail is shown, and the image is hidden when there are no files.
     * Each view is set in both branches because a recycled holder keeps whatever the previous
     * message left in it.
     */
    private void configPhotoLoadMe(final ItemMsgPhotoMe holder, int position) {
        if (allMessages.get(position).getFiles().size() > 0) {
            holder.mIvPhoto.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
            // scrolling back to the row loads from cache.
            Glide.with(ctx).load(allMessages.get(position).getFiles().get(0).getThumbnailUrl())
                    .apply(new RequestOptions().fitCenter()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mIvPhoto);

        } else {
            holder.mIvPhoto.setVisibility(View.GONE);
        }
        if (allMessages.get(position).getTopic() != null) {
            holder.mtvTitleAd.setVisibility(View.VISIBLE);
            holder.mtvTitleAd.setText(setTextUnderline(allMessages.get(position).getTopic().getTitle()));
        } else {
            holder.mtvTitleAd.setVisibility(View.GONE);
            holder.mtvTitleAd.setText("");
        }
        // The status icon comes from getImage using the read flag and state; the worked cases are
        // there.
        holder.mIvStatusPhoto.setImageResource(getImage(allMessages.get(position).getIsReadByContact(), allMessages.get(position).getState()));
        holder.mTvClock.setText(allMessages.get(position).getDetailDay().getCustomDate());
    }

    /**
     * Same steps as configPhotoLoadMe, except for the status icon, which the incoming photo row
     * does not have.
     */
    private void configPhotoLoadReceiver(final ItemMsgPhotoReceiver holder, int position) {
        if (allMessages.get(position).getFiles().size() > 0) {
            holder.mIvPhoto.setVisibility(View.VISIBLE);
            Glide.with(ctx).load(allMessages.get(position).getFiles().get(0).getThumbnailUrl())
                    .apply(new RequestOptions().fitCenter()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mIvPhoto);

        } else {
            holder.mIvPhoto.setVisibility(View.GONE);
        }
        if (allMessages.get(position).getTopic() != null) {
            holder.mtvTitleAd.setVisibility(View.VISIBLE);
            holder.mtvTitleAd.setText(setTextUnderline(allMessages.get(position).getTopic().getTitle()));
        } else {
            holder.mtvTitleAd.setVisibility(View.GONE);
            holder.mtvTitleAd.setText("");
        }
        holder.mTvClock.setText(allMessages.get(position).getDetailDay().getCustomDate());
    }

    private void configureReceiverView(final ItemMsgReceiver holder, int position) {
        if (allMessages.get(position).getText() != null) {
            // Newlines become <br /> before Html.fromHtml because HTML treats a bare newline as a
            // space. For example, "hi\nthere" is shown on two lines. The message is parsed as
            // HTML, so any tags in it are rendered as markup.
            holder.mTvMsgReceiver.setText(Html.fromHtml(allMessages.get(position).getText().replaceAll("\\n", "<br />")));
            holder.mTvMsgReceiver.setVisibility(View.VISIBLE);
        } else {
            holder.mTvMsgReceiver.setText("");
            holder.mTvMsgReceiver.setVisibility(View.GONE);
        }
        // The time is filled in but hidden; it appears only when the row is tapped. Hiding it here
        // also resets a label that a recycled row left visible.
        holder.mtvDate.setText(allMessages.get(position).getDetailDay().getCustomDate());
        holder.mtvDate.setVisibility(View.GONE);
        if (allMessages.get(position).getTopic() != null) {
            holder.mtvTitleAd.setVisibility(View.VISIBLE);
            holder.mtvTitleAd.setText(setTextUnderline(allMessages.get(position).getTopic().getTitle()));
        } else {
            holder.mtvTitleAd.setVisibility(View.GONE);
            holder.mtvTitleAd.setText("");
        }
        // Both branches set the flag so a recycled row does not keep an old highlight. getMsgId
        // must be non-null here, because equals is called on it.
        if(allMessages.get(position).getMsgId().equals(idMsg)){
            holder.mTvMsgReceiver.setSelected(true);
        } else {
            holder.mTvMsgReceiver.setSelected(false);
        }
    }

    /**
     * Outgoing counterpart of configureReceiverView. It also sets the status icon and marks the
     * highlighted message by pressing the background layout instead of selecting the text.
     */
    private void configureMeView(final ItemMsgMe holder, int position) {
        if (allMessages.get(position).getText() != null) {
            holder.mTvMeMsg.setText(Html.fromHtml(String.valueOf(allMessages.get(position).getText().replaceAll("\\n", "<br />"))));
            holder.mTvMeMsg.setVisibility(View.VISIBLE);
        } else {
            holder.mTvMeMsg.setVisibility(View.GONE);
            holder.mTvMeMsg.setText("");
        }
        if (allMessages.get(position).getTopic() != null) {
            holder.mtvTitleAd.setVisibility(View.VISIBLE);
            holder.mtvTitleAd.setText(setTextUnderline(allMessages.get(position).getTopic().getTitle()));
        } else {
            holder.mtvTitleAd.setVisibility(View.GONE);
            holder.mtvTitleAd.setText("");
        }

        holder.mIvStatusMe.setImageResource(getImage(allMessages.get(position).getIsReadByContact(), allMessages.get(position).getState()));
        holder.mtvDate.setText(allMessages.get(position).getDetailDay().getCustomDate());
        if(allMessages.get(position).getMsgId().equals(idMsg)){
            holder.mRlBg.setPressed(true);
        } else {
            holder.mRlBg.setPressed(false);
        }
        holder.mtvDate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return allMessages.size();
    }

    /**
     * Incoming text holder. A tap anywhere on the row flashes its time label, while a tap on the
     * ad title runs clickAds instead, because that view has its own listener.
     */
    class ItemMsgReceiver extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_txtMsg)
        TextView mTvMsgReceiver;

        @BindView(R.id.tv_date_chat)
        TextView mtvDate;

        @BindView(R.id.ad_title)
        TextView mtvTitleAd;

        ItemMsgReceiver(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @OnClick(R.id.ad_title)
        void clickAds() {
            // The position is read at tap time. Both the topic and itemClick are checked because
            // either may be absent.
            if (allMessages.get(getAdapterPosition()).getTopic() != null && itemClick != null) {
                itemClick.itemCLick(allMessages.get(getAdapterPosition()).getTopic().getId());
            }
        }

        @Override
        public void onClick(View view) {
            setAnimationDate(mtvDate);
        }
    }

    /**
     * Outgoing photo holder with three taps: the row flashes the clock, the photo sends the
     * message's files to onClickImage, and the ad title sends the topic id to itemCLick.
     */
    class ItemMsgPhotoMe extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_me)
        SelectableRoundedImageView mIvPhoto;

        @BindView(R.id.iv_status_photo)
        ImageView mIvStatusPhoto;

        @BindView(R.id.tv_clock)
        TextView mTvClock;

        @BindView(R.id.ad_title)
        TextView mtvTitleAd;

        ItemMsgPhotoMe(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            setAnimationDate(mTvClock);
        }

        @OnClick(R.id.ad_title)
        void clickAdsTitle() {
            if (allMessages.get(getAdapterPosition()).getTopic() != null && itemClick != null) {
                itemClick.itemCLick(allMessages.get(getAdapterPosition()).getTopic().getId());
            }
        }


        @OnClick(R.id.iv_me)
        void clickPhotoMe() {
            // The whole file list is passed on, not only the first file shown as the thumbnail;
            // nothing is sent when the list is empty.
            if (allMessages.get(getAdapterPosition()).getFiles().size() > 0 && itemClick != null) {
                itemClick.onClickImage(allMessages.get(getAdapterPosition()).getFiles());
            }
        }
    }


    /**
     * Incoming counterpart of ItemMsgPhotoMe with the same three taps, bound to iv_receiver and
     * tv_clock_receiver.
     */
    class ItemMsgPhotoReceiver extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_receiver)
        SelectableRoundedImageView mIvPhoto;

        @BindView(R.id.tv_clock_receiver)
        TextView mTvClock;

        @BindView(R.id.ad_title)
        TextView mtvTitleAd;

        ItemMsgPhotoReceiver(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            setAnimationDate(mTvClock);
        }

        @OnClick(R.id.ad_title)
        void clickAdsTitle() {
            if (allMessages.get(getAdapterPosition()).getTopic() != null && itemClick != null) {
                itemClick.itemCLick(allMessages.get(getAdapterPosition()).getTopic().getId());
            }
        }

        @OnClick(R.id.iv_receiver)
        void clickPhotoMe() {
            if (allMessages.get(getAdapterPosition()).getFiles().size() > 0 && itemClick != null) {
                itemClick.onClickImage(allMessages.get(getAdapterPosition()).getFiles());
            }
        }
    }

    /**
     * Date header holder. It sets no click listener, so tapping a header does nothing.
     */
    class ItemHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_date)
        TextView mTvTitle;

        ItemHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Outgoing text holder. A row tap flashes the date label and an ad title tap reports the topic
     * id.
     */
    class ItemMsgMe extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_me_txtMsg)
        TextView mTvMeMsg;

        @BindView(R.id.tv_date_chat)
        TextView mtvDate;

        @BindView(R.id.iv_status_txt_me)
        ImageView mIvStatusMe;

        @BindView(R.id.ad_title)
        TextView mtvTitleAd;

        @BindView(R.id.rl_bg)
        RelativeLayout mRlBg;

        ItemMsgMe(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @OnClick(R.id.ad_title)
        void clickAds() {
            if (allMessages.get(getAdapterPosition()).getTopic() != null && itemClick != null) {
                itemClick.itemCLick(allMessages.get(getAdapterPosition()).getTopic().getId());
            }
        }


        @Override
        public void onClick(View view) {
            setAnimationDate(mtvDate);
        }
    }

    /**
     * Callbacks to the screen hosting the list: itemCLick receives the topic id of a tapped ad
     * title, and onClickImage receives the file list of a tapped photo.
     */
    public interface RecyclerItemClick {
        void itemCLick(String topicId);

        void onClickImage(List<FileChat> url);
    }


    /**
     * Underlines the whole text, from index 0 to its length.
     */
    private SpannableString setTextUnderline(String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        return content;
    }

    // Briefly shows the date view and fades it out
    private void setAnimationDate(final View mtvDate) {

        // Alpha is reset to 1 before animating, so a second tap during a fade starts again from
        // fully visible. translationY(0) leaves the view at its layout position.
        mtvDate.setVisibility(View.VISIBLE);
        mtvDate.setAlpha(1f);
        mtvDate.animate().translationY(0).alpha(0f)
                .setDuration(1500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Setting GONE after the 1500 ms fade removes the label from the layout,
                        // so it stops taking up space in the row.
                        mtvDate.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off again, since every
     * handler checks for null.
     */
    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    // Picks the delivery status icon from the read flag and message state
    private int getImage(boolean isPhotoKnow, int state) {

        int img = 0;
        // The read flag takes priority over state, so true with state 2 gives ic_seen. When
        // unread, state -1 gives ic_delivered, 1 gives ic_in_progress, and 2 or more gives
        // ic_chat_not_response; state 0 reaches the last branch and gives ic_delivered.
        if (isPhotoKnow) {
            img = R.drawable.ic_seen;
        } else if (!isPhotoKnow && state < 0)
            img = R.drawable.ic_delivered;
        else if (!isPhotoKnow && state == 1)
            img = R.drawable.ic_in_progress;
        else if (!isPhotoKnow && state > 1) {
            img = R.drawable.ic_chat_not_response;
        } else {
            img = R.drawable.ic_delivered;
        }
        return img;
    }
}
