/*
 * Shows a dialog listing intents, each with its label and icon, and starts the one picked from the
 * fragment. The result comes back to that fragment with the entry's request code. open builds an
 * ArrayAdapter over the IntentData list and hands it to an AlertDialog, whose click index picks
 * the same list element.
 */
package md.simpals.md999.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Shows a list of intents (label and icon each) and starts the one picked for a result of the
 * fragment, with that entry's request code.
 */
public class IntentChooser {

    private final Fragment fragment;

    public IntentChooser(Fragment fragment) {
        this.fragment = fragment;
    }

    public void open(final List<IntentData> list) {
        // The fragment must be attached, because its context is used right away for the icon size
        // and the dialog.
        final Context context = fragment.getContext();
        // This is 32 dp in pixels, truncated: at density 2.0 the icon is 64 px and the padding is
        // 64 / 3 = 21 px.
        final int iconSize = (int) (32 * context.getResources().getDisplayMetrics().density);
        ArrayAdapter<IntentData> adapter = new ArrayAdapter<IntentData>(context, android.R.layout.select_dialog_item, android.R.id.text1, list) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                IntentData data = list.get(position);
                textView.setText(data.label);
                if (data.icon != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // here, each time the row is bound.
                    data.icon.setBounds(0, 0, iconSize, iconSize);
                }
                // A null icon is passed too, which clears any icon that a recycled view still
                // carries.
                textView.setCompoundDrawables(data.icon, null, null, null);
                textView.setCompoundDrawablePadding(iconSize / 3);
                return view;
            }
        };
        new AlertDialog.Builder(context)
                .setAdapter(adapter, (dialog, which) -> {
                    IntentData data = list.get(which);
                    fragment.startActivityForResult(data.intent, data.requestCode);
                })
                .show();
    }

    public static class IntentData {
        final String label;
        final Drawable icon;
        final int requestCode;
        final Intent intent;

        public IntentData(String label, Drawable icon, int requestCode, Intent intent) {
            this.label = label;
            this.icon = icon;
            this.requestCode = requestCode;
            this.intent = intent;
        }

        /**
         * This is ArrayAdapter's default row text, and getView sets the label again.
         */
        @Override
        public String toString() {
            return label;
        }
    }
}
