/*
 * A required single-choice spec for the offer type, titled from the OfferType string with URL id
 * offer_type, whose options are filled in from JSON afterwards.
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.content.res.Resources;

import md.simpals.md999.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSpecOfferType extends AdSpecSingleChoice{

    public AdSpecOfferType(Resources resourses){
        super("", null);
        setTitle_UrlId(resourses.getString(R.string.OfferType), "offer_type");
        isRequred = true;
    }

    /**
     * Reads only title and option_id, unlike createSingleChoiceOptions. The field is enabled
     * through setAvailableOptions when the array is non-empty.
     */
    public void setAvailableOptionsFromJsonArr(JSONArray optionsJsonArr){
        Option[] options = new Option[optionsJsonArr.length()];

        for (int i = 0; i < optionsJsonArr.length(); i++){
            JSONObject jsonObject = optionsJsonArr.optJSONObject(i);

            Option option = new Option();
            option.value = jsonObject.optString("title");
            option.id = jsonObject.optString("option_id");

            options[i] = option;
        }

        setAvailableOptions(options);
    }
}
