/*
 * Stateless helpers that build osmdroid objects from MapConstants: the scroll bounding box, a
 * styled ad polygon and a resized marker icon. They also choose a marker drawable from a category
 * path segment and compute a polygon's centre point.
 */
package md.simpals.md999.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.map.extendedItems.ExtendedPolygon;
import md.simpals.library.Utils;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

public class MapUtils {
	/**
	 * The argument order of north, east, south, west matches the order BoundingBoxE6 expects.
	 */
	public static BoundingBoxE6 getBoundingBoxFromMapConstants() {
		return new BoundingBoxE6(MapConstants.ScrollableLimits.NORTH,
				MapConstants.ScrollableLimits.EAST,
				MapConstants.ScrollableLimits.SOUTH,
				MapConstants.ScrollableLimits.WEST);
	}

	public static ExtendedPolygon createAdPolygon(ArrayList<GeoPoint> geoPoints, Context context) {
		ExtendedPolygon adPoly = new ExtendedPolygon(context);
		adPoly.setStrokeWidth(Utils.getPixelsFromDp(MapConstants.POLYGON_STROKE_WIDTH_DP, context));
		adPoly.setFillColor(MapConstants.POLYGON_FILL_COLOR);
		adPoly.setStrokeColor(MapConstants.POLYGON_STROKE_COLOR);
		adPoly.setPoints(geoPoints);
		return adPoly;
	}

	/**
	 * Scales to a square of the person_size dimension in pixels whatever the source aspect ratio,
	 * with filtering on for smoother scaling.
	 */
	public static BitmapDrawable createMarkerIcon(Resources resources, int markerResourceId) {
		Bitmap originalBitmap = BitmapFactory.decodeResource(resources, markerResourceId);
		int markerSize = (int)resources.getDimension(R.dimen.person_size);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, markerSize, markerSize, true);
		return new BitmapDrawable(resources, resizedBitmap);
	}

	/**
	 * Only the last segment counts, compared exactly and case-sensitively. For example, {"x",
	 * "land"} gives map_region, and any unmatched category keeps map_multifloor. An empty array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int getAdMarkerIconResourceId(String[] segments) {
		int markerResId = R.drawable.map_multifloor; //default icon
		String category = segments[segments.length - 1];
		if(category.equals("house-and-garden")) {
			markerResId = R.drawable.map_house;
		} else if(category.equals("land")) {
			markerResId = R.drawable.map_region;
		} else if(category.equals("commercial-real-estate")) {
			markerResId = R.drawable.map_factory;
		} else if(category.equals("garages-and-parking")) {
			markerResId = R.drawable.map_parking;
		}
		return markerResId;
	}

	/**
	 * Returns the centre of the bounding box, not the area centroid. For points (47,28), (47,30)
	 * and (45,29) the result is ((45+47)/2, (28+30)/2) = (46,29). The start values are the
	 * opposite extremes, so the first point sets all four bounds. An empty array gives (0,0).
	 */
	public static GeoPoint getCenterOfPolygon(GeoPoint[] geoPoints) {
		double minLat = 90d;
		double minLon = 180d;
		double maxLat = -90d;
		double maxLon = -180d;

		for (GeoPoint gp : geoPoints) {
			if (gp.getLatitude() > maxLat) {
				maxLat = gp.getLatitude();
			}
			if (gp.getLatitude() < minLat) {
				minLat = gp.getLatitude();
			}
			if (gp.getLongitude() > maxLon) {
				maxLon = gp.getLongitude();
			}
			if (gp.getLongitude() < minLon) {
				minLon = gp.getLongitude();
			}
		}

		return new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2);
	}
}
