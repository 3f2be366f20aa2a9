/*
 * A node in a tree of search filters, built either from a server JSON object or directly from
 * values. Each node links to its parent and, when it can hold children, owns a child list. The
 * type decides how the node becomes URL query parameters. OPTIONS and FEATURES give name=id, while
 * RANGE gives name_from, name_to and, when a unit is chosen, name_unit. sameAs compares type, own
 * id and parent id, and the selection code uses it as its identity test instead of object
 * equality.
 */
package md.simpals.md999.other.filterUtils;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender.Param_Value;
import md.simpals.library.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Filter {
    private static final String PARAM_SUFIX_FROM = "_from";
    private static final String PARAM_SUFIX_TO = "_to";
    private static final String PARAM_SUFIX_UNIT = "_unit";

    public enum Type{OPTIONS, FEATURES, RANGE}

    public String name;
    public String title;
    public int id;
    public Type type;
    public Filter parent;
    public ArrayList<Filter> children;
    public boolean isSelected;
    public int minValue = 0;
    public int maxValue = 0;
    /**
     * Unit names from the JSON "units" array; unitTypeIndex indexes into it, and -1 means no unit
     * is chosen.
     */
    public String[] avilableUnitTypes;
    public int unitTypeIndex = -1;

    /**
     * The children list is non-null exactly when hasChildren is true, and hasChildren() relies on
     * that. A non-empty title has its first letter capitalised.
     */
    private void set(String name, String title, int id, Filter parent, boolean hasChildren, Type type){
        this.name = name;

        if(title != null && title.length() > 0)
            this.title = Utils.capitalizeFirstLetter(title);
        else
            this.title = title;

        this.id = id;
        this.parent = parent;
        this.type = type;

        if(hasChildren)
            this.children = new ArrayList<>();
        else
            this.children = null;
    }

    /**
     * parent must be non-null because its type is read below. That means the later null checks
     * effectively test whether the parent is the root.
     */
    public Filter(JSONObject filterJSONObject, Filter parent){
        String filterName = filterJSONObject.optString("name");
        String filterTitle = filterJSONObject.optString("title");
        int filterId = filterJSONObject.optInt("id");
        Type filterType;
        // A missing "type" in the JSON makes this node inherit its parent's type.
        filterType = FilterHelper.getFilterType(filterJSONObject, parent.type);

        switch(filterType){
            case RANGE:

                JSONArray avilableUnitTypes = filterJSONObject.optJSONArray("units");

                if(avilableUnitTypes!= null) {
                    this.avilableUnitTypes = new String[avilableUnitTypes.length()];
                    for (int i = 0; i < this.avilableUnitTypes.length; i++) {
                        this.avilableUnitTypes[i] = avilableUnitTypes.optString(i);
                    }
                }

                set(filterName, filterTitle, filterId, parent, false, filterType);
                break;
            case FEATURES:
                boolean hasChildren;
                // A FEATURES node directly under the root may hold children; deeper FEATURES nodes
                // are always leaves.
                if(parent == null || parent.parent == null)
                    hasChildren = true;
                else
                    hasChildren = false;

                set(filterName, filterTitle, filterId, parent, hasChildren, filterType);
                break;
            case OPTIONS:
                if(parent == null || parent.parent == null) {
                    hasChildren = true;
                }
                else {
                    // Deeper OPTIONS nodes hold children only if the JSON sets "has_children".
                    hasChildren = filterJSONObject.optBoolean("has_children", false);
                }
                set(filterName, filterTitle, filterId, parent, hasChildren, filterType);
                break;
            default:
                set(filterName, filterTitle, filterId, parent, false, filterType);
                break;
        }
    }

    public Filter(String name, String title, int id, Filter parent, boolean hasChildren, Type type){
        set(name, title, id, parent, hasChildren, type);
    }

    public boolean hasChildren(){
        return children != null;
    }

    public String getLinkParamsAsPartOfURL(){
        String params;

        if(type != Type.RANGE) {
            Param_Value filterParam = new Param_Value(name, "" + id);
            params = filterParam.getAsPartOfURL();
        }else {
            Param_Value fromPar = new Param_Value(name + PARAM_SUFIX_FROM, "" + minValue);
            // A maxValue of 0 sends an empty _to value. For example, name "price" with min 100 and
            // max 0 gives price_from=100 and an empty price_to.
            Param_Value toPar = maxValue != 0 ? new Param_Value(name + PARAM_SUFIX_TO, "" + maxValue) : new Param_Value(name + PARAM_SUFIX_TO, "");

            // Any index above -1 must be valid for avilableUnitTypes.
            if(unitTypeIndex > -1) {
                Param_Value unitPar = new Param_Value(name + PARAM_SUFIX_UNIT, avilableUnitTypes[unitTypeIndex]);
                params = fromPar.getAsPartOfURL() + "&" + toPar.getAsPartOfURL() + "&" + unitPar.getAsPartOfURL();
            }
            else
                params = fromPar.getAsPartOfURL() + "&" + toPar.getAsPartOfURL();
        }

        return params;
    }

    /**
     * Only the immediate parent's id is compared, so two nodes under different grandparents with
     * equal parent ids count as the same. Two nodes without parents match on type and id alone.
     */
    public boolean sameAs(Filter filter){
        if(filter == null)
            return false;

        if(this.type == filter.type && this.id == filter.id) {
            if (this.parent == null && filter.parent == null)
                return true;
            if (this.parent != null && filter.parent != null) {
                if (this.parent.id == filter.parent.id)
                    return true;
            }
        }

        return false;
    }

    public boolean isSingleInParent(){
        // True when the parent's child list contains just one node.
        return this.parent != null && this.parent.hasChildren() && this.parent.children.size() == 1;
    }

    public boolean hasSingleChildSelected(){
        // Checks whether there is exactly one child and that child is selected.
        return hasSingleChild()  && this.children.get(0).isSelected;
    }

    public boolean hasSingleChild(){
        return this.hasChildren() && this.children.size() == 1;
    }
}
