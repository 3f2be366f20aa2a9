package md.simpals.md999.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Metadata of an uploaded image: the file name the media service stored it under.
 */
public class OutputMetadata {

    @Expose
    @SerializedName("filename")
    private String filename;

    public String getFilename() {
        return filename;
    }
}
