/*
 * Shows ads from a search as markers, cluster markers and polygons on an osmdroid map, reloading
 * them for the visible area whenever the map moves, zooms or the query changes. Map scroll and
 * zoom events, setQuery and refreshMap all go through MapObjectsLoader, which debounces them with
 * a 500 ms timer and then runs Loader (HTTP request plus JSON parsing) followed by Shower (overlay
 * update). The loader keeps the current markers, clusters and polygons, and a fresh response
 * replaces them. setInputParams must be called before onCreate, because the marker icon and every
 * request read inputParams. An open info window is stored in onDestroyView and reopened in the
 * next onCreateView.
 */
package md.simpals.md999.map.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import md.simpals.library.Functions;
import md.simpals.library.MultiThreadContextGetter;
import md.simpals.md999.R;
import md.simpals.md999.map.InfoWindows.BaseInfoWindow;
import md.simpals.md999.map.InfoWindows.MapClusterInfoWindow_focuser;
import md.simpals.md999.map.InfoWindows.MapMarkerInfoWindow;
import md.simpals.md999.map.InfoWindows.PolygonInfoWindow;
import md.simpals.md999.map.MapUtils;
import md.simpals.md999.map.extendedItems.ExtendedMarker;
import md.simpals.md999.map.extendedItems.ExtendedPolygon;
import md.simpals.md999.model.filters.Feature;
import md.simpals.md999.model.filters.FilterOption;
import md.simpals.md999.model.filters.Range;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.NewThreader;
import md.simpals.md999.other.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.MapEventsOverlay;
import org.osmdroid.bonuspack.overlays.MapEventsReceiver;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayManager;

public class FragmentAdListMap extends BaseMapFragment {

    private static final String TAG = "FragmentAdListMap";
    /**
     * Used as both the total time and the tick interval of DelayedLoader, so each countdown ends
     * in a single onFinish and no real ticks.
     */
    private final static int DELAY_BEFORE_MAP_OBJECTS_LOADING_MS = 500;

    private Drawable markerIcon;
    /**
     * Info window that was open when the view was destroyed; onCreateView reopens it once and then
     * clears it.
     */
    private BaseInfoWindow savedInfoWindow;
    private MapObjectsLoader mapObjectsLoader;

    /**
     * Search context for every request and info window; it is null until setInputParams is called.
     */
    private InputParams inputParams;

    /**
     * Holds the text query, the category path (its last element picks the marker icon) and the
     * language code passed to marker and polygon info windows.
     */
    public static class InputParams {
        public InputParams(String query, String[] adCategoryPath, String languageCode) {
            this.query = query;
            this.adCategoryPath = adCategoryPath;
            this.languageCode = languageCode;
        }

        public String query;
        String[] adCategoryPath;
        public String languageCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mapView.setMapListener(new MyMapListener());
        MapEventsOverlay overlay = new MapEventsOverlay(getContext(), new MyMapEventReciever());
        mapView.getOverlayManager().add(overlay);

        // Schedules the first load for the new view; it runs after the debounce delay, once the
        // map has a projection to read the bounding box from.
        mapObjectsLoader.loadAndShowMapObjectsWithDelay_restartCountdown();

