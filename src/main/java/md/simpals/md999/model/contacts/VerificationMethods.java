/*
 * Gson mapping of the sms and voice_call flags. Both start as false, so an absent key reads as
 * false.
 */
package md.simpals.md999.model.contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerificationMethods implements Serializable {

    @SerializedName("sms")
    @Expose
    private Boolean sms = false;

    @SerializedName("voice_call")
    @Expose
    private Boolean voiceCall = false;

    public Boolean getSms() {
        return sms;
    }

    public Boolean getVoiceCall() {
        return voiceCall;
    }
}
