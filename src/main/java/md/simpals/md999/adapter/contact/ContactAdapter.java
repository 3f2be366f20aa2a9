/*
 * Lists a user's phones. Each non-null entry is a phone row and each null entry is an add-number
 * row. Row kind comes from nullness (0 for a phone, 1 for add), onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches to a configure method. Row actions go out
 * through an optional RecyclerItemClick: confirming an unverified phone, entering a new code and
 * number, and toggling the input panel. The region dialog and tooltip are kept as fields, so the
 * dialog can be dismissed from outside and the tooltip is not shown twice.
 */
package md.simpals.md999.adapter.contact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogAllContactRegion;
import md.simpals.md999.model.contacts.all.Phone;
import md.simpals.md999.views.TooltipWindow;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by reference. removeItem, swap and remove edit it in place, and null entries mean
     * add-number rows.
     */
    private List<Phone> curentPhoneContacts;
    private Context context;
    /**
     * Holds the last dialog opened from the code field, so dismissDialog can close it if it is
     * still showing.
     */
    private Dialog dialog;
    private RecyclerItemClick itemClick;
    /**
     * Passed to getCountry on each phone's region to produce the country label.
     */
    String lang;
    private TooltipWindow tipWindow;

    public interface RecyclerItemClick {

        void itemConfirm(int position, String contact);

        void itemCLick(int poss, View view);

        void itemaddNumber(int position, String code, String number);

        void itemscrool(int position);

        void itemHideKeyboard();
    }

    public ContactAdapter(Context context, List<Phone> curentPhoneContacts, String lang) {
        this.curentPhoneContacts = curentPhoneContacts;
        this.context = context;
        this.lang = lang;
        this.tipWindow = new TooltipWindow(context);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [phoneA, phoneB, null] gives types 0, 0, 1, which places the
        // add-number row last.
        return curentPhoneContacts.get(position) != null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View v1 = inflater.inflate(R.layout.item_contact, parent, false);
                viewHolder = new MyViewHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.item_add_contact, parent, false);
                viewHolder = new AddNumber(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                configuresettingView((MyViewHolder) holder, position);
                break;
            case 1:
                configNumberCell((AddNumber) holder, position);
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    private void configuresettingView(MyViewHolder myViewHolder, int position) {
        Phone phone = curentPhoneContacts.get(position);
        myViewHolder.mtvContact.setText("" + phone.getPhoneNumber());
        myViewHolder.mTvcountry.setText(phone.getRegion().getCountry(lang));
        if (phone.getIsVerified()) {
            myViewHolder.mIvConfirmNumber.setImageResource(R.drawable.enable_info);
        } else {
            myViewHolder.mIvConfirmNumber.setImageResource(R.drawable.disable_info);
        }
        myViewHolder.mTvcountry.setTag(position);
    }

    private void configNumberCell(AddNumber holder, final int position) {
        // Returning true consumes every touch, so typing into the field is not started by touch.
        // The code is set only through the dialog, on finger-up.
        holder.evCodeCountry.setOnTouchListener((v, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                // Each tap replaces the stored dialog, so dismissDialog reaches only the most
                // recent one.
                dialog = new DialogAllContactRegion(context, (code, country) ->
                        holder.evCodeCountry.setText(String.valueOf(code)));
                dialog.show();
            }
            return true;
        });
        holder.mEvNumber.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so either an Enter key-down event or the IME Done action
            // triggers the add.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE) {
                if (itemClick != null) {
                    // The listener always gets the raw text. The panel hides only when both code
                    // and number have at least two characters, so code "373" with number "6"
                    // leaves it open.
                    itemClick.itemaddNumber(position, holder.evCodeCountry.getText().toString(), holder.mEvNumber.getText().toString());
                    if (holder.evCodeCountry.getText().toString().length() > 1 && holder.mEvNumber.getText().toString().length() > 1) {
                        holder.mLvCel.setVisibility(View.GONE);
                    }
                }
            }
            // Returning false lets the editor's default action still run, such as closing the
            // keyboard on Done.
            return false;
        });
    }


    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void removeItem(int position) {
        curentPhoneContacts.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the removed slot onward, so rows that shifted up get their new positions
        // and tags. The count is the new size, which covers every shifted row.
        notifyItemRangeChanged(position, curentPhoneContacts.size());
    }

    public void swap(int firstPosition, int secondPosition) {
        Collections.swap(curentPhoneContacts, firstPosition, secondPosition);
        // For adjacent positions such as 2 and 3, swapping two entries is the same as moving one
        // row past the other, which is what notifyItemMoved reports.
        notifyItemMoved(firstPosition, secondPosition);
    }


    public void remove(int position) {
        curentPhoneContacts.remove(position);
        // Unlike removeItem, this does no range rebind, so rows below keep the positions they were
        // bound with.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return curentPhoneContacts.size();
    }

    public void SetOnItemClickListener(final RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.confirm_number)
        ImageView mIvConfirmNumber;
        @BindView(R.id.tvContct)
        TextView mtvContact;
        @BindView(R.id.tv_country)
        TextView mTvcountry;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

        @OnClick(R.id.confirm_number)
        public void addNumber(View view) {
            if (itemClick != null) {
                int position = getAdapterPosition();
                // The row may be mid-removal or not yet laid out, in which case there is no list
                // index to read.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Unverified phones go to itemConfirm with the number as text. Verified ones show
                // the tooltip on the icon, one tooltip at a time.
                if (!curentPhoneContacts.get(position).getIsVerified()) {
                    itemClick.itemConfirm(position, curentPhoneContacts.get(position).getPhoneNumber() + "");
                } else {
                    if (!tipWindow.isTooltipShown()) {
                        tipWindow.showToolTip(view);
                    }
                }
            }
        }
    }

    class AddNumber extends RecyclerView.ViewHolder {

        @BindView(R.id.number_new)
        EditText mEvNumber;
        @BindView(R.id.ev_code_country)
        EditText evCodeCountry;
        @BindView(R.id.body_ev)
        LinearLayout mLvCel;

        AddNumber(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.body_add)
        void addNumber(View view) {
            // Toggles the input panel. Hiding asks the host to close the keyboard, and showing
            // asks it to scroll to this row.
            if (mLvCel.getVisibility() == View.VISIBLE) {
                mLvCel.setVisibility(View.GONE);
                if (itemClick != null) {
                    itemClick.itemHideKeyboard();
                }

            } else {
                mLvCel.setVisibility(View.VISIBLE);
                if (itemClick != null) {
                    itemClick.itemscrool(getAdapterPosition());
                }
            }
        }
    }
}
