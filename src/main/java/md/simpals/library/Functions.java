package md.simpals.library;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.internet.InternetRequestSender.Param_Value;

public class Functions {

    private static final String TAG = "Functions";

    /**
     * Sends the request and returns the reply body, or null when there is none (no connection, or
     * an error status whose body is not read as a result).
     */
    public static String sendRequest(String url, String method, int timeout, List<Param_Value> headers) {
        return InternetRequestSender.sendRequest(url, method, timeout, headers, null).result;
    }

    /**
     * Uploads the file at path as the "file" part of a multipart/form-data POST with the given
     * boundary; returns the reply body, or null on failure.
     */
    public static String uploadFile(String path, String url, String boundary) {
        final String lineEnd = "\r\n", twoHyphens = "--";
        File file = new File(path);
        HttpURLConnection connection = null;
        try (FileInputStream in = new FileInputStream(file)) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(85000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.writeBytes(twoHyphens + boundary + lineEnd);
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + lineEnd);
            out.writeBytes("Content-Type: application/octet-stream" + lineEnd);
            out.writeBytes(lineEnd);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.writeBytes(lineEnd);
            out.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            out.flush();
            out.close();

            InputStream is = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return is != null ? convertStreamToString(is) : null;
        } catch (Throwable e) {
            Log.w(TAG, "Error on uploading file", e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text; lines are joined with "\n".
     */
    public static String convertStreamToString(InputStream is) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) builder.append('\n');
                builder.append(line);
                first = false;
            }
        } catch (IOException e) {
            Log.w(TAG, "Error on reading stream", e);
            return null;
        }
        return builder.toString();
    }

    /**
     * Calls the number; without the call permission the dialer opens with the number filled in.
     */
    public static void PhoneCall(Activity activity, String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        boolean mayCall = activity.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        activity.startActivity(new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri));
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Date getZeroTimeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * style 1: date and time ("dd.MM.yyyy HH:mm"), 2: date only ("dd.MM.yyyy"), 3: time only
     * ("HH:mm", for today).
     */
    public static String formatDate(Date date, int style) {
        String pattern;
        switch (style) {
            case 2: pattern = "dd.MM.yyyy"; break;
            case 3: pattern = "HH:mm"; break;
            default: pattern = "dd.MM.yyyy HH:mm"; break;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
