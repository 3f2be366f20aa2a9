/*
 * Wraps the response for one ad's details: the Ad itself, the status fields success, status_code
 * and message, and the viewer's favorite and subscription state with the subscription id and view
 * count. Gson fills each annotated field from its snake_case key. getDate formats a seconds
 * timestamp with a pattern the caller supplies, the same way as GroupInfo.getDate.
 */
package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RequestAdsInfo {

    @SerializedName("subscription_id")
    @Expose
    private String subscribeId;


    /**
     * Has no default, so it is null when the key is missing; its accessors are named getFavorite
     * and setFavorite.
     */
    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;


    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    @SerializedName("ad")
    @Expose
    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * isSubscribed and countView start at false and 0, so a missing key gives those values, but an
     * explicit JSON null sets them to null.
     */
    @SerializedName("is_subscribed")
    @Expose
    private Boolean isSubscribed=false;
    @SerializedName("views_count")
    @Expose
    private Integer countView=0;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        isSubscribed = subscribed;
    }

    public Integer getCountView() {
        return countView;
    }

    public void setCountView(Integer countView) {
        this.countView = countView;
    }

    // secTime is in seconds
    public String getDate(long secTime, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Multiplying by 1000 turns seconds into milliseconds. For example, 86400 becomes
        // 86400000, one day after the epoch, formatted in the default time zone.
        calendar.setTimeInMillis(secTime * 1000);
        Date date = calendar.getTime();
        return dateFormat.format(date);
    }
}
