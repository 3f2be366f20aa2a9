/*
 * Builds the form for adding or editing an ad from a JSON form definition fetched from the server,
 * shows each field as a view, and sends the filled-in values for publishing. onCreate prepares the
 * loaders, onCreateView shows the current fields and starts AdSpecLoader, whose doShowing builds
 * the category, subcategory and offer-type specs (MainAdSpecs) and the other fields (adSpecs) and
 * redraws them. Choosing an offer type reloads the whole form with the current selections, while
 * choosing a value in a single-choice field makes AdSpecUpdater reload the options of the field
 * that depends on it. AdPublisher sends every selection with POST for a new ad or PUT for an
 * edited one, then opens payment on success or marks the fields the server rejected. All loaders
 * share adSpecs, mainAdSpecs, formId, adId_forEdit and one waiting dialog that is shown before
 * each request and dismissed once its result is shown.
 */
package md.simpals.md999.fragments.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import md.simpals.library.Functions;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.library.views.AdvancedScroolView;
import md.simpals.library.views.WaitingDialog;
import md.simpals.md999.MainApplication;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.bad.FragmentCategoryChooser;
import md.simpals.md999.fragments.bad.FragmentPayForAd;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecBase;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecCategory;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecContacts;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecMultiChoice;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecOfferType;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecSingleChoice;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecSubcategory;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecText;
import md.simpals.md999.model.add_edit_ad.specs.map.AdSpecMapBase;
import md.simpals.md999.model.add_edit_ad.specs.map.AdSpecMapLocation;
import md.simpals.md999.model.add_edit_ad.specs.map.AdSpecMapPoligon;
import md.simpals.md999.model.add_edit_ad.specs.media.AdSpecImages;
import md.simpals.md999.model.add_edit_ad.specs.media.AdSpecMediaBase;
import md.simpals.md999.model.add_edit_ad.specs.media.AdSpecVideos;
import md.simpals.md999.model.add_edit_ad.specs.numeric.AdSpecNumber;
import md.simpals.md999.model.add_edit_ad.specs.numeric.AdSpecNumberWithUnit;
import md.simpals.md999.model.userData.User;
import md.simpals.library.internet.InternetRequestErrorDialog;
import md.simpals.md999.other.LinkHelper;
import md.simpals.library.views.RulesDialogBuilder;
import md.simpals.md999.other.StringUtil;
import md.simpals.library.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener only for the cancel button; the publish button gets its own
 * AdPublisher listener.
 */
public class FragmentAddEditAd extends FragmentBase implements View.OnClickListener {
    /**
     * Screen name sent to the tracker in onCreateView, and only when an existing ad is being
     * edited.
     */
    private static final String ANALYTIC_EDIT_AD = "Window_Ad Edit Form";
    /**
     * Request code passed with PERMISSIONS_STORAGE in verifyStoragePermissions, so both storage
     * permissions are asked for in one request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // publishing is allowed only if the total number of specs is at least this
    private static final int MIN_ADSPECNR_FOR_ALLOWING_PUBLISH = 1;

    /**
     * Overwritten in onCreate with the "id_Edit_ad" argument, which is null when the arguments
     * exist but lack that key.
     */
    private String idAd = "";
    /**
     * Read from shared preferences in onCreate and sent as the "lang" parameter with every
     * request, as well as passed to the rules dialog.
     */
    private String lang = "ru";

    /**
     * Null means a new ad is being created; non-null switches the form and publish URLs, uses PUT
     * instead of POST, disables the main specs and triggers the edit analytics event.
     */
    private String adId_forEdit;
    /**
     * Taken from "form_id" of each loaded form and sent back with the publish request.
     */
    private String formId;
    /**
     * Either filled from outside through setAMainAdSpec before the form loads, or created from the
     * first form that AdSpecLoader receives; it is never rebuilt after that.
     */
    private MainAdSpecs mainAdSpecs;
    private AdSpecChangeListener mainAdSpecChangeListener;
    /**
     * Every field other than the three main specs, in the order the server lists them; cleared and
     * rebuilt whenever a loaded form has at least one group.
     */
    private ArrayList<AdSpecBase> adSpecs;
    private AdSpecLoader adSpecLoader;
    private AdSpecUpdater adSpecUpdater;

    /**
     * setAdSpecViews empties and refills this container on every redraw.
     */
    private LinearLayout specViewsContainer;
    private WaitingDialog waitingDialog;
    /**
     * Read by AdPublisher when the publish button is clicked, to decide whether "agree" is sent.
     */
    private MaterialCheckBox cbx_termsAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When restored from saved state, everything below runs again, loaders and waiting dialog
        // included, and onCreateView loads the form again as well.

        lang = StringUtil.getSharePref("language", "ru", getActivity());

        // id of the ad to edit, if any
        Bundle bundle = getArguments();
        if (bundle != null) {
            idAd = bundle.getString("id_Edit_ad");
            // Runs before the offer-type spec is added below, so addAMainAdSpec already sees the
            // edit id and disables that spec for an existing ad.
            setAddIdForEdit(idAd);
        }

        // Keeps an existing list instead of replacing it, so specs already held by this instance
        // survive a second onCreate.
        if (adSpecs == null) {
            adSpecs = new ArrayList<>();
        }

        mainAdSpecChangeListener = new AdSpecChangeListener();
        waitingDialog = new WaitingDialog(getActivity());
        adSpecLoader = new AdSpecLoader();
        adSpecUpdater = new AdSpecUpdater();

