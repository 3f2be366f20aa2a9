/*
 * Builds the settings screen at run time as a vertical list of section headers and tappable rows,
 * all appended into layout_settings. It then cross-fades from a progress bar to that list. The
 * personal section and the black list row are added only when StringUtil.getUser returns a user.
 * Tapping a row is routed through onClick by the row's view id, either to a nested screen via
 * changeNestedFragment or to the language dialog. Choosing a new language in that dialog saves it
 * as a preference and restarts the hosting activity. The user is read in onCreate before the rows
 * are built and read again in onResume, while the rows are built only once per inflated view.
 */
package md.simpals.md999.fragments.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;

public class FragmentSettings extends FragmentBase implements View.OnClickListener {

    /**
     * The inflated view is kept for the fragment's lifetime, so a later onCreateView returns it
     * instead of inflating again. Because showSettings appends rows, building into the same view
     * twice would duplicate them.
     */
    private View rootView;
    /**
     * Stays null when StringUtil.getUser finds no user. showSettings then leaves out the personal
     * section and the black list row, and the nested screens opened from onClick receive null.
     */
    private User userN = null;
    private Resources resources;
    /**
     * Only the language list dialog is stored here, so that onPause can close it.
     */
    private AlertDialog dialog;
    /**
     * Filled by ButterKnife.bind in onCreateView; showSettings writes the version string into it.
     */
    @BindView(R.id.tv_verssion)
    TextView mTversion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView runs, because showSettings decides from it which rows to
        // build.
        userN = StringUtil.getUser(getActivity());
        resources = getResources();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout, binds the fields and builds the rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
            ButterKnife.bind(this, rootView);
            showSettings();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBarWithToggle();
        // Refreshed so that screens opened afterwards receive the latest user. Rows that are
        // already built keep the email and login text they were given.
        userN = StringUtil.getUser(getActivity());
    }

    @Override
    protected void ProgressLoad() {

    }

    /**
     * Needs the hosting activity to be an Activity_Md999 with a support action bar, since both
     * calls cast to it.
     */
    private void ActionBarWithToggle() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.settings);
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_togle);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onClick(View button) {
        // createSettingButton gave each row its id, so the id identifies the tapped row. Ids with
        // no matching case do nothing.
        switch (button.getId()) {
            case R.id.view_setting_basic:
                changeNestedFragment(BasicFragment.Companion.newInstance("", userN));
                break;
            case R.id.view_setting_login:
                changeNestedFragment(LoginFragment.Companion.newInstance("", userN));
                break;
            case R.id.view_setting_email:
                changeNestedFragment(MailFragment.Companion.newInstance("", userN));
                break;
            case R.id.view_setting_password:
                changeNestedFragment(PasswordFragment.Companion.newInstance("", userN));
                break;
            case R.id.view_setting_photo:
                // Without read storage permission the photo screen is not opened. The permission
                // is requested with code 1222, and the row must be tapped again once it is
                // granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1222);
                }else {
                    changeNestedFragment(new PhotoFragment());
                }
                break;
            case R.id.view_setting_language:
                showLanguageSettings();
                break;
            case R.id.view_setting_rules:
                changeNestedFragment(RublesFragment.Companion.newInstance("rules",false,  resources.getString(R.string.Rules)));
                break;
            case R.id.view_black_list:
                changeNestedFragment(new FragmentBlackList());
                break;
            case R.id.view_setting_contacts:
                changeNestedFragment(new FragmentSettingContact());
                break;

        }
    }

    /**
     * Rows are added in display order. Each row passes dividePoint true except the last one of its
     * section, so no divider sits right above the next header. For example, with a user the
     * personal section has six rows, and the first five draw a divider.
     */
    private void showSettings() {
        if (rootView != null) {
            if (userN != null) {
                // The first header passes false, so no spacer appears above the top of the list.
                createCategoryTitle(R.string.PERSONAL, false);
                createSettingButton(R.id.view_setting_basic, R.string.Basic, R.string.NameBirthdaySex, R.drawable.ic_setting_basic, true);
                // Email and login are passed as plain strings from the user's account, so an empty
                // value hides that row's subtitle.
                createSettingButton(R.id.view_setting_email, R.string.Email, userN.getAccount().getEmail(), R.drawable.email, true);
                createSettingButton(R.id.view_setting_contacts, R.string.Contacts, R.string.PhoneNumbers, R.drawable.ic_setting_contact, true);
                createSettingButton(R.id.view_setting_photo, R.string.Photo, R.string.AddChangePhoto, R.drawable.ic_setting_photo, true);
                createSettingButton(R.id.view_setting_password, R.string.Password, R.string.ChangePassword, R.drawable.ic_setting_pass, true);
                createSettingButton(R.id.view_setting_login, R.string.Pseudonim, userN.getAccount().getLogin(), R.drawable.login, false);
            }
            createCategoryTitle(R.string.BASIC, true);
            createSettingButton(R.id.view_setting_language, R.string.Language, getString(R.string.languageName), R.drawable.ic_setting_language, false);
            if (userN != null)
                createSettingButton(R.id.view_black_list, R.string.username_block, R.string.username_block_list, R.drawable.ic_black_list, false);
            createCategoryTitle(R.string.ABOUT, true);
            // An empty info string makes the rules row show only its title.
            createSettingButton(R.id.view_setting_rules, R.string.Rules, "", R.drawable.ic_setting_rulles, false);

            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            // setFillAfter keeps the progress bar in its faded-out state until the listener
            // removes it from layout.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the fade-out ends, the bar is set to GONE so it no longer takes up
                    // space.
                    if (rootView != null)
                        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            rootView.findViewById(R.id.scroll_settings).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.scroll_settings).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
            rootView.findViewById(R.id.progressBar).startAnimation(anim);
            mTversion.setText(getVersionInfo());
        }
    }

    /**
     * Returns "Version: " followed by the package's versionName. Any exception, such as a missing
     * package or a null activity, gives "Version: Unknown" instead.
     */
    private String getVersionInfo() {
        String versionString;
        try {
            PackageInfo pInfo= getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionString="Version: "+pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionString= "Version: " + "Unknown";
        } catch (Exception e) {
            versionString= "Version: " + "Unknown";
        }

        return versionString;
    }

    /**
     * Inflates a header, shows its spacer only when showSpace is true, and appends it to
     * layout_settings after every view added before it.
     */
    private void createCategoryTitle(int title, boolean showSpace) {
        View categoryView = getActivity().getLayoutInflater().inflate(R.layout.item_category_setting, null);
        if (!showSpace)
            categoryView.findViewById(R.id.viewspace).setVisibility(View.GONE);
        else
            categoryView.findViewById(R.id.viewspace).setVisibility(View.VISIBLE);
        ((TextView) categoryView.findViewById(R.id.txt_category)).setText(title);
        ((LinearLayout) rootView.findViewById(R.id.layout_settings)).addView(categoryView);
    }

    /**
     * Resolves the string resource and delegates, so both overloads build the same kind of row.
     */
    private void createSettingButton(int id_button, int id_title, int id_info, int icon, boolean dividePoint) {
        createSettingButton(id_button, id_title, getString(id_info), icon, dividePoint);
    }

    private void createSettingButton(int id_button, int id_title, String info, int icon, boolean dividePoint) {
        View setting_button = getActivity().getLayoutInflater().inflate(R.layout.item_modify_setting, null);
        // This id is what onClick switches on to recognise the row.
        setting_button.setId(id_button);
        ((TextView) setting_button.findViewById(R.id.text_title)).setText(id_title);
        ((ImageView) setting_button.findViewById(R.id.iv_icon)).setImageResource(icon);
        if (dividePoint)
            setting_button.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
        else
            setting_button.findViewById(R.id.view_divide).setVisibility(View.GONE);
        // A null or empty info hides the subtitle view instead of leaving a blank line.
        if (info != null && !info.equals(""))
            ((TextView) setting_button.findViewById(R.id.text_info)).setText(info);
        else
            setting_button.findViewById(R.id.text_info).setVisibility(View.GONE);


        setting_button.setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.layout_settings)).addView(setting_button);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the language list so it is not left showing after the fragment pauses. A
        // confirmation dialog opened from that list is not stored, so it is not closed here.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Shows a single-choice list of Russian and Romanian with the current language preselected.
     * Picking an item opens a confirmation dialog, and its Restart button saves the choice under
     * the key "language" and relaunches the activity with its current intent.
     */
    private void showLanguageSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.Language);
        // A language code other than "ro" or "ru" leaves the preselection at 0, which is Russian.
        int checked = 0;
        final String[] locales = {getString(R.string.Russian), getString(R.string.Romanian)};
        String selectedLocale = getActivity().getResources().getString(R.string.languageCode);
        // Preselect the current locale: Russian at index 0, Romanian at index 1
        switch (selectedLocale) {
            case "ro":

                checked = 1;
                break;
            case "ru":

                checked = 0;
                break;
        }
        // The copy is needed because checked is reassigned above, so the lambdas cannot capture
        // it.
        int additionalChecked = checked;
        builder.setSingleChoiceItems(locales, checked, (dialog1, which) -> {
            AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity());
            dialog2.setTitle(R.string.Attention);
            dialog2.setMessage(R.string.LanguageAfterRestart);
            dialog2.setNegativeButton(R.string.Close, null);
            dialog2.setPositiveButton(R.string.Restart, (dialog3, which2) -> {
                // Restart acts only when the picked index differs from the preselected one. For
                // example, with code "ro" the preselection is 1: picking Romanian and pressing
                // Restart does nothing, while picking Russian saves "ru".
                if (which != additionalChecked) {
                    dialog1.dismiss();
                    dialog3.dismiss();
                    switch (which) {
                        case 0:
                            StringUtil.saveSharePreference("language", "ru", getActivity());
                            break;
                        case 1:
                            StringUtil.saveSharePreference("language", "ro", getActivity());
                            break;
                    }
                    // Finishing the activity and starting it again with the same intent recreates
                    // it from scratch after the preference has been saved.
                    Intent refresh = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(refresh);

                }
            });
            dialog2.create().show();

        });
        builder.setNeutralButton(R.string.Close, null);
        builder.setCancelable(true);
        dialog = builder.create();
        // Close, the back key or a tap outside dismisses the list without changing anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


}
