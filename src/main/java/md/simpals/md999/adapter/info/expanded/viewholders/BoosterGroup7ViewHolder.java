/*
 * configureBoosterHolder7 writes each slot's photo, title and price from the group's booster list
 * and saves each booster's token and ad id in fields. The clickItem methods, bound through
 * ButterKnife.bind in the constructor, read those fields only when tapped and forward them to the
 * listener. Because the fields start empty, a tap before the first configure call sends empty
 * strings.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.listener.expandablerecycler.RecyclerViewClickListener;
import md.simpals.md999.model.ads.myAds.Booster;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;
import md.simpals.md999.other.StringUtil;

/**
 * Booster row with two required slots and an optional third. Each tap reports the token and the ad
 * id of the tapped slot.
 */
public class BoosterGroup7ViewHolder extends BoosterViewHolder {

    /**
     * May be null; the click handlers then do nothing.
     */
    private RecyclerViewClickListener itemClick;

    public BoosterGroup7ViewHolder(View view, RecyclerViewClickListener listener) {
        super(view);
        // Fills the package-private view fields and wires the three cv_item clicks; this only
        // works because those fields are not private.
        ButterKnife.bind(this, view);
        itemClick = listener;
    }

    @BindView(R.id.img_cell_1)
    ImageView mIvCell1;

    @BindView(R.id.tv_title1)
    TextView mTvTitle1;

    @BindView(R.id.tv_price1)
    TextView mTvPrice1;

    @OnClick(R.id.cv_item1)
    void clickItem1() {
        if (itemClick != null) {
            itemClick.onClickBooster(tokenBooster, idBooster1);
        }
    }

    @BindView(R.id.img_cell_2)
    ImageView mIvCell2;

    @BindView(R.id.tv_title2)
    TextView mTvTitle2;

    @BindView(R.id.tv_price2)
    TextView mTvPrice2;

    @OnClick(R.id.cv_item2)
    void clickItem2() {
        if (itemClick != null) {
            itemClick.onClickBooster(tokenBooster2, idBooster2);
        }
    }

    @BindView(R.id.img_cell_3)
    ImageView mIvCell3;

    @BindView(R.id.tv_title3)
    TextView mTvTitle3;

    @BindView(R.id.tv_price3)
    TextView mTvPrice3;

    @OnClick(R.id.cv_item3)
    void clickItem3() {
        if (itemClick != null) {
            // Slot 3 sends empty strings when the list had only two boosters.
            itemClick.onClickBooster(tokenBooster3, idBooster3);
        }
    }

    /**
     * Hides the lint warning about building price text by concatenation inside setText.
     */
    @SuppressLint("SetTextI18n")
    public void configureBoosterHolder7(ExpandableGroup expandableGroup, Context context, Resources resources) {
        Booster booster1, booster2, booster3 = null;
        List<Booster> boostersList = expandableGroup.getBoosteList();
        booster1 = boostersList.get(0);
        booster2 = boostersList.get(1);
        // Each image loads from the media base plus BoardImages/320x240/ plus the image name, with
        // no_photo as both placeholder and error image; a null image name sets no_photo directly.
        if (booster1.getImage() != null) {
            Picasso.get()
                    .load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + booster1.getImage())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(mIvCell1);
        } else {
            mIvCell1.setImageResource(R.drawable.no_photo);
        }
        mTvTitle1.setText(booster1.getTitle());
        // Price -1 shows the custom_price string, 0 leaves the text empty, and any other value
        // shows the number, a space and the currency, so 75 becomes "75 " followed by the
        // currency.
        if (booster1.getPrice() == -1) {
            mTvPrice1.setText(resources.getString(R.string.custom_price));
        } else if (booster1.getPrice() == 0) {
            mTvPrice1.setText("");
        } else {
            mTvPrice1.setText(booster1.getPrice() + " " + booster1.getCurrency());
        }
        if (booster2.getImage() != null) {
            Picasso.get()
                    .load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + booster2.getImage())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(mIvCell2);
        } else {
            mIvCell2.setImageResource(R.drawable.no_photo);
        }

        mTvTitle2.setText(booster2.getTitle());
        if (booster2.getPrice() == -1) {
            mTvPrice2.setText(resources.getString(R.string.custom_price));
        } else if (booster2.getPrice() == 0) {
            mTvPrice2.setText("");
        } else {
            mTvPrice2.setText(booster2.getPrice() + " " + booster2.getCurrency());
        }
        // A third booster is read only when the list has more than two entries; any entries beyond
        // the third are ignored.
        if (boostersList.size() > 2) {
            booster3 = boostersList.get(2);
            if (booster3.getImage() != null) {
                Picasso.get()
                        .load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + booster3.getImage())
                        .placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo)
                        .into(mIvCell3);
            } else {
                mIvCell3.setImageResource(R.drawable.no_photo);
            }
            mTvTitle3.setText(booster3.getTitle());
            if (booster3.getPrice() == -1) {
                mTvPrice3.setText(resources.getString(R.string.custom_price));
            } else if (booster3.getPrice() == 0) {
                mTvPrice3.setText("");
            } else {
                mTvPrice3.setText(booster3.getPrice() + " " + booster3.getCurrency());
            }
        } else {
            // With no third booster, the image is reset and the title and price are cleared.
            mIvCell3.setImageResource(R.drawable.no_photo);
            mTvTitle3.setText("");
            mTvPrice3.setText("");
        }
        // The token and ids are taken from the boosters on every configure call.
        // Slot 3 gets an empty id when there is no third booster.
        tokenBooster = booster1.getToken();
        idBooster1 = booster1.getAdId();
        // Slot 2 always takes real values here, since booster2 was read unconditionally above.
        idBooster2 = booster2.getAdId();
        idBooster3 = booster3 != null ? booster3.getAdId() : "";
        tokenBooster2 = booster2.getToken();
        tokenBooster3 = booster3 != null ? booster3.getToken() : "";
    }

    /**
     * An empty token marks a holder that has not been configured yet.
     */
    private String tokenBooster = "";
    private String tokenBooster2 = "";
    private String tokenBooster3 = "";
    /**
     * Ad ids per slot, paired by number with the tokens above and sent together on a tap.
     */
    private String idBooster1 = "";
    private String idBooster2 = "";
    private String idBooster3 = "";
}
