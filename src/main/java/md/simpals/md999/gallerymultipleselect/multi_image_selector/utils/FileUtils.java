/*
 * Builds a path for a new JPEG named "multi_image_" plus a second-resolution timestamp. The path
 * is in the public Pictures directory when external storage is mounted, and in the app's cache
 * directory otherwise. Only a File object is returned; nothing is written to disk here.
 */
package md.simpals.md999.gallerymultipleselect.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static File createTmpFile(Context context) {

        //use the public pictures directory when external storage is mounted, otherwise the app cache
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File pictrueDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The timestamp stops at seconds, so two calls within the same second produce the same
            // path.
            String fileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            return new File(pictrueDir, fileName + ".jpg");
        } else {
            File cacheDir = context.getCacheDir();
            String fileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            return new File(cacheDir, fileName + ".jpg");

        }

    }
}
