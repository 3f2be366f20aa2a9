/*
 * Confirms a phone number in two steps. The choice panel offers SMS, voice call or both, based on
 * the VerificationMethods passed in the arguments along with the number. confirm sends the chosen
 * mode to the verification endpoint, shows the code panel and starts a 59-second countdown, and a
 * code can be submitted only while that countdown is visible. A successful check swaps in the done
 * view and stores the number in StringUtil.datafragment, and closeBtn hands the number back to the
 * activity as its result. The visibility of the code panel and the done view is the shared state
 * that onResume and the input checks read to tell which step is on screen.
 */
package md.simpals.md999.fragments.confirmation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.IOException;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogConflict;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.model.contacts.ErrorsBody;
import md.simpals.md999.model.contacts.NumberResponse;
import md.simpals.md999.model.contacts.VerificationMethods;
import md.simpals.md999.model.filters.DataFragment;
import md.simpals.md999.model.other.OtherModel;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentChooseConfirm extends BaseFragment {
    @BindView(R.id.ll_sms) LinearLayout mLvSMS;
    @BindView( R.id.ll_phone) LinearLayout mLvPhoneCall;
    @BindView(R.id.iv_check_sms) ImageView mIvSMS;
    @BindView(R.id.iv_check_phone) ImageView mIvPhone;
    @BindView(R.id.tv_number) TextView mTvNumber;
    @BindView(R.id.news_title) View mViewConfirm;
    @BindView(R.id.numberDone) View mViewDone;
    @BindView(R.id.lv_choose_lay)  View mLvChoose;
    @BindView(R.id.tv_count) TextView mTvCount;
    @BindView(R.id.ev_numberCode) TextInputEditText mEvCode;
    @BindView(R.id.inputLayout) TextInputLayout mTiCode;
    @BindView(R.id.tv_support_click) TextView mTvHelp;
    @BindView(R.id.text_help_top) TextView mTvTxtHelp;

    private String numberPhone;
    /**
     * Mode sent to the server, either "sms" or "voice_call"; set by setVerifyMetod and by the two
     * radio rows.
     */
    private String choosMode = "sms";
    private VerificationMethods verify;
    private User user;
    /**
     * Countdown length in milliseconds (59 s) during which a code may be submitted; resending
     * restarts it.
     */
    private long maxTimer = 59000;
    /**
     * Set when the code step starts and cleared on success.
     */
    boolean confirm = false;


    public FragmentChooseConfirm() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_confirm, container, false);
        ButterKnife.bind(this, view);
        setViewConf();
        // Restores the code panel when the view is recreated after the code step began, for
        // example on return from the support screen; onResume then hides the choice panel because
        // the code panel is visible.
        if(!confirm) {
            mViewConfirm.setVisibility(View.GONE);
        } else {
            mViewConfirm.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: getArguments is dereferenced directly, and verify must be
        // non-null before onResume calls setVerifyMetod.
        Bundle arg = getArguments();
        numberPhone = arg.getString(StringUtil.TAG_PHONE_NUMBER);
        verify = (VerificationMethods) arg.getSerializable("number_verify");
        user = StringUtil.getUser(getActivity());
    }

    @Override
    protected void lazyLoad() {
        // The support link is built when the base class triggers lazy loading, not in
        // onCreateView.
        setTextClick();
    }

    private void setViewConf(){
        mTvNumber.setText(numberPhone);
        // The done view starts hidden, and onResume treats both panels being hidden as the choose
        // step.
        mViewDone.setVisibility(View.GONE);
        mEvCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A code is sent only if it has more than one character and the countdown text
                    // is still visible; once the timer hides mTvCount, the user has to resend
                    // first.
                    if(mEvCode.length()> 1 && mTvCount.getVisibility() == View.VISIBLE) {
                        sendPostCode(numberPhone, mEvCode.getText().toString());
                    } else{
                        mTiCode.setError(getString(R.string.error_code));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Chooses which method rows are shown and preselects one, with SMS preferred when both are
     * offered. If neither flag is set, no branch runs: the rows keep their current visibility and
     * choosMode keeps its previous value.
     */
    private void setVerifyMetod(){
        if(verify.getSms() && verify.getVoiceCall()){
            mLvSMS.setVisibility(View.VISIBLE);
            mLvPhoneCall.setVisibility(View.VISIBLE);
            mIvSMS.setImageResource(R.drawable.check_radio);
            mIvPhone.setImageResource(R.drawable.uncheck_radio);
            choosMode = "sms";
        } else if(verify.getSms()) {
            mLvSMS.setVisibility(View.VISIBLE);
            mLvPhoneCall.setVisibility(View.GONE);
            mIvSMS.setImageResource(R.drawable.check_radio);
            mIvPhone.setImageResource(R.drawable.uncheck_radio);
            choosMode = "sms";
        } else if(verify.getVoiceCall()) {
            mLvSMS.setVisibility(View.GONE);
            mLvPhoneCall.setVisibility(View.VISIBLE);
            mIvSMS.setImageResource(R.drawable.uncheck_radio);
            mIvPhone.setImageResource(R.drawable.check_radio);
            choosMode = "voice_call";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The method choice is shown only while the code panel and the done view are hidden. This
        // keeps a started or finished confirmation from being reset when the screen resumes.
        if(mViewConfirm.getVisibility() == View.GONE && mViewDone.getVisibility() == View.GONE){
            mLvChoose.setVisibility(View.VISIBLE);
            setVerifyMetod();
        } else{
            mLvChoose.setVisibility(View.GONE);
        }
    }
    private void setTextClick(){
        Resources res = getResources();
        SpannableStringBuilder ssb = new SpannableStringBuilder(res.getString(R.string.text_support)+" ");
        ssb.append(res.getString(R.string.text_support_));
        ClickableSpan LinkregHelp = new ClickableSpan() {
            public void onClick(View v) {
                mTvHelp.setBackgroundColor(0);
                mTvHelp.setLinkTextColor(Color.BLUE);
                BaseFragment fragment = new FragmentSupport();
                changeNestedFragment(fragment);
            }
        };
        ssb.setSpan(LinkregHelp, ssb.length() - res.getString(R.string.text_support_).length(), ssb.length(), 0);
        mTvHelp.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHelp.setText(ssb, TextView.BufferType.SPANNABLE);
    }
    private void sendPostConfirm(String number, String mode){
        // Asks the server to deliver a code to the number by the given mode, sending the token as
        // an "auth=" string. 409 pops the whole back stack; 403 opens FragmentLimit; 200 and 201
        // need nothing, since the code panel is already on screen; other errors go to
        // conflictNumber.
        StringUtil.retrofitApiSimpals(StringUtil.SHARE_API).create(API.class).postVerificationNumber(number, mode,"auth="+user.getToken()).enqueue(new Callback<OtherModel>() {
            @Override
            public void onResponse(Call<OtherModel> call, Response<OtherModel> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.code() == 409) {
                    getFragmentManager().popBackStack( null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else if (response.code() == 403) {
                    closeKeyboard();
                    Bundle bundle = new Bundle();
                    bundle.putString(StringUtil.TAG_PHONE_NUMBER, number);
                    // Deadline in epoch seconds: a current time of 1,000,000 s gives 1,000,000 +
                    // 86,400 = 1,086,400.
                    long timestampFinish = (System.currentTimeMillis()/1000)+24*60*60;  // +24 hour in second
                    bundle.putLong(StringUtil.TAG_TIMESTAMP, timestampFinish);
                    getFragmentManager().popBackStack();
                    Fragment fragment3 = new FragmentLimit();
                    fragment3.setArguments(bundle);
                    // After this screen is popped, pops every entry down to and including the one
                    // with id 2, then shows the limit screen with the number and deadline.
                    getFragmentManager().popBackStack(2, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    changeNestedFragment(fragment3);
                }else if(response.code() == 200 || response.code() == 201) {
                }else if (response.errorBody() != null) {
                    // An error code has no body, only an error body.
                    try {
                        conflictNumber(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OtherModel> call, Throwable t) {
                // The failure message is handed to conflictNumber and parsed as JSON like an error
                // body; if parsing fails, the exception is caught there and no dialog appears.
                String mess = t.getMessage();
                conflictNumber(mess);
            }
        });
    }
    private void sendPostCode(String number,String code){
        StringUtil.retrofitApiSimpals(StringUtil.SHARE_API).create(API.class).postVerificationCode(number,code, "auth="+user.getToken()).enqueue(new Callback<OtherModel>() {
            @Override
            public void onResponse(Call<OtherModel> call, Response<OtherModel> response) {

                OtherModel otherModel = response.body();
                // Success needs HTTP 200, a non-null body, success true and a statusCode of 200
                // inside the body.
                if (response.code() == 200 && otherModel != null && otherModel.getSuccess() && otherModel.getStatusCode() == 200) {
                            // Moves to the done state: confirm is cleared and only the done view
                            // stays visible, so a later onResume does not bring back the choice
                            // panel.
                            confirm = false;
                            mViewConfirm.setVisibility(View.GONE);
                            mLvChoose.setVisibility(View.GONE);
                            mViewDone.setVisibility(View.VISIBLE);
                            closeKeyboard();
                            setNumberActivity(numberPhone);
                    } else if(response.code() != 404 && isAdded()){
                        mTiCode.setError(getResources().getString(R.string.error_code));
                    }
            }
            @Override
            public void onFailure(Call<OtherModel> call, Throwable t) {
                if (isAdded())
                    mTiCode.setError(getResources().getString(R.string.error_code));
            }

        });


    }
    private void setNumberActivity(String numder){
        // Replaces the shared DataFragment in StringUtil with a new one that holds the confirmed
        // number.
        StringUtil.datafragment= new DataFragment();
        StringUtil.datafragment.setNumberConfirm(numder);
    }
    /**
     * Same parsing as in FragmentAddNumber: "Conflict" shows DialogConflict, any other message
     * shows the first error localized by the "language" preference (default "ru"), and exceptions
     * are caught without showing a dialog.
     */
    private void conflictNumber(String Conflict){
        if(Conflict!=null) {
            try {
                NumberResponse modelResponse = (new Gson()).fromJson(Conflict, NumberResponse.class);
                if (modelResponse.getMessage().equals("Conflict")) {
                    new DialogConflict(getContext(),(modelResponse).getErrorMessage(),"", new DialogConflict.IDialogActions() {
                        @Override
                        public void addClick() {}

                        @Override
                        public void cancelClick() {}
                    }).show();
                }else {
                    DialogFactory
                            .addSomeDialog(getActivity(),
                                    getString(R.string.txt_error),
                                    ((ErrorsBody) modelResponse.getErrors().get(0)).getMessageI18n().getMessageError(StringUtil.getSharePref("language", "ru", getActivity())))
                            .show();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Counts maxTimer down in one-second ticks, writing the formatted remaining time into
     * mTvCount. onFinish hides mTvCount, which blocks code submission and enables trueAgain.
     */
    private void startTimer() {
        String before=getString(R.string.confirm_before), nameSecond=getString(R.string.confirm_before_second);
            new CountDownTimer(maxTimer, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvCount.setText(before+" "+ StringUtil.formatTimeMinutes(millisUntilFinished)+" "+nameSecond);
                }
                @Override
                public void onFinish() {
                    mTvCount.setVisibility(View.GONE);
                }
            }.start();
    }

    @OnClick(R.id.btn_seccess)
    public void confirm(){
        // The help text is picked from choosMode, and the code panel appears without waiting for
        // the server; the reply can still pop the screen or open the limit screen.
        mLvChoose.setVisibility(View.GONE);
        if(choosMode.equals("sms")) {
            mTvTxtHelp.setText(getResources().getString(R.string.text_sms_code));
        } else{
            mTvTxtHelp.setText(getResources().getString(R.string.text_phone_code));
        }
        sendPostConfirm(numberPhone, choosMode);
        mViewConfirm.setVisibility(View.VISIBLE);
        confirm = true;
        startTimer();
    }
    @OnClick(R.id.ll_sms)
    public void chooseSMS(){
        // The radio rows change only the icons and choosMode; nothing is sent until confirm.
        mIvSMS.setImageResource(R.drawable.check_radio);
        mIvPhone.setImageResource(R.drawable.uncheck_radio);
        choosMode = "sms";
    }
    @OnClick(R.id.ll_phone)
    public void chooseNumber(){
        mIvSMS.setImageResource(R.drawable.uncheck_radio);
        mIvPhone.setImageResource(R.drawable.check_radio);
        choosMode = "voice_call";
    }
    @OnClick(R.id.btn_activ)
    public void ConfirmCode(){
        closeKeyboard();
        if(mEvCode.length()> 1 && mTvCount.getVisibility() == View.VISIBLE) {
            sendPostCode(numberPhone, mEvCode.getText().toString());
        } else{
            mTiCode.setError(getString(R.string.error_code));
        }
    }
    @OnClick(R.id.btn_close_account)
    public void closeBtn(){
        try {
            // Returns the number to the hosting activity as RESULT_OK under the extra
            // "calback_number" and then navigates back. If this throws, for example when there is
            // no activity, it falls back to popping this fragment.
            Intent intent = new Intent();
            intent.putExtra("calback_number", numberPhone);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        } catch (Exception e) {
            getFragmentManager().popBackStack();
        }

    }
    @OnClick(R.id.text_send_again)
    public void trueAgain(){
        // Resend works only after the countdown has ended and hidden mTvCount. It shows the
        // countdown again, restarts the timer, requests a new code in the current mode and clears
        // the field error.
        if(mTvCount.getVisibility() ==View.GONE){
            mTvCount.setVisibility(View.VISIBLE);
            startTimer();
            sendPostConfirm(numberPhone, choosMode);
            mTiCode.setError(null);
        }
    }
}
