/*
 * Holds a phone number with its numeric country prefix, built from parts or from a JSON object. It
 * formats the number for display, for URLs and for dialing, and compares contacts by prefix and
 * number.
 */
package md.simpals.md999.model;

import android.app.Activity;

import md.simpals.library.Functions;

import org.json.JSONObject;

public class PhoneContact {
    public int countryPrefix;
    public String countryName;
    public String phoneNumber;
    public boolean isVerify;

    public PhoneContact(int countryPrefix, String countryName, String phoneNumber) {
        this.countryPrefix=countryPrefix;
        this.countryName= countryName;
        this.phoneNumber= phoneNumber;
    }

    public PhoneContact(JSONObject object, String countryNameKey) {
        // A missing country_code gives 0. A missing national_number gives "" from optString.
        countryPrefix = object.optInt("country_code", 0);
        phoneNumber = object.optString("national_number");

        isVerify = object.optBoolean("is_verified");
        try {
            JSONObject regionObject = object.getJSONObject("region");
            // Any failure, such as no region object or no countryNameKey entry, leaves countryName
            // as "".
            countryName = regionObject.getString(countryNameKey);
        } catch (Throwable e) {
            countryName = "";
        }
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    /**
     * Example: prefix 373 and number "12345" give "(373) 12345". getUrlValue gives "37312345" and
     * call dials "+37312345".
     */
    public String getFullPhone() {
        return "("+countryPrefix+") "+ phoneNumber;
    }

    public String getUrlValue() {
        return ""+countryPrefix+ phoneNumber;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal contacts on the same hash, as equals requires.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj) {
            return true;
        }
        if(!(obj instanceof PhoneContact)) {
            return false;
        }
        PhoneContact phoneContact=(PhoneContact)obj;
        // isVerify and countryName are ignored. A null phoneNumber on this object throws
        // NullPointerException.
        return this.countryPrefix==phoneContact.countryPrefix && this.phoneNumber.equals(phoneContact.phoneNumber);
    }

    public void call(Activity activity) {
        Functions.PhoneCall(activity, "+"+countryPrefix+ phoneNumber);
    }
}
