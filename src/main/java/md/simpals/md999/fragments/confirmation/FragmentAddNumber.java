/*
 * Screen for adding a phone number: the user picks a country code from a region dialog, types the
 * national number, and submits it from the keyboard's send action or the confirm button. Both
 * paths call addContact, which posts the code, the number and the token of the user loaded in
 * onCreate. An HTTP 200 shows a success dialog and pops this screen, while an error body is parsed
 * by conflictNumber into either a conflict dialog or a localized error dialog. Two spannable help
 * texts open the nested support and regulations screens.
 */
package md.simpals.md999.fragments.confirmation;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.dialog.DialogAllContactRegion;
import md.simpals.md999.dialog.DialogConflict;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.listener.Listener;
import md.simpals.md999.model.contacts.ErrorsBody;
import md.simpals.md999.model.contacts.NumberResponse;
import md.simpals.md999.model.setting.UserContact;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.KeyboardUtils;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*+++++++++++++++++++++++++++++
Confirmation adding of number
 +++++++++++++++++++++++++++++
*/

public class FragmentAddNumber extends BaseFragment {
    /**
     * Shows the chosen country code, set by addCountry; its text is sent as country_code exactly
     * as displayed.
     */
    @BindView(R.id.spItems) TextView mTvCountry;
    @BindView(R.id.ev_numberPhone) TextInputEditText mEvNumberPhone;
    @BindView(R.id.tv_nb_confirm) TextView mTvHelp;
    @BindView(R.id.tv_help_confirm) TextView mTvConfirm;
    /**
     * Signed-in user read in onCreate, which runs before any view exists; its token goes into
     * every add request.
     */
    private User user;
    public FragmentAddNumber() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_number, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because setClickView uses the bound views mTvHelp,
        // mTvConfirm and mEvNumberPhone.
        setClickView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getActivity());
    }

    private void setClickView(){
        Resources res = getResources();
        SpannableStringBuilder ssb = new SpannableStringBuilder(res.getString(R.string.text_support)+" ");
        ssb.append(res.getString(R.string.text_support_));
            ClickableSpan LinkregHelp = new ClickableSpan() {
                public void onClick(View v) {
                    // Clears the pressed background and sets the link colour, then replaces the
                    // nested screen with the support fragment.
                    mTvHelp.setBackgroundColor(0);
                    mTvHelp.setLinkTextColor(Color.BLUE);
                    BaseFragment fragment = new FragmentSupport();
                    changeNestedFragment(fragment);
                }
            };
            // The span covers only the trailing link text. For example, if the two strings had 5
            // and 7 characters, the buffer is 5 + 1 + 7 = 13 long and the span runs from 13 - 7 =
            // 6 to 13.
            ssb.setSpan(LinkregHelp, ssb.length() - res.getString(R.string.text_support_).length(), ssb.length(), 0);
            // LinkMovementMethod lets the ClickableSpan receive taps; without it the text still
            // renders but onClick is never called.
            mTvHelp.setMovementMethod(LinkMovementMethod.getInstance());
            mTvHelp.setText(ssb, TextView.BufferType.SPANNABLE);
            // customTextViewReg is inherited. Only the regulations callback does anything here,
            // opening FragmentRegulament; the support callback is empty.
            customTextViewReg(mTvConfirm,res.getString(R.string.suport_number),res.getString(R.string.suport_number_),new Listener.HiperLink() {
                @Override
                public void deteckHelpReg(String name) {
                    FragmentRegulament regulament = new FragmentRegulament();
                    changeNestedFragment(regulament);
                }
                @Override
                public void deteckHelpSup(String name) {}
            });
        // The send action submits only when the field holds more than one character. Returning
        // true for SEND consumes the action even when nothing is sent, and other actions fall
        // through to default handling.
        mEvNumberPhone.setOnEditorActionListener((v, actionId, event)  -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if(mEvNumberPhone.length() >1){
                        addContact(mTvCountry.getText().toString(),
                                mEvNumberPhone.getText().toString());
                    }
                    return true;
                }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {}

    /**Method for adding number
    */
    private void addContact(String code, String number){
        // Request parameters are country_code from the country view, national_number as typed, and
        // the user token.
        Map<String, String> mapToPostParams = new HashMap<>();
        mapToPostParams.put("country_code", code);
        mapToPostParams.put("national_number", number);
        mapToPostParams.put("token", user.getToken());
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API)
                .create(API.class).addNumber(mapToPostParams)
                .enqueue(new Callback<UserContact>() {
                    @Override
                    public void onResponse(Call<UserContact> call, Response<UserContact> response) {
                        // The response can arrive after the fragment is detached; returning early
                        // avoids getString and getFragmentManager on an unattached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        // Only HTTP 200 counts as success. An error code goes to conflictNumber
                        // with its error body.
                        if (response.code() == 200) {
                              DialogFactory
                                         .addSomeDialog(getActivity(),
                                                 getString(R.string.txt_success),
                                                 getString(R.string.update_numbe_success))
                                         .show();
                            // After the dialog is shown, this screen is popped so the previous
                            // back-stack entry returns.
                            getFragmentManager().popBackStack();
                        } else if (response.errorBody() != null) {
                            // An error code has no body, only an error body.
                            try {
                                conflictNumber(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    @Override
                    public void onFailure(Call<UserContact> call, Throwable t) {}
                });
    }
    /**
     * Parses the raw error JSON into NumberResponse. A message of exactly "Conflict" shows
     * DialogConflict with the server text and buttons that do nothing. Any other message shows the
     * first entry of errors, localized by the stored "language" preference, which defaults to
     * "ru". Any exception from parsing or lookup, such as an empty errors list, is caught and no
     * dialog appears.
     */
    private void conflictNumber(String Conflict) {
        if(Conflict!=null) {
            try {
                NumberResponse modelResponse = (new Gson()).fromJson(Conflict, NumberResponse.class);
                if (modelResponse.getMessage().equals("Conflict")) {
                    new DialogConflict(getContext(), (modelResponse).getErrorMessage(), "", new DialogConflict.IDialogActions() {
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

    @OnClick(R.id.btn_cancel)
    public void close(){
        // Hides the keyboard and leaves the screen without sending anything.
        KeyboardUtils.hideKeyboard(getActivity());
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.confirm_number)
    public void addNumber(){
            // Submits the current country text and number text as they stand.
            addContact(mTvCountry.getText().toString(),
                    mEvNumberPhone.getText().toString());
    }

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.spItems)
    public void addCountry() {
        // The region dialog reports a key and a value; only the key is shown, and it is later sent
        // as country_code. Appending an empty string turns the key into text whatever its type.
        DialogAllContactRegion  all = new DialogAllContactRegion(getActivity(), (k, v) -> mTvCountry.setText(k + ""));
        all.show();
    }
}
