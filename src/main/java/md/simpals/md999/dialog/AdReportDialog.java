/*
 * Lets the user report an ad. show() fetches the complaint reasons from the server behind a
 * waiting dialog, then builds an alert dialog with one radio button per reason and a description
 * field, and its Send button posts the chosen reason through a second loader. The isValid flag,
 * shared by all inner classes, marks one report flow as in progress: it is set when loading starts
 * and cleared when the dialog is dismissed, the waiting dialog is cancelled or loading fails.
 */
package md.simpals.md999.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.InfoLoaderWithErrorDialog;
import md.simpals.library.views.WaitingDialog;
import md.simpals.md999.R;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.JsonUtils.JsonHelper;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportDialog {
    private boolean isValid;
    /**
     * Filled by ReasonsLoader; each radio button stores an index into this list as its tag, so the
     * order must stay fixed while the dialog is open.
     */
    private ArrayList<ComplaintReason> complaintReasons;
    private ComplaintReason selectedReason;
    private String adId, languageCode;
    private ReasonsLoader reasonsLoader;
    private Context context;
    public AlertDialog dialog;
    private EditText edt_description;
    private RadioGroup rg_reasons;

    public AdReportDialog(Context context, String id, String languageCode) {
        this.context = context;
        this.languageCode = languageCode;
        this.adId = id;
        complaintReasons = new ArrayList<>();
        reasonsLoader = new ReasonsLoader();
    }

    private void createAndShowDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View linearLayout = inflater.inflate(R.layout.reportad, null);
        rg_reasons = linearLayout.findViewById(R.id.rg_reasons);
        rg_reasons.setOnCheckedChangeListener(new ReasonCheckListener());
        edt_description = linearLayout.findViewById(R.id.edt_description);
        for (int i = 0; i < complaintReasons.size(); i++) {
            if (i != 0) {
                addReasonButton(i);
            } else {
                // The first button is checked only after addReasonButton has put it into the
                // group, so the group's listener fires and sets selectedReason and the description
                // field's state before the user touches anything.
                addReasonButton(i).setChecked(true);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(linearLayout);
        builder.setPositiveButton(R.string.Send, new ReportSender());
        builder.setNegativeButton(R.string.Cancel, null);
        // Clearing isValid on any dismissal, including after Send, lets the next show() call load
        // the reasons again.
        builder.setOnDismissListener((di) -> isValid = false);
        dialog = builder.create();
        dialog.show();

    }

    private RadioButton addReasonButton(int reasonIndex) {
        RadioButton rb_reason = new RadioButton(context);
        ComplaintReason reason = complaintReasons.get(reasonIndex);
        rb_reason.setText(reason.title);
        rb_reason.setTag(reasonIndex);
        rg_reasons.addView(rb_reason);
        return rb_reason;
    }

    /**
     * While a flow is in progress this does nothing, so repeated calls cannot stack dialogs.
     */
    public void show() {
        if (!isValid) {
            isValid = true;
            reasonsLoader.loadAndShow();
        }
    }

    private class ComplaintReason {
        boolean descriptionRequired;
        int id;
        String title;

        private ComplaintReason(JSONObject jso) {
            descriptionRequired = jso.optBoolean("description_required");
            // Missing fields fall back to false for description_required and -1 for id.
            id = jso.optInt("id", -1);
            title = jso.optString("title");
        }
    }

    private class ReasonsLoader extends InfoLoaderWithErrorDialog {
        private WaitingDialog waitingDialog;

        ReasonsLoader() {
            super(context);
            waitingDialog = new WaitingDialog(context, new DataLoadingDissmissAtempt());
        }

        @Override
        public void loadAndShow() {
            isValid = true;
            waitingDialog.show();
            super.loadAndShow();
        }

        @Override
        protected boolean executeLoading() {
            User user = StringUtil.getUser(context);
            String request = LinkHelper.ReportAd.getReasonsList_Request(user.getToken(), languageCode);
            InternetRequestSender.Response response = InternetRequestSender.sendRequest(request, "GET", 60000);
            if (response.result != null) {
                JSONObject root;
                try {
                    root = new JSONObject(response.result);
                } catch (Throwable thr) {
                    // A malformed body is treated as a failed load.
                    return false;
                }
                // The list is cleared only once the body has parsed and holds a complaint_reasons
                // array, so a failed reload keeps the reasons loaded earlier.
                JSONArray reasons = root.optJSONArray("complaint_reasons");
                if (reasons == null) {
                    return false;
                }
                complaintReasons.clear();
                for (int i = 0; i < reasons.length(); i++) {
                    JSONObject jso = reasons.optJSONObject(i);
                    ComplaintReason cr = new ComplaintReason(jso);
                    complaintReasons.add(cr);
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void doShowingIfSuccesfull() {
            // If the waiting dialog was cancelled during loading, isValid is already false and no
            // report dialog is built; the waiting dialog is dismissed either way.
            if (isValid) {
                createAndShowDialog();
            }
            waitingDialog.dismiss();
        }

        @Override
        protected boolean onErrorDialogShow() {
            waitingDialog.dismiss();
            // Reports whether the flow was still active when loading failed, then ends it so
            // show() can start over; a load the user had cancelled therefore returns false.
            boolean showError = isValid;
            isValid = false;
            return showError;
        }
    }

    private class DataLoadingDissmissAtempt implements WaitingDialog.DismissAtemptListener {

        @Override
        public void onDissmisAtempt(WaitingDialog waitDialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
            isValid = false;
        }
    }


    private class ReasonCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton button = group.findViewById(checkedId);
            // The tag is the index set in addReasonButton, so the checked button maps straight to
            // its reason; the description field is enabled only for reasons that require it.
            int counter = (Integer) button.getTag();
            selectedReason = complaintReasons.get(counter);
            edt_description.setEnabled(selectedReason.descriptionRequired);
        }
    }

    private class ReportSender extends InfoLoaderWithErrorDialog implements DialogInterface.OnClickListener {
        private WaitingDialog waitingDialog = new WaitingDialog(context, null);
        private String reasonDescription;

        ReportSender() {
            super(context);
            waitingDialog.setCancelable(false);
        }

        @Override
        public void onClick(DialogInterface aDialog, int which) {
            // The description text is captured at click time, before sending starts; nothing is
            // sent once the flow has ended.
            if (isValid) {
                reasonDescription = edt_description.getText().toString();
                loadAndShow();
            }
        }

        @Override
        public void loadAndShow() {
            // A failure to show the waiting dialog is ignored so the report is still sent.
            try {
                waitingDialog.show();
            } catch (Throwable thr) {
            }
            super.loadAndShow();
        }

        @Override
        protected boolean executeLoading() {
            User user = StringUtil.getUser(context);
            // Typed text is sent only for reasons that require it; for a reason with
            // description_required false, text such as "abc" is replaced by null.
            String desc = selectedReason.descriptionRequired ? reasonDescription : null;
            String request = LinkHelper.ReportAd.getPublish_Request(user.getToken(), adId, selectedReason.id + "", desc);
            InternetRequestSender.Response response = InternetRequestSender.sendRequest(request, "POST", 60000);
            if (response.result != null) {
                JSONObject root = JsonHelper.getJsObject(response.result);
                // Success means the JSON body has success set to true; a missing body counts as
                // failure.
                return root.optBoolean("success");
            } else {
                return false;
            }
        }

        @Override
        protected void doShowingIfSuccesfull() {
            waitingDialog.dismiss();
            Toast.makeText(context, R.string.ReportSent, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected boolean onErrorDialogShow() {
            waitingDialog.dismiss();
            return true;
        }
    }
}
