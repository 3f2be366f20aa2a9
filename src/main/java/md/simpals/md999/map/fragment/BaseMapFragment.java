/*
 * Builds a map screen on an osmdroid MapView and drives a button that centres on the user's
 * location or starts location tracking. onCreate creates the helper handlers, and onCreateView
 * inflates the layout, binds a fresh LocationTracker and configures tiles only once storage
 * permission is available; otherwise onRequestPermissionsResult finishes setup or pops the
 * fragment off the back stack. onDestroyView records centre and zoom, and the next setUpMapView
 * applies them once. onPause stops tracking and dismisses any provider dialog.
 */
package md.simpals.md999.map.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;

import md.simpals.library.PermissionChecker;
import md.simpals.md999.MainApplication;
import md.simpals.md999.R;
import md.simpals.md999.fragments.bad.MyFragment;
import md.simpals.md999.map.LocationTracker;
import md.simpals.md999.map.MapConstants;
import md.simpals.md999.map.MapUtils;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

public abstract class BaseMapFragment extends MyFragment {
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_MEMORY = 101;

    private View rootView;

    private LocationTrackerHandler locationTrackerHandler;
    private ExternalStoragePermissionHandler externalStoragePermissionHandler;
    private PermissionChecker permissionChecker;

    /**
     * Set in onDestroyView and consumed by the next setUpMapView, so a recreated view reopens at
     * the previous centre and zoom instead of the default centre.
     */
    private MapPositionState savedMapPosition;

    protected MapView mapView;
    private AppCompatImageButton targetMe_btn;

    /**
     * The default centre is set first and any saved position then overrides it. Clearing
     * savedMapPosition afterwards means a later call with no new onDestroyView falls back to the
     * default centre.
     */
    private void setUpMapView(MapView map) {
        TilesOverlay tilesOverlay = map.getOverlayManager().getTilesOverlay();
        tilesOverlay.setLoadingBackgroundColor(Color.WHITE);
        tilesOverlay.setLoadingLineColor(Color.WHITE);

        map.setMultiTouchControls(true);

        // Tiles are fetched for zoom levels 8 through 19, as 256-pixel PNG squares, from the URLs
        // in MapConstants.TILE_URLS.
        ITileSource tileSource = new XYTileSource("Point", 8, 19, 256, ".png", MapConstants.TILE_URLS);
        map.setTileSource(tileSource);
        map.getController().setCenter(new GeoPoint(47.02552032470703, 28.83415412902832));
        // Keeps panning inside the bounding box that MapUtils builds from MapConstants.
        map.setScrollableAreaLimit(MapUtils.getBoundingBoxFromMapConstants());

        if (savedMapPosition != null) {
            map.getController().setZoom(savedMapPosition.zoomLevel);
            map.getController().setCenter(savedMapPosition.location);

            savedMapPosition = null;
        }
    }

    private void showTargedMeBtn() {
        targetMe_btn.setVisibility(View.VISIBLE);
        targetMe_btn.setEnabled(true);
    }

    private void hideTargedMeBtn() {
        targetMe_btn.setVisibility(View.INVISIBLE);
        targetMe_btn.setEnabled(false);
    }

    //region Java Lyfecycke
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationTrackerHandler = new LocationTrackerHandler();
        externalStoragePermissionHandler = new ExternalStoragePermissionHandler();
        permissionChecker = new PermissionChecker(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports the screen view each time the view is created, not once per fragment.
        MainApplication.getTracker().sendScreenAccessed("Window_Map view");

        //find the fragment main layout
        rootView = inflater.inflate(R.layout.fragment_map_layout, container, false);

        //get map view from xml
        mapView = (MapView) rootView.findViewById(R.id.mapView);

        //configure map
        if (externalStoragePermissionHandler.isPermissionGranted())
            setUpMapView(mapView);
        else {
            // Setup is deferred here. Below API 23 it runs at once; otherwise it runs after the
            // permission dialog answers.
            checkAudioPermission();
        }

        // Each new view gets a new LocationTracker bound to this MapView, and the per-view
        // permission flags are cleared.
        locationTrackerHandler.reset(mapView);
        GlobalClickListener btnClickListener = new GlobalClickListener();
        targetMe_btn = (AppCompatImageButton) rootView.findViewById(R.id.btn_targetMe);
        targetMe_btn.setOnClickListener(btnClickListener);

        showTargedMeBtn();

        // Read by LocationTrackerCallbacks, because location updates can arrive after the view is
        // gone.
        isRootViewAvailable = true;

        return rootView;
    }

