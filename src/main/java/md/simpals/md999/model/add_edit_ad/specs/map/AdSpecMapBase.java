/*
 * Base for specs whose value is picked on a map in another activity. Each instance keeps the host
 * fragment, which starts the chooser activity; the host must forward onActivityResult so the
 * subclass can store the pick. The title is always the localized "on map" string, and the row
 * shows a title plus a status text. createJsObjectFromGeoPoint turns a point into a {"lat","lng"}
 * object for request parameters.
 */
package md.simpals.md999.model.add_edit_ad.specs.map;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import md.simpals.library.Utils;
import md.simpals.md999.R;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

abstract public class AdSpecMapBase<MapObject> extends AdSpecBase<MapObject>
{



    protected static final String KEY_LATITUDE = "lat";
    protected static final String KEY_LONGITUDE = "lng";


    protected Fragment fragment;

    public AdSpecMapBase(String urlId, Fragment fragment)
    {
        // The no-argument super constructor runs implicitly here, so only init sets the fragment
        // and title.
        init(urlId, fragment);
    }

    public AdSpecMapBase(JSONObject jsonObject, String urlId, Fragment fragment)
    {
        super(jsonObject, urlId);
        init(getUrl_id(), fragment);
    }

    private void init(String urlId, Fragment fragment)
    {
        this.fragment = fragment;
        // Any title from the JSON is replaced by the localized string. The fragment must be
        // attached, because getString needs its context.
        setTitle_UrlId(fragment.getString(R.string.OnMap), urlId);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View ll = inflater.inflate(R.layout.view_layout_addad_control, container, false);
        TextView txv_title = ll.findViewById(R.id.text_title);
        txv_title.setText(getTitle());
        return ll;
    }


    @Override
    protected void updateView(View parentView, CharSequence error_message)
    {
        // The status shows only whether something is chosen, never the coordinates; error_message
        // is not used.
        TextView txv_info = parentView.findViewById(R.id.text_info);
        if (getSelectedValue() != null)
            txv_info.setText(fragment.getString(R.string.chosed));
        else
            txv_info.setText("");

    }


    /**
     * Builds, for example, {"lat":47.0,"lng":28.8} from a point at latitude 47.0 and longitude
     * 28.8.
     */
    protected JSONObject createJsObjectFromGeoPoint(GeoPoint geoPoint)
    {
        JSONObject jsonChoosedLocation = new JSONObject();
        try
        {
            jsonChoosedLocation.put(KEY_LATITUDE, geoPoint.getLatitude());
            jsonChoosedLocation.put(KEY_LONGITUDE, geoPoint.getLongitude());
        }
        catch (JSONException e)
        {
            // The checked JSONException is rethrown as whatever Utils.createError builds, so
            // callers need no try block.
            throw Utils.createError(e);
        }
        return jsonChoosedLocation;
    }


    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}
