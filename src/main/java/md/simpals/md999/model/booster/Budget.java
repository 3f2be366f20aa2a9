/*
 * Holds the budget of a booster as strings from JSON, with a nested cash response. Apart from the
 * getters, converterLimit trims the daily limit in place, so what getDailyLimit returns depends on
 * whether that method has run.
 */
package md.simpals.md999.model.booster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.model.wallet.ResponseCash;

public class Budget {

    @SerializedName("overall")
    @Expose
    private String overall;
    @SerializedName("spent_overall")
    @Expose
    private String spentOverall;
    @SerializedName("spent_today")
    @Expose
    private String spentToday;
    @SerializedName("daily_limit")
    @Expose
    private String dailyLimit;
    @SerializedName("remaining")
    @Expose
    private String remaining;
    @SerializedName("response")
    @Expose
    private ResponseCash responseCash;
    public String getDailyLimit() {
        return dailyLimit;
    }

    public ResponseCash getResponseCash() {
        return responseCash;
    }

    /**
     * Keeps only the text before the first comma and writes it back into dailyLimit, so
     * getDailyLimit returns the trimmed value afterwards. Example: "150,50" gives "150"; a second
     * call leaves "150" unchanged. dailyLimit must not be null.
     */
    public String converterLimit(){

        if (dailyLimit.isEmpty())
            return "";

        String daily = dailyLimit.split(",")[0];
        this.dailyLimit = daily;
        return daily;
    }

    public String getSpentToday() {
        return spentToday;
    }

    public String getSpentOverall() {
        return spentOverall;
    }

    public String getOverall() {
        return overall;
    }

    public String getRemaining() {
        return remaining;
    }
}
