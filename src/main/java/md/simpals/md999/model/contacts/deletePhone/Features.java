package md.simpals.md999.model.contacts.deletePhone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import md.simpals.md999.model.ads.feauture.C_1;
import md.simpals.md999.model.ads.feauture.C_13;
import md.simpals.md999.model.ads.feauture.C_14;
import md.simpals.md999.model.ads.feauture.C_2;

/**
 * The features of an ad in a list (my ads, the ads of a phone number): offer type "1", price "2",
 * text "13" and photos "14". Each is null when absent.
 */
public class Features implements Serializable {

    @SerializedName("1")
    @Expose
    private C_1 _1;
    @SerializedName("2")
    @Expose
    private C_2 _2;
    @SerializedName("13")
    @Expose
    private C_13 _13;
    @SerializedName("14")
    @Expose
    private C_14 _14;

    public C_1 get_1() {
        return _1;
    }

    public C_2 get_2() {
        return _2;
    }

    public C_13 get13() {
        return _13;
    }

    public C_14 get14() {
        return _14;
    }
}
