/*
 * A settings screen that lists the user's phone numbers in a RecyclerView and lets the user delete
 * a number by swiping left, add a new number, and start verification of a number. Numbers are
 * loaded by getAllContact, which is called from lazyLoad, from the retry in the network dialog and
 * from the server-error dialog. The loaded numbers are held in the shared phones list, which on a
 * successful or failed load ends with one null entry. A left swipe runs deleteNumberPhone, then a
 * confirmation dialog, then deleteContact, with the isShown flag marking a pending deletion.
 * Adding a number runs addContact; a 409 reply leads through conflictNumber to getVerifyNumber,
 * which opens a confirmation or limit fragment.
 */
package md.simpals.md999.fragments.settings;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.contact.ContactAdapter;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.dialog.DialogPhoneAds;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.confirmation.FragmentChooseConfirm;
import md.simpals.md999.fragments.confirmation.FragmentLimit;
import md.simpals.md999.model.contacts.NumberResponse;
import md.simpals.md999.model.contacts.VerifyNumber;
import md.simpals.md999.model.contacts.all.AllContact;
import md.simpals.md999.model.contacts.all.Phone;
import md.simpals.md999.model.contacts.deletePhone.GetAdsNumbetPhone;
import md.simpals.md999.model.setting.UserContact;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.KeyboardUtils;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implementing INetworkListener lets the DialogFragmentInternet shown in noInternetConnection,
 * which targets this fragment, call back into onRepeat and onSetting.
 */
