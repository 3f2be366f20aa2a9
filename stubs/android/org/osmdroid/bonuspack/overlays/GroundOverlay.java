/*
 * Stand-in for OSMBonusPack's GroundOverlay (not served by any registry here): only the members
 * this app calls. osmdroid-android 5.6.5 has no such overlay; this one is drawn on its Overlay.
 */
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * An image laid on the ground: centred on a point and sized in metres, so it grows and shrinks
 * with the zoom (e.g. an accuracy circle around the user's location).
 */
public class GroundOverlay extends Overlay {

    private Drawable mImage;
    private GeoPoint mPosition;
    private float mWidthMeters, mHeightMeters;

    public GroundOverlay(Context ctx) {
        super(ctx);
    }

    /** The centre of the image. */
    public void setPosition(GeoPoint position) {
        mPosition = position.clone();
    }

    /** Size of the image on the ground, in metres (east-west, north-south). */
    public void setDimensions(float width, float height) {
        mWidthMeters = width;
        mHeightMeters = height;
    }

    public void setImage(Drawable image) {
        mImage = image;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || mImage == null || mPosition == null) return;
        Projection pj = mapView.getProjection();
        Point center = pj.toPixels(mPosition, null);
        // Half the size in pixels: the distance on screen to the points half a width east and
        // half a height north of the centre.
        Point east = pj.toPixels(mPosition.destinationPoint(mWidthMeters / 2, 90f), null);
        Point north = pj.toPixels(mPosition.destinationPoint(mHeightMeters / 2, 0f), null);
        int halfWidth = Math.abs(east.x - center.x);
        int halfHeight = Math.abs(center.y - north.y);
        mImage.setBounds(center.x - halfWidth, center.y - halfHeight,
                center.x + halfWidth, center.y + halfHeight);
        mImage.draw(canvas);
    }
}
