/*
 * Holds one ad entry's display fields together with the ArrayAdapter it is linked to. The
 * constructor stores each value as given, without checks or copies.
 */
package md.simpals.md999.model;

import android.widget.ArrayAdapter;

public class ItemData{
    public int id;
    public String title;
    public String price;
    public String date;
    public String features;
    public String adType;
    public String photoId;
    public ArrayAdapter<?> listAdapter;

    public ItemData(int id, String title, String price, String date, String features, String adType, String photoId, ArrayAdapter<?> listAdapter){
        this.id = id;
        this.title = title;
        this.price = price;
        this.date = date;
        this.features = features;
        this.adType = adType;
        this.photoId = photoId;
        this.listAdapter=listAdapter;
    }
}
