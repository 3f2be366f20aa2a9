/*
 * Lets the user pick one point on a map and returns it as the activity result. The activity reads
 * an optional starting point and a position number from its intent. It builds the map fragment
 * once and links it to a LocationChooser, which writes the result intent. Inside the fragment, a
 * button toggles choose mode; while the mode is on, each confirmed tap moves a single marker and
 * overwrites the result with that point. Turning the mode off cancels the result and removes the
 * marker, and the Done action only finishes, so the last result set is the one returned.
 */
package md.simpals.md999.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import md.simpals.library.Utils;
import md.simpals.library.map.Fragment_BaseMap;
import md.simpals.md999.R;

import org.osmdroid.bonuspack.overlays.MapEventsOverlay;
import org.osmdroid.bonuspack.overlays.MapEventsReceiver;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayManager;

public class ActivityLocationChooser extends ActivityBaseMap {

    private static final int LOCATION_MARKER_WIDTH_DP = 30;

    public static final String KEY_CHOOSED_LOCATION = "ChoosedLocation";
    /**
     * Static, so the value read from the launching intent is shared by every instance and is the
     * one LocationChooser copies into each result.
     */
    public static int position;

    private MapFragment mapFragment;



    /**
     * Returns the point passed under KEY_CHOOSED_LOCATION, or null when there is no intent or no
     * such extra. As a side effect it stores the intent's position number, which defaults to 3.
     */
    private GeoPoint getInitialChoosedLocation() {
        Intent i = getIntent();
        if (i != null) {
            Parcelable result = i.getParcelableExtra(KEY_CHOOSED_LOCATION);
            position = i.getIntExtra("tag_select_prosition", 3);
            if (result != null) {
                return (GeoPoint)result;
            }
        }
        return null;
    }




    @Override
    protected void onApplyItemSelected() {
        finish();
    }

