/*
 * Holds one message in three languages, which Gson fills from the ru, ka and ro keys, and returns
 * the text for a given language code.
 */
package md.simpals.md999.model.userData.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageI18n implements Serializable {

    @SerializedName("ru")
    @Expose
    private String ru;

    @SerializedName("ka")
    @Expose
    private String ka;

    @SerializedName("ro")
    @Expose
    private String ro;

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getKa() {
        return ka;
    }

    public void setKa(String ka) {
        this.ka = ka;
    }

    public String getRo() {
        return ro;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    /**
     * The code is matched exactly: "ru" and "ro" return their own text, and any other code, such
     * as "en" or "RU", falls back to ka. A null language throws NullPointerException, and the
     * result is null if the chosen key was absent.
     */
    public String getMessageError(String language) {
        if (language.equals("ru")) {
            return ru;
        } else if (language.equals("ro")) {
            return ro;
        } else return ka;
    }

}
