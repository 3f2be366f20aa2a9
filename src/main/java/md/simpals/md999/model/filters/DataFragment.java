/*
 * Holds one filter selection: the chosen options, features and numeric ranges, plus screen state
 * such as a position, a filter flag, a category title, a request url, a map flag and a
 * confirmation number. The list fields start as empty lists, and the three list setters swap null
 * for a new empty list, so the list getters never return null. getUrlParameters rebuilds a
 * selection from a query string. It writes the result into the shared StringUtil.datafragment
 * instance, not into the instance it is called on. clearFilter empties the lists in place.
 */
package md.simpals.md999.model.filters;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.other.StringUtil;

public class DataFragment implements Serializable {

    List<FilterOption> filterOptions = new ArrayList<FilterOption>();

    List<Range> rangeList = new ArrayList<Range>();

    List<Feature> featuresList = new ArrayList<Feature>();

    int position;

    boolean isFilter = false;

    String TitleCategory = "";

    String urlRequest = null;

    boolean showMap = false;

    String numberConfirm = "";

    public String getNumberConfirm() {
        return numberConfirm;
    }

    public void setNumberConfirm(String numberConfirm) {
        this.numberConfirm = numberConfirm;
    }

    public String getUrlRequest() {
        return urlRequest;
    }

    public void setUrlRequest(String urlRequest) {
        this.urlRequest = urlRequest;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }



    public String getTitleCategory() {
        return TitleCategory;
    }

    public void setTitleCategory(String titleCategory) {
        TitleCategory = titleCategory;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }


    public List<Feature> getFeaturesList() {
        return featuresList;
    }

    public void setFeaturesList(List<Feature> featuresList) {
        if(featuresList == null){
            this.featuresList = new ArrayList<Feature>();
        }else {
            this.featuresList = featuresList;
        }
    }

    public List<Range> getRangeList() {
        return rangeList;
    }

    public void setRangeList(List<Range> rangeList) {
        if(rangeList == null){
            this.rangeList = new ArrayList<Range>();
        }else {
            this.rangeList = rangeList;
        }
    }

    public List<FilterOption> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(List<FilterOption> filterOptions) {
        if(filterOptions == null){
            this.filterOptions = new ArrayList<FilterOption>();
        }else {
            this.filterOptions = filterOptions;
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Clears the existing lists rather than replacing them, so a caller holding a list from a
     * getter sees it emptied too.
     */
    public void clearFilter(){
        filterOptions.clear();
        rangeList.clear();
        featuresList.clear();
        setFilter(false);
        setTitleCategory("");
    }



    /**
     * Parses a query string into filter options, features and ranges
     * and stores them in the shared data fragment.
     */
    public void getUrlParameters(String url) throws UnsupportedEncodingException {

        List<FilterOption> filterOptionsTemp = new ArrayList<FilterOption>();
        List<Feature> featuresListTemp = new ArrayList<Feature>();
        List<Range> rangeListTemp = new ArrayList<Range>();

        DataFragment dataFragmentTemp = new DataFragment();


        // Each &-separated part is split at "=", and both halves are URL-decoded as UTF-8. A part
        // with no "=" gets an empty value.
        String[] urlParts = url.split("&");
        for(int i = 0 ; i< urlParts.length; i++){
            String[] part = urlParts[i].split("=");
            String key = URLDecoder.decode(part[0], "UTF-8");
            String value = "";
            if(part.length > 1) {
                value =  URLDecoder.decode(part[1], "UTF-8");

            }

            // A key counts as a range part when it ends with "_to", "_from" or "_unit",
            // ignoring case. The checks run in that order, so a key matching more than one is
            // taken as "to".
            if(key.toLowerCase().endsWith("_to") ||
                    key.toLowerCase().endsWith("_from") ||
                    key.toLowerCase().endsWith("_unit") ){

                // Set when a range with the key's base name already exists, so the value is merged
                // into that range instead of starting a new one. Example:
                // "price_from=10&price_to=20&price_unit=eur" makes one Range named price with from
                // 10, to 20 and unit eur.
                boolean flagExist = false;

                for(int k =0; k< rangeListTemp.size() ;k++){

                    // The base name drops every occurrence of the three suffixes. replace matches
                    // case exactly, unlike the lowercased suffix tests.
                    String t = key.replace("_to", "").replace("_from", "").replace("_unit","") ;
                    if(rangeListTemp.get(k).getName().equals(t)){
                        if(key.toLowerCase().endsWith("_to")){
                            rangeListTemp.get(k).setTo(value);
                        }else if(key.toLowerCase().endsWith("_from")){
                            rangeListTemp.get(k).setFrom(value);
                        }else if(key.toLowerCase().endsWith("_unit")){
                            rangeListTemp.get(k).setUnit(value);
                        }
                        flagExist = true;
                    }
                }

                if(!flagExist){
                    Range r = new Range();
                    if(key.toLowerCase().endsWith("_to")){
                        r.setName(key.replace("_to", ""));
                        r.setTo(value);
                    }else if(key.toLowerCase().endsWith("_from")){
                        r.setName(key.replace("_from", ""));
                        r.setFrom(value);
                    }else if(key.toLowerCase().endsWith("_unit")){
                        r.setName(key.replace("_unit", ""));
                        r.setUnit(value);
                    }

                    rangeListTemp.add(r);
                }


            }else {
                // Any other key becomes both a FilterOption and a Feature with the same name and
                // id. A repeated key such as o=1&o=2 gives two entries in each list.
                FilterOption f = new FilterOption();
                Feature feature = new Feature();
                f.setName(key);
                f.setId(value);
                feature.setName(key);
                feature.setId(value);
                filterOptionsTemp.add(f);
                featuresListTemp.add(feature);
            }
        }

        // The shared instance gets the three new lists wholesale, so lists fetched from it before
        // this call no longer reflect it. The ranges pass through verifyListRange first.
        StringUtil.datafragment.setFilterOptions(filterOptionsTemp);
        StringUtil.datafragment.setFeaturesList(featuresListTemp);
        StringUtil.datafragment.setRangeList(verifyListRange(rangeListTemp));


    }

    /**
     * Replaces a null from or to with an empty string on each range, editing the given list in
     * place and returning it. The unit is left as it is, so it stays null when no _unit key was
     * seen.
     */
    List<Range> verifyListRange(List<Range> l){
        for(int i= 0; i< l.size(); i++){
            if(l.get(i).getFrom() == null){
                l.get(i).setFrom("");
            }
            if(l.get(i).getTo() == null){
                l.get(i).setTo("");
            }
        }

        return l;
    }


}
