/*
 * Shows a single ad in a grid popup for a map marker that is not a cluster. Each onOpen sizes the
 * grid and has AdLoader request the ad by id and language, parse its JSON into one ItemData and
 * set it on the grid through a new adapter. Nothing is kept on close, so every open requests
 * again. Opening and closing are toggled by the inherited BaseInfoWindow.open.
 */
package md.simpals.md999.map.InfoWindows;

import android.content.Context;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import md.simpals.library.Functions;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.md999.R;
import md.simpals.md999.adapter.AdListItemAdapter;
import md.simpals.md999.model.ItemData;
import md.simpals.md999.other.JsonUtils.JsonHelper;
import md.simpals.md999.other.LinkHelper;
import md.simpals.library.Utils;
import md.simpals.md999.views.GridView_Items;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.views.MapView;

/**
 * not cluster marker
 */
public class MapMarkerInfoWindow extends BaseInfoWindow {
    private static final String TAG = "MapPointInfoWindow";
    Context context;
    private int adId;
    private String languageCode;
    private AdLoader adLoader;

    private GridView_Items gridView;

    private static final float MAX_WIDTH_DP = 500f;

    public MapMarkerInfoWindow(MapView mapView, int adId, String languageCode, Context context) {
        super(R.layout.info_window, mapView);
        this.adId = adId;
        this.languageCode = languageCode;
        this.context = context;
        adLoader = new AdLoader();
        gridView = (GridView_Items) mView;
        gridView.changeViewType(2);
    }

    @Override
    public void onOpen(Object item) {
        // Width is capped at 500 dp converted to pixels; height is not limited here.
        gridView.setMaxWidth((int) Utils.getPixelsFromDp(MAX_WIDTH_DP, gridView.getContext()));
        gridView.setVerticalFadingEdgeEnabled(false);
        adLoader.loadAndShow();
    }

    /**
     * Left empty: with nothing saved, every onOpen loads the ad from the network again.
     */
    @Override
    public void onClose() {
    }

    /**
     * Loads the ad in the background and shows it in the grid.
     */
    private class AdLoader extends BasicInfoLoader {
        private ArrayList<ItemData> loadedAdData;

        private void loadContent(int adId, String languageCode) {
            final String url = LinkHelper.getAddUrl(adId, languageCode, null);

            String result = null;
            try {
                result = Functions.sendRequest(url, "GET", 60_000, null);
            } catch (Exception e) {
                Log.e(TAG, "Ad request failed: " + url, e);
            }
            // A failed request leaves loadedAdData as it was after any earlier open, so showAds
            // shows that earlier result or nothing.
            if (result == null) return;
            //------------------------------------------ PARSE JSON ------------------------------------------

            try {
                String item_title, item_price, item_date, item_body, img_link = null, item_type;

                JSONObject all_ad = new JSONObject(result);
                JSONObject jsonObject = all_ad.getJSONObject("ad");

                // Seconds are turned into milliseconds; an ad whose reseted day is today or later
                // gets date style 3, older ones style 2.
                Date temp_post = new Date(jsonObject.getLong("reseted") * 1_000L);
                Date temp_curr = Functions.getZeroTimeDate(new Date());
                if (Functions.getZeroTimeDate(temp_post).compareTo(temp_curr) >= 0)
                    item_date = Functions.formatDate(temp_post, 3);
                else
                    item_date = Functions.formatDate(temp_post, 2);

                // The title is an object keyed by language code, so a title lacking languageCode
                // throws and loadedAdData is not replaced.
                item_title = jsonObject.getJSONObject("title").getString(languageCode);

                DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##0");
                JSONObject priceObj = jsonObject.optJSONObject("price");
                if (priceObj != null) {
                    // A missing value reads as 0 and leaves item_price null, -1 shows the custom
                    // price text and a positive value is formatted, e.g. 25000 with unit eur
                    // becomes "25 000 €" when the default locale groups with commas.
                    int temp = priceObj.optInt("value");
                    String item_price_unit;
                    try {
                        // A missing unit becomes "error", which the replace chain removes, leaving
                        // the bare number.
                        item_price_unit = priceObj.getString("unit");
                    } catch (JSONException e) {
                        item_price_unit = "error";
                    }

                    if (temp > 0 && temp != -1) {
                        item_price = decimalFormat.format(temp).replace(',', ' ') +
                                item_price_unit.replace("eur", " €").replace("usd", " $").replace("mdl", " L")
                                        .replace("error", "");
                    } else if (temp == -1) {
                        item_price = context.getString(R.string.custom_price);
                    } else {
                        item_price = null;
                    }
                } else {
                    item_price = null;
                }

                item_body = JsonHelper.getJsonSubValue(jsonObject, "body");

                // Only the first image is used; an empty first entry keeps img_link null.
                JSONArray img_list = JsonHelper.getJsonSubValueArr(jsonObject, "images");
                if (img_list != null && img_list.length() > 0) {
                    String img = img_list.optString(0); //get 1st image
                    if (!img.equals("")) img_link = img;
                }

                item_type = jsonObject.optString("type", "standard");

                // The id passed in, not one read from the response, identifies the item.
                ItemData itemData = new ItemData(adId, item_title, item_price, item_date, item_body, item_type, img_link, null);

                // The list is replaced only after the whole ad parsed, so any parse error keeps
                // the earlier list.
                loadedAdData = new ArrayList<>();
                loadedAdData.add(itemData);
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
            loadContent(adId, languageCode);
        }

        @Override
        protected void doShowing() {
            // The inherited open flag stops a window closed during the request from filling its
            // grid.
            if (isWindowOpened()) { //prevents showing if user closed Window meanwhile
                showAds();
            }
        }
    }
}
