/*
 * Renders notifications as rows whose HTML body contains links that are sorted into "profile",
 * "category" or "ads" before being reported to the listener. Every row uses view type 0 and
 * MyViewHolder. Binding sets the subject, parses the body with Textoo, and formats the seconds
 * timestamp with getDate. It also loads the image while a progress wheel shows and tints unread
 * rows. Row taps and link taps both go through the single RecyclerItemClick set by
 * SetOnItemClickListener.
 */
package md.simpals.md999.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.RequestAdsInfo;
import md.simpals.md999.model.notification.NotificationItem;
import md.simpals.md999.views.ProgressWheel;

import org.bluecabin.textoo.Textoo;

public class AdapterNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerItemClick itemClick;
    private Context context;
    private List<NotificationItem> notifications;
    private Resources resources;
    private RequestAdsInfo dateClass;


    /**
     * Resources are cached for the row background colors; dateClass is created here but only
     * getDate below is used for dates.
     */
    public AdapterNotification(Context context, List<NotificationItem> homeItem) {
        this.notifications = homeItem;
        this.context = context;
        resources = context.getResources();
        dateClass = new RequestAdsInfo();
    }

    /**
     * Single view type, so onCreateViewHolder and onBindViewHolder each have only case 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_linear_ads, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                configureViewHolder1((MyViewHolder) holder, position);

                break;

        }

    }

    /**
     * Builds a row's content; holder is final because the image callback touches its progress
     * wheel after loading finishes.
     */
    private void configureViewHolder1(final MyViewHolder holder, int position) {
        NotificationItem notification = notifications.get(position);
        holder.mtvtitle.setText(notification.getSubject());
        Spanned spannableString =
                Textoo.config(notification.getBody()).parseHtml().addLinksHandler((view, link) -> {
                    // Links containing "companies" are ignored; "profile" anywhere wins over the
                    // path checks below, and the listener must already be set since it is called
                    // without a null check.
                    if (!link.contains("companies")) {
                        if (link.contains("profile")) {
                            itemClick.itemClickLink(link, "profile");
                        } else {
                            String[] strings = link.split("/");
                            // A link with a scheme, host and two path segments splits into five
                            // pieces (scheme, empty, host, two segments), which is more than four,
                            // so it is reported as a category.
                            if (strings.length > 4) {
                                itemClick.itemClickLink(link, "category");
                            } else {

                                // With four or fewer pieces, the link counts as an ad only if its
                                // last piece is all digits; otherwise nothing is reported.
                                if (strings[strings.length - 1].matches("\\d+")) {
                                    itemClick.itemClickLink(link, "ads");
                                }
                            }
                        }
                    }
                    // Every link returns true, including the ones that are not reported.
                    return true;
                }).apply();
        holder.mTvBody.setText(spannableString);
        // Without a movement method the parsed links would not respond to taps inside the
        // TextView.
        holder.mTvBody.setMovementMethod(new LinkMovementMethod());
        holder.mTvDate.setText(getDate(notification.getDate().intValue()));

        // Shown before each load and hidden in both Picasso callbacks, so it disappears on success
        // and on error.
        holder.mProgress.setVisibility(View.VISIBLE);
        Picasso.get().load(notification.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvAds, new Callback() {
            @Override
            public void onSuccess() {
                holder.mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                holder.mProgress.setVisibility(View.GONE);
            }
        });
        // Read rows get a transparent background and unread rows get the highlight color.
        if (!notification.getUnread()) {
            holder.mRlReaded.setBackgroundColor(resources.getColor(R.color.transparentColor));
        } else {
            holder.mRlReaded.setBackgroundColor(resources.getColor(R.color.baground_reded));
        }
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Takes Unix seconds and shows only HH:mm when the post falls on the current calendar day,
     * otherwise dd.MM.yy, both in the default time zone and locale.
     */
    public String getDate(long date) {
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yy");
        SimpleDateFormat hoursMinutes = new SimpleDateFormat("HH:mm");
        Calendar timeNow = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();

        // Seconds become milliseconds here, so 1000 becomes 1,000,000 ms; the long multiply keeps
        // large timestamps from overflowing.
        postTime.setTimeInMillis(date * 1000);

        // only today's notifications show the time alone
        if (timeNow.get(Calendar.YEAR) == postTime.get(Calendar.YEAR)
                && timeNow.get(Calendar.DAY_OF_YEAR) == postTime.get(Calendar.DAY_OF_YEAR)) {
            return hoursMinutes.format(postTime.getTime());

        } else
            return day.format(postTime.getTime());

    }

    /**
     * Must run before binding rows whose body holds links, because the link handler calls
     * itemClick directly.
     */
    public void SetOnItemClickListener(final RecyclerItemClick mItemClick) {
        this.itemClick = mItemClick;

    }

    /**
     * itemClickLink receives the raw link and one of the tags "profile", "category" or "ads".
     */
    public interface RecyclerItemClick {
        void itemCLick(int position, View view);

        void itemClickLink(String link, String typeLink);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_photo)
        ImageView mIvAds;
        @BindView(R.id.tv_title)
        TextView mtvtitle;
        @BindView(R.id.tv_body)
        TextView mTvBody;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.rl_readed)
        RelativeLayout mRlReaded;
        @BindView(R.id.loadingMember)
        ProgressWheel mProgress;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);


        }


        /**
         * Locks the whole row for 3000 ms against repeat taps, then reports the position only if a
         * listener is set.
         */
        @Override
        public void onClick(View view) {
            view.setClickable(false);
            view.setEnabled(false);
            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            }, 3000);
            if (itemClick != null) {
                itemClick.itemCLick(getAdapterPosition(), view);
            }
        }

    }

}