        // When main specs were supplied from outside, a new offer-type spec replaces the held one;
        // AdSpecLoader.doShowing fills its options from "offer_types" when it has none.
        if (mainAdSpecs != null) {
            AdSpecOfferType offerTypeSpec = new AdSpecOfferType(getResources());
            mainAdSpecs.addAMainAdSpec(offerTypeSpec);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (adId_forEdit != null) {
            // an existing ad is being edited, so track this in analytics
            MainApplication.getTracker().sendScreenAccessed(ANALYTIC_EDIT_AD);
        }

        View mainView = inflater.inflate(R.layout.fragment_addad_new, container, false);

        specViewsContainer = mainView.findViewById(R.id.ll_fieldContainer);

        // Draws whatever specs already exist before the network load; on a first open this may be
        // nothing.
        setAdSpecViews();
        // Shows the waiting dialog and fetches the form; its doShowing redraws the container once
        // the form arrives.
        adSpecLoader.loadAndShow();

        return mainView;
    }

    private void setAdSpecViews() {
        // Clearing first lets this run again after every form load without duplicating views.
        specViewsContainer.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Before the first form load this holder may still be null, and then only the other specs
        // are drawn.
        if (mainAdSpecs != null) {
            // views for category, subcategory and offer type
            addOneAdSpecView(mainAdSpecs.category, inflater);
            addOneAdSpecView(mainAdSpecs.subcategory, inflater);
            addOneAdSpecView(mainAdSpecs.offerType, inflater);
        }

        // views for the other ad specs, except the hidden ones
        for (AdSpecBase spec : adSpecs) {
            // Hidden specs are not drawn, but they remain in adSpecs, so their values are still
            // sent when loading the form and when publishing.
            if (spec.isHidden) continue;
            addOneAdSpecView(spec, inflater);
        }
    }

    /**
     * Adds the spec's own view and then a separator, so every field, including the last one, is
     * followed by a separator line.
     */
    private void addOneAdSpecView(AdSpecBase adSpec, LayoutInflater specInflater) {
        View specView = adSpec.createView(specInflater, specViewsContainer);

        specViewsContainer.addView(specView);
        // separator view
        specInflater.inflate(R.layout.view_separator, specViewsContainer, true);
    }

    /**
     * Finds the first spec whose dependentOnSpecId equals the parent's url id; only that one spec
     * is reset when the parent changes. Returns null when the parent has no url id or nothing
     * depends on it.
     */
    private AdSpecBase findDependentAdSpec(@NonNull AdSpecBase parentAdSpec) {
        String parentAdSpecId = parentAdSpec.getUrl_id();
        if (parentAdSpecId == null) return null;

        for (AdSpecBase spec : adSpecs) {
            String specId = spec.dependentOnSpecId;

            if (specId != null && specId.equals(parentAdSpecId)) {
                return spec;
            }
        }
        return null;
    }

