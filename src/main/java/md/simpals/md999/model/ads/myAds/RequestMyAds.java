/*
 * Maps one page of the user's own ads response: a message, a page number and the list of AdMy
 * entries.
 */
package md.simpals.md999.model.ads.myAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestMyAds implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("page")
    @Expose
    private Integer page;

    /**
     * JSON key "ads" feeds adsmy. The empty list is only a default, and an explicit null replaces
     * it.
     */
    @SerializedName("ads")
    @Expose
    private List<AdMy> adsmy = new ArrayList<>();

    public List<AdMy> getAdsmy() {
        return adsmy;
    }

    public void setAdsmy(List<AdMy> adsmy) {
        this.adsmy = adsmy;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPage() {
        // A response without "page" is treated as page 1. Any value the server sends, including 0,
        // is returned unchanged.
        return page!=null?page:1;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
