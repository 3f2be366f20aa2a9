/*
 * Lets the user enter a phone number with a country calling code and posts it to the server as a
 * new contact. show() fetches the list of calling codes once behind a cancelable waiting dialog
 * and keeps it in prefixisAndCountrys; doShowing then inflates a form whose spinner lists "region
 * code" entries, and picking one updates selectedPrefix and the prefix label. The Done button is
 * handled by PhoneUploader, which posts token, code, number and lang and, on success, hands the
 * contact to the PhoneUploadListener. A server error whose "message" is "Conflict" opens
 * DialogConflict, whose add action asks for verification methods and swaps in a confirmation or
 * limit fragment; other parsed errors show the text and reopen the form, and an unparsed failure
 * offers a retry.
 */
package md.simpals.md999.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.library.views.WaitingDialog;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.confirmation.FragmentChooseConfirm;
import md.simpals.md999.fragments.confirmation.FragmentLimit;
import md.simpals.md999.model.PhoneContact;
import md.simpals.md999.model.contacts.VerifyNumber;
import md.simpals.library.internet.InternetRequestErrorDialog;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneAdderDialog extends BasicInfoLoader {


    private static final String TAG = PhoneAdderDialog.class.getSimpleName();
    /**
     * Read once from the "language" shared preference, defaulting to "ru", and sent with both the
     * code-list request and the upload.
     */
    private final String lang;
    /**
     * Calling code to region name, kept in server order so that spinner positions and key
     * iteration order match; null means not loaded yet or the last load failed.
     */
    private LinkedHashMap<Integer, String> prefixisAndCountrys;
    private EditText edt_phoneNumber;
    private TextView txv_phonePrefix;


    /**
     * Stays -1 until the spinner reports a selection.
     */
    private int selectedPrefix;

    private AlertDialog dialog;

    private WaitingDialog waitingDialog;
    /**
     * Set by cancel() so that a load finishing later is dropped by doShowing instead of opening
     * the form.
     */
    private boolean loadingCancelled;
    private PhoneUploadListener phoneUploadListener;
    private String accessToken;
    private Context context;



    public interface PhoneUploadListener
    {
        public void uploadFinished(PhoneContact newContact);
    }


    /**
     * The waiting dialog's dismiss attempt is routed to cancel(), so closing it abandons the
     * pending load.
     */
    public PhoneAdderDialog(Context context, String accessToken, PhoneUploadListener listener)
    {
        this.context=context;
        this.accessToken=accessToken;
        this.phoneUploadListener=listener;
        waitingDialog=new WaitingDialog(context, new LoadingDismissAtemptListener());


        selectedPrefix= -1;

        lang = StringUtil.getSharePref("language","ru",context);
    }



    /**
     * Builds spinner labels as region name, a space, then the code; for example a code 7 mapped to
     * region R yields "R 7". Returns null when the codes are not loaded.
     */
    private String[] getListOf_Country_Prefix()
    {
        if (prefixisAndCountrys==null)
            return null;

        Iterator<Integer> iter=prefixisAndCountrys.keySet().iterator();
        String[] list=new String[prefixisAndCountrys.size()];

        for (int i=0;i< list.length;i++)
        {
            Integer prefix=iter.next();
            list[i]=prefixisAndCountrys.get(prefix)+" "+prefix;
        }

        return list;
    }


    /**
     * Walks the key iterator targetIndex + 1 times and returns the last key read, e.g. targetIndex
     * 2 returns the third code. This works only because getListOf_Country_Prefix builds the labels
     * in the same iteration order; targetIndex must be below the map size or the iterator throws.
     */
    private int getPhonePrefixAtIndex(int targetIndex)
    {
        Iterator<Integer> iter= prefixisAndCountrys.keySet().iterator();

        int index=0;
        int prefix=-1;

        while (index<=targetIndex)
        {
            Integer curentPrefix=iter.next();
            index++;
            prefix=curentPrefix;
        }

        return prefix;
    }


    /**
     * Turns the spinner position back into a calling code, stores it as selectedPrefix and shows
     * it in parentheses, e.g. "(7)".
     */
    private class PrefixSelectListener implements AdapterView.OnItemSelectedListener
    {
        @SuppressLint("SetTextI18n")
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            int prefix= getPhonePrefixAtIndex(position);

            selectedPrefix=prefix;

            txv_phonePrefix.setText("("+prefix+")");
        }


        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    }



    /**
     * Serves as the form's Done listener and holds the contact being posted plus the outcome
     * fields that doShowing reads after doLoading.
     */
    private class PhoneUploader extends BasicInfoLoader implements DialogInterface.OnClickListener
    {
        private PhoneContact phoneContactToAdd;
        private String errorMessage;
        private PhoneContact addedPhoneContact;
        private WaitingDialog waitingDialog_contactUpload;
        /**
         * Empty until an error body supplies "message"; doShowing compares it with "Conflict" to
         * choose the conflict dialog.
         */
        private String mesageConflict = "";

        /**
         * Also passed as the retry command, so a retry posts the same phoneContactToAdd again.
         */
        void startUpload()
        {
            waitingDialog_contactUpload.show();
            loadAndShow();
        }


        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Only the positive button triggers an upload; the chosen code, its region and the
            // typed number are captured into a new PhoneContact, and the previous result is
            // cleared first.
            if (which==DialogInterface.BUTTON_POSITIVE)
            {
                String phoneCounntry=prefixisAndCountrys.get(selectedPrefix);
                addedPhoneContact=null;

                phoneContactToAdd=new PhoneContact(selectedPrefix,phoneCounntry, edt_phoneNumber.getText().toString());
                waitingDialog_contactUpload =new WaitingDialog(context,null);
                startUpload();
            }
        }




        /**
         * Posts the form fields with a 60-second timeout. Success is recognised only by the
         * connection status "Created"; otherwise the error body is parsed as JSON for
         * "error_message" and "message", and any parse failure clears errorMessage so doShowing
         * falls through to the retry branch.
         */
        @Override
        protected void doLoading()
        {
            String phoneUploadUrl= LinkHelper.getPhonesUpload_Url();
            ArrayList<InternetRequestSender.Param_Value> reqData=new ArrayList<>();

            reqData.add(new InternetRequestSender.Param_Value("token",accessToken));
            reqData.add(new InternetRequestSender.Param_Value("country_code",""+ phoneContactToAdd.countryPrefix));
            reqData.add(new InternetRequestSender.Param_Value("national_number", phoneContactToAdd.phoneNumber));
            reqData.add(new InternetRequestSender.Param_Value("lang", lang));
            InternetRequestSender.Response res= InternetRequestSender.sendRequest(phoneUploadUrl,"POST",60*1000,null, Utils.getRequestParametersAsBytes(reqData));


            if (res.connectionStatus!=null && res.connectionStatus.equals("Created"))
            {
                addedPhoneContact =phoneContactToAdd;
            }
            else if (res.errorMessage!=null)
            {
                try
                {
                    JSONObject errorObj=new JSONObject(res.errorMessage);

                    errorMessage =errorObj.getString("error_message");
                    mesageConflict =errorObj.getString("message");

                }catch (Throwable ex){
                    errorMessage =null;
                }
            }
        }

        /**
         * Chooses among three outcomes: success notifies the listener, a parsed error shows a
         * dialog, anything else offers a retry.
         */
        @Override
        protected void doShowing()
        {
            waitingDialog_contactUpload.dismiss();


            if (addedPhoneContact !=null)
            {
                if (phoneUploadListener!=null)
                    phoneUploadListener.uploadFinished(addedPhoneContact);


                // Cleared after a success so that the next Done click starts from a fresh contact.
                phoneContactToAdd =null;
                addedPhoneContact =null;
            }
            else if (errorMessage !=null)
            {
                if(mesageConflict.equals("Conflict")){
                    new DialogConflict(context, errorMessage, context.getString(R.string.dialog_confirm_number), new DialogConflict.IDialogActions() {
                        @Override
                        public void addClick() {
                            // The phone is the code followed directly by the national number, e.g.
                            // code 7 and "123" give "7123".
                            getVerifyNumber("auth=" + accessToken, phoneContactToAdd.countryPrefix + phoneContactToAdd.phoneNumber);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }).show();
                }else {
                    new ErrorResponseDialog().show(errorMessage);
                }
            }
            else
            {
                // No contact and no parsed error, as after a failed connection: the retry repeats
                // startUpload with the same contact.
                Runnable retryLoadingCmd = this::startUpload;
                InternetRequestErrorDialog.show(context, retryLoadingCmd);
            }
        }
    }

    /**
     * Shows a server error; OK calls the outer show(), which with cached codes goes straight to
     * doShowing and inflates a fresh form.
     */
    private class ErrorResponseDialog implements DialogInterface.OnClickListener
    {
        void show(String errorMessage)
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setPositiveButton(android.R.string.ok,this);
            dialogBuilder.setPositiveButton(android.R.string.ok,this);
            dialogBuilder.create().show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (which==DialogInterface.BUTTON_POSITIVE)
                PhoneAdderDialog.this.show();
        }
    }


    /**
     * GETs the calling-code list for lang and reads the "country_calling_codes" array of
     * country_code and region_name pairs. A repeated code overwrites its region but keeps its
     * first position. Any failure, such as a missing result or malformed JSON, leaves the map
     * null, discarding entries already read.
     */
    @Override
    protected void doLoading()
    {
        String phoneCodesUrl= LinkHelper.getCountryPhoneCodeList_Url(lang);
        InternetRequestSender.Response response=InternetRequestSender.sendRequest(phoneCodesUrl,"GET",60*1000,null,null);

        try
        {
            JSONObject phoneCodesOBJ=new JSONObject(response.result);
            JSONArray array = phoneCodesOBJ.getJSONArray("country_calling_codes");

            prefixisAndCountrys=new LinkedHashMap<>();

            for (int i=0; i<array.length();i++)
            {
                JSONObject codeObject=array.getJSONObject(i);

                Integer code=codeObject.getInt("country_code");
                String region=codeObject.getString("region_name");

                prefixisAndCountrys.put(code,region);
            }

        } catch (Throwable ex) { prefixisAndCountrys=null; }
    }

    /**
     * Returns without effect after cancel(); a null map offers a retry of show(), otherwise the
     * form is built.
     */
    @Override
    protected void doShowing()
    {
        if (loadingCancelled)
            return;


        waitingDialog.dismiss();

        if (prefixisAndCountrys==null)
        {
            Runnable retryLoadingCmd = PhoneAdderDialog.this::show;
            InternetRequestErrorDialog.show(context, retryLoadingCmd);
        }
        else
        {
            View rootView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_add_phonenumber, null);
            txv_phonePrefix=rootView.findViewById(R.id.txv_phonePrefix);


            edt_phoneNumber = rootView.findViewById(R.id.edt_phone);


            // The adapter keeps the map's order, which is what lets getPhonePrefixAtIndex map a
            // position back to a code.
            ArrayAdapter<String> adapter=new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, getListOf_Country_Prefix());

            Spinner spn_prefix=rootView.findViewById(R.id.spn_phonePrefix);
            spn_prefix.setAdapter(adapter);
            spn_prefix.setOnItemSelectedListener(new PrefixSelectListener());


            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(rootView);
            // Each form gets its own PhoneUploader instance.
            dialogBuilder.setPositiveButton(R.string.Done,new PhoneUploader());

            dialog=dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * Null until doShowing has built the form at least once.
     */
    public AlertDialog getAlertDialog()
    {
        return dialog;
    }



    /**
     * Clears the cancel flag, then reuses cached codes when present; otherwise shows the waiting
     * dialog and loads.
     */
    public void show()
    {
        loadingCancelled=false;
        if (prefixisAndCountrys !=null)
            doShowing();
        else
        {
            loadingCancelled=false;
            waitingDialog.show();

            loadAndShow();
        }
    }


    /**
     * Sets the flag that makes doShowing ignore the pending load; show() clears it again.
     */
    public void cancel()
    {
        loadingCancelled=true;
        waitingDialog.dismiss();
    }


    private class LoadingDismissAtemptListener implements WaitingDialog.DismissAtemptListener
    {
        @Override
        public void onDissmisAtempt(WaitingDialog dialog)
        {
            cancel();
        }
    }


    /**
     * Asynchronous Retrofit call. With HTTP 200 and verification available it opens
     * FragmentChooseConfirm with the methods; with 200 and verification unavailable it opens
     * FragmentLimit with the limit timestamp. Both bundles carry the phone; other codes and
     * failures do nothing.
     */
    private void getVerifyNumber(String auth, String phone) {
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class)
                .getVerificationNumber(phone, auth).enqueue(new Callback<VerifyNumber>() {
            @Override
            public void onResponse(Call<VerifyNumber> call, Response<VerifyNumber> response) {
                VerifyNumber verifyNumber = response.body();
                Bundle bundle = new Bundle();
                bundle.putString(StringUtil.TAG_PHONE_NUMBER, phone);
                if (response.code() == 200 && verifyNumber.getVerification().getVerificationAvailable()) {
                    bundle.putSerializable("number_verify", verifyNumber.getVerification().getVerificationMethods());
                    Fragment fragment = new FragmentChooseConfirm();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);

                } else if (response.code() == 200 && !verifyNumber.getVerification().getVerificationAvailable()) {
                    bundle.putLong(StringUtil.TAG_TIMESTAMP, verifyNumber.getVerification().getLimitTimestamp());
                    Fragment fragment = new FragmentLimit();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);
                }
            }

            @Override
            public void onFailure(Call<VerifyNumber> call, Throwable t) {

            }
        });
    }

    /**
     * Requires context to be an Activity_Md999; replaces R.id.container and records a back-stack
     * entry named after the fragment's class.
     */
    public void changeNestedFragment(Fragment fragment) {

        FragmentTransaction transaction = ((Activity_Md999) context).getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(fragment.getClass().getName());

        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
