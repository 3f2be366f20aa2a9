/*
 * Shared map settings: the tile URL built from StringUtil.MAP_URL, a starting point, the zoom
 * range, and the fill, stroke and width used for ad polygons. Also holds the scroll limits that
 * MapUtils turns into a bounding box.
 */
package md.simpals.md999.map;

import md.simpals.md999.other.StringUtil;

public class MapConstants {
	public static final String[] TILE_URLS = { StringUtil.MAP_URL + "tiles/" };
	public static final float INITIAL_LOCATION_LATITUDE = 47.02552f;
	public static final float INITIAL_LOCATION_LONGITUDE = 28.834154f;
	public static final String ANALYTIC_NAME = "Window_Map view";

	public static final int MAX_MAP_ZOOOM = 19;
	public static final int MIN_MAP_ZOOM = 8;
	public static final int POLYGON_FILL_COLOR = 0x7FFF8A3B; //semi-transparent orange
	public static final int POLYGON_STROKE_COLOR =  0xFFFF8A3B; //opaque orange
	/**
	 * Given in dp; MapUtils.createAdPolygon converts it to pixels before setting the stroke width.
	 */
	public static final float POLYGON_STROKE_WIDTH_DP = 3f;

	/**
	 * NORTH and SOUTH are latitudes and EAST and WEST are longitudes, in degrees.
	 */
	public class ScrollableLimits {
		//North-East-South-West
		public static final double NORTH = 49d;
		public static final double EAST = 30.6d;
		public static final double SOUTH = 45d;
		public static final double WEST = 26d;
	}

}
