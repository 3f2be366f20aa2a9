/*
 * Stand-in for OSMBonusPack's InfoWindow (not served by any registry here): only the members this
 * app calls. Built on osmdroid-android 5.6.5's InfoWindow, which inflates the layout, puts it on the
 * MapView at a point (open(Object, GeoPoint, int, int) then onOpen) and takes it off again (close()
 * then onClose); mView and mMapView are its fields, closeAllInfoWindowsOn(MapView) its static.
 */
package org.osmdroid.bonuspack.overlays;

import org.osmdroid.views.MapView;

import java.util.ArrayList;

/**
 * A view shown on the map above a point, e.g. when a marker or polygon is tapped.
 */
public abstract class InfoWindow extends org.osmdroid.views.overlay.infowindow.InfoWindow {

    /**
     * @param layoutResId layout of the window, inflated at once into mView
     * @param mapView     map the window opens on
     */
    public InfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    /**
     * The windows of this kind that are open on the map, in the map's child order. Raw list: it
     * stands in for osmdroid's list of its own window type, whose callers here read it as a list
     * of this type; only windows of this type are put in it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList getOpenedInfoWindowsOn(MapView mapView) {
        ArrayList result = new ArrayList();
        for (org.osmdroid.views.overlay.infowindow.InfoWindow window
                : org.osmdroid.views.overlay.infowindow.InfoWindow.getOpenedInfoWindowsOn(mapView)) {
            if (window instanceof InfoWindow) result.add(window);
        }
        return result;
    }
}
