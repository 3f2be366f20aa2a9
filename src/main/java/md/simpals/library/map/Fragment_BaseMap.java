/*
 * Shows an osmdroid map from a layout, the device position drawn by a LocationTracker, and a
 * button that pans the map to that position. Tracking runs between onResume and onPause. The
 * button is shown once a position is known, whether it was found on resume or reported later by
 * the tracker's callback. It is hidden when panning finds no position. The map view and the extra
 * views container are handed out only while the fragment's view exists.
 */
package md.simpals.library.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import md.simpals.library.R;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class Fragment_BaseMap extends Fragment {
    private MapPositionState savedMapPosition;
    private View rootView;
    private MapView mapView;
    private LocationTracker locationTracker;
    private AppCompatImageButton targetMe_btn;

    private void setUpMapView(MapView mapView) {
        SimpalsMapUtils.setMapToPointMapDefaults(mapView);
        // A saved position is applied once and then cleared, so a later view recreation falls back
        // to the map defaults.
        if (savedMapPosition != null) {
            mapView.getController().setZoom(savedMapPosition.zoomLevel);
            mapView.getController().setCenter(savedMapPosition.location);
            savedMapPosition = null;
        }
    }

    private class LocationRequestDialogCKListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    // Opens the system location source settings; other buttons do nothing.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    break;
            }
        }
    }

    private class GlobalClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // focusOnCurentLocation returns false when no position is known, and only then is the
            // button hidden.
            if (v == targetMe_btn) if (!locationTracker.focusOnCurentLocation()) hideTargedMeBtn();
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_map_layout,
                container,
                false
        );
        mapView = rootView.findViewById(R.id.mapView);
        setUpMapView(mapView);
        locationTracker = new LocationTracker(
                mapView,
                R.drawable.icon_position,
                new LocationRecieveTask()
        );

        GlobalClickListener globalClickListener = new GlobalClickListener();
        targetMe_btn = rootView.findViewById(R.id.btn_targetMe);
        targetMe_btn.setOnClickListener(globalClickListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        locationTracker.startTracking();
        locationTracker.isTrackingPossible();
        // Visibility here follows whether a position was known at resume. Positions reported later
        // show the button through LocationRecieveTask.
        if (locationTracker.getCurentLocation() != null)
            showTargedMeBtn();
        else  hideTargedMeBtn();
    }

    @Override
    public void onPause() {
        locationTracker.stopTracking();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // With rootView cleared, getMapView, getAditionalViewsContainer and the location callback
        // all treat the view as gone, even though mapView is still referenced.
        rootView = null;
        super.onDestroyView();
    }

    public MapView getMapView () {
        if (rootView != null)  return mapView;
        return null;
    }

    public FrameLayout getAditionalViewsContainer() {
        if (rootView == null) return null;
        return rootView.findViewById(R.id.frl_container);
    }

    private class LocationRecieveTask implements Runnable {
        @Override
        public void run() {
            // Runs from the tracker's callback after every location update. The check keeps it
            // from touching the button after the view is destroyed.
            if (rootView != null) showTargedMeBtn();
        }
    }

    private class MapPositionState {
        public IGeoPoint location;
        public int zoomLevel = 0;
    }
}
