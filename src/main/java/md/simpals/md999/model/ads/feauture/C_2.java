/*
 * Holds a price field from JSON (title, integer value, unit code and a list of CurrencyUnint
 * entries) and formats it for display. getvalueNew joins the value with the symbol from
 * getUnitConverted, and concatValue builds a suffix from the extra currencies.
 */
package md.simpals.md999.model.ads.feauture;

import android.content.res.Resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.info.CurrencyUnint;

public class C_2 implements Serializable {

    public List<CurrencyUnint> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<CurrencyUnint> currencies) {
        this.currencies = currencies;
    }

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("currencies")
    @Expose
    private List<CurrencyUnint> currencies = new ArrayList<>();
    @SerializedName("unit")
    @Expose
    private String unit;

    public String getUnit() {
        return unit;
    }

    /**
     * Maps the unit codes eur, usd and mdl to €, $ and L. A null unit, or any other code including
     * a different letter case, gives an empty string.
     */
    public String getUnitConverted() {

        if (unit == null)
            return "";

        String unit1="";
        if (unit.equals("eur")) {
           unit1 = "€";
        } else if (unit.equals("usd")) {
           unit1 = "$";
        } else if (unit.equals("mdl")) {
            unit1="L";
        } else {
            unit1="";
        }
        return unit1;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getValue() {
        return value;
    }

    public String getvalueNew(Resources resources) {

        if (value==null)
            return "";
        // A value of -1 returns the custom_price string resource instead of a number.
        if (value==-1){
            return  resources.getString(R.string.custom_price);
        }

        // For value 1500 and unit eur the result is "1500 €"; an unknown unit leaves a trailing
        // space, as in "1500 ".
        return value+" "+getUnitConverted();

    }


    public String concatValue(){
        String fullValue="";


        // The loop starts at index 1, so the first entry is left out. Each later entry with a
        // non-null value and unit value appends " / ~" followed by both, with no space between
        // them. Fewer than two entries give an empty string.
        for (int i=1;i<currencies.size();i++){
            if (currencies.get(i).getValue()!=null && currencies.get(i).getUnitValue()!=null){
                fullValue=fullValue.concat(" / ~"+currencies.get(i).getValue()+currencies.get(i).getUnitValue());
            }


        }

        return fullValue;

    }
    public void setValue(Integer value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
