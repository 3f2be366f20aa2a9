/*
 * A category spec titled Subcategory with URL id subcategory_url, which also derives the parent
 * category parameter from the selected option's id.
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.content.res.Resources;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.R;

public class AdSpecSubcategory extends AdSpecCategory {

    public AdSpecSubcategory(Resources resources){
        super(resources);
        setTitle_UrlId(resources.getString(R.string.Subcategory), "subcategory_url");
    }

    /**
     * Requires a selected option. Its id is split on "/" and the first part becomes category_url,
     * so "cars/used" gives "cars"; an id without "/" is used whole.
     */
    public InternetRequestSender.Param_Value getCategoryUrlParam_Value(){
        AdSpecSingleChoice.Option option = getSelectedValue();
        String[] subcategoryIdParts = option.id.split("/");

        InternetRequestSender.Param_Value param_value = new InternetRequestSender.Param_Value(
                "category_url",
                subcategoryIdParts[0]);
        return param_value;
    }

}
