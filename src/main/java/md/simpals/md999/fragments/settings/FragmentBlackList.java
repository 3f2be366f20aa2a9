/*
 * Shows the signed-in user's block list and lets the user unblock entries. onCreate reads the user
 * and builds the adapter over userList, onCreateView binds the views and attaches that adapter,
 * and onActivityCreated starts the fetch. Tapping an item's menu opens a popup, and choosing
 * unlock opens a confirmation dialog that reports back through onDialogPositiveClick, which sends
 * the removal request and drops the matching entry on success. A fetch failure shows either a
 * retry dialog or a server-error dialog, and both can lead back to a new fetch.
 */
package md.simpals.md999.fragments.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.setting.AdapterBlackList;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.dialog.DialogFragmentUnlock;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.black_list.RequestBlackList;
import md.simpals.md999.model.black_list.UserList;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentBlackList extends FragmentBase implements DialogFragmentUnlock.NoticeDialogListener, DialogFragmentInternet.INetworkListener {
    private User mUser;
    /**
     * Passed to the adapter in onCreate and afterwards only cleared, refilled or shrunk in place,
     * never reassigned.
     */
    private List<UserList> userList = new ArrayList<>();
    private AdapterBlackList mAdapter;
    @BindView(R.id.recycler_list_ads)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_filter)
    TextView mTvTitle;
    @BindView(R.id.result_not_found)
    TextView mTvEmpty;
    @BindView(R.id.loader)
    RelativeLayout mLoad;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity_Md999) Objects.requireNonNull(getActivity())).getSupportActionBar().hide();
        view = inflater.inflate(R.layout.fragment_black_list, container, false);
        ButterKnife.bind(this, view);
        initRecycle();
        // Hides the loader while nothing is held; getUserBlackList, run from onActivityCreated,
        // makes it visible again during the fetch.
        if (userList.size() == 0) {
            mLoad.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any request, since getUserBlackList and onDialogPositiveClick both
        // read its token.
        mUser = StringUtil.getUser(getActivity());
        // Created once per fragment instance; initRecycle attaches this same adapter each time the
        // view is inflated.
        mAdapter = new AdapterBlackList(getActivity(), userList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the loader and empty-state views that the callback touches
        // are already bound.
        getUserBlackList();
    }

    private void initRecycle() {
        RecyclerView.LayoutManager layoutManager = null;
        mTvTitle.setText(getString(R.string.username_block_list_title));
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getUserBlackList() {
        mLoad.setVisibility(View.VISIBLE);

        // The fetch uses the chat Retrofit client, while deleteContact uses retrofitApiSimpals;
        // both are built with SIMPALS_URL.
        StringUtil.retrofitApiSimpalsChat(StringUtil.SIMPALS_URL)
                .create(API.class)
                .getBlackList(mUser.getToken())
                .enqueue(new Callback<RequestBlackList>() {
                    @Override
                    public void onResponse(@NonNull Call<RequestBlackList> call, @NonNull Response<RequestBlackList> response) {
                        RequestBlackList mRequestBlackList = response.body();
                        // Only status 200 updates the list, and requireNonNull throws if that
                        // response has no body. Any other code, for example 404, just shows the
                        // empty-state text and leaves userList as it was.
                        if (response.code() == 200) {
                            userList.clear();
                            userList.addAll(Objects.requireNonNull(mRequestBlackList).getList());
                            mAdapter.notifyDataSetChanged();
                            // The item click listener is registered again on every successful
                            // load.
                            setClickAdapter();
                        } else {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                        // Also covers a 200 response whose list is empty, so a user with no
                        // blocked accounts sees the empty-state text.
                        if (userList.size() == 0) {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                        mLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<RequestBlackList> call, @NonNull Throwable t) {
                        // Every HttpException is reported as 500 whatever its real code, so it
                        // always lands in statusCodeError's 500–502 range. An IOException shows
                        // the internet dialog, and any other throwable shows no dialog; the loader
                        // is hidden in every case.
                        if (t instanceof HttpException) {
                            int serverResponseCode = 500;
                            statusCodeError(serverResponseCode);
                        } else if (t instanceof IOException) {
                            noInternetConnection();
                        }
                        mLoad.setVisibility(View.GONE);
                    }
                });
    }

    private void noInternetConnection() {
        try {
            FragmentTransaction ft;
            // Removing any dialog already tagged "dialog" in the same transaction keeps a single
            // dialog on screen.
            ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            //removing a previous dialogues
            if (prev != null) {
                ft.remove(prev);
            }
            Resources res = Objects.requireNonNull(getActivity()).getResources();
            DialogFragment mDialogFragment = DialogFragmentInternet.newInstance(String.valueOf(res.getString(R.string.dialog_internet_error)), String.valueOf(res.getString(R.string.attention)), String.valueOf(res.getString(R.string.repeat_uppercase)), String.valueOf(res.getString(R.string.settings_upercase)));
            mDialogFragment.setTargetFragment(FragmentBlackList.this, 0);
            // Not cancelable, so the user has to choose; the choices come back through onRepeat
            // and onSetting of the listener interface.
            mDialogFragment.setCancelable(false);
            mDialogFragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            // Do Nothing
        }
    }

    private void statusCodeError(int code) {
        // Only codes 500, 501 and 502 show the dialog; the single caller passes 500, so this check
        // always passes.
        if (code >= 500 && code <= 502) {
            try {
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        // Retrying reruns the whole fetch, which shows the loader again.
                        getUserBlackList();
                    }

                    @Override
                    public void exit() {
                        Objects.requireNonNull(getActivity()).finish();
                    }
                }).show();
            } catch (Exception e) {
                // Do Nothing
            }
        }
    }

    private void setClickAdapter() {
        if (mAdapter != null) {
            // Only the menu callback acts; a plain item tap is ignored.
            mAdapter.SetOnItemClickListener(new AdapterBlackList.RecyclerItemClick() {
                @Override
                public void itemClicmMenu(int position, View v) {
                    showMenu(position, v);
                }


                @Override
                public void itemCLick(int position) {

                }
            });
        }
    }

    private void showMenu(int position, View v) {
        PopupMenu mPopupMenu = new PopupMenu(Objects.requireNonNull(getActivity()), v);
        mPopupMenu.getMenuInflater().inflate(R.menu.popup_menu_black_list, mPopupMenu.getMenu());
        // Returning true marks every menu item as handled, not only unlock.
        mPopupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.unlock) {
                showDialogFragment(position);
            }
            return true;

        });
        mPopupMenu.show();
    }

    private void showDialogFragment(int position) {
        try {
            FragmentTransaction ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            //removing a previous dialogues
            if (prev != null) {
                ft.remove(prev);
            }
            // The transaction goes on the back stack, so a back press pops it and removes the
            // dialog.
            ft.addToBackStack(null);
            Resources res = Objects.requireNonNull(getActivity()).getResources();
            // position is used to read the login shown in the message, and it is also passed into
            // the dialog, which hands it back to onDialogPositiveClick.
            DialogFragment mDialogFragment = DialogFragmentUnlock.newInstance(String.format(getResources().getString(R.string.unlock_user_popup), userList.get(position).getLogin()), res.getString(R.string.attention), "OK", res.getString(R.string.clear_uppercase), position);
            mDialogFragment.setTargetFragment(FragmentBlackList.this, 0);
            mDialogFragment.setCancelable(true);
            mDialogFragment.show(ft, "dialog");
        } catch (Exception e) {
            // Do Nothing
        }
    }

    /**
     * The entry to drop is found by userId rather than by position, so the right one goes even if
     * the list was reloaded between the tap and the response.
     */
    private void deleteContact(String token, String userId, int position) {
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_URL)
                .create(API.class)
                .removeBlackList(token, userId)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        if (response.code() == 200) {
                            // Only the first entry with a matching userId is removed.
                            for (int i = 0; i < userList.size(); i++) {
                                if (Objects.equals(userId, userList.get(i).getUserId())) {
                                    userList.remove(i);
                                    break;
                                }
                            }
                            if (userList.size() == 0) {
                                mTvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mTvEmpty.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // A failed removal leaves the list and views unchanged.
                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {

                    }
                });
    }

    @OnClick(R.id.button_back)
    public void close() {
        Objects.requireNonNull(getFragmentManager()).popBackStack();
    }

    @Override
    public void onDialogPositiveClick(int position) {
        // position indexes userList as it stands now, and the userId at that index is what gets
        // sent to the server.
        deleteContact(mUser.getToken(), userList.get(position).getUserId(), position);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onRepeat() {
        // Refetches only when nothing has been loaded yet; if entries are held, it just hides the
        // loader.
        if (userList.size() == 0) {
            try {
                FragmentTransaction ft;
                ft = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                //removing a previous dialogues
                if (prev != null) {
                    ft.remove(prev);
                }
                // This transaction only removes the old dialog and shows nothing, so it is
                // committed directly.
                ft.commit();
            } catch (NullPointerException | IllegalStateException e) {
                // Do Nothing
            }
            userList.clear();
            getUserBlackList();
        } else {
            mLoad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetting() {
        goToSetting();
    }
}
