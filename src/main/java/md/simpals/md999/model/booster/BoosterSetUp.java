/*
 * Holds the outcome of a booster set-up request: success flag, status code, state, current page,
 * message, start, end and minimum dates, ad id and a nested budget. Gson fills the fields, and
 * with getters only, callers read the values as received.
 */
package md.simpals.md999.model.booster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BoosterSetUp {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("current_page")
    @Expose
    private String currentPage;

    /**
     * Declared among the fields but works like the other getters; it returns current_page as
     * received.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("date_start")
    @Expose
    private String dateStart;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;
    @SerializedName("min_date")
    @Expose
    private String minDate;
    @SerializedName("ad_id")
    @Expose
    private String adId;
    @SerializedName("budget")
    @Expose
    private Budget budget;

    /**
     * No args constructor for use in serialization
     *
     */
    public BoosterSetUp() {
    }

    public String getAdId() {
        return adId;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }


    public String getDateStart() {
        return dateStart;
    }

    public Budget getBudget() {
        return budget;
    }

    public String getState() {
        return state;
    }
}
