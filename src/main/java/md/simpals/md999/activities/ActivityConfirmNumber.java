/*
 * Screen for phone-number confirmation. Before inflating, it applies the stored language, then
 * reads the verification data from its intent and shows either a screen for choosing a
 * verification method or a limit screen. Fragments are pushed onto the back stack after a delay.
 * Back pops them until only the first one is left; then the activity finishes, returning the
 * confirmed number if StringUtil.datafragment holds one.
 */
package md.simpals.md999.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import md.simpals.md999.R;
import md.simpals.md999.fragments.confirmation.FragmentChooseConfirm;
import md.simpals.md999.fragments.confirmation.FragmentLimit;
import md.simpals.md999.model.contacts.Verification;
import md.simpals.md999.other.StringUtil;

public class ActivityConfirmNumber extends AppCompatActivity {
    @BindView(R.id.actionBarTitle)
    TextView mTvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language is applied before setContentView so that the inflated layout and getString
        // below already use the chosen locale; "ru" is used when none is stored.
        String lang = (StringUtil.getSharePref("language", "ru", getApplicationContext()));
        changeLanguage(lang);
        setContentView(R.layout.activity_confirm_number);
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.confirm_number));
        verifyLoadFragment();
    }

    /**
     * Requires extras with the boolean flag, the Verification model and the phone number. When the
     * flag is true, the available methods are passed on; when it is false, the limit timestamp is
     * passed instead.
     */
    void verifyLoadFragment() {
        Intent i = getIntent();
        Boolean limit = i.getExtras().getBoolean("verify_Validation_number");
        Verification verification = (Verification) i.getSerializableExtra("verify_Model");
        String number = i.getExtras().getString(StringUtil.TAG_PHONE_NUMBER);

        Bundle mBundle = new Bundle();
        mBundle.putString(StringUtil.TAG_PHONE_NUMBER, number);
        if (limit) {
            mBundle.putSerializable("number_verify", verification.getVerificationMethods());

            // load dialog verification kind


            Fragment fragment = new FragmentChooseConfirm();
            fragment.setArguments(mBundle);
            changeNestedFragment(fragment);
        } else {
            mBundle.putLong(StringUtil.TAG_TIMESTAMP, verification.getLimitTimestamp());
            Fragment fragment = new FragmentLimit();
            fragment.setArguments(mBundle);
            changeNestedFragment(fragment);
        }
    }

    /**
     * Runs after 300 ms. The back-stack name and the tag are both the fragment's class name. State
     * loss is allowed, since state may already have been saved by then.
     */
    public void changeNestedFragment(Fragment fragment) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getName());
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 300);
    }


    /**
     * Changes the process-wide default locale and the base context's resources; only text loaded
     * after this call uses it.
     */
    void changeLanguage(String changeTo) {
        Locale myLocale = new Locale(changeTo);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    @OnClick(R.id.button_back)
    public void buttonback() {
        onBackPressed();
    }

    /**
     * Since changeNestedFragment always adds to the back stack, the first fragment is entry 1;
     * popping at count 1 would leave the container empty, so from there back finishes the activity
     * instead.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Log.d("numberFragment", String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
            getSupportFragmentManager().popBackStack();
        } else {
            if (StringUtil.datafragment != null) {
                // A number of four or more characters is returned to the caller as RESULT_OK and
                // then cleared from the shared holder so that it is not returned twice; otherwise
                // the activity finishes without setting a result.
                if (StringUtil.datafragment.getNumberConfirm().length() > 3) {
                    Intent testIntent = new Intent();
                    testIntent.putExtra("calback_number", StringUtil.datafragment.getNumberConfirm());
                    setResult(RESULT_OK, testIntent);
                    StringUtil.datafragment.setNumberConfirm("");
                }
            }
            finish();
        }
    }
}
