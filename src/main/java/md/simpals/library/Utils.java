package md.simpals.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import md.simpals.library.internet.InternetRequestSender;

public class Utils {

    public static final String TAG_FIRST_OPEN = "exitLogin";
    public static String TAG_USER = "user";

    /**
     * Returns a decimal formatter with up to 6 fraction digits and '.' as decimal separator
     */
    public static DecimalFormat getDoubleDecimalFormat() {
        DecimalFormatSymbols symb = new DecimalFormatSymbols();
        symb.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("###.######",symb);
        return decimalFormat;
    }

    /**
     * Capitalize first letter of string
     *
     * @param text
     * @return formatted text
     */
    public static String capitalizeFirstLetter(String text) {
        // Only the first character changes; the rest is kept as is. An empty string makes
        // substring(0, 1) throw.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * The title of a required field: the text followed by a red "*".
     */
    public static Spanned adAstericsTo(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(" *");
        builder.setSpan(new ForegroundColorSpan(Color.RED), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns a new array with the element appended to the end of the given array
     *
     * @param array
     * @param element
     * @param type
     * @param <T>
     */
    public static <T> T[] addElementToArray(T[] array, T element, Class<T> type) {
        // Array.newInstance with the given class makes the result a real T[] and not an Object[].
        // For example, an array of length 3 gives a new array of length 4 with the element at
        // index 3.
        T[] result = (T[]) Array.newInstance(type, array.length + 1);
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        result[result.length - 1] = element;
        return result;
    }

    /**
     * Create and return Error from Throwable, keeping its message and stack trace
     *
     * @param throwable
     */
    public static Error createError(Throwable throwable) {
        // Only the message and stack trace are copied; the result has no cause. Because Error is
        // unchecked, callers need not declare it.
        Error error = new Error(throwable.getMessage());
        error.setStackTrace(throwable.getStackTrace());
        return error;
    }

    /**
     * Converts the given density independent pixels to screen pixels
     *
     * @param dp
     * @param context
     */
    public static float getPixelsFromDp(float dp, Context context) {
        Resources r = context.getResources();
        // For example, 16 dp at a density of 2.0 gives 32 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Check's  the given two object to be equals if one of them are null they be evaluate as not equal
     * Return true if they are equals or both null, else return false
     *
     * @param val1
     * @param val2
     */
    public static boolean compareConsideringNull(Object val1, Object val2) {
        if (val1 == null && val2 == null) return true;
        if (val1 == null || val2 == null) return false;

        // equals is reached only when both values are non-null.
        return val1.equals(val2);
    }

    /**
     * Hide the android keyboard from screen if is showing
     *
     * @param viewContext
     * @param view
     */
    public static void hideKeyBoard(Context viewContext, View view) {
        InputMethodManager imm = (InputMethodManager) viewContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED is not hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shows the keyboard
     *
     * @param viewContext
     * @param view
     */
    public static void showKeyBoard(Context viewContext, View view) {
        InputMethodManager imm = (InputMethodManager) viewContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns the default shared preferences of the application context
     *
     * @param applicationContext
     */
    public static SharedPreferences getAppSharedPreferences(Context applicationContext) {
        // Going through the application context gives the same app-wide preferences file whichever
        // context is passed in.
        return PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
    }

    /**
     * Joins the parameters as name=value pairs separated by '&' and converts them to bytes for a POST request
     *
     * @param encodedParameters
     */
    public static byte[] getRequestParametersAsBytes(ArrayList<InternetRequestSender.Param_Value> encodedParameters) {
        return getRequestParametersAsBytes(encodedParameters, "UTF-8");
    }

    public static byte[] getRequestParametersAsBytes(HashMap<String, String> encodedParameters) {
        // HashMap iteration order is unspecified, so the order of the pairs in the body can vary
        // between calls.
        Iterator<String> parameterIterator = encodedParameters.keySet().iterator();
        ArrayList<InternetRequestSender.Param_Value> parameters = new ArrayList();
        while (parameterIterator.hasNext()) {
            String parameter = parameterIterator.next();
            parameters.add(new InternetRequestSender.Param_Value(parameter, encodedParameters.get(parameter)));
        }
        return getRequestParametersAsBytes(parameters, "UTF-8");
    }

    private static final int COPY_BUFFER_SIZE = 262144;

    /**
     * Joins the parameters as name=value pairs separated by '&' and converts them to bytes for a POST request
     *
     * @param encodedParameters
     * @param charsetName
     */
    public static byte[] getRequestParametersAsBytes(ArrayList<InternetRequestSender.Param_Value> encodedParameters, String charsetName) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // Nothing is encoded here, so names and values must already be URL-encoded. An empty list
        // gives an empty byte array.
        for (InternetRequestSender.Param_Value param_valueEncoded : encodedParameters) {

            if (first) first = false;
            else {
                builder.append('&');
            }

            builder.append(param_valueEncoded.parameterName);
            builder.append('=');
            builder.append(param_valueEncoded.encodedValue);
        }
        try {
            return builder.toString().getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            // The charset exception is rethrown as an unchecked Error, so callers do not have to
            // catch it.
            throw createError(e);
        }
    }

    /**
     * Get's the image from URL as bitMap, must be called from a background thread
     *
     * @param src
     * @param timeOut
     * @throws IOException
     */
    public static Bitmap getBMPfromURL(String src, int timeOut) throws IOException {
        URL url = new URL(src);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        // The same timeout, in milliseconds, applies to both connecting and reading.
        connection.setConnectTimeout(timeOut);
        connection.setReadTimeout(timeOut);
        InputStream input = null;
        try {
            connection.connect();

            input = connection.getInputStream();
            // decodeStream returns null when the data cannot be decoded as an image.
            return BitmapFactory.decodeStream(input);
        } finally {
            if (input != null) input.close();
            connection.disconnect();
        }
    }

    /**
     * @param path
     * @param file target file to which the downloaded data will be saved
     * @throws Exception
     */
    public static void downloadDataToFile(String path, File file) throws Exception {
        // FileOutputStream below truncates an existing file, so previous content is always
        // replaced.
        if (!file.exists()) file.createNewFile();
        URL url = new URL(path);

        HttpURLConnection httpUrlConnection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        Exception exception = null;
        try {
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setChunkedStreamingMode(0);
            httpUrlConnection.setConnectTimeout(60000);
            httpUrlConnection.setReadTimeout(60000);
            httpUrlConnection.connect();
            inputStream = httpUrlConnection.getInputStream();
            outputStream = new FileOutputStream(file);
            // 262144 bytes is a 256 KiB copy buffer.
            byte[] buffer = new byte[COPY_BUFFER_SIZE];
            // read returns -1 at end of stream, which ends the loop.
            int charactersCount = inputStream.read(buffer);
            while (charactersCount > 0) {
                outputStream.write(buffer, 0, charactersCount);
                charactersCount = inputStream.read(buffer);
            }
        } catch (Exception e) {
            // The exception is held until the streams and the connection are closed in finally,
            // and then it is rethrown.
            exception = e;
        } finally {
            if (outputStream != null) outputStream.close();
            if (inputStream != null) inputStream.close();
            if (httpUrlConnection != null) httpUrlConnection.disconnect();
            if (exception != null) throw exception;
        }
    }

    /**
     * Delete's all files from direct child directory
     *
     * @param directory
     */
    public static void deleteAllFilesFromDir(File directory) {
        if (!directory.exists()) return;

        File[] filesFromFolder = directory.listFiles();
        // Only direct children are handled. File.delete removes a subdirectory only when it is
        // empty, and failed deletions are not reported.
        for (File file : filesFromFolder) {
            file.delete();
        }
    }

    /**
     * Get's the drawable from resource id
     *
     * @param context
     * @param resource
     */
    public static BitmapDrawable getDrawable(Context context, int resource) {
        Resources resources = context.getResources();
        // decodeResource produces a bitmap, so the resource must be a bitmap image.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resource);
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * Set's the given text appearance to text view.
     * Suppose to work on all SDK version
     * @param textView
     * @param style
     */
    public static void setTextAppereance(TextView textView, int style) {
        // setTextAppearance(int) exists only from API 23, so older versions need the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT < 23) {
            //noinspection deprecation
            textView.setTextAppearance(textView.getContext(), style);
        } else {
            textView.setTextAppearance(style);
        }
    }

    /**
     * Check if application is running on android emulator
     */
    public static boolean isRuningOnEmulator() {
        String[] devices = new String[]{

                "vbox86p"

        };

        for (String device : devices) {
            // Build.DEVICE must match exactly, and only the listed names count as an emulator.
            if (Build.DEVICE.equals(device)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Save data to preferences
     *
     * @param tag
     * @param value
     * @param context
     */
    public static void saveSharePreference(String tag, String value, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(tag, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static class Screen {
        public static boolean isDeviceTablet(Context context) {
            Configuration config = context.getResources().getConfiguration();
            // Television UI mode is excluded even when the screen is large. Large and xlarge
            // screen layouts both count as a tablet.
            boolean isNormalDevice = (config.uiMode & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION;
            boolean isLargeDevice = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            return isNormalDevice && isLargeDevice;
        }
    }
}
