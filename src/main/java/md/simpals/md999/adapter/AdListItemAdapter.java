/*
 * Fills the rows of an ad grid from ItemData objects. It picks a small or big row layout from the
 * grid's current static view type and reuses rows through a ViewHolder kept in the view's tag.
 * Each row loads its photo with Picasso, shows title, price, features and date, and, when tapped,
 * opens a FragmentShowAd for its ad and records the tapped position. In favorite lists each row
 * also shows a favorite block with a reformatted date and a delete button that, after
 * confirmation, removes the favorite and the row.
 */
package md.simpals.md999.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogConfirmationDelete;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.model.ItemData;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.GridView_Items;

public class AdListItemAdapter<AdDataType extends ItemData>
    extends ArrayAdapter<AdDataType> {

  private static final int VIEWTYPE_SMALL = 1;
  private static final int VIEWTYPE_BIG = 2;
  /**
   * Position of the last row whose tap opened an ad; rows with id -1 leave it unchanged.
   */
  public  int positionListener = 0;
  public int getPosition() {
    return this.positionListener;
  }
  private final int defaultTextColor;
  private boolean favoriteList;

  public AdListItemAdapter(GridView_Items linked_gridView, boolean favoriteList) {

    super(linked_gridView.getContext(), 0);

    TextView textView = new TextView(getContext());
    // A throwaway TextView supplies the theme's default text color, so recycled rows that were red
    // can be reset.
    defaultTextColor = textView.getCurrentTextColor();

    this.favoriteList = favoriteList;

  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder adHolder;

        LayoutInflater mInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Only new rows consult the grid's view type; a recycled row is reused with the holder already
    // in its tag.
    if (convertView == null) {
      if (GridView_Items.viewType_current != VIEWTYPE_BIG)
        convertView = mInflater.inflate(R.layout.view_item_small, null);
      else
        convertView = mInflater.inflate(R.layout.view_item_big, null);
      adHolder = new ViewHolder(convertView);
      convertView.setTag(adHolder);
    } else {
      adHolder = (ViewHolder) convertView.getTag();
    }
    final ItemData item = getItem(position);

    // в списке избранных показываем блок избранного и дату
    if (favoriteList)
    {
      adHolder.mLvFavorite.setVisibility(View.VISIBLE);
      adHolder.mTvDataTime.setText(convertDataTime(item.date));
    }

    final RelativeLayout waitingImage_View =
        (RelativeLayout)convertView.findViewById(R.id.layout_progress);

    Picasso.get()
        .load(StringUtil.SIMPALS_MEDIA + "BoardImages/320x240/" + item.photoId)
        .error(R.drawable.no_photo)
        .into(adHolder.imageView, new Callback() {
          @Override
          public void onSuccess() {
            // The progress overlay is hidden on both success and error; on error Picasso shows the
            // no_photo drawable.
            waitingImage_View.setVisibility(View.GONE);
          }

          @Override
          public void onError(Exception e) {
            waitingImage_View.setVisibility(View.GONE);
          }
        });

    adHolder.txv_adTitle.setText(item.title);

    // Rows of type colored get red titles, and every other row is reset, because a recycled view
    // may still carry the red from an earlier item.
    if (item.adType.equals("colored")) {
      adHolder.txv_adTitle.setTextColor(0xFFFF0000);
    } else {
      adHolder.txv_adTitle.setTextColor(defaultTextColor);
    }

    // A null or empty price hides the price view instead of showing blank text.
    if (item.price == null || item.price.equals("")) {

      adHolder.mtvPrice.setVisibility(View.GONE);

    } else {
      adHolder.mtvPrice.setVisibility(View.VISIBLE);
      adHolder.mtvPrice.setText(item.price);

    }

    // The features and time views are set only when the current row layout contains them.
    if ((TextView) convertView.findViewById(R.id.text_features) != null)
      ((TextView) convertView.findViewById(R.id.text_features)).setText(Html.fromHtml(item.features + " "));

    if ((TextView) convertView.findViewById(R.id.text_time) != null)
      ((TextView) convertView.findViewById(R.id.text_time)).setText(item.date);

    adHolder.mIvDelete.setTag(position);
    convertView.setOnClickListener(v -> {
      // The row stays disabled for three seconds, so repeated taps do not push several copies of
      // the ad fragment.
      v.setClickable(false);
      v.setEnabled(false);

      Handler handler = new Handler();
      handler.postDelayed(() -> {
        v.setClickable(true);
        v.setEnabled(true);
      }, 3000);


      if (item.id != -1) {
        positionListener = position;
        Bundle args = new Bundle();
        args.putString("idAds", item.id + "");

        args.putString("title", item.title);

        Fragment fragment = new FragmentShowAd();
        fragment.setArguments(args);

        // The adapter's context must be an Activity_Md999, or this cast throws; the ad replaces
        // the container's content and goes on the back stack.
        FragmentTransaction fragmentTransaction = ((Activity_Md999) getContext())
            .getSupportFragmentManager()
            .beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction
            .replace(R.id.container, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
      }
    });

    // удаление из избранных по крестику
    adHolder.mIvDelete.setOnClickListener( v->{
      DialogConfirmationDelete dialogConfirmationDelete = new DialogConfirmationDelete(getContext(),
          getContext().getResources().getString(R.string.dialog_message), getContext().getResources().getString(R.string.Done),
          new DialogConfirmationDelete.IDialogActions() {
            @Override
            public void addClick() {
// удаление из избранных и из адаптера списка, затем обновляем список
              adHolder.deleteFavorite(item.id + "", v.getContext());
              AdListItemAdapter.this.remove((AdDataType) item);
              AdListItemAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void cancelClick() {
            }
          });
      dialogConfirmationDelete.show();
    });
    return convertView;
  }

  public void changeNestedFragment(Fragment fragment){
    FragmentTransaction fragmentTransaction = ((Activity_Md999) getContext()).
        getSupportFragmentManager().
        beginTransaction();
    fragmentTransaction.addToBackStack(
        null);
    fragmentTransaction.replace(R.id.container, fragment);
    // commitAllowingStateLoss lets the swap run even after the activity has saved its state, at
    // the risk of the change being lost when that state is restored.
    fragmentTransaction.commitAllowingStateLoss();

  }


  /**
   * Turns "dd.MM.yy, HH:mm" into "MMM dd, yyyy HH:mm" in the default locale, e.g. "05.03.21,
   * 14:30" becomes "Mar 05, 2021 14:30" in English; text that fails to parse is returned
   * unchanged.
   */
  private String convertDataTime(String time){

    SimpleDateFormat inFormat = new SimpleDateFormat("dd.MM.yy, HH:mm");
Date date = null;
String goal1 = null;
    try {
      date = inFormat.parse(time);

    } catch (ParseException e) {
      e.printStackTrace();
      return time;
    }
SimpleDateFormat outFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm");
 goal1 = outFormat.format(date);
return goal1;
  }
}
