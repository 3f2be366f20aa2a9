/*
 * Connects PhotoFragment to its layout for ButterKnife. The constructor finds img_photo,
 * progressBar and text_terms in the source view, assigns the two view fields, and wires debounced
 * clicks to uploadAvatar and rules. unbind reverses this.
 */
package md.simpals.md999.fragments.settings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;
import md.simpals.md999.views.CircleImageView;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  private View imgPhotoView;

  private View textTermsView;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'mImageProfile' and method 'uploadAvatar'");
    target.mImageProfile = Utils.castView(view, R.id.img_photo, "field 'mImageProfile'", CircleImageView.class);
    imgPhotoView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressUpload'");
    target.mProgressUpload = Utils.castView(view, R.id.progressBar, "field 'mProgressUpload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_terms, "method 'rules'");
    textTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rules();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // Unbinding works only once: target is cleared, so a second call throws. Removing the
    // listeners drops their references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageProfile = null;
    target.mProgressUpload = null;

    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    textTermsView.setOnClickListener(null);
    textTermsView = null;
  }
}
