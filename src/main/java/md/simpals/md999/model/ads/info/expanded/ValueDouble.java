/*
 * Carries one location value as Gson reads it. It holds either a point as lat/lon, used by
 * LocationCoordinates, or a list of [lon, lat] pairs, used by LocationPolygon. getCoordinates
 * converts the pairs into a closed osmdroid GeoPoint array.
 */
package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class ValueDouble {

    @SerializedName("lat")
    @Expose
    private Double lat;

    @SerializedName("lon")
    @Expose
    private Double lon;

    @SerializedName("coordinates")
    @Expose
    private List<List<Double>> coordinates = new ArrayList<>();

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    // Coordinates come as [lon, lat] pairs; the last point is replaced by the first to close the polygon
    public GeoPoint[] getCoordinates() {
        // An empty list or a single pair returns null, so callers must handle a missing polygon.
        if (coordinates.size() > 1) {
            GeoPoint[] geo = new GeoPoint[coordinates.size()];
            // For [[28.8,47.0],[28.9,47.1],[28.85,47.05]] the array has length 3:
            // geo[0]=(47.0,28.8), geo[1]=(47.1,28.9), geo[2]=(47.0,28.8). The input's third pair
            // is never read.
            for (int i = 0; i < geo.length-1; i++) {
                // GeoPoint takes latitude first, so index 1 comes before index 0. Each inner list
                // needs two non-null numbers, or this throws.
                geo[i] = new GeoPoint(coordinates.get(i).get(1), coordinates.get(i).get(0));
            }
            geo[geo.length - 1] = new GeoPoint(coordinates.get(0).get(1), coordinates.get(0).get(0));
            return geo;
        } else {
            return null;
        }
    }
}
