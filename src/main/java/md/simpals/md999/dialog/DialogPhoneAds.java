/*
 * Builds a dialog without a title bar that shows a message, lists the given ads through
 * AdapterAllAdsPhone in a vertical RecyclerView, and labels its single button. The listener passed
 * to the constructor gets the outcome. A button tap dismisses and then calls addClick. A cancel
 * calls cancelClick.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.contact.AdapterAllAdsPhone;
import md.simpals.md999.model.contacts.deletePhone.Ad;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

/**
 * Shown before a phone number is deleted: the message, the ads that still use the number, and one
 * button. The button calls addClick; leaving the dialog any other way (back, outside) calls
 * cancelClick.
 */
public class DialogPhoneAds extends Dialog {
    IDialogActions listener;

    public DialogPhoneAds(Context context, List<Ad> ads, String message, String button, IDialogActions listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, because once the window has content it rejects feature
        // requests.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_delete_phone);

        ((TextView) findViewById(R.id.tv_message)).setText(message);

        RecyclerView recyclerView = findViewById(R.id.ads_number);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new AdapterAllAdsPhone(context, ads));

        TextView buttonOk = findViewById(R.id.tvbuttonOk);
        buttonOk.setText(button);
        // dismiss() does not fire the cancel listener, so a button tap yields only addClick and
        // never cancelClick.
        buttonOk.setOnClickListener(v -> {
            dismiss();
            listener.addClick();
        });
        // Fires for back or an outside touch, which cancel rather than merely dismiss.
        setOnCancelListener(dialog -> listener.cancelClick());
    }

    public interface IDialogActions {
        void addClick();

        void cancelClick();
    }
}