    @TargetApi(23)
    private void checkAudioPermission() {
        // Runtime permission requests exist only from API 23, so earlier versions configure the
        // map directly.
        if (Build.VERSION.SDK_INT < 23)
            setUpMapView(mapView);
        else {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_MEMORY);
            else {
                setUpMapView(mapView);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops tracking and closes any open provider dialog, so neither outlives the visible
        // fragment.
        locationTrackerHandler.stopTracking();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Captured while mapView still holds the old view's centre and zoom.
        savedMapPosition = new MapPositionState();
        savedMapPosition.location = mapView.getMapCenter();
        savedMapPosition.zoomLevel = mapView.getZoomLevel();

        rootView = null;
        isRootViewAvailable = false;

        super.onDestroyView();
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MEMORY: {
                // 0 is PackageManager.PERMISSION_GRANTED. An empty result array counts as a
                // denial, and the fragment leaves through popBackStack.
                if (grantResults.length > 0 && grantResults[0] == 0)
                    setUpMapView(mapView);
                else
                    getFragmentManager().popBackStack();
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //region Helper classes
    private class MapPositionState {
        public IGeoPoint location;
        public int zoomLevel = 0;
    }

    private class GlobalClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == targetMe_btn) {
                // Centres on a known location first. Only when that fails does the click go
                // through the storage permission and then location tracking.
                boolean focused = locationTrackerHandler.locationTracker.focusOnCurentLocation();
                if (!focused) {
                    // Tracking is attempted only when checkAndRequestPermission reports that the
                    // permission is available now.
                    if (externalStoragePermissionHandler.checkAndRequestPermission())
                        locationTrackerHandler.tryStartTracking();

                }
            }
        }
    }

    private class ExternalStoragePermissionHandler {
        /**
         * Alternates between calls: it is set after a request is issued and cleared on the next
         * call, which then judges the outcome.
         */
        private boolean permissionRequested;

        /**
         * @return <b>true</b> if initial permission state is <b>granted</b>, <b>false</b> if it is <b>denied</b>
         */
        boolean isPermissionGranted() {
            return PermissionChecker.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        /**
         * @return <b>true</b> if permission has alredy <b>granted</b>, otherwise - <b>false</b>
         */
        boolean checkAndRequestPermission() {
            if (!permissionRequested) {
                // If PermissionChecker reports the permission as already held, the flag stays
                // unset and no request is recorded.
                if (permissionChecker.checkAndRequestPermission(BaseMapFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    return true;

                permissionRequested = true;

                return false;
            } else {
                // On the call after a request, a grant configures the map and returns true, and a
                // denial pops the fragment.
                permissionRequested = false;
                if (isPermissionGranted()) {
                    onPermissionGranted();
                    return true;
                } else {
                    onPermissionDenied();
                    return false;
                }
            }
        }

        void onPermissionDenied() {
            getFragmentManager().popBackStack();
        }

        void onPermissionGranted() {
            setUpMapView(mapView);
        }
    }

    private class LocationTrackerHandler {
        private LocationTracker locationTracker;

        /**
         * Together with the next flag this gives one retry. A first tap without permission
         * requests it. A later tap still without it marks it denied, and no more requests are made
         * until reset runs for a new view.
         */
        private boolean inRequestForLocationTrackingPermissions;
        private boolean locationTrackingPerrmissionDenied;

        /**
         * Kept so stopTracking can dismiss it.
         */
        private AlertDialog locationProviderRequestDialog;

        void reset(MapView mapView) {
            this.locationTracker = new LocationTracker(mapView, R.drawable.icon_position, new LocationTrackerCallbacks());
            this.locationTrackingPerrmissionDenied = false;
            this.inRequestForLocationTrackingPermissions = false;
        }

        /**
         * Example: permission is held but the provider is off, so a dialog is shown and stored.
         * Once the provider is on, a later tap starts tracking.
         */
        void tryStartTracking() {
            if (locationTracker.isLocationPermissionGranted(getContext())) {
                this.inRequestForLocationTrackingPermissions = false;
                if (locationTracker.isLocationProviderEnabled())
                    locationTracker.startTracking();
                else
                    locationProviderRequestDialog = locationTracker.requestLocationProvider(getContext());
            } else {

                if (inRequestForLocationTrackingPermissions) {
                    inRequestForLocationTrackingPermissions = false;
                    locationTrackingPerrmissionDenied = true;
                }

                if (!locationTrackingPerrmissionDenied) {
                    inRequestForLocationTrackingPermissions = true;
                    locationTracker.requestLocationPermission(BaseMapFragment.this);
                }
            }
        }

        void stopTracking() {
            // A dialog exists only if the provider was off on the last tryStartTracking.
            if (locationProviderRequestDialog != null) {
                locationProviderRequestDialog.dismiss();
                locationProviderRequestDialog = null;
            }

            locationTracker.stopTracking();
        }
    }

    private class LocationTrackerCallbacks implements LocationTracker.TrackerCallbacks {
        //view might be destroyed
        @Override
        public void onLocationRecieved() {
            // The button is shown only while the flag says the fragment's view exists.
            if (BaseMapFragment.this.isRootViewAvailable)
                BaseMapFragment.this.showTargedMeBtn();
        }
    }
    //endregion
}
