/*
 * Holds a code and five string values that Gson reads from keys of the same names, each with a
 * plain getter and setter; any absent key leaves null.
 */
package md.simpals.md999.model.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("ua")
    @Expose
    private String ua;

    @SerializedName("ro")
    @Expose
    private String ro;

    @SerializedName("ru")
    @Expose
    private String ru;

    @SerializedName("en")
    @Expose
    private String en;
    @SerializedName("ka")
    @Expose
    private String  ka;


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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getRo() {
        return ro;
    }

    /**
     * The parameter Ro differs from the field ro only in case, and Java treats these as distinct
     * names, so the assignment writes the field without this.
     */
    public void setRo(String Ro) {
        ro = Ro;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
