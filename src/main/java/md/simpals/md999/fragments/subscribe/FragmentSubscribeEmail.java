/*
 * Lets the user turn email notifications on or off for a Subscribe object passed in through the
 * fragment arguments, and returns that object to the target fragment when the user leaves.
 * onCreate loads the object before onCreateView inflates the layout, binds the views and syncs the
 * switch. onResume then shows the account's email and copies it into the object. Leaving by the
 * back button or the back key pops the back stack and delivers the object through onActivityResult
 * with request code 6.
 */
package md.simpals.md999.fragments.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import md.simpals.md999.R;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.contact.FragmentContact;
import md.simpals.md999.model.subscribe.Subscribe;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;

public class FragmentSubscribeEmail extends FragmentBase {

    @BindView(R.id.tv_email)
    TextView mTvValueEmail;

    @BindView(R.id.switch_email_subscribe)
    Switch mSwEmail;

    User user;
    /**
     * Replaced in onCreate by the argument value, so this default never reaches the views.
     */
    Subscribe subscribe = new Subscribe();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(md.simpals.md999.R.layout.fragment_subscribe_mail, container, false);
        ButterKnife.bind(this, view);
        mSwEmail();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a Subscribe under "scribe_email". If the key is absent,
        // getSerializable returns null, and mSwEmail() then fails on the null.
        subscribe = (Subscribe) getArguments().getSerializable("scribe_email");
    }

    @Override
    protected void lazyLoad() {
        setKeyListenerOnView(view, true);
    }

    void mSwEmail() {
        // The checked state is set before the listener is attached, so loading the initial value
        // does not write back into subscribe.
        mSwEmail.setChecked(subscribe.isSubscribeEmail());
        mSwEmail.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            subscribe.setSubscribeEmail(isChecked);
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read on every resume rather than once, so the screen and subscribe pick up
        // the account email after returning from FragmentContact.
        user = StringUtil.getUser(getActivity());
        mTvValueEmail.setText(user.getAccount().getEmail());
        subscribe.setEmail(user.getAccount().getEmail());
    }

    @OnClick(R.id.button_back)
    public void backBtn() {
        getFragmentManager().popBackStack();
        responseBakFragment();
    }

    @OnClick(R.id.tv_change_mail)
    public void changeEmail() {
        changeNestedFragment(new FragmentContact());
    }

    /**
     * Sends subscribe under "scribe_phone" to the target fragment with request code 6 and
     * RESULT_OK, and also sets the hosting activity's result to OK. A target fragment must have
     * been set.
     */
    void responseBakFragment() {
        if (subscribe != null) {
            Intent intent = new Intent();
            intent.putExtra("scribe_phone", subscribe);
            getTargetFragment().onActivityResult(6, Activity.RESULT_OK, intent);
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void setKeyListenerOnView(View view, boolean shop) {
        // The view must be focusable and hold focus, or its OnKeyListener never receives key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (isAdded()) {
                                if (shop) {
                                    getFragmentManager().popBackStack();
                                    responseBakFragment();
                                }
                            }
                            // The back key's down event is consumed even when the fragment is not
                            // added or shop is false, so default back handling never runs for it.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
