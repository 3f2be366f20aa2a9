/*
 * Feeds a RecyclerView with ad rows in three layouts. Any ad that carries a claim number gets a
 * web banner row; otherwise the row is a grid or list row, depending on typeList. getItemViewType
 * picks the type code (7, 1 or 0), onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it through configClaim, configureViewGrid or configureViewList, then runs
 * an entry animation. The grid and list holders index the same ads list by adapter position when
 * clicked. Rows whose booster token is not "none" are sent to itemBooster, and all other rows to
 * itemCLick.
 */
package md.simpals.md999.adapter.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.InputMismatchException;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.Ads;
import md.simpals.md999.other.StringUtil;

public class AdapterAdsSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The list is kept by reference, so changes the caller makes to it show up in getItemCount and
     * in every lookup.
     */
    private List<md.simpals.md999.model.ads.Ads> ads;
    private Context context;
    /**
     * getItemViewType compares typeList against the literal "g", so any value other than "g", not
     * only "l", gives list rows.
     */
    public static final String TAG_FORM_LISTVIEW = "l";
    private static final String TAG_FORM_GRIDVIEW = "g";
    private String typeList = TAG_FORM_GRIDVIEW;
    private int sizeBooster;
    /**
     * Highest position already animated. It starts at ads.size(), so the rows present at
     * construction never animate. With 20 ads, binding position 5 does nothing, while binding
     * position 21 animates and raises this to 21.
     */
    private int lastPosition;
    /**
     * Stays null until SetOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private RecyclerItemClick itemClick;

    public AdapterAdsSearch(Context context, List<md.simpals.md999.model.ads.Ads> ads, int sizeBooster) {
        this.ads=ads;
        this.context=context;
        this.sizeBooster = sizeBooster;
        lastPosition = ads.size();

    }

    @Override
    public int getItemViewType(int position) {
        // A claim number wins over the layout choice. Any exception, such as a position outside
        // the list or a null entry, falls back to list type 0.
        try {
            if (ads.get(position).getClaimNumber() != null) {
                return 7;
            } else if (typeList.equals("g")) {
                return 1;
            }
        } catch (Exception e){
            return 0;
        }
        return 0;
    }

    public boolean getVisible(int position){
        // Returns true at most once per ad, only beyond position 9, because it clears the flag it
        // reads. Position 12 with a visible claim gives true, then false. The claim number must be
        // non-null even for low positions, since isVisible is evaluated first.
        if (ads.get(position).getClaimNumber().isVisible() && position > 9) {
            ads.get(position).getClaimNumber().setVisible(false);
            return true;
        }
        return false;
    }

    private void setAnimation(View view, int position) {
        // Only positions beyond the highest one seen animate, so scrolling back up does not replay
        // the animation.
        if (position > lastPosition){
            lastPosition=position;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anime_content);
            view.startAnimation(animation);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the animation stops a recycled row from carrying an unfinished animation into
        // its next binding.
        holder.itemView.clearAnimation();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder=null;
        // Only the three codes from getItemViewType are handled; any other code would return a
        // null holder.
        switch(viewType) {
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_claim, parent, false);
                viewHolder = new ItemClaim(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_grid_ads, parent, false);
                viewHolder = new ItemGrid(view);
                break;
            case 0:
                view = inflater.inflate(R.layout.item_list_ads, parent, false);
                viewHolder = new ItemList(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The switch uses the holder's own type, so each cast matches the holder class that
        // onCreateViewHolder made for that code.
        switch (holder.getItemViewType()) {
            case 7:
                configClaim((ItemClaim) holder, position);
                break;
            case 1:
                configureViewGrid((ItemGrid) holder, position);
                break;
            case 0:
                configureViewList((ItemList) holder, position);
                break;
        }
        setAnimation(holder.itemView, position);
    }

    private void configClaim(ItemClaim holder, int position){
        // Hardware layers are used from API 19 up, and software layers below that.
        if (Build.VERSION.SDK_INT >= 19) {
            holder.mWvBaner.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            holder.mWvBaner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        holder.mWvBaner.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = holder.mWvBaner.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only the first HTML fragment is shown, wrapped between the style prefix and a closing
        // html tag. With no fragments the WebView is hidden.
        if (ads.get(position).getClaimNumber() != null && ads.get(position).getClaimNumber().getHtml().size() > 0) {
            holder.mWvBaner.loadData(StringUtil.TAG_STYLE_BANER_NUMBER + ads.get(position).getClaimNumber().getHtml().get(0) + "</html>", "text/html", "UTF-8");
            holder.mWvBaner.setVisibility(View.VISIBLE);
        } else {
            holder.mWvBaner.setVisibility(View.GONE);
        }
    }

    private void configureViewList(ItemList holder, int pos) {
        // Any failure while filling the row, including a null booster token, is only logged and
        // leaves the rest of the row blank.
        holder.mtvtitle.setText("");
        // Every field is reset first, so a recycled holder never shows the previous ad's text,
        // badge or photo when filling stops partway.
        holder.mIvClaimBooster.setVisibility(View.GONE);
        holder.mtv_price.setText("");
        holder.mtvBody.setText("");
        // Cancelling stops a late image load for the previous ad from landing in this reused row.
        Picasso.get().cancelRequest(holder.mIvAds);
        holder.mIvAds.setImageResource(R.drawable.no_photo);
        try {
            md.simpals.md999.model.ads.Ads ads = this.ads.get(pos);
            // Only the type "colored" gives a red title; any other type, including null, gives
            // black.
            if (ads.getType() != null && ads.getType().equals("colored"))
                holder.mtvtitle.setTextColor(Color.RED);
            else
                holder.mtvtitle.setTextColor(Color.BLACK);
            holder.mtvtitle.setText(ads.getTitle());
            if (!ads.getTokenBooster().equals("none"))
                holder.mIvClaimBooster.setVisibility(View.VISIBLE);
            else
                holder.mIvClaimBooster.setVisibility(View.GONE);
            holder.mtv_price.setText(ads.getPrice(context));
            holder.mtvBody.setText(ads.getBody());

            // Установка фото
            if (ads.getImage() != null) {
                // The image URL is the media base plus BoardImages/320x240/ plus the image name.
                // no_photo is shown while loading and on error.
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + ads.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvAds);
            } else {
                holder.mIvAds.setImageResource(R.drawable.no_photo);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("error", "errorBound");
        } catch (InputMismatchException e) {
            Log.e("error", "InputMismatchException");
        } catch (Exception e) {
            Log.e("error", "Exception");
        }
    }

    private void configureViewGrid(ItemGrid holder, int pos) {

        // Unlike the list version, nothing here is reset or caught, so a bad index or a null
        // booster token throws out of onBindViewHolder.
        md.simpals.md999.model.ads.Ads ads = this.ads.get(pos);
        // Типы огляшений
        if(ads.getType() != null && ads.getType().equals("colored"))
            holder.mtvtitle.setTextColor(Color.RED);
        else
            holder.mtvtitle.setTextColor(Color.BLACK);
        holder.mtvtitle.setText(ads.getTitle());

        // Установка цены
        String price = ads.getPrice(context);
        holder.mtv_price.setText(price);

        if (!ads.getTokenBooster().equals("none"))
            holder.mIvClaimBooster.setVisibility(View.VISIBLE);
        else
            holder.mIvClaimBooster.setVisibility(View.GONE);

        // Установка фото
        if (ads.getImage() != null) {
            // The callback ignores the outcome; no_photo already covers a failed load through
            // error().
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + ads.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvAds, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });

        } else {
            holder.mIvAds.setImageResource(R.drawable.no_photo);
        }
    }

    public void setList(String typeList){
        // Nothing is notified here, so rows already shown keep their old layout until the caller
        // refreshes the adapter.
        this.typeList = typeList;
    }

    public String getList(){
        return typeList;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    // Интерфейс для создание кастомных событий
    public interface RecyclerItemClick{
        void itemCLick(int position, View view);
        void itemBooster(String token, String adID);
    }

    // Присвоение кастомных событий
    public void SetOnItemClickListener(final RecyclerItemClick mItemClick){
        // Replaces any previous listener; passing null makes row clicks do nothing.
        this.itemClick = mItemClick;
    }

    /**
     * Holds the banner WebView for claim rows. Its click handler does nothing.
     */
    class ItemClaim extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.wv_claim)
        WebView mWvBaner;

        ItemClaim(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class ItemList extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.layout_mainData)
        RelativeLayout mRvVisited;
        @BindView(R.id.tv_body)
        TextView mtvBody;
        @BindView(R.id.tv_price)
        TextView mtv_price;
        @BindView(R.id.text_title)
        TextView mtvtitle;
        @BindView(R.id.img_photo)
        ImageView mIvAds;
        @BindView(R.id.iv_booster_claim)
        ImageView mIvClaimBooster;

        ItemList(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            // The row is disabled for 3000 ms to absorb repeated taps. The Handler posts to the
            // looper of the thread handling the click.
            v.setClickable(false);
            v.setEnabled(false);

            new Handler().postDelayed(() -> {
                // После некоторого времени задержки, это выполнит задачу//
                v.setClickable(true);
                v.setEnabled(true);

            }, 3000);
            // NO_POSITION shows up while the row is being removed or rebound, and such clicks are
            // dropped.
            int position = getAdapterPosition();
            if (itemClick != null && position != RecyclerView.NO_POSITION) {
                // A booster token other than "none" routes the click to itemBooster instead of a
                // normal item click.
                if (!ads.get(position).getTokenBooster().equals("none"))
                    itemClick.itemBooster(ads.get(position).getTokenBooster(), ads.get(position).getAdId());
                else
                    itemClick.itemCLick(position, itemView);
            }
        }
    }

    /**
     * Grid counterpart of ItemList, with no body text and no container field; its click handling
     * works the same way.
     */
    class ItemGrid extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_price)
        TextView mtv_price;
        @BindView(R.id.tv_body)
        TextView mtvtitle;
        @BindView(R.id.img_photo)
        ImageView mIvAds;
        @BindView(R.id.iv_booster_claim)
        ImageView mIvClaimBooster;

        ItemGrid(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            // The same 3000 ms lockout as list rows guards against double taps.
            v.setClickable(false);
            v.setEnabled(false);

            new Handler().postDelayed(() -> {
                // После некоторого времени задержки, это выполнит задачу//
                v.setClickable(true);
                v.setEnabled(true);

            }, 3000);

            int position = getAdapterPosition();
            if (itemClick != null && position != RecyclerView.NO_POSITION) {
                // Boosted ads go to itemBooster with their token and id; the rest go to itemCLick
                // with their position.
                if (!ads.get(position).getTokenBooster().equals("none"))
                    itemClick.itemBooster(ads.get(position).getTokenBooster(), ads.get(position).getAdId());
                else
                    itemClick.itemCLick(position, itemView);
            }
        }
    }

}
