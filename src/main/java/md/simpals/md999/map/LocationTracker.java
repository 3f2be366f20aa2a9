/*
 * Shows the device's position as a marker on an osmdroid MapView. The constructor gets the
 * LocationManager and builds the marker. startTracking then registers a listener whose
 * onLocationChanged stores the fix in curentPosition, moves the marker and notifies the client
 * callback. The focus and show methods read that stored fix and return false until one arrives.
 * Permission and provider checks go through an inner handler. Android throws SecurityException
 * from requestLocationUpdates without location permission, so callers check before startTracking,
 * and call stopTracking to unregister.
 */
package md.simpals.md999.map;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import md.simpals.library.PermissionChecker;
import md.simpals.md999.R;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayManager;

public class LocationTracker {
	/**
	 * Using 0.5 on both axes puts the centre of the icon on the geographic point.
	 */
	private static final float MARKER_ANCHOR = 0.5f;
	/**
	 * Minimum time between updates, in milliseconds, passed to requestLocationUpdates.
	 */
	private static final int LOCATION_UPDATE_INTERVAL = 2000;
	private MapView mapView;
	/**
	 * The latest fix. It is null until the first onLocationChanged, which makes
	 * focusOnCurentLocation and showCurentLocation return false.
	 */
	private GeoPoint curentPosition;
	private Marker locationMarker;
	private LocationManager locationManager;
	/**
	 * Non-null only between startTracking and stopTracking; stopTracking treats null as "not
	 * tracking".
	 */
	private LocationCallbacks locationListener;
	private TrackerCallbacks clientTrackerCallbacks;
	private LocationTrackingAvailabilityHandler locationTrackingAvailabilityHandler;

	/**
	 * The icon is decoded at its resource size without resizing. A null info window means tapping
	 * the marker opens no popup.
	 */
	private Marker createMarker(MapView mapView, int markerIconResId) {
		Resources resources = mapView.getContext().getResources();
		Bitmap bmp = BitmapFactory.decodeResource(resources, markerIconResId);
		BitmapDrawable icon = new BitmapDrawable(resources, bmp);

		Marker marker = new Marker(mapView);
		marker.setInfoWindow(null);
		marker.setIcon(icon);
		marker.setAnchor(MARKER_ANCHOR, MARKER_ANCHOR);
		return marker;
	}


	/**
	 * The constructor does not start tracking. The marker joins the map overlays only on the first
	 * showCurentLocation call that has a position.
	 */
	public LocationTracker(MapView mapView, int markerIconResId, TrackerCallbacks callback) {
		this.mapView = mapView;
		clientTrackerCallbacks = callback;

		Context context = mapView.getContext();
		locationManager = (LocationManager)context.getSystemService(
				Context.LOCATION_SERVICE);

		locationMarker = createMarker(mapView, markerIconResId);
		locationTrackingAvailabilityHandler = new LocationTrackingAvailabilityHandler();
	}

	public boolean isLocationProviderEnabled() {
		return locationTrackingAvailabilityHandler.isLocationProviderEnabled();
	}

	public boolean isLocationPermissionGranted(Context context) {
		return locationTrackingAvailabilityHandler.isLocationPermissionGranted(context);
	}

	public void requestLocationPermission(Fragment fragment) {
		locationTrackingAvailabilityHandler.requestLocationPermission(fragment);
	}

	public AlertDialog requestLocationProvider(Context context) {
		return locationTrackingAvailabilityHandler.showRequestForLocationProvider(context);
	}

	/**
	 * Criteria asks for fine, high horizontal accuracy and allows cost; altitude, bearing and
	 * speed are not required.
	 */
	public void startTracking() {
		Criteria locationCriteria = new Criteria();
		locationCriteria.setAltitudeRequired(false);
		locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		locationCriteria.setBearingRequired(false);
		locationCriteria.setCostAllowed(true);
		locationCriteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
		locationCriteria.setSpeedRequired(false);

		locationListener = new LocationCallbacks();

		// A minimum distance of 0 means updates are limited only by time. The null Looper delivers
		// callbacks on the calling thread, which must have a Looper.
		locationManager.requestLocationUpdates(LOCATION_UPDATE_INTERVAL, 0, locationCriteria,
				locationListener, null);
	}

	/**
	 * A second call finds the listener null and does nothing.
	 */
	public void stopTracking() {
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
	}

	public GeoPoint getCurentLocation() {
		return curentPosition;
	}

	/**
	 * Returns false and leaves the map unmoved when no fix has arrived yet.
	 */
	public boolean focusOnCurentLocation() {
		if (curentPosition == null) return false;
		mapView.getController().animateTo(curentPosition);
		return true;
	}

	/**
	 * The contains check adds the marker once, so later fixes move the same marker instead of
	 * stacking copies. invalidate makes the map redraw it at the new position.
	 */
	public boolean showCurentLocation() {
		if (curentPosition != null) {
			locationMarker.setPosition(curentPosition);
			OverlayManager om = mapView.getOverlayManager();
			if (!om.contains(locationMarker)) {
				om.add(locationMarker);
			}
			mapView.invalidate();
			return true;
		}
		return false;
	}

	/**
	 * Invoked after each fix, once the marker has already been moved.
	 */
	public interface TrackerCallbacks {
		void onLocationRecieved();
	}


	private class LocationTrackingAvailabilityHandler {
		private PermissionChecker permissionChecker = new PermissionChecker(1);

		/**
		 * The dialog is shown here and also returned so the caller can dismiss it. The Close
		 * button has no listener and simply dismisses the dialog.
		 */
		AlertDialog showRequestForLocationProvider(Context context) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.NoLocationService);
			builder.setPositiveButton(R.string.settings, new LocationSettingsOpener(context));

			builder.setNegativeButton(R.string.Close, null);
			AlertDialog ret = builder.create();
			ret.show();
			return ret;
		}

		/**
		 * Returns true if the network provider or the GPS provider is enabled, checking network
		 * first. It returns false only when both are off.
		 */
		boolean isLocationProviderEnabled() {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				return true;

			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				return true;

			return false;
		}

		/**
		 * Checks only ACCESS_FINE_LOCATION; coarse location alone gives false.
		 */
		boolean isLocationPermissionGranted(Context context) {
			return PermissionChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		void requestLocationPermission(Fragment fragment) {
			permissionChecker.checkAndRequestPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		private class LocationSettingsOpener implements DialogInterface.OnClickListener {
			private Context context;

			LocationSettingsOpener(Context context) {
				this.context = context;
			}

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Opens the system location source settings screen only for the positive button.
				if (whichButton == DialogInterface.BUTTON_POSITIVE) {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(intent);
				}
			}
		}
	}

	private class LocationCallbacks implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			// Only latitude and longitude are kept; altitude and accuracy from the Location are
			// dropped.
			curentPosition = new GeoPoint(location.getLatitude(),
					location.getLongitude());
			showCurentLocation();

			// The client callback is null-checked because the constructor accepts null.
			if (clientTrackerCallbacks != null) clientTrackerCallbacks.onLocationRecieved();
		}

		/**
		 * Status and provider changes are ignored and not passed on to the client.
		 */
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
