package md.simpals.md999.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One banner of the numbers service ("multi_output"): its HTML pieces and the view url that is
 * reported once the banner is shown. A banner starts visible; the list hides it once scrolled far.
 */
public class Mobile implements Serializable {

    @SerializedName("html")
    @Expose
    private List<String> html = new ArrayList<>();
    @SerializedName("urls")
    @Expose
    private String urls;

    private boolean visible = true;

    public List<String> getHtml() {
        return html;
    }

    public String getUrls() {
        return urls;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
