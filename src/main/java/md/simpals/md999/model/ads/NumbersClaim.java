package md.simpals.md999.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of the numbers service's banner answer: the banners for the mobile placement.
 */
public class NumbersClaim {

    @SerializedName("mobile")
    @Expose
    private List<Mobile> mobile = new ArrayList<>();

    public List<Mobile> getMobile() {
        return mobile;
    }
}
