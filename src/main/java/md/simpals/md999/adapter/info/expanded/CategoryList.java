/*
 * Groups Feature items under a title together with ad request data, a favorite flag and a price,
 * all handed unchanged to the ExpandableGroup constructor.
 */
package md.simpals.md999.adapter.info.expanded;

import java.util.List;

import md.simpals.md999.model.ads.info.expanded.RequestInfoAd;
import md.simpals.md999.model.expandablerecycler.ExpandableGroup;
import md.simpals.md999.model.filters.Feature;

public class CategoryList extends ExpandableGroup<Feature> {

    public CategoryList(String title, RequestInfoAd infoAd, Boolean favorite, int price, List<Feature> items) {
        super(title, infoAd, favorite, price, items);
    }

}
