/*
 * Maps an image upload reply from JSON to a success flag, output metadata and an id, each with a
 * plain getter and setter. All three are wrapper or reference types, so a missing key leaves null
 * rather than a default.
 */
package md.simpals.md999.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseUploaImage {
    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("output_metadata")
    private OutputMetadata outputMetadata;

    @Expose
    @SerializedName("id")
    private String id;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public OutputMetadata getOutputMetadata() {
        return outputMetadata;
    }

    public void setOutputMetadata(OutputMetadata outputMetadata) {
        this.outputMetadata = outputMetadata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
