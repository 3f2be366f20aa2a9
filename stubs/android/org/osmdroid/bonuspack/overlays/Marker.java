/*
 * Stand-in for OSMBonusPack's Marker (not served by any registry here): only the members this app
 * calls. Built on osmdroid-android 5.6.5's Marker, which draws the icon at its anchor, hit-tests
 * taps on it and opens its info window (setPosition, getPosition, setIcon, setAnchor,
 * setInfoWindow are inherited from it); this class adds the click listener typed on this Marker.
 */
package org.osmdroid.bonuspack.overlays;

import org.osmdroid.views.MapView;

/**
 * An icon at a point on the map. A tap on the icon goes to the click listener, or, without one,
 * opens the marker's info window (none after setInfoWindow(null)).
 */
public class Marker extends org.osmdroid.views.overlay.Marker {

    public Marker(MapView mapView) {
        super(mapView);
    }

    /**
     * Called when the marker's icon is tapped; returning true consumes the tap.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker, MapView mapView);
    }

    /**
     * Replaces the default tap handling (opening the info window) with the listener; null
     * restores it.
     */
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        if (listener == null) {
            super.setOnMarkerClickListener(null);
        } else {
            super.setOnMarkerClickListener(
                    (marker, mapView) -> listener.onMarkerClick((Marker) marker, mapView));
        }
    }
}
