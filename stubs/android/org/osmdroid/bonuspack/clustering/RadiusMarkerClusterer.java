/*
 * Stand-in for OSMBonusPack's RadiusMarkerClusterer (not served by any registry here): only the
 * members this app calls. Drawn on osmdroid-android 5.6.5's Overlay; the markers are the bonuspack
 * Marker stand-in and draw and hit-test themselves.
 */
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * One overlay for many markers: markers that lie within the radius (screen pixels) of a cluster's
 * first marker are drawn as one icon with their count on it; a marker alone is drawn as itself.
 * The grouping is redone when the zoom level changes or a marker is added. A tap on a cluster
 * centres the map on it and zooms in one level; a tap on a lone marker goes to that marker.
 */
public class RadiusMarkerClusterer extends Overlay {

    /** Where the count sits on the cluster icon, as fractions of its width and height. */
    public float mTextAnchorU = 0.5f, mTextAnchorV = 0.5f;

    private final ArrayList<Marker> mItems = new ArrayList<>();
    private final ArrayList<Cluster> mClusters = new ArrayList<>();
    private final Paint mTextPaint;
    private Bitmap mClusterIcon;
    private int mRadius = 100;
    private int mClusteredZoomLevel = -1;

    private static class Cluster {
        final ArrayList<Marker> markers = new ArrayList<>();
        final Rect iconBounds = new Rect();
    }

    public RadiusMarkerClusterer(Context ctx) {
        super(ctx);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(15 * ctx.getResources().getDisplayMetrics().density);
    }

    public void add(Marker marker) {
        mItems.add(marker);
        mClusteredZoomLevel = -1;
    }

    /** Icon of a cluster of two or more markers, drawn centred on the cluster. */
    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    /** Markers closer than this many screen pixels to a cluster's first marker join it. */
    public void setRadius(int radius) {
        mRadius = radius;
        mClusteredZoomLevel = -1;
    }

    /** Paint of the count drawn on a cluster icon. */
    public Paint getTextPaint() {
        return mTextPaint;
    }

    private void cluster(MapView mapView) {
        mClusters.clear();
        Projection pj = mapView.getProjection();
        ArrayList<Marker> left = new ArrayList<>(mItems);
        Point first = new Point(), other = new Point();
        long radius2 = (long) mRadius * mRadius;
        while (!left.isEmpty()) {
            Cluster cluster = new Cluster();
            Marker seed = left.remove(0);
            cluster.markers.add(seed);
            // Without a cluster icon every marker stays on its own.
            if (mClusterIcon != null) {
                pj.toPixels(seed.getPosition(), first);
                for (int i = 0; i < left.size(); ) {
                    pj.toPixels(left.get(i).getPosition(), other);
                    long dx = other.x - first.x, dy = other.y - first.y;
                    if (dx * dx + dy * dy <= radius2) cluster.markers.add(left.remove(i));
                    else i++;
                }
            }
            mClusters.add(cluster);
        }
        mClusteredZoomLevel = mapView.getZoomLevel();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) return;
        if (mClusteredZoomLevel != mapView.getZoomLevel()) cluster(mapView);
        Projection pj = mapView.getProjection();
        Point p = new Point();
        for (Cluster cluster : mClusters) {
            if (cluster.markers.size() == 1) {
                cluster.markers.get(0).draw(canvas, mapView, false);
                continue;
            }
            pj.toPixels(cluster.markers.get(0).getPosition(), p);
            int w = mClusterIcon.getWidth(), h = mClusterIcon.getHeight();
            cluster.iconBounds.set(p.x - w / 2, p.y - h / 2, p.x - w / 2 + w, p.y - h / 2 + h);
            canvas.drawBitmap(mClusterIcon, cluster.iconBounds.left, cluster.iconBounds.top, null);
            float textX = cluster.iconBounds.left + w * mTextAnchorU;
            // The text's vertical middle goes on the anchor.
            float textY = cluster.iconBounds.top + h * mTextAnchorV
                    - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
            canvas.drawText(String.valueOf(cluster.markers.size()), textX, textY, mTextPaint);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        if (!isEnabled()) return false;
        // Icon bounds are in the projection's pixels, whose screen starts at the intrinsic
        // screen rect's corner. The last drawn lies on top, so it gets the tap first.
        Rect screen = mapView.getProjection().getIntrinsicScreenRect();
        int x = screen.left + (int) event.getX(), y = screen.top + (int) event.getY();
        for (int i = mClusters.size() - 1; i >= 0; i--) {
            Cluster cluster = mClusters.get(i);
            if (cluster.markers.size() == 1) {
                if (cluster.markers.get(0).onSingleTapConfirmed(event, mapView)) return true;
            } else if (cluster.iconBounds.contains(x, y)) {
                mapView.getController().animateTo(cluster.markers.get(0).getPosition());
                mapView.getController().zoomIn();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetach(MapView mapView) {
        for (Marker marker : mItems) marker.onDetach(mapView);
        super.onDetach(mapView);
    }
}