    /**
     * Makes the link text inside the terms sentence tappable so it opens the rules dialog.
     */
    private void setTermsAcknowledgeText(View mainView) {
        String normalTxt = getString(R.string.terms);
        String linkTxt = getString(R.string.termsOfPubliush);

        Spanned fulltxtFormated = Utils.adAstericsTo(String.format(Locale.US, normalTxt, linkTxt));
        String fulltxtFormated_AsString = fulltxtFormated.toString();

        // Positions are measured in the plain text of the formatted Spanned, so they match the
        // SpannableString built from it; in the example i1 = 9 and i2 = 9 + 9 = 18.
        final int i1 = fulltxtFormated_AsString.indexOf(linkTxt);
        final int i2 = i1 + linkTxt.length();

        SpannableString ss = new SpannableString(fulltxtFormated);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RulesDialogBuilder.buildAndShow(getContext(), lang);
            }
        };

        ss.setSpan(span, i1, i2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView txv_linkToRules = mainView.findViewById(R.id.txv_termsAknowladge);
        txv_linkToRules.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        txv_linkToRules.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows or hides the notice that the ad duplicates an existing one. When shown, it holds a
     * tappable rules link and the address of the duplicated ad, which asks for confirmation and
     * then opens that ad; any error while building it is swallowed.
     */
    private void setVisibilityDublicateError(View mainView, boolean setVisible, String errorId) {

        try {
            if (setVisible) {

                // The address is SHARE_API followed by "ru/" and the duplicate's id, e.g. id "123"
                // gives SHARE_API + "ru/123".
                String formated_rulesURL = String.format(Locale.US, StringUtil.SHARE_API + "ru/%s", errorId);

                String normalTxt = getString(R.string.error_dublicates);
                String linkTxt = getString(R.string.txt_info_regulament);
                String formatedTxT = String.format(Locale.US, normalTxt, linkTxt);
                String fulltxtFormated_AsString = formatedTxT.toString();

                // Same span calculation as in setTermsAcknowledgeText: the link text is located
                // inside the formatted sentence and covers [i1, i2).
                final int i1 = fulltxtFormated_AsString.indexOf(linkTxt);
                final int i2 = i1 + linkTxt.length();

                SpannableString ss = new SpannableString(fulltxtFormated_AsString);
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        RulesDialogBuilder.buildAndShow(getContext(), lang);
                    }
                };

                ss.setSpan(span, i1, i2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                TextView txv_linkToRules = mainView.findViewById(R.id.tv_info_dublicate_regulament);
                TextView txv_linkToRules1 = mainView.findViewById(R.id.tv_link);
                txv_linkToRules.setText(ss);
                txv_linkToRules1.setText(formated_rulesURL);
                txv_linkToRules.setMovementMethod(LinkMovementMethod.getInstance());
                txv_linkToRules1.setOnClickListener(
                        v -> {
                            DialogFactory dialogFactory = new DialogFactory();
                            DialogFactory.confirmationDialog(
                                    Objects.requireNonNull(getActivity()),
                                    getString(R.string.dialog_question_dublicate),
                                    getString(R.string.txt_yes_dialog)).show();
                            // The listener is set on dialogFactory after the static confirmation
                            // dialog is shown; its confirm callback opens the duplicated ad.
                            dialogFactory.setSelectionItem(new DialogFactory.InterfaceDialog() {
                                @Override
                                public void itemConfirm() {
                                    // open the duplicated ad
                                    Bundle bundle = new Bundle();
                                    // FragmentShowAd receives the duplicate's id under "idAds"
                                    // together with "pay_ad" set to "pay".
                                    bundle.putString("idAds", "" + errorId);
                                    bundle.putString("pay_ad", "pay");
                                    Fragment fragment = new FragmentShowAd();
                                    fragment.setArguments(bundle);
                                    ((Activity_Md999) getActivity()).changeNestedFragmentRoot2(fragment);
                                }

                                @Override
                                public void itemSelect(int itemId, String urlService) {

                                }

                                @Override
                                public void cancel() {

                                }

                            });
                        }
                );
                mainView.findViewById(R.id.view_dublicate).setVisibility(View.VISIBLE);
            } else {
                mainView.findViewById(R.id.view_dublicate).setVisibility(View.GONE);
            }
        } catch (Throwable er) {

        }

    }

    /**
     * Reveals the publish section once a usable form has loaded and wires its buttons; each call
     * attaches a fresh AdPublisher to the publish button.
     */
    private void showPublishBtnAndTerms(View mainView) {
        View adPublishPart = mainView.findViewById(R.id.ll_adPublishViewPart);
        adPublishPart.setVisibility(View.VISIBLE);

        setTermsAcknowledgeText(mainView);

        cbx_termsAgreement = adPublishPart.findViewById(R.id.cbx_termsAknowladge);
        AppCompatButton btn_postAd = adPublishPart.findViewById(R.id.btn_postAd);
        AppCompatButton btn_cancel = adPublishPart.findViewById(R.id.btn_cancel);

        btn_postAd.setOnClickListener(new AdPublisher());
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Called after a successful publish so the same form cannot be sent again from this view.
     */
    private void hidePublishBtnAndTerms(View mainView) {
        View adPublishPart = mainView.findViewById(R.id.ll_adPublishViewPart);
        adPublishPart.setVisibility(View.GONE);
    }

    // returns the first ad spec which caused errors
    private AdSpecBase showAdSpecCompletionErrors(String errorBody) {
        // Expects a body like {"errors": {"<spec url id>": "message", ..., "agree": "...",
        // "first_duplicate_ad_id": "..."}}; a body that does not parse or lacks "errors" returns
        // null with nothing marked.
        JSONObject jsErrors;
        Iterator<String> specIds;
        try {
            JSONObject jsBody = new JSONObject(errorBody);
            jsErrors = jsBody.getJSONObject("errors");
            specIds = jsErrors.keys();

            // Checked in its own try so a problem with the duplicate notice does not stop the
            // per-field errors below.
            try {

                if (jsErrors != null && jsErrors.has("first_duplicate_ad_id")) {

                    String dublicateId = jsErrors.getString("first_duplicate_ad_id");

                    setVisibilityDublicateError(getView(), true, dublicateId);
                    Toast.makeText(activity, getString(R.string.txt_toast_dublicate), Toast.LENGTH_LONG).show();
                }
            } catch (Throwable epp) {

            }

        } catch (Throwable e) {
            return null;
        }

        AdSpecBase result = null;

        // Each error key is matched against the url ids in adSpecs; keys with no matching field,
        // such as "agree", are skipped, and the main specs are never matched here.
        while (specIds.hasNext()) {
            String spec_id = specIds.next();
            String errorMessage = jsErrors.optString(spec_id);

            for (AdSpecBase spec : adSpecs) {
                if (!Utils.compareConsideringNull(spec.getUrl_id(), spec_id)) {
                    continue;
                }

                spec.showError(errorMessage);

                // keep the spec that comes first in the list
                if (result == null || adSpecs.indexOf(spec) < adSpecs.indexOf(result)) {
                    result = spec;
                }

                break;
            }
        }

        // The null fallback makes a missing "agree" key return null, so the agreement message
        // stays hidden.
        String agreeErrorMessage = jsErrors.optString("agree", null);
        if (agreeErrorMessage != null) {
            TextView txv_agree = getView().findViewById(R.id.txv_agreeErrorMessage);
            txv_agree.setVisibility(View.VISIBLE);
            txv_agree.setText(agreeErrorMessage);
        }

        return result;
    }

    /**
     * Called before new errors are shown so messages from an earlier attempt do not remain on
     * fields the server now accepts.
     */
    private void hideAdSpecCompletionErrors() {
        for (AdSpecBase spec : adSpecs) {
            spec.showError(null);
        }
        TextView txv_agree = getView().findViewById(R.id.txv_agreeErrorMessage);
        txv_agree.setVisibility(View.GONE);
    }

    /**
     * Reads "ad"."id" from the publish response; any parse failure gives null, and then no payment
     * screen is opened.
     */
    private String getCreatedAdIdFromConnectionResponse(String connectionResult) {
        String result;
        try {
            JSONObject jsonBody = new JSONObject(connectionResult);
            JSONObject jsonAd = jsonBody.getJSONObject("ad");
            result = jsonAd.getString("id");
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * Opens payment for publishing the new ad; the transaction is put on the back stack so back
     * returns to this form.
     */
    private void proceedToPayment(String adId) {
        FragmentPayForAd fragmentPayForAd = new FragmentPayForAd();
        fragmentPayForAd.setAdId_serviceToPurchase(adId, FragmentPayForAd.ServiceToPurchase.AD_PUBLISH, false);
        changeNestedFragmentFilter(fragmentPayForAd, activity);
    }

    private void changeNestedFragmentFilter(Fragment fragment, Activity_Md999 activity) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss avoids an exception if the activity state was already saved, at
        // the cost of the transaction possibly being lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Click listener and loader for the publish request: doLoading sends the request and stores
     * the response, which doShowing then interprets and clears.
     */
    private class AdPublisher extends BasicInfoLoader implements View.OnClickListener {

        private boolean userAgreedToTerms;
        private InternetRequestSender.Response adPublishResponse;

        @Override
        public void onClick(View v) {
            // Captured at click time, so a retry from the error dialog reuses this value even if
            // the checkbox changes meanwhile.
            userAgreedToTerms = cbx_termsAgreement.isChecked();
            loadAndShow();
        }

        @Override
        public void loadAndShow() {
            waitingDialog.show();
            super.loadAndShow();
        }

        @Override
        protected void doLoading() {

            User user = StringUtil.getUser(getActivity());
            ArrayList<InternetRequestSender.Param_Value> connectionParams = new ArrayList<>();

            // The request starts with the user's token, the language and the form id, then adds
            // every selection.
            connectionParams.add(new InternetRequestSender.Param_Value("token", user.getToken()));
            connectionParams.add(new InternetRequestSender.Param_Value("lang", lang));
            connectionParams.add(new InternetRequestSender.Param_Value("form_id", formId));

            // values of all ad specs
            connectionParams.add(mainAdSpecs.subcategory.getCategoryUrlParam_Value());
            connectionParams.addAll(mainAdSpecs.subcategory.getSelection_UrlParamValues());
            connectionParams.addAll(mainAdSpecs.offerType.getSelection_UrlParamValues());

            // Includes hidden specs too, since this loop covers all of adSpecs.
            for (AdSpecBase spec : adSpecs) {
                connectionParams.addAll(spec.getSelection_UrlParamValues());
            }

            // "agree" is omitted rather than sent as 0 when unchecked, which lets the server
            // return an "agree" error.
            if (userAgreedToTerms) {
                connectionParams.add(new InternetRequestSender.Param_Value("agree", "1"));
            }

            String adPublishUrl;
            String method;
            // Editing updates the existing ad with PUT on its URL; a new ad is created with POST
            // on the publish URL.
            if (adId_forEdit != null) {
                adPublishUrl = LinkHelper.getAdUrlFor("", adId_forEdit, null);
                method = "PUT";
            } else {
                adPublishUrl = LinkHelper.getAdPublish_Url();
                method = "POST";
            }

            adPublishResponse = InternetRequestSender.sendRequest(
                    adPublishUrl,
                    method,
                    60000,
                    null,
                    md.simpals.library.Utils.getRequestParametersAsBytes(connectionParams));

            if (adId_forEdit != null) {

                JSONObject response = null;

                if (adPublishResponse != null) {
                    try {
                        JSONObject jsonRoot = new JSONObject(adPublishResponse.result);
                        response = jsonRoot.getJSONObject("ad");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            }

        }

        /**
         * Broadcasts the edited ad's id locally under the "update_my_color" action, for receivers
         * registered for that action.
         */
        void sendIdUpdate(String intId) {
            Intent intent = new Intent("update_my_color");
            intent.putExtra("ad_my_color", intId);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }

        @Override
        protected void doShowing() {
            // Three outcomes: a result body means the server answered normally, an error message
            // means validation failed, and neither means the request itself failed and a retry is
            // offered.
            if (adPublishResponse.result != null) {
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject(adPublishResponse.result);
                } catch (Throwable e) {
                }

                if (jsonBody != null) {
                    String result = jsonBody.optString("message", "");
                    // Only "Created" or "OK" counts as success; any other message leaves the form
                    // as it is.
                    if (result.equals("Created") || result.equals("OK")) {
                        hideAdSpecCompletionErrors();
                        hidePublishBtnAndTerms(getView());
                        // For an edited ad the id is broadcast before trying to move to payment.
                        if (adId_forEdit != null) sendIdUpdate(adId_forEdit);
                        String adId = getCreatedAdIdFromConnectionResponse(adPublishResponse.result);
                        if (adId != null) {
                            proceedToPayment(adId);
                        }
                    }
                }

            } else if (adPublishResponse.errorMessage != null) {
                hideAdSpecCompletionErrors();
                AdSpecBase firstWithError = showAdSpecCompletionErrors(adPublishResponse.errorMessage);

                // The fragment's root view is expected to be an AdvancedScroolView, since the cast
                // would fail otherwise.
                AdvancedScroolView scroolView = (AdvancedScroolView) getView();

                // Scrolls to the earliest field with an error; when no field matched, it scrolls
                // to the end, where the terms and agreement message are.
                if (firstWithError != null) {
                    scroolView.smoothScrollToChildView(firstWithError.getView());
                } else {
                    scroolView.smoothScrollToEnd();
                }
            } else {
                {
                    Runnable retry = () -> loadAndShow();

                    InternetRequestErrorDialog.show(getContext(), retry);
                }
            }

            // Cleared so the next click starts without an old response, and the dialog shown in
            // loadAndShow is dismissed in every case.
            adPublishResponse = null;
            waitingDialog.dismiss();
        }
    }

    /**
     * Listener attached to every spec built from the form (see createAdSpec and
     * createAdSpecFromGroup).
     */
    private class AdSpecChangeListener implements AdSpecBase.ChangeListener {

        @Override
        public void onValueSelected(AdSpecBase adSpec, Object newValue) {
            // reset the dependent spec and reload its options
            AdSpecBase dependentAdSpec = findDependentAdSpec(adSpec);
            if (dependentAdSpec != null) {
                // Both the dependent spec and the changed spec are cast to single-choice, so
                // dependencies only work between single-choice fields.
                AdSpecSingleChoice dependentSingleChoiceSpec = (AdSpecSingleChoice) dependentAdSpec;

                dependentSingleChoiceSpec.setSelectedValue(null);
                adSpecUpdater.loadAdSpecOptions(dependentSingleChoiceSpec, (AdSpecSingleChoice) adSpec);
            }
        }

        @Override
        public void onEditStarted(AdSpecBase adSpec) {
            // exit edit mode of the other specs
            for (AdSpecBase anySpec : adSpecs) {
                // Leaves edit mode on every other field that has an edit box, so only one field is
                // edited at a time.
                if (anySpec != adSpec && anySpec instanceof AdSpecBase.WithEditText) {
                    AdSpecBase.WithEditText anySpecWithEdit = (AdSpecBase.WithEditText) anySpec;
                    anySpecWithEdit.exitEditMode();
                }
            }
        }
    }

    /**
     * Holds the category, subcategory and offer-type specs, which are drawn first and sent before
     * all other fields; all three share one SpecChangeListener.
     */
    private class MainAdSpecs {
        public AdSpecCategory category;
        public AdSpecSubcategory subcategory;
        public AdSpecOfferType offerType;

        private SpecChangeListener specChangeListener = new SpecChangeListener();

        /**
         * Assigns the spec to the matching field by type and attaches the shared listener; in edit
         * mode the spec is disabled so the user cannot change it. The edit id must therefore be
         * set before this is called.
         */
        void addAMainAdSpec(AdSpecSingleChoice mainAdSpec) {
            if (mainAdSpec instanceof AdSpecSubcategory) {
                subcategory = (AdSpecSubcategory) mainAdSpec;
                subcategory.setChangeListener(specChangeListener);

                if (adId_forEdit != null) {
                    subcategory.setEnabled(false);
                }
            } else if (mainAdSpec instanceof AdSpecCategory) {
                category = (AdSpecCategory) mainAdSpec;
                category.setChangeListener(specChangeListener);

                if (adId_forEdit != null) {
                    category.setEnabled(false);
                }
            } else if (mainAdSpec instanceof AdSpecOfferType) {
                offerType = (AdSpecOfferType) mainAdSpec;
                offerType.setChangeListener(specChangeListener);

                if (adId_forEdit != null) {
                    offerType.setEnabled(false);
                }
            }
        }

        /**
         * Builds the three main specs from the first form: category and subcategory are added only
         * when their url from the form matches an entry in the matching array, and are then shown
         * with that entry's title.
         */
        void addSpecsFromJsForm(JSONObject form) {
            AdSpecCategory categorySpec = new AdSpecCategory(getResources());
            AdSpecSubcategory subcategorySpec = new AdSpecSubcategory(getResources());
            AdSpecOfferType offerTypeSpec = new AdSpecOfferType(getResources());
            AdSpecSingleChoice.Option categoryOption = new AdSpecSingleChoice.Option();
            AdSpecSingleChoice.Option subcategoryOption = new AdSpecSingleChoice.Option();

            JSONArray categoriesJsArr = form.optJSONArray("categories");
            JSONArray subcategoriesJsArr = form.optJSONArray("subcategories");
            JSONArray offerTypesJsArr = form.optJSONArray("offer_types");

            categoryOption.id = form.optString("category_url", null);
            subcategoryOption.id = form.optString("subcategory_url", null);
            String offerType_urlId = form.optString("offer_type", null);

            // select the category
            if (categoryOption.id != null && categoriesJsArr != null) {
                for (int i = 0; i < categoriesJsArr.length(); i++) {
                    JSONObject jsOption = categoriesJsArr.optJSONObject(i);
                    // optString("url") returns "" when the key is missing, so an entry without a
                    // url never matches.
                    if (jsOption.optString("url").equals(categoryOption.id)) {
                        categoryOption.value = jsOption.optString("title");
                        categorySpec.setSelectedValue(categoryOption);
                        addAMainAdSpec(categorySpec);
                        break;
                    }
                }
            }

            // select the subcategory
            if (subcategoryOption.id != null && subcategoriesJsArr != null) {
                for (int i = 0; i < subcategoriesJsArr.length(); i++) {
                    JSONObject jsOption = subcategoriesJsArr.optJSONObject(i);
                    if (jsOption.optString("url").equals(subcategoryOption.id)) {
                        subcategoryOption.value = jsOption.optString("title");
                        subcategorySpec.setSelectedValue(subcategoryOption);
                        addAMainAdSpec(subcategorySpec);
                        break;
                    }
                }
            }

            // options for the offer type
            if (offerTypesJsArr != null) {
                // The offer type is added whenever options are present, even if no option is
                // selected.
                offerTypeSpec.setAvailableOptionsFromJsonArr(offerTypesJsArr);
                addAMainAdSpec(offerTypeSpec);
            }

            // select the offer type
            if (offerType_urlId != null && offerType != null) {
                // Uses the offerType field, so it also selects within an offer-type spec that was
                // added before this method ran.
                for (AdSpecSingleChoice.Option opt : offerType.getAvailableOptions()) {
                    if (opt.id.equals(offerType_urlId)) {
                        offerType.setSelectedValue(opt);
                        break;
                    }
                }
            }
        }

        /**
         * Reacts only to the main specs: a new offer type reloads the whole form, and starting to
         * edit the category opens the category chooser.
         */
        private class SpecChangeListener implements AdSpecBase.ChangeListener {

            @Override
            public void onValueSelected(AdSpecBase adSpec, Object newValue) {
                if (adSpec == offerType) {
                    waitingDialog.show();
                    // The reload sends the new offer type with the other current selections, so
                    // the server returns the fields for that choice.
                    adSpecLoader.loadAndShow();
                }
            }

            @Override
            public void onEditStarted(AdSpecBase adSpec) {
                if (adSpec == category) {
                    FragmentCategoryChooser fragment = new FragmentCategoryChooser();
                    changeNestedFragment(fragment);
                }
            }
        }
    }

    /**
     * Fetches the options of one dependent single-choice field; loadAdSpecOptions stores which
     * field and parent to use before starting the load.
     */
    private class AdSpecUpdater extends BasicInfoLoader {

        private AdSpecSingleChoice adSpecToUpdate;
        private AdSpecSingleChoice parentAdSpec;
        private boolean loadingSuccesfull;

        @Override
        protected void doLoading() {

            // Requires a selected subcategory and a selected parent option, since both ids go into
            // the request URL.
            String subcategoryId = mainAdSpecs.subcategory.getSelectedValue().id;
            String parentOptionId = parentAdSpec.getSelectedValue().id;

            String dependentAdSpecs_urlString = LinkHelper.getDependentAdSpec_Url(
                    subcategoryId,
                    parentAdSpec.getUrl_id(),
                    parentOptionId,
                    lang);

            String connection = Functions.sendRequest(dependentAdSpecs_urlString,
                    "GET",
                    60000,
                    null);
            JSONObject result = null;
            try {
                // Any parse failure leaves result null, and the field is then left with no
                // options.
                result = new JSONObject(connection);
            } catch (Throwable e) {
            }

            if (result == null) {
                adSpecToUpdate.setAvailableOptions(null);
                loadingSuccesfull = false;
                return;
            }

            JSONArray jsonOptions = result.optJSONArray("options");
            if (jsonOptions == null) {
                adSpecToUpdate.setAvailableOptions(null);
                loadingSuccesfull = false;
                return;
            }

            // On success the parsed "options" array replaces the field's options and marks the
            // load successful for doShowing.
            AdSpecSingleChoice.Option[] options = AdSpecSingleChoice.createSingleChoiceOptions(jsonOptions);
            adSpecToUpdate.setAvailableOptions(options);
            loadingSuccesfull = true;
        }

        @Override
        protected void doShowing() {
            // The field is redrawn in both cases so cleared options are shown as well; on failure
            // the retry repeats the load for the same field and parent.
            adSpecToUpdate.updateView();
            waitingDialog.dismiss();
            if (!loadingSuccesfull) {
                Runnable retry = () -> loadAdSpecOptions(adSpecToUpdate, parentAdSpec);
                InternetRequestErrorDialog.show(getContext(), retry);
            }
        }

        // has to be called from the UI thread
        void loadAdSpecOptions(AdSpecSingleChoice adSpecToUpdate, AdSpecSingleChoice parentAdSpec) {
            this.adSpecToUpdate = adSpecToUpdate;
            this.parentAdSpec = parentAdSpec;

            waitingDialog.show();
            loadAndShow();
        }
    }

    /**
     * Fetches the form definition for the current selections and rebuilds the fields from it.
     */
    private class AdSpecLoader extends BasicInfoLoader {
        private JSONObject jsonForm;

        @Override
        public void loadAndShow() {
            // Shows the waiting dialog first; doShowing dismisses it whether the form loaded or
            // not.
            waitingDialog.show();
            super.loadAndShow();
        }

        @Override
        protected void doLoading() {
            // If anything throws before the assignment below, jsonForm is cleared so doShowing
            // offers a retry.
            String urlString = null;
            ArrayList<InternetRequestSender.Param_Value> connectionParams = new ArrayList<>();
            User mainUser = StringUtil.getUser(getActivity());

            try {
                // Editing fetches the form for the existing ad; adding fetches a blank form, both
                // with the user's token.
                if (adId_forEdit != null) {
                    urlString = LinkHelper.getSpecListForEditAd_Url(
                            adId_forEdit,
                            lang,
                            mainUser.getToken());
                } else {
                    urlString = LinkHelper.getSpecListForAdingAd_Url(
                            lang,
                            mainUser.getToken());
                }

                // Current selections go into the query so the server returns the fields fitting
                // them, e.g. after the offer type changes.
                if (mainAdSpecs != null) {
                    connectionParams.add(mainAdSpecs.subcategory.getCategoryUrlParam_Value());

                    connectionParams.addAll(mainAdSpecs.subcategory.getSelection_UrlParamValues());
                    connectionParams.addAll(mainAdSpecs.offerType.getSelection_UrlParamValues());
                }

                for (AdSpecBase spec : adSpecs) {
                    connectionParams.addAll(spec.getSelection_UrlParamValues());
                }

                String fullUrl = InternetRequestSender.addParamsToUrl(urlString, connectionParams);
                // Collapses a doubled slash right after "v3", e.g. ".../v3//x" becomes ".../v3/x".
                fullUrl = fullUrl.replace("v3//", "v3/");
                String connection = Functions.sendRequest(fullUrl, "GET", 60000, null);

                JSONObject result;
                try {
                    result = new JSONObject(connection);
                } catch (Throwable e) {
                    result = null;
                }

                // Only the "form" object is kept; a missing one also leads to the retry dialog.
                if (result != null) {
                    this.jsonForm = result.optJSONObject("form");
                } else {
                    this.jsonForm = null;
                }

            } catch (Exception e) {
                this.jsonForm = null;
            }
        }

        @Override
        protected void doShowing() {
            JSONObject form = this.jsonForm;

            if (form != null) {

                formId = form.optString("form_id");

                // create the category, subcategory and offer type specs
                if (mainAdSpecs == null) {
                    mainAdSpecs = new MainAdSpecs();
                    mainAdSpecs.addSpecsFromJsForm(this.jsonForm);
                }

                // Fills offer-type options when the held spec has none, e.g. after onCreate
                // replaced it with a new one.
                if (mainAdSpecs.offerType.getAvailableOptions() == null) {
                    JSONArray offerTypesJsonArr = this.jsonForm.optJSONArray("offer_types");
                    mainAdSpecs.offerType.setAvailableOptionsFromJsonArr(offerTypesJsonArr);
                }

                AdSpecCreator adSpecCreator = new AdSpecCreator();
                adSpecCreator.setUserPhonesJsArr(jsonForm.optJSONArray("user_phones"));

                JSONArray adSpecGroupsJsArr = jsonForm.optJSONArray("groups");

                // When the form has no groups, the previous fields and the publish section are
                // left unchanged.
                if ((adSpecGroupsJsArr) != null && adSpecGroupsJsArr.length() > 0) {
                    adSpecs.clear();

                    for (int i = 0; i < adSpecGroupsJsArr.length(); i++) {
                        // A group is first tried as a multi-choice field; when that fails, each of
                        // its controls becomes its own field.
                        AdSpecBase group = adSpecCreator.createAdSpecFromGroup(adSpecGroupsJsArr.optJSONObject(i));

                        if (group != null) {
                            adSpecs.add(group);
                        } else {
                            // not a multi choice group: create a spec for each of its controls
                            try {
                                JSONArray adSpecJsArr = adSpecGroupsJsArr.getJSONObject(i).getJSONArray("controls");

                                if (adSpecJsArr != null && adSpecJsArr.length() > 0) {
                                    for (int j = 0; j < adSpecJsArr.length(); j++) {
                                        AdSpecBase adSpec = adSpecCreator.createAdSpec(adSpecJsArr.optJSONObject(j));
                                        if (adSpec != null) {
                                            adSpecs.add(adSpec);
                                        }
                                    }
                                }
                            } catch (Exception we) {
                                System.out.println("" + we.toString());
                            } catch (Throwable e) {

                            }

                        }
                    }

                    // Publishing is offered only when at least one field was built and a form id
                    // is known.
                    if (adSpecs.size() >= MIN_ADSPECNR_FOR_ALLOWING_PUBLISH && formId != null) {
                        showPublishBtnAndTerms(getView());
                    }
                }

                // Redraws all fields, including the main specs, after every successful load.
                setAdSpecViews();
            } else {
                // A missing form offers a retry that repeats the whole load.
                Runnable retry = () -> loadAndShow();

                InternetRequestErrorDialog.show(getContext(), retry);
            }

            waitingDialog.dismiss();
        }
    }

    /**
     * Turns JSON field definitions into spec objects; setUserPhonesJsArr must be called first for
     * contact fields to be built.
     */
    private class AdSpecCreator {
        JSONArray userPhonesJsArr;

        void setUserPhonesJsArr(JSONArray phonesJsArr) {
            userPhonesJsArr = phonesJsArr;
        }

        /**
         * Picks the spec class from "type" and passes the selected offer type's id to each;
         * unknown types give null and are skipped by the caller.
         */
        AdSpecBase createAdSpec(JSONObject jsDefinition) {

            AdSpecBase adSpec;
            String adSpecType = jsDefinition.optString("type");

            // Needs an offer type with a selected value, since its id is read for every field.
            String offerTypeId = mainAdSpecs.offerType.getSelectedValue().id;

            switch (adSpecType) {
                case "drop_down_options":
                    adSpec = new AdSpecSingleChoice(jsDefinition, offerTypeId);
                    break;
                case "textbox_numeric":
                    adSpec = new AdSpecNumber(jsDefinition, offerTypeId);
                    break;
                case "textbox_numeric_measurement":
                    adSpec = new AdSpecNumberWithUnit(jsDefinition, offerTypeId);
                    break;
                case "textarea_text":
                    adSpec = new AdSpecText(jsDefinition, offerTypeId, true);
                    break;
                case "textbox_text":
                    adSpec = new AdSpecText(jsDefinition, offerTypeId, false);
                    break;

                case "upload_images":
                    adSpec = new AdSpecImages(jsDefinition, offerTypeId, FragmentAddEditAd.this);
                    break;

                case "upload_videos":
                    adSpec = new AdSpecVideos(jsDefinition, offerTypeId, FragmentAddEditAd.this);
                    break;
                // Map fields request location and storage permissions before the spec is created.
                case "location_map_marker":
                    permission();
                    verifyStoragePermissions(getActivity());
                    adSpec = new AdSpecMapLocation(jsDefinition, offerTypeId, FragmentAddEditAd.this);
                    break;
                case "location_map_polygon":
                    verifyStoragePermissions(getActivity());
                    permission();
                    adSpec = new AdSpecMapPoligon(jsDefinition, offerTypeId, FragmentAddEditAd.this);
                    break;

                // Without user phones, this case falls through to default and no contacts field is
                // built.
                case "contacts":
                    if (userPhonesJsArr != null) {
                        User user = StringUtil.getUser(getActivity());
                        String userToken = user.getToken();
                        adSpec = new AdSpecContacts(jsDefinition, offerTypeId, userPhonesJsArr, userToken, lang, user, FragmentAddEditAd.this);
                        break;
                    }
                default:

                    adSpec = null;
            }
            if (adSpec != null) {
                // Every built field reports to mainAdSpecChangeListener, which handles dependent
                // fields and single edit mode.
                adSpec.setChangeListener(mainAdSpecChangeListener);
            }
            return adSpec;
        }

        /**
         * Returns a multi-choice spec, or null when the group's JSON is not valid for one, in
         * which case the caller builds a spec for each control.
         */
        AdSpecBase createAdSpecFromGroup(JSONObject jsDefinition) {
            AdSpecBase adSpec;

            try {
                adSpec = new AdSpecMultiChoice(jsDefinition);
                adSpec.setChangeListener(mainAdSpecChangeListener);
            } catch (AdSpecMultiChoice.InvalidJsonDataException e) {
                adSpec = null;
            }
            return adSpec;
        }
    }

    /**
     * Lets outside code set a main spec, creating the holder when needed; an edit id set after
     * this call does not disable the spec already added.
     */
    public void setAMainAdSpec(AdSpecSingleChoice mainAdSpec) {
        if (mainAdSpecs == null) mainAdSpecs = new MainAdSpecs();
        mainAdSpecs.addAMainAdSpec(mainAdSpec);
    }

    public void setAddIdForEdit(String adId) {
        this.adId_forEdit = adId;
    }

    /**
     * Asks for fine location with request code 1 only when it is not granted and no rationale
     * needs to be shown.
     */
    private void permission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void ProgressLoad() {

    }

    /**
     * Requests both storage permissions when write access is not granted; nothing happens when it
     * is.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activateButtonBack();
        // Without a logged-in user the requests would have no token, so the fragment leaves by
        // popping the back stack.
        if (StringUtil.getUser(getActivity()) == null) getFragmentManager().popBackStack();
    }

    /**
     * Sets the add-ad title and back icon; home-as-up and the title are turned off and turned back
     * on after 200 ms.
     */
    private void activateButtonBack() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        final ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.addad);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_btn1);
        new Handler().postDelayed(() -> {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }, 200);
        actionBar.show();
    }

    /**
     * Each destroyView is in its own try so a main spec that was never created, or a failing spec,
     * does not stop the others; the spec objects themselves are kept.
     */
    @Override
    public void onDestroyView() {
        try {
            mainAdSpecs.category.destroyView();
        } catch (Throwable t) {
        }
        try {
            mainAdSpecs.subcategory.destroyView();
        } catch (Exception e) {
        }
        try {
            mainAdSpecs.offerType.destroyView();
        } catch (Exception e) {
        }
        for (AdSpecBase adSpecBase : adSpecs) {
            try {
                adSpecBase.destroyView();
            } catch (Exception e) {
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE.
            getFragmentManager().popBackStack(null, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Dismisses any dialog a field has open so none stays on screen while the fragment is
            // paused; errors are ignored.
            for (AdSpecBase adSpecBase : adSpecs) {
                if (adSpecBase != null)
                    adSpecBase.dismissDialog();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1222 with the first permission granted is forwarded, and only to image
        // and video fields.
        if (requestCode == 1222) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for (AdSpecBase adSpecBase : adSpecs) {
                    if (adSpecBase instanceof AdSpecMediaBase) {
                        AdSpecMediaBase mediaAdSpec = (AdSpecMediaBase) adSpecBase;
                        mediaAdSpec.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // pass the result to the specs that need it
        AdSpecBase spec;
        // Image, video and map fields handle their own results; contact fields are handled here.
        for (AdSpecBase adSpecBase : adSpecs) {

            if (adSpecBase instanceof AdSpecMediaBase) {
                spec = adSpecBase;
                ((AdSpecMediaBase) spec).onActivityResult(requestCode, resultCode, data);

            } else if (adSpecBase instanceof AdSpecMapBase) {
                spec = adSpecBase;
                ((AdSpecMapBase) spec).onActivityResult(requestCode, resultCode, data);
            } else if (adSpecBase instanceof AdSpecContacts) {

                spec = adSpecBase;
                final int REQUEST_CALCACK_RESULT = 37344;

                // For request code 37344 with RESULT_OK, the "calback_number" extra is passed to
                // the contact field for validation; a missing extra is ignored.
                if (requestCode == REQUEST_CALCACK_RESULT) {
                    FragmentActivity fragmentActivity = Objects.requireNonNull(getActivity());
                    switch (resultCode) {
                        case Activity.RESULT_OK: {

                            try {

                                String newNumber = data.getExtras().getString("calback_number");

                                ((AdSpecContacts) spec).updateValidation(newNumber);
                            } catch (Exception e) {

                            }
                        }
                        case Activity.RESULT_CANCELED:
                        default: {
                        }
                    }
                }

            }
        }
        if (requestCode == 37344) {
            FragmentActivity fragmentActivity = Objects.requireNonNull(getActivity());

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Replaces the container with the given fragment after 200 ms, adding a back stack entry and
     * tag named after its class. It uses this fragment's manager, or the activity's when that is
     * null, and commitAllowingStateLoss because the delayed commit may come after the state was
     * saved.
     */
    public void changeNestedFragment(Fragment fragment) {

        new Handler().postDelayed(
                () -> {
                    FragmentTransaction fragmentTransaction = null;
                    if (getFragmentManager() != null) {
                        fragmentTransaction = getFragmentManager().beginTransaction();
                    }
                    if (fragmentTransaction == null && activity != null) {
                        fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    }
                    if (fragmentTransaction != null) {
                        fragmentTransaction.addToBackStack(fragment.getClass().getName());
                        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getName());
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                }
                , 200);

    }
}
