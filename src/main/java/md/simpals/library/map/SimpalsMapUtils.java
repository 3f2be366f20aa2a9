/*
 * Static helpers for osmdroid maps held inside one fixed bounding box. Two XYTileSource factories
 * build tile sources from the nested Constants, differing only in name and base URLs.
 * setMapToPointMapDefaults applies multitouch, the default tile source, the initial center and the
 * scroll limit to a MapView. pixelDistanceBetweenGeopoints measures two geo points on screen under
 * the view's current projection. MoldovaLimits repeats the bounding box edges as separate
 * constants.
 */
package md.simpals.library.map;

import android.graphics.Point;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

import md.simpals.md999.other.StringUtil;

public class SimpalsMapUtils {

    public static BoundingBoxE6 getMoldovaBoundingBox() {
        // Arguments are north, east, south, west; they are the same numbers as MoldovaLimits, so a
        // change to one must be made to the other.
        return new BoundingBoxE6(48.480000, 30.140000, 45.450000, 26.590000);
    }

    public static XYTileSource getDefaultTileSource() {
        return new XYTileSource(Constants.DEFAULT_TILESOURCE_NAME,
                Constants.MIN_MAP_ZOOM, Constants.MAX_MAP_ZOOM,
                Constants.TILE_SIZE, Constants.TILE_FILE_EXTENSION, Constants.BASE_MAP_TILE_URLS);
    }

    public static XYTileSource getSateliteTileSource() {
        return new XYTileSource(Constants.SATELITE_TILESOURCE_NAME,
                Constants.MIN_MAP_ZOOM, Constants.MAX_MAP_ZOOM,
                Constants.TILE_SIZE, Constants.TILE_FILE_EXTENSION, Constants.SATELITE_MAP_TILE_URLS);
    }


    public static void setMapToPointMapDefaults(MapView mapView) {
        //-- Common Map Parameters
        mapView.setMultiTouchControls(true);
        mapView.setTileSource(getDefaultTileSource());
        mapView.getController().setCenter(new GeoPoint(Constants.INITIAL_LOCATION_LATITUDE,
                Constants.INITIAL_LOCATION_LONGITUDE));
        // Panning is limited to the bounding box, so the view cannot be dragged outside it.
        mapView.setScrollableAreaLimit(getMoldovaBoundingBox());
    }

    public static float pixelDistanceBetweenGeopoints(GeoPoint point1, GeoPoint point2, MapView mapView) {
        Projection projection = mapView.getProjection();
        // Passing null makes the projection allocate a new Point, giving screen pixels for the
        // current zoom and scroll.
        Point p1 = projection.toPixels(point1, null);
        Point p2 = projection.toPixels(point2, null);

        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        // Euclidean distance, e.g. points 30 px apart across and 40 px apart down give 50.
        float distanceInPixel = (float) Math.sqrt(dx * dx + dy * dy);

        return distanceInPixel;
    }

    public static class MoldovaLimits {
        public static final double NORTH = 48.480000;
        public static final double EAST = 30.140000;
        public static final double SOUTH = 45.450000;
        public static final double WEST = 26.590000;
    }

    public static class Constants {
        public static final float INITIAL_LOCATION_LATITUDE = 47.025520F;
        public static final float INITIAL_LOCATION_LONGITUDE = 28.834154F;
        /**
         * Tile edge length in pixels, shared by both tile sources, as are the zoom bounds below.
         */
        public static final int TILE_SIZE = 256;
        public static final int MIN_MAP_ZOOM = 8;
        public static final int MAX_MAP_ZOOM = 19;
        public static final String TILE_FILE_EXTENSION = ".png";
        public static final String DEFAULT_TILESOURCE_NAME = "Point";
        public static final String SATELITE_TILESOURCE_NAME = "Satelite";
        /**
         * Base-map tiles are requested under StringUtil.MAP_URL followed by "tiles/".
         */
        public static final String BASE_MAP_TILE_URLS[] = new String[]{StringUtil.MAP_URL + "tiles/"};
        public static final String SATELITE_MAP_TILE_URLS[] = new String[]{"http://mt1.google.com/vt/"};

    }
}
