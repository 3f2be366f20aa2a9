package md.simpals.md999;

import android.os.Looper;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsListView;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * The host's gaps that the map screens (osmdroid) run into under Robolectric, for the map tests'
 * {@code @Config(shadows = ...)}; a device has neither.
 */
public final class MapShadows {

    private MapShadows() {
    }

    /**
     * Robolectric's shadow empties the constructor but leaves the zoom buttons' switches real, so
     * osmdroid's MapView.checkZoomButtons throws on every zoom. Here they switch nothing: the map's
     * own zoom controls are not shown.
     */
    @Implements(ZoomButtonsController.class)
    public static class ZoomButtons extends ShadowZoomButtonsController {
        @Implementation
        protected void setZoomInEnabled(boolean enabled) {
        }

        @Implementation
        protected void setZoomOutEnabled(boolean enabled) {
        }
    }

    /**
     * The map's cluster windows are built on a worker thread, where their grid starts its fade-in.
     * Robolectric runs view animations on the thread's Choreographer, which needs a looper; a device
     * sets the animation and runs it when the view is drawn. Off a looper it is left to the drawing.
     */
    @Implements(AbsListView.class)
    public static class ListOffLooper extends ShadowAbsListView {
        @Override
        protected void setAnimation(Animation animation) {
            if (Looper.myLooper() != null) super.setAnimation(animation);
        }
    }
}
