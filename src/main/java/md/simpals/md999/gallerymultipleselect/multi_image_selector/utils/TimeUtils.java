/*
 * Formats timestamps as date strings using the Locale.CHINA format and the device's default time
 * zone. The path overload formats a file's last-modified time.
 */
package md.simpals.md999.gallerymultipleselect.multi_image_selector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A new SimpleDateFormat is made on each call, so no formatter instance is shared between
     * threads.
     */
    public static String timeFormat(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(timestamp));
    }

    public static String formatPhotoDate(long timestamp) {
        return timeFormat(timestamp, "yyyy-MM-dd");
    }

    /**
     * A path that does not exist returns the fixed string "1970-01-01" instead of formatting a
     * time.
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        return "1970-01-01";
    }
}
