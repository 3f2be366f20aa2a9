/*
 * Holds one row as a drawable resource id, a title, an item type and a string stored as valut; all
 * four are set once in the constructor and only read through getters afterwards.
 */
package md.simpals.md999.model.ads.bottom_sheet;

public class Item {

    private int mDrawableRes;
    private String mTitle;
    private int typeItem;
    private String valut;

    public Item(int drawableRes, String items, int typeItem, String valut) {
        mDrawableRes = drawableRes;
        mTitle = items;
        this.typeItem = typeItem;
        this.valut = valut;
    }


    public int getDrawableResource() {
        return mDrawableRes;
    }


    public String getTitle() {
        return mTitle;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public String getValut() {
        return valut;
    }
}
