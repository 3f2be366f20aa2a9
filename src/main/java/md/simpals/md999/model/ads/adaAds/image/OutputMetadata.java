package md.simpals.md999.model.ads.adaAds.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * output_metadata of a media upload reply: the stored file name; filename_with_metadata is the
 * name the ad form sends back.
 */
public class OutputMetadata {

    @SerializedName("filename")
    @Expose
    private String filename;

    @SerializedName("filename_with_metadata")
    @Expose
    private String filenameWithMetadata;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilenameWithMetadata() {
        return filenameWithMetadata;
    }
}
