/*
 * Connects a ComplainViewHolder to its three action text views. Each view is both stored in a
 * holder field and given a tap listener that calls the holder's handler with the tapped view.
 * unbind clears the fields and detaches the listeners, and a second call throws.
 */
package md.simpals.md999.adapter.info.expanded.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import md.simpals.md999.R;

public class ComplainViewHolder_ViewBinding implements Unbinder {
    private ComplainViewHolder target;
    /**
     * Kept only so unbind can remove each view's listener.
     */
    private View subscribeView;
    private View complainView;
    private View settingView;

    @UiThread
    public ComplainViewHolder_ViewBinding(final ComplainViewHolder target, View source) {
        this.target = target;
        View view;

        // One lookup serves both the field and the click method, so a missing id fails with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.tv_subscribe_ad, "field 'mTvSubscribe' and method 'clickSubscribe'");
        // castView fails if the view under this id is not a TextView.
        target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe_ad, "field 'mTvSubscribe'", TextView.class);
        subscribeView = view;
        // Passes the tapped view on as p0, and the holder forwards it to onSetting; the debouncing
        // drops a repeat tap before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubscribe(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_complain, "field 'mTvComplain' and method 'clickComplain'");
        target.mTvComplain = Utils.castView(view, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
        complainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComplain(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_setting_ad, "field 'mTvSetting' and method 'clickSetting'");
        target.mTvSetting = Utils.castView(view, R.id.tv_setting_ad, "field 'mTvSetting'", TextView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSetting(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplainViewHolder target = this.target;
        // target is cleared first, so repeat calls are caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSubscribe = null;
        target.mTvComplain = null;
        target.mTvSetting = null;

        // Listeners go before references, so the text views stop calling into the holder.
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        complainView.setOnClickListener(null);
        complainView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
