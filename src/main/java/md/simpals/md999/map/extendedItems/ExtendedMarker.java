package md.simpals.md999.map.extendedItems;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * A map marker that compares by content, as ExtendedPolygon does, so a fresh load of the same
 * objects finds the markers already on the map and leaves them there.
 */
public class ExtendedMarker extends Marker {
    public ExtendedMarker(MapView mapView) {
        super(mapView);
    }

    /**
     * will return true if:<br/>
     * these markers stand at the same position and are of the same type (ad marker or cluster, told
     * apart by their info window);
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof ExtendedMarker))
            return false;

        ExtendedMarker other = (ExtendedMarker) obj;
        GeoPoint thisPosition = getPosition();
        GeoPoint otherPosition = other.getPosition();
        if (thisPosition == null ? otherPosition != null : !thisPosition.equals(otherPosition))
            return false;

        return getType() == other.getType();
    }

    @Override
    public int hashCode() {
        GeoPoint position = getPosition();
        int hash = position == null ? 0 : position.getLatitudeE6() * 31 + position.getLongitudeE6();
        Class<?> type = getType();
        return type == null ? hash : hash * 31 + type.getName().hashCode();
    }

    private Class<?> getType() {
        return getInfoWindow() == null ? null : getInfoWindow().getClass();
    }
}
