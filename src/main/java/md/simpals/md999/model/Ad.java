/*
 * Gson maps a profile ad answer onto these fields by the key in each @SerializedName. No field has
 * a default, so any absent key leaves null. The nested JSON objects become Price and Body.
 */
package md.simpals.md999.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad in a user's profile list: id, title, price (value and unit code "eur"/"usd"/"mdl"),
 * body text and the file name of its first image.
 */
public class Ad {

    @SerializedName("ad_id")
    @Expose
    private String adId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("body")
    @Expose
    private Body body;
    @SerializedName("image")
    @Expose
    private String image;

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public Price getPrice() {
        return price;
    }

    public Body getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public static class Price {

        @SerializedName("value")
        @Expose
        private Integer value;
        @SerializedName("unit")
        @Expose
        private String unit;

        /**
         * This is a boxed Integer: a price without a value yields null here, so unboxing it
         * without a check throws.
         */
        public Integer getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * The body text arrives wrapped in an object, so callers read getBody().getValue() after
     * checking getBody() for null.
     */
    public static class Body {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }
    }
}
