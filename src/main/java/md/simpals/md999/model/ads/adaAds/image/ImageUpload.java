/*
 * Holds the response for one image upload as parsed by Gson (handler, id, output metadata and
 * success flag), plus two client-side fields, a load flag and a path, that have no JSON
 * annotations.
 */
package md.simpals.md999.model.ads.adaAds.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageUpload {



    @SerializedName("handler")
    @Expose
    private Integer handler;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("output_metadata")
    @Expose
    private OutputMetadata outputMetadata;
    @SerializedName("success")
    @Expose
    private Boolean success;



    boolean loadImage=false;

    String Path;
    public boolean isLoadImage() {
        return loadImage;
    }

    public void setLoadImage(boolean loadImage) {
        this.loadImage = loadImage;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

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

    public Integer getHandler() {
        return handler;
    }

    public void setHandler(Integer handler) {
        this.handler = handler;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
