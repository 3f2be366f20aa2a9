/*
 * Gson wrapper whose getVerification returns null when the reply has no "verification" key.
 */
package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyNumber {

    @SerializedName("verification")
    @Expose
    private Verification verification;

    public Verification getVerification() {
        return verification;
    }
}
