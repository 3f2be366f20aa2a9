/*
 * A ViewPager subclass that adds no behaviour and only passes both constructors, for code and for
 * XML inflation, to the parent.
 */
package md.simpals.md999.gallerymultipleselect.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SuperViewPager extends ViewPager {
    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
