/*
 * Stand-in for OSMBonusPack's MapEventsOverlay (not served by any registry here): only the members
 * this app calls. Built on osmdroid-android 5.6.5's MapEventsOverlay, which turns confirmed single
 * taps and long presses into map points and hands them to the receiver.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;

/**
 * Invisible overlay that reports taps on the map to a {@link MapEventsReceiver}. Added last, it
 * sees only the taps that the overlays above it did not consume.
 */
public class MapEventsOverlay extends org.osmdroid.views.overlay.MapEventsOverlay {

    public MapEventsOverlay(Context ctx, MapEventsReceiver receiver) {
        super(ctx, receiver);
    }
}
