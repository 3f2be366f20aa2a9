/*
 * Read-only Gson mapping of the ad's "id" and "title". Since there are no setters, its values come
 * only from parsing, and Serializable allows Java serialization.
 */
package md.simpals.md999.mvvm.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The ad a chat message is about.
 */
public class Topic implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
