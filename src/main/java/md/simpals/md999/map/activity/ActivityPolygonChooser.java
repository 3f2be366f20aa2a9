/*
 * Lets the user draw a closed polygon on a map and returns its points as the activity result. The
 * fragment starts from any point list in the intent, sets the result from it and draws it. The map
 * button toggles choose mode, which clears the old selection and starts listening for taps; each
 * tap appends a vertex and redraws. Tapping the first vertex once there are three or more points
 * appends that vertex again, leaves the mode and returns the list as RESULT_OK. Leaving the mode
 * with an unclosed list erases it, and every redraw rebuilds all overlays from polygonInSelection.
 */
package md.simpals.md999.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import md.simpals.library.Utils;
import md.simpals.library.map.Fragment_BaseMap;
import md.simpals.md999.R;

import org.osmdroid.bonuspack.overlays.MapEventsOverlay;
import org.osmdroid.bonuspack.overlays.MapEventsReceiver;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayManager;

public class ActivityPolygonChooser extends ActivityBaseMap {

    private static final int POLYGON_POINT_SIZE_DP = 25;

    public static final String KEY_CHOOSED_POLIGON = "ChoosedPoligon";    //intent argument - 'result' - polygon coordinates
    /**
     * Static and shared by all instances. The fragment's onCreate reads it from the intent with 0
     * as the default, and it is copied into every RESULT_OK intent.
     */
    public static int position;


    private MapFragment mapFragment;



    @Override
    protected String getActionBarTitle() {
        return getString(R.string.choose_poligon);
    }

    @Override
    protected void onApplyItemSelected() {
        finish();
    }

    @Override
    protected Fragment_BaseMap getMapFragment() {
        if (mapFragment == null) {
            mapFragment = new MapFragment();
        }
        return mapFragment;
    }




    public static class MapFragment extends Fragment_BaseMap {

        private boolean poligonChoseModeSelected;
        private ArrayList<GeoPoint> polygonInSelection;
        private Bitmap polygonPointIcon;
        /**
         * Non-null only while choose mode is on; updatePolygonOnMap re-adds it after clearing the
         * overlays.
         */
        private MapEventsOverlay mapTapReceiver;

        private FrameLayout mapButton;



        /**
         * A list counts as closed when it has at least three points and its first and last points
         * are equal. For example, A, B, C, A passes, while A, B, C fails because the ring is not
         * closed.
         */
        private boolean isPolygonValid(ArrayList<GeoPoint> poligon) {
            return poligon.size() >= 3 && poligon.get(0).equals(poligon.get(poligon.size() - 1));
        }

        private void set_createMapButton(LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.layout_map_base_chooser, getAditionalViewsContainer(), true);
            mapButton = v.findViewById(R.id.frl_mapButton);
            mapButton.setBackgroundResource(R.drawable.s_check_adding);
            mapButton.setOnClickListener(new CKListener());
        }


        /**
         * Entering the mode adds the tap overlay and then erases the old selection, which also
         * cancels the result. Leaving the mode removes the overlay and nulls it first, so the
         * later redraw will not re-add it. It then erases the list unless the list is closed.
         */
        private void tooglePoligonChooseMode() {
            poligonChoseModeSelected = !poligonChoseModeSelected;
            mapButton.setSelected(poligonChoseModeSelected);

            OverlayManager overlayManager = getMapView().getOverlayManager();
            if (poligonChoseModeSelected) {         //POLIGON CHOOSE - started:
                mapTapReceiver = new MapEventsOverlay(getContext(), new MapActionReciever());
                overlayManager.add(mapTapReceiver);
                erasePolygonSelectionAndUpdate();
            } else {                        //POLIGON CHOOSE - finished:
                overlayManager.remove(mapTapReceiver);
                mapTapReceiver = null;

                if (polygonInSelection == null || !isPolygonValid(polygonInSelection)) {
                    erasePolygonSelectionAndUpdate();
                }
            }
        }

        private void addPolygonPoint(GeoPoint polygonPoint) {
            if (polygonInSelection == null) {
                polygonInSelection = new ArrayList<>();
            }
            polygonInSelection.add(polygonPoint);
        }