        // Reopens the window stored by saveOpenedInfoWindow, then drops the reference so a later
        // view does not reopen it again.
        if (savedInfoWindow != null) {
            savedInfoWindow.openWithSavedLocations(null, mapView);
            savedInfoWindow = null;
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the category icon, including inputParams still being null,
        // falls back to the unscaled multifloor drawable.
        try {
            createMarkerIcon();
        } catch (Exception e) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.map_multifloor);
            markerIcon = new BitmapDrawable(getResources(), icon);
        }
        mapObjectsLoader = new MapObjectsLoader();
    }

    /**
     * Renders the cluster's ad count into a square bitmap by laying out an inflated TextView
     * offscreen and taking its drawing cache.
     */
    private BitmapDrawable createClusterIcon(int number) {
        int strLength = String.valueOf(number).length();
        int person_size = getResources().getDimensionPixelSize(R.dimen.person_size) / 2;
        // The size grows with the digit count: with person_size = 20 px and counter 42 (2 digits),
        // 20 * (0.4 + 2 - 0.6) = 36, times 3 gives 108 px.
        int iconSize = (int) (person_size * (0.4 + (double) strLength - (double) strLength * 0.3)) * 3;
        TextView textView = (TextView) getLayoutInflater(null).inflate(R.layout.view_text_mapgroup, null);
        textView.layout(0, 0, iconSize, iconSize);
        textView.setText(String.valueOf(number));
        // Top padding places the text near the vertical middle: for the 108 px example, 54 - 15 =
        // 39 px.
        textView.setPadding(0, iconSize / 2 - person_size * 3 / 4, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, person_size);
        textView.setDrawingCacheEnabled(true);
        Bitmap bitmap = textView.getDrawingCache();
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Scales the category drawable to a square person_size × person_size bitmap; it reads
     * inputParams, so it needs setInputParams to have run first.
     */
    private void createMarkerIcon() {
        int resourceId = getAdMarkerIconResourceId(inputParams.adCategoryPath);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        int iconSize = (int) getResources().getDimension(R.dimen.person_size);
        bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        markerIcon = new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Keeps only the first open window that is a BaseInfoWindow; other InfoWindow types are not
     * restored.
     */
    private void saveOpenedInfoWindow() {
        List<InfoWindow> list = InfoWindow.getOpenedInfoWindowsOn(mapView);
        if (list != null && list.size() > 0) {
            for (InfoWindow infoWindow : list) {
                if (infoWindow instanceof BaseInfoWindow) {
                    savedInfoWindow = (BaseInfoWindow) infoWindow;
                    break;
                }
            }
        }
    }

    /**
     * True for the categories that the marker lookup names; the others only get its fallback icon.
     */
    public static boolean isThisAvailableFor(String[] adCategoryPath) {
        return getAdMarkerIconResourceId(adCategoryPath) != R.drawable.map_multifloor
                || adCategoryPath[adCategoryPath.length - 1].equals("apartments-and-rooms");
    }

    /**
     * Reads only the last element of the path, so an empty array throws
     * ArrayIndexOutOfBoundsException; unknown categories get the multifloor drawable.
     */
    private static int getAdMarkerIconResourceId(String[] adCategoryPath) {
        int resourceId;
        final String rootCategory = adCategoryPath[adCategoryPath.length - 1];

        if (rootCategory.equals("apartments-and-rooms")) {
            resourceId = R.drawable.map_multifloor;
        } else if (rootCategory.equals("house-and-garden")) {
            resourceId = R.drawable.map_house;
        } else if (rootCategory.equals("land")) {
            resourceId = R.drawable.map_region;
        } else if (rootCategory.equals("commercial-real-estate")) {
            resourceId = R.drawable.map_factory;
        } else if (rootCategory.equals("garages-and-parking")) {
            resourceId = R.drawable.map_parking;
        } else {
            resourceId = R.drawable.map_multifloor;
        }
        return resourceId;
    }

    public void setInputParams(InputParams inputParams) {
        this.inputParams = inputParams;
    }

    /**
     * The query is stored even without a view; the load scheduled in the next onCreateView then
     * uses it.
     */
    public void setQuery(String query) {
        inputParams.query = query;
        if (isRootViewAvailable) {
            mapObjectsLoader.loadAndShowMapObjectsWithDelay_restartCountdown();
        }
    }

    public void clearSavedState() {
        savedInfoWindow = null;
    }

    public void closeAllInfoWindows() {
        if (isRootViewAvailable) {
            InfoWindow.closeAllInfoWindowsOn(mapView);
        }
    }

    /**
     * Goes through the same debounce as scrolling, so it loads after 500 ms rather than at once.
     */
    public void refreshMap() {
        mapObjectsLoader.loadAndShowMapObjectsWithDelay_restartCountdown();
    }

    @Override
    public void onDestroyView() {
        // Must run before closing the windows, because afterwards none would be reported as open.
        saveOpenedInfoWindow();
        InfoWindow.closeAllInfoWindowsOn(mapView);
        super.onDestroyView();
    }


    /**
     * Appends the current filters as query parameters, e.g. a range named price from 100 to 500 in
     * eur becomes "&price_from=100&price_to=500&price_unit=eur".
     */
    private String getFilterForMap()
    {
        String filter = "";
        // Any exception ends the loops quietly and returns whatever has been built so far,
        // possibly "".
        try
        {
            List<FilterOption> sums = StringUtil.datafragment.getFilterOptions();
            List<Range> digitals = StringUtil.datafragment.getRangeList();
            List<Feature> options = StringUtil.datafragment.getFeaturesList();

            for(int i =0; i<sums.size(); i++)
            {
                filter+="&"+sums.get(i).getName()+"="+sums.get(i).getId();
            }

            for(int i=0; i<digitals.size(); i++)
            {
                filter+="&"+digitals.get(i).getName()+"_from="+digitals.get(i).getFrom()+
                        "&"+digitals.get(i).getName()+"_to="+digitals.get(i).getTo() +
                        "&"+digitals.get(i).getName()+"_unit="+digitals.get(i).getUnit();
            }

            for(int i =0; i<options.size(); i++)
            {
                filter+="&"+options.get(i).getName()+"="+options.get(i).getId();
            }
        }
        catch (Exception e){}
        return filter;
    }
    /**
     * A single tap on empty map area closes every open info window; returning false lets other
     * overlays still see the event.
     */
    private class MyMapEventReciever implements MapEventsReceiver {
        @Override
        public boolean singleTapConfirmedHelper(GeoPoint p) {
            InfoWindow.closeAllInfoWindowsOn(mapView);
            return false;
        }

        @Override
        public boolean longPressHelper(GeoPoint p) {
            return false;
        }
    }


    private class MyMapListener implements MapListener {
        /**
         * Starting at Integer.MIN_VALUE makes the first scroll event count as a real position
         * change.
         */
        private int lastScroolX = Integer.MIN_VALUE, lastScroolY = Integer.MIN_VALUE;

        @Override
        public boolean onScroll(ScrollEvent event) {
            // ignore scroll events that don't change the position
            if (event.getX() == lastScroolX && event.getY() == lastScroolY) return false;

            lastScroolX = event.getX();
            lastScroolY = event.getY();

            // Every distinct scroll restarts the countdown, so a continuous drag loads only once,
            // 500 ms after it stops.
            mapObjectsLoader.loadAndShowMapObjectsWithDelay_restartCountdown();

            return false;
        }

        @Override
        public boolean onZoom(ZoomEvent event) {
            // Info windows are closed on zoom because their objects may disappear or regroup in
            // the reloaded clusters.
            InfoWindow.closeAllInfoWindowsOn(mapView);
            mapObjectsLoader.loadAndShowMapObjectsWithDelay_restartCountdown();
            return false;
        }
    }


    /**
     * Holds the last successfully parsed map objects and serialises loads; the lists start null,
     * before the first response.
     */
    private class MapObjectsLoader {
        /**
         * True from loadAndShowMapObjects until Shower runs; calls made in between are dropped,
         * not queued.
         */
        private boolean isInLoad = false;
        ArrayList<ExtendedMarker> markers, clusters;
        ArrayList<ExtendedPolygon> polygons;

        /**
         * Captures the bounding box and zoom at scheduling time, so the request describes the view
         * as it was then.
         */
        private class Loader implements Runnable {
            private BoundingBoxE6 loadBoundingBox;
            private int zoomLevel;

            Loader(BoundingBoxE6 loadBoundingBox, int zoomLevel) {
                this.loadBoundingBox = loadBoundingBox;
                this.zoomLevel = zoomLevel;
            }

            @Override
            public void run() {
                loadMapObjects(loadBoundingBox, zoomLevel);
            }
        }

        /**
         * Updates overlays only while a view exists, but always clears isInLoad so later loads are
         * not blocked.
         */
        private class Shower implements Runnable {
            @Override
            public void run() {
                if (isRootViewAvailable) updateAndShowMapObjects();
                isInLoad = false;
            }
        }

        private void loadMapObjects(BoundingBoxE6 boundingBox, int zoomLevel) {
            // E6 values are integer microdegrees, e.g. 47000000 / 1E6 = 47.0; north and south go
            // into latMin and latMax respectively.
            double latMin = boundingBox.getLatNorthE6() / 1E6, latMax = boundingBox.getLatSouthE6() / 1E6, lonMin = boundingBox.getLonWestE6() / 1E6, lonMax = boundingBox.getLonEastE6() / 1E6;

            String link = LinkHelper.get_LinkForMapClusters(inputParams.adCategoryPath, inputParams.query, latMin, latMax, lonMin, lonMax, zoomLevel);
            // The same filter string is kept for cluster info windows, so focusing a cluster
            // applies the filters of this request.
            final String filterForMap = getFilterForMap();
            link+=filterForMap;
            String jsonResult = null;
            try {
                jsonResult = Functions.sendRequest(link, "GET", 60000, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Snapshot of the current lists, restored if parsing fails partway so the map keeps
            // showing the previous result.
            final ArrayList<ExtendedMarker> oldMarkers = markers, oldClusters = clusters;
            final ArrayList<ExtendedPolygon> oldPolygons = polygons;
            // When the request failed, the lists stay as they were and Shower redraws them
            // unchanged.
            if (jsonResult != null) {
                try {
                    markers = new ArrayList<>();
                    clusters = new ArrayList<>();
                    polygons = new ArrayList<>();
                    MultiThreadContextGetter multiThreadContextGetter = new MultiThreadContextGetter();
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    JSONArray jsonArray = jsonObject.getJSONArray("map_clusters");
                    JSONObject entry;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        entry = jsonArray.getJSONObject(i);
                        String id = entry.getString("id");
                        Double latitude = entry.getDouble("lat"), longitude = entry.getDouble("lon");
                        String type = entry.getString("type");
                        GeoPoint adGeoPoint = new GeoPoint(latitude, longitude);

                        // Entries whose type is not marker, cluster or polygon are skipped without
                        // error.
                        if (type.equals("marker")) {
                            ExtendedMarker marker = new ExtendedMarker(mapView);
                            marker.setPosition(adGeoPoint);
                            marker.setIcon(markerIcon);
                            MapMarkerInfoWindow mapMarkerInfoWindow = new MapMarkerInfoWindow(mapView, Integer.valueOf(id), inputParams.languageCode, getActivity());
                            marker.setInfoWindow(mapMarkerInfoWindow);
                            markers.add(marker);
                        } else if (type.equals("cluster")) {
                            int counter = entry.getInt("ads_counter");
                            ExtendedMarker marker = new ExtendedMarker(mapView);
                            MapClusterInfoWindow_focuser infoWindow = new MapClusterInfoWindow_focuser(mapView, id, inputParams.query, inputParams.adCategoryPath, getActivity(), filterForMap);
                            marker.setInfoWindow(infoWindow);
                            marker.setPosition(adGeoPoint);
                            marker.setIcon(createClusterIcon(counter));
                            clusters.add(marker);
                        } else if (type.equals("polygon")) {
                            JSONArray polyArray = new JSONArray(entry.getString("polygon"));
                            ArrayList<GeoPoint> polygon = new ArrayList<>();
                            for (int j = 0; j < polyArray.length(); j++) {
                                JSONObject jsonPoint = (JSONObject) polyArray.get(j);
                                double lat1 = jsonPoint.getDouble("lat");
                                double lon1 = jsonPoint.getDouble("lon");
                                GeoPoint geoPoint = new GeoPoint(lat1, lon1);
                                polygon.add(geoPoint);
                            }

                            // A context is obtained from the fragment for polygon creation, and
                            // the getter is released right after; the release must follow every
                            // get, or the stopped thread stays blocked.
                            Context context = multiThreadContextGetter.getContextAndstopMainThread(FragmentAdListMap.this);
                            ExtendedPolygon extendedPolygon = MapUtils.createAdPolygon(polygon, context);
                            multiThreadContextGetter.releaseCurentStopedThread();

                            PolygonInfoWindow infoWindow = new PolygonInfoWindow(mapView, Integer.valueOf(id), inputParams.languageCode, getActivity());
                            extendedPolygon.setInfoWindow(infoWindow);
                            polygons.add(extendedPolygon);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Any throwable, including malformed JSON or a non-numeric id in
                    // Integer.valueOf, reverts all three lists together.
                    markers = oldMarkers;
                    clusters = oldClusters;
                    polygons = oldPolygons;
                }
            }
        }

        /**
         * Adds the current objects that are not on the map yet, then removes every ExtendedMarker
         * or ExtendedPolygon that is no longer in the current lists.
         */
        private void updateAndShowMapObjects() {
            final OverlayManager overlayManager = mapView.getOverlayManager();
            if (markers != null) {
                for (ExtendedMarker marker : markers) {
                    if (!overlayManager.contains(marker)) overlayManager.add(marker);
                }
            }
            if (clusters != null) {
                for (ExtendedMarker cluster : clusters) {
                    if (!overlayManager.contains(cluster)) overlayManager.add(cluster);
                }
            }
            if (polygons != null) {
                for (ExtendedPolygon polygon : polygons) {
                    if (!overlayManager.contains(polygon)) overlayManager.add(polygon);
                }
            }
            // Removals are collected first and applied afterwards, so the overlay manager is not
            // changed while it is being iterated.
            ArrayList<Overlay> overlaysToRemove = new ArrayList<>();
            for (Overlay overlay : overlayManager) {
                if ((overlay instanceof ExtendedMarker || overlay instanceof ExtendedPolygon) && !markers.contains(overlay) && !clusters.contains(overlay) && !polygons.contains(overlay)) {
                    overlaysToRemove.add(overlay);
                }
            }
            overlayManager.removeAll(overlaysToRemove);
            mapView.invalidate();
        }


        void loadAndShowMapObjects() {
            // Makes sure only one request is in flight at a time.
            if (isInLoad) return;
            isInLoad = true;
            BoundingBoxE6 boundingBox = mapView.getProjection().getBoundingBoxE6();
            int zoomLevel = mapView.getZoomLevel();
            // Loader does the network and parsing work; Shower runs after it and clears isInLoad.
            NewThreader.runInNewThread(new Loader(boundingBox, zoomLevel), new Shower());
        }


        private DelayedLoader delayedLoader;

        /**
         * Cancels any pending countdown and starts a new one, so only the last call within 500 ms
         * triggers a load.
         */
        public void loadAndShowMapObjectsWithDelay_restartCountdown() {
            if (delayedLoader != null) delayedLoader.cancel();
            delayedLoader = new DelayedLoader();
            delayedLoader.start();
        }

        private class DelayedLoader extends CountDownTimer {

            DelayedLoader() {
                super(DELAY_BEFORE_MAP_OBJECTS_LOADING_MS, DELAY_BEFORE_MAP_OBJECTS_LOADING_MS);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skips the load if the view has been destroyed while counting down.
                if (isRootViewAvailable) loadAndShowMapObjects();
            }
        }
    }
}
