/*
 * Shows the user's own ads in a RecyclerView with one row type. onCreateViewHolder inflates the
 * row and ItemMyAds binds its views. onBindViewHolder then passes each holder to configureAds,
 * which fills photo, price, title colour, category, date, view count and a status area from the
 * AdMy at that position. The state picks between the days-left text and an overlay whose message
 * comes from getBlocked, using the first moderation reason code, or from getStatus, using the
 * state string. Row and menu clicks go, with the adapter position, to the RecyclerItemClick set by
 * SetOnItemClickListener; with none set they are dropped.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.myAds.AdMy;
import md.simpals.md999.other.StringUtil;

public class AdapterMyAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private RecyclerItemClick itemClick;
    /**
     * The constructor replaces this with the caller's list reference, so later changes to that
     * list show up here once the adapter is notified.
     */
    List<AdMy> adsmy = new ArrayList<>();

    public static final String STATE_VISIBLE = "public";

    /**
     * These are compared against AdMy.getState(); configureAds tests public and blocked directly,
     * and getStatus maps the remaining states.
     */
    public static final String STATE_BLOCKED = "blocked"; //Заблокировано.
    public static final String STATE_COMMERCIAL_NEEDPAYMENT = "blocked_commercial"; //Заблокировано. Коммерческое объявление.
    public static final String STATE_EXPIRED = "expired"; //Просрочено. Срок действия объявления истек.
    public static final String STATE_HIDDEN = "hidden"; //Скрыто.
    public static final String STATE_NEEDPAYMENT = "need_pay"; //Неоплачено.
    public static final String STATE_REMOVED = "removed"; //Удалено.

    /**
     * These are the moderation reason codes read by getBlocked; any other code falls back to the
     * generic Blocked text.
     */
    private final int REASON_WRONG_CATEGORY = 1;
    private final int REASON_COMMERCIAL = 2;
    private final int REASON_CONTACT_MISMATCH = 3;
    private final int REASON_WRONG_TITLE = 4;
    private final int REASON_ILLEGAL = 5;
    private final int REASON_NO_CONTACTS = 6;


    Resources res;

    public AdapterMyAds(Context context, List<AdMy> adsmy) {
        this.adsmy = adsmy;
        this.context = context;
        // Kept for the string lookups in configureAds, getBlocked and getStatus.
        res = context.getResources();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        RecyclerView.ViewHolder vh = null;

        // getItemViewType always returns 0, so this is the only case reached.
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.item_my_ads, parent, false);
                vh = new ItemMyAds(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ItemMyAds itemMyAds = (ItemMyAds) holder;
                configureAds(itemMyAds, position);
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    private void configureAds(ItemMyAds itemMyAds, final int position) {

        AdMy Item = adsmy.get(position);
        // The first entry of the get14 value list is added to the media base path under the
        // 320x240 size; a missing or empty list takes the placeholder branch.
        if (Item.getFeatures() != null && Item.getFeatures().get14() != null && Item.getFeatures().get14().getValue().size() > 0) {
            String imgUrl = StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + Item.getFeatures().get14().getValue().get(0);
            // The loader stays visible until Picasso reports a result; both callbacks hide it.
            itemMyAds.mLoader.setVisibility(View.VISIBLE);

            Picasso.get().load(imgUrl).placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo).into(itemMyAds.mIvAds, new Callback() {
                @Override
                public void onSuccess() {
                    itemMyAds.mLoader.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    itemMyAds.mLoader.setVisibility(View.GONE);

                }
            });
        } else {
            // The cancel stops a pending load from an earlier item in this recycled holder from
            // later replacing the placeholder.
            Picasso.get().cancelRequest(itemMyAds.mIvAds);
            itemMyAds.mLoader.setVisibility(View.GONE);
            itemMyAds.mIvAds.setImageResource(R.drawable.no_photo);
        }
        if (Item.getFeatures() != null && Item.getFeatures().get_2() != null) {
            // A price of -1 shows the custom price text and 0 hides the field. Any other value
            // shows the number and its unit; for example, 250 gives "250 " followed by
            // getUnitConverted().
            if (Item.getFeatures().get_2().getValue().intValue() == -1) {
                itemMyAds.mTvPrice.setVisibility(View.VISIBLE);
                itemMyAds.mTvPrice.setText(res.getString(R.string.custom_price));
            } else if (Item.getFeatures().get_2().getValue().intValue() == 0) {
                itemMyAds.mTvPrice.setVisibility(View.GONE);
                // The text is cleared as well as hidden, so a recycled row keeps no old price.
                itemMyAds.mTvPrice.setText("");
            } else {
                itemMyAds.mTvPrice.setVisibility(View.VISIBLE);
                itemMyAds.mTvPrice.setText(Item.getFeatures().get_2().getValue() + " " + Item.getFeatures().get_2().getUnitConverted());
            }
        } else {
            itemMyAds.mTvPrice.setVisibility(View.GONE);
            itemMyAds.mTvPrice.setText("");
        }

        itemMyAds.mTvTistle.setText(Item.getTitle());

        // Only type colored gives a red title. Every other value, null included, sets black, which
        // undoes red left on a recycled row.
        if (Item.getType() != null && Item.getType().equals("colored")) {
            itemMyAds.mTvTistle.setTextColor(Color.RED);
        } else {
            itemMyAds.mTvTistle.setTextColor(Color.BLACK);
        }

        itemMyAds.mTvCategory.setText(Item.getCategories().getCategory().getTitle() + " / " + Item.getCategories().getSubcategory().getTitle());
        // getReset is passed as seconds, and getDate scales it to milliseconds.
        itemMyAds.mTvTime.setText(getDate(Item.getReset(), "dd.MM.yyyy, HH:mm"));
        itemMyAds.mTvCountView.setText(res.getString(R.string.text_views) + " " + Item.getViewsCounter());
        // public shows the days-until-expire text and hides the overlay; every other state hides
        // that text and shows the overlay.
        if (Item.getState().equals("public")) {
            itemMyAds.mTvPublic.setVisibility(View.VISIBLE);
            itemMyAds.mTvPublic.setText(Item.getDaysUntilExpireText());
            itemMyAds.mRlHide.setVisibility(View.GONE);
        } else {
            if (Item.getState().equals("blocked")) {
                itemMyAds.mTvPublic.setVisibility(View.GONE);
                itemMyAds.mRlHide.setVisibility(View.VISIBLE);
                // Only the first moderation reason is shown; an empty list gives the generic
                // Blocked text.
                itemMyAds.mTvBlock.setText(Item.getModeration().getReasons().isEmpty()
                        ? res.getString(R.string.Blocked)
                        : getBlocked(Item.getModeration().getReasons().get(0)));
            } else {
                itemMyAds.mTvPublic.setVisibility(View.GONE);
                itemMyAds.mRlHide.setVisibility(View.VISIBLE);
                // getStatus returns an empty string for states it does not map, which leaves the
                // overlay text blank.
                itemMyAds.mTvBlock.setText(getStatus(Item.getState()));
            }
        }

    }


    /**
     * Formats a timestamp in seconds using the default locale and time zone. For example, 86400
     * becomes 86,400,000 ms, which is 02.01.1970 00:00 UTC, shown in local time.
     */
    public String getDate(long milliSeconds, String dateFormat) {

        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in
        // seconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds * 1000);
        return formatter.format(calendar.getTime());
    }

    /**
     * A row holder; the generated binding fills its view fields when ButterKnife.bind runs.
     */
    class ItemMyAds extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_photo)
        ImageView mIvAds;

        @BindView(R.id.text_title)
        TextView mTvTistle;

        @BindView(R.id.tv_category_and_subcategory)
        TextView mTvCategory;

        @BindView(R.id.tv_count_view)
        TextView mTvCountView;

        @BindView(R.id.text_time)
        TextView mTvTime;

        @BindView(R.id.layout_progress)
        RelativeLayout mLoader;

        @BindView(R.id.rl_block)
        RelativeLayout mRlHide;

        @BindView(R.id.tv_public)
        TextView mTvPublic;

        @BindView(R.id.text_block)
        TextView mTvBlock;

        @BindView(R.id.iv_menu)
        ImageView mIvMenu;

        @BindView(R.id.tv_price)
        TextView mTvPrice;

        ItemMyAds(View itemView) {
            super(itemView);
            // The binding must run before configureAds reads any field, and the constructor is the
            // only place that happens.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row stays disabled for one second after a tap, so repeat taps in that window do
            // not reach itemCLick. The Handler posts to the looper of the thread running onClick.
            v.setClickable(false);
            v.setEnabled(false);
            final Handler handler = new Handler();
                handler.postDelayed(() -> {
                v.setClickable(true);
                v.setEnabled(true);
            }, 1000);
            if (itemClick != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item removal is
                // pending, and that value is passed on unchanged.
                itemClick.itemCLick(getAdapterPosition());
            }
        }

        /**
         * Called through the binding's debounced listener on the menu container; it passes
         * mIvMenu, not the clicked container, to menuClick.
         */
        @OnClick(R.id.lv_menu_ad)
        public void menuClick(View view) {
            if (itemClick != null) {
                itemClick.menuClick(getAdapterPosition(), mIvMenu);
            }
        }
    }


    @Override
    public int getItemCount() {
        return adsmy.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0, the only case that onCreateViewHolder and onBindViewHolder
        // handle.
        return 0;
    }

    /**
     * Replaces any earlier listener; passing null makes both row and menu clicks do nothing.
     */
    public void SetOnItemClickListener(final RecyclerItemClick itemClickListener) {
        this.itemClick = itemClickListener;

    }

    /**
     * Maps a reason code to its text. For example, 2 gives IsCommercial, and 7 falls to the
     * default Blocked text.
     */
    private String getBlocked(int moderation) {
        String result;
        switch (moderation) {
            case REASON_WRONG_CATEGORY:
                result = res.getString(R.string.CategoryUnmatch);
                break;
            case REASON_COMMERCIAL:
                result = res.getString(R.string.IsCommercial);
                break;
            case REASON_CONTACT_MISMATCH:
                result = res.getString(R.string.ContactsUnmatch);
                break;
            case REASON_WRONG_TITLE:
                result = res.getString(R.string.WrongTitle);
                break;
            case REASON_ILLEGAL:
                result = res.getString(R.string.LawContrary);
                break;
            case REASON_NO_CONTACTS:
                result = res.getString(R.string.NoContacts);
                break;
            default:
                result = res.getString(R.string.Blocked);
                break;
        }
        return result;
    }

    private String getStatus(String moderation) {
        String result = "";
        int status = -1;
        // Works in two steps: the state string maps to a number, then the number maps to text.
        // blocked_commercial (2) and need_pay (3) both give NotPaid. States without a case, such
        // as public or blocked, stay -1 and return the empty string.
        switch (moderation) {
            case STATE_EXPIRED:
                status = 1;
                break;
            case STATE_REMOVED:
                status = 0;
                break;
            case STATE_HIDDEN:
                status = 4;
                break;
            case STATE_COMMERCIAL_NEEDPAYMENT:
                status = 2;
                break;
            case STATE_NEEDPAYMENT:
                status = 3;
                break;
            default:
                status = -1;
        }
        switch (status) {
            case 0:
                result = res.getString(R.string.Removed);
                break;
            case 1:
                result = res.getString(R.string.Expired);
                break;
            case 2:
                result = res.getString(R.string.NotPaid);
                break;
            case 3:
                result = res.getString(R.string.NotPaid);
                break;
            case 4:
                result = res.getString(R.string.Hidden);
                break;

        }
        return result;
    }

    public interface RecyclerItemClick {
        void itemCLick(final int position);

        void menuClick(final int position, View view);
    }


}
