/*
 * Holds one map point chosen in ActivityLocationChooser. The JSON constructor restores a saved
 * point from "user_value". onEditStart opens the chooser with request code 6 and the current
 * point. onActivityResult stores the returned point, or clears it on cancel, and refreshes the
 * row. When sending, the point is one parameter whose value is the JSON text of {"lat","lng"}.
 */
package md.simpals.md999.model.add_edit_ad.specs.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.map.activity.ActivityLocationChooser;

import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class AdSpecMapLocation extends AdSpecMapBase<GeoPoint>
{

    private final static int REQUEST_CODE_LOCATIONCHOOSER = 6;


    public AdSpecMapLocation(String urlId, Fragment fragment)
    {
        super(urlId, fragment);
    }

    public AdSpecMapLocation(JSONObject jsonObject, String urlId, Fragment fragment)
    {
        super(jsonObject, urlId, fragment);
        JSONObject savedValuesObj = jsonObject.optJSONObject("user_value");
        if (savedValuesObj != null)
        {
            // -1 marks a missing coordinate: for {"lat":47.0} with no "lon", longitude is -1 and
            // no point is restored. Both keys must be present.
            double latitude = savedValuesObj.optDouble("lat", -1);
            double longitude = savedValuesObj.optDouble("lon", -1);
            if (latitude != -1 && longitude != -1)
            {
                GeoPoint geoPoint = new GeoPoint(latitude, longitude);
                setSelectedValue(geoPoint);
            }
        }
    }


    @Override
    protected void onEditStart(View main_view)
    {
        Intent intent = new Intent(fragment.getContext(), ActivityLocationChooser.class);
        if (getSelectedValue() != null)
            intent.putExtra("ChoosedLocation", (Parcelable) getSelectedValue());
        // Starting from the fragment routes the result to the fragment, which must pass it on to
        // onActivityResult here.
        fragment.startActivityForResult(intent, REQUEST_CODE_LOCATIONCHOOSER);
    }


    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> urlParamValueList)
    {
        GeoPoint currentGeoPoint = getSelectedValue();
        if (currentGeoPoint != null)
        {
            JSONObject js = createJsObjectFromGeoPoint(currentGeoPoint);
            // The value is JSON text, e.g. {"lat":47.0,"lng":28.8}, under the url id.
            urlParamValueList.add(new InternetRequestSender.Param_Value(getUrl_id(), js.toString()));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with any other request code are ignored, so results meant for other specs leave
        // this one untouched.
        if (requestCode == REQUEST_CODE_LOCATIONCHOOSER)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                GeoPoint chosedLocation = data.getParcelableExtra("ChoosedLocation");
                setSelectedValue(chosedLocation);
            }
            else if (resultCode == Activity.RESULT_CANCELED)
                setSelectedValue(null);
            updateView();
        }
    }

}
