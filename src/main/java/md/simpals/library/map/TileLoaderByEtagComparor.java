/*
 * Fetches an already delivered map tile a second time over HTTP, stores the fresh bitmap in the
 * filesystem cache as PNG and passes a drawable of it to a MapRefresher so the map can redraw.
 * doLoading, doResultPost and onLoadingQueFinished override BaseQuedLoader hooks: the first
 * downloads one queued MapTileRequestState, the second stores and posts a non-null result, the
 * third clears the tilesChanged flag. removeTileRequest drops a pending request through a
 * LoadingQueChanger. The ETag header is only logged and does not decide whether a tile is stored.
 */
package md.simpals.library.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import md.simpals.library.loaders.BaseQuedLoader;

import org.osmdroid.tileprovider.MapTileRequestState;
import org.osmdroid.tileprovider.modules.IFilesystemCache;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;

public class TileLoaderByEtagComparor extends BaseQuedLoader<MapTileRequestState, Bitmap> {

    private static final String TAG = "ETagLoader";

    private static final String ETAG_HEADERFIELD = "Etag";
    private static final String REQUEST_METHOD = "GET";

    /**
     * Connect and read timeout in milliseconds (2 s).
     */
    private static final int ETAG_LOADING_TIMEOUT = 2000;

    /**
     * Set to true by doResultPost for each stored tile and cleared by reset.
     */
    private boolean tilesChanged;

    private ITileSource tileSource;
    private MapRefresher mapRefresher;
    private IFilesystemCache filesystemCache;

    public TileLoaderByEtagComparor(IFilesystemCache filesystemCache, ITileSource tileSource,
                                    MapRefresher mapRefresher) {
        this.filesystemCache = filesystemCache;
        this.tileSource = tileSource;
        this.mapRefresher = mapRefresher;
    }

     @Override
    protected Bitmap doLoading(MapTileRequestState targetUnit) {
        try {
            // The URL comes from the tile source passed to the constructor, the one the tile is cached
            // and drawn under.
            String path = ((OnlineTileSourceBase) tileSource).getTileURLString(targetUnit.getMapTile());
            URL urlConnection = new URL(path);

            HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setRequestMethod(REQUEST_METHOD);
            connection.setConnectTimeout(ETAG_LOADING_TIMEOUT);
            connection.setReadTimeout(ETAG_LOADING_TIMEOUT);
            // This setter changes the default for connections opened afterwards, not the useCaches
            // setting of this connection.
            connection.setDefaultUseCaches(false);

            InputStream inputStream = null;
            Bitmap bitmap;
            try {
                connection.connect();
                // The ETag value is read only for the debug log line.
                String eTag = connection.getHeaderField(ETAG_HEADERFIELD);
                Log.d("atf", "Etag is: " + eTag);
                inputStream = connection.getInputStream();

                // decodeStream yields null when the body is not an image; the getWidth call below
                // then throws, and the method returns null.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                connection.disconnect();
            }

            // Copying onto a fresh ARGB_8888 bitmap gives every result the same pixel format,
            // whatever format the download decoded to.
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);

            return resultBitmap;
        } catch (Throwable e) {
            Log.w(TAG, "Exception on loading ETag", e);

            return null;
        }
    }

    @Override
    protected void doResultPost(MapTileRequestState targetUnit, Bitmap result) {
        if(result != null) {
            tilesChanged = true;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect on the stored pixels.
            result.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            ByteArrayInputStream inStream = new ByteArrayInputStream(outStream.toByteArray());
            // saveFile reads inStream; reset rewinds a ByteArrayInputStream to its start, so
            // getDrawable sees the same PNG bytes again.
            filesystemCache.saveFile(tileSource, targetUnit.getMapTile(), inStream);
            inStream.reset();
            try {
                // Failures while building the drawable or refreshing the map are logged, and the
                // streams are still closed afterwards.
                Drawable drawable = tileSource.getDrawable(inStream);
                if(mapRefresher != null) {
                    mapRefresher.doMapRefresh(targetUnit, drawable);
                }
            } catch (Throwable e) {
                Log.wtf(TAG, "Exception on posting updated tile", e);
            }
            try {
                outStream.close();
                inStream.close();
            } catch (IOException e) {
                Log.wtf(TAG, "Exception on closing streams", e);
            }
        }
    }

    @Override
    protected void onLoadingQueFinished() {
        // Called when the queue is used up, so tilesChanged covers one pass through the queue.
        reset();
    }

    public void removeTileRequest(MapTileRequestState tileRequestToRemove) {
        doLoadingQueChanges(new QueRequestDeleter(tileRequestToRemove));
    }

    public void reset() {
        tilesChanged = false;
    }

 /**
  * Removes at most one entry: first the exact request by equals, and if that finds nothing, the
  * first queued request for the same MapTile.
  */
 private class QueRequestDeleter extends LoadingQueChanger {
        MapTileRequestState tileRequestToRemove;

        public QueRequestDeleter(MapTileRequestState tileRequestToRemove) {
            this.tileRequestToRemove = tileRequestToRemove;
        }

        @Override
        protected void doChangesInLoadingQue(ArrayList<MapTileRequestState> loadingQue) {
            if(!loadingQue.remove(tileRequestToRemove)) {
                for(int i=0; i<loadingQue.size(); i++) {
                    if(loadingQue.get(i).getMapTile().equals(tileRequestToRemove.getMapTile())) {
                        loadingQue.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives each stored tile's request together with its freshly decoded drawable.
     */
    public interface MapRefresher {
        void doMapRefresh(MapTileRequestState targetUnit, Drawable tileData);
    }
}
