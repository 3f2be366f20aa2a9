/*
 * Mutable holder pairing an image resource id with a title string, read and written only through
 * plain getters and setters.
 */
package md.simpals.md999.model.history;

public class ItemType {

    int imageRes;
    String itemTititle;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getItemTititle() {
        return itemTititle;
    }

    public void setItemTititle(String itemTititle) {
        this.itemTititle = itemTititle;
    }
}
