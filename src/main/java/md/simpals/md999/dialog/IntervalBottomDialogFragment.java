/*
 * Shows a bottom sheet with a wheel picker and reports the wheel's current item to the target
 * fragment. newInstance stores the preselected position in the arguments, onCreate reads it back,
 * and onCreateView scrolls the wheel to it. setupDialog casts the target fragment to
 * IIntervalDialog, so a target that does not implement it throws there. With no target the
 * listener stays null, and Done neither reports nor closes the sheet.
 */
package md.simpals.md999.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import md.simpals.md999.R;
import md.simpals.md999.views.wiget.WheelPicker;

/**
 * Bottom sheet with one wheel of the republish intervals (R.array.interval). Done reports the
 * chosen position and label to the target fragment.
 */
public class IntervalBottomDialogFragment extends BottomSheetDialogFragment {
    IIntervalDialog listener;
    WheelPicker mWpInterval;
    /**
     * Starts at 0 and is replaced in onCreate by the value newInstance put in the arguments.
     */
    private int position = 0;

    /**
     * position is the wheel position to preselect.
     */
    public static IntervalBottomDialogFragment newInstance(int position) {
        IntervalBottomDialogFragment mBottomSheet = new IntervalBottomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        mBottomSheet.setArguments(args);
        return mBottomSheet;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        listener = (IIntervalDialog) getTargetFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for an instance not made through newInstance, so this line
        // needs that factory.
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_interval_bottom_sheet, container, false);
        mWpInterval = view.findViewById(R.id.wheel_interval);
        // The Handler is bound to the main looper and selects the position 100 ms after the view
        // is built, with animation, instead of at once.
        new Handler().postDelayed(() -> mWpInterval.setSelectedItemPosition(position, true), 100);
        view.findViewById(R.id.tv_cancel_time).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_done_time).setOnClickListener(v -> onClickTextDone());
        return view;
    }

    private void onClickTextDone() {
        // Without a listener the tap is ignored and the sheet stays open.
        if (listener != null) {
            int pos = mWpInterval.getCurrentItemPosition();
            // The label is the wheel's data entry at the same index: pos 2 sends the third entry,
            // turned into text by String.valueOf whatever its type.
            listener.onClickPositive(pos, String.valueOf(mWpInterval.getData().get(pos)));
            dismiss();
        }
    }

    public interface IIntervalDialog {
        void onClickPositive(int pos, String item);
    }
}
