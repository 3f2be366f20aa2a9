/*
 * Bottom sheet of actions for one ad, with a menu that depends on the ad's state and type taken
 * from the fragment arguments. setupDialog inflates the layout, builds the items with
 * setListByStatus, hooks a callback that dismisses the fragment once the sheet is swiped hidden,
 * and fills the list through setUpAdapter. A tap hands the item to the target fragment, which must
 * implement OnChooseReasonListener, and closes the sheet.
 */
package md.simpals.md999.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.info.AdapterBottomSheet;
import md.simpals.md999.model.ads.bottom_sheet.Item;

public class BottomSheetFragmentInfo extends BottomSheetDialogFragment {
    public static final String STANDARD = "standard";

    private static final String STATE_VISIBLE = "public";
    private static final String STATE_NEEDPAYMENT = "need_pay";
    private static final String STATE_HIDDEN = "hidden";
    private static final String STATE_HIDE = "hide";
    private static final String STATE_EXPIRED = "expired";
    private static final String STATE_REMOVED = "removed";
    private static final String STATE_BLOCKED = "blocked";
    private static final String COLORED = "colored";
    public static String STATE_COMMERCIAL_NEEDPAYMENT = "blocked_commercial";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Read from the daily_price argument; 0 means no price is shown beside the auto-refresh
     * action.
     */
    private int dailyPrice = 0;
    private Context ctx;


    private AdapterBottomSheet mAdapter;
    // bottom sheet state change listener
    // closes the fragment once the sheet is hidden
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // get the views and attach the listener
        View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet_info, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        ctx = dialog.getContext();
        Bundle bundle = getArguments();
        // Arguments must be set before the dialog is set up, as the bundle is used without a null
        // check; daily_price defaults to 0 when absent.
        dailyPrice = bundle.getInt("daily_price", 0);

        String state = bundle.getString("state");
        String type = bundle.getString("type");
        List<Item> itemList = setListByStatus(state, type);


        // params to set behaviour to bottom sheet
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // set callback for changes
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        setUpAdapter(itemList);
    }

    private void setUpAdapter(List<Item> list) {

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ctx);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AdapterBottomSheet(list, (item, position) -> {
            // The target fragment is cast, so it must implement OnChooseReasonListener; with no
            // target set, a tap does nothing and the sheet stays open. The second argument is the
            // item's own type value, not its adapter position.
            OnChooseReasonListener mlistenerChoose = (OnChooseReasonListener) getTargetFragment();
            if (mlistenerChoose != null) {
                mlistenerChoose.onChooseReason(item, item.getTypeItem());
                dismiss();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the menu in display order, each item with a distinct number as its third argument.
     * Example: state "public", type "standard", daily price 3 gives edit, hide, auto-refresh with
     * "(3 MDL/<day>)", refresh, paint, history, delete; "blocked" gives edit, history, delete;
     * "expired" with "colored" gives edit, prolong, refresh, history, delete; a null state gives
     * an empty list.
     */
    private List<Item> setListByStatus(String state, String type) {
        List<Item> list = new ArrayList<>();
        if (state == null) return list;

        list.add(new Item(R.drawable.ic_bottom_edit, getString(R.string.txt_bottom_edit1), 1, null));
        Log.d("d", String.valueOf(state));
        // States with no case here, such as removed or blocked_commercial, get no state-specific
        // action.
        switch (state) {
            case STATE_VISIBLE:
                list.add(new Item(R.drawable.ic_bottom_hide, getString(R.string.txt_bottom_hide), 2, null));
                break;
            case STATE_EXPIRED:
                list.add(new Item(R.drawable.ic_menu_expire, getString(R.string.Prolong), 9, null));
                break;
            case STATE_NEEDPAYMENT:
                list.add(new Item(R.drawable.ic_menu_pay, getString(R.string.Pay), 10, null));
                break;
            case STATE_HIDDEN:
            case STATE_HIDE:
                list.add(new Item(R.drawable.ic_bottom_show, getString(R.string.Show), 3, null));
                break;

        }
        // A price suffix is added only when dailyPrice is non-zero.
        if (!state.equals(STATE_BLOCKED) && !state.equals(STATE_REMOVED) && !state.equals(STATE_EXPIRED)) {
            String priseDay = "";
            if (dailyPrice != 0) {
                priseDay = "(" + String.valueOf(dailyPrice) + " MDL/" + ctx.getString(R.string.txt_day) + ")";
            }
            list.add(new Item(R.drawable.ic_bottom_autorefresh, getString(R.string.txt_bottom_auto_refrash), 5, priseDay));
        }
        if (!state.equals(STATE_BLOCKED)) {
            list.add(new Item(R.drawable.ic_bottom_refresh, getString(R.string.txt_bottom_refrash), 4, null));
        }
        // When state is not null, type must be non-null too, since equals is called on it.
        if (!type.equals(COLORED) && !state.equals(STATE_BLOCKED)) {
            list.add(new Item(R.drawable.ic_bottom_paint, getString(R.string.txt_bottom_paint), 6, null));
        }
        list.add(new Item(R.drawable.ic_bottom_history, getString(R.string.txt_bottom_history), 7, null));
        list.add(new Item(R.drawable.ic_bottom_delete, getString(R.string.txt_bottom_delete), 8, null));
        return list;
    }


    public interface OnChooseReasonListener {
        void onChooseReason(Item item, int position);
    }
}
