package md.simpals.md999.adapter.info.expanded.viewholders;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import md.simpals.md999.R;
import md.simpals.md999.listener.expandablerecycler.RecyclerViewClickListener;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;
import md.simpals.md999.model.filters.Feature;

public class SubcategoryViewHolder extends ChildViewHolder implements View.OnClickListener {

    @BindView(R.id.title_filter)
    public TextView mTvNameItem;
    @BindView(R.id.value_filter)
    TextView mTvValue;

    @BindView(R.id.iv_contact)
    ImageView mIvContact;
    @BindView(R.id.lv_image)
    LinearLayout mLvImage;

    @BindView(R.id.lv_name_title)
    public LinearLayout mLvTitle;
    private RecyclerViewClickListener mListener;

    /**
     * The listener is kept, but clicks on this row are only logged and never passed to it.
     */
    public SubcategoryViewHolder(View itemView, RecyclerViewClickListener listener) {
        super(itemView);

        // Must run before onBind, which uses the bound views without null checks.
        ButterKnife.bind(this, itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
    }

    /**
     * Type -1 shows a grey title plus a value line. Type 2 is a one-line blue phone number, type 3
     * is an address of up to three lines, and anything else is one line with a user icon.
     */
    public void onBind(Feature feature, ExpandableGroup group) {
        // Only type 2 reformats the title. It needs at least three characters or substring throws.
        // For example, "123456789" becomes "+(123) 456789".
        if (!(feature.getTypeFeauture() == -1) && feature.getTypeFeauture() == 2) {
            String number = "+(" + feature.getTitle().substring(0, 3) + ") " + feature.getTitle().substring(3);
            mTvNameItem.setText(number);
            mTvNameItem.setTextIsSelectable(false);
        } else {
            mTvNameItem.setText(feature.getTitle());
            mTvNameItem.setTextIsSelectable(false);
        }


        if (feature.getTypeFeauture() == -1) {
            mTvNameItem.setMaxLines(1);
            mIvContact.setImageResource(R.drawable.ic_map);
            mLvImage.setVisibility(View.GONE);

            mTvValue.setVisibility(View.VISIBLE);
            mTvValue.setText(feature.getValueAndUnit());
            mTvNameItem.setTextColor(Color.rgb(153, 153, 153));

        } else {
            // Clears the value text as well as hiding it, so a recycled row never shows text from
            // a type -1 feature.
            mTvValue.setVisibility(View.GONE);
            mTvValue.setText("");
            mLvImage.setVisibility(View.VISIBLE);
            if (feature.getTypeFeauture() == 2) {
                mTvNameItem.setMaxLines(1);
                mIvContact.setImageResource(R.drawable.ic_phone);
                mTvNameItem.setTextColor(Color.rgb(15, 115, 198));

            } else if (feature.getTypeFeauture() == 3) {

                mIvContact.setImageResource(R.drawable.ic_map);
                mTvNameItem.setTextColor(Color.rgb(57, 57, 57));
                mTvNameItem.setMaxLines(3);

            } else {
                mTvNameItem.setMaxLines(1);
                mIvContact.setImageResource(R.drawable.ic_user);
                mTvNameItem.setTextColor(Color.rgb(57, 57, 57));
            }

        }


    }

    @Override
    public void onClick(View view) {
        // Position is -1 when the holder is no longer attached to adapter data.
        Log.d("clickItem", String.valueOf(getAdapterPosition()));
    }
}
