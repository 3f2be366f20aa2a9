/*
 * Carries a profile reply holding whether the user is subscribed, the user info and the
 * subscription id, with two methods that switch both subscription fields together.
 */
package md.simpals.md999.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestProfile {

    @Expose
    @SerializedName("is_subscribed")
    private Boolean isSubscribed = false;

    /**
     * Gson can write null over the false default when the JSON holds null, so this maps null to
     * false.
     */
    public Boolean getSubscribed() {
        if (isSubscribed!=null){
            return isSubscribed;
        }
        return false;
    }

    @Expose
    @SerializedName("user_info")
    private InfoUser userInfo;

    @Expose
    @SerializedName("subscription_id")
    private String subscriptionId;


    public InfoUser getUserInfo() {
        return userInfo;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }


    /**
     * Clearing the id and the flag in one call keeps the two consistent; enableSubscribe sets both
     * the other way.
     */
    public void disableSubscribe(){
        this.subscriptionId=null;
        this.isSubscribed=false;
    }
    public void enableSubscribe(String subscriptionId){
        this.subscriptionId=subscriptionId;
        this.isSubscribed=true;
    }

}
