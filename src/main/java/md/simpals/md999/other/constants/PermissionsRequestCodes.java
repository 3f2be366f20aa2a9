/*
 * Distinct request codes for runtime permission requests, matched in the permission result
 * callback.
 */
package md.simpals.md999.other.constants;

public class PermissionsRequestCodes {
    public static final int READ_EXTERNAL_STORAGE = 0;
    public static final int ACCESS_LOCATION = 1;
    public static final int WRITE_EXTERNAL_STORAGE = 2;
    public static final int CALL_PHONE = 3;
}
