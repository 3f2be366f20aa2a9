/*
 * Shows a nested list of filter options for one category filter. A tapped item that has children
 * opens the next level through a new request, and a leaf item toggles between "checked" and "non"
 * and is recorded through Item.addOption or removeOption. onCreate reads four arguments and calls
 * sendRequest at once to build the top-level query from the shared datafragment options, while
 * nextRequest builds the query for a child level. Both requests go through getAds, whose callback
 * replaces items, stores selectedObject and reattaches the click and key listeners. depthFilter
 * and openedItems record the path so Back can reload the previous level, and at depth 0 Back and
 * Done broadcast "broadcast_filter_option" and pop the back stack.
 */
package md.simpals.md999.fragments.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.filter.AdapterFilterOption;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.filters.FilterOption;
import md.simpals.md999.model.filters.Item;
import md.simpals.md999.model.filters.RequestFilter;
import md.simpals.md999.model.filters.SelectedObject;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFiltersOptions extends FragmentBase implements FragmentBase.onBackButton {


    /**
     * Replaced in onCreate by the "language" shared preference, and used only by sendRequest;
     * nextRequest takes the activity's languageCode instead.
     */
    private String lang = "ru";

    /**
     * The adapter holds this same list, so responses clear and refill it in place.
     */
    private List<Item> items = new ArrayList<>();
    private AdapterFilterOption adapterFilter;
    /**
     * Slots: 0 cat, 1 sub_cat, 2 send_id_filter, 3 filter_title.
     */
    private String[] receiveData = new String[4];
    /**
     * Moves in step with openedItems: itemCLick raises the depth and adds an item, and clickBack
     * lowers it and removes one, so the depth equals openedItems.size().
     */
    private int depthFilter = 0;
    private final List<Item> openedItems = new ArrayList<>();
    /**
     * Set from each successful response; for leaf items checked below depth 0, its id and name go
     * to addOption.
     */
    private SelectedObject selectedObject = null;

    @BindView(R.id.rcv_filter)
    RecyclerView mRecyclerView;
    @BindView(R.id.loader)
    RelativeLayout mProgressbarLoader;
    @BindView(R.id.titleAction)
    TextView mTitleActionBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_filters_option, container, false);
        setKeyListener(view,null);
        ButterKnife.bind(this, view);
        // onCreate runs before onCreateView, so the title slot is already filled here.
        mTitleActionBar.setText(receiveData[3]);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        adapterFilter = new AdapterFilterOption(getContext(), items,selectedObject);

        Bundle bundle = getArguments();
        receiveData[0] = bundle.getString("cat");
        receiveData[1] = bundle.getString("sub_cat");
        receiveData[2] = bundle.getString("send_id_filter");
        receiveData[3] = bundle.getString("filter_title");

        // The request starts before the views exist; lazyLoad shows the loader while items is
        // still empty.
        sendRequest();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterFilter);
    }

    @Override
    protected void ProgressLoad() {

    }

    private void sendRequest() {
        List<FilterOption> filterOptions = StringUtil.datafragment.getFilterOptions();
        // A HashMap gives no fixed parameter order, unlike the LinkedHashMap in nextRequest.
        Map<String, String> map = new HashMap<>();
        // the first option's id is the value of its own key, the others follow as extra "&name=id" pairs
        String name = "";
        for (int i = 0; i < filterOptions.size(); i++) {
            if (i == 0) {
                name = filterOptions.get(i).getId();
            } else {
                name = name.concat("&") + filterOptions.get(i).getName() + "=" + filterOptions.get(i).getId();
            }
        }
        map.put("fields", "filters");
        map.put("lang", lang);
        // At the top level, send_id_filter is sent as selected_id.
        map.put("selected_id", receiveData[2]);
        if (filterOptions.size() > 0)
            map.put(filterOptions.get(0).getName(), name);

        String url = StringUtil.datafragment.getUrlRequest();
        if (url != null) {
            // Splits only at the first "=", so the stored url adds one key and value pair.
            String[] urls = url.split("=", 2);
            map.put(urls[0], urls[1]);
        }

        getAds(receiveData[0], receiveData[1], map);
    }

    private void getAds(String cat, String subCat, Map<String, String> map) {
        API api = StringUtil.retrofitApiSimpalsGson(StringUtil.SIMPALS_API).create(API.class);
        // The path has the form categories/cat/subCat?query, with the query string produced from
        // the map.
        Call<RequestFilter> call = api.getFilter1("categories/" + cat + "/" + subCat + "?" + convertMapToString(map));

        call.enqueue(new Callback<RequestFilter>() {
            @Override
            public void onResponse(@NonNull Call<RequestFilter> call, @NonNull Response<RequestFilter> response) {
                RequestFilter ds = response.body();
                if (response.code() == 200) {
                    items.clear();
                    // The rows shown are the items of the response's selected object, which
                    // becomes the current level.
                    items.addAll(ds.getSelectedObject().getItems());
                    selectedObject = ds.getSelectedObject();
                    // Posting defers notifyDataSetChanged to the RecyclerView's message queue
                    // instead of running it inside the callback.
                    mRecyclerView.post(() -> adapterFilter.notifyDataSetChanged());
                    // The listener is bound to this items list, so positions from clicks index
                    // into it.
                    setClickAdapter(items);
                        setKeyListener(view,FragmentFiltersOptions.this);
                        mProgressbarLoader.setVisibility(View.GONE);
                } else {
                    mProgressbarLoader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestFilter> call, @NonNull Throwable t) {
                setKeyListener(view,FragmentFiltersOptions.this);
                mProgressbarLoader.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // The loader is shown only while nothing has loaded, since the request begun in onCreate
        // may already have finished.
        if (items.size() == 0) {
            mProgressbarLoader.setVisibility(View.VISIBLE);
        } else {
            mProgressbarLoader.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void nextRequest(Item id) {
        mProgressbarLoader.setVisibility(View.VISIBLE);
        // The options are copied into a new list, so the loop below reads a snapshot.
        List<FilterOption> filterOptions = new ArrayList<>(StringUtil.datafragment.getFilterOptions());
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("fields", "filters");
        map.put("lang", ((Activity_Md999) getActivity()).languageCode);
        String name = "";
        for (int i = 0; i < filterOptions.size(); i++) {
            // Only options whose getIdParrents is non-null are appended; example: item brand and
            // option (model, 3) give selected_name "brand&model=3".
            if (filterOptions.get(i).getIdParrents() != null) {
                name = name.concat("&") + filterOptions.get(i).getName() + "=" + filterOptions.get(i).getId();
            }
        }
        if (!name.equals("")) {
            map.put("selected_name", id.getName() + name);
        } else {
            map.put("selected_name", id.getName());
        }

        // The tapped item's id becomes selected_id, so the response holds that item's children.
        map.put("selected_id", id.getId());
        getAds(receiveData[0], receiveData[1], map);
        setKeyListener(view,FragmentFiltersOptions.this);
    }

    private void setClickAdapter(List<Item> filter) {
        adapterFilter.SetOnItemClickListener(new AdapterFilterOption.RecyclerItemClick() {
            @Override
            public void itemCLick(int position, View view) {

                try {
                    // An item with children opens a new level, while a leaf toggles; any state
                    // other than "checked" counts as unchecked.
                    if (filter.get(position).getHasChildren()) {
                        depthFilter++;
                        openedItems.add(filter.get(position));
                        nextRequest(filter.get(position));

                    } else {
                        Item item = new Item();
                        if (filter.get(position).getState().equals("checked")) {
                            filter.get(position).setState("non");
                            item.removeOption(filter.get(position));
                        } else {
                            filter.get(position).setState("checked");
                            // Below the top level, the option is recorded with the current level's
                            // id and name; at depth 0 it gets empty strings.
                            if (depthFilter > 0) {
                                item.addOption(filter.get(position), selectedObject.getId(), selectedObject.getName());
                            } else {
                                item.addOption(filter.get(position), "", "");
                            }

                        }
                        adapterFilter.notifyDataSetChanged();
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {
                    mProgressbarLoader.setVisibility(View.GONE);
                } catch (Exception ex) {
                    mProgressbarLoader.setVisibility(View.GONE);
                }
            }

            @Override
            public void selectParent(int position, View view) {
                if (filter.get(position).getState().equals("checked")) {
                    filter.get(position).setState("non");
                    Item item = new Item();
                    item.removeParentOption(filter.get(position));
                } else {
                    filter.get(position).setState("checked");
                    Item item = new Item();
                    item.addOption(filter.get(position), selectedObject.getId(), selectedObject.getName());
                }
                adapterFilter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the key listener is reset with null; it is installed with this fragment only
        // after a request completes.
        setKeyListener(getView(),null);

    }

    @OnClick(R.id.btn_done)
    public void clickDone() {
        try {
            // Unlike the feature fragment, this sends the broadcast before popping the back stack.
            Intent intent = new Intent("broadcast_filter_option");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            getFragmentManager().popBackStackImmediate(getClassName(), 0);
        } catch (Exception ignored) {
        }

    }


    @OnClick(R.id.btnBack)
    public void clickBack(View view) {
        // Above depth 0, Back lowers the counter and reloads the previous level: the last opened
        // item, or the send_id_filter level once depth 0 is reached. At depth 0 it finishes like Done.
        if (depthFilter > 0) {
            depthFilter--;
            // Example: at depth 2 with openedItems [A, B], Back leaves depth 1 and [A], then
            // reloads A's children.
            openedItems.remove(openedItems.size() - 1);
            if (depthFilter > 0) {
                nextRequest(openedItems.get(openedItems.size() - 1));
            } else {
                sendRequest();
            }
        } else {
            Intent intent = new Intent("broadcast_filter_option");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            getFragmentManager().popBackStackImmediate(getClassName(), 0);
        }
    }

    @Override
    public void callback() {
        clickDone();
    }
}
