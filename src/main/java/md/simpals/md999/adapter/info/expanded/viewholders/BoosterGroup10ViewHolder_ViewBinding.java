/*
 * Connects a BoosterGroup10ViewHolder to its inflated row. The constructor looks up the twelve
 * image and text views by id and assigns them to the holder's fields, then gives each of the four
 * cv_item containers a click listener that calls the matching clickItem method. The four
 * containers are kept in fields so that unbind can later detach their listeners and drop every
 * reference to the holder and its views.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class BoosterGroup10ViewHolder_ViewBinding implements Unbinder {
  private BoosterGroup10ViewHolder target;

  private View viewItem1;

  private View viewItem2;

  private View viewItem3;

  private View viewItem4;

  @UiThread
  public BoosterGroup10ViewHolder_ViewBinding(final BoosterGroup10ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing or the view has the
    // wrong type, so the layout must hold all twelve views.
    target.mIvCell1 = Utils.findRequiredViewAsType(source, R.id.img_cell_1, "field 'mIvCell1'", ImageView.class);
    target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'mTvPrice1'", TextView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mIvCell2 = Utils.findRequiredViewAsType(source, R.id.img_cell_2, "field 'mIvCell2'", ImageView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
    target.mIvCell3 = Utils.findRequiredViewAsType(source, R.id.img_cell_3, "field 'mIvCell3'", ImageView.class);
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
    target.mTvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'mTvPrice3'", TextView.class);
    target.mIvCell4 = Utils.findRequiredViewAsType(source, R.id.img_cell_4, "field 'mIvCell4'", ImageView.class);
    target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'mTvTitle4'", TextView.class);
    target.mTvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'mTvPrice4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_item1, "method 'clickItem1'");
    viewItem1 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // re-enabled it, so a rapid double tap calls clickItem1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_item2, "method 'clickItem2'");
    viewItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem2();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_item3, "method 'clickItem3'");
    viewItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem3();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_item4, "method 'clickItem4'");
    viewItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoosterGroup10ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCell1 = null;
    target.mTvPrice1 = null;
    target.mTvTitle1 = null;
    target.mIvCell2 = null;
    target.mTvTitle2 = null;
    target.mTvPrice2 = null;
    target.mIvCell3 = null;
    target.mTvTitle3 = null;
    target.mTvPrice3 = null;
    target.mIvCell4 = null;
    target.mTvTitle4 = null;
    target.mTvPrice4 = null;

    // Removing the listeners stops a later tap on a reused view from calling into the released
    // holder.
    viewItem1.setOnClickListener(null);
    viewItem1 = null;
    viewItem2.setOnClickListener(null);
    viewItem2 = null;
    viewItem3.setOnClickListener(null);
    viewItem3 = null;
    viewItem4.setOnClickListener(null);
    viewItem4 = null;
  }
}
