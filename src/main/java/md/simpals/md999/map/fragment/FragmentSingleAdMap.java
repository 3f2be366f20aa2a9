/*
 * Shows one ad's location on the map, as a polygon when there are more than two polygon points and
 * otherwise as a category marker at the ad's point. The view opens at zoom 15 centred on that
 * location and adds a round button at the bottom right that animates back to it. setInputParams
 * must be called before onCreate, which builds the icon and works out the location.
 */
package md.simpals.md999.map.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.map.MapUtils;
import md.simpals.md999.map.extendedItems.ExtendedPolygon;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;

public class FragmentSingleAdMap extends BaseMapFragment {

    /**
     * Zoom level applied once in onCreateView, together with centring on adGeoLocation.
     */
    private final static int MAP_INITIAL_ZOOM = 15;
    private InputParams inputParams;
    private BitmapDrawable adMArkerIcon;
    /**
     * The ad's point, or the centre of its polygon when no point was given; it serves as map
     * centre, marker position and button target.
     */
    private GeoPoint adGeoLocation;


    /**
     * Each constructor fills one of adPolygon or adGeoPoint and leaves the other null; onCreate
     * checks adGeoPoint first.
     */
    public static class InputParams {
        public InputParams(String[] adCategoryPath, GeoPoint[] adPolygon) {
            this.adCategoryPath = adCategoryPath;
            this.adPolygon = adPolygon;
        }

        public InputParams(String[] adCategoryPath, GeoPoint adGeoPoint) {
            this.adCategoryPath = adCategoryPath;
            this.adGeoPoint = adGeoPoint;
        }

        public String[] adCategoryPath;
        public GeoPoint[] adPolygon;
        public GeoPoint adGeoPoint;
    }

    private void setAdMarkerOnMap() {
        Marker marker = new Marker(mapView);
        marker.setIcon(adMArkerIcon);
        marker.setPosition(adGeoLocation);
        // The marker is given no info window, so tapping it opens no popup from this code.
        marker.setInfoWindow(null);
        mapView.getOverlayManager().add(marker);
    }

    private void setAdPolygonOnMap() {
        ArrayList<GeoPoint> geopoints = new ArrayList<>();
        // Copies the array into the list type that MapUtils.createAdPolygon takes.
        for (GeoPoint point : inputParams.adPolygon) geopoints.add(point);
        ExtendedPolygon extendedPolygon = MapUtils.createAdPolygon(geopoints, getActivity());
        mapView.getOverlayManager().add(extendedPolygon);
    }


    private class TargetAdCklListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Animates rather than jumps, so the user sees the map pan back to the ad.
            mapView.getController().animateTo(adGeoLocation);
        }
    }

    /**
     * Builds a pressed and a normal bitmap from the marker icon and uses them as the background of
     * a map_tool_item_size button placed bottom-right with base_margin.
     */
    private void addTargetAdToolItemOnMap(View v) {
        Bitmap circledIcon = createCircledIcon(adMArkerIcon.getBitmap());
        Bitmap circlePressedIcon = createStatePressedIcon(circledIcon);
        StateListDrawable dr = createStateListDrawable(circledIcon, circlePressedIcon);

        int size = (int) getResources().getDimension(R.dimen.map_tool_item_size);
        int margin = (int) getResources().getDimension(R.dimen.base_margin);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = margin;
        lp.bottomMargin = margin;
        Button btn = new Button(getContext());
        btn.setBackground(dr);
        btn.setOnClickListener(new TargetAdCklListener());
        btn.setLayoutParams(lp);
        ((FrameLayout) v.findViewById(R.id.frl_container)).addView(btn);
    }

    /**
     * Draws the icon centred on a white disc with a 1 px light grey ring, e.g. 48 px side: radius
     * 24 grey, radius 23 white, and a 32 px icon drawn at (8, 8).
     */
    private Bitmap createCircledIcon(Bitmap icon) {
        Bitmap output = null;
        int pixels = (int) getResources().getDimension(R.dimen.map_tool_item_size);
        float f_pixels = getResources().getDimension(R.dimen.map_tool_item_size);

        output = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        float roundPx = f_pixels / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.light_grey));
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(roundPx, roundPx, roundPx - 1, paint);

        int x = (int) (f_pixels - icon.getWidth()) / 2;
        int y = (int) (f_pixels - icon.getHeight()) / 2;

        canvas.drawBitmap(icon, x, y, new Paint(Paint.ANTI_ALIAS_FLAG));

        return output;
    }

    private Bitmap createStatePressedIcon(Bitmap icon) {
        Bitmap res = null;

        int color = getResources().getColor(R.color.icon_color_overlay);

        // SRC_ATOP tints only the pixels that are already opaque, so the disc and icon take the
        // overlay colour and the transparent corners stay transparent.
        res = Bitmap.createBitmap((int) (icon.getWidth()), (int) (icon.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(res);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(icon, 0, 0, paint);

        return res;
    }

    private StateListDrawable createStateListDrawable(Bitmap activeBitmap, Bitmap pressedBitmap) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // entry; the empty state set matches every state, so it must come last.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), pressedBitmap));

        stateListDrawable.addState(new int[]{}, new BitmapDrawable(getResources(), activeBitmap));

        return stateListDrawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads inputParams, so it throws if setInputParams was not called before the fragment is
        // created.
        int markerIconResourceId = MapUtils.getAdMarkerIconResourceId(inputParams.adCategoryPath);
        adMArkerIcon = MapUtils.createMarkerIcon(getResources(), markerIconResourceId);
        if (inputParams.adGeoPoint != null) this.adGeoLocation = inputParams.adGeoPoint;
        else this.adGeoLocation = MapUtils.getCenterOfPolygon(inputParams.adPolygon);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // A polygon needs at least three points; with fewer, or none, the marker at adGeoLocation
        // is drawn.
        if (inputParams.adPolygon != null && inputParams.adPolygon.length > 2) setAdPolygonOnMap();
        else setAdMarkerOnMap();
        mapView.getController().setZoom(MAP_INITIAL_ZOOM);
        mapView.getController().setCenter(adGeoLocation);

        addTargetAdToolItemOnMap(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((Activity_Md999) getActivity()).setToolTransparent();

        ActionBar ab = ((Activity_Md999) getActivity()).getSupportActionBar();
        ab.setTitle("");
        // Hides the up arrow and title while the toolbar switches to transparent, then re-enables
        // them 200 ms later.
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeAsUpIndicator(R.drawable.back_btn1);

        // The handler is bound to the thread calling onResume, so the delayed action runs there as
        // well.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
        }, 200);

        ab.show();
    }

    public void setInputParams(InputParams inputParams) {
        this.inputParams = inputParams;
    }


}
