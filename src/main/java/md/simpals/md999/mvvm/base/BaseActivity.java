/*
 * Base activity for Dagger-injected screens: onCreate sets the content view from the subclass's
 * layoutRes() and then binds ButterKnife views to it.
 */
package md.simpals.md999.mvvm.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import dagger.android.support.DaggerAppCompatActivity;

public abstract class BaseActivity extends DaggerAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before ButterKnife.bind, which looks up the annotated views in this
        // content view.
        setContentView(layoutRes());
        ButterKnife.bind(this);
    }


    @LayoutRes
    protected abstract int layoutRes();
}
