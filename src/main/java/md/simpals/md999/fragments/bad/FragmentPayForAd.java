/*
 * Shows what it will cost to publish, republish or colorize one ad, and buys that service. When
 * the view is created, the info loader sends a GET to a URL built from adId, serviceToPurchase,
 * the user token and language. It then fills the payment panel, reports that the ad is already
 * posted, handles a duplicate, or offers a retry. The pay button sends a POST to the same URL
 * through AdPayer, and its success dialog either opens the ad screen or pops back. Both loaders
 * share waitingDialog, and the backFrag flag makes onResume leave once the ad screen has been
 * opened.
 */
package md.simpals.md999.fragments.bad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.DecimalFormat;

import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BasicInfoLoader;
import md.simpals.library.views.WaitingDialog;
import md.simpals.md999.MainApplication;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.category.FragmentMainCategory;
import md.simpals.md999.model.userData.User;
import md.simpals.library.internet.InternetRequestErrorDialog;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;

import org.json.JSONObject;

public class FragmentPayForAd extends FragmentBase {

    /**
     * One dialog serves both loaders: it is shown before each request and dismissed at the end of
     * each doShowing.
     */
    private WaitingDialog waitingDialog;
    public enum ServiceToPurchase {AD_PUBLISH, AD_REPUBLISH, AD_COLORIZATION}
    private ServiceToPurchase serviceToPurchase;
    private String adId;
    private AdPaymentInfoLoader adPaymentInfoLoader;
    private AdPayer adPayer;
    private Button btn_pay;
    /**
     * Set after this fragment is replaced by FragmentShowAd; when this fragment resumes again,
     * onResume calls backFragment to leave it.
     */
    private boolean backFrag = false;
    private static final String ANALYTIC_NAME = "Window_Pay ad";
    /**
     * When true, the ad button and the success dialog pop a single back stack entry instead of
     * clearing the stack and opening the ad screen.
     */
    private boolean adInfo = false;
    User user = null;
    /**
     * Appended to every payment URL; the stored preference replaces this default in onCreate.
     */
    private String language = "ru";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any request is built, because getCorespondingPaymentUrl uses it.
        language = StringUtil.getSharePref("language", "ru", getActivity());
        waitingDialog = new WaitingDialog(getActivity());
        // Created here because onCreateView calls adPaymentInfoLoader.loadAndShow.
        adPaymentInfoLoader = new AdPaymentInfoLoader();
        adPayer = new AdPayer();
    }

    private String getCorespondingPaymentUrl() {
        // The default covers AD_REPUBLISH; for example, AD_COLORIZATION switches it to "/color"
        // and AD_PUBLISH to "/pay".
        String urlFragment = "/republish";

        switch (serviceToPurchase) {
            case AD_PUBLISH: urlFragment = "/pay";break;
            case AD_COLORIZATION: urlFragment = "/color";break;
        }

        // The user is read again on every call; an exception is swallowed, and user keeps whatever
        // value it held before.
        try{
            user =   StringUtil.getUser(getActivity());
        }catch (Exception e){

        }

        // The GET for payment info and the POST for payment both use this one URL, so only the
        // HTTP method tells them apart.
        return LinkHelper.getAdUrlFor1(urlFragment, adId, user.getToken(), language);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_for_add, container, false);
        GlobalCKListener clickListener = new GlobalCKListener();
        btn_pay = (Button) rootView.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(clickListener);

        rootView.findViewById(R.id.btn_goToAd).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_goToMain).setOnClickListener(clickListener);
        // Loading starts every time the view is created; the waiting dialog stays up until
        // doShowing finishes.
        adPaymentInfoLoader.loadAndShow();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Activity_Md999) getActivity()).setToolTransparent();
        ((Activity_Md999) getActivity()).getSupportActionBar().setTitle(R.string.payment);

        ((Activity_Md999) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn1);
        ((Activity_Md999) getActivity()).getSupportActionBar().show();

        // Reached after the user went to the ad screen and came back here, so this fragment
        // removes itself.
        if (backFrag) {
            backFragment();
            waitingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Must be called before the view is created, since loading starts in onCreateView; adId must
     * parse as an integer because the click handler and the success dialog pass it to
     * Integer.valueOf.
     */
    public void setAdId_serviceToPurchase(String adId, ServiceToPurchase serviceToPurchase, boolean paymentinfo) {
        this.adId = adId;
        this.serviceToPurchase = serviceToPurchase;
        this.adInfo = paymentinfo;
    }

    // Создаем слушатели кликов
    private class GlobalCKListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_goToAd:

                    // Integer.valueOf throws NumberFormatException for a non-numeric adId.
                    int adNumber = Integer.valueOf(adId);
                    if (!adInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("idAds", "" + adNumber);
                        bundle.putString("pay_ad", "pay");
                        // Clears the whole back stack before the ad screen is pushed with its own
                        // back stack entry.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        Fragment mFragment = new FragmentShowAd();
                        mFragment.setArguments(bundle);
                        changeNestedFragment(mFragment);
                        backFrag = true;
                    } else {
                        getFragmentManager().popBackStack();
                    }
                    break;

                case R.id.btn_goToMain:


                    // After a 100 ms delay, the stack is cleared and the container is replaced by
                    // the main category; commitAllowingStateLoss lets the commit go through even
                    // after state has been saved.
                    new Handler().postDelayed(() -> {
                        FragmentMainCategory fragment = new FragmentMainCategory();
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, fragment, null);
                        transaction.commitAllowingStateLoss();
                    }, 100);

                    break;

                case R.id.btn_pay:

                    adPayer.pay();
                    break;
            }

        }
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Loads the price and state of the ad for the chosen service and decides what to show.
     */
    private class AdPaymentInfoLoader extends BasicInfoLoader {
        String adTitle;
        InternetRequestSender.Response response;

        @Override
        public void loadAndShow() {
            waitingDialog.show();
            super.loadAndShow();
        }

        @Override
        protected void doLoading() {
            // GET with a 60000 ms timeout; the response is kept for doShowing.
            response = InternetRequestSender.sendRequest(getCorespondingPaymentUrl(), "GET", 60000, null, null);
        }

        @Override
        protected void doShowing() {
            JSONObject resultJ = null;
            try {
                // Any parse failure leaves resultJ null, and that case is handled as a connection
                // error with a retry dialog.
                resultJ = new JSONObject(response.result);
            } catch (Throwable tr) {
            }

            if (resultJ != null) {
                JSONObject ad = resultJ.optJSONObject("ad");
                if (ad != null) {
                    adTitle = ad.optString("title");
                    // For AD_PUBLISH, any state other than "need_pay" means the ad is already
                    // posted; for example, state "active" shows the success dialog. Republish and
                    // colorization always show the payment panel.
                    if (ad.optString("state").equals("need_pay")
                            || serviceToPurchase != ServiceToPurchase.AD_PUBLISH) {
                        populateAdInfoUi(resultJ);
                        MainApplication.getTracker().sendScreenAccessed(ANALYTIC_NAME);
                    } else {
                        showPaymentSuccesful(getString(R.string.PostedSuccessfully));
                    }
                } else if (response.connectionStatusCode == 403) {
                    try {
                        int duplicateAdId = new JSONObject(response.result).getInt("duplicate_ad_id");
                        Intent intent = new Intent("update_dublicate__");
                        intent.putExtra("ad_my_dublicate", String.valueOf(duplicateAdId));

                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        getFragmentManager().popBackStack();
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                }
            } else {
                // The retry runs the whole load again, so the waiting dialog is shown once more.
                final Runnable loadAgain = this::loadAndShow;
                try {
                    InternetRequestErrorDialog.show(getContext(), loadAgain);
                } catch (NullPointerException e){
                }


            }
            // Reached on every branch, so the dialog never stays up after a response.
            waitingDialog.dismiss();
        }
    }

    /**
     * Performs the purchase as a POST to the same URL and reports the outcome.
     */
    private class AdPayer extends BasicInfoLoader {
        InternetRequestSender.Response response;

        @Override
        protected void doLoading() {
            response = InternetRequestSender.sendRequest(getCorespondingPaymentUrl(), "POST", 60000, null, null);
        }

        @Override
        protected void doShowing() {
            // Success requires the status text "OK"; the message then depends on the service,
            // colorization or posting.
            if (response.connectionStatus != null && response.connectionStatus.equals("OK")) {
                if (serviceToPurchase == ServiceToPurchase.AD_COLORIZATION) {
                    showPaymentSuccesful(getString(R.string.AdColorized));
                } else {
                    showPaymentSuccesful(getString(R.string.PostedSuccessfully));
                }
            } else {
                // With no result and no error message, the failure is treated as a connection
                // error and the retry repeats pay. A 402 shows the payment error warning, and any
                // other failure only dismisses the waiting dialog.
                if (response.result == null && response.errorMessage == null) {
                    final Runnable retry = this::pay;
                    InternetRequestErrorDialog.show(getContext(), retry);
                } else if (response.connectionStatusCode == 402) {
                    DialogFactory.warning(getActivity(), getString(R.string.pay_error), getString(R.string.pay_error_message)).show();
                }
            }
            waitingDialog.dismiss();
        }

        /**
         * Shows the waiting dialog before loading, because the base loadAndShow does not show it.
         */
        public void pay() {
            waitingDialog.show();
            loadAndShow();
        }
    }

    /**
     * Returns without effect when the view is already gone, since the response may arrive after
     * the view was destroyed.
     */
    private void populateAdInfoUi(JSONObject paymentInfo) {
        if (getView() == null) {
            return;
        }
        DecimalFormat priceFormat = new DecimalFormat(getString(R.string.priceFormat));

        String price = "";
        JSONObject product = paymentInfo.optJSONObject("product");
        String service = "";
        String note = "";
        if (product != null) {
            service = product.optString("title");
            note = product.optString("note");
            // The price is formatted with the pattern from string resources; if there is no
            // product, service, note and price stay empty.
            price = priceFormat.format(product.optDouble("price"));
        }

        String adTitle = "";
        JSONObject ad = paymentInfo.optJSONObject("ad");
        if (ad != null) {
            adTitle = ad.optString("title");
        }

        getView().findViewById(R.id.ll_paymentInfo).setVisibility(View.VISIBLE);
        TextView txv_adTitle = (TextView) getView().findViewById(R.id.txv_adTitle);
        TextView txv_service = (TextView) getView().findViewById(R.id.txv_service);
        TextView txv_price = (TextView) getView().findViewById(R.id.txv_price);
        TextView txv_note = (TextView) getView().findViewById(R.id.txv_note);

        txv_adTitle.setText(adTitle);
        txv_service.setText(service);
        txv_price.setText(price);
        txv_note.setText(note);
    }

    /**
     * The OK button either opens the ad screen or notifies the ad lists and pops back, depending
     * on adInfo.
     */
    private void showPaymentSuccesful(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setMessage(message);
        ad.setNeutralButton(android.R.string.ok, (dialog, which) -> {

            int adNumber = Integer.valueOf(adId);

            if (!adInfo) {
                try {
                    // Exceptions while navigating are swallowed, so the dialog still closes.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Bundle bundle = new Bundle();
                    bundle.putString("idAds", "" + adNumber);
                    bundle.putString("pay_ad", "pay");
                    Fragment mFragment = new FragmentShowAd();
                    mFragment.setArguments(bundle);
                    changeNestedFragment(mFragment);
                    backFrag = true;
                    Intent intent = new Intent("update_my_color");
                    intent.putExtra("ad_my_color", String.valueOf(adNumber));
                    LocalBroadcastManager.getInstance((getActivity())).sendBroadcast(intent);
                } catch (Exception e){
                }

            } else {
                // Both the ad list and the color state of this ad are refreshed through local
                // broadcasts before one back stack entry is popped.
                Intent intent = new Intent("update_my_ads");
                LocalBroadcastManager.getInstance((getActivity())).sendBroadcast(intent);

                Intent intentColor = new Intent("update_my_color");
                intentColor.putExtra("ad_my_color", String.valueOf(adNumber));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentColor);

                getFragmentManager().popBackStack();
            }
        });
        AlertDialog adLet = ad.create();
        adLet.show();

        // Disabled after success so that a second payment cannot be started from this screen.
        btn_pay.setEnabled(false);

    }

    /**
     * Removes the fragment tagged with the name of the top back stack entry, commits, and then
     * pops that entry.
     */
    private void backFragment() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment activeFragment = getActiveFragment();
        if (activeFragment != null) {
            ft.remove(activeFragment);
        }
        ft.commit();
        fm.popBackStack();
    }

    private Fragment getActiveFragment() {
        // With an empty back stack there is no entry name to look up, so null is returned.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        String tag = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Replaces the container, tags the fragment with its class name, and adds to the back stack so
     * that Back returns here.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment, fragment.getClass().getName());
        ft.commit();
    }
}
