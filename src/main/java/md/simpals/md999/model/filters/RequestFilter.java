/*
 * Maps a filter response from Gson JSON: a total counter, the selected object, a status code, a
 * message, a success flag and the list of filters. Apart from getFilters, the accessors only read
 * and write fields.
 */
package md.simpals.md999.model.filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestFilter {

    @SerializedName("total_counter")
    @Expose
    private Integer totalCounter;
    @SerializedName("selected_object")
    @Expose
    private SelectedObject selectedObject;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("filters")
    @Expose
    private List<Filter> filters = new ArrayList<Filter>();

    /**
     *
     * @return
     *     The totalCounter
     */
    public Integer getTotalCounter() {
        return totalCounter;
    }

    /**
     *
     * @param totalCounter
     *     The total_counter
     */
    public void setTotalCounter(Integer totalCounter) {
        this.totalCounter = totalCounter;
    }

    /**
     *
     * @return
     *     The selectedObject
     */
    public SelectedObject getSelectedObject() {
        return selectedObject;
    }

    /**
     *
     * @param selectedObject
     *     The selected_object
     */
    public void setSelectedObject(SelectedObject selectedObject) {
        this.selectedObject = selectedObject;
    }

    /**
     *
     * @return
     *     The statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     *
     * @param statusCode
     *     The status_code
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     *
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     *     The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     *
     * @param success
     *     The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     *
     * @return
     *     The filters
     */
    public List<Filter> getFilters() {
        // When the field is null, for instance after setFilters(null), it is replaced with a new
        // empty list that is stored. So this getter never returns null, and later calls return
        // that same list.
        if (filters != null) {
            return filters;
        }else {
            filters  = new ArrayList<>();
        }
        return filters;
    }

    /**
     *
     * @param filters
     *     The filters
     */
    public void setFilters(List<Filter> filters) {
        // Accepts null; getFilters swaps it for an empty list on the next read.
        this.filters = filters;
    }

}
