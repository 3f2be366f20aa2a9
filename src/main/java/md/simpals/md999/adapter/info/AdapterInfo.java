/*
 * Shows an ad's details as a vertical list: each GroupInfo entry becomes one row of seven kinds.
 * getItemViewType picks a numeric type from the entry's booster flag and count, the sizeBooster
 * setting, its price features, its subscribe flag, and its features or contacts.
 * onCreateViewHolder inflates the matching layout and holder class, and onBindViewHolder casts the
 * holder back by the same type and calls one configure method. Clicks from the holders and from
 * the nested contact lists are forwarded to the RecyclerItemClick given to SetOnItemClickListener.
 * That listener is read at click time, and subscribe and contact clicks call it without a null
 * check.
 */
package md.simpals.md999.adapter.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.Ad;
import md.simpals.md999.model.ads.info.CurrencyUnint;
import md.simpals.md999.model.ads.info.GroupInfo;
import md.simpals.md999.model.ads.myAds.Booster;
import md.simpals.md999.model.contacts.CountryCallingCode;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

public class AdapterInfo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself. Positions from
     * RecyclerView index straight into it, so the caller's list decides getItemCount.
     */
    private List<GroupInfo> groupInfo = new ArrayList<>();
    /**
     * Used to build the nested layout managers and adapters, and to inflate the booster layouts
     * for types 6 and 7.
     */
    private Context context;
    private Resources resource;
    private User user;
    private RecyclerItemClick itemClick;
    /**
     * Selects the booster layout: 2, 3 or 4 give types 5, 6 or 7. With any other value, a booster
     * entry falls through to the later checks in getItemViewType.
     */
    private int sizeBooster = 2;

    public AdapterInfo(Context context, List<GroupInfo> infos, User users, int sizeBooster) {
        this.groupInfo = infos;
        this.context = context;
        this.user = users;
        this.sizeBooster = sizeBooster;
        // Resources are kept for the custom-price and subscribe strings used while binding.
        resource = context.getResources();
    }

    /**
     * Returns 5 for a booster entry when sizeBooster is 2 and it has at least 2 boosters. It
     * returns 6 for sizeBooster 3 with at least 3 boosters, and 7 for sizeBooster 4 with at least
     * 4. After those come 4 for price features, 3 for a subscribe row, 0 for features without
     * contacts, and otherwise 1. For example, sizeBooster 3 with only 2 boosters fails the type-6
     * test and is checked against the later branches. The order matters: an entry with both price
     * features and the subscribe flag gets 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (groupInfo.get(position).isBooster() && sizeBooster == 2 && (groupInfo.get(position).getBoosters().size() > 1)) {
            return 5;
        } else if (groupInfo.get(position).isBooster() && sizeBooster == 3 && (groupInfo.get(position).getBoosters().size() > 2)) {
            return 6;
        } else if (groupInfo.get(position).isBooster() && sizeBooster == 4 && (groupInfo.get(position).getBoosters().size() > 3)) {
            return 7;
        } else if (groupInfo.get(position).getFeaturesPrice() != null)
            return 4;
        else if (groupInfo.get(position).isSubscribeShow())
            return 3;
        else if (groupInfo.get(position).getContacts() == null && groupInfo.get(position).getFeatures().size() > 0)
            return 0;
        else if (groupInfo.get(position).getContacts() != null)
            return 1;
        // An entry with no contacts and an empty feature list also gets 1. configureResponseView
        // then sets nothing for it, because it only acts when contacts are present.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the RecyclerView's context, while types 6 and 7 below use the
        // adapter's stored context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for any viewType not listed below. getItemViewType returns only 0, 1, 3, 4,
        // 5, 6 and 7.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                // Types 0 and 1 share one layout but get different holder classes, so
                // onBindViewHolder can send them to different configure methods.
                view = inflater.inflate(R.layout.item_info_adapter, parent, false);
                holder = new GroupHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_info_adapter, parent, false);
                holder = new ValueGroupHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_ads_subscribe, parent, false);
                holder = new SubscribeHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.view_info_data, parent, false);
                holder = new InfoPriceHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_booster, parent, false);
                holder = new ItemBooster(view);
                break;
            case 6:
                // Inflating with a null parent means the root's layout parameters are not resolved
                // against the RecyclerView, unlike the other cases. This inflation is shared with
                // type 7.
                view = LayoutInflater.from(context).inflate(R.layout.item_booster, null);
                holder = new BoosterHolder7(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_booster, null);
                holder = new BoosterHolder10(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The holder's own type is switched on rather than recomputed, so each cast matches the
        // class created for that type in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0:
                configureHeaderView((GroupHolder) holder, i);
                break;
            case 1:
                configureResponseView((ValueGroupHolder) holder, i);
                break;
            case 3:
                configSubscribe((SubscribeHolder) holder, i);
                break;
            case 4:
                configInfoPrice((InfoPriceHolder) holder, i);
                break;
            case 5:
                configInfoBooseter((ItemBooster) holder, i);
                break;
            case 6:
                configureBoosterHolder7((BoosterHolder7) holder, i);
                break;
            case 7:
                configureBoosterHolder10((BoosterHolder10) holder, i);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureBoosterHolder7(BoosterHolder7 holder, int position) {
        if (groupInfo.get(position).getBoosters().size() > 0) {
            Booster booster = groupInfo.get(position).getBoosters().get(0);
            Booster booster1 = groupInfo.get(position).getBoosters().get(1);
            if (booster.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell1);
            else
                holder.mIvCell1.setImageResource(R.drawable.no_photo);
            holder.mTvTitle1.setText(booster.getTitle());
            if (booster.getPrice() == -1)
                holder.mTvPrice1.setText(resource.getString(R.string.custom_price));
            else if(booster.getPrice() == 0) {
                holder.mTvPrice1.setText("");
            } else{
                holder.mTvPrice1.setText(booster.getPrice() + " " + booster.getCurrency());
            }
            if (booster1.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster1.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell2);
            else
                holder.mIvCell2.setImageResource(R.drawable.no_photo);
            holder.mTvTitle2.setText(booster1.getTitle());
            if (booster1.getPrice() == -1) {
                holder.mTvPrice2.setText(resource.getString(R.string.custom_price));
            }else if(booster1.getPrice() == 0) {
                holder.mTvPrice2.setText("");
            } else{
                holder.mTvPrice2.setText(booster1.getPrice() + " " + booster1.getCurrency());
            }
            // The third slot is filled only if a third booster exists.
            if (groupInfo.get(position).getBoosters().size() > 2) {
                Booster booster2 = groupInfo.get(position).getBoosters().get(2);
                if (booster2.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster2.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell3);
                else
                    holder.mIvCell3.setImageResource(R.drawable.no_photo);
                holder.mTvTitle3.setText(booster2.getTitle());
                if (booster2.getPrice() == -1) {
                    holder.mTvPrice3.setText(resource.getString(R.string.custom_price));
                }else if(booster2.getPrice() == 0) {
                    holder.mTvPrice3.setText("");
                } else {
                    holder.mTvPrice3.setText(booster2.getPrice() + " " + booster2.getCurrency());
                }
            } else {
                // Only the image is reset here. The third title and price keep whatever text the
                // view last held.
                holder.mIvCell3.setImageResource(R.drawable.no_photo);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureBoosterHolder10(BoosterHolder10 holder, int position) {
        if (groupInfo.get(position).getBoosters().size() > 0) {
            Booster booster = groupInfo.get(position).getBoosters().get(0);
            if (booster.getImage() != null)
                Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell1);
            else
                holder.mIvCell1.setImageResource(R.drawable.no_photo);
            holder.mTvTitle1.setText(booster.getTitle());
            if (booster.getPrice() == -1)
                holder.mTvPrice1.setText(resource.getString(R.string.custom_price));
            else if(booster.getPrice() == 0) {
                holder.mTvPrice1.setText("");
            }else{
                holder.mTvPrice1.setText(booster.getPrice() + " " + booster.getCurrency());
            }
            if (groupInfo.get(position).getBoosters().size() > 1) {
                Booster booster1 = groupInfo.get(position).getBoosters().get(1);
                if (booster1.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster1.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell2);
                else
                    holder.mIvCell2.setImageResource(R.drawable.no_photo);
                holder.mTvTitle2.setText(booster1.getTitle());
                if (booster1.getPrice() == -1) {
                    holder.mTvPrice2.setText(resource.getString(R.string.custom_price));
                } else if(booster1.getPrice() == 0) {
                    holder.mTvPrice2.setText("");
                } else{
                    holder.mTvPrice2.setText(booster1.getPrice() + " " + booster1.getCurrency());
                }
            } else holder.mIvCell2.setImageResource(R.drawable.no_photo);
            if (groupInfo.get(position).getBoosters().size() > 2) {
                Booster booster2 = groupInfo.get(position).getBoosters().get(2);
                if (booster2.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster2.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell3);
                else
                    holder.mIvCell3.setImageResource(R.drawable.no_photo);
                holder.mTvTitle3.setText(booster2.getTitle());
                if (booster2.getPrice() == -1) {
                    holder.mTvPrice3.setText(resource.getString(R.string.custom_price));
                }  else if(booster2.getPrice() == 0) {
                    holder.mTvPrice3.setText("");
                } else {
                    holder.mTvPrice3.setText(booster2.getPrice() + " " + booster2.getCurrency());
                }
            } else holder.mIvCell3.setImageResource(R.drawable.no_photo);
            if (groupInfo.get(position).getBoosters().size() > 3) {
                Booster booster3 = groupInfo.get(position).getBoosters().get(3);
                if (booster3.getImage() != null)
                    Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster3.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell4);
                else
                    holder.mIvCell4.setImageResource(R.drawable.no_photo);
                holder.mTvTitle4.setText(booster3.getTitle());
                if (booster3.getPrice() == -1) {
                    holder.mTvPrice4.setText(resource.getString(R.string.custom_price));
                } else if(booster3.getPrice() == 0) {
                    holder.mTvPrice4.setText("");
                }else {
                    holder.mTvPrice4.setText(booster3.getPrice() + " " + booster3.getCurrency());
                }
            } else holder.mIvCell4.setImageResource(R.drawable.no_photo);
        }
    }


    @SuppressLint("SetTextI18n")
    private void configInfoPrice(InfoPriceHolder holder, int position) {
        GroupInfo info = groupInfo.get(position);
        holder.mLvWhiteLay.setVisibility(View.VISIBLE);
        holder.mTvCountView.setText(info.getCountView());
        // Without a price feature, the whole price row is hidden.
        if (info.getFeaturesPrice().get_2() != null) {
            holder.mLvPrice.setVisibility(View.VISIBLE);
            // A value of -1 shows the custom-price string, and the converter text is not written
            // in that case.
            if (info.getFeaturesPrice().get_2().getValue() == -1)
                holder.mTvPrice.setText(resource.getString(R.string.custom_price));
            else {
                holder.mTvPrice.setText(info.getFeaturesPrice().get_2().getValue() + " " + info.getFeaturesPrice().get_2().getUnit());
                // The converter text uses the currency entries at indices 1 and 2, so that list
                // needs at least three entries. For example, 50 with "$" and 45 with "€" give " /
                // ~50$ / ~45 €". The first pair has no space between value and unit, and the
                // second pair has one.
                String value = " / ~" + info.getFeaturesPrice().get_2().getCurrencies().get(1).getValue() + info.getFeaturesPrice().get_2().getCurrencies().get(1).getUnitValue()
                        + " / ~" + info.getFeaturesPrice().get_2().getCurrencies().get(2).getValue() + " " + info.getFeaturesPrice().get_2().getCurrencies().get(2).getUnitValue();
                holder.mTvConverter.setText(value);
            }
        } else {
            holder.mLvPrice.setVisibility(View.GONE);
        }
        // The offer type is set only when the value exists. Otherwise the text view keeps its
        // earlier content.
        if (info.getFeaturesPrice() != null && info.getFeaturesPrice().get_1() != null && info.getFeaturesPrice().get_1().getValue() != null) {
            holder.mTvTyperOf.setText(String.valueOf(info.getFeaturesPrice().get_1().getValue()));
        }
        holder.mTvNameAd.setText(info.getTitle());
        if (info.getFeaturesPrice().get13() != null) {
            holder.mTvMessage.setText(info.getFeaturesPrice().get13().getValue());
            holder.mTvMessage.setLinksClickable(true);
            // The pattern matches a lowercase scheme, then "://", then everything up to the next
            // space or newline. Each match in the message becomes a tappable link.
            Pattern pattern = Pattern.compile("[a-z]+:\\/\\/[^ \\n]*");
            Linkify.addLinks(holder.mTvMessage, pattern, "");
        }
        // The posted time is formatted by GroupInfo.getDate with "dd MMM HH:mm": day, short month
        // name, then 24-hour time.
        holder.mTvDataTime.setText(info.getDate(info.getPosted(), "dd MMM HH:mm"));
    }

    @SuppressLint("SetTextI18n")
    private void configInfoBooseter(ItemBooster holder, int position) {
        Booster booster = groupInfo.get(position).getBoosters().get(0);
        Booster booster1 = groupInfo.get(position).getBoosters().get(1);
        if (booster.getImage() != null)
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell1);
        else
            holder.mIvCell1.setImageResource(R.drawable.no_photo);
        if (booster1.getImage() != null)
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "board/320x240/" + booster1.getImage()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(holder.mIvCell2);
        else
            holder.mIvCell2.setImageResource(R.drawable.no_photo);
        holder.mTvTitle1.setText(booster.getTitle());
        holder.mTvTitle2.setText(booster1.getTitle());
        if (booster.getPrice() == -1)
            holder.mTvPrice1.setText(resource.getString(R.string.custom_price));
        else if(booster.getPrice() == 0) {
            holder.mTvPrice1.setText("");
        }else
            holder.mTvPrice1.setText(booster.getPrice() + " " + booster.getCurrency());
        if (booster1.getPrice() == -1)
            holder.mTvPrice2.setText(resource.getString(R.string.custom_price));
        else if(booster1.getPrice() == 0) {
            holder.mTvPrice2.setText("");
        }else
            holder.mTvPrice2.setText(booster1.getPrice() + " " + booster1.getCurrency());
    }

    private void configureHeaderView(GroupHolder realty, int position) {
        realty.mTitleGroup.setText(groupInfo.get(position).getTitle());
        // Each bind gives the nested list an adapter of this row's features, so a recycled holder
        // shows the row it is bound to.
        AdapterInfoItem mAdapter = new AdapterInfoItem(context, groupInfo.get(position).getFeatures());
        realty.mRecyclerView.setAdapter(mAdapter);
    }

    private void configSubscribe(SubscribeHolder holder, int position) {
        // A non-null subscription id means the user is already subscribed, so the row offers to
        // unsubscribe. Otherwise it offers to subscribe.
        if (groupInfo.get(position).getIdSubscribe() != null) {
            holder.mTitleSubscribe.setText(resource.getString(R.string.txt_unsubscribe));
        } else {
            holder.mTitleSubscribe.setText(resource.getString(R.string.txt_subscribe_to_ads));
        }
    }


    private void configureResponseView(ValueGroupHolder responseView, int position) {
        // A new AdapterInfoContact is built on every bind from this entry's contact values. Its
        // three callbacks are forwarded to itemClick, read when the contact is tapped, so the
        // listener must be set by then.
        if (groupInfo.get(position).getContacts() != null) {
            responseView.mTitleGroup.setText(groupInfo.get(position).getContacts().getTitle());
            AdapterInfoContact mAdapter = new AdapterInfoContact(context, groupInfo.get(position).getContacts().getValue());
            responseView.mRecyclerView.setAdapter(mAdapter);
            AdapterInfoContact finalMAdapter = mAdapter;
            finalMAdapter.SetOnItemClickListener(new AdapterInfoContact.RecyclerItemClick() {
                @Override
                public void itemContact(CountryCallingCode code, View view) {
                    itemClick.itemContactClick(code, view);
                }

                @Override
                public void itemLogin(Ad ad, View view) {
                    itemClick.itemContactLoginClik(ad, view);
                }

                @Override
                public void itemMap(Ad ad, View view) {
                    itemClick.itemContactMap(ad, view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groupInfo.size();
    }

    /**
     * Built for type 0, a titled group with a nested list of features. The nested list is set up
     * once in the constructor, so the spacing decoration is added only once per holder.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item)
        RecyclerView mRecyclerView;
        @BindView(R.id.title_group)
        TextView mTitleGroup;

        GroupHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below through the matching ViewBinding class. It must run
            // before initRecycle, which uses mRecyclerView.
            ButterKnife.bind(this, itemView);
            initRecycle();
        }

        void initRecycle() {
            LinearLayoutManager mLayoutMeneger = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(mLayoutMeneger);
            // Each addItemDecoration call stacks another decoration, which is why this runs once
            // per holder rather than on every bind.
            mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // With nested scrolling off, the inner list does not scroll on its own and moves with
            // the outer list instead.
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Built for type 1, a titled list of contacts. It has the same nested-list setup as
     * GroupHolder, done once when the holder is created.
     */
    class ValueGroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item)
        RecyclerView mRecyclerView;
        @BindView(R.id.title_group)
        TextView mTitleGroup;

        ValueGroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initRecycle();
        }

        void initRecycle() {
            LinearLayoutManager mLayoutMeneger = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(mLayoutMeneger);
            mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setNestedScrollingEnabled(false);

        }
    }

    /**
     * Two-card booster row for type 5. Its click methods look up the entry by the holder's current
     * adapter position, so a tap uses the data of the row shown at that moment.
     */
    class ItemBooster extends RecyclerView.ViewHolder {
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

        ItemBooster(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The tap is ignored if no listener is set. Otherwise the first booster's token and ad id
         * are passed to itemBooster.
         */
        @OnClick(R.id.cv_item1)
        void clickItem1() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(0).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(0).getAdId());
        }

        @OnClick(R.id.cv_item2)
        void clickItem2() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(1).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(1).getAdId());
        }
    }

    /**
     * Three-card booster row for type 6. Each card's click checks that a booster exists at its
     * index before passing that booster's token and ad id.
     */
    class BoosterHolder7 extends RecyclerView.ViewHolder {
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

        BoosterHolder7(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_item1)
        void clickItem1() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(0).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(0).getAdId());
        }

        @OnClick(R.id.cv_item2)
        void clickItem2() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 1)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(1).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(1).getAdId());
        }

        /**
         * Index 2 is read only when the list holds more than two boosters.
         */
        @OnClick(R.id.cv_item3)
        void clickItem3() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 2)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(2).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(2).getAdId());
        }
    }

    /**
     * Four-card booster row for type 7. Each clickItem method checks the booster count against its
     * index, so a card past the end of the list does nothing.
     */
    class BoosterHolder10 extends RecyclerView.ViewHolder {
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

        BoosterHolder10(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_item1)
        void clickItem1() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 0)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(0).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(0).getAdId());
        }

        @OnClick(R.id.cv_item2)
        void clickItem2() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 1)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(1).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(1).getAdId());
        }

        @OnClick(R.id.cv_item3)
        void clickItem3() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 2)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(2).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(2).getAdId());
        }

        /**
         * Reports the fourth booster, and only when there are more than three.
         */
        @OnClick(R.id.cv_item4)
        void clickItem4() {
            if (itemClick != null && groupInfo.get(getAdapterPosition()).getBoosters().size() > 3)
                itemClick.itemBooster(groupInfo.get(getAdapterPosition()).getBoosters().get(3).getToken(), groupInfo.get(getAdapterPosition()).getBoosters().get(3).getAdId());
        }
    }

    /**
     * Subscribe row for type 3. The whole item view is its click target, and the adapter position
     * is passed on so the listener can find the entry.
     */
    class SubscribeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_subscribe)
        TextView mTitleSubscribe;

        SubscribeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // itemClick is dereferenced directly, so tapping this row before
            // SetOnItemClickListener has been called throws a NullPointerException.
            itemClick.itemSubscribe(getAdapterPosition());
        }
    }

    /**
     * Header block for type 4, holding the title, offer type, view count, date, price with
     * conversions, and message.
     */
    class InfoPriceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_white_layout)
        LinearLayout mLvWhiteLay;
        @BindView(R.id.tv_offerType)
        TextView mTvTyperOf;
        @BindView(R.id.view_count)
        TextView mTvCountView;
        @BindView(R.id.tv_date_ad)
        TextView mTvDataTime;
        @BindView(R.id.tv_name_ad)
        TextView mTvNameAd;
        @BindView(R.id.ll_price)
        LinearLayout mLvPrice;
        @BindView(R.id.tv_valut_prive)
        TextView mTvPrice;
        @BindView(R.id.txt_converter)
        TextView mTvConverter;
        @BindView(R.id.tv_message)
        TextView mTvMessage;

        InfoPriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for taps on this list. The three contact events come from the nested contact
     * adapters, itemBooster carries the tapped booster's token and ad id, and itemSubscribe gets
     * the subscribe row's adapter position.
     */
    public interface RecyclerItemClick {
        void itemContactClick(CountryCallingCode contact, View view);

        void itemContactLoginClik(Ad ad, View view);

        void itemContactMap(Ad ad, View view);

        void itemBooster(String token, String adId);

        void itemSubscribe(int pos);
    }

    /**
     * The listener is stored in a field that every holder and contact callback reads at tap time,
     * so a new listener takes effect for rows already on screen.
     */
    public void SetOnItemClickListener(final RecyclerItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

}
