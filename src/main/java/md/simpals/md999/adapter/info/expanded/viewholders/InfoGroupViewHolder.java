/*
 * Fills the main information card of an ad from the group's request data. setInfoPrice writes the
 * view count, localized title, formatted date and expired flag. Then, when the ad has features, it
 * reads three of them: one for price and converted value, one for offer type, and one for the
 * message text. In the message text it makes every scheme-style URL a clickable link.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.content.res.Resources;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.regex.Pattern;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.expanded.Features;
import md.simpals.md999.model.ads.info.expanded.RequestInfoAd;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;

public class InfoGroupViewHolder extends InfoViewHolder {

    @BindView(R.id.tv_valut_prive)
    TextView mTvPrice;
    @BindView(R.id.txt_converter)
    TextView mTvConverter;
    @BindView(R.id.tv_date_ad)
    TextView mTvDataTime;
    @BindView(R.id.view_count)
    TextView mTvCountView;
    @BindView(R.id.tv_name_ad)
    TextView mTvNameAd;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_expire)
    TextView mTvExpire;
    @BindView(R.id.tv_offerType)
    TextView mTvTyperOf;

    @BindView(R.id.ll_price)
    LinearLayout mLvPrice;
    @BindView(R.id.ll_white_layout)
    LinearLayout mLvWhiteLay;

    public InfoGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * lang selects the language of the ad title; rs is used to format the price text.
     */
    public void setInfoPrice(ExpandableGroup expandableGroup, Resources rs, String lang){
        RequestInfoAd infoAd = expandableGroup.getAllObject();
        Features features = infoAd.getAd().getFeatures();
        // The white layout is made visible on every call.
        mLvWhiteLay.setVisibility(View.VISIBLE);
        mTvCountView.setText(String.valueOf(infoAd.getViewsCount()));
        mTvNameAd.setText(infoAd.getAd().getTitle().getLang(lang));
        mTvDataTime.setText(infoAd.getAd().getDate("dd MMM HH:mm"));
        // Only the exact state "expired" shows the expiry label; any other state hides it.
        if (infoAd.getAd().getState().equals("expired")){
            mTvExpire.setVisibility(View.VISIBLE);
        }else {
            mTvExpire.setVisibility(View.GONE);
        }
        // Without features, none of the price, offer type or message views are touched.
        if (features != null){
            //config price and currencies:
            if (features.get_2() != null){
                mLvPrice.setVisibility(View.VISIBLE);
                mTvPrice.setText(features.get_2().getvalueNew(rs));
                mTvConverter.setText(features.get_2().concatValue());
            }else {
                // A missing price feature hides the whole price row, converted value included.
                mLvPrice.setVisibility(View.GONE);
            }
            // A missing offer-type feature leaves the text view as it was.
            if (features.get_1() != null){
                mTvTyperOf.setText(features.get_1().getValueNew());
            }
            if (features.get_13() != null){
                mTvMessage.setText(features.get_13().getValue());
                //config links
                mTvMessage.setLinksClickable(true);
                Pattern pattern = Pattern.compile("[a-z]+:\\/\\/[^ \\n]*");
                // The empty scheme prefix means the matched text is used as the link target
                // unchanged.
                Linkify.addLinks(mTvMessage, pattern, "");
            }
        }

    }

}
