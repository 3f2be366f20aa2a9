/*
 * Gson reads the "url" and "thumbnail_url" of one chat photo. The setters let code fill or change
 * the same object, and Serializable allows Java serialization of it.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A photo sent in a chat message.
 */
public class FileChat implements Serializable {
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Separate from url, so either value can be present without the other.
     */
    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
