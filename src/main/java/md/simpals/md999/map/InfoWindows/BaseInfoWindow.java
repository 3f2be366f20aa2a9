package md.simpals.md999.map.InfoWindows;

import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Base for all InfoWindows (with additional features)
 */

public abstract class BaseInfoWindow extends InfoWindow {

    private boolean isOpened;
    private GeoPoint savedPosition;
    private int savedOffsetX, savedOffsetY;

    public BaseInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    @Override
    public void open(Object item, GeoPoint position, int offsetX, int offsetY) {
        // open() works as a toggle: a second call while the window is open closes it and ignores
        // the new position and offsets.
        if (isOpened) { //then close
            close();
            return;
        }

        // Only one info window stays open on the map, so any other is closed first.
        InfoWindow.closeAllInfoWindowsOn(mMapView);
        super.open(item, position, offsetX, offsetY);
        savedPosition = position;
        savedOffsetX = offsetX;
        savedOffsetY = offsetY;
        isOpened = true;
    }

    @Override
    public void close() {
        super.close();
        isOpened = false;
    }

    //----------------------------------------------------------------------------------------------------

    /**
     * Open infoWindow with old saved locations
     *
     * @param item    The object (usually a POI) to pass to the overlay
     * @param mapView map where this overlay will be shown
     */
    public void openWithSavedLocations(Object item, MapView mapView) {
        // Reuses the position and offsets stored by the last open(); isOpened is not changed here.
        mMapView = mapView;
        super.open(item, savedPosition, savedOffsetX, savedOffsetY);
    }

    public boolean isWindowOpened() {
        return isOpened;
    }

}