    @Override
    protected Fragment_BaseMap getMapFragment() {
        // Built once and cached, so repeated calls return the same fragment with the same
        // LocationChooser.
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            LocationChooser locationChooser = new LocationChooser(this);
            mapFragment.setLocationChooser(locationChooser);
            GeoPoint initialChoosedLocation = getInitialChoosedLocation();

            // When a starting point is given, the result is set to it at once, so finishing
            // without tapping returns that same point as RESULT_OK. The fragment also gets the
            // point so it can draw the initial marker.
            if (initialChoosedLocation != null) {
                mapFragment.setInitialChoosedLocation(initialChoosedLocation);
                locationChooser.setChoosedLocationResult(initialChoosedLocation);
            }
        }
        return mapFragment;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.choose_point);
    }


    public static class MapFragment extends Fragment_BaseMap {

        private LocationChooser locationChooser;
        private GeoPoint initialChoosedLocation;

        private boolean locationChooseModeSelected;
        private Marker choosedLocationMarker;



        /**
         * With attachToRoot true, inflate returns the container itself, so the button lookup
         * searches the whole additional-views container.
         */
        private void set_createMapButton(LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.layout_map_base_chooser, getAditionalViewsContainer(), true);
            FrameLayout commitMapButton = v.findViewById(R.id.frl_mapButton);
            commitMapButton.setBackgroundResource(R.drawable.s_check_adding_single);
            commitMapButton.setOnClickListener(new CKListener());
        }

        /**
         * Flips choose mode and mirrors it in the button's selected state. Turning the mode off
         * cancels the activity result and takes the marker off the map; turning it on shows
         * nothing new until the next tap.
         */
        private void toogleLocationChooseMode(View buttonView) {
            locationChooseModeSelected = !locationChooseModeSelected;
            buttonView.setSelected(locationChooseModeSelected);
            if (!locationChooseModeSelected) {
                locationChooser.abordCurentLocationChoise();
                if (choosedLocationMarker != null) {
                    getMapView().getOverlayManager().remove(choosedLocationMarker);
                    getMapView().invalidate();
                }
            }
        }

        /**
         * Scales the icon to LOCATION_MARKER_WIDTH_DP wide while keeping its aspect ratio. For
         * example, a 60 by 80 px image at 3 px per dp becomes 90 px wide, and the ratio of 0.75
         * gives a height of 120 px.
         */
        private Marker createMarker() {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point);

            float ratio = (float)bmp.getWidth() / bmp.getHeight();
            int widthInPixels = (int)Utils.getPixelsFromDp(LOCATION_MARKER_WIDTH_DP, getContext());
            int heightInPixels = (int)((float)widthInPixels / ratio);
            bmp = Bitmap.createScaledBitmap(bmp, widthInPixels, heightInPixels, true);

            Marker result = new Marker(getMapView());
            result.setIcon(new BitmapDrawable(getResources(), bmp));
            result.setInfoWindow(null); //disable infowindow
            // The bottom-centre anchor puts the tip of the icon on the chosen point.
            result.setAnchor(0.5f, 1f);
            return result;
        }

        /**
         * Reuses one marker for every choice, creating it on first use and adding it to the
         * overlays only if it is absent, so repeated taps move it rather than stacking new
         * markers.
         */
        private void setChoosedLocationMarker(GeoPoint location) {
            if (choosedLocationMarker == null) {
                choosedLocationMarker = createMarker();
            }
            choosedLocationMarker.setPosition(location);
            OverlayManager overlayManager = getMapView().getOverlayManager();
            if (!overlayManager.contains(choosedLocationMarker)) {
                overlayManager.add(choosedLocationMarker);
            }
            getMapView().invalidate();
        }



        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            locationChooseModeSelected = false;

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
            View result = super.onCreateView(inflater, container, savedInstanceState);
            // Tap events reach MapActionReciever through this overlay for the fragment's whole
            // life, but the receiver ignores taps unless choose mode is on.
            MapEventsOverlay overlayEvents = new MapEventsOverlay(getContext(), new MapActionReciever());
            getMapView().getOverlayManager().add(overlayEvents);

            set_createMapButton(inflater);

            // The starting point is drawn once and then dropped, so a later view creation will not
            // redraw it from this field.
            if (initialChoosedLocation != null) {
                setChoosedLocationMarker(initialChoosedLocation);
                initialChoosedLocation = null;
            }

            return result;
        }





        private class MapActionReciever implements MapEventsReceiver {

            public MapActionReciever() {
            }

            /**
             * Each confirmed tap in choose mode first records the point as the result and then
             * moves the marker. Returning false leaves the event unconsumed for other overlays.
             */
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint point) {
                if (locationChooseModeSelected) {
                    if (locationChooser != null) {
                        locationChooser.onLocationChoosed(point);
                    }
                    setChoosedLocationMarker(point);
                }
                return false;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                return false;
            }
        }

        private class CKListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.frl_mapButton) {
                    toogleLocationChooseMode(view);
                }
            }
        }

        public void setLocationChooser(LocationChooser locationChooser) {
            this.locationChooser = locationChooser;
        }

        public void setInitialChoosedLocation(GeoPoint initialChoosedLocation) {
            this.initialChoosedLocation = initialChoosedLocation;
        }
    }






    /**
     * Writes the activity result on the fragment's behalf. A chosen point becomes RESULT_OK
     * carrying the point and the static position, and an abort becomes RESULT_CANCELED with no
     * data.
     */
    private static class LocationChooser {
        private Activity activity;

        public LocationChooser(Activity activity) {
            this.activity = activity;
        }

        public void onLocationChoosed(GeoPoint location) {
            setChoosedLocationResult(location);
        }

        private void setChoosedLocationResult(GeoPoint location) {
            Intent i = new Intent();
            i.putExtra(KEY_CHOOSED_LOCATION, (Parcelable) location);
            i.putExtra("tag_select_prosition", position);
            activity.setResult(Activity.RESULT_OK, i);
        }

        public void abordCurentLocationChoise() {
            activity.setResult(Activity.RESULT_CANCELED, null);
        }

    }



}
