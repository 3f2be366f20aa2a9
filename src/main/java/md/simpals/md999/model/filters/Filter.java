/*
 * Maps one search filter from Gson JSON, with its options, features, range, units and ids, and
 * turns the user's choices into display text and request parameters. An option is taken as chosen
 * when its state is "checked" or "indeterminate", and a feature when getChecked is true; options
 * with children are handled differently in concatOptionSubscribe and getFilterOption. The option
 * and feature map builders pack every chosen name=id pair into a single map entry, whose value
 * carries the later pairs after "&". getFilterRange emits the _from, _to and _unit keys that
 * DataFragment.getUrlParameters groups back into ranges. getFilterOptionSubscribe reads the shared
 * StringUtil.datafragment instead of this filter.
 */
package md.simpals.md999.model.filters;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.other.StringUtil;

public class Filter implements Serializable {

    @SerializedName("range")
    @Expose
    private Range range;
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("features")
    @Expose
    private List<Feature> features = new ArrayList<Feature>();
    @SerializedName("applied")
    @Expose
    private Boolean applied;
    @SerializedName("applied_count")
    @Expose
    private Integer appliedCount;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("collapsed")
    @Expose
    private Boolean collapsed;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("all_options")
    @Expose
    private Boolean allOptions;
    @SerializedName("feature_ids")
    @Expose
    private List<String> featureIds = new ArrayList<String>();

    @SerializedName("units")
    @Expose
    private List<String> units = new ArrayList<String>();

    @SerializedName("category_id")
    @Expose
    private String categoryId;


    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<Option>();

    @SerializedName("all_options_available")
    @Expose
    private Boolean allOptionsAvailable;


    /**
     * Unlike the fields above, it has no Gson annotations.
     */
    String orderBy;

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     *     The range
     */
    public Range getRange() {
        return range;
    }

    /**
     *
     * @param range
     *     The range
     */
    public void setRange(Range range) {
        this.range = range;
    }

    /**
     *
     * @return
     *     The features
     */
    public List<Feature> getFeatures() {
        return features;
    }

    /**
     *
     * @param features
     *     The features
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    /**
     *
     * @return
     *     The applied
     */
    public Boolean getApplied() {
        return applied;
    }

    /**
     *
     * @param applied
     *     The applied
     */
    public void setApplied(Boolean applied) {
        this.applied = applied;
    }



    /**
     *
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     *     The collapsed
     */
    public Boolean getCollapsed() {
        return collapsed;
    }

    /**
     *
     * @param collapsed
     *     The collapsed
     */
    public void setCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     *
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     *     The appliedCount
     */
    public Integer getAppliedCount() {
        return appliedCount;
    }

    /**
     *
     * @param appliedCount
     *     The applied_count
     */
    public void setAppliedCount(Integer appliedCount) {
        this.appliedCount = appliedCount;
    }

    /**
     *
     * @return
     *     The allOptions
     */
    public Boolean getAllOptions() {
        return allOptions;
    }

    /**
     *
     * @param allOptions
     *     The all_options
     */
    public void setAllOptions(Boolean allOptions) {
        this.allOptions = allOptions;
    }

    /**
     *
     * @return
     *     The featureIds
     */
    public List<String> getFeatureIds() {
        return featureIds;
    }

    /**
     *
     * @param featureIds
     *     The feature_ids
     */
    public void setFeatureIds(List<String> featureIds) {
        this.featureIds = featureIds;
    }

    /**
     *
     * @return
     *     The units
     */
    public List<String> getUnits() {
        return units;
    }

    /**
     *
     * @param units
     *     The units
     */
    public void setUnits(List<String> units) {
        this.units = units;
    }

    /**
     *
     * @return
     *     The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     *
     * @param categoryId
     *     The category_id
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     *
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }



    /**
     *
     * @return
     *     The options
     */
    public List<Option> getOptions() {
        return options;
    }

    /**
     *
     * @param options
     *     The options
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    /**
     *
     * @return
     *     The allOptionsAvailable
     */
    public Boolean getAllOptionsAvailable() {
        return allOptionsAvailable;
    }

    /**
     *
     * @param allOptionsAvailable
     *     The all_options_available
     */
    public void setAllOptionsAvailable(Boolean allOptionsAvailable) {
        this.allOptionsAvailable = allOptionsAvailable;
    }

