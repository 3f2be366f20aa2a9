/*
 * Request body for an account update, built through setters and serialized by Gson. The fields
 * carry no @SerializedName, so each is written under its own Java name; the snake_case names are
 * what make the keys match the service's. Nothing here validates or links the values.
 */
package md.simpals.md999.model.userData;

/**
 * Body of the account settings PATCH; fields left null are not sent (Gson omits nulls).
 */
public class UserUpdate {

    /**
     * Renaming any field here renames the JSON key that is sent, because the field name is the
     * key.
     */
    private String login;
    private String email;
    /**
     * password and password_confirmation are set independently; nothing here checks that they are
     * equal.
     */
    private String password;
    private String password_confirmation;
    /**
     * Plain text, passed through as the caller formats it.
     */
    private String birthdate;
    private String activation_url_prefix;
    private String first_name;
    private String last_name;
    private String sex;
    private String avatar;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_confirmation() {
        return password_confirmation;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getActivation_url_prefix() {
        return activation_url_prefix;
    }

    public void setActivation_url_prefix(String activation_url_prefix) {
        this.activation_url_prefix = activation_url_prefix;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
