/*
 * Shows one level of a category tree as a flat list and opens the ad list for a tapped entry. The
 * arguments read in onCreate give the path and the title. lazyLoad, onRepeat from the no-internet
 * dialog and refresh in ServerErrorActions all start loadCategories with a retry count of 0. A
 * successful response refills the same list object the adapter was built on, so
 * notifyDataSetChanged is enough to redraw it. Connection errors open a dialog that calls back
 * into onRepeat or onSetting, and server errors that keep failing open DialogErrorServer.
 */
package md.simpals.md999.fragments.category;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.category.AdapterSubcategory;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.model.categorys.Category;
import md.simpals.md999.model.categorys.ChildSubcategory;
import md.simpals.md999.model.categorys.RequestCategory;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentSubcategory extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    /**
     * Package-private because ServerErrorActions reads it to reload; while it is empty no load is
     * ever started.
     */
    String url_subcategory = "";
    private String titleActionbar = "";
    /**
     * Sent as the "lang" query option; onCreate replaces it with the stored preference, or "ru"
     * when none is stored.
     */
    private String language = "ru";
    @BindView(R.id.rcv_filter)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this exact list, so loads clear and refill it in place and it is never
     * reassigned.
     */
    private List<Category> category = new ArrayList<>();
    private AdapterSubcategory adapterSubcategory;
    @BindView(R.id.title_filter)
    TextView mTvTitle;
    @BindView(R.id.loader)
    RelativeLayout loader;

    /**
     * Type values that moveToListAds recognizes; any other type leaves the subcategory segment
     * unset.
     */
    private static final String TYPE_GROUP = "group";
    private static final String TYPE_SUB_CATEGORY = "subcategory";
    private static final String SUBCATEGORY_Symlink = "subcategory_symlink";
    private static final String SUBCATEGORY_WITH_FILTER = "subcategory_with_filter";

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // view comes from FragmentBase and is kept between calls, so inflation and binding happen
        // once while the title is set on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_sub_category_material, container, false);
            ButterKnife.bind(this, view);
        }
        mTvTitle.setText(titleActionbar);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            url_subcategory = bundle.getString("cat");
            titleActionbar = bundle.getString("subscribe_title");
        }
        language = StringUtil.getSharePref("language", "ru", getActivity());
        // Created before any view exists, so onActivityCreated and the load callbacks share this
        // one adapter over the category list.
        adapterSubcategory = new AdapterSubcategory(getContext(), category);
    }


    // Loads the subcategories, retrying up to three times on HTTP errors
    final void loadCategories(final String subcategory, int count) {
        // Every path through the callback hides the loader again, the 5xx path through onFailure.
        loader.setVisibility(View.VISIBLE);
        Map<String, String> options = new HashMap<>();
        options.put("lang", language);
        String allCategory = "categories/" + subcategory;
        Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        Call<RequestCategory> call = api.getCategory(allCategory, options);
        // A final copy, because the anonymous callback can only capture the attempt number this
        // way.
        final int count_error = count;
        call.enqueue(new Callback<RequestCategory>() {
            @Override
            public void onResponse(@NotNull Call<RequestCategory> call,
                                   @NotNull final Response<RequestCategory> response) {

                RequestCategory responseCategory = response.body();

                // 304 is treated the same as 200. A 5xx code is handled as a failure. Any other
                // code leaves the current list as it is and only hides the loader.
                if (response.code() == 200 || response.code() == 304) {
                    // The flattened list replaces the old contents, and the click listener is
                    // installed again after each successful load.
                    category.clear();
                    category.addAll(setAdapterFilter(responseCategory.getCategory()));
                    adapterSubcategory.notifyDataSetChanged();
                    clickCategory();
                } else if (response.code() >= 500) {
                    // The early return leaves hiding the loader to onFailure, and count_error
                    // carries over, so this counts as one more failed attempt.
                    onFailure(call, new HttpException(response));
                    return;
                }
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NotNull Call<RequestCategory> call, @NotNull Throwable t) {
                loader.setVisibility(View.GONE);
                if (t instanceof HttpException) {
                    int count = count_error;
                    // Trace: the first call has count 0, and retries run with 1, 2 and 3; only
                    // when the attempt with count 3 fails does the dialog appear, so a server that
                    // keeps failing gets four calls.
                    if (count > 2) {
                        statusCodeError(500);
                    } else {
                        count += 1;
                        String sub = subcategory;
                        loadCategories(sub, count);
                    }
                } else if (t instanceof IOException) {
                    // IOException means the request never reached the server; any exception from
                    // showing the dialog is swallowed.
                    try {
                        noInternetConnection();
                    } catch (Exception ex) {}
                }
            }
        });

    }

    // функция открытия диалогового окна ошибки соеденения и возможность в настройки телефона
    private void noInternetConnection() {
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Removing an earlier "dialog" fragment keeps two copies from stacking.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            Resources resources = requireActivity().getResources();
            DialogFragment dialog = DialogFragmentInternet.newInstance(String.valueOf(resources
                            .getString(R.string.dialog_internet_error))
                    , String.valueOf(resources.getString(R.string.attention))
                    , String.valueOf(resources.getString(R.string.repeat_uppercase))
                    , String.valueOf(resources.getString(R.string.settings_upercase)));
            // Gives the dialog a reference to this fragment, which implements INetworkListener
            // with onRepeat and onSetting.
            dialog.setTargetFragment(this, 0);
            // Not cancelable, so the user has to choose repeat or settings.
            dialog.setCancelable(false);
            dialog.show(fragmentTransaction, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            // Fallback when there is no fragment manager or the transaction can't be committed.
            Toast
                    .makeText(activity, requireActivity().getString(R.string.dialog_internet_error)
                            , Toast.LENGTH_SHORT).show();
        }
    }

    // Shows the server error dialog for 5xx status codes
    private void statusCodeError(int statusCode) {
        // Only 500 to 502 open the dialog; loadCategories always passes 500.
        if (statusCode >= 500 && statusCode <= 502) {
            try {
                // Posting defers the dialog until the current callback has returned; its buttons
                // act through ServerErrorActions.
                new Handler().post(() -> new DialogErrorServer(getActivity(),
                        new ServerErrorActions(this)).show());
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recycler is set up only while no data has been loaded.
        if (category.size() == 0) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterSubcategory);

        }

    }

    @Override
    protected void lazyLoad() {
        if (!url_subcategory.equals("")) {
            loadCategories(url_subcategory, 0);
        }
    }

    // click subcategory перевод по категориям
    private void clickCategory() {
        // Taps on entries whose url is null or empty do nothing.
        adapterSubcategory.SetOnItemClickListener(position -> {
            if (category.get(position).getUrl() != null && !category.get(position).getUrl().equals("")) {
                Category cat = category.get(position);
                moveToListAds(cat);
            }
        });
    }

    private void moveToListAds(Category cat) {
        SubCategory subCategory = new SubCategory();
        subCategory.setUrl(cat.getUrl());
        subCategory.setTitle(cat.getTitle());
        String _category = cat.getUrl();
        // For a url such as "transport/cars", segment 0 "transport" is the category and segment 1
        // "cars" is the subcategory.
        String[] category = _category.split("/");
        subCategory.setSeparateCategory(category[0]);
        subCategory.setWithfilter(false);

        switch (cat.getType()) {
            case TYPE_GROUP:
                subCategory.setSeparateSubcategory(category[1]);
                break;
            case TYPE_SUB_CATEGORY:
                subCategory.setSeparateSubcategory(category[1]);
                break;
            case SUBCATEGORY_Symlink:
                subCategory.setSeparateSubcategory(category[1]);
                break;
            case SUBCATEGORY_WITH_FILTER:
                // Keeps only the text before '?', so a segment "cars?x=1" yields "cars" and marks
                // the target as filtered.
                String sepecial_ = category[1].substring(0, category[1].indexOf('?'));
                subCategory.setSeparateSubcategory(sepecial_);
                subCategory.setWithfilter(true);
                break;
        }
        Bundle bundle = new Bundle();
        // The key "cat" matches the argument key this fragment reads, but here it holds a
        // SubCategory for FragmentAdsList.
        bundle.putSerializable("cat", subCategory);
        Fragment recyclerView = new FragmentAdsList();
        recyclerView.setArguments(bundle);
        changeNestedFragment(recyclerView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be Activity_Md999; the action bar is hidden again on every
        // resume.
        final ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.hide();
    }


    /**
     * Flattens each parent followed by its children converted to Category. For example, a "group"
     * parent A with children c1 and c2 gives [A, c1, c2] with c2's separator hidden, while a
     * "subcategory" parent with 5 ads is colored and keeps its last separator.
     */
    private List<Category> setAdapterFilter(List<Category> parents) {
        List<Category> data = new ArrayList<>();
        for (Category item : parents) {

            if (item.getType().equals(TYPE_SUB_CATEGORY) && item.getAdsCounter() > 0) {
                item.setColorSubcategory(true);
            }
            data.add(item);
            Category model;
            for (ChildSubcategory child : item.getChildren()) {
                model = new Category();
                model.setTitle(child.getTitle());
                model.set_id(child.getId());
                model.setAdsCounter(child.getAdsCounter());
                model.setType(child.getType());
                model.setUrl(child.getUrl());
                data.add(model);
            }

            // The last item added is the parent's last child, or the parent itself when it has no
            // children.
            if (!item.isColorSubcategory())
                data.get(data.size() - 1).setGoneSeparator(true);
        }

        return data;
    }

    @OnClick(R.id.button_back)
    void backButton() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRepeat() {
        // Called by the no-internet dialog's repeat button, and restarts from count 0.
        if (!url_subcategory.equals("")) {
            loadCategories(url_subcategory, 0);
        }
    }

    @Override
    public void onSetting() {
        // goToSetting comes from FragmentBase and is triggered from the dialog's settings button.
        goToSetting();
    }

}
