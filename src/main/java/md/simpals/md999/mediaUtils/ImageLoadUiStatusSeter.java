/*
 * Switches an image view and an optional waiting view between loading and finished states, with an
 * optional fade between them. A null waiting view means only the image view changes.
 */
package md.simpals.md999.mediaUtils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import md.simpals.md999.R;

public class ImageLoadUiStatusSeter
{
	private View waitngImage_View;
	private ImageView imageView;
	private Context context;

	public ImageLoadUiStatusSeter(ImageView imageView,  View waitngImage_View)
	{
		this.imageView = imageView;
		this.waitngImage_View = waitngImage_View;
	}

	/**
	 * When finishing, the image fades in and the waiting view fades out, and the reverse when
	 * returning to loading. Visibility is set afterwards in either case, and a failed load shows
	 * the no_photo placeholder.
	 */
	private void setImageLoadingCompleteUI(boolean isComplete, final boolean isFailedLoading, boolean shouldAnimate)
	{
		final boolean toLoadComplete = isComplete;

		Animation toIsComplete = null;
		Animation toIsNotComplete = null;
		if (shouldAnimate)
		{
			// The context is taken from the image view only when animations are needed.
			context = imageView.getContext();
			if (toLoadComplete)
			{
				toIsComplete = AnimationUtils.loadAnimation(context, R.anim.fade_in);
				toIsNotComplete = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			} else
			{
				toIsComplete = AnimationUtils.loadAnimation(context, R.anim.fade_out);
				toIsNotComplete = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			}
			imageView.startAnimation(toIsComplete);
			if (waitngImage_View != null)
			{
				waitngImage_View.startAnimation(toIsNotComplete);
			}
		}
		if (toLoadComplete)
		{
			imageView.setVisibility(View.VISIBLE);
			if (isFailedLoading)
			{
				imageView.setImageResource(R.drawable.no_photo);
			}
			if (waitngImage_View != null)
			{
				waitngImage_View.setVisibility(View.INVISIBLE);
			}
		} else //still loading
		{
			imageView.setVisibility(View.INVISIBLE);
			if (waitngImage_View != null)
			{
				waitngImage_View.setVisibility(View.VISIBLE);
			}
		}
	}
}
