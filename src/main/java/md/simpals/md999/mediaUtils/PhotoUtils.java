/*
 * Holds file and bitmap helpers for photo handling. Camera reserves numbered output files in a
 * cache subfolder and deletes them by path. getSampleSizeForDecoding reads only an image's bounds
 * to choose a power-of-two downscale factor. The thumbnail methods use that factor to decode from
 * a local file or a URL. A bounds read consumes its stream, so the URL version opens a second
 * connection to decode the pixels.
 */
package md.simpals.md999.mediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import md.simpals.library.Utils;

public class PhotoUtils{
    public static class Camera{
        private static final String CAMERA_PHOTOS_FILE_DIR = "cam_photos";
        private static final String CAMERA_PHOTO_FILE_PREFIX = "camshot";
        private static final String CAMERA_PHOTO_FILE_EXTENSION = ".png";

        /**
         * Lies in the external cache directory, so the location depends on that directory being
         * available.
         */
        public static File getCameraPhotoDir(Context context){
            return new File(context.getExternalCacheDir(), CAMERA_PHOTOS_FILE_DIR);
        }


        /**
         * Tries camshot0.png, camshot1.png and so on, and returns the first name not on disk. For
         * example, if camshot0 and camshot1 exist, it returns camshot2.png. The file is only named
         * here, not created, so two calls before a write return the same name.
         */
        public static File getNextCameraFileToSave(Context context){
            //we find next count number of camera photo photos.

            File cameraPhotoDir = getCameraPhotoDir(context);
            // The result is ignored; the directory may already exist.
            cameraPhotoDir.mkdir();

            int id = 0;

            File f;
            do {
                String str = CAMERA_PHOTO_FILE_PREFIX + id + CAMERA_PHOTO_FILE_EXTENSION;
                id++;
                f = new File(cameraPhotoDir, str);
            }while (f.exists());

            return f;
        }

        /**
         * Compares each file's full path with fileName, so callers must pass a full path such as
         * BasePhotoData.path, not a bare name. It does nothing when the directory is missing
         * (listFiles returns null) and stops after the first match.
         */
        public static void removeCameraPhotoFileIfExists(Context context, String fileName){
            File cameraPhotoDir = getCameraPhotoDir(context);
            File[] files = cameraPhotoDir.listFiles();
            if(files == null){
                return;
            }
            for(File file : files){
                if(file.getPath().equals(fileName)){
                    file.delete();
                    break;
                }
            }
        }
    }


    /**
     * Sets up a read-only connection with 60 000 ms connect and read timeouts. The request is not
     * sent until connect or getInputStream is called.
     */
    private static HttpURLConnection createHttpConnectionInstance(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(false);
        urlConnection.setConnectTimeout(60*1000);
        urlConnection.setReadTimeout(60*1000);
        return urlConnection;
    }

    /**
     * Returns -1 when the file cannot be opened or read, because any Exception is swallowed.
     * Errors are rethrown through Utils.createError.
     */
    public static int getSampleSizeForDecoding(String fileName, int reqWidth, int reqHeight){
        File file = new File(fileName);
        InputStream fin;
        int sampleSize = -1;
        try{
            fin = new FileInputStream(file);
            sampleSize = getSampleSizeForDecoding(fin, reqWidth, reqHeight);
            fin.close();
        }catch (Exception ignored){
        }catch (Throwable th){
            throw Utils.createError(th);
        }

        return sampleSize;
    }

    /**
     * Reads only the header (inJustDecodeBounds), so no pixels are allocated, but the stream is
     * consumed. When the requested ratio is no larger than the image's, the image's width is
     * compared with twice reqWidth; otherwise its height is compared with twice reqHeight. The
     * sample size doubles from 1 until that side divided by it is within the limit. Example:
     * 4000x3000 image with 400x400 requested gives ratio 1.0 ≤ 1.33, so width against 800: 4000,
     * 2000, 1000, then 500 at size 8, which is returned.
     */
    public static int getSampleSizeForDecoding(InputStream inputStream, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(inputStream, null, options);

        final int imageWidth = options.outWidth;
        final int imageHeight = options.outHeight;

        final float imageAspectRatio = (float)imageWidth / imageHeight;
        final float requestedAspectRatio = (float)reqWidth / reqHeight;

        final int dimension;
        final int reqDimension;
        if( requestedAspectRatio <= imageAspectRatio){
            // 1 selects width in the loop condition and 0 selects height.
            dimension = 1;
            reqDimension = reqWidth * 2;
        }else{
            dimension = 0;
            reqDimension = reqHeight * 2;
        }

        int sampleSize = 0;
        do{
            if(sampleSize==0){
                sampleSize = 1;
            }else{
                sampleSize *=2;
            }
        }while( (dimension!=0 ? (imageWidth/sampleSize) : (imageHeight/sampleSize))>reqDimension);
        return sampleSize;
    }


    /**
     * Returns null when the file is missing. BitmapFactory treats an inSampleSize below 1, such as
     * the -1 error value, as 1.
     */
    public static Bitmap getPhotoThumbnail(String fileName, int reqWidth, int reqHeight){
        Bitmap result = null;
        File meshPhotoFile = new File(fileName);
        if(meshPhotoFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = PhotoUtils.getSampleSizeForDecoding(fileName, reqWidth, reqHeight);

            BitmapFactory.decodeFile(fileName, options);
            // The bitmap returned is the one from this call.
            result = BitmapFactory.decodeFile(fileName, options);//make decoding actually.
        }

        return result;
    }


    // get small photo and its thumbnail, using 2 downloads.
    public static Bitmap getPhotoThumbnailFromInternet(String strUrl, int reqWidth, int reqHeight){
        // Stays null on any failure, because every Throwable in the try block is caught.
        Bitmap result = null;

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = createHttpConnectionInstance(url);

            urlConnection.connect();
            inputStream = urlConnection.getInputStream();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds read consumes this stream, so it is closed and a fresh connection is
            // opened for the real decode.
            options.inSampleSize = PhotoUtils.getSampleSizeForDecoding(inputStream, reqWidth, reqHeight);
            inputStream.close();
            urlConnection.disconnect();

            //create InputStream again.
            urlConnection = createHttpConnectionInstance(url);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();

            result = BitmapFactory.decodeStream(inputStream, null, options);

        } catch (Throwable e) {
        }finally {
            // Only the second connection and stream are still open here; the first ones were
            // closed in the try block.
            try {
                if(urlConnection!=null){
                    urlConnection.disconnect();
                }
                if(inputStream!=null){
                    inputStream.close();
                }
            } catch (Throwable ignored) {}
        }

        return result;
    }
}
