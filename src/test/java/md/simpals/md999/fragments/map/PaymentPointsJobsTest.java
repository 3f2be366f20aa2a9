/*
 * Robolectric test that reaches the payment-points map through menu row 2, the wallet's top-up
 * button and row 1 of the list that button opens. It then checks that the map's marker clusterer
 * holds two markers from the server's points. The helper row lays out a RecyclerView and returns
 * the view at a position, failing with the position's number if that row was not bound. The helper
 * clusterer finds the clusterer among the map's overlays. The marker count is read by reflection
 * from the clusterer's private mItems list.
 */
package md.simpals.md999.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.wallet.FragmentSublimentItem;
import md.simpals.md999.fragments.wallet.FragmentWallet;

/** The payment-points map, from the wallet's top-up menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentPointsJobsTest {

    @Test
    public void walletMenuOpensThePaymentPointsMapWithTheServersPoints() throws Exception {
        // Storage not granted: the map's own setup (setMap) waits for the permission answer. With it granted,
        // setMap's setCenter runs into osmdroid's zoom check (MapView.checkZoomButtons), which throws a
        // NullPointerException under Robolectric unless MapShadows.ZoomButtons is registered; the points and
        // their markers come either way.
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            RecyclerView menu = activity.findViewById(R.id.rcv_filter);
            // Row 2 is only clicked once the full 11-entry menu is bound, since the position
            // assumes that order.
            AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
            row(menu, 2).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentWallet);
            AppTestSupport.current(activity).getView().findViewById(R.id.btn_wallet).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSublimentItem);
            RecyclerView items = AppTestSupport.current(activity).getView().findViewById(R.id.recycler_subscribe);
            // Row 1 is clicked below, so the list must have at least two items before row is
            // called.
            AppTestSupport.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 1);
            row(items, 1).performClick();
            AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentPoint);

            FragmentPoint map = (FragmentPoint) AppTestSupport.current(activity);
            MapView mapView = map.getView().findViewById(R.id.mapview);
            // The clusterer overlay may appear only after the points have loaded, so the test
            // polls for it rather than reading the overlays once.
            AppTestSupport.idleUntil(() -> clusterer(mapView) != null);
            // mItems is a private field of RadiusMarkerClusterer and is made accessible before it
            // is read. Its size is the number of markers added to the clusterer.
            Field items1 = RadiusMarkerClusterer.class.getDeclaredField("mItems");
            items1.setAccessible(true);
            assertEquals(2, ((List<?>) items1.get(clusterer(mapView))).size());
        }
    }

    /**
     * Returns the first RadiusMarkerClusterer overlay, or null while none has been added. The null
     * case serves as the "not yet" answer of the polling condition.
     */
    private static RadiusMarkerClusterer clusterer(MapView mapView) {
        for (Object overlay : mapView.getOverlays())
            if (overlay instanceof RadiusMarkerClusterer) return (RadiusMarkerClusterer) overlay;
        return null;
    }

    private static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // A 1080 × 6000 px layout gives the list room to bind the requested row. Without it,
        // findViewHolderForAdapterPosition can return null, which the assertion reports with the
        // row's number.
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
