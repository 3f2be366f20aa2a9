package md.simpals.md999.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One banner of the numbers service ("multi_output"): its HTML pieces and the view urls that are
 * reported once the banner is shown. A banner starts visible; the list hides it once scrolled far.
 */
public class Mobile implements Serializable {

    @SerializedName("html")
    @Expose
    private List<String> html = new ArrayList<>();
    /**
     * The view urls; ViewNumbersRequest reports the first. A banner made in the app (a placeholder
     * row) has none yet: one null entry, which ViewNumbersRequest skips.
     */
    @SerializedName("urls")
    @Expose
    private String[] urls = new String[1];

    private boolean visible = true;

    public List<String> getHtml() {
        return html;
    }

    public String[] getUrls() {
        return urls;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
