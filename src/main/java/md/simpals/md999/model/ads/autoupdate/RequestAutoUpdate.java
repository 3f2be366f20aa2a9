/*
 * Holds a single Autorepublish read from the "autorepublish" key. A missing key leaves null, so
 * check it before calling setByDefaultValue.
 */
package md.simpals.md999.model.ads.autoupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET user/ads/{id}/autorepublisher: the ad's auto-republish schedule.
 */
public class RequestAutoUpdate {

    @SerializedName("autorepublish")
    @Expose
    private Autorepublish autorepublish;

    public Autorepublish getAutorepublish() {
        return autorepublish;
    }

    public void setAutorepublish(Autorepublish autorepublish) {
        this.autorepublish = autorepublish;
    }
}
