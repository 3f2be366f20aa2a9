/*
 * Feeds a ViewPager with one page per media entry of an ad; each page holds an image loaded by
 * Picasso plus an optional badge. instantiateItem inflates item_image_info, picks a URL and badge
 * from the entry's type, adds the page to the container and returns the page view itself as its
 * key. isViewFromObject compares that key by identity, and destroyItem removes the page again.
 * Taps on the image go to the listener set with setOnItemClickListener, with the position and
 * type.
 */
package md.simpals.md999.adapter.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.Value__;
import md.simpals.md999.other.StringUtil;

public class AdapterImagines extends PagerAdapter {
    private List<Value__> images;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private int screenY;

    private int screenX;

    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }

    public AdapterImagines(Context context, List<Value__> images, int x, int y) {
        this.context = context;
        this.images = images;
        screenX = x;
        screenY = y;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_info, container, false);
        ImageView imageBanner = view.findViewById(R.id.imageView);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        // Stays empty for type "none", which loads a drawable instead of a URL further down.
        String url = "";
        // For type "image", the URL is SIMPALS_MEDIA plus a fixed 900x900 path plus the thumbnail
        // name. If the URL contains "gif" it gets the GIF badge; otherwise, if it contains
        // "panoramic", it gets the panorama badge; otherwise it gets no badge. Example: thumbnail
        // a.gif gives .../BoardImages/900x900/a.gif with the GIF badge.
        if (images.get(position).getType().equals("image")) {
            url = StringUtil.SIMPALS_MEDIA + "ads/BoardImages/900x900/" + images.get(position).getThumbnailUrl();
            if (url.contains("gif")) {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setImageResource(R.drawable.img_gif);
            } else if (url.contains("panoramic")) {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setImageResource(R.drawable.panoramic);
            } else {
                iv_logo.setVisibility(View.GONE);
            }
        } else if (!images.get(position).getType().equals("none")) {
            url = images.get(position).getThumbnailUrl();
            iv_logo.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.drawable.play);
        }
        // Type "none" loads the no-photo drawable directly. Other types show that drawable as a
        // placeholder while the URL loads.
        if (!images.get(position).getType().equals("none")) {
            Picasso.get().load(url).fit().centerCrop().placeholder(R.drawable.no_ads_photo).into(imageBanner);
        } else
            Picasso.get().load(R.drawable.no_ads_photo).fit().centerCrop().into(imageBanner);

        // The page is added before being returned, since the pager tracks it only through the
        // returned key.
        container.addView(view);

        // position is captured per page, so the callback reports the page that owns the tapped
        // image.
        imageBanner.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, images.get(position).getType());
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the root of item_image_info to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
