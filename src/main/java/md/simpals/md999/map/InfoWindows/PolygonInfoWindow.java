/*
 * Marker popup for a polygon that also recentres the map on the tapped point.
 */
package md.simpals.md999.map.InfoWindows;

import android.content.Context;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class PolygonInfoWindow extends MapMarkerInfoWindow {

    public PolygonInfoWindow(MapView mapView, int adId, String lang, Context context) {
        super(mapView, adId, lang, context);
    }

    @Override
    public void open(Object item, GeoPoint position, int offsetX, int offsetY) {
        super.open(item, position, offsetX, offsetY);
        // Runs after super.open, so the map recentres even when that call closed an opened window.
        mMapView.getController().animateTo(position);
    }
}
