/*
 * Holds one ad as Gson reads it from JSON: its identity and owner, state and type, title and body,
 * price, images, videos, offer type, contacts, categories and features, four location levels and
 * the list of display groups. Every field binds to a JSON key through @SerializedName and is
 * exposed by @Expose, with a getter and setter that copy the value without checks. Nested objects
 * stay null when their key is missing; only groups starts as an empty list.
 */
package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.contacts.deletePhone.Categories;
import md.simpals.md999.model.contacts.deletePhone.Features;

public class Ad {

    @SerializedName("categories")
    @Expose
    private Categories categories;

    public Categories getCategories() {
        return categories;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }


    /**
     * The sector, street, region and country locations all share the LocationCountry type, so one
     * parsing shape serves every level.
     */
    @SerializedName("location_sector")
    @Expose
    private LocationCountry locationSector;

    public LocationCountry getLocationSector() {
        return locationSector;
    }

    public void setLocationSector(LocationCountry locationSector) {
        this.locationSector = locationSector;
    }

    @SerializedName("location_street")
    @Expose
    private LocationCountry locationStreet;

    public LocationCountry getLocationStreet() {
        return locationStreet;
    }

    public void setLocationStreet(LocationCountry locationStreet) {
        this.locationStreet = locationStreet;
    }

    /**
     * This Features type comes from the contacts.deletePhone package, the same type GroupInfo
     * keeps as featuresPrice.
     */
    @SerializedName("features")
    @Expose
    private Features features = null;

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    @SerializedName("videos")
    @Expose
    private Videos videos;

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }

    /**
     * Bound to the JSON key updated, not posted. As a Double it can carry a fractional part and is
     * null when the key is absent, so callers must unbox and convert it before passing it to a
     * long parameter.
     */
    @SerializedName("updated")
    @Expose
    private Double posted;

    public Double getPosted() {
        return posted;
    }

    public void setPosted(Double posted) {
        this.posted = posted;
    }

    @SerializedName("title")
    @Expose
    private Title title;

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("type")
    @Expose
    private String type;






    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @SerializedName("location_region")
    @Expose
    private LocationCountry locationRegion;

    public LocationCountry getLocationRegion() {
        return locationRegion;
    }

    public void setLocationRegion(LocationCountry locationRegion) {
        this.locationRegion = locationRegion;
    }

    @SerializedName("location_country")
    @Expose
    private LocationCountry locationCountry;

    public LocationCountry getLocationCountry() {
        return locationCountry;
    }

    public void setLocationCountry(LocationCountry locationCountry) {
        this.locationCountry = locationCountry;
    }

    @SerializedName("login")
    @Expose
    private String login;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Bound to the JSON key _id.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses ContactsAd, whose getTitle never returns null and whose excludeNulableNumber drops
     * numbers without a national part.
     */
    @SerializedName("contacts")
    @Expose
    private ContactsAd contacts;

    public ContactsAd getContacts() {
        return contacts;
    }

    public void setContacts(ContactsAd contacts) {
        this.contacts = contacts;
    }

    /**
     * Starts as an empty list, so a missing key gives an empty list, but an explicit JSON null
     * still sets it to null.
     */
    @SerializedName("groups")
    @Expose
    private List<GroupInfo> groups = new ArrayList<>();


    public List<GroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    /**
     * Price turns its unit code into a currency symbol through getUnit.
     */
    @SerializedName("price")
    @Expose
    private Price price;

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }


    @SerializedName("images")
    @Expose
    private Images images;

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }


    @SerializedName("offer_type")
    @Expose
    private OfferType offerType;


    public OfferType getOfferType() {
        return offerType;
    }

    public void setOfferType(OfferType offerType) {
        this.offerType = offerType;
    }

    @SerializedName("body")
    @Expose
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
