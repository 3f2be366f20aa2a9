/*
 * Extends the category list so that picking an item starts the next step. The chosen item's url_id
 * and title become a single-choice option. That option is set as the selected value of a fresh
 * AdSpecCategory, which is handed to a new FragmentSubcategoryChooser shown in R.id.container.
 */
package md.simpals.md999.fragments.bad;

import androidx.fragment.app.FragmentTransaction;

import md.simpals.md999.R;
import md.simpals.md999.fragments.FragmentCategories;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecCategory;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecSingleChoice;

/**
 * Step 1 of a new ad: the main categories; a pick opens FragmentSubcategoryChooser with the chosen
 * category as the ad's category spec.
 */
public class FragmentCategoryChooser extends FragmentCategories {

    public FragmentCategoryChooser() {
    }

    @Override
    protected void doItemSelectionAction(ItemData itemData) {
        // Once detached, getResources and getFragmentManager cannot be used, so a late selection
        // is dropped.
        if (!isAdded()) {
            return;
        }
        AdSpecCategory categoryAdSpec = new AdSpecCategory(getResources());
        AdSpecSingleChoice.Option option = new AdSpecSingleChoice.Option();
        // The option's id is the item's url_id and its value the visible title.
        option.id = itemData.url_id;
        option.value = itemData.title;
        categoryAdSpec.setSelectedValue(option);

        FragmentSubcategoryChooser fragment = new FragmentSubcategoryChooser();
        fragment.setCategoryAdSpec(categoryAdSpec);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The unnamed back-stack entry lets back return to this list; a pop by name cannot single
        // it out.
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }
}
