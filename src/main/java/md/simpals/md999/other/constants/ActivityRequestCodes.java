/*
 * Distinct request codes for starting activities whose results are matched in onActivityResult.
 */
package md.simpals.md999.other.constants;

public class ActivityRequestCodes {
    public static final int PHOTOS_SELECTED = 2;
    public static final int CAMERAPHOTO_RETURNED = 3;
    public static final int PHOTOSMANAGER_RETURNED = 4;
    public static final int LOCATION_SETTINGS = 5;
}
