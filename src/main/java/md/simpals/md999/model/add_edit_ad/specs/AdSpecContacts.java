/*
 * Presents the contact-phone field of the ad form as a list of the user's phones shown as
 * checkboxes; ticked phones become the field's selected value and are sent as URL parameters. The
 * constructor turns the phone JSON into PhoneContact objects and preselects those listed under
 * user_value. onCreateView must run before any row is drawn, because it captures the Context and
 * builds the add-phone dialog. Unverified phones cannot be ticked; tapping their info icon asks
 * the Simpals API for a verification and opens ActivityConfirmNumber, and updateValidation later
 * marks a matching phone verified. Phones added through the dialog are checked against the API and
 * then appended to availablePhones before the view is refreshed.
 */
package md.simpals.md999.model.add_edit_ad.specs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.R;
import md.simpals.md999.activities.ActivityConfirmNumber;
import md.simpals.md999.dialog.PhoneAdderDialog;
import md.simpals.md999.model.PhoneContact;
import md.simpals.md999.model.contacts.VerifyNumber;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.TooltipWindow;
import md.simpals.md999.rest.API;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdSpecContacts extends AdSpecBase<ArrayList<PhoneContact>> {
    /**
     * Every phone the user may pick from. Rows are drawn in this order, and new phones are
     * appended at the end.
     */
    private ArrayList<PhoneContact> availablePhones;
    private Fragment fragment;
    /**
     * Set in onCreateView and used by addPhoneView and the verification callback, so it is null
     * until the view has been created.
     */
    private Context context;
    private User user;
    private PhoneAdderDialog phoneAdder;
    /**
     * One listener instance is shared by every checkbox; it finds the affected contact through the
     * checkbox tag.
     */
    private PhoneSelectListener phoneSelectListener;
    private String accessToken;
    private TooltipWindow tipWindow;

    public AdSpecContacts(JSONObject specJson, String title, JSONArray phonesJsonArr, String accessToken, String regionName, User user, Fragment fragment){
        super(specJson, title);
        this.user = user;
        this.accessToken = accessToken;
        this.fragment = fragment;

        phoneSelectListener = new PhoneSelectListener();

        availablePhones = new ArrayList<>();
        for (int i = 0; i < phonesJsonArr.length(); i++){
            JSONObject phoneJson = phonesJsonArr.optJSONObject(i);
            availablePhones.add(new PhoneContact(phoneJson, regionName));
        }

        // user_value holds phone strings matched against countryPrefix + phoneNumber, so prefix
        // "44" with number "123" matches the string "44123". Strings with no match are skipped,
        // only the first matching contact is taken for each string, and a string listed twice adds
        // that contact twice.
        JSONArray userPhonesJsonArr = specJson.optJSONArray("user_value");
        if (userPhonesJsonArr != null) {
            ArrayList<PhoneContact> userSelectedPhones = new ArrayList<>();

            for (int i = 0; i < userPhonesJsonArr.length(); i++) {
                String userPhone = userPhonesJsonArr.optString(i, "");

                for (PhoneContact phoneContact : availablePhones) {
                    if ((phoneContact.countryPrefix + phoneContact.phoneNumber).equals(userPhone)) {
                        userSelectedPhones.add(phoneContact);
                        break;
                    }
                }
            }
            // This runs even when no string matched, so in that case an empty list is stored
            // rather than null.
            setSelectedValue(userSelectedPhones);
        }
        // Any exception while building the tooltip is swallowed, so construction still finishes.
        try {
            tipWindow= new TooltipWindow(fragment.getActivity());
        }catch (Exception e){

        }

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        // Built here rather than in the constructor because it needs the inflater's Context; the
        // add-contact click below relies on it.
        phoneAdder = new PhoneAdderDialog(context, accessToken, new PhoneAddingListener());

        View view = inflater.inflate(R.layout.view_layout_addad_contacts, parent, false);
        view.findViewById(R.id.layout_addContact).setOnClickListener(new PhoneContactAddListener());
        return view;
    }

    /**
     * Inflates one checkbox row for phoneContact into parent, using checkVal as the initial tick
     * state.
     */
    private void addPhoneView(ViewGroup parent, PhoneContact phoneContact, boolean checkVal){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View convertView = inflater.inflate(R.layout.view_check_addad_phone, parent, false);
        CheckBox checkBox = convertView.findViewById(R.id.check_number);
        ImageView confirmNumber=convertView.findViewById(R.id.confirm_number);
        // Only verified phones can be ticked. Unverified ones are drawn in light grey with the
        // disabled info icon.
        checkBox.setEnabled(phoneContact.isVerify);
        checkBox.setText(phoneContact.getFullPhone());
        checkBox.setChecked(checkVal);
        // The tag carries the contact, so the shared PhoneSelectListener knows which phone
        // changed.
        checkBox.setTag(phoneContact);
        // Attached after setChecked, so setting the initial state does not fire the listener and
        // add the contact to the selection a second time.
        checkBox.setOnCheckedChangeListener(phoneSelectListener);
        if(phoneContact.isVerify){
            checkBox.setTextColor(Color.parseColor("#333333"));
            confirmNumber.setImageResource(R.drawable.enable_info);

        }else {
            checkBox.setTextColor(Color.parseColor("#cecfd2"));
            confirmNumber.setImageResource(R.drawable.disable_info);
        }
        // The icon is disabled for 3000 ms after each tap, so quick repeated taps cannot open
        // several tooltips or send several verification requests.
        confirmNumber.setOnClickListener(v -> {
            confirmNumber.setClickable(false);
            confirmNumber.setEnabled(false);

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                confirmNumber.setClickable(true);
                confirmNumber.setEnabled(true);
            }, 3000);
            // A verified phone only shows the tooltip if it is not already visible. An unverified
            // one starts a verification request using "auth=" plus the user token.
            if(phoneContact.isVerify) {
                if (!tipWindow.isTooltipShown()) {
                    tipWindow.showToolTip(confirmNumber);
                }
            }else {
                String authUser = "auth="+user.getToken();
                getVerifyNumber(authUser, phoneContact.countryPrefix+phoneContact.phoneNumber);
            }
        });
        parent.addView(convertView);
    }

    /**
     * Requests a verification for phone. Only an HTTP 200 reply opens ActivityConfirmNumber
     * through the fragment with request code 37344, passing the phone, the availability flag and
     * the verification model. Other status codes and network failures do nothing.
     */
    private void getVerifyNumber(String token, String phone){
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getVerificationNumber(phone, token).enqueue(new Callback<VerifyNumber>() {
            @Override
            public void onResponse(@NonNull Call<VerifyNumber> call, @NonNull Response<VerifyNumber> response) {
                VerifyNumber verifyNumber=response.body();
                if (response.code()==200){
                    Intent intentNumber=new Intent(context, ActivityConfirmNumber.class);
                    intentNumber.putExtra(StringUtil.TAG_PHONE_NUMBER, phone);
                    intentNumber.putExtra("verify_Validation_number",verifyNumber.getVerification().getVerificationAvailable());
                    intentNumber.putExtra("verify_Model", verifyNumber.getVerification());
                    fragment.startActivityForResult(intentNumber,37344);
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyNumber> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Returns false when no selection has been stored yet; otherwise the selected list's contains
     * decides.
     */
    private boolean isPhoneContactSelected(PhoneContact phoneContact){
        ArrayList<PhoneContact> selections = getSelectedValue();
        if (selections != null){
            return selections.contains(phoneContact);
        }
        return false;
    }

    @Override
    protected void updateView(View spec, CharSequence title) {
        if (spec == null) {
            return;
        }
        TextView titleView = (TextView)spec.findViewById(R.id.text_title);
        titleView.setText(title);

        // All rows are removed and rebuilt from availablePhones on every call, so repeated
        // refreshes never duplicate rows, and newly added or newly verified phones appear.
        LinearLayout phonesLay = spec.findViewById(R.id.layout_phones);
        phonesLay.removeAllViews();

        for (PhoneContact contact : availablePhones){
            addPhoneView(phonesLay, contact, isPhoneContactSelected(contact));
        }
    }

    @Override
    protected void onEditStart(View anchorSpec) {
    }

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> listToAdd) {
        // Adds one parameter per selected phone, all under the same URL id, each carrying that
        // phone's URL value. Nothing is added when the selection is null.
        ArrayList<PhoneContact> selections = getSelectedValue();
        if (selections != null){
            for (PhoneContact contact : selections){
                listToAdd.add(new InternetRequestSender.Param_Value(getUrl_id(), contact.getUrlValue()));
            }
        }
    }

    @Override
    protected void showError(String errorMessage, View srecView) {
        TextView textView = (TextView)srecView.findViewById(R.id.txv_errorMessage);
        // A null message hides the error text; any other message is shown.
        if (errorMessage != null){
            textView.setVisibility(View.VISIBLE);
            textView.setText(errorMessage);

        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the first phone whose countryPrefix + phoneNumber equals phone as verified and
     * refreshes the view, which makes its checkbox tickable. An unknown phone changes nothing.
     */
    public void updateValidation(String phone) {

        for (int i=0; i < availablePhones.size(); i++ ){
            if ((availablePhones.get(i).countryPrefix+availablePhones.get(i).phoneNumber).equals(phone)){
            availablePhones.get(i).setVerify(true);
           this.updateView();
                break;
            }
        }

    }

    private class PhoneContactAddListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            phoneAdder.show();
            // The dialog's AlertDialog is kept in the inherited alertDialog field.
            alertDialog = phoneAdder.getAlertDialog();
        }
    }

    private class PhoneSelectListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
            // Starts from the current selection, or from an empty list when none exists, then adds
            // or removes the ticked contact and stores the result.
            ArrayList<PhoneContact> selectedContacts = getSelectedValue();
            if (selectedContacts == null){
                selectedContacts = new ArrayList<>();
            }

            PhoneContact chekcedContact = (PhoneContact) checkBox.getTag();

            if (checked){
                selectedContacts.add(chekcedContact);

            }else {
                selectedContacts.remove(chekcedContact);
            }

            setSelectedValue(selectedContacts);
        }
    }

    private class PhoneAddingListener implements PhoneAdderDialog.PhoneUploadListener{

        @Override
        public void uploadFinished(PhoneContact newPhone) {
            // Every phone saved by the dialog is first checked against the API before it is
            // listed.
            verifyConfirmNumber(newPhone);
        }
    }
    /**
     * Looks up the new phone's verification state. Whatever the outcome, the phone is appended to
     * availablePhones and updateView() is called. Only a 200 reply whose body carries
     * verification.phone copies isVerified onto the contact; other replies and failures leave its
     * flag as it was.
     */
    private void verifyConfirmNumber(PhoneContact phoneNumber ){
        StringUtil.retrofitApiSimpals(StringUtil.SHARE_API).create(API.class).getExistNumber(phoneNumber.countryPrefix+phoneNumber.phoneNumber, "auth="+user.getToken()).enqueue(new Callback<VerifyNumber>() {
            @Override
            public void onResponse(@NonNull Call<VerifyNumber> call, @NonNull Response<VerifyNumber> response) {
                VerifyNumber verifyNumber=response.body();
                    if (response.code()==200){
                        if ( verifyNumber!=null && verifyNumber.getVerification()!=null&&verifyNumber.getVerification().getPhone()!=null){
                        phoneNumber.setVerify(verifyNumber.getVerification().getPhone().getIsVerified());}
                        // Appended before updateView() so that the rebuilt rows include the new
                        // phone.
                        availablePhones.add(phoneNumber);
                        updateView();
                    }else {
                        availablePhones.add(phoneNumber);
                        updateView();
                    }

            }
            @Override
            public void onFailure(@NonNull Call<VerifyNumber> call, @NonNull Throwable t) {
                availablePhones.add(phoneNumber);
                updateView();
            }
        });
    }
}
