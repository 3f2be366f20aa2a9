/*
 * Shows a screen where the user picks a reason for reporting an ad, may add a description, and
 * then sends the report. On view creation it gets ViewModelAds and subscribes to its LiveData.
 * lazyLoad then asks for the reason list, and its arrival fills the radio group with one button
 * per reason and checks the first. Checking a button sets selectedReason and marks the description
 * hint as required or optional. The toolbar post action checks that rule before passing the ad id
 * and form fields to publicComplaint. A created report, a null publish result or an error status
 * of 403 or above closes the screen by popping the back stack.
 */
package md.simpals.md999.mvvm.ui.fragment.ads;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import md.simpals.md999.R;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.mvvm.base.BaseFragment;
import md.simpals.md999.mvvm.data.model.ads.ComplaintReason;
import md.simpals.md999.mvvm.data.model.ads.ComplaintResponse;
import md.simpals.md999.mvvm.util.ViewModelFactory;
import md.simpals.md999.other.StringUtil;

public class FragmentComplaint extends BaseFragment implements RadioGroup.OnCheckedChangeListener  {

    @BindView(R.id.rg_reasons)
    RadioGroup mRgComplaint;
    @BindView(R.id.ti_description)
    TextInputLayout mTiDescription;
    @BindView(R.id.tie_description)
    TextInputEditText mTieDescription;
    @BindView(R.id.scroll_complaint)
    NestedScrollView mScrollComplaint;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Inject
    ViewModelFactory viewModelFactory;
    private ViewModelAds viewModelAds;

    private ProgressDialog nDialog;
    private User user;

    /**
     * Last reasons response. onCheckedChanged maps a button tag back into its list, so this must
     * be set before any button is added.
     */
    private ComplaintResponse responseComplaint = null;
    /**
     * Stays null until the first button is checked, and the post action does nothing while it is
     * null.
     */
    private ComplaintReason selectedReason = null;
    /**
     * The ad the report is about, read from the "ad_id" argument. It keeps this empty default when
     * the fragment has no arguments bundle.
     */
    private String adId = "";



    @Override
    protected void lazyLoad() {
        // Fetches the reasons in the language read in onCreate. The result arrives through the
        // getResponseComplain observer.
        viewModelAds.getComplaint(user.getToken(), lang);
    }

    @Override
    protected void ProgressLoad() {}