    /**
     * Joins the titles of chosen options with commas. Example: A checked, B unchecked and C
     * indeterminate build "A,C,", which returns as "A,C".
     */
    public String concatOption(List<Option> options) {

        String str = "";

        if (options != null && options.size() > 0) {

            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getState().equals("checked") ||
                        options.get(i).getState().equals("indeterminate")) {

                    str = str + options.get(i).getTitle() + ",";

                }
            }

        }else {
            str = "  ";
        }

        // Drops the trailing comma; with nothing chosen the text stays empty. A null or empty list
        // starts as two spaces, so it returns a single space.
        return str.isEmpty() ? str : str.substring(0, str.length() - 1);
    }

    public String concatOptionSubscribe(List<Option> options) {

        String str = "";

        if (options != null && options.size() > 0) {

            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getState().equals("checked") ||
                        options.get(i).getState().equals("indeterminate")) {

                    str = str + options.get(i).getTitle();

                }
                if(options.get(i).getHasChildren() ||  options.get(i).getChildren().size() > 0){
                    for(int k = 0 ; k < options.get(i).getChildren().size(); k++){
                        str = str + "\u276d"+options.get(i).getChildren().get(k).getTitle();
                    }
                }

                if(!str.isEmpty() && !str.endsWith(",")){
                    str = str+ ",";
                }
            }

        }else {
            // A null or empty list returns these two spaces unchanged, since they do not end in a
            // comma.
            str = "  ";
        }

        if(str.endsWith(",") ){
            return str.substring(0, str.length() - 1);
        }

        return str;
    }


    /**
     * Returns an empty map for a null or empty list, and otherwise exactly one entry. An option
     * with children contributes all its children, whatever their state; any other option
     * contributes itself only when checked or indeterminate. The first contributor's name becomes
     * the key and its id starts the value; later ones append "&name=id". Example: child r=5, then
     * checked option t=7, gives key "r" and value "5&t=7", so key, "=" and value read "r=5&t=7".
     * With nothing chosen, the entry maps "" to "".
     */
    public Map<String, String> getFilterOption(List<Option> options) {

        Map<String, String> resultMap = new HashMap<>();
        String key = "";
        String value = "";


        if (options != null && options.size() > 0) {

            for (int i = 0; i < options.size(); i++) {

                if(options.get(i).getHasChildren() && options.get(i).getChildren().size() > 0){

                    for(int k = 0; k< options.get(i).getChildren().size(); k++){

                        Child child = options.get(i).getChildren().get(k);
                        if(key.equals("")){
                            key = child.getName();
                            value = child.getId() ;
                        }else {
                            value = value + "&" + child.getName() + "=" + child.getId();
                        }
                    }


                }else if (options.get(i).getState().equals("checked") ||
                        options.get(i).getState().equals("indeterminate")) {

                    if(key.equals("")){
                        key = options.get(i).getName();
                        value = options.get(i).getId() ;
                    }else {
                        value = value + "&" + options.get(i).getName() + "=" + options.get(i).getId();
                    }
                }
            }

            resultMap.put(key,value);

        }
        return resultMap;
    }

    /**
     * Packs the shared data fragment's filter options the same way, taking every entry without
     * checking any state. An empty list gives an empty map.
     */
    public Map<String, String> getFilterOptionSubscribe() {

        List<FilterOption> options = StringUtil.datafragment.getFilterOptions();
        Map<String, String> resultMap  = new HashMap<>();
        String key = "";
        String value = "";


        if (options != null && options.size() > 0) {

            for (int i = 0; i < options.size(); i++) {

                FilterOption filterOption  = options.get(i);
                if(key.equals("")){
                    key = filterOption.getName();
                    value = filterOption.getId() ;

                }else {
                    value = value + "&" + filterOption.getName() + "=" + filterOption.getId();
                }
            }

            resultMap.put(key,value);

        }
        return resultMap;
    }

    /**
     * Uses the same packing for checked features. The entry is put once after the loop, so a
     * non-empty list always yields one entry, "" mapped to "" when nothing is checked.
     */
    public Map<String, String> getFilterFeauter(List<Feature> features) {

        Map<String, String> resultMap  = new HashMap<>();
        String key = "";
        String value = "";


        if (features != null && features.size() > 0) {

            for (int i = 0; i < features.size(); i++) {
                if (features.get(i).getChecked()) {

                    if(key.equals("")){
                        key = features.get(i).getName();
                        value = features.get(i).getId() ;
                    }else {
                        value = value + "&" + features.get(i).getName() + "=" + features.get(i).getId();
                    }
                }
            }
            resultMap.put(key,value);
        }
        return resultMap;
    }

    /**
     * Joins with commas the titles of features whose getChecked is true, then trims the last
     * comma.
     */
    public String concatFeature(List<Feature> features) {

        String str = "";

        if (features != null && features.size() > 0) {

            for (int i = 0; i < features.size(); i++) {
                if (features.get(i).getChecked()) {


                    str = str + features.get(i).getTitle() + ",";

                }
            }

        }else {
            // A null or empty list starts as two spaces, so the trim below returns a single space.
            str = "  ";
        }

        // With nothing checked the text stays empty.
        return str.isEmpty() ? str : str.substring(0, str.length() - 1);
    }


    /**
     * Builds the range text from whichever bounds are set: "from - to unit" when both are set,
     * otherwise the localized from or to word before the one bound. getTextUnit turns a null unit
     * into an empty string. So from 10, to 20 and no unit give "10 - 20 " with a trailing space,
     * while unit eur gives "10 - 20 eur". range must not be null, and idTypeSubcategory is read
     * only when negotiable is null.
     */
    public String showRange(Context r, Range range, List<String> idTypeSubcategory) {

        String str = "";

        if (range.getTo() != null && range.getFrom() != null) {
            str = range.getFrom().toString() + " - " + range.getTo().toString() + " " + getTextUnit(range.getUnit());
            // When negotiable is null and the first subcategory id is "2", the txt_no_negotiabil
            // string is appended after a comma.
            if(range.getNegotiable() == null && idTypeSubcategory.size() > 0 && idTypeSubcategory.get(0).equals("2")){

                str = str +", "+ r.getResources().getString(R.string.txt_no_negotiabil);


            }

        } else if (range.getFrom() != null && range.getTo() == null) {

            str = r.getResources().getString(R.string.from) + " " + range.getFrom().toString() + " " + getTextUnit(range.getUnit());
            if(range.getNegotiable() == null && idTypeSubcategory.size() > 0 && idTypeSubcategory.get(0).equals("2")){

                str = str +", "+ r.getResources().getString(R.string.txt_no_negotiabil);


            }

        } else if (range.getFrom() == null && range.getTo() != null) {

            str = r.getResources().getString(R.string.to) + " " + range.getTo().toString() + " " + getTextUnit(range.getUnit());
            if(range.getNegotiable() == null && idTypeSubcategory.size() > 0 && idTypeSubcategory.get(0).equals("2")){

                str = str +", "+ r.getResources().getString(R.string.txt_no_negotiabil);


            }

        }else if (range.getNegotiable() == null && range.getFrom() == null && range.getTo() == null && range.isAvalableFilter()
                && idTypeSubcategory.size() > 0 && idTypeSubcategory.get(0).equals("2")) {
            // With no bounds at all, the text is that string alone, but only when isAvalableFilter
            // is also true. Otherwise the result stays empty.
            str = r.getResources().getString(R.string.txt_no_negotiabil);

        }


        return str;
    }

    /**
     * Turns a range into request parameters named after name: _from and _to for each bound that is
     * set, _negotiable only when negotiable equals "yes", and _unit whenever unit is not null.
     * Example: name price, from 10, no to and unit eur give {price_from=10, price_unit=eur}. The
     * _from, _to and _unit keys are the suffixes DataFragment.getUrlParameters groups back into a
     * Range; _negotiable is not among them, so it would be read as a plain option.
     */
    public Map<String, String> getFilterRange(Range range, String name) {

        Map<String, String> resultMapFrom = new HashMap<>();


        if (range.getTo() != null && range.getFrom() != null) {
            resultMapFrom.put(name + "_from", range.getFrom());
            resultMapFrom.put(name + "_to", range.getTo());


        } else if (range.getFrom() != null && range.getTo() == null) {
            resultMapFrom.put(name + "_from", range.getFrom());


        } else if (range.getFrom() == null && range.getTo() != null) {
            resultMapFrom.put(name + "_to", range.getTo());


        }
        if (range.getNegotiable() != null && range.getNegotiable().equals("yes")) {
            resultMapFrom.put(name + "_negotiable", "yes");


        }
        if (range.getUnit() != null) {
            resultMapFrom.put(name + "_unit", range.getUnit());

        }


        return resultMapFrom;
    }


    /**
     * Returns the unit, or an empty string when it is null, so callers can concatenate it
     * directly.
     */
    String getTextUnit(String unit) {

        String str = "";
        if (unit != null) {
            str = unit;
        }

        return str;
    }



}
