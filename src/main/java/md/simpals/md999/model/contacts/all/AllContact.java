/*
 * The phones list starts empty, so a reply without "phones" gives an empty list rather than null.
 */
package md.simpals.md999.model.contacts.all;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's phone numbers (GET user/phones).
 */
public class AllContact {

    @SerializedName("phones")
    @Expose
    private List<Phone> phones = new ArrayList<>();

    public List<Phone> getPhones() {
        return phones;
    }
}
