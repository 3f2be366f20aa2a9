/*
 * Maps the detailed view of a single ad from JSON through Gson. It covers identity, owner, state,
 * contacts, groups, title, typed features, location point and polygon, and categories. A few
 * accessors add fallbacks: getId and getTitle never return null, getDate turns the "reseted"
 * seconds value into formatted text, and getAdress joins feature entries 5 and 7 to 11. getAdress
 * relies on the Features getters for those keys, which substitute empty holder objects when an
 * entry is absent.
 */
package md.simpals.md999.model.ads.info.expanded;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import md.simpals.md999.model.ads.autoupdate.Autorepublish;
import md.simpals.md999.model.ads.info.ContactsAd;
import md.simpals.md999.model.ads.info.Title;
import md.simpals.md999.model.contacts.deletePhone.Categories;

public class Ad {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("_id")
    @Expose
    private String id;


    @SerializedName("autorepublish")
    @Expose
    private Autorepublish autoRepublish;

    @SerializedName("login")
    @Expose
    private String login = "";

    /**
     * Seconds since the epoch, held as a Double, so it may be null or fractional. getDate unboxes
     * it and needs it to be present.
     */
    @SerializedName("reseted")
    @Expose
    private Double reseted;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("contacts")
    @Expose
    private ContactsAd contacts;

    /**
     * The empty list is only a default. An explicit JSON null replaces it with null.
     */
    @SerializedName("groups")
    @Expose
    private List<Group> groups = new ArrayList<>();

    @SerializedName("title")
    @Expose
    private Title title;

    @SerializedName("features")
    @Expose
    private Features features;

    @SerializedName("location_coordinates")
    @Expose
    private LocationCoordinates locationCoordinates;

    @SerializedName("location_polygon")
    @Expose
    private LocationPolygon locationPolygon;

    @SerializedName("categories")
    @Expose
    private Categories categories;

    @SerializedName("type")
    @Expose
    private String type;

    public Autorepublish getAutoRepublish() {
        return autoRepublish;
    }

    public LocationPolygon getLocationPolygon() {
        return locationPolygon;
    }

    public Categories getCategories() {
        return categories;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    public String getId() {
        // A missing id becomes "", so callers can compare or concatenate it without a null check.
        return id!=null?id:"";
    }

    public LocationCoordinates getLocationCoordinates() {
        return locationCoordinates;
    }

    public ContactsAd getContacts() {
        return contacts;
    }

    public String getUserId() {
        return userId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Builds a new formatter on every call, so an invalid pattern throws IllegalArgumentException
     * here. The result uses the device's default time zone and locale.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate(String patern){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patern);
        Calendar calendar = Calendar.getInstance();
        // "reseted" is a timestamp in seconds
        calendar.setTimeInMillis(Math.round(reseted) * 1000L);
        return simpleDateFormat.format(calendar.getTime());
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public Title getTitle() {
        // When no title was parsed, each call returns a new empty Title that is not stored.
        // Calling setRu or setRo on it changes nothing in this Ad.
        return title!=null?title:new Title();
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    /**
     * features itself must be non-null, or this throws. Entry 5 is appended as is, while entries 7
     * to 11 go through commaPrefixedOrEmpty. For example, 5="A", 7=null, 8="B" and the rest null
     * gives "A, B". A null entry 5 is rendered as the text "null" by string concatenation.
     */
    public String getAdress(){
        return features.get_5().getValue() + commaPrefixedOrEmpty(features.get_7().getValue())
                +commaPrefixedOrEmpty(features.get_8().getValue())+ commaPrefixedOrEmpty(features.get_9().getValue())+
                commaPrefixedOrEmpty(features.get_10().getValue())+ commaPrefixedOrEmpty(features.get_11().getValue());
    }
    /**
     * Prepends ", " to non-null text and turns null into "".
     */
    private static  String commaPrefixedOrEmpty(String text){
        return text==null?"":", "+text;
    }
}
