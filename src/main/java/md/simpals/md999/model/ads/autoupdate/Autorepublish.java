package md.simpals.md999.model.ads.autoupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Auto-republish schedule of an ad: explicit times ("HH:mm") or a range from_hour..to_hour with an
 * interval in minutes, on the given weekdays (0 = Monday). price is the cost of one republish.
 */
public class Autorepublish implements Serializable {

    @SerializedName("times")
    @Expose
    private List<String> times = new ArrayList<>();
    @SerializedName("weekdays")
    @Expose
    private List<Integer> weekdays = new ArrayList<>();
    @SerializedName("from_hour")
    @Expose
    private Integer fromHour;
    @SerializedName("to_hour")
    @Expose
    private Integer toHour;
    @SerializedName("interval")
    @Expose
    private Integer interval;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("daily_price")
    @Expose
    private Integer dailyPrice;

    /**
     * Fills what the stored schedule lacks with the defaults: from 8 to 23, once a day (1440
     * minutes).
     */
    public void setByDefaultValue() {
        if (fromHour == null) fromHour = 8;
        if (toHour == null) toHour = 23;
        if (interval == null) interval = 1440;
    }

    public List<String> getTimes() {
        return times;
    }

    public List<Integer> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(List<Integer> weekdays) {
        this.weekdays = weekdays;
    }

    public Integer getFromHour() {
        return fromHour;
    }

    public void setFromHour(Integer fromHour) {
        this.fromHour = fromHour;
    }

    public Integer getToHour() {
        return toHour;
    }

    public void setToHour(Integer toHour) {
        this.toHour = toHour;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDailyPrice() {
        return dailyPrice;
    }

}
