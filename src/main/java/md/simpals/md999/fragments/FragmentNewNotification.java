package md.simpals.md999.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.AdapterNotification;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.notification.NotificationItem;
import md.simpals.md999.model.notification.RequestNotification;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.scroll.EndlessOnScrollListener;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Paged list of notifications, loaded 30 at a time, with links to ads, categories and profiles. It
 * also receives the retry and settings actions from the no-internet dialog.
 */
public class FragmentNewNotification extends FragmentBase implements DialogFragmentInternet.INetworkListener {


    @BindView(R.id.adsList)
    RecyclerView recyclerView;

    @BindView(R.id.loader)
    RelativeLayout loader;

    private AdapterNotification adapterNotification;
    private User user;
    private boolean loading = false;
    private String lang = "ru";
    /**
     * The adapter holds this same list, so pages are added here and then the adapter is notified.
     */
    private List<NotificationItem> notificationsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment__notification, container, false);
        ButterKnife.bind(this, view);
        changeRecycler();
        actionListener();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = StringUtil.getUser(getActivity());
        // Falls back to "ru" when no language preference is stored.
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        adapterNotification = new AdapterNotification(getContext(), notificationsList);

    }

    @Override
    protected void lazyLoad() {
        // Loads the first page only when nothing has been loaded yet, so coming back to the
        // fragment keeps the loaded pages.
        if (notificationsList.size() == 0) {
            getNotification(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void actionListener() {
        recyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                if (!FragmentNewNotification.this.loading) {
                    FragmentNewNotification.this.loading = true;
                    loader.setVisibility(View.VISIBLE);
                    // The offset is the number of items already held, for example 30 after the
                    // first page.
                    getNotification(notificationsList.size());
                }
            }
        });
    }


    private void getNotification(int skip) {
        loader.setVisibility(View.VISIBLE);
        Map<String, String> query = new HashMap<>();
        query.put("lang", lang);
        if (user != null) {
            query.put("auth_token", user.getToken());
        }
        // limit is the page size and skip is the number of items to pass over.
        query.put("limit", "30");
        query.put("skip", skip + "");
        query.put("app_id", "YOUR_APP_ID");
        StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API_APPS).create(API.class).getNotification(query).enqueue(new Callback<RequestNotification>() {
            @Override
            public void onResponse(Call<RequestNotification> call, Response<RequestNotification> response) {
                RequestNotification requestNotification = response.body();
                // Only a 200 response appends items. For any other code, only the loader is
                // hidden.
                if (response.code() == 200) {
                    notificationsList.addAll(requestNotification.getNotifications());
                    adapterNotification.notifyDataSetChanged();
                    // Sets the adapter click listener again after every page loads.
                    clickListener();
                }
                loading = false;
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RequestNotification> call, Throwable t) {
                loading = false;
                loader.setVisibility(View.GONE);
                // Any HttpException is shown as a 500 so the server-error dialog appears. An
                // IOException opens the no-internet dialog after 200 ms. Any other failure only
                // hides the loader.
                if (t instanceof HttpException) {
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    new Handler().postDelayed(() -> noInternetConnection(), 200);
                }
            }
        });
    }

    /**
     * Removes any fragment already tagged "dialog" so only one such dialog shows. The dialog
     * cannot be cancelled and reports back to this fragment through onRepeat or onSetting. If the
     * fragment manager is missing or its state forbids a transaction, a toast is shown instead.
     */
    private void noInternetConnection() {
        try {

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Resources resources = getActivity().getResources();
            DialogFragment newFragment = DialogFragmentInternet.newInstance(
                    String.valueOf(resources.getString(R.string.dialog_internet_error)),
                    String.valueOf(resources.getString(R.string.attention)),
                    String.valueOf(resources.getString(R.string.repeat_uppercase)),
                    String.valueOf(resources.getString(R.string.settings_upercase)));
            newFragment.setTargetFragment(FragmentNewNotification.this, 0);
            newFragment.setCancelable(false);
            newFragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void statusCodeError(int statusCode) {
        // Only codes 500 to 502 show the dialog. Failures while building or showing it are
        // ignored.
        if (statusCode >= 500 && statusCode <= 502) {
            try {
                DialogErrorServer errorServer = new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        // Requests again from the number of items already held.
                        getNotification(notificationsList.size());
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                });
                errorServer.show();
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        actionBarWithToggle();
        hideKeyboard(getActivity());
        try {
            // Dismisses dialogs still open when the screen returns.
            if (getActivity() != null && getFragmentManager() != null)
                StringUtil.dismissAllDialogs(getFragmentManager());
        } catch (Exception e) {

        }
    }


    private void actionBarWithToggle() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        ActionBar ab = ((Activity_Md999) getActivity()).getSupportActionBar();
        ab.setTitle(R.string.notifications);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_togle);
        ab.show();
    }


    private void changeRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        recyclerView.setAdapter(adapterNotification);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void clickListener() {
        adapterNotification.SetOnItemClickListener(new AdapterNotification.RecyclerItemClick() {
            @Override
            public void itemCLick(int posizion, View v) {
                // The ad id is the last path segment, so "a/b/123" gives "123". split drops
                // trailing empty strings, so "a/123/" also gives "123".
                if (notificationsList.get(posizion).getUrl() != null) {
                    String[] url = notificationsList.get(posizion).getUrl().split("/");
                    moveToFragmentAds(url[url.length - 1]);
                }
            }

            @Override
            public void itemClickLink(String link, String cathegory) {
                switch (cathegory) {
                    case "ads":
                        String[] urlAds = link.split("/");
                        moveToFragmentAds(urlAds[urlAds.length - 1]);
                        break;
                    case "category":
                        moveToCategory(link);
                        break;
                    case "profile":
                        String[] url = link.split("/");
                        moveToFragmentProfile(url[url.length - 1]);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void moveToFragmentAds(String ads) {
        Bundle bundle = new Bundle();
        bundle.putString("idAds", ads);
        Fragment fragment = new FragmentShowAd();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void moveToFragmentProfile(String user) {
        Bundle bundle = new Bundle();
        bundle.putString("login", user);
        // The link gives only the login, so the id is left null.
        bundle.putString("id", null);
        Fragment fragment = new FragmentProfile();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    private void moveToCategory(String link) {
        SubCategory subCategory = new SubCategory();
        String[] url = link.split("/");
        // Takes the last two segments as category and subcategory, so "x/cars/sedan" gives "cars"
        // and "sedan". A link with fewer than two segments throws ArrayIndexOutOfBoundsException.
        subCategory.setSeparateCategory(url[url.length - 2]);
        subCategory.setSeparateSubcategory(url[url.length - 1]);
        subCategory.setWithfilter(false);
        Bundle args = new Bundle();
        args.putSerializable("cat", subCategory);
        Fragment fragment = new FragmentAdsList();
        fragment.setArguments(args);
        changeNestedFragment(fragment);
    }

    /**
     * Retry from the no-internet dialog requests again from the number of items already held.
     */
    @Override
    public void onRepeat() {
        getNotification(notificationsList.size());
    }

    @Override
    public void onSetting() {
        goToSetting();
    }

    @Override
    protected void ProgressLoad() {

    }
}
