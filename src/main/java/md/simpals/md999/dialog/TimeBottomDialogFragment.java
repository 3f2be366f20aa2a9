/*
 * Bottom sheet with two wheels for a from/to range, preselected from the "start" and "end"
 * arguments. Done reads each wheel's current position and value, reports them to the target
 * fragment (cast to ITimeDialog in setupDialog) and then dismisses; Cancel only dismisses. While
 * the user scrolls, onItemSelected moves the "to" wheel so that it does not end up before the
 * "from" wheel.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import md.simpals.md999.R;
import md.simpals.md999.views.wiget.WheelPicker;

public class TimeBottomDialogFragment extends BottomSheetDialogFragment implements WheelPicker.OnItemSelectedListener {
    ITimeDialog listener;
    @BindView(R.id.wheel_from)
    WheelPicker mWpFrom;
    @BindView(R.id.wheel_to)
    WheelPicker mWpTo;
    private String startItem = "";
    private String endItem = "";
    private int posStart = 0;
    private int posEnd = 0;

    /**
     * Stores the positions as arguments, and onCreate reads them back.
     */
    public static TimeBottomDialogFragment newInstance(int start, int end) {
        TimeBottomDialogFragment mBottomSheet = new TimeBottomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("start", start);
        args.putInt("end", end);
        mBottomSheet.setArguments(args);
        return mBottomSheet;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The target fragment must implement ITimeDialog or the cast throws; a null target leaves
        // listener null, and Done then does nothing.
        listener = (ITimeDialog) getTargetFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posStart = getArguments().getInt("start");
        posEnd = getArguments().getInt("end");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_time_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        // Initial positions are applied after a 100 ms delay and animated, rather than set
        // directly during view creation.
        new Handler().postDelayed(() -> {
            mWpFrom.setSelectedItemPosition(posStart, true);
            mWpTo.setSelectedItemPosition(posEnd, true);
        }, 100);

        mWpFrom.setOnItemSelectedListener(this);
        mWpTo.setOnItemSelectedListener(this);

        return view;
    }

    @OnClick(R.id.tv_cancel_time)
    void onClickTextCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_done_time)
    void onClickTextDone() {
        if (listener != null) {
            // Each value is the wheel's data item at its current position, turned into text with
            // String.valueOf.
            startItem = String.valueOf(mWpFrom.getData().get(mWpFrom.getCurrentItemPosition()));
            posStart = mWpFrom.getCurrentItemPosition();
            endItem = String.valueOf(mWpTo.getData().get(mWpTo.getCurrentItemPosition()));
            posEnd = mWpTo.getCurrentItemPosition();

            if (listener != null) {
                listener.onClickPositive(posStart, posEnd, startItem, endItem);
            }
            dismiss();
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        switch (picker.getId()) {
            case R.id.wheel_from:
                if (position >= mWpTo.getCurrentItemPosition()) {
                    setPositionWell(2, mWpFrom.getCurrentItemPosition());
                }
                break;
            case R.id.wheel_to:
                if (position == 0 && mWpFrom.getCurrentItemPosition() > 0) {
                    setPositionWell(2, 22);
                } else if (mWpFrom.getCurrentItemPosition() > position) {
                    setPositionWell(2, mWpFrom.getCurrentItemPosition());
                }
                break;
        }
    }

    /**
     * Mode 1 moves the from wheel and any other mode moves the to wheel, each after 100 ms.
     */
    private void setPositionWell(int mode, int position) {

        if (mode == 1)
            new Handler().postDelayed(() -> mWpFrom.setSelectedItemPosition(position, true), 100);
        else new Handler().postDelayed(() -> mWpTo.setSelectedItemPosition(position, true), 100);

    }

    public interface ITimeDialog {
        void onClickPositive(int posStart, int posEnd, String startItem, String endItem);
    }
}
