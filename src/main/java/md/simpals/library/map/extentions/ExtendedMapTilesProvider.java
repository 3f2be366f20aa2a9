/*
 * Builds an osmdroid tile provider that reads tiles from the filesystem cache first and downloads
 * missing ones, and attaches an ETag loader that fetches each delivered tile again. A request that
 * completes with a drawable is queued on the loader. A completion with a null drawable, an expired
 * tile or a failure removes the request from the loader's queue. The loader writes through the
 * same TileWriter as the downloader. Through the inner MapRefresherByETag it puts the refetched
 * drawable into the provider's memory cache and invalidates the map view.
 */
package md.simpals.library.map.extentions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import md.simpals.library.map.TileLoaderByEtagComparor;

import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.MapTileRequestState;
import org.osmdroid.tileprovider.modules.INetworkAvailablityCheck;
import org.osmdroid.tileprovider.modules.MapTileDownloader;
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider;
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck;
import org.osmdroid.tileprovider.modules.TileWriter;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.util.SimpleInvalidationHandler;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.views.MapView;

public class ExtendedMapTilesProvider extends MapTileProviderArray {

    private TileLoaderByEtagComparor eTagTileLoader;
    private MapView mapViewToRefresh;

    public ExtendedMapTilesProvider(final Context aContext, ITileSource tileSource, MapView mapView) {
        this(new SimpleRegisterReceiver(aContext), new NetworkAvailabliltyCheck(aContext), tileSource, mapView);
    }

    public ExtendedMapTilesProvider(IRegisterReceiver pRegisterReceiver,INetworkAvailablityCheck pNetworkAvailablityCheck,ITileSource pTileSource, MapView mapView) {
        super(pTileSource, pRegisterReceiver);
        mapViewToRefresh = mapView;
        // Redraws the map view when the base provider reports completed tiles.
        setTileRequestCompleteHandler(new SimpleInvalidationHandler(mapView));

        // One TileWriter instance is shared by the ETag loader and the downloader, so both write
        // tiles through the same cache writer.
        TileWriter tileWriter = new TileWriter();
        eTagTileLoader = new TileLoaderByEtagComparor(tileWriter, pTileSource, new MapRefresherByETag());

        MapTileFilesystemProvider fileSystemProvider = new MapTileFilesystemProvider(pRegisterReceiver, pTileSource);
        // MapTileProviderArray tries its modules in list order, so the filesystem is checked
        // before any download.
        this.mTileProviderList.add(fileSystemProvider);

        MapTileDownloader downloaderProvider = new MapTileDownloader(pTileSource, tileWriter, pNetworkAvailablityCheck);
        this.mTileProviderList.add(downloaderProvider);
    }

    @Override
    public void mapTileRequestCompleted(final MapTileRequestState state, final Drawable aTile) {
        // The base class handles the tile first; the refetch is queued only after that.
        super.mapTileRequestCompleted(state, aTile);
        Log.d("atf", "map tile request complited, " + (aTile != null));
        if(aTile != null) {
            // Only tiles that actually arrived are queued for refetching.
            eTagTileLoader.scheduleLoading_Start(state);
        } else {
            eTagTileLoader.removeTileRequest(state);
        }
    }

    @Override
    public void mapTileRequestExpiredTile(MapTileRequestState state, Drawable aDrawable) {
        super.mapTileRequestExpiredTile(state, aDrawable);
        Log.v("atf", "map tile request expired, " + (aDrawable != null));
        eTagTileLoader.removeTileRequest(state);
    }

    @Override
    public void mapTileRequestFailed(MapTileRequestState state) {
        super.mapTileRequestFailed(state);
        Log.w("atf", "map tile request failed ");
        eTagTileLoader.removeTileRequest(state);
    }

    /**
     * putTileIntoCache replaces the memory-cached tile, and invalidate makes the view draw the new
     * one.
     */
    private class MapRefresherByETag implements TileLoaderByEtagComparor.MapRefresher {

        @Override
        public void doMapRefresh(MapTileRequestState targetUnit, Drawable tileData) {
            putTileIntoCache(targetUnit, tileData);
            mapViewToRefresh.invalidate();
        }
    }
}
