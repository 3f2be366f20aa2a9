package md.simpals.md999.model.contacts.all;

/**
 * The region of a phone, with the same per-language keys as userData.Region, and the name in one
 * language.
 */
public class Region extends md.simpals.md999.model.userData.Region {

    public String getCountry(String lang) {
        if (lang == null) return getRu();
        switch (lang) {
            case "ro":
                return getRo();
            case "en":
                return getEn();
            case "ua":
                return getUa();
            case "ka":
                return getKa();
            default:
                return getRu();
        }
    }
}