        /**
         * Clears every overlay and rebuilds from scratch. It re-adds the tap overlay if choose
         * mode is on, and when there is a selection it draws a 3 dp line through all points plus
         * one marker per point.
         */
        private void updatePolygonOnMap() {
            OverlayManager overlayManager = getMapView().getOverlayManager();
            overlayManager.clear();
            if (mapTapReceiver != null) {
                overlayManager.add(mapTapReceiver);
            }

            if (polygonInSelection == null) {
                getMapView().invalidate();
                return;
            }

            float lineWidthInPixels = Utils.getPixelsFromDp(3, getContext());
            Polyline polyline = new Polyline(getContext());
            Paint polyPaint = polyline.getPaint();

            polyPaint.setColor(0xffff8a3b);
            polyPaint.setStrokeWidth(lineWidthInPixels);
            polyline.setPoints(polygonInSelection);
            overlayManager.add(polyline);

            // Only the first vertex marker gets a click listener, so tapping that marker is the
            // way to close the ring.
            boolean addSelectListenerToFirstMarker = true;
            for (GeoPoint polyPoint : polygonInSelection) {
                Marker pointMarker = createPolygonMarkerPoint();
                pointMarker.setPosition(polyPoint);
                if (addSelectListenerToFirstMarker) {
                    addSelectListenerToFirstMarker = false;
                    pointMarker.setOnMarkerClickListener(new PolygonPointCKListener());
                }
                overlayManager.add(pointMarker);
            }

            getMapView().invalidate();
        }

        /**
         * The icon is decoded and scaled once, to POLYGON_POINT_SIZE_DP wide with its aspect ratio
         * kept, and then shared by all vertex markers.
         */
        private Marker createPolygonMarkerPoint() {
            if (polygonPointIcon == null) {
                polygonPointIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point_round);

                float ratio = (float)polygonPointIcon.getWidth() / polygonPointIcon.getHeight();
                int widthInPixels = (int)Utils.getPixelsFromDp(POLYGON_POINT_SIZE_DP, getContext());
                int heightInPixels = (int)((float)widthInPixels / ratio);

                polygonPointIcon = Bitmap.createScaledBitmap(polygonPointIcon, widthInPixels, heightInPixels, true);
            }

            Marker result = new Marker(getMapView());
            result.setIcon(new BitmapDrawable(getResources(), polygonPointIcon));
            result.setInfoWindow(null); //disable infowindow
            // The centre anchor puts each round vertex icon directly over its point.
            result.setAnchor(0.5f, 0.5f);
            return result;
        }

        /**
         * A null list means no selection and yields RESULT_CANCELED with no data. Otherwise the
         * list and the static position go back as RESULT_OK.
         */
        private void setSelectedPolygonResult(ArrayList<GeoPoint> polygonPoints) {
            if (polygonPoints != null) {
                Intent i = new Intent();
                i.putExtra("tag_select_prosition", position);
                i.putParcelableArrayListExtra(KEY_CHOOSED_POLIGON, polygonPoints);
                getActivity().setResult(Activity.RESULT_OK, i);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED, null);
            }
        }

        /**
         * The list is cleared before the redraw, so the map then shows no line or markers, and the
         * result is cancelled as well.
         */
        private void erasePolygonSelectionAndUpdate() {
            polygonInSelection = null;
            setSelectedPolygonResult(null);
            updatePolygonOnMap();
        }



        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            poligonChoseModeSelected = false;
            Intent i = getActivity().getIntent();
            // The list is null when the intent carries none, in which case the result starts as
            // cancelled.
            polygonInSelection = i.getParcelableArrayListExtra(KEY_CHOOSED_POLIGON);
            position = i.getIntExtra("tag_select_prosition", 0);
            setSelectedPolygonResult(polygonInSelection);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
            View result = super.onCreateView(inflater, container, savedInstanceState);

            set_createMapButton(inflater);
            // Draws the polygon read in onCreate, if any, as soon as the map view exists.
            updatePolygonOnMap();

            return result;
        }





        private class MapActionReciever implements MapEventsReceiver {

            public MapActionReciever() {
            }

            /**
             * Every confirmed tap adds a vertex and redraws. If the new list is closed, choose
             * mode is turned off. Returning false leaves the tap unconsumed.
             */
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint point) {
                addPolygonPoint(point);
                updatePolygonOnMap();
                if (isPolygonValid(polygonInSelection)) {
                    tooglePoligonChooseMode();
                }
                return false;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                return false;
            }
        }

        private class PolygonPointCKListener implements Marker.OnMarkerClickListener {

            /**
             * Clicks are always consumed. Tapping the first vertex while the mode is off, or when
             * there are fewer than three points, does nothing.
             */
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                if (!poligonChoseModeSelected || polygonInSelection.size() < 3) {
                    return true;
                }

                GeoPoint pointToAdd = marker.getPosition();
                addPolygonPoint(pointToAdd);
                updatePolygonOnMap();
                // The toggle runs before the result is set. If the appended list fails
                // isPolygonValid, the toggle erases it, and the result written next is a cancel.
                tooglePoligonChooseMode();
                setSelectedPolygonResult(polygonInSelection);
                return true;
            }
        }


        private class CKListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                // The view is matched by identity against the stored button rather than by its id.
                if (view == mapButton) {
                    tooglePoligonChooseMode();
                }
            }
        }
    }

}
