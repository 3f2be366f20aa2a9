/*
 * Mutable account record that Gson reads from the accounts service and that code can also fill by
 * hand through the setters. Each field maps one JSON key, and each getter or setter only reads or
 * writes its field, with no checks or conversion. Because it is Serializable it can be stored by
 * Java serialization, including inside the Serializable User that holds it.
 */
package md.simpals.md999.model.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Account data of the accounts service (the JSON names of model.profile.UserInfo/InfoUser).
 * birthdate is unix seconds, kept as the text the service sends.
 */
public class Account implements Serializable {

    /**
     * Kept as text, so ids are compared as strings and never parsed.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * No conversion happens here: whatever text the service sends is stored, and callers must
     * parse the seconds themselves, for example "946684800" to a date.
     */
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    @SerializedName("sex")
    @Expose
    private String sex;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Primitive long, so a missing created_date leaves 0 rather than null; InfoUser keeps the same
     * key as a boxed Long, which can be null.
     */
    @SerializedName("created_date")
    @Expose
    private long createDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
