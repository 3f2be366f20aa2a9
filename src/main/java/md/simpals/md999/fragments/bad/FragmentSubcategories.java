/*
 * Shows a category's subcategories as one flat list and opens an ads list for the chosen entry.
 * Subcategory JSON either comes in through setParameters or is fetched for the category path on a
 * worker step, after which showSubcategories turns each entry and its children into ItemData rows
 * for SubcategoriesItemAdapter. Each row carries its own click handler, built in
 * createAdapterItem, which either hands the item to subcategoryItemSelectListener or clears the
 * shared filter state and replaces the container with a FragmentAdsList. A failed fetch raises a
 * retry dialog through ShowAlert, which builds the dialog on the main looper and makes a
 * background caller wait until it exists.
 */
package md.simpals.md999.fragments.bad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.util.ArrayList;

import md.simpals.library.Functions;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.md999.MainApplication;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.filters.DataFragment;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.NewThreader;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.other.filterUtils.Filter;
import md.simpals.md999.other.filterUtils.FilterHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSubcategories extends FragmentBase {

    private static final String TAG = FragmentSubcategories.class.getSimpleName();

    /**
     * Callback for hosts that want to handle a subcategory or symlink click themselves; it
     * receives the item and its "url" field.
     */
    public interface SubcategoryItemSelectListener {
        void onItemSelected(ItemData item, String url);
    }
    /**
     * When non-null, plain and symlink subcategory clicks go only to this listener and no ads list
     * is opened; filter buttons ignore it.
     */
    SubcategoryItemSelectListener subcategoryItemSelectListener;

    private static final String ANALYTIC_NAME = "Window_Subcategories";

    private RelativeLayout rootView;

    private ListView lsv_subcategories;
    private SubcategoriesItemAdapter adapter;
    /**
     * Cached category JSON; null means it still has to be downloaded, and it survives view
     * destruction so returning from the back stack reuses it.
     */
    private JSONArray jsonArr_subcategories;
    /**
     * category_id_url is the path segment for the download, title goes to the action bar, and
     * globalSearchQuery is copied into every plain subcategory opened from here.
     */
    private String category_id_url, title, globalSearchQuery;

    /**
     * First visible row saved in onDestroyView and restored after the list is rebuilt; -1 means
     * nothing saved yet.
     */
    private int savedScrollPosition = -1;
    /**
     * Default "ru" is replaced in onCreate by the "language" shared preference and sent as the
     * "lang" query parameter.
     */
    private String language = "ru";
    private ArrayList<Filter> filtersToSelect;

    /**
     * When true, child rows of type "subcategory_with_filter" are left out of the list; top-level
     * rows are always shown.
     */
    boolean hideSubcategoriesWithFilter = false;

    /**
     * Creates a fragment that will download subcategories for the given category path on its first
     * view creation.
     */
    public static FragmentSubcategories getInstance(String category_id_url, String title) {
        FragmentSubcategories fragment = new FragmentSubcategories();
        fragment.setParameters(category_id_url, title);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void ProgressLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Compares exact class names so only this class, not a subclass, reports the screen view.
        if( getClass().getName().equals( FragmentSubcategories.class.getName() ) )
            MainApplication.getTracker().sendScreenAccessed(ANALYTIC_NAME);

        // if there is no view yet, create & init it
        if ( rootView == null ) {
            // The view is built once and kept until onDestroyView clears it, so a fragment
            // returning from the back stack inflates and fills a new one.
            rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_subcategories, container, false);
            lsv_subcategories = (ListView) rootView.findViewById(R.id.list_subcategories);
            loadAndShowSubcategories();
        }

        // return created view
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        language = StringUtil.getSharePref("language", "ru", getActivity());
    }

    /**
     * Clearing the cached array and search query makes the next view creation download fresh data
     * for the new category.
     */
    void setParameters(String category_id_url, String title) {
        this.category_id_url = category_id_url;
        this.title = title;
        this.jsonArr_subcategories = null; // reset so that subcategories are downloaded again
        this.globalSearchQuery = null;
    }

    /**
     * Supplies ready subcategory JSON, so no download happens while the array is non-null; the
     * search query is passed on to the ads lists opened from here.
     */
    public void setParameters(JSONArray subcat_json, String title, String searchQuery) {
        this.category_id_url = null;
        this.title = title;
        globalSearchQuery = searchQuery;
        this.jsonArr_subcategories = subcat_json;
    }

    @Override
    public void onDestroyView() {
        // Saving the scroll position before dropping view references lets showSubcategories scroll
        // back to it when the view is rebuilt.
        savedScrollPosition = lsv_subcategories.getFirstVisiblePosition();
        rootView = null;
        lsv_subcategories = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the list visible again, since a filter-button click hides it before navigating
        // away.
        rootView.findViewById(R.id.list_subcategories).setVisibility(View.VISIBLE);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().show();
    }

    /// Load and display subcategories
    private void loadAndShowSubcategories() {
        NewThreader.runInNewThread(()->{
            if (jsonArr_subcategories == null)
                loadSubcategories();
        }, ()->{
            if (jsonArr_subcategories != null && rootView != null)
                try {
                    showSubcategories();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        });
    }

    private void loadSubcategories() throws NullPointerException {
        // Builds the categories URL from the category path and language; the replace collapses a
        // doubled slash after "v3", as happens when a path segment is empty.
        String url = LinkHelper.getLinkFor(
                new String[]{"categories", category_id_url},
                new InternetRequestSender.Param_Value[]{
                        new InternetRequestSender.Param_Value("lang", language)
                }
        ).replace("v3//", "v3/");

        String result;
        try {
            result = Functions.sendRequest(url, "GET", 60000, null);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

        // A failed request, or a response that does not parse and leaves the array null, shows
        // a retry dialog.
        if (result != null) {
            try {
                // Only the "category" array of the response object is kept.
                jsonArr_subcategories = new JSONObject(result).getJSONArray("category");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The negative button opens system settings, the positive one repeats the whole load and
        // show, and cancelling the dialog leaves the screen through onBackPressed.
        if (jsonArr_subcategories == null)
            ShowAlert(R.string.Error, R.string.cantGetData, R.string.settings, R.string.repeat, (di, i) -> startActivity(new Intent(Settings.ACTION_SETTINGS)), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    loadAndShowSubcategories();
                    di.dismiss();
                }
            }, true, di -> {
                try {
                    activity.onBackPressed();
                } catch (Exception stub) {
                }
            });
    }

    /**
     * Rebuilds the adapter from the cached JSON each time, placing every top-level entry directly
     * before its "children" in one flat list.
     */
    private void showSubcategories() throws JSONException {
        // Skips all work when the fragment has been detached while the download ran.
        if (!isAdded())
            return;
        adapter = new SubcategoriesItemAdapter(activity);
        for (int categoryIndex = 0; categoryIndex < jsonArr_subcategories.length(); categoryIndex++) {
            // add category name to listview
            JSONObject jsonObj_data = jsonArr_subcategories.getJSONObject(categoryIndex);
            ItemData itemData = createAdapterItem(jsonObj_data);
            adapter.add(itemData);
            // add subcategory names of the category to listview
            // (for categories with subcategories)
            JSONArray jsonArr_subsubcategories = jsonObj_data.optJSONArray("children");
            // Entries without "children" get an empty array so the inner loop simply adds nothing.
            if (jsonArr_subsubcategories == null)
                jsonArr_subsubcategories = new JSONArray();
            // add sub subcategory name to listview (for subcategories)
            for (int sub_subcategoryIndex = 0; sub_subcategoryIndex < jsonArr_subsubcategories.length(); sub_subcategoryIndex++) {
                // get sub subcategory data
                JSONObject jsonObj_sub_subcategory = jsonArr_subsubcategories.getJSONObject(sub_subcategoryIndex);
                // add to listview
                ItemData itemData1 = createAdapterItem(jsonObj_sub_subcategory);
                if (!hideSubcategoriesWithFilter || !itemData1.type.equals("subcategory_with_filter"))
                    adapter.add(itemData1);
            }
        }
        // The list fades in while the progress bar fades out, and the bar is only removed from
        // layout when its fade ends.
        lsv_subcategories.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view may be destroyed before the fade ends, so the null check guards the
                // lookup.
                if (rootView != null)
                    rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.progressBar).startAnimation(animation);
        lsv_subcategories.setAdapter(adapter);
        // if there are saved scroll position, scrolling
        if ( savedScrollPosition > 0 ) {
            lsv_subcategories.setSelection(savedScrollPosition);
        }
    }

    // Create item object for listview
    private ItemData createAdapterItem(JSONObject jsonObj_data) throws JSONException{
        ItemData result = null;
        String strGroupName = jsonObj_data.getString("title");
        String itemType = jsonObj_data.optString("type");
        if (itemType.equals(""))
            itemType = "subcategory"; // missing type means plain subcategory

        switch (itemType) {
            // A filter button: clicking shows the progress bar, derives filter objects from the
            // entry's "url", then opens an ads list for that category with filtering turned on.
            case "subcategory_with_filter": {
                result = new ItemData(jsonObj_data.getInt("id"), itemType, strGroupName, "", false, view -> {
                    String path = jsonObj_data.optString("url");
                    rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.list_subcategories).setVisibility(View.INVISIBLE);

                    NewThreader.runInNewThread(() -> {
                        String filters = getResources().getString(R.string.Filters);
                        filtersToSelect = FilterHelper.getFilterObjectsFromUrlPart(path, activity.languageCode, filters);
                    }, () -> {
                        // The click may outlive the view, so navigation is skipped when the view
                        // is gone.
                        if (rootView == null)
                            return;

                        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // Shared filter data is reset so the new ads list does not inherit filters
                        // from an earlier screen.
                        deleteAllFilter();
                        SubCategory category = new Gson().fromJson(jsonObj_data.toString(), SubCategory.class);
                        // The "url" field holds category and subcategory as the first two "/"
                        // segments.
                        String[] subcategorys = category.getUrl().split("/");
                        category.setSeparateCategory(subcategorys[0]);
                        // Keeps only the text before "?" in the second segment, so "cat/sub?x=1"
                        // yields "sub" and the query part is dropped.
                        subcategorys[1] = subcategorys[1].substring(0, subcategorys[1].indexOf('?'));
                        category.setSeparateSubcategory(subcategorys[1]);
                        category.setWithfilter(true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cat", category);
                        Fragment fragment = new FragmentAdsList();
                        fragment.setArguments(bundle);

                        changeNestedFragment(fragment);
                    });
                });
                break;
            }
            case "subcategory": {
                // isHighlighted is true when the entry has a "children" key, which later selects
                // the larger row layout.
                String adsCount = jsonObj_data.getString("ads_counter");
                boolean hasSubcategorys = jsonObj_data.has("children");
                result = new ItemData(jsonObj_data.getInt("id"), itemType, strGroupName, adsCount, hasSubcategorys, null);
                final ItemData itemData = result;
                result.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (subcategoryItemSelectListener != null) {
                            if (itemData.type.equals("subcategory_symlink"))
                                subcategoryItemSelectListener.onItemSelected(itemData, jsonObj_data.optString("url"));
                            else
                                subcategoryItemSelectListener.onItemSelected(itemData, jsonObj_data.optString("url"));
                            return;
                        }
                        // Without a listener the click resets filters and opens an ads list for
                        // the split category and subcategory, without filtering.
                        deleteAllFilter();
                        SubCategory category = new Gson().fromJson(jsonObj_data.toString(), SubCategory.class);
                        String[] subcategorys = category.getUrl().split("/");
                        category.setSeparateCategory(subcategorys[0]);
                        category.setSeparateSubcategory(subcategorys[1]);
                        category.setWithfilter(false);
                        // A search query given through setParameters is carried into the ads list
                        // so it keeps searching within this subcategory.
                        if (globalSearchQuery != null) {
                            category.setGlobalSearch(globalSearchQuery);
                            category.setExistGlobalSearch(true);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cat", category);
                        Fragment fragment = new FragmentAdsList();
                        fragment.setArguments(bundle);
                        changeNestedFragment(fragment);
                    }
                };
                break;
            }
            // Built like a plain subcategory but without setting the filter flag or the search
            // query, and marked as a symlink.
            case "subcategory_symlink": {
                String adsCount = jsonObj_data.getString("ads_counter");
                boolean hasSubcategorys = jsonObj_data.has("children");
                result = new ItemData(jsonObj_data.getInt("id"), itemType, strGroupName, adsCount, hasSubcategorys, null);
                final ItemData itemData = result;
                result.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (subcategoryItemSelectListener != null) {
                            subcategoryItemSelectListener.onItemSelected(itemData, jsonObj_data.optString("url"));
                            return;
                        }
                        deleteAllFilter();
                        SubCategory category = new Gson().fromJson(jsonObj_data.toString(), SubCategory.class);
                        String[] subcategorys = category.getUrl().split("/");
                        category.setSeparateCategory(subcategorys[0]);
                        category.setSeparateSubcategory(subcategorys[1]);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cat", category);
                        Fragment fragment = new FragmentAdsList();
                        fragment.setArguments(bundle);
                        changeNestedFragment(fragment);
                    }
                };
                result.isSimLink = true;
                break;
            }
            // A group row is only a heading: it has no count and no click handler.
            case "group" : {
                result = new ItemData(jsonObj_data.getInt("id"), itemType, strGroupName, "", true, null);
                break;
            }
        }

        // Every recognised row keeps the entry's raw "url" field, empty when the key is missing.
        if (result != null)
            result.subCategoryPath = jsonObj_data.optString("url");
        return result;
    }

    /**
     * Replaces the shared container and adds the change to the back stack under the new fragment's
     * class name, so Back returns to this list.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Replaces the static DataFragment in StringUtil with an empty one, discarding filters chosen
     * earlier anywhere in the app.
     */
    void deleteAllFilter() {
        StringUtil.datafragment = new DataFragment();
    }

    /// class for subcategory item in main listview of subcategories
    private class SubcategoriesItemAdapter extends ArrayAdapter<ItemData> {

        public SubcategoriesItemAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Every call inflates a new row through createItemView with a null view, so convertView is
         * not reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = createItemView(null, getItem(position));
            else
                convertView = createItemView(null, getItem(position));
            return convertView;
        }

        // construct item
        private View createItemView(View result, ItemData item) {
            // Layout depends on row type; plain and symlink rows use the larger subcategory layout
            // only when they have children.
            if (result == null) {
                int idLayout = 0;
                switch (item.type) {
                    case "subcategory_with_filter":
                        idLayout= R.layout.view_btn_category;
                        break;
                    case "subcategory":
                        if (!item.isHighlighted)
                            idLayout = R.layout.view_layout_subsubcategory;
                        else
                            idLayout = R.layout.view_layout_subcategory;
                        break;
                    case "subcategory_symlink":
                        if (!item.isHighlighted)
                            idLayout = R.layout.view_layout_subsubcategory;
                        else
                            idLayout = R.layout.view_layout_subcategory;
                        break;
                    case "group":
                        idLayout = R.layout.view_text_subcategory;
                        break;

                    }
                // The adapter context is cast to Activity_Md999 to obtain its inflater, so the
                // adapter must be created with that activity.
                result = ((Activity_Md999) getContext()).getLayoutInflater().inflate(idLayout, null);
            }

            // Filter and group rows are themselves the Button or TextView, while subcategory rows
            // find their title and count views inside the inflated layout.
            switch (item.type) {
                case "subcategory_with_filter": {
                    result.setId(item.id);
                    ((Button)result).setText(item.title);
                    result.setOnClickListener(item.onClickListener);
                    break;
                }
                case "subcategory":
                {
                    result.setId(item.id);
                    ((TextView) result.findViewById(R.id.text_title)).setText(item.title);
                    ((TextView) result.findViewById(R.id.text_count)).setText(item.adsCount);
                    result.setOnClickListener(item.onClickListener);
                    break;
                }
                case "subcategory_symlink":
                {
                    result.setId(item.id);
                    ((TextView) result.findViewById(R.id.text_title)).setText(item.title);
                    ((TextView) result.findViewById(R.id.text_count)).setText(item.adsCount);
                    result.setOnClickListener(item.onClickListener);
                    break;
                }
                case "group":
                {
                    result.setId(item.id);
                    ((TextView) result).setText(item.title);
                    break;
                }
            }
            return result;
        }
    }

    /// Classes/interfaces for custom AlertDialog

    private class AlertDialogShower implements Runnable {
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private Activity activity;
        private CharSequence title, message, btn_negative, btn_positive;
        private AlertDialog resultDialog;
        private boolean cancelable;
        // set once run() has completed, even when no dialog was shown
        private boolean finished;

        AlertDialogShower(Activity activity, CharSequence title, CharSequence message, CharSequence btn_negative, CharSequence btn_positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
            this.activity = activity;
            this.title = title;
            this.message = message;
            this.btn_negative = btn_negative;
            this.btn_positive = btn_positive;
            this.negativeListener = negativeListener;
            this.positiveListener = positiveListener;
            this.cancelable = cancelable;
            this.onCancelListener = onCancelListener;
        }

        @Override
        public synchronized void run() {
            // No dialog is built when there is no activity or the fragment is detached, and
            // waiters then receive null.
            if (activity == null || !FragmentSubcategories.this.isAdded())
                resultDialog = null;
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (title != null)
                    builder.setTitle(title);
                if (message != null)
                    builder.setMessage(message);
                if (btn_negative != null)
                    builder.setNegativeButton(btn_negative, null);
                if (btn_positive != null)
                    builder.setPositiveButton(btn_positive, null);
                resultDialog = builder.create();
                resultDialog.setCancelable(cancelable);
                resultDialog.setOnCancelListener(onCancelListener);
                if (btn_negative != null || btn_positive != null) {
                    resultDialog.setOnShowListener(di -> {
                        if (negativeListener != null)
                            resultDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
                                try {
                                    // Exceptions from the negative handler are printed instead of
                                    // propagating out of the button click.
                                    negativeListener.onClick(resultDialog, DialogInterface.BUTTON_NEGATIVE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        if (positiveListener != null)
                            resultDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> positiveListener.onClick(resultDialog, DialogInterface.BUTTON_POSITIVE));
                    });
                }
                resultDialog.show();
            }
            // Set and signalled inside the synchronized run so a thread blocked in
            // waitForAndGetResultDialog wakes after resultDialog is assigned.
            finished = true;
            notify();
        }

        /**
         * Blocks the calling thread until run has finished on the main looper; interrupts are
         * swallowed and the loop keeps waiting.
         */
        synchronized AlertDialog waitForAndGetResultDialog() {
            while (!finished)
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            return resultDialog;
        }
    }

    /**
     * Returns null without showing anything when no activity is attached; otherwise resolves
     * resources against getActivity().
     */
    public AlertDialog ShowAlert(int title, int message, int btn_negative, int btn_positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (activity == null)
            return null;
        return ShowAlert(getActivity(), title, message, btn_negative, btn_positive, negativeListener, positiveListener, cancelable, onCancelListener);
    }

    public AlertDialog ShowAlert(Activity activity, int title, int message, int btn_negative, int btn_positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // Any resource id of -1 becomes a null text, which drops that title, message or button
        // from the dialog.
        return ShowAlert(activity, title == -1 ? null : activity.getString(title), message == -1 ? null : activity.getString(message), btn_negative == -1 ? null : activity.getString(btn_negative), btn_positive == -1 ? null : activity.getString(btn_positive), negativeListener, positiveListener, cancelable, onCancelListener);
    }

    protected AlertDialog ShowAlert(Activity activity, CharSequence title, CharSequence message, CharSequence btn_negative, CharSequence btn_positive, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialogShower alertDialogShower = new AlertDialogShower(activity, title, message, btn_negative, btn_positive, negativeListener, positiveListener, cancelable, onCancelListener);
        // On the main thread the dialog is built directly; from any other thread it is posted to
        // the main looper and this call blocks until it exists.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            alertDialogShower.run();
            return alertDialogShower.resultDialog;
        } else {
            new Handler(Looper.getMainLooper()).post(alertDialogShower);
            return alertDialogShower.waitForAndGetResultDialog();
        }
    }

    /**
     * One list row: type selects layout and click behaviour, adsCount is shown as text, and
     * onClickListener is attached to the row view.
     */
    protected class ItemData {
        public int id;
        public String type, title, adsCount, subCategoryPath;
        /**
         * isHighlighted means the entry has children, or is a group; isSimLink is true only for
         * "subcategory_symlink" rows.
         */
        public boolean isHighlighted, isSimLink;
        public View.OnClickListener onClickListener;

        public ItemData(int id, String type, String title, String adsCount, boolean isHighlighted, View.OnClickListener onClickListener) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.adsCount = adsCount;
            this.isHighlighted = isHighlighted;
            this.onClickListener = onClickListener;
            this.isSimLink = false;
        }
    }
}
