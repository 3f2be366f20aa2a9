package md.simpals.md999.model.expandablerecycler;

import java.util.List;

import md.simpals.md999.model.ads.info.expanded.RequestInfoAd;
import md.simpals.md999.model.ads.myAds.Booster;

/**
 * One entry of the ad page's expandable list. With items it is a titled group whose items are its
 * child rows (collapsable groups fold on a tap, the others stay open); without items it is a
 * single row: kind 1 with allObject is the ad's header, kind 199 the action row, any other kind
 * with allObject the boosters of allObject.
 */
public class ExpandableGroup<T> {

    private String title;
    private RequestInfoAd allObject;
    private Boolean collapsable;
    private int kind;
    private List<T> items;

    public ExpandableGroup(String title, RequestInfoAd allObject, Boolean collapsable, int kind, List<T> items) {
        this.title = title;
        this.allObject = allObject;
        this.collapsable = collapsable;
        this.kind = kind;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public RequestInfoAd getAllObject() {
        return allObject;
    }

    /**
     * Only TRUE makes the group collapsable; null counts as false.
     */
    public boolean isCollapsable() {
        return Boolean.TRUE.equals(collapsable);
    }

    public int getKind() {
        return kind;
    }

    public List<T> getItems() {
        return items;
    }

    public List<Booster> getBoosteList() {
        return allObject.getBoosters();
    }
}
