/*
 * Feeds a RecyclerView from a list of Ads, choosing for each position among six row kinds: a
 * banner WebView, a list cell, a grid cell, or a booster row of two, three or four cards.
 * getItemViewType picks the kind from the ad, the search text, the list/grid flag and sizeBooster.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts back by
 * holder type to that kind's configure method, then may animate the row. Holders read the shared
 * ads list at tap time and report through RecyclerItemClick, either as a plain item click or as a
 * booster token with its ad id.
 */
package md.simpals.md999.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.InputMismatchException;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.activities.WebViewActivity;
import md.simpals.md999.model.ads.Ads;
import md.simpals.md999.model.ads.myAds.Booster;
import md.simpals.md999.other.StringUtil;

public class AdapterAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Cached once in the constructor; the booster cells use it for the custom-price string.
     */
    private Resources resources;
    /**
     * This is the caller's list itself, stored without copying. Row kinds, counts and click
     * handlers all read it, so changes to it show only when RecyclerView asks again.
     */
    private List<Ads> ads;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private RecyclerItemClick itemClick;
    /**
     * Boxed flag that stays null until setList runs. True selects list cells and false selects
     * grid cells.
     */
    private Boolean isProductViewAsList;
    /**
     * Empty text means no search, and booster rows are then never chosen.
     */
    private String search = "";
    /**
     * sizeBooster, which the constructor replaces, picks the booster row kind for position 0 (2, 3
     * or 4 cards). lastPosition is the highest position animated so far.
     */
    private int sizeBooster = 2, lastPosition = -1;

    /**
     * Callback for row taps. itemCLick receives plain ads with their position and row view;
     * itemBooster receives a booster token together with an ad id.
     */
    public interface RecyclerItemClick {
        void itemCLick(int position, View view);

        void itemBooster(String boosterID, String adID);
    }

    /**
     * lastPosition starts at the initial list size, so rows already present when the adapter is
     * built never play the entry animation.
     */
    public AdapterAds(Context context, List<Ads> ads, int sizeBooster) {
        this.ads = ads;
        this.context = context;
        this.sizeBooster = sizeBooster;
        this.resources = context.getResources();
        lastPosition = ads.size();
    }

    // 7 = banner, 0 = list item, 6 = grid item, 1/3/4 = booster rows with 2/3/4 cells
    @Override
    public int getItemViewType(int position){
        // The checks run in a fixed order and the first match wins: a banner ad, then the
        // no-search list/grid choice, then a booster row at position 0, then list or grid again.
        // Example: with search "sofa", sizeBooster 3 and a first ad that has two boosters and no
        // claim number, position 0 gets type 3 and other positions get list or grid.
        try {
            if (ads.get(position).getClaimNumber() != null) return 7;
            // With no search, the booster branches below are skipped for every position. While the
            // flag is still null, unboxing it here throws and the last catch returns 0, so with no
            // search every non-banner row is a list cell.
            if (search.equals("") && isProductViewAsList) return 0;
            if (search.equals("") && !isProductViewAsList) return 6;
            else if (position == 0 && sizeBooster == 2 && ads.get(0).getBoosters().size() > 0) return 1;
            else if (position == 0 && sizeBooster == 3 && ads.get(0).getBoosters().size() > 0) return 3;
            else if (position == 0 && sizeBooster == 4 && ads.get(0).getBoosters().size() > 0) return 4;
            else if (isProductViewAsList) return 0;
            else return 6;
        } catch (IndexOutOfBoundsException e) {
            // A position outside the list lands here and is shown as a list cell.
            Log.e("error", "errorBound");
            return  0;
        } catch (InputMismatchException e) {
            Log.e("error", "InputMismatchException");
            return  0;
        } catch (Exception e) {
            // Other failures, such as a null search text or a null boosters list, also map to the
            // list cell. A sizeBooster other than 2, 3 or 4 never yields a booster row.
            Log.e("error", "Exception");
            return  0;
        }
    }

    /**
     * Reports a banner's visible flag once. For a position above 9 whose claim number is visible,
     * it clears the flag and returns true, so a second call for the same ad returns false.
     * Position 12 with the flag set gives true and then false; position 5 gives false and leaves
     * the flag set. The ad at the position must have a claim number.
     */
    public boolean getVisible(int position) {
        if (ads.get(position).getClaimNumber().isVisible() && position > 9) {
            ads.get(position).getClaimNumber().setVisible(false);
            return true;
        } else return false;
    }

    /**
     * Plays the entry animation only for a non-banner row beyond every position animated so far,
     * then raises lastPosition. With 20 ads at construction lastPosition is 20: binding position
     * 20 does nothing, position 21 animates and sets it to 21, and scrolling back never replays
     * the animation.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition && ads.get(position).getClaimNumber() == null)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anime_content);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        // Stops an unfinished entry animation so that the view does not carry it into its next
        // binding after recycling.
        holder.itemView.clearAnimation();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1, 3 and 4 all inflate item_booster. For type 4 to bind, that layout must contain
        // cells 1 to 4 and cv_item1 to cv_item4. getItemViewType returns only the six types
        // handled here, so holder is not left null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // The lint suppression covers inflating with a null parent; the views get no
                // parent layout params at inflation.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_list_ads, null);
                holder = new ItemList(view);
                break;
            case 1:
                @SuppressLint("InflateParams") View view10 = LayoutInflater.from(context).inflate(R.layout.item_booster, null);
                holder = new BoosterHolder(view10);
                break;
            case 3:
                @SuppressLint("InflateParams") View view7 = LayoutInflater.from(context).inflate(R.layout.item_booster, null);
                holder = new BoosterHolder7(view7);
                break;
            case 4:
                @SuppressLint("InflateParams") View view4 = LayoutInflater.from(context).inflate(R.layout.item_booster, null);
                holder = new BoosterHolder10(view4);
                break;
            case 6:
                @SuppressLint("InflateParams") View view6 = LayoutInflater.from(context).inflate(R.layout.item_grid_ads, null);
                holder = new ItemGrid(view6);
                break;
            case 7: @SuppressLint("InflateParams") View view7_1 = LayoutInflater.from(context).inflate(R.layout.item_claim, null);
                holder = new ItemClaim(view7_1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own type instead of recomputing it, so each cast matches the
        // holder that onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case 0:
                configureViewList((ItemList) holder, position);
                break;
            case 1:
                configureBoosterHolder((BoosterHolder) holder, position);
                break;
            case 3:
                configureBoosterHolder7((BoosterHolder7) holder, position);
                break;
            case 4:
                configureBoosterHolder10((BoosterHolder10) holder, position);
                break;
            case 6:
                configureViewGrid((ItemGrid) holder, position);
                break;
            case 7:
                configClaim((ItemClaim) holder, position);
                break;
        }
        // Runs for every kind; setAnimation itself skips banners and positions already passed.
        setAnimation(holder.itemView, position);
    }

    private void configureViewGrid(ItemGrid holder, int position) {
        // Everything in the grid cell is inside the try. Any exception, such as a null booster
        // token or a position outside the list, is logged and ends binding at that step, so fields
        // not yet set keep what the recycled cell showed before.
        try {
            if (ads.get(position).getType() != null) {
                // Type "colored" shows the title in red. Any other type, or a null type, resets it
                // to black, which also removes red left over from recycling.
                if (ads.get(position).getType().equals("colored")) holder.mTvTitle.setTextColor(Color.RED);
                else holder.mTvTitle.setTextColor(Color.BLACK);
            }
            else holder.mTvTitle.setTextColor(Color.BLACK);
            holder.mTvTitle.setText(ads.get(position).getTitle());
            holder.mtv_price.setText(ads.get(position).getPrice(context));
            // The booster badge is hidden only for the exact token "none"; an empty token still
            // shows it.
            if (!ads.get(position).getTokenBooster().equals("none")) {
                holder.mIvClaimBooster.setVisibility(View.VISIBLE);
            } else holder.mIvClaimBooster.setVisibility(View.GONE);
            // Images load from the media base plus the 320x240 board path. no_photo shows while
            // loading and on error, and is set directly when the ad has no image, so a recycled
            // cell drops its old photo.
            if (ads.get(position).getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/"+ads.get(position).getImage()).placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo).into(holder.mIvAds);
            else holder.mIvAds.setImageResource(R.drawable.no_photo);
        }
        catch (IndexOutOfBoundsException e) {
            Log.e("error", "errorBound");
        }
        catch (InputMismatchException e) {
            Log.e("error", "InputMismatchException");
        }
        catch (Exception e) {
            Log.e("error", "Exception");
        }
    }

    /**
     * The full WebView setup runs until the banner's first page has finished loading, and again
     * whenever this WebView is hidden or not yet set up. Otherwise only the HTML is reloaded,
     * reusing the settings already on this WebView. All exceptions are swallowed.
     */
    private void configClaim(ItemClaim holder, int position) {
        try {
            // Example: a banner bound for the first time has isLoaded false and takes the setup
            // branch. After its page finishes, a later bind with the WebView still visible only
            // reloads the HTML.
            if (!ads.get(position).isLoaded() || holder.mWvBanner.getVisibility() != View.VISIBLE
                    || !holder.mWvBanner.getSettings().getJavaScriptEnabled()) {
                // Hardware layers are used from KitKat onward and software layers below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    holder.mWvBanner.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    holder.mWvBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                holder.mWvBanner.setWebChromeClient(new WebChromeClient());
                holder.mWvBanner.getSettings().setJavaScriptEnabled(true);
                holder.mWvBanner.getSettings().setPluginState(WebSettings.PluginState.ON);
                // Only the first HTML fragment is used, prefixed with the banner style text and
                // closed with </html>. Without any fragment the WebView is hidden; since the
                // loaded flag is then never set, the next bind runs the full setup again.
                if (ads.get(position).getClaimNumber() != null && ads.get(position).getClaimNumber().getHtml().size() > 0) {
                    holder.mWvBanner.loadDataWithBaseURL(null, StringUtil.TAG_STYLE_BANER_NUMBER + ads.get(position).getClaimNumber().getHtml().get(0) +
                            "</html>", "text/html", "UTF-8", null);
                    holder.mWvBanner.setVisibility(View.VISIBLE);
                    // Link taps open WebViewActivity with the URL in the "url" extra. Returning
                    // true keeps the banner page itself from navigating away.
                    holder.mWvBanner.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Marks the ad at the position captured when this client was created,
                            // which lets later binds take the short reload path.
                            ads.get(position).setLoaded(true);
                        }
                    });
                } else holder.mWvBanner.setVisibility(View.GONE);
            } else
                holder.mWvBanner.loadDataWithBaseURL(null, StringUtil.TAG_STYLE_BANER_NUMBER + ads.get(position).getClaimNumber().getHtml().get(0) +
                        "</html>", "text/html", "UTF-8", null);
        }
        catch (Exception ignore) {}
    }

    private void configureViewList(ItemList holder, int position) {
        // Uses the same colour, badge and image rules as the grid cell, plus the body text.
        // Nothing here is caught, so a null token or a missing ad throws out of onBindViewHolder.
        if (ads.get(position).getType() != null) {
            if (ads.get(position).getType().equals("colored")) holder.mTvtitle.setTextColor(Color.RED);
            else holder.mTvtitle.setTextColor(Color.BLACK);
        }
        else holder.mTvtitle.setTextColor(Color.BLACK);
        holder.mTvtitle.setText(ads.get(position).getTitle());
        holder.mtv_price.setText(ads.get(position).getPrice(context));
        if (!ads.get(position).getTokenBooster().equals("none")) {
            holder.mIvClaimBooster.setVisibility(View.VISIBLE);
        } else holder.mIvClaimBooster.setVisibility(View.GONE);
        holder.mtvBody.setText(ads.get(position).getBody());
        if (ads.get(position).getImage() != null)
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/"+ads.get(position).getImage()).placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo).into(holder.mIvAds);
        else holder.mIvAds.setImageResource(R.drawable.no_photo);
    }

    @SuppressLint("SetTextI18n")
    private void configureBoosterHolder7(BoosterHolder7 holder, int position) {
        // Three-cell row. Once any booster exists, index 0 is read. A missing second or third
        // booster resets only that cell's image; its title and price keep their earlier text.
        if (ads.get(position).getBoosters().size() > 0) {
            Booster booster1 = ads.get(position).getBoosters().get(0);

            if (booster1.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster1.getImage()).
                        placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell1);
            else holder.mIvCell1.setImageResource(R.drawable.no_photo);
            holder.mTvTitle1.setText(booster1.getTitle());
            // Every booster cell uses this price rule: intValue -1 shows the custom_price string,
            // 0 shows nothing, and any other value shows the price and the currency joined by one
            // space. Only the whole part is compared, while the text uses the price's own string
            // form.
            if (booster1.getPrice().intValue() == -1)
                holder.mTvPrice1.setText(resources.getString(R.string.custom_price));
            else if (booster1.getPrice().intValue() == 0) holder.mTvPrice1.setText("");
            else holder.mTvPrice1.setText(booster1.getPrice() + " " + booster1.getCurrency());

            // clickItem2 checks the same size, so a tap on an unfilled second cell reports
            // nothing.
            if (ads.get(position).getBoosters().size() > 1) {
                Booster booster2 = ads.get(position).getBoosters().get(1);
                if (booster2.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster2.getImage()).
                            placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell2);
                else holder.mIvCell2.setImageResource(R.drawable.no_photo);
                holder.mTvTitle2.setText(booster2.getTitle());
                if (booster2.getPrice().intValue() == -1)
                    holder.mTvPrice2.setText(resources.getString(R.string.custom_price));
                else if (booster2.getPrice().intValue() == 0) holder.mTvPrice2.setText("");
                else holder.mTvPrice2.setText(booster2.getPrice() + " " + booster2.getCurrency());
            }
            else holder.mIvCell2.setImageResource(R.drawable.no_photo);

            // As with cell 2, clickItem3 ignores a tap on cell 3 when there is no third booster.
            if (ads.get(position).getBoosters().size() > 2) {
                Booster booster3 = ads.get(position).getBoosters().get(2);
                if (booster3.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster3.getImage()).
                            placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell3);
                else holder.mIvCell3.setImageResource(R.drawable.no_photo);
                holder.mTvTitle3.setText(booster3.getTitle());
                if (booster3.getPrice().intValue() == -1)
                    holder.mTvPrice3.setText(resources.getString(R.string.custom_price));
                else if (booster3.getPrice().intValue() == 0) holder.mTvPrice3.setText("");
                else holder.mTvPrice3.setText(booster3.getPrice() + " " + booster3.getCurrency());
            }
            else holder.mIvCell3.setImageResource(R.drawable.no_photo);
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureBoosterHolder10(BoosterHolder10 holder, int position) {
        // Four-cell row, filled cell by cell from boosters 0 to 3; nothing changes when the list
        // is empty. A cell without its booster gets the no_photo image but keeps its earlier title
        // and price. Example: three boosters fill cells 1 to 3, and cell 4 shows no_photo with
        // whatever text it held before.
        if (ads.get(position).getBoosters().size() > 0) {
            Booster booster = ads.get(position).getBoosters().get(0);
            if (booster.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster.getImage()).placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo).into(holder.mIvCell1);
            else holder.mIvCell1.setImageResource(R.drawable.no_photo);
            holder.mTvTitle1.setText(booster.getTitle());
            if (booster.getPrice().intValue() == -1) holder.mTvPrice1.setText(resources.getString(R.string.custom_price));
            else if (booster.getPrice().intValue() == 0) holder.mTvPrice1.setText("");
            else holder.mTvPrice1.setText(booster.getPrice() + " " + booster.getCurrency());

            if (ads.get(position).getBoosters().size() > 1) {
                Booster booster1 = ads.get(position).getBoosters().get(1);
                if (booster1.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster1.getImage()).placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo).into(holder.mIvCell2);
                else holder.mIvCell2.setImageResource(R.drawable.no_photo);
                holder.mTvTitle2.setText(booster1.getTitle());
                if (booster1.getPrice().intValue() == -1) holder.mTvPrice2.setText(resources.getString(R.string.custom_price));
                else if (booster1.getPrice().intValue() == 0) holder.mTvPrice2.setText("");
                else holder.mTvPrice2.setText(booster1.getPrice() + " " + booster1.getCurrency());
            }
            else holder.mIvCell2.setImageResource(R.drawable.no_photo);

            if (ads.get(position).getBoosters().size() > 2) {
                Booster booster2 = ads.get(position).getBoosters().get(2);
                if (booster2.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster2.getImage()).placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo).into(holder.mIvCell3);
                else holder.mIvCell3.setImageResource(R.drawable.no_photo);
                holder.mTvTitle3.setText(booster2.getTitle());
                if (booster2.getPrice().intValue() == -1) holder.mTvPrice3.setText(resources.getString(R.string.custom_price));
                else if (booster2.getPrice().intValue() == 0) holder.mTvPrice3.setText("");
                else holder.mTvPrice3.setText(booster2.getPrice() + " " + booster2.getCurrency());
            }
            else holder.mIvCell3.setImageResource(R.drawable.no_photo);

            // Booster index 3 exists only when there are four or more boosters; with fewer,
            // clickItem4 ignores a tap on cell 4.
            if (ads.get(position).getBoosters().size() > 3) {
                Booster booster3 = ads.get(position).getBoosters().get(3);
                if (booster3.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster3.getImage()).placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo).into(holder.mIvCell4);
                else holder.mIvCell4.setImageResource(R.drawable.no_photo);
                holder.mTvTitle4.setText(booster3.getTitle());
                if (booster3.getPrice().intValue() == -1) holder.mTvPrice4.setText(resources.getString(R.string.custom_price));
                else if (booster3.getPrice().intValue() == 0) holder.mTvPrice4.setText("");
                else holder.mTvPrice4.setText(booster3.getPrice() + " " + booster3.getCurrency());
            }
            else holder.mIvCell4.setImageResource(R.drawable.no_photo);
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureBoosterHolder(BoosterHolder holder, int position) {
        // Two-cell row. Index 0 is read as soon as the list is non-empty, index 1 only when it
        // exists. The price rule is the same as in the other booster rows.
        if (ads.get(position).getBoosters().size() > 0) {
            Booster booster1 = ads.get(position).getBoosters().get(0);
            // booster2 stays null for a single booster, and every later step tests it before use.
            Booster booster2 = ads.get(position).getBoosters().size() > 1 ? ads.get(position).getBoosters().get(1) : null;
            if (booster1.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster1.getImage()).
                        placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell1);
            else holder.mIvCell1.setImageResource(R.drawable.no_photo);

            if (booster2 != null && booster2.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/BoardImages/320x240/" + booster2.getImage()).
                        placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell2);
            else holder.mIvCell2.setImageResource(R.drawable.no_photo);

            holder.mTvTitle1.setText(booster1.getTitle());
            // Unlike the three- and four-cell rows, a missing second booster clears the title and
            // price text here as well as the image.
            if (booster2 != null) holder.mTvTitle2.setText(booster2.getTitle());
            else holder.mTvTitle2.setText("");
            if (booster1.getPrice().intValue() == -1)
                holder.mTvPrice1.setText(resources.getString(R.string.custom_price));
            else if (booster1.getPrice().intValue() == 0) holder.mTvPrice1.setText("");
            else holder.mTvPrice1.setText(booster1.getPrice() + " " + booster1.getCurrency());
            if (booster2 == null) holder.mTvPrice2.setText("");
            else if (booster2.getPrice().intValue() == -1)
                holder.mTvPrice2.setText(resources.getString(R.string.custom_price));
            else if (booster2.getPrice().intValue() == 0) holder.mTvPrice2.setText("");
            else holder.mTvPrice2.setText(booster2.getPrice() + " " + booster2.getCurrency());
        }
    }

    /**
     * Takes effect the next time getItemViewType runs for a position; holders already created keep
     * their kind until then.
     */
    public void setList(boolean isList) {
        this.isProductViewAsList = isList;
    }

    /**
     * Any non-empty text lets position 0 become a booster row. Passing null makes getItemViewType
     * fall back to list cells for every non-banner row.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * Call only after setList, because the field starts null and unboxing it would throw.
     */
    public boolean getList(){
        return isProductViewAsList;
    }

    @Override
    public int getItemCount() {
        // Banners and booster rows are counted too, since each is one entry of ads.
        return ads.size();
    }

    /**
     * List cell that listens for taps on its whole row view instead of through a binding.
     */
    class ItemList extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_photo)
        ImageView mIvAds;
        @BindView(R.id.layout_mainData)
        RelativeLayout mRvVisited;
        @BindView(R.id.text_title)
        TextView mTvtitle;
        @BindView(R.id.tv_price)
        TextView mtv_price;
        @BindView(R.id.tv_body)
        TextView mtvBody;
        @BindView(R.id.iv_booster_claim)
        ImageView mIvClaimBooster;
        ItemList(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row stays disabled for 2000 ms after a tap, so a second tap in that window is
            // ignored. The Handler is created on the thread handling the click, which is the main
            // thread.
            view.setClickable(false);
            view.setEnabled(false);
            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            },2000);
            // A non-empty token other than "none" routes the tap to itemBooster with that token
            // and the ad id; a null, empty or "none" token gives a plain itemCLick. The
            // NO_POSITION test drops taps while the holder has no adapter position.
            if (itemClick != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (ads.get(getAdapterPosition()).getTokenBooster() != null && !ads.get(getAdapterPosition()).getTokenBooster().equals("none") && !(ads.get(getAdapterPosition()).getTokenBooster().equals(""))) {
                    itemClick.itemBooster(ads.get(getAdapterPosition()).getTokenBooster(), ads.get(getAdapterPosition()).getAdId());
                }
                else {
                    itemClick.itemCLick(getAdapterPosition(), itemView);
                }
            }
        }
    }

    /**
     * Grid cell with the same tap routing as ItemList; its title view is bound to tv_body.
     */
    class ItemGrid extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_photo)
        ImageView mIvAds;
        @BindView(R.id.layout_mainData)
        LinearLayout mRvVisited;
        @BindView(R.id.tv_body)
        TextView mTvTitle;
        @BindView(R.id.tv_price)
        TextView mtv_price;
        @BindView(R.id.iv_booster_claim)
        ImageView mIvClaimBooster;
        ItemGrid(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the same 2000 ms tap lock as the list cell.
            view.setClickable(false);
            view.setEnabled(false);
            new Handler().postDelayed(() -> {
                view.setClickable(true);
                view.setEnabled(true);
            },2000);
            if (itemClick != null) {
                // As in the list cell, a null, empty or "none" token is a plain item click. The
                // catch drops the click for an invalid adapter position.
                try {
                    if (ads.get(getAdapterPosition()).getTokenBooster() != null && !ads.get(getAdapterPosition()).getTokenBooster().equals("none") && !(ads.get(getAdapterPosition()).getTokenBooster().equals(""))) {
                        itemClick.itemBooster(ads.get(getAdapterPosition()).getTokenBooster(), ads.get(getAdapterPosition()).getAdId());
                    }
                    else {
                        itemClick.itemCLick(getAdapterPosition(), itemView);
                    }
                }

                catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Two-card row; taps arrive through the binding's listeners on cv_item1 and cv_item2.
     */
    class BoosterHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_cell_1)
        ImageView mIvCell1;
        @BindView(R.id.img_cell_2)
        ImageView mIvCell2;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_title2)
        TextView mTvTitle2;
        @BindView(R.id.tv_price1)
        TextView mTvPrice1;
        @BindView(R.id.tv_price2)
        TextView mTvPrice2;

        BoosterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cv_item1)
        void clickItem1(){
            // Reports booster 0's own token and ad id. These are read from the list at tap time,
            // so they reflect the ad now at this position.
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(0).getToken(), ads.get(getAdapterPosition()).getBoosters().get(0).getAdId());
        }

        @OnClick(R.id.cv_item2)
        void clickItem2(){
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 1)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(1).getToken(), ads.get(getAdapterPosition()).getBoosters().get(1).getAdId());
        }
    }

    /**
     * Three-card row; clickItemN reports booster N-1 only when the list holds at least N boosters.
     */
    class BoosterHolder7 extends RecyclerView.ViewHolder{
        @BindView(R.id.img_cell_1)
        ImageView mIvCell1;
        @BindView(R.id.img_cell_2)
        ImageView mIvCell2;
        @BindView(R.id.img_cell_3)
        ImageView mIvCell3;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_title2)
        TextView mTvTitle2;
        @BindView(R.id.tv_title3)
        TextView mTvTitle3;
        @BindView(R.id.tv_price1)
        TextView mTvPrice1;
        @BindView(R.id.tv_price2)
        TextView mTvPrice2;
        @BindView(R.id.tv_price3)
        TextView mTvPrice3;

        BoosterHolder7(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cv_item1) void clickItem1() {
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(0).getToken(), ads.get(getAdapterPosition()).getBoosters().get(0).getAdId());
        }

        @OnClick(R.id.cv_item2)
        void clickItem2(){
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 1)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(1).getToken(), ads.get(getAdapterPosition()).getBoosters().get(1).getAdId());
        }

        @OnClick(R.id.cv_item3)
        void clickItem3(){
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 2)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(2).getToken(), ads.get(getAdapterPosition()).getBoosters().get(2).getAdId());
        }
    }

    /**
     * Four-card row; each clickItemN sends booster N-1's token and ad id when at least N boosters
     * exist.
     */
    class BoosterHolder10 extends RecyclerView.ViewHolder{
        @BindView(R.id.img_cell_1)
        ImageView mIvCell1;
        @BindView(R.id.img_cell_2)
        ImageView mIvCell2;
        @BindView(R.id.img_cell_3)
        ImageView mIvCell3;
        @BindView(R.id.img_cell_4)
        ImageView mIvCell4;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_title2)
        TextView mTvTitle2;
        @BindView(R.id.tv_title3)
        TextView mTvTitle3;
        @BindView(R.id.tv_title4)
        TextView mTvTitle4;
        @BindView(R.id.tv_price1)
        TextView mTvPrice1;
        @BindView(R.id.tv_price2)
        TextView mTvPrice2;
        @BindView(R.id.tv_price3)
        TextView mTvPrice3;
        @BindView(R.id.tv_price4)
        TextView mTvPrice4;

        BoosterHolder10(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cv_item1) void clickItem1() {
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(0).getToken(), ads.get(getAdapterPosition()).getBoosters().get(0).getAdId());
        }

        @OnClick(R.id.cv_item2)
        void clickItem2(){
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 1)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(1).getToken(), ads.get(getAdapterPosition()).getBoosters().get(1).getAdId());
        }

        @OnClick(R.id.cv_item3)
        void clickItem3(){
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 2)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(2).getToken(), ads.get(getAdapterPosition()).getBoosters().get(2).getAdId());
        }

        @OnClick(R.id.cv_item4)
        void clickItem4(){
            if (itemClick != null && ads.get(getAdapterPosition()).getBoosters().size() > 3)
                itemClick.itemBooster(ads.get(getAdapterPosition()).getBoosters().get(3).getToken(), ads.get(getAdapterPosition()).getBoosters().get(3).getAdId());
        }
    }

    /**
     * Banner row; configClaim sets up its WebView and reloads it on later binds.
     */
    class ItemClaim extends RecyclerView.ViewHolder {
        @BindView(R.id.wv_claim)
        WebView mWvBanner;
        ItemClaim(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener. Null is allowed, and then no tap is reported from any row.
     */
    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
