/*
 * Static helpers for filters. They build filter-list request URLs, walk the server's nested JSON
 * filter tree and turn JSON entries into Filter objects. They also copy selection state between
 * freshly loaded filters and the SelectedFilterList singleton. getFilterObjectsFromUrlPart ties
 * these together: it requests the filter list for a category URL and descends each top-level
 * filter to its checked entry.
 */
package md.simpals.md999.other.filterUtils;

import java.util.ArrayList;

import md.simpals.library.Functions;
import md.simpals.library.internet.InternetRequestSender.Param_Value;
import md.simpals.md999.other.LinkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterHelper {
    private static final String TAG = "FilterHelper";
    private static final String FIELDS_PARAM_VALUE = "filters";

    /**
     * Walks from the given filter up to a root whose id is -1, adding one parameter per level. A
     * filter directly under the root adds "ef", and deeper ones add "eo". For the chain root(-1) →
     * A(5) → B(9), passing B adds eo=9 and then ef=5. The chain must end at an id of -1, or
     * parent.parent becomes null.
     */
    public static String getFilterListURL(String[] linkSegmentsPrefixArray, Filter parent, String language){
        ArrayList<Param_Value> params_values = new ArrayList<>();
        params_values.add(new Param_Value("fields", FIELDS_PARAM_VALUE));
        params_values.add(new Param_Value("lang", language));


        while(parent.id != -1){
            if(parent.parent.id != -1)
                params_values.add(new Param_Value("eo", ""+parent.id));
            else
                params_values.add(new Param_Value("ef", ""+parent.id));
            parent = parent.parent;
        }

        Param_Value[] params_values_array = new Param_Value[params_values.size()];
        params_values.toArray(params_values_array);

        return LinkHelper.getLinkFor(linkSegmentsPrefixArray, params_values_array);
    }

    public static ArrayList<Filter> getFilterObjectsFromUrlPart(String catPath, String lang, String catName){
        ArrayList<Filter> initialFilterList = new ArrayList<>();
        // catPath must contain '?' and each parameter must contain '='; otherwise substring or the
        // split index throws.
        int catPathParamsIndex = catPath.indexOf('?');

        String catPathWithoutParams = catPath.substring(0, catPathParamsIndex);
        String catParams = catPath.substring(catPathParamsIndex+1);

        String[] catParamsArray = catParams.split("&");
        Param_Value[] params_valuesArray = new Param_Value[catParamsArray.length];
        for(int i=0; i< catParamsArray.length; i++){
            String[] param_value = catParamsArray[i].split("=");
            params_valuesArray[i] = new Param_Value(param_value[0], param_value[1]);
        }

        // A parentless root with id -1 makes getFilterListURL add no ef/eo parameters.
        Filter tmpParentFilter = new Filter(null, null, -1, null, true, null);
        String getFilterListURL = getFilterListURL(new String[]{"categories", catPathWithoutParams}
                , tmpParentFilter, lang);

        // The category's own query string is appended so the response reflects the filters already
        // applied in it.
        getFilterListURL += "&" + catParams;

        try {
            String filterResponce = Functions.sendRequest(getFilterListURL, "GET",
                    60000, null);

            JSONObject filterResponceJOBJ = new JSONObject(filterResponce);

            JSONArray filtersJSONArray = filterResponceJOBJ.getJSONArray(FIELDS_PARAM_VALUE);

            // Each top-level filter starts from a fresh root titled with the category name, so
            // chains from different filters do not share ancestors.
            for(int i=0; i<filtersJSONArray.length(); i++){
                tmpParentFilter = new Filter(null, catName, -1, null, true, null);
                JSONObject tmpFilterJSON = filtersJSONArray.getJSONObject(i);

                // The loop follows the first child at each level, building a parent chain, until
                // it reaches an entry whose state is "checked" and adds it. A level without
                // children or without a first object ends the walk with nothing added.
                boolean shouldRepeat = true;
                do {
                    if (tmpFilterJSON.optString("state").equals("checked"))
                        initialFilterList.add(new Filter(tmpFilterJSON, tmpParentFilter));
                    else {
                        JSONArray childrens = getFilterListFromParent(tmpFilterJSON);
                        if (childrens != null && childrens.length() > 0) {
                            tmpParentFilter = new Filter(tmpFilterJSON, tmpParentFilter);
                            tmpFilterJSON = childrens.optJSONObject(0);
                            // continue jumps to the while check while shouldRepeat is still true,
                            // so the loop goes down one more level.
                            if (tmpFilterJSON != null)
                                continue;
                        }
                    }
                    shouldRepeat = false;
                }while (shouldRepeat);
            }

        }catch (Throwable th){}

        return initialFilterList;
    }

    /**
     * Each filter is appended after '&', so the link must already carry a query part.
     */
    public static String addFiltersToURL(String link, ArrayList<Filter> filters){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(link);

        for(Filter filter : filters){
            urlBuilder.append('&').append(filter.getLinkParamsAsPartOfURL());
        }

        return urlBuilder.toString();
    }

    /**
     * A missing "type" inherits the parent's type, and any value other than "options" or
     * "features" is treated as RANGE.
     */
    public static Filter.Type getFilterType(JSONObject filterJSONObject, Filter.Type parentFilterType){
        Filter.Type filterType;
        String filterTypeTMP = filterJSONObject.optString("type", null);
        if(filterTypeTMP != null) {
            if (filterTypeTMP.equals("options")) {
                filterType = Filter.Type.OPTIONS;
            } else if (filterTypeTMP.equals("features"))
                filterType = Filter.Type.FEATURES;
            else
                filterType = Filter.Type.RANGE;
        } else
            filterType = parentFilterType;

        return filterType;
    }

    /**
     * Each filter that matches a stored selection is marked selected, and the stored entry is
     * replaced at the same index by this object. The list then points at the displayed instances.
     * RANGE values are copied over first so the user's bounds and unit survive the reload.
     */
    public static void setSelectedStatusForSelectedFilters(ArrayList<Filter> filters){
        SelectedFilterList selectedFilterList = SelectedFilterList.getInstance();

        for(int i=0; i<filters.size(); i++){
            Filter filter = filters.get(i);

            int indexOfSelected = selectedFilterList.getIndexOfSelectedFilter(filter);
            if(indexOfSelected != -1) {
                filter.isSelected = true;

                if(filter.type == Filter.Type.RANGE) {
                    Filter selectedFilter = selectedFilterList.get(indexOfSelected);
                    filter.avilableUnitTypes = selectedFilter.avilableUnitTypes;
                    filter.unitTypeIndex =  selectedFilter.unitTypeIndex;
                    filter.minValue = selectedFilter.minValue;
                    filter.maxValue = selectedFilter.maxValue;
                }

                selectedFilterList.remove(indexOfSelected);
                selectedFilterList.add(indexOfSelected, filter);
            }
            else
                filter.isSelected = false;
        }
    }

    /**
     * Builds the ancestor ids root-first and descends the JSON one level per id, skipping the -1
     * root. It then searches the final level for the filter's own id. If no id matches, the last
     * object examined is returned rather than null.
     */
    public static JSONObject getFilterJSONFromMainList(JSONArray filterList, Filter filter){
        ArrayList<Integer> idsList = new ArrayList<>();
        Filter filterPivot = filter.parent;
        JSONObject responceFilteredJSONObject = null;

        while(filterPivot != null) {
            idsList.add(0, filterPivot.id);
            filterPivot = filterPivot.parent;
        }

        for(int id : idsList){
            if(id == -1)
                continue;

            for(int i=0; i<filterList.length(); i++) {
                responceFilteredJSONObject = filterList.optJSONObject(i);
                if(responceFilteredJSONObject.optInt("id", -1) == id){
                    // When an id is not found at a level, filterList stays unchanged and the next
                    // id is searched at that same level.
                    filterList = getFilterListFromParent(responceFilteredJSONObject);
                    break;
                }
            }
        }

        for(int i=0; i<filterList.length(); i++){
            responceFilteredJSONObject = filterList.optJSONObject(i);
            if(responceFilteredJSONObject.optInt("id", -1) == filter.id)
                break;
        }

        return responceFilteredJSONObject;
    }

    /**
     * Returns the first array present among "options", "features" and "children", or null if none
     * exists.
     */
    public static JSONArray getFilterListFromParent(JSONObject parentFilter){
        JSONArray filterList = parentFilter.optJSONArray("options");
        if(filterList ==  null)
            filterList = parentFilter.optJSONArray("features");
        if(filterList == null)
            filterList = parentFilter.optJSONArray("children");

        return filterList;
    }

    /**
     * The created filters point to the given parent but are not added to its children list.
     */
    public static ArrayList<Filter> getFilterObjectsFromJSON(JSONArray responceFilteredJSONArray, Filter parent){
        ArrayList<Filter> responceJSONFilterObjectList = new ArrayList<>();
        for(int i=0; i<responceFilteredJSONArray.length(); i++){
            JSONObject currentJSONFilter = responceFilteredJSONArray.optJSONObject(i);
            Filter currentFilterObject = new Filter(currentJSONFilter, parent);
            responceJSONFilterObjectList.add(currentFilterObject);
        }

        return responceJSONFilterObjectList;
    }
}
