/*
 * Represents an always-required, always-enabled category field, titled from a string resource,
 * with the id "category_url". Clicking it starts no edit in this class.
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.content.res.Resources;
import android.view.View;

import md.simpals.md999.R;

/**
 * The required category field of an ad.
 */
public class AdSpecCategory extends AdSpecSingleChoice{

    public AdSpecCategory(Resources resources){
        super("", null);

        String title=resources.getString(R.string.Category);
        setTitle_UrlId(title,"category_url");

        isRequred=true;
        isEnabled=true;
    }

    @Override
    protected void onEditStart(View adSpecView){

    }
}
