/*
 * Holds an ad price read by Gson: a title, an integer value, a unit code and a list of
 * CurrencyUnint conversions. getUnit turns the stored code into a symbol.
 */
package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Price {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("unit")
    @Expose
    private String unit;


    /**
     * Returns a symbol, not the stored code: eur gives €, usd gives $, mdl gives L, and any other
     * code gives an empty string. The code is compared by calling equals on unit itself, so unit
     * must be set before this is called.
     */
    public String getUnit() {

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


    @SerializedName("currencies")
    @Expose
    private List<CurrencyUnint> currencies = new ArrayList<>();

    public List<CurrencyUnint> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<CurrencyUnint> currencies) {
        this.currencies = currencies;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getValue() {
        return value;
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
