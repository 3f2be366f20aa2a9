/*
 * Checks which runtime permissions are not yet granted, asks the system only for those under the
 * request code fixed at construction, and reports which ones the user granted. The check methods
 * return true when nothing needs asking; otherwise they start a request and return false. The
 * caller must then pass the activity's or fragment's permission result to
 * onRequestPermissionsResult, which hands the granted names to the callback, if one is set.
 */
package md.simpals.library;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PermissionChecker {
    private int callbackRequestCode;
    private PermissionGrantCallback permissionGrantCallback;

    public PermissionChecker(int callbackRequestCode) {
        this.callbackRequestCode=callbackRequestCode;
    }

    public interface PermissionGrantCallback{
        public void onPermissionsGranted(ArrayList<String> grantedPermissions);
    }

    public void setPermissionGrantCallback(PermissionGrantCallback permissionGrantCallback){
        this.permissionGrantCallback = permissionGrantCallback;
    }

    private String[] getNotGrantedPermissions(Context context,String[] permissions){
        ArrayList<String> notGrantedPermisssion = new ArrayList<>();
        for(String permission:permissions){
            if(!PermissionChecker.isPermissionGranted(context,permission)){
                notGrantedPermisssion.add(permission);
            }
        }
        // An empty list gives a zero-length array, which the callers read as every permission
        // already being granted.
        return notGrantedPermisssion.toArray(new String[0]);
    }

    public boolean checkAndRequestPermissions(Activity activity, String[] permissions){
        String[] notGrantedPermisssion = getNotGrantedPermissions(activity, permissions);
        // A request is started only for the missing permissions, so the dialog never asks again
        // for ones already held.
        if(notGrantedPermisssion.length>0){
            ActivityCompat.requestPermissions(activity, notGrantedPermisssion, this.callbackRequestCode);
        } else {
            return true;
        }
        return false;
    }

    public boolean checkAndRequestPermission(Activity activity, String permission){
        return checkAndRequestPermissions(activity,new String[]{permission});
    }

    public boolean checkAndRequestPermissions(Fragment fragment, String[] permissions){
        String[] notGrantedPermisssion = getNotGrantedPermissions(fragment.getContext(), permissions);
        if(notGrantedPermisssion.length>0){
            fragment.requestPermissions(notGrantedPermisssion, this.callbackRequestCode);
        } else {
            return true;
        }
        return false;
    }

    public boolean checkAndRequestPermission(Fragment fragment, String permission){
        return checkAndRequestPermissions( fragment, new String[]{permission});
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Results under any other request code are ignored, so checkers with different codes can
        // share one result handler.
        if(requestCode== this.callbackRequestCode){
            ArrayList<String> grantedResults=new ArrayList();
            for (int i=0;i<permissions.length;i++){
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1; for example, results {0,
                // -1} for {A, B} pass only [A] to the callback.
                if(grantResults[i]>=0){
                    grantedResults.add(permissions[i]);
                }
            }
            // Without a callback, the granted list is built and then dropped.
            if(this.permissionGrantCallback!=null)  this.permissionGrantCallback.onPermissionsGranted(grantedResults);
        }
    }

    public static boolean isPermissionGranted(Context context,String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