    @Override
    protected int layoutRes() {
        return R.layout.fragment_complaint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getBaseActivity());
        // Falls back to "ru" when no language preference is stored.
        lang = StringUtil.getSharePref("language", "ru", getBaseActivity());
        Bundle args = getArguments();
        if (args != null) {
            adId = args.getString("ad_id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // This guard limits the view model and its observers to one set per fragment instance,
        // even if the view is created again, because the observers are bound to the fragment
        // rather than to its view.
        if (viewModelAds == null) {
            viewModelAds = ViewModelProviders.of(this, viewModelFactory).get(ViewModelAds.class);
            observableViewModel();
        }
        mToolBar.setNavigationIcon(R.drawable.back_btn1);
        mToolBar.setTitle(getBaseActivity().getString(R.string.Reason));
        mToolBar.setNavigationOnClickListener(view1 -> getBaseActivity().onBackPressed());
        // The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu appears
        // in it. setHasOptionsMenu above is what makes that callback run.
        getBaseActivity().setSupportActionBar(mToolBar);
        editTextListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items that other screens may have added, so only the complaint menu shows.
        menu.clear();
        inflater.inflate(R.menu.post_menu_complaint, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_post: {
                // nothing to send until the reasons are loaded
                if (selectedReason == null)
                    return true;
                // A required but empty description blocks sending and shows an error under the
                // field. onCheckedChanged clears that error when another reason is picked.
                if (selectedReason.getDescriptionRequired() && TextUtils.isEmpty(mTieDescription.getText())) {
                    mTiDescription.setError(getString(R.string.require_description));
                } else {
                    Map<String, String> map = new HashMap<>();
                    // The server gets the reason's own id, not the button tag, which is only the
                    // list index.
                    map.put("reason_id", String.valueOf(selectedReason.getId()));
                    // The token and description keys are left out rather than sent empty.
                    if (user != null)
                        map.put("token", user.getToken());
                    if (!TextUtils.isEmpty(mTieDescription.getText()))
                        map.put("description", String.valueOf(mTieDescription.getText()));
                    // The outcome comes back through the responsePublished observer.
                    viewModelAds.publicComplaint(adId, map);
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void editTextListener(){
        // fix ScrollEditText + NestedScrollView
        mTieDescription.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.tie_description) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer index bits, so multi-touch events still compare
                // equal to ACTION_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            // Returning false lets the field handle the touch as well, so it keeps focus and
            // cursor placement.
            return false;
        });
    }

    private void observableViewModel() {

        viewModelAds.getResponseComplain().observe(this, done -> {
            if (done != null) {
                // Stored before the buttons are built, because checking the first button fires
                // onCheckedChanged, which reads this field.
                this.responseComplaint = done;
                generateComplaint(done.getComplaintReasons());
                mTiDescription.setVisibility(View.VISIBLE);
            }
        });

        viewModelAds.getStatusCode().observe(this, integer -> {
            // Only codes of 403 and above close the screen. The -2 timeout code and lower HTTP
            // codes leave it open.
            if (integer != null && integer >= 403)
                getBaseActivity().getSupportFragmentManager().popBackStack();
        });

        viewModelAds.responsePublished().observe(this, responsePublishComplaint -> {
            if (responsePublishComplaint != null) {
                // Only a 201 with success set counts as sent. Any other non-null result leaves the
                // form open for another try.
                if (responsePublishComplaint.getStatusCode() == 201 && responsePublishComplaint.getSuccess()) {
                    Toast.makeText(getBaseActivity(), getString(R.string.ReportSent), Toast.LENGTH_SHORT).show();
                    getBaseActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                // A null publish result also closes the screen.
                getBaseActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private RadioButton addReasonButton(int id, String title) {
        RadioButton gButton = new RadioButton(getBaseActivity());
        gButton.setText(title);
        // The tag holds the index into the reasons list, which onCheckedChanged reads back.
        gButton.setTag(id);
        mRgComplaint.addView(gButton);
        return gButton;
    }

    private void generateComplaint(List<ComplaintReason> complaintReasons) {
        // The listener is attached before buttons are added, so checking the first one runs
        // onCheckedChanged and sets selectedReason. For reasons A, B and C the buttons get tags 0,
        // 1 and 2, and A starts checked.
        mRgComplaint.setOnCheckedChangeListener(this);
        for (int i=0; i<complaintReasons.size(); i++) {
            if (i == 0) {
                RadioButton gButton = addReasonButton(i, complaintReasons.get(i).getTitle());
                gButton.setChecked(true);
            }
            else
                addReasonButton(i, complaintReasons.get(i).getTitle());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        mTiDescription.setError(null);
        if (responseComplaint != null && responseComplaint.getComplaintReasons().size() > 0) {
            // i is the id RadioGroup gave the checked button, so the button is looked up to read
            // its index tag. Nothing happens here while no reasons are loaded.
            RadioButton radioButton = radioGroup.findViewById(i);
            final int index = (int) radioButton.getTag();
            selectedReason = responseComplaint.getComplaintReasons().get(index);
            if (selectedReason.getDescriptionRequired()) {
                // Required reasons show the hint with a red star after it.
                SpannableStringBuilder ssbuilder = setStarToLabel(getString(R.string.Description));
                mTiDescription.setHint(ssbuilder);
            }
            else {
                mTiDescription.setHint(getString(R.string.Description));
            }
        }
    }

    /**
     * Appends a star to the label and colors only the star red. For an 11-character label the span
     * covers positions 11 to 12. EXCLUSIVE_EXCLUSIVE keeps text added at either end out of the
     * span.
     */
    @NonNull
    private SpannableStringBuilder setStarToLabel(String label) {
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        ssbuilder.append(label);
        int start = ssbuilder.length();
        String text = "*";
        ssbuilder.append(text);
        int end = ssbuilder.length();
        ForegroundColorSpan fcspan = new ForegroundColorSpan(Color.RED);
        ssbuilder.setSpan(fcspan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssbuilder;
    }
}
