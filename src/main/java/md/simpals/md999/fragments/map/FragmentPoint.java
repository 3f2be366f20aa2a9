/*
 * Shows a clustered map of points fetched for one id. onCreate reads the id, a map-mode flag and a
 * title from the arguments. onCreateView sets up the tile source and pan limits once write-storage
 * permission is granted. Otherwise it asks for permission and either sets up the map from the
 * permission callback or leaves the screen on denial. lazyLoad requests the points and setMarker
 * replaces the overlays with one cluster of pins; network and server failures open dialogs whose
 * retry loads the same id again.
 */
package md.simpals.md999.fragments.map;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.map.MapConstants;
import md.simpals.md999.map.MapUtils;
import md.simpals.md999.model.map.Points;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentPoint extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    /**
     * Argument keys; positionId is read from TAG_TAG_LOAD and tagLoad from TAG_TAG_TR.
     */
    private static final String TAG_TAG_LOAD = "tag_load";
    private static final String TAG_TAG_TR = "tag_tr";

    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.title_filter)
    TextView mtvTitle;

    private Resources res;
    private String title = "";
    /**
     * positionId is the id sent with the point request; tagLoad picks the start view in setMap.
     */
    private int positionId = 0;
    private int tagLoad = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_point, container, false);
        ButterKnife.bind(this, view);

        // Without permission the map is left unset here, and onRequestPermissionsResult calls
        // setMap after a grant.
        if (openPermission()) setMap();


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        // getArguments() must not be null. A missing int key reads as 0, and a missing cat gives a
        // null title.
        positionId = getArguments().getInt(TAG_TAG_LOAD);
        tagLoad = getArguments().getInt(TAG_TAG_TR);
        title = getArguments().getString("cat");

    }

    /**
     * Fetches the markers for positionId whenever FragmentBase invokes this hook.
     */
    @Override
    protected void lazyLoad() {
        getAllContact(positionId);
    }

    @Override
    protected void ProgressLoad() {

    }

    /**
     * FragmentPoint_ViewBinding wires this to button_back; it pops the top back-stack entry.
     */
    @OnClick(R.id.button_back)
    public void close() {
        getFragmentManager().popBackStack();
    }

    /**
     * The id is sent as a string, and only status 200 draws markers. Unlike in FragmentTabSearch,
     * the no-internet dialog opens immediately, with no delay.
     */
    private void getAllContact(int id) {
        StringUtil.retrofitApiSimpals(StringUtil.MAP_URL).create(API.class).getPoint(String.valueOf(id)).enqueue(new Callback<List<Points>>() {
            @Override
            public void onResponse(Call<List<Points>> call, Response<List<Points>> response) {
                if (response.code() == 200) setMarker(response.body());
            }

            @Override
            public void onFailure(Call<List<Points>> call, Throwable t) {
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    noInternetConnection();
                }
            }
        });
    }

    /**
     * Same 500 to 502 handling as in FragmentTabSearch: refresh reloads positionId, exit finishes
     * the activity, and exceptions are swallowed.
     */
    private void statusCodeError(int status) {
        if (status >= 500 && status <= 502) {
            try {
                DialogErrorServer dialog = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getAllContact(positionId);
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                });
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same dialog setup as FragmentTabSearch.noInternetConnection, but a NullPointerException or
     * IllegalStateException is dropped without a toast.
     */
    private void noInternetConnection() {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Resources resources = getActivity().getResources();
            DialogFragment dialogFragmentInternet =
                    DialogFragmentInternet.newInstance(String.valueOf(resources.getString(R.string.dialog_internet_error)), String.valueOf(resources.getString(R.string.attention)),
                            String.valueOf(resources.getString(R.string.repeat_uppercase)), String.valueOf(resources.getString(R.string.settings_upercase)));

            dialogFragmentInternet.setTargetFragment(this, 0);

            dialogFragmentInternet.setCancelable(false);
            dialogFragmentInternet.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException ignored) {
        }
    }


    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on this value.
     */
    private static final int REQUEST_PERMISSION = 77;
    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts the system
     * request and returns false. The answer arrives later in onRequestPermissionsResult, which the
     * fragment's own requestPermissions routes to this fragment.
     */
    private boolean openPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // The length checks cover an interrupted request, which delivers empty arrays.
                // That case, like a denial, pops the back stack and closes the map screen.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setMap();
                } else {
                    getFragmentManager().popBackStack();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
        }

    }

    /**
     * Uses the bound views, so it runs from onCreateView or from the permission callback, both
     * after binding.
     */
    private void setMap() {
        mtvTitle.setText(title);
        final TilesOverlay tilesOverlay = mapView.getOverlayManager().getTilesOverlay();
        // Tiles that are still loading show plain white in place of the default grid.
        tilesOverlay.setLoadingBackgroundColor(Color.WHITE);
        tilesOverlay.setLoadingLineColor(Color.WHITE);

        mapView.setMultiTouchControls(true);
        // Tiles come from MapConstants.TILE_URLS as 256-pixel PNGs for zoom levels 8 to 19.
        XYTileSource onlineSource = new XYTileSource("Point",
                8, 19, 256, ".png",
                MapConstants.TILE_URLS);

        mapView.setTileSource(onlineSource);

        // tagLoad 0 keeps the current zoom and only moves the center; any other value also sets
        // zoom 13 and uses the other center.
        if (tagLoad == 0) {
            mapView.getController().setCenter(new GeoPoint(47.02552032470703, 28.83415412902832));
        } else {
            mapView.getController().setZoom(13);
            mapView.getController().setCenter(new GeoPoint(46.79371352347176, 29.512367248535156));

        }

        // Panning is limited to the bounding box MapUtils builds from MapConstants.
        mapView.setScrollableAreaLimit(MapUtils.getBoundingBoxFromMapConstants());
    }

    /**
     * An empty list leaves the map untouched. Otherwise all overlays are cleared first, so a
     * reload does not stack a second cluster. Any exception, such as a point with fewer than two
     * coordinates or a drawable that is not a BitmapDrawable, is swallowed and leaves the overlays
     * as they were at that moment.
     */
    private void setMarker(List<Points> points) {
        try {
            if (points.size() > 0) {
                mapView.getOverlays().clear();

                RadiusMarkerClusterer poiMarkers = new RadiusMarkerClusterer(getActivity());
                poiMarkers.setIcon(((BitmapDrawable) res.getDrawable(R.drawable.ic_radius_cluster)).getBitmap());
                // Markers within 85 pixels of each other merge into one cluster icon. The 0.5
                // anchors center its count text, which is drawn at size 16.
                poiMarkers.setRadius(85);
                poiMarkers.mTextAnchorU = 0.5f;
                poiMarkers.mTextAnchorV = 0.5f;
                poiMarkers.getTextPaint().setTextSize(16);
                Drawable drawableFavorite = res.getDrawable(R.drawable.ic_pin_wallet);
                for (int i = 0; i < points.size(); i++) {

                    final Marker mapMarker = new Marker(mapView);
                    // getPoint() gives latitude at index 0 and longitude at index 1, the order the
                    // GeoPoint constructor takes.
                    mapMarker.setPosition(new GeoPoint(points.get(i).getPoint().get(0), points.get(i).getPoint().get(1)));
                    mapMarker.setIcon(drawableFavorite);
                    // With no info window, tapping a pin opens no bubble.
                    mapMarker.setInfoWindow(null);
                    poiMarkers.add(mapMarker);
                }
                mapView.getOverlays().add(poiMarkers);
                // Redraws the map so the new cluster overlay appears.
                mapView.invalidate();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Called by the no-internet dialog's repeat button; it reloads the points for the same id.
     */
    @Override
    public void onRepeat() {
        getAllContact(positionId);
    }

    @Override
    public void onSetting() {
        goToSetting();
    }
}
