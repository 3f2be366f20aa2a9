package md.simpals.md999.model.contacts.deletePhone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads that show a phone number, asked before the number is deleted.
 */
public class GetAdsNumbetPhone {

    @SerializedName("total_counter")
    @Expose
    private int totalCounter;
    @SerializedName("ads")
    @Expose
    private List<Ad> ads = new ArrayList<>();

    public int getTotalCounter() {
        return totalCounter;
    }

    public List<Ad> getAds() {
        return ads;
    }
}
