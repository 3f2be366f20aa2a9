package md.simpals.md999.map.extendedItems;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.bonuspack.overlays.Polygon;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class ExtendedPolygon extends Polygon {
    public ExtendedPolygon(Context ctx) {
        super(ctx);
    }

    //-------------------------------------------------------------
    //-----------------START OF Extra-funtionality-----------------
    private static List<GeoPoint> getNormalizedPolygonPoints(List<GeoPoint> geoPoints) {
        // Works on a copy, so the polygon's own list is never changed. The last point is dropped
        // only when it repeats the first, so [A,B,C,A] becomes [A,B,C]. A one-point list is
        // returned as it is.
        List<GeoPoint> res = new ArrayList<>();
        res.addAll(geoPoints);

        if (res.size() > 1) {
            GeoPoint first = res.get(0);
            GeoPoint last = res.get(res.size() - 1);
            if (first.equals(last))
                res.remove(last);
        }

        return res;
    }

    //We define a normalized polygon as a polygon whose last point is not equal to the first point
    /**
     * will return true if:<br/>
     * these polygons have the same normalized Point List;
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof ExtendedPolygon))
            return false;

        Polygon other = (ExtendedPolygon) obj;
        List<GeoPoint> thisPoints = getPoints();
        List<GeoPoint> otherPoints = other.getPoints();

        if (thisPoints == otherPoints)
            return true;

        if (thisPoints == null || otherPoints == null)
            return false;

        // Equal means the same points in the same cyclic order with any start point: [A,B,C]
        // equals [B,C,A] but not [A,C,B].
        List<GeoPoint> normThisPoints = getNormalizedPolygonPoints(thisPoints);
        List<GeoPoint> normOtherPoints = getNormalizedPolygonPoints(otherPoints);

        if (normThisPoints.size() != normOtherPoints.size())
            return false;
        if (normThisPoints.isEmpty())
            return true;

        //determine if normalised point lists have the same points, even if starting points are different
        boolean isSame = true;
        int offset = -1;

        GeoPoint firstPoint = normThisPoints.get(0);

        for (int i = 0; i < normOtherPoints.size(); i++) {
            if (firstPoint.equals(normOtherPoints.get(i))) {
                offset = i;
                break;
            }
        }
        if (offset == -1)
            return false;

        // This rotates the other copy so the match for the first point moves to index 0. For
        // [B,C,A] with offset 2, appending gives [B,C,A,B,C] and removing gives [A,B,C].
        for (int i = 0; i < offset; i++)
            normOtherPoints.add(normOtherPoints.get(i));
        for (int i = 0; i < offset; i++)
            normOtherPoints.remove(0);

        for (int i = 0; i < normThisPoints.size(); i++) {
            if (!normThisPoints.get(i).equals(normOtherPoints.get(i))) {
                isSame = false;
                break;
            }
        }

        return isSame;
    }

    @Override
    public int hashCode() {
        if (getPoints() == null || getPoints().size() == 0)
            return 0;
        // Only latitudes are summed, so rotated point lists give the same hash, as equals expects.
        // Whenever the long passes Integer.MAX_VALUE it is reduced by that amount, to keep the
        // final cast in range.
        long sum = 0;
        for (GeoPoint p : getNormalizedPolygonPoints(getPoints())) {
            sum += p.getLatitudeE6();
            if (sum > Integer.MAX_VALUE)
                sum -= Integer.MAX_VALUE;
        }

        return (int) sum;
    }

    /**
     * Modification of {@link Polygon#contains(MotionEvent)} method to accept {@link GeoPoint}
     *
     * @param geoPoint is point to test for being inside object
     * @param map      to get pixels from geoPoint
     * @return true if point is inside the polygon
     */
    public boolean contains(GeoPoint geoPoint, MapView map) {
        // The point is projected to screen pixels with the map's current projection. A synthetic
        // ACTION_DOWN at that pixel is then passed to the touch-based test.
        Point poi = map.getProjection().toPixels(geoPoint, null);
        return super.contains(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) poi.x, (float) poi.y, 0));
    }
}
