/*
 * Listens for device location updates through LocationManager and mirrors the latest one on an
 * osmdroid MapView. The position is shown as a centered marker plus a ground-overlay circle whose
 * diameter is twice the reported accuracy in meters. startTracking registers a listener when fine
 * or coarse location permission is granted, and stopTracking unregisters it. Each update stores
 * position and accuracy, redraws both overlays, then runs the caller's callback. The stored
 * position survives stopping, so focusing and showing use the last known one.
 */
package md.simpals.library.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import md.simpals.library.Utils;

import org.osmdroid.bonuspack.overlays.GroundOverlay;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayManager;

public class LocationTracker {
    private final static float ACURACY_CIRCLE_STROKE_WIDTH_DP = 1;
    private final static float MARKER_ANCHOR = 0.5f;
    /**
     * Minimum time between updates given to requestLocationUpdates. The minimum distance is 0, so
     * once this interval passes any movement triggers an update.
     */
    private final static int LOCATION_UPDATE_INTERVAL = 2*1000; //milisecounds
    private Runnable locationRecieveTask;
    private GeoPoint curentPosition;
    private float curentAcuracyRadius_meters;

    private MapView mapView;
    private Marker locationMarker;
    private GroundOverlay curentAcuracyOverlay;
    private LocationManager locationManager;
    private LocationCallbacks locationListener;
    Context context;

    private GroundOverlay createAcuracyOverlay(float radiusMeters, GeoPoint position) {
        // Also stores the map's context in the package-visible field.
        context = mapView.getContext();
        // The 1 dp stroke is converted to pixels because the drawable works in pixels.
        int pixelsStroke = (int) Utils.getPixelsFromDp(ACURACY_CIRCLE_STROKE_WIDTH_DP, context);
        GroundOverlay result = new GroundOverlay(context);
        result.setPosition(position);
        // Accuracy is a radius, so the image covers the full circle: an accuracy of 15 m gives a
        // 30 m by 30 m overlay centered on the position.
        float diametr = radiusMeters * 2;
        result.setDimensions(diametr, diametr);
        result.setImage(new AcuracyCircleDrawable(pixelsStroke));
        return result;
    }

    private Marker createMarker(MapView mapView, int markerDrawableId) {
        Resources resources = mapView.getContext().getResources();
        Bitmap markerBitmap = BitmapFactory.decodeResource(resources, markerDrawableId);
        BitmapDrawable markerDrawable = new BitmapDrawable(resources, markerBitmap);
        Marker result = new Marker(mapView);
        result.setInfoWindow(null);
        result.setIcon(markerDrawable);
        // Anchoring at 0.5 on both axes centers the icon on the position.
        result.setAnchor(MARKER_ANCHOR, MARKER_ANCHOR);
        return result;
    }

    public LocationTracker(MapView mapView, int markerDrawableId, Runnable locationRecieveTask) {
        this.mapView = mapView;
        this.locationRecieveTask = locationRecieveTask;
        locationManager =
                (LocationManager) mapView
                        .getContext()
                        .getSystemService(Context.LOCATION_SERVICE);
        locationMarker = createMarker(mapView, markerDrawableId);
        // -1 means no accuracy has been reported yet, and show_reshowAcuracy draws nothing until
        // an update replaces it.
        curentAcuracyRadius_meters = -1; //disabled
    }

    public void startTracking() {
        Criteria criteria = new Criteria();
        Context context = mapView.getContext();

        criteria.setAltitudeRequired(false);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setSpeedRequired(false);

        // A new listener object is created on each call.
        locationListener = new LocationCallbacks();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // With a null Looper, callbacks arrive on the Looper of the thread calling this
            // method, so a call from onResume delivers them on the main thread. Without either
            // permission, no updates are requested and no error is raised.
            locationManager.requestLocationUpdates(
                    LOCATION_UPDATE_INTERVAL,
                    0,
                    criteria,
                    locationListener,
                    null
            );
        }
    }

    public void stopTracking(){
        Context context = mapView.getContext();
        if (locationListener != null) {
            // If both permissions were revoked after tracking began, the method returns without
            // unregistering and keeps the listener reference.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)
                locationManager.removeUpdates(locationListener);
            else
                return;
            // Clearing the reference makes a second call do nothing.
            locationListener = null;
        }
    }

    public boolean isTrackingPossible() {
        // True if either the network or the GPS provider is enabled; permissions are not checked.
        if (locationManager.isProviderEnabled( LocationManager. NETWORK_PROVIDER ) )
            return true;
        if (locationManager.isProviderEnabled( LocationManager. GPS_PROVIDER ) )
            return true;
        return false;
    }

    public GeoPoint getCurentLocation() {
        return curentPosition;
    }

    public boolean focusOnCurentLocation () {
        if (curentPosition == null) return false;
        mapView.getController().animateTo(curentPosition);
        return true;
    }

    public boolean showCurentLocation() {
        if (curentPosition == null) return false;
        locationMarker.setPosition(curentPosition);
        OverlayManager overlayManager = mapView.getOverlayManager();
        // The marker is added only once; later updates just move it, and invalidate redraws the
        // map at the new position.
        if (!overlayManager.contains(locationMarker))
            overlayManager.add(locationMarker);
        mapView.invalidate();
        return true;
    }

    public void show_reshowAcuracy() {
        OverlayManager overlayManager = mapView.getOverlayManager();
        GroundOverlay newOverlay = null;
        if (curentAcuracyRadius_meters != -1 &&
            curentPosition != null) {
            newOverlay = createAcuracyOverlay(curentAcuracyRadius_meters, curentPosition);
        }
        // Nothing changes until both an accuracy and a position exist. The old overlay is removed
        // only after its replacement has been built.
        if (newOverlay == null) return;
        if (curentAcuracyOverlay != null)
            overlayManager.remove(curentAcuracyOverlay);
        curentAcuracyOverlay = newOverlay;
        // Index 0 puts the circle first in the overlay list, so it draws beneath the marker and
        // overlays added later.
        overlayManager.add(0, curentAcuracyOverlay);
    }

    private class LocationCallbacks implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            curentPosition = new GeoPoint(location.getLatitude(), location.getLongitude());
            curentAcuracyRadius_meters = location.getAccuracy();
            // The order is circle, then marker, then the callback, so the callback already sees
            // both overlays updated and getCurentLocation returning this position.
            show_reshowAcuracy();
            showCurentLocation();
            if (locationRecieveTask != null) locationRecieveTask.run();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
