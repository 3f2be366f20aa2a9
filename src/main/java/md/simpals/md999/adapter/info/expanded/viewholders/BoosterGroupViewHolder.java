/*
 * Fills a two-card booster row and reports taps on it. configInfoBooseter takes the first two
 * boosters of a group and sets each card's image, title and price. It also keeps each booster's
 * token and ad id in fields. The ButterKnife-bound clickItem1 and clickItem2 later pass the
 * matching token and id to the RecyclerViewClickListener, so the values reported are from the last
 * configuration.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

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
 * Shows two boosters side by side. Tapping either card reports that card's token and ad id to the
 * click listener.
 */
public class BoosterGroupViewHolder extends BoosterViewHolder {

    @BindView(R.id.img_cell_1)
    ImageView mIvCell1;
    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.tv_price1)
    TextView mTvPrice1;

    @BindView(R.id.img_cell_2)
    ImageView mIvCell2;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.tv_price2)
    TextView mTvPrice2;

    /**
     * Empty until configInfoBooseter runs, so a tap before the first configuration reports empty
     * strings.
     */
    private String tokenBooster = "";
    private String tokenBooster2 = "";
    private String idBooster1 = "";
    private String idBooster2 = "";

    /**
     * May be null; the click handlers then do nothing.
     */
    private RecyclerViewClickListener itemClick;

    public BoosterGroupViewHolder(View itemView, RecyclerViewClickListener clickListener) {
        super(itemView);
        // Binding must happen here, before any configuration call touches the view fields.
        ButterKnife.bind(this, itemView);
        itemClick = clickListener;
    }

    @OnClick(R.id.cv_item1)
    void clickItem1(){
        if (itemClick != null){
            itemClick.onClickBooster(tokenBooster, idBooster1);
        }
    }

    @OnClick(R.id.cv_item2)
    void clickItem2(){
        if (itemClick != null){
            itemClick.onClickBooster(tokenBooster2, idBooster2);
        }
    }


    /**
     * Reads only indexes 0 and 1 of the group's booster list, so the list needs at least two
     * entries and any further boosters are not shown.
     */
    public void configInfoBooseter(ExpandableGroup expandableGroup, Context ctx, Resources rs){
        final List<Booster> boosteList = expandableGroup.getBoosteList();
        final Booster item1 = boosteList.get(0);
        final Booster item2 = boosteList.get(1);

        // The image URL is the media base, then "BoardImages/320x240/", then the booster's image
        // name. A null name or a failed load both show the no_photo drawable.
        if (item1.getImage() != null)Picasso.get().load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + item1.getImage()).error(R.drawable.no_photo).into(mIvCell1);
        else mIvCell1.setImageResource(R.drawable.no_photo);

        if (item2.getImage() != null)Picasso.get().load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + item2.getImage()).error(R.drawable.no_photo).into(mIvCell2);
        else mIvCell2.setImageResource(R.drawable.no_photo);

        mTvTitle1.setText(item1.getTitle());
        mTvTitle2.setText(item2.getTitle());

        // Prices map to text by their int value: -1 shows the custom_price string, 0 shows
        // nothing, and any other value shows price and currency with a space, e.g. 250 and "EUR"
        // give "250 EUR".
        if (item1.getPrice().intValue() == -1)mTvPrice1.setText(rs.getString(R.string.custom_price));
        else if (item1.getPrice().intValue() == 0) mTvPrice1.setText("");
        else mTvPrice1.setText(item1.getPrice() + " " + item1.getCurrency());

        if (item2.getPrice().intValue() == -1)mTvPrice2.setText(rs.getString(R.string.custom_price));
        else if (item2.getPrice().intValue() == 0) mTvPrice2.setText("");
        else mTvPrice2.setText(item2.getPrice() + " " + item2.getCurrency());


        // Token and ids are taken from the boosters on every call.
        tokenBooster = item1.getToken();
        tokenBooster2 = item2.getToken();
        // Each id is stored beside its token, so clickItem1 always reports item1's pair and
        // clickItem2 item2's.
        idBooster1 = item1.getAdId();
        idBooster2 = item2.getAdId();

    }



}
