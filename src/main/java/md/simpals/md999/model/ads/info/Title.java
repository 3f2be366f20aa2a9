/*
 * Holds one ad title in Russian and Romanian, filled by Gson from the JSON keys "ru" and "ro".
 * Both texts start as empty strings, so a key missing from the JSON leaves "" rather than null.
 */
package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Title {

    @SerializedName("ru")
    @Expose
    private String ru = "";

    @SerializedName("ro")
    @Expose
    private String ro = "";

    /**
     * Only the exact string "ro" selects Romanian. Any other value, such as "ru" or "en", returns
     * the Russian text. A null lang throws NullPointerException.
     */
    public String getLang(String lang){
        return lang.equals("ro")?getRo():getRu();
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getRo() {
        return ro;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

}
