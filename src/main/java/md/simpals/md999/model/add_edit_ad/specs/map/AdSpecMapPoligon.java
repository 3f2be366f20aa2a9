/*
 * Holds a polygon, a list of map points, drawn in ActivityPolygonChooser. The JSON constructor
 * restores points from "user_value"."coordinates" as [lng, lat] pairs. onEditStart opens the
 * chooser with request code 7 and the current list. onActivityResult replaces the list, or clears
 * it on cancel. When sending, the whole list is one parameter: a JSON array of {"lat","lng"}
 * objects.
 */
package md.simpals.md999.model.add_edit_ad.specs.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.map.activity.ActivityPolygonChooser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class AdSpecMapPoligon extends AdSpecMapBase<ArrayList<GeoPoint>>
{


    private final static int REQUEST_CODE_POLYGONCHOOSER = 7;

    private static final String TAG = "AdSpecMapPoligon";

    public AdSpecMapPoligon(String urlId, Fragment fragment)
    {
        super(urlId, fragment);
    }


    public AdSpecMapPoligon(JSONObject jsonObject, String urlId, Fragment fragment)
    {
        super(jsonObject, urlId, fragment);
        ArrayList<GeoPoint> selectedPoint = new ArrayList<>();
        // The restore is all or nothing: a missing key or a bad point anywhere ends in the catch,
        // and nothing is selected.
        try
        {
            JSONObject savedValuesObj = jsonObject.getJSONObject("user_value");
            JSONArray jsonArr = savedValuesObj.getJSONArray("coordinates");
            JSONArray jsonPoint;
            for (int i = 0; i < jsonArr.length(); i++)
            {
                // points are stored as [lng, lat]
                jsonPoint = jsonArr.getJSONArray(i);
                double lng = jsonPoint.getDouble(0);
                double lat = jsonPoint.getDouble(1);
                // Pairs are swapped on read, so [28.8, 47.0] becomes GeoPoint(lat 47.0, lng 28.8).
                GeoPoint point = new GeoPoint(lat, lng);
                selectedPoint.add(point);
            }
        }
        catch (Throwable ignore)
        {
            selectedPoint = null;
        }
        // An empty "coordinates" array still selects an empty, non-null list.
        if (selectedPoint != null)
            setSelectedValue(selectedPoint);

    }


    @Override
    protected void onEditStart(View main_view)
    {
        Intent intent = new Intent(fragment.getContext(), ActivityPolygonChooser.class);
        if (getSelectedValue() != null)
            intent.putExtra("ChoosedPoligon", getSelectedValue());
        fragment.startActivityForResult(intent, REQUEST_CODE_POLYGONCHOOSER);
    }


    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> urlParamValueList)
    {
        ArrayList<GeoPoint> currentGeoPoints = getSelectedValue();
        if (currentGeoPoints != null)
        {
            // Written as objects, e.g. [{"lat":47.0,"lng":28.8}], not as the [lng, lat] pairs read
            // on restore. An empty list is still sent as "[]".
            JSONArray jsonPointsArr = new JSONArray();
            for (GeoPoint p : currentGeoPoints)
            {
                JSONObject js = createJsObjectFromGeoPoint(p);
                jsonPointsArr.put(js);
            }
            urlParamValueList.add(new InternetRequestSender.Param_Value(getUrl_id(), jsonPointsArr.toString()));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Other request codes are ignored, so the forwarded results of other specs pass through
        // untouched.
        if (requestCode == REQUEST_CODE_POLYGONCHOOSER)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                ArrayList<GeoPoint> chosedPoligon = data.getParcelableArrayListExtra("ChoosedPoligon");
                setSelectedValue(chosedPoligon);
            }
            else if (resultCode == Activity.RESULT_CANCELED)
                setSelectedValue(null);
            updateView();
        }
    }


}
