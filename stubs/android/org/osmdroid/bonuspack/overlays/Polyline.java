/*
 * Stand-in for OSMBonusPack's Polyline (not served by any registry here): only the members this app
 * calls. Built on osmdroid-android 5.6.5's Polyline, which draws the line on the map's canvas
 * (getPaint(), setPoints(List<GeoPoint>) are inherited from it).
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;

/**
 * A line through a list of points, drawn with {@link #getPaint()}.
 */
public class Polyline extends org.osmdroid.views.overlay.Polyline {

    public Polyline(Context ctx) {
        super(ctx);
    }
}
