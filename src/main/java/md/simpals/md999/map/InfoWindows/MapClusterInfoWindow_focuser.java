/*
 * Shows the ads of one map cluster in a grid popup, but only at zoom level 19 or more; below that,
 * a tap centres and zooms the map instead. The first open has AdLoader request the cluster's ads,
 * parse the JSON into ItemData and set a new adapter on the grid. Closing saves that adapter and
 * the scroll position, and later opens restore them instead of requesting again.
 * BaseInfoWindow.open toggles, so opening an opened window closes it.
 */
package md.simpals.md999.map.InfoWindows;

import android.content.Context;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import md.simpals.library.Functions;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.md999.R;
import md.simpals.md999.adapter.AdListItemAdapter;
import md.simpals.md999.model.ItemData;
import md.simpals.md999.other.LinkHelper;
import md.simpals.library.Utils;
import md.simpals.md999.views.GridView_Items;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapClusterInfoWindow_focuser extends BaseInfoWindow {
    private static final String TAG = "MapClusterInfoWindow";
    Context context;
    private String clusterId;
    private String query;
    private String filter;
    private String[] mainPath;
    private AdLoader adLoader;

    private GridView_Items gridView;
    /**
     * First visible grid row saved on close; INVALID_POSITION means nothing was shown yet, which
     * makes onOpen load from the network.
     */
    private int savedFirstVisibleItemPosition;
    private ListAdapter savedGridViewAdapter;

    private static final float MAX_WIDTH_DP = 500f;
    private static final float MAX_HEIGHT_RATIO = .5f;

    public MapClusterInfoWindow_focuser(MapView mapView, String clusterId, String query, String[] mp, Context context, String filter) {
        super(R.layout.info_window, mapView);
        this.clusterId = clusterId;
        this.query = query;
        this.filter = filter;
        this.mainPath = mp;
        this.context = context;
        adLoader = new AdLoader();
        gridView = (GridView_Items) mView;
        gridView.changeViewType(2);
        savedFirstVisibleItemPosition = GridView.INVALID_POSITION;
    }

    @Override
    public void open(Object item, GeoPoint position, int offsetX, int offsetY) {
        // Below zoom 19 the tap only recentres on the cluster and zooms in one level; no window
        // opens and nothing is loaded.
        if(mMapView.getZoomLevel() < 19){
            mMapView.getController().animateTo(position);
            mMapView.getController().zoomIn();
        }else {
            gridView.setMaxWidth((int) Utils.getPixelsFromDp(MAX_WIDTH_DP, gridView.getContext()));
            // Limits are set before super.open so they follow the map's current height, e.g. a
            // 1600 px tall map caps the grid at 800 px.
            gridView.setMaxHeight((int) (mMapView.getHeight() * MAX_HEIGHT_RATIO));
            gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
            super.open(item, position, offsetX, offsetY);
        }
    }

    @Override
    public void onOpen(Object item) {
        // Both values are set only by onClose, so restoring needs an earlier close; the adapter is
        // reused as is, so the ads stay as first loaded.
        if (savedFirstVisibleItemPosition != GridView.INVALID_POSITION && savedGridViewAdapter != null) { //was loaded before
            gridView.setAdapter(savedGridViewAdapter);
            gridView.setSelection(savedFirstVisibleItemPosition);
        } else {
            adLoader.loadAndShow();
        }
    }

    @Override
    public void onClose() {
        savedFirstVisibleItemPosition = gridView.getFirstVisiblePosition();
        savedGridViewAdapter = gridView.getAdapter();
    }

    /**
     * Loads the cluster's ads in the background and shows them in the grid.
     */
    private class AdLoader extends BasicInfoLoader {
        private ArrayList<ItemData> loadedAdData;

        private void loadContent(String mapClusterId, String query) {
            // Requests page 1 of the cluster's details, with the filter string appended unchanged
            // to the built link.
            final String url = LinkHelper.get_LinkForMapClusterDetails(mainPath, query, mapClusterId, 1) + filter;
            String result = null;
            try {
                result = Functions.sendRequest(url, "GET", 60_000, null);
            } catch (Exception e) {
                Log.e(TAG, "Cluster ads request failed", e);
            }
            // On a failed request loadedAdData keeps its earlier value, null on a first load, so
            // showAds then sets no adapter.
            if (result == null) return;
            //------------------------------------------ PARSE JSON ------------------------------------------

            try {
                //retrieve JSON array + parse individual JSON array elements
                String item_title, item_price, item_date, item_body, img_link, item_type;
                int item_id;

                JSONObject all_ad = new JSONObject(result);
                JSONArray arr = all_ad.getJSONArray("ads");

                if (arr != null) {
                    // The list is created before the loop, so a parse error partway through leaves
                    // the ads read so far for showAds.
                    loadedAdData = new ArrayList<>();

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);

                        img_link = jsonObject.optString("image");
                        // An empty image string becomes null so ItemData gets no link.
                        if (img_link.equals("")) img_link = null;

                        item_title = jsonObject.getString("title").trim();
                        item_id = jsonObject.getInt("ad_id");

                        item_price = null;
                        try {
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##0");

                            // -121 marks a missing price: it and 0 leave item_price null, -1 shows
                            // the custom price text, any other value is formatted, e.g. 1500 with
                            // currency usd becomes "1 500 $" when the default locale groups with
                            // commas.
                            int temp = jsonObject.optInt("price", -121);
                            String item_price_unit;
                            try {
                                // A missing currency becomes "error", which the replace chain
                                // below removes, so the number shows with no unit.
                                item_price_unit = jsonObject.getString("currency");
                            } catch (JSONException e) {
                                item_price_unit = "error";
                            }

                            if (temp != 0 && temp != -1 && temp != -121) { //if not default
                                item_price = decimalFormat.format(temp).replace(',', ' ') +
                                        item_price_unit.replace("eur", " €").replace("usd", " $").replace("mdl", " L")
                                                .replace("error", "");
                            } else if (temp == -1) {
                                item_price = context.getString(R.string.custom_price);
                            }
                        } catch (NullPointerException e) {
                            item_price = null;
                        }

                        Date temp_curr = Functions.getZeroTimeDate(new Date());
                        // The timestamp is in seconds; ads whose reseted day is today or later get
                        // date style 3, older ones style 2, comparing with the time of day zeroed.
                        Date temp_post = new Date(jsonObject.getLong("reseted") * 1_000L);
                        if (Functions.getZeroTimeDate(temp_post).compareTo(temp_curr) >= 0)
                            item_date = Functions.formatDate(temp_post, 3);
                        else
                            item_date = Functions.formatDate(temp_post, 2);

                        item_body = jsonObject.optString("body");

                        item_type = jsonObject.optString("type", "standard");

                        ItemData itemData = new ItemData(item_id, item_title, item_price, item_date, item_body, item_type, img_link, null);
                        loadedAdData.add(itemData);
                    }
                }
            } catch (Exception e) {
            }
        }

        private void showAds() {
            if (loadedAdData != null) {
                @SuppressWarnings("unchecked")
                AdListItemAdapter<ItemData> adapter = new AdListItemAdapter(gridView, false);
                adapter.addAll(loadedAdData);
                gridView.setAdapter(adapter);
            }
        }

        @Override
        protected void doLoading() {
            loadContent(clusterId, query);
        }

        @Override
        protected void doShowing() {
            // Reads the list that doLoading filled; the flag comes from BaseInfoWindow, so a
            // window closed during the request shows nothing.
            if (isWindowOpened()) { //prevents showing if user closed Window meanwhile
                showAds();
            }
        }
    }
}
