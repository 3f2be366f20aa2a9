/*
 * Stand-in for OSMBonusPack's MapEventsReceiver (not served by any registry here): only the members
 * this app calls. osmdroid-android 5.6.5 serves the same callbacks as
 * org.osmdroid.events.MapEventsReceiver, so this name joins that interface.
 */
package org.osmdroid.bonuspack.overlays;

/**
 * Receives the taps that no other overlay consumed: singleTapConfirmedHelper(GeoPoint) and
 * longPressHelper(GeoPoint), both with the tapped point on the map.
 */
public interface MapEventsReceiver extends org.osmdroid.events.MapEventsReceiver {
}
