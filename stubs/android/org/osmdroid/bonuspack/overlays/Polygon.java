/*
 * Stand-in for OSMBonusPack's Polygon (not served by any registry here): only the members this app
 * calls. Built on osmdroid-android 5.6.5's Polygon, which draws the filled outline and hit-tests
 * taps; the app uses the inherited getPoints(), setPoints(List<GeoPoint>), setFillColor(int),
 * setStrokeColor(int), setStrokeWidth(float), contains(MotionEvent) and setInfoWindow(InfoWindow):
 * a tap inside the polygon opens its info window at the tapped point.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;

/**
 * A closed, filled area on the map.
 */
public class Polygon extends org.osmdroid.views.overlay.Polygon {

    public Polygon(Context ctx) {
        super(ctx);
    }
}
