package md.simpals.md999.model.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One payment point on the map: point holds [latitude, longitude].
 */
public class Points {

    @SerializedName("point")
    @Expose
    private List<Double> point = new ArrayList<>();

    public List<Double> getPoint() {
        return point;
    }
}
