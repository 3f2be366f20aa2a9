package md.simpals.md999.model.ads.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import md.simpals.md999.model.history.ItemType;

/**
 * One event of an ad's history. date is a timestamp in seconds; type names the event
 * ("ad_edit", "ad_hide", ...). itemType is filled by the history adapter and is not serialized,
 * since ItemType is not Serializable.
 */
public class EventHistory implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private int date;
    @SerializedName("type")
    @Expose
    private String type;

    private transient ItemType itemType;

    public String getTitle() {
        return title;
    }

    public int getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }
}
