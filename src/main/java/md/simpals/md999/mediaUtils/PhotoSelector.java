/*
 * Lets a fragment pick photos from any installed camera app or from the in-app multi-image
 * gallery, and turns the result back into path-and-thumbnail records. Instances are shared per
 * name, and the name is the tag that suffixes the shared-preferences key. showDialog stores the
 * file the camera should write under that key before the chooser opens.
 * getSelectionsFromActivityResult reads that file, or the gallery's path list, builds a
 * BasePhotoData for each photo and then clears the key. The camera branch therefore needs
 * showDialog to have run first with the same name.
 */
package md.simpals.md999.mediaUtils;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import md.simpals.library.Utils;
import md.simpals.md999.R;
import md.simpals.md999.gallerymultipleselect.multi_image_selector.MultiImageSelectorActivity;
import md.simpals.md999.other.IntentChooser;
import md.simpals.md999.other.constants.ActivityRequestCodes;

public class PhotoSelector {
    private static final String BASE_KEY_CAMERA_FILES = "CameraSavingFiles_";
    /**
     * Created on the first getInstance call; entries are never removed, so each named selector
     * lives as long as the class.
     */
    private static HashMap<String, PhotoSelector> instances;

    /**
     * Repeated calls with the same name return the same object. Different names use different
     * preference keys, so their pending camera files do not overwrite each other.
     */
    public static PhotoSelector getInstance(String name){
        if(instances==null){
            instances = new HashMap<String, PhotoSelector>();
        }

        PhotoSelector instance = instances.get(name);
        if(instance == null){
            instance = new PhotoSelector(name);
            instances.put(name, instance);
        }
        return instance;
    }

    private String tag;
    private PhotoSelector(String name){
        tag = name;
    }

    /**
     * A null file removes the key rather than storing a path, so the getter afterwards returns
     * null. The write is applied asynchronously through apply().
     */
    private void setSavingCameraImageFile(File file, Context context){
        SharedPreferences appSharedPrefs = Utils.getAppSharedPreferences(context);

        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        String key = BASE_KEY_CAMERA_FILES+tag;
        if(file!=null){
            prefsEditor.putString(key, file.getPath());
        }else{
            prefsEditor.remove(key);
        }
        prefsEditor.apply();
    }

    /**
     * Returns null when nothing is stored. A returned File may point to a path that does not exist
     * yet, because only its name was reserved.
     */
    private File getSavingCameraImageFile(Context context){
        SharedPreferences appSharedPrefs = Utils.getAppSharedPreferences(context);
        String key = BASE_KEY_CAMERA_FILES+tag;
        String fileName = appSharedPrefs.getString(key, null);
        return fileName!=null ? new File(fileName) : null;
    }


    /**
     * Offers one entry per camera app plus one gallery entry. Their request codes are those
     * checked in getSelectionsFromActivityResult.
     */
    public void showDialog(final Fragment fragment, int maxSelectCount){
        Context context = fragment.getContext();

        List<IntentChooser.IntentData> list = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();

        // Camera.
        File nextCameraFileToSave = PhotoUtils.Camera.getNextCameraFileToSave(fragment.getContext());
        // Stored before any camera app is launched, so the result handler can find the output file
        // without the returned Intent.
        setSavingCameraImageFile(nextCameraFileToSave, fragment.getContext());

        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This file Uri is only a base value. Each per-app copy below replaces EXTRA_OUTPUT with a
        // FileProvider content Uri for the same file.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(nextCameraFileToSave));

        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (final ResolveInfo res : listCam) {
            final Intent intent = new Intent(captureIntent);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

            // Content Uri for the reserved camera file, under the authority declared for the app's
            // FileProvider. The grant flags make it writable by the chosen camera app.
            Uri uri = FileProvider.getUriForFile(context, "md.simpals.md999.provider", nextCameraFileToSave);
            // Grant flags apply to the Uris in an Intent's data or ClipData. Attaching the output
            // Uri as ClipData on API 21 and below puts it where those flags take effect.
            if (Build.VERSION.SDK_INT <=21) {
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            String label = res.loadLabel(packageManager).toString();
            Drawable icon = res.loadIcon(packageManager);
            // Every camera entry shares CAMERAPHOTO_RETURNED, so the result handler cannot tell
            // which camera app was chosen.
            list.add(new IntentChooser.IntentData(label, icon, ActivityRequestCodes.CAMERAPHOTO_RETURNED, intent));
        }




        // Gallery.
        final Intent galleryIntent = new Intent(context, MultiImageSelectorActivity.class);
        // These extra keys are read by MultiImageSelectorActivity. select_count_mode is 0 when
        // maxSelectCount is 1 or less (e.g. 1 → 0) and 1 otherwise (e.g. 5 → 1).
        galleryIntent.putExtra("show_camera", true);
        galleryIntent.putExtra("max_select_count", maxSelectCount);
        galleryIntent.putExtra("select_count_mode", maxSelectCount<=1 ? 0 : 1);

        Resources resources = context.getResources();
        // The gallery entry uses the app's own drawable, decoded into a Bitmap, as its icon.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_topbar_logo);
        Drawable icon = new BitmapDrawable(resources, bitmap);
        String label = resources.getString(R.string.Gallery);
        list.add(new IntentChooser.IntentData(label, icon, ActivityRequestCodes.PHOTOS_SELECTED, galleryIntent));

        new IntentChooser(fragment).open(list);
    }

    /**
     * Returns null for an unknown request code or when the camera file is missing. Returns an
     * empty list when the gallery sends no data or no path list. Thumbnails are scaled by
     * PhotoUtils.getPhotoThumbnail against the given width and height.
     */
    public ArrayList<BasePhotoData> getSelectionsFromActivityResult(Context context, int maxImageWidthInDP, int maxImageHeightInDP, int requestCode, Intent data){
        ArrayList<BasePhotoData> result = new ArrayList<>();

        if(requestCode == ActivityRequestCodes.CAMERAPHOTO_RETURNED) {//camera.
            File savingCameraImageFile = getSavingCameraImageFile(context);
            // The reserved name was chosen because no such file existed, so the file exists only
            // if the camera app wrote it. A cancelled capture therefore falls through to null.
            if (savingCameraImageFile != null && savingCameraImageFile.exists()) {
                Bitmap photoThumbnail = PhotoUtils.getPhotoThumbnail(savingCameraImageFile.getPath(), maxImageWidthInDP, maxImageHeightInDP);

                BasePhotoData photoInfo = new BasePhotoData();
                photoInfo.thumbnail = photoThumbnail;
                photoInfo.path = savingCameraImageFile.getPath();

                result.add(photoInfo);
            } else {
                // Null here, unlike the gallery's empty list, signals that no camera photo was
                // produced.
                result = null;
            }
        }else if(requestCode == ActivityRequestCodes.PHOTOS_SELECTED){//gallery.
            if(data != null){
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");

                if(paths!=null){
                    BasePhotoData photoInfo;

                    // Each path gets a thumbnail decoded from disk; a path that no longer exists
                    // gives a record with a null thumbnail.
                    for(String path : paths){
                        photoInfo = new BasePhotoData();
                        photoInfo.path = path;
                        photoInfo.thumbnail = PhotoUtils.getPhotoThumbnail(path, maxImageWidthInDP, maxImageHeightInDP);

                        result.add(photoInfo);
                    }
                }
            }
        }else{
            result = null;
        }

        // Runs for every request code, so a second call for the same camera result finds no stored
        // file and returns null.
        setSavingCameraImageFile(null, context);

        return result;
    }
}
