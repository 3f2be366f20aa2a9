/*
 * Shows a list of ads as rows with a title, a body text and a thumbnail, and reports taps on a row
 * to a listener. onCreateViewHolder inflates the row layout and the holder binds its views.
 * onBindViewHolder then fills those views from the ad at that position: the body comes from the
 * value of get13 and the image from the first entry of get14. A listener set through
 * SetOnItemClickListener receives the row position and the tapped view.
 */
package md.simpals.md999.adapter.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.contacts.deletePhone.Ad;
import md.simpals.md999.other.StringUtil;

import org.jetbrains.annotations.NotNull;

public class AdapterAllAdsPhone extends RecyclerView.Adapter<AdapterAllAdsPhone.MyViewHolder> {
    private List<Ad> ads;
    private Context context;
    private RecyclerItemClick itemClick;

    /**
     * The list is stored by reference, so getItemCount follows its current size, and changes to it
     * appear only after a notify call.
     */
    public AdapterAllAdsPhone(Context ctx, List<Ad> ads) {
        this.ads=ads;
        this.context = ctx;
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_ads, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, final int position) {
        Ad ad = ads.get(position);
        holder.mTvTitle.setText(ad.getTitle());

        // Rows are recycled, so the body is cleared when get13 is null instead of keeping the
        // previous ad's text.
        if (ad.getFeatures().get13() != null){
            holder.mTvBody.setText(ad.getFeatures().get13().getValue());
        }else {
            holder.mTvBody.setText("");
        }

        // The image loads only when get14 holds a non-null, non-empty value list. Each of the
        // three conditions guards the next call, so their order matters.
        if (ad.getFeatures().get14()!=null && ad.getFeatures().get14().getValue()!=null && ad.getFeatures().get14().getValue().size()>0) {
            // Only the first value is used. For example, a first value of "a.jpg" gives
            // SIMPALS_MEDIA + "BoardImages/320x240/a.jpg".
            String url = StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/"+ ad.getFeatures().get14().getValue().get(0);
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .into(holder.mIvAds);
        }else {
            // Cancelling any pending load stops an earlier request for this recycled holder from
            // overwriting the placeholder set next.
            Picasso.get().cancelRequest(holder.mIvAds);
            holder.mIvAds.setImageResource(R.drawable.no_photo);
        }

    }

    @Override
    public int getItemCount() {
        return ads.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_body)
        TextView mTvBody;
        @BindView(R.id.iv_ads)
        ImageView mIvAds;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the item has no settled
                    // position, for example during removal, and such taps are dropped.
                    if (itemClick != null && position != RecyclerView.NO_POSITION) {
                        itemClick.itemCLick(position, v);
                    }
                }
            });
        }
    }

    public void SetOnItemClickListener(RecyclerItemClick itemClick) {
        this.itemClick = itemClick;

    }

    public interface RecyclerItemClick {
        void itemCLick(int position, View view);

    }
}
