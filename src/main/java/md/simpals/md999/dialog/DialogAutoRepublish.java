/*
 * The constructor copies the caller's entries into a new list. Only the references are copied, so
 * each toggle changes the caller's otherInfo objects directly. For that reason setInit records
 * every entry's starting flag, and cancelClick writes those flags back before reporting. Both the
 * OK and the cancel path dismiss the dialog and pass the same list object to the listener.
 */
package md.simpals.md999.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.setting.AdapterWekend;
import md.simpals.md999.model.ads.autoupdate.otherInfo;

/**
 * Lets the user toggle entries of a day list. OK reports the edited list; cancel (the button or
 * Back) restores the starting selection and reports that.
 */
public class DialogAutoRepublish extends Dialog {

    private IDialogActions listener;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.lvMain)
    ListView mLvDay;
    private AdapterWekend adapters;
    /**
     * This is a new list, but it holds the same element objects the caller passed in.
     */
    private List<otherInfo> daySelectedDialog = new ArrayList<>();
    /**
     * Holds one value per entry in list order: 1 if the entry was selected when the dialog opened,
     * 0 if not. For example, flags true, false, true are stored as 1, 0, 1.
     */
    private List<Integer> iniDaySelected = new ArrayList<>();

    private Context context;
    private String title;

    public DialogAutoRepublish(Context context, List<otherInfo> list, String title, IDialogActions listener) {
        super(context, R.style.ActivityDialog);

        this.listener = listener;
        this.context = context;
        this.daySelectedDialog.addAll(list);
        this.title = title;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);

        setCancelable(true);
        // Back cancels as the cancel button does.
        setOnCancelListener(dialog -> cancelClick());
        setContentView(R.layout.dialog_day_time);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvMessage.setText(title);

        adapters = new AdapterWekend(context, daySelectedDialog,mLvDay);
        mLvDay.setAdapter(adapters);

        // A tap flips the tapped entry's flag, and notifyDataSetChanged redraws the list to show
        // the change.
        mLvDay.setOnItemClickListener((parent, view, position, id) -> {
            if (daySelectedDialog.get(position).isSelected()) {
                daySelectedDialog.get(position).setSelected(false);
            } else {
                daySelectedDialog.get(position).setSelected(true);
            }
            adapters.notifyDataSetChanged();
        });

        mLvDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Runs inside the constructor, so the snapshot is taken before any tap can change a flag.
        setInit();
    }

    // Remembers the initial selection so that cancel can restore it
    private void setInit() {
        for (int i = 0; i < daySelectedDialog.size(); i++) {
            if(daySelectedDialog.get(i).isSelected()){
                iniDaySelected.add(1);
            }else{
                iniDaySelected.add(0);
            }
        }
    }

    public interface IDialogActions {
        void addClick(List<otherInfo> phones);
    }

    @OnClick(R.id.cancelbtn)
    void cancelClick() {
        dismiss();
        // The snapshot and the list have the same length because both are filled once in the
        // constructor, so index i refers to the same entry in each.
        for (int i = 0; i < iniDaySelected.size(); i++) {
            if(iniDaySelected.get(i) == 0){
                daySelectedDialog.get(i).setSelected(false);
            } else{
                daySelectedDialog.get(i).setSelected(true);
            }
        }
        // The listener is still called on cancel, but it receives the flags as they were when the
        // dialog opened.
        listener.addClick(daySelectedDialog);
    }

    @OnClick(R.id.okbtn)
    void addNewsClick() {
        dismiss();
        // Reports the list with whatever toggles the user made.
        listener.addClick(daySelectedDialog);
    }

}
