package md.simpals.md999.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.model.ads.info.Price;

/**
 * One ad of the favourites list: its title, price, first image, the date it was added (seconds)
 * and its state ("public" ads are shown fully opaque).
 */
public class Favorite {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("date")
    @Expose
    private Long date;
    @SerializedName("state")
    @Expose
    private String state;

    public Long getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public Price getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
