/*
 * Wraps a Gson-read list of strings under the key value and can turn it into Value__ media
 * entries.
 */
package md.simpals.md999.model.ads.feauture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.model.ads.info.Value__;

public class C_14 implements Serializable {

    @SerializedName("value")
    @Expose
    private List<String> value = new ArrayList<>();

    public List<String> getValue() {
        return value;
    }

    /**
     * Builds a fresh list on each call, one Value__ per string in order, with the string as the
     * thumbnail URL and the type set to image. An empty value list gives an empty result.
     */
    public List<Value__> getMedia() {
        List<Value__> list = new ArrayList<>();
        for (int i = 0; i < value.size(); i++) {
            Value__ values = new Value__();
            values.setThumbnailUrl(value.get(i));
            values.setType("image");
            list.add(values);
        }
        return list;
    }


    public void setValue(List<String> value) {
        this.value = value;
    }

}
