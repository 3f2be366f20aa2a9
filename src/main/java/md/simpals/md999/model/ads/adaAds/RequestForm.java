package md.simpals.md999.model.ads.adaAds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the dependent-options call (the options of a control that depends on another one).
 */
public class RequestForm {

    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<>();

    public List<Option> getOptions() {
        return options;
    }
}