public class FragmentSettingContact extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    @BindView(R.id.contact_recicle)
    RecyclerView recyclerView;

    private Dialog dialog;

    /**
     * Replaced in onCreate by the stored "language" preference, with "ru" as the fallback. It is
     * sent with the load and add requests and passed to the adapter.
     */
    private String lang = "ru";
    /**
     * Read once in onCreate; its token authorises the load, delete and verify requests, so a null
     * user makes onResume leave the screen.
     */
    private User userNew;
    /**
     * Set while a delete confirmation is pending for a swiped row; a swipe that arrives while it
     * is set takes the reset branch in onSwiped instead of starting a second deletion.
     */
    private boolean isShown = false;
    /**
     * Built in onCreate around the phones list, before the view exists, so onActivityCreated can
     * attach it straight away.
     */
    private ContactAdapter contactAdapter1;
    private Paint swipePaint = new Paint();
    /**
     * Filled only by getAllContact, always refilled in place with clear and addAll, because this
     * same object was handed to the adapter's constructor.
     */
    private List<Phone> phones = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        userNew = StringUtil.getUser(getActivity());
        contactAdapter1 = new ContactAdapter(getContext(), phones, lang);
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {
        getAllContact();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_contact, container, false);
        // Binding must happen here, because onActivityCreated configures recyclerView and would
        // find it null otherwise.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(contactAdapter1);
        // Runs after the adapter is attached, since the touch helper is bound to the RecyclerView
        // that ButterKnife filled in.
        initSwipe();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.activity.getSupportActionBar().setTitle(R.string.Contacts);
        this.activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn1);
        ((Activity_Md999) getActivity()).getSupportActionBar().show();
        // Every request needs userNew's token, so without a stored user the fragment pops itself
        // off the back stack.
        if (userNew == null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs and the adapter's own dialog are closed on pause, so none stays open over a
        // paused screen.
        if (DialogFactory.alertDialog != null)
            DialogFactory.alertDialog.dismiss();
        if (dialog != null)
            dialog.dismiss();
        hideKeyboard();
        if (contactAdapter1 != null){
            contactAdapter1.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initSwipe() {
        // Drag direction DOWN and swipe direction LEFT; onMove returns false, so a drag never
        // reorders rows and only the left swipe has an effect.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN, ItemTouchHelper.LEFT) {

            @Override
            public int getSwipeDirs(@NotNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows whose view type is 1 report zero swipe directions, so the helper never lets
                // them be swiped.
                if (viewHolder.getItemViewType() == 1)
                    return 0;
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // Deletion starts only for a left swipe on a position that is still bound and
                // inside phones, and only when no other deletion is pending. For example, with
                // four entries a swipe at position 2 passes the check and sends the number at
                // index 2, turned into a string by the "" + concatenation.
                if (direction == ItemTouchHelper.LEFT && position != RecyclerView.NO_POSITION && position < phones.size() && !isShown) {
                    isShown = true;
                    deleteNumberPhone("" + phones.get(position).getPhoneNumber(),position);
                } else {
                    // Any other swipe clears the pending flag and refreshes the whole list, which
                    // redraws the swiped row in its normal place.
                    isShown = false;
                    contactAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return super.isLongPressDragEnabled();
            }

            @Override
            public void onChildDraw(@NotNull Canvas c, @NotNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getAdapterPosition() <= phones.size()) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View itemView = viewHolder.itemView;

                        if (dX > 0) {
                        } else {

                            // For a left swipe dX is negative, so the rectangle spans from right +
                            // dX to the right edge and grows with the swipe. The icon is drawn at
                            // x = right / 1.1 and centred vertically as top + (height −
                            // iconHeight) / 2. For example, with top 100, bottom 300, right 1100
                            // and a 48-pixel icon, it is drawn at x = 1000, y = 176.
                            Paint p = new Paint();
                            p.setColor(getActivity().getResources().getColor(R.color.bg_swipe));
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inScaled false the delete icon is decoded at its pixel size,
                            // without density scaling, so getHeight gives the size used for
                            // centring.
                            options.inScaled = false;
                            Bitmap dele = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_delete, options);
                            c.drawRect((float) (itemView.getRight() + dX), (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom(), p);
                            c.drawBitmap(dele, itemView.getRight() / 1.1f, itemView.getTop() + ((float) itemView.getBottom() - (float) itemView.getTop() - dele.getHeight()) / 2, null);
                        }
                    }
                }
                // The superclass call moves the item view by dX, which uncovers the background
                // painted above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    /**
     * First asks the server which ads use this number. If the reply counts any ads, DialogPhoneAds
     * lists them; otherwise a plain confirmation is shown. In both dialogs, confirming clears
     * isShown and calls deleteContact, and cancelling restores the swiped row.
     */
    private void deleteNumberPhone(final String number, final int pos) {

        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getDeleteContacts(number,
                userNew.getToken()).enqueue(new Callback<GetAdsNumbetPhone>() {
            @Override
            public void onResponse(@NonNull Call<GetAdsNumbetPhone> call, @NonNull Response<GetAdsNumbetPhone> response) {
                GetAdsNumbetPhone adsNumbetPhone = response.body();
                // On a 200 reply the body is dereferenced for its counter, so this branch relies
                // on the reply carrying a body.
                if (response.code() == 200) {
                    if (adsNumbetPhone.getTotalCounter() > 0) {
                        DialogPhoneAds adsDialog = new DialogPhoneAds(getContext(), adsNumbetPhone.getAds(), getContext().getResources().getString(R.string.dialog_message_contact), getContext().getResources().getString(R.string.Remove), new DialogPhoneAds.IDialogActions() {
                            @Override
                            public void addClick() {

                                isShown = false;

                                // A position past the list size is stepped back by one before
                                // deletion. For example, pos 5 with phones.size() 4 deletes at
                                // position 4, while pos 3 stays 3.
                                if (pos > phones.size())
                                    deleteContact(number, userNew.getToken(), pos - 1);
                                else
                                    deleteContact(number, userNew.getToken(), pos);
                            }

                            @Override
                            public void cancelClick() {
                                isShown = false;
                                contactAdapter1.notifyDataSetChanged();
                            }
                        });
                        adsDialog.show();
                    } else {
                        DialogFactory.confirmationDialog(getActivity(), getString(R.string.dialog_message_contact), new DialogFactory.InterfaceDialog() {
                            @Override
                            public void itemConfirm() {
                                isShown = false;
                                String list = " " + pos + " " + phones.size();
                                // Same position adjustment as in the ads dialog, so both
                                // confirmation paths pass deleteContact the same position.
                                if (pos > phones.size())
                                    deleteContact(number, userNew.getToken(), pos - 1);
                                else
                                    deleteContact(number, userNew.getToken(), pos);
                            }

                            @Override
                            public void cancel() {
                                isShown = false;
                                contactAdapter1.notifyDataSetChanged();
                            }

                            @Override
                            public void itemSelect(int id, String regionId) {

                            }
                        }).show();
                    }
                } else {
                    // On a non-200 reply nothing is removed. The flag is cleared and the swiped
                    // row is restored.
                    isShown = false;
                    contactAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetAdsNumbetPhone> call, @NonNull Throwable t) {
                // A failed request leaves the list unchanged; clearing the flag and refreshing put
                // the swiped row back.
                isShown = false;
                contactAdapter1.notifyDataSetChanged();
            }
        });


    }


    /**
     * isShown is already cleared by the confirmation callback that calls this method. On 200 the
     * row at pos is removed from the adapter and its removal is animated; a position that is out
     * of range is swallowed and left to the full refresh that follows.
     */
    private void deleteContact(String _phone, String token, final int pos) {

        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).deleteContact(_phone, token)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        if (response.code() == 200) {

                            try {
                                isShown = false;
                                contactAdapter1.remove(pos);
                                recyclerView.getAdapter().notifyItemRemoved(pos);
                            } catch (IndexOutOfBoundsException ignored) {
                            }
                            // The full refresh runs after every 200 reply, so the list is redrawn
                            // even when the removal threw.
                            contactAdapter1.notifyDataSetChanged();
                        } else {
                            // A non-200 reply or a failure removes nothing; the refresh only
                            // restores the swiped row.
                            contactAdapter1.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        contactAdapter1.notifyDataSetChanged();
                    }
                });
    }

    private void addContact(final String CountryCode, final String nationalNumber) {

        // The user is read again from storage here rather than taken from userNew, and that user's
        // token goes into the form.
        User user = StringUtil.getUser(getActivity());

        Map<String, String> map = new HashMap<>();

        map.put("country_code", CountryCode);
        map.put("national_number", nationalNumber);
        map.put("token", user.getToken());
        map.put("lang", lang);

        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).addNumber(map)
                .enqueue(new Callback<UserContact>() {

                    @Override
                    public void onResponse(@NonNull Call<UserContact> call, @NonNull Response<UserContact> response) {

                        // On success the whole list is reloaded from the server rather than the
                        // new number being inserted locally.
                        if (response.code() == 200 || response.code() == 201) {
                            getAllContact();
                        } else if (response.code() >= 400) {

                            try {
                                String json = response.errorBody().string();
                                final JSONObject obj = new JSONObject(json);
                                conflictNumber(obj.toString(), CountryCode, nationalNumber, response.code());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserContact> call, @NonNull Throwable t) {
                        // No retry is offered here, unlike the load path; the user only gets a
                        // short toast.
                        Toast.makeText(getActivity(), getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The error JSON is mapped to NumberResponse. A 409 shows the server message with the option
     * to verify the number; any other status shows it as a warning. Any exception during parsing
     * or showing is swallowed, so nothing is displayed in that case.
     */
    private void conflictNumber(final String json, final String CountryCode, final String nationalNumber, int status) {

        try {
            NumberResponse response = new Gson().fromJson(json, NumberResponse.class);
            if (status == 409) {
                DialogFactory.confirmationDialog(getActivity(), response.getErrorMessage(), new DialogFactory.InterfaceDialog() {
                    @Override
                    public void itemConfirm() {
                        // The number is sent as country code and national number joined with no
                        // separator. For example, "12" and "345678" become "12345678". The token
                        // is sent as an "auth=" cookie string.
                        getVerifyNumber("auth=" + userNew.getToken(), CountryCode + nationalNumber);
                    }

                    @Override
                    public void cancel() {
                        isShown = false;
                        contactAdapter1.notifyDataSetChanged();
                    }

                    @Override
                    public void itemSelect(int id, String regionId) {

                    }
                }).show();
            } else if (json != null && response != null) {

                DialogFactory.warning(getActivity(), getString(R.string.attention), response.getErrorMessage()).show();

            }

        } catch (Exception ignored) {
        }
    }



    private void getVerifyNumber(final String authCookie, final String nationalNumber) {

        // Both fragments receive the number under TAG_PHONE_NUMBER. On 200, if verification is
        // available, the verification methods go to FragmentChooseConfirm; otherwise the limit
        // timestamp goes to FragmentLimit. Non-200 replies and failures do nothing.
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getVerificationNumber(nationalNumber, authCookie).enqueue(new Callback<VerifyNumber>() {
            @Override
            public void onResponse(@NonNull Call<VerifyNumber> call, @NonNull Response<VerifyNumber> response) {
                VerifyNumber verifyNumber = response.body();

                Bundle bundle = new Bundle();
                bundle.putString(StringUtil.TAG_PHONE_NUMBER, nationalNumber);
                if (response.code() == 200 && verifyNumber.getVerification().getVerificationAvailable()) {
                    bundle.putSerializable("number_verify", verifyNumber.getVerification().getVerificationMethods());
                    FragmentChooseConfirm fragmentChooseConfirm = new FragmentChooseConfirm();
                    fragmentChooseConfirm.setArguments(bundle);
                    changeNestedFragment(fragmentChooseConfirm);

                } else if (response.code() == 200 && !verifyNumber.getVerification().getVerificationAvailable()) {
                    bundle.putLong(StringUtil.TAG_TIMESTAMP, verifyNumber.getVerification().getLimitTimestamp());
                    FragmentLimit fragmentLimit = new FragmentLimit();
                    fragmentLimit.setArguments(bundle);
                    changeNestedFragment(fragmentLimit);
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyNumber> call, @NonNull Throwable t) {

            }
        });

    }

    private void getAllContact() {

        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class).getAllContact(userNew.getToken(), lang)
                .enqueue(new Callback<AllContact>() {
                    @Override
                    public void onResponse(@NonNull Call<AllContact> call, @NonNull Response<AllContact> response) {

                        if (response.code() == 200) {

                            // The trailing null added after the server's phones supplies the extra
                            // row at the end of the list.
                            phones.clear();
                            phones.addAll(response.body().getPhones());
                            // trailing null entry backs the "add number" row
                            phones.add(null);
                            contactAdapter1.notifyDataSetChanged();
                            // The click listener is registered again after each successful load,
                            // so it is set before the user can act on the rows just shown.
                            clickConfirmationContact();
                        } else if (response.code() == 403) {
                            ((Activity_Md999) getActivity()).onLogAutUser(true);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AllContact> call, @NonNull Throwable t) {
                        // On failure the list keeps only the null entry. An HttpException leads to
                        // the server-error dialog and an IOException to the offline dialog; any
                        // other throwable shows nothing.
                        phones.clear();
                        phones.add(null);
                        contactAdapter1.notifyDataSetChanged();
                        if (t instanceof HttpException) {

                            statusCodeError();
                        } else if (t instanceof IOException) {
                            noInternetConnection();
                        }
                    }
                });
    }

    private void noInternetConnection() {

        // Any earlier fragment tagged "dialog" is removed in the same transaction, so only one
        // offline dialog is shown. The dialog cannot be cancelled, so the user has to pick one of
        // its buttons. A NullPointerException or IllegalStateException is swallowed, and the
        // dialog is then not shown.
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null)
                ft.remove(prev);

            ft.addToBackStack(null);
            Resources resources = getActivity().getResources();
            DialogFragment dialogFragment = DialogFragmentInternet.newInstance(String.valueOf(resources.getString(R.string.dialog_internet_error)), String.valueOf(resources.getString(R.string.attention)), String.valueOf(resources.getString(R.string.repeat_uppercase)), String.valueOf(resources.getString(R.string.settings_upercase)));
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.setCancelable(false);
            dialogFragment.show(ft, "dialog");
        }catch (NullPointerException | IllegalStateException ignored){

        }

    }


    private void statusCodeError() {
        // Refresh retries the load; exit finishes the whole activity. Any exception while building
        // or showing the dialog is swallowed.
        try {
            DialogErrorServer dialogErrorServer = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {

                @Override
                public void refresh() {
                    getAllContact();
                }

                @Override
                public void exit() {

                    getActivity().finish();
                }
            });
            dialogErrorServer.show();
        } catch (Exception ignored) {
        }
    }


    private void clickConfirmationContact() {
        // itemaddNumber checks the country code first and then the number; an empty value for
        // either shows a warning and sends no request. itemscrool posts the scroll so that it runs
        // after the current layout pass.
        contactAdapter1.SetOnItemClickListener(new ContactAdapter.RecyclerItemClick() {
            @Override
            public void itemCLick(int position, View view) {
            }

            @Override
            public void itemConfirm(int id, String phoneNumber) {
                getVerifyNumber("auth=" + userNew.getToken(), phoneNumber);
            }

            @Override
            public void itemaddNumber(int position, String countryCode, String number) {
                if (countryCode.equals(""))
                    DialogFactory.warning(getActivity(), getString(R.string.attention), getString(R.string.chose_code_country)).show();
                else if (number.equals(""))
                    DialogFactory.warning(getActivity(), getString(R.string.attention), getString(R.string.inputnumber)).show();
                else {
                    hideKeyboard();
                    addContact(countryCode, number);
                }
            }

            @Override
            public void itemscrool(final int position) {


                recyclerView.post(() -> recyclerView.smoothScrollToPosition(contactAdapter1.getItemCount()));
            }

            @Override
            public void itemHideKeyboard() {
                hideKeyboard();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the superclass teardown, while getActivity can still
        // return the host activity.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroy();
    }

    /**
     * Replaces the content of R.id.container and records the step on the back stack under the
     * fragment's class name, so pressing back returns to this list.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }


    @Override
    public void onRepeat() {
        getAllContact();
    }

    @Override
    public void onSetting() {
        goToSetting();
    }
}
