package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A price converted into another currency: value with its unit code ("eur", "usd", "mdl").
 */
public class CurrencyUnint implements Serializable {

    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("unit")
    @Expose
    private String unit;

    public Integer getValue() {
        return value;
    }

    /**
     * The unit as a symbol: "eur" gives "€", "usd" gives "$", "mdl" gives "L", any other code "";
     * a missing unit gives null.
     */
    public String getUnitValue() {
        if (unit == null)
            return null;

        String unit1;
        if (unit.equals("eur")) {
            unit1 = "€";
        } else if (unit.equals("usd")) {
            unit1 = "$";
        } else if (unit.equals("mdl")) {
            unit1 = "L";
        } else {
            unit1 = "";
        }
        return unit1;
    }
}
