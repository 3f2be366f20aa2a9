package md.simpals.md999.model.wallet;

import android.graphics.drawable.Drawable;

/**
 * A row of the wallet top-up menu. The value "none" marks a category header.
 */
public class WalletItem {

    private String title;
    private String value;
    private Drawable drawable;

    public WalletItem(String title, String value, Drawable drawable) {
        this.title = title;
        this.value = value;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
