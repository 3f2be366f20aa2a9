/*
 * Maps one selectable option from Gson JSON, with its name, title, id, state, tree level and
 * children, and adds or removes selections in the shared StringUtil.datafragment lists. The
 * getters there return the live lists, so these methods edit the shared selection in place. Each
 * method works on the Item passed in, not on this instance. The remove methods call equals on that
 * item's id, so it must not be null.
 */
package md.simpals.md999.model.filters;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import md.simpals.md999.other.StringUtil;

public class Item {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("has_children")
    @Expose
    private Boolean hasChildren;
    @SerializedName("region_codes")
    @Expose
    private List<String> regionCodes = new ArrayList<String>();
    @SerializedName("collapsed")
    @Expose
    private Boolean collapsed;
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("children")
    @Expose
    private List<Child> children = new ArrayList<Child>();
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tree_level")
    @Expose
    private Integer treeLevel;

    /**
     *
     * @return
     * The treeLevel
     */
    public Integer getTreeLevel() {
        return treeLevel;
    }

    /**
     *
     * @param treeLevel
     * The tree_level
     */
    public void setTreeLevel(Integer treeLevel) {
        this.treeLevel = treeLevel;
    }


    /**
     *
     * @return
     * The children
     */
    public List<Child> getChildren() {
        return children;
    }

    /**
     *
     * @param children
     * The children
     */
    public void setChildren(List<Child> children) {
        this.children = children;
    }


    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The hasChildren
     */
    public Boolean getHasChildren() {
        return hasChildren;
    }

    /**
     *
     * @param hasChildren
     * The has_children
     */
    public void setHasChildren(Boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     *
     * @return
     * The regionCodes
     */
    public List<String> getRegionCodes() {
        return regionCodes;
    }

    /**
     *
     * @param regionCodes
     * The region_codes
     */
    public void setRegionCodes(List<String> regionCodes) {
        this.regionCodes = regionCodes;
    }

    /**
     *
     * @return
     * The collapsed
     */
    public Boolean getCollapsed() {
        return collapsed;
    }

    /**
     *
     * @param collapsed
     * The collapsed
     */
    public void setCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     *
     * @return
     * The order
     */
    public Integer getOrder() {
        return order;
    }

    /**
     *
     * @param order
     * The order
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     *
     * @return
     * The state
     */
    public String getState() {
        return state;
    }

    /**
     *
     * @param state
     * The state
     */
    public void setState(String state) {
        this.state = state;
    }





    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Removes at most one filter option and one feature: the first whose id and name both match. A
     * duplicate selection stays in the list. Breaking right after list.remove(k) also keeps the
     * index loop from stepping past a shifted element.
     */
    public void removeOption(Item item){

        List<FilterOption> list = StringUtil.datafragment.getFilterOptions();
        for(int k = 0; k< list.size(); k++){

            if(item.getId().equals(list.get(k).getId()) && item.getName().equals(list.get(k).getName())){

                list.remove(k);
                break;
            }

        }


        // The features list is walked with an Iterator, so iterator.remove deletes the match
        // without disturbing the loop.
        Iterator<Feature> iterator = StringUtil.datafragment.getFeaturesList().iterator();

        while (iterator.hasNext()) {
            Feature f = iterator.next();
            if(item.getId().equals(f.getId()) && item.getName().equals(f.getName())){
                iterator.remove();
                break;
            }

        }


    }

    /**
     * Removes the first filter option whose id, or whose parent id, equals the item's id. With
     * several children under one parent, only the first match goes per call. Features are then
     * matched on id and name, as in removeOption.
     */
    public void removeParentOption(Item item){


        Iterator<FilterOption> iteratorParent = StringUtil.datafragment.getFilterOptions().iterator();

        while (iteratorParent.hasNext()) {

            FilterOption filterOption = iteratorParent.next();
            if(item.getId().equals(filterOption.getId()) || item.getId().equals(filterOption.getIdParrents())){
                iteratorParent.remove();
                break;
            }

        }


        Iterator<Feature> iterator = StringUtil.datafragment.getFeaturesList().iterator();

        while (iterator.hasNext()) {
            Feature f = iterator.next();
            if(item.getId().equals(f.getId()) && item.getName().equals(f.getName())){
                iterator.remove();
                break;
            }

        }



    }

    /**
     * Appends a new filter option copied from the item's name, title and id. The parent id and
     * name are set only when idParrents is non-empty, and idParrents must not be null. Only the
     * options list changes; no Feature is added.
     */
    public void addOption(Item i , String idParrents, String nameParrents) {
        FilterOption f = new FilterOption();

        f.setName(i.getName());
        f.setTitle(i.getTitle());
        f.setId(i.getId());
        if (!idParrents.equals("")) {
            f.setIdParrents("" + idParrents);
            f.setNameParent(nameParrents);
        }

        StringUtil.datafragment.getFilterOptions().add(f);

        Log.d("add item  ", " name"+f.getName());
    }
}
