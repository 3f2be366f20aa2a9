/*
 * Holds the registration errors that Gson reads from JSON, one ObjectErr each for the password,
 * login and email fields.
 */
package md.simpals.md999.model.userData.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorRegister {

    /**
     * Gson sets a field only when its key is present in the JSON, so each getter returns null for
     * a key that the response left out.
     */
    @SerializedName("password")
    @Expose
    private ObjectErr password;

    @SerializedName("login")
    @Expose
    private ObjectErr login;

    @SerializedName("email")
    @Expose
    private ObjectErr email;

    public ObjectErr getPassword() {
        return password;
    }

    public void setPassword(ObjectErr password) {
        this.password = password;
    }

    public ObjectErr getLogin() {
        return login;
    }

    public void setLogin(ObjectErr login) {
        this.login = login;
    }

    public ObjectErr getEmail() {
        return email;
    }

    public void setEmail(ObjectErr email) {
        this.email = email;
    }
}
