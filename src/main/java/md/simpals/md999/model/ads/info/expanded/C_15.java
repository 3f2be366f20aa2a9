/*
 * Holds feature entry 15 of an ad, a title plus a list of Value__ items. getMedia labels every
 * item's type as "video" and returns the list for display.
 */
package md.simpals.md999.model.ads.info.expanded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.info.Value__;

public class C_15 implements Serializable
{

    @SerializedName("value")
    @Expose
    private List<Value__> value = new ArrayList<>();
    @SerializedName("title")
    @Expose
    private String title;

    public List<Value__> getValue() {
        return value;
    }

    /**
     * Changes the stored items in place and returns the same list, so getValue afterwards also
     * shows type "video". A null list yields a new empty list that is not kept.
     */
    public List<Value__> getMedia(){
        if (value !=null){
            for (int i=0; i<value.size(); i++){
                value.get(i).setType("video");
            }
            return value;
        }
        return new ArrayList<>();
    }

    public void setValue(List<Value__> value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
