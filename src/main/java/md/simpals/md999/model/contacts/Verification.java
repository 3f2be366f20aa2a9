package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import md.simpals.md999.model.contacts.all.Phone;

/**
 * Whether a number can be verified now, by which methods, and (when not) until when the limit lasts
 * (limit_timestamp, unix seconds).
 */
public class Verification implements Serializable {

    @SerializedName("verification_available")
    @Expose
    private Boolean verificationAvailable = false;

    @SerializedName("verification_methods")
    @Expose
    private VerificationMethods verificationMethods;

    @SerializedName("limit_timestamp")
    @Expose
    private long limitTimestamp;

    @SerializedName("phone")
    @Expose
    private Phone phone;

    public Boolean getVerificationAvailable() {
        return verificationAvailable;
    }

    public VerificationMethods getVerificationMethods() {
        return verificationMethods;
    }

    public long getLimitTimestamp() {
        return limitTimestamp;
    }

    public Phone getPhone() {
        return phone;
    }
}
