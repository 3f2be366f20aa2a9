/*
 * Shows the action links under an ad and forwards taps on them. configComplain chooses which links
 * are visible from the viewer and the ad's owner. A viewer who does not own the ad sees subscribe
 * and complain links; the owner sees only settings. Each tap goes to one listener method,
 * onSetting, with a negative code that names the action. The subscribe link's wording depends on
 * the subscription id given at construction.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import md.simpals.md999.R;
import md.simpals.md999.listener.expandablerecycler.RecyclerViewClickListener;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;
import md.simpals.md999.model.userData.User;

public class ComplainViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_subscribe_ad)
    TextView mTvSubscribe;
    @BindView(R.id.tv_complain)
    TextView mTvComplain;
    @BindView(R.id.tv_setting_ad)
    TextView mTvSetting;

    private Context ctx;
    private String idSubscribe;
    private RecyclerViewClickListener clickItemCompline;

    /**
     * idSubscribeUser is fixed for the holder's life; null means the subscribe label, any other
     * value the unsubscribe label.
     */
    public ComplainViewHolder(View itemView, String idSubscribeUser, Context context, RecyclerViewClickListener clickListiner) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        idSubscribe = idSubscribeUser;
        ctx = context;
        clickItemCompline = clickListiner;
    }

    /**
     * All three links share onSetting, so the second argument names the action: -1 settings, -2
     * complain, -3 subscribe.
     */
    @OnClick(R.id.tv_setting_ad)
    void clickSetting(View view){
        if (clickItemCompline != null){
            clickItemCompline.onSetting(view, -1);
        }
    }
    @OnClick(R.id.tv_complain)
    void clickComplain(View view){
        if (clickItemCompline != null){
            clickItemCompline.onSetting(view, -2);
        }
    }
    @OnClick(R.id.tv_subscribe_ad)
    void clickSubscribe(View view){
        if (clickItemCompline != null){
            clickItemCompline.onSetting(view, -3);
        }
    }



    /**
     * The group argument is not read; only user decides the result.
     */
    public void configComplain(ExpandableGroup group, User user){
        // Case one: the account's user id differs from the ad's owner id, so this is someone
        // else's ad.
        if (user != null && !user.getAccount().getUserId().equals(user.getIdAds()) ){
            mTvSubscribe.setVisibility(View.VISIBLE);
            mTvComplain.setVisibility(View.VISIBLE);
            mTvSetting.setVisibility(View.GONE);
            // e.g. a holder built with a null idSubscribeUser offers to subscribe; one built with
            // any id offers to unsubscribe.
            if (idSubscribe == null){
                mTvSubscribe.setText(ctx.getResources().getString(R.string.txt_subscribe_to_ads));
            }else {
                mTvSubscribe.setText(ctx.getResources().getString(R.string.txt_unsubscribe));
            }
        }else if (user != null && user.getAccount().getUserId().equals(user.getIdAds())){
            mTvSubscribe.setVisibility(View.GONE);
            mTvComplain.setVisibility(View.GONE);
            mTvSetting.setVisibility(View.VISIBLE);
        }else {
            mTvSetting.setVisibility(View.GONE);
            mTvSubscribe.setVisibility(View.GONE);
            mTvComplain.setVisibility(View.GONE);
        }
    }
}
