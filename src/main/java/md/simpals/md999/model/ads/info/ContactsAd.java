/*
 * Holds a titled list of phone numbers read by Gson. Its helpers filter out numbers that lack a
 * national part and never hand back a null title.
 */
package md.simpals.md999.model.ads.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.contacts.CountryCallingCode;

public class ContactsAd implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("value")
    @Expose
    private List<CountryCallingCode> value = new ArrayList<>();


    public List<CountryCallingCode> getValue() {
        return value;
    }

    /**
     * Returns a new list holding, in order, only the entries whose getNationalNumber is non-null;
     * the stored list is not changed.
     */
    public List<CountryCallingCode> excludeNulableNumber(){
        List<CountryCallingCode> list=new ArrayList<>();
        for (int i=0;i<value.size();i++){
            if(value.get(i).getNationalNumber()!=null){
                list.add(value.get(i));
            }
        }
        return list;
    }

    public void setValue(List<CountryCallingCode> value) {
        this.value = value;
    }

    public String getTitle() {
        // A missing title comes back as an empty string.
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
