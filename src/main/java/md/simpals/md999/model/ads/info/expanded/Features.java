/*
 * Maps an ad's "features" JSON object, keyed by numeric strings, onto typed holders C_1 through
 * C_16. Gson drops keys with no matching field, such as "3" or "12". The getters for 5, 7 to 11,
 * 15 and 16 return a new default instance when the entry is absent, which lets Ad.getAdress and
 * callers of get_15 chain calls without null checks. The getters for 1, 2, 13 and 14 return the
 * raw field and may give null. A substituted instance is not cached: each call creates another
 * one, and changes made to it are lost.
 */
package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import md.simpals.md999.model.ads.feauture.C_1;
import md.simpals.md999.model.ads.feauture.C_10;
import md.simpals.md999.model.ads.feauture.C_11;
import md.simpals.md999.model.ads.feauture.C_13;
import md.simpals.md999.model.ads.feauture.C_14;
import md.simpals.md999.model.ads.feauture.C_16;
import md.simpals.md999.model.ads.feauture.C_2;
import md.simpals.md999.model.ads.feauture.C_5;
import md.simpals.md999.model.ads.feauture.C_7;
import md.simpals.md999.model.ads.feauture.C_8;
import md.simpals.md999.model.ads.feauture.C_9;

public class Features {

    @SerializedName("1")
    @Expose
    private C_1 _1;
    @SerializedName("2")
    @Expose
    private C_2 _2;
    @SerializedName("5")
    @Expose
    private C_5 _5;
    @SerializedName("7")
    @Expose
    private C_7 _7;
    @SerializedName("8")
    @Expose
    private C_8 _8;
    @SerializedName("9")
    @Expose
    private C_9 _9;
    @SerializedName("10")
    @Expose
    private C_10 _10;
    @SerializedName("11")
    @Expose
    private C_11 _11;
    @SerializedName("13")
    @Expose
    private C_13 _13;
    @SerializedName("14")
    @Expose
    private C_14 _14;
    @SerializedName("15")
    @Expose
    private C_15 _15;
    @SerializedName("16")
    @Expose
    private C_16 _16;

    public C_15 get_15() {
        // The fallback C_15 has an empty value list, so get_15().getMedia() returns an empty list
        // when the entry is missing.
        return _15!=null?_15:new C_15();
    }

    public C_14 get_14() {
        // No fallback here: null when key "14" is absent.
        return _14;
    }

    public C_16 get_16() {
        return _16!=null?_16:new C_16();
    }

    public C_2 get_2() {
        return _2;
    }

    public C_1 get_1(){
        return _1;
    }

    public C_13 get_13() {
        return _13;
    }

    public C_5 get_5() {
        return _5!=null?_5:new C_5();
    }

    public C_7 get_7() {
        return _7!=null?_7:new C_7();
    }

    public C_8 get_8() {
        return _8!=null?_8:new C_8();
    }

    public C_9 get_9() {
        return _9!=null?_9:new C_9();
    }

    public C_10 get_10() {
        return _10!=null?_10:new C_10();
    }

    public C_11 get_11() {
        return _11!=null?_11:new C_11();
    }
}
