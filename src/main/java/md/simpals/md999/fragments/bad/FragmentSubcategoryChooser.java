/*
 * Handles the choice of a subcategory for a new ad, then opens the ad editor. A selection triggers
 * a category request in the activity's language. On HTTP 200 the category whose URL matches the
 * first path segment of the choice goes into categoryAdSpec, and FragmentAddEditAd gets both
 * specs. setCategoryAdSpec must run before any selection, because the response handling reads
 * categoryAdSpec.
 */
package md.simpals.md999.fragments.bad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentAddEditAd;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecCategory;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecSingleChoice;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecSubcategory;
import md.simpals.md999.model.categorys.Category;
import md.simpals.md999.model.categorys.RequestCategory;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// subcategory must be given to FragmentAddEditAd in the end
public class FragmentSubcategoryChooser extends FragmentSubcategories {

    private AdSpecCategory categoryAdSpec;
    public FragmentSubcategoryChooser()
    {
        hideSubcategoriesWithFilter = true;
        subcategoryItemSelectListener = new ItemSelectListener();
    }
    @Override
    public void onResume() {
        super.onResume();
        activity.getSupportActionBar().setTitle(R.string.ChooseSubcategory);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn1);
    }

    public void setCategoryAdSpec(AdSpecCategory categoryAdSpec)
    {
        // The spec's selected value is cast to a single-choice option, so a spec holding anything
        // else throws ClassCastException here. The option's id becomes the first argument to the
        // inherited setParameters.
        super.setParameters(((AdSpecSingleChoice.Option)categoryAdSpec.getSelectedValue()).id, "");
        this.categoryAdSpec = categoryAdSpec;
    }

    private void getCategory(String lang , ItemData itemData){
        Map<String, String> map = new HashMap<>();
        map.put("lang",lang );
        Call<RequestCategory> category = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getCategory("categories", map);
        category.enqueue(new Callback<RequestCategory>() {
            @Override
            public void onResponse(Call<RequestCategory> call, Response<RequestCategory> response) {

                RequestCategory categ = response.body();
                // Only a 200 response is processed. A 403 while attached logs the user out through
                // the host activity. Any other code, like a failure reaching onFailure, leaves the
                // screen unchanged.
                if (response.code() == 200) {
                    procesDataData(categ, itemData);
                }
                else if (response.code() == 403 && isAdded()) {
                    ((Activity_Md999) getActivity()).onLogAutUser(true);
                }

            }
            @Override
            public void onFailure(Call<RequestCategory> call, Throwable t) {

            }
        });
    }
    private class ItemSelectListener implements SubcategoryItemSelectListener
    {
        @Override
        public void onItemSelected(ItemData itemData, String notUsed) {
            getCategory(activity.languageCode,itemData);
        }
    }

    void procesDataData(RequestCategory categ, ItemData itemData) {
        try {
            if (isAdded()) {

                // Example: a subcategory path "transport/cars" is cut to "transport", which
                // getTitle compares with each category URL.
                String current = getCutCategory(itemData.subCategoryPath);
                getTitle(categ.getCategories(), current);

                // open the ad editor with the chosen category and subcategory
                AdSpecSubcategory subcategoryAdSpec = new AdSpecSubcategory(getResources());

                AdSpecSingleChoice.Option option = new AdSpecSingleChoice.Option();
                option.id = itemData.subCategoryPath;
                option.value = itemData.title;
                subcategoryAdSpec.setSelectedValue(option);

                FragmentAddEditAd FragmentAddEditAd = new FragmentAddEditAd();
                FragmentAddEditAd.setAMainAdSpec(categoryAdSpec);
                FragmentAddEditAd.setAMainAdSpec(subcategoryAdSpec);

                changeNestedFragment(FragmentAddEditAd);

            }
        } catch (
                IllegalStateException e) {

        }
    }
    /**
     * Unlike MyFragment's version, this commits with state loss allowed. The call comes from a
     * network callback that may arrive after the state was saved, and at that point commit() would
     * throw IllegalStateException.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Scans every category without stopping, so with duplicate URLs the last match wins. When
     * nothing matches, categoryAdSpec keeps the value it already had.
     */
    void getTitle(List<Category> categories, String path) {

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getUrl().equals(path)) {
                AdSpecSingleChoice.Option option = new AdSpecSingleChoice.Option();
                option.id = categories.get(i).getUrl();
                option.value = categories.get(i).getTitle();
                categoryAdSpec.setSelectedValue(option);
            }
        }

    }

    /**
     * Returns the text before the first slash, or the whole string when it has none.
     */
    String getCutCategory(String name) {
        return name.split("/")[0];
    }

    /**
     * Returns the text between the first and second "=", so "a=b" gives "b". A name without "="
     * throws ArrayIndexOutOfBoundsException.
     */
    String getDivideUrl(String name) {
        return name.split("=")[1];
    }
}
