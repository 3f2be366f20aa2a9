/*
 * Holds one price history entry that Gson reads (date, price, price difference and unit) and
 * formats a Unix time given in seconds as text.
 */
package md.simpals.md999.model.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AdPriceHistory implements Serializable {

    @Expose
    @SerializedName("date")
    private Integer date;

    @Expose
    @SerializedName("price_diff")
    private Integer priceDiff;

    @Expose
    @SerializedName("price")
    private Integer price;
    
    @Expose
    @SerializedName("unit")
    private String unit;

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(Integer priceDiff) {
        this.priceDiff = priceDiff;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Uses its argument, not the date field. It multiplies the seconds by 1000L in long
     * arithmetic, so large values do not overflow int. Formatting uses the default time zone and
     * locale; for example, 86400 with the pattern yyyy-MM-dd gives 1970-01-02 in a UTC zone. Each
     * call builds a new formatter, so no formatter is shared across threads, and an invalid
     * pattern throws IllegalArgumentException.
     */
    public String getConvertDate(long unix_seconds,String pattern) {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern);
        Calendar changedTodayTime= Calendar.getInstance();
        changedTodayTime.setTimeInMillis(unix_seconds*1000L);
        return simpleDateFormat.format(changedTodayTime.getTime());
    }


}
