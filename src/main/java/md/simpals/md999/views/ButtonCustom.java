/*
 * A RelativeLayout that sets itself and its direct children to half opacity when a touch goes
 * down. It restores full opacity on release and on any other action except a move. The alpha
 * changes happen before RelativeLayout's own touch handling, whose result is returned unchanged.
 */
package md.simpals.md999.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ButtonCustom extends RelativeLayout {

    public ButtonCustom(Context context) {
        super(context);
    }

    public ButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so a second pointer's down or up carries the pointer index in
        // its value and falls into the last branch, which restores opacity.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            System.out.println("aici down");
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).setAlpha(0.5f);
            }
            setAlpha(0.5f);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).setAlpha(1f);
            }
            setAlpha(1f);
        }
        else if (event.getAction() != MotionEvent.ACTION_MOVE)
        {
            // This branch also handles ACTION_CANCEL, so a gesture taken over by a parent does not
            // leave the button dimmed.
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).setAlpha(1f);
            }
            setAlpha(1f);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
