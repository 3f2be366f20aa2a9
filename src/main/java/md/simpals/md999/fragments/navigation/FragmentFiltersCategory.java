/*
 * Shows a drawer of search filters built from a category list. The adapter is created in onCreate
 * over the shared category list and is attached to the recycler in onActivityCreated. setUp must
 * run after onCreate, because it refills that list and installs the row click listener. setUp
 * takes the DrawerLayout, builds a flat list of two header rows, the categories and their
 * subcategories, and swaps in a new drawer toggle. Row clicks and the cancel button are forwarded
 * to the NavigationDrawerCallbacks host found in onAttach. Opening, closing and the open check all
 * address this fragment's own root view as the drawer pane.
 */
package md.simpals.md999.fragments.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.filter.AdapterCategoryDrawer;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.categorys.Category;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.VerticalSpaceItemDecoration;

public class FragmentFiltersCategory extends FragmentBase {

    @BindView(R.id.rcv_filter)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleFilterAds)
    TextView  mTvSubscribe;
    @BindView(R.id.title_filter)
    TextView mTvTitle;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * These type tags are set on each Category row to mark it as a category or header entry, the
     * subscription header, or a subcategory entry.
     */
    private static final String TYPE_CATEGORY = "category",TYPE_SUBSCRIBE="subscribe_global",
            TYPE_SUB_CATEGORY= "subcategory";
    private String language="ru";
    /**
     * The list is cleared and refilled in place, never reassigned, so the instance handed to the
     * adapter in onCreate is the one that gets updated.
     */
    private List<Category> category=new ArrayList<>();
    private AdapterCategoryDrawer adapterFilter;
    private User user=null;
    private String query="";

    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflated view is kept in the inherited view field, so a later onCreateView returns
        // the same view and binds it only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_filter_ads, container, false);
            ButterKnife.bind(this, view);
        }


        // Runs on every onCreateView, including when the kept view is reused, so the title and the
        // hidden subscribe label are always reapplied.
        mTvTitle.setText(getString(R.string.text_search));
        mTvSubscribe.setVisibility(View.GONE);


        return view;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        language = StringUtil.getSharePref("language","ru",getActivity());
        // The adapter exists before any view, so setUp can fill its list even before the recycler
        // is attached.
        adapterFilter=new AdapterCategoryDrawer(getContext(),category);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recycler is set up only while it has no adapter yet, so a reused view keeps a single
        // VerticalSpaceItemDecoration.
        if(mRecyclerView.getAdapter()==null){
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterFilter);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is looked up first as the activity, then as the parent fragment. If neither
        // implements the interface, attaching fails with a RuntimeException.
        if (context instanceof NavigationDrawerCallbacks) {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } else {
            if(getParentFragment()!=null&&(getParentFragment() instanceof NavigationDrawerCallbacks)){
                mCallbacks = (NavigationDrawerCallbacks) getParentFragment();
            }else {
                throw new RuntimeException(context.toString() + " must implement .Callbacks");
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the click handlers below check mCallbacks for null and do nothing
        // once the fragment is detached.
        mCallbacks = null;
    }


    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied a DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(view);
    }


    public void setUp(DrawerLayout drawerLayout, List<Category> item, String query) {
        this.query=query;
        // Removes the toggle from an earlier setUp, so repeated calls leave only one toggle
        // listening on the drawer.
        if (mDrawerLayout != null && mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(null, GravityCompat.END);

        //  ActionBarDrawerToggle
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.drawable.ic_done, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is removed, when getActivity() would
                // give null, so they are ignored unless the fragment is added.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Example: two categories with three and one subcategories give 2 headers + 2 categories +
        // 4 subcategory rows = 8 rows, which then replace the old contents.
        category.clear();
        category.addAll(setAdapterFilter(item));
        adapterFilter.notifyDataSetChanged();
      // Reinstalls the listener on each setUp; it reads the category list at click time, so it
      // always sees the latest rows.
      setClickAdapter();
    }

    private void setClickAdapter() {
        adapterFilter.SetOnItemClickListener(new AdapterCategoryDrawer.RecyclerItemClick() {
            @Override
            public void itemCLick(int position) {
                if (mCallbacks != null) {
                    // The position is resolved against the flattened list, so header and
                    // subcategory rows are passed to the host as Category objects too.
                    mCallbacks.onNavigationDrawerItemSelected(category.get(position));
                }
            }
             @Override
            public void itemSort(String keyQuery, String setQuery) {
                 if (mCallbacks != null) {
                     mCallbacks.onSettingQuery(keyQuery,setQuery);
                 }
            }


        });

    }

    // Header entries shown above the category list
    private List<Category> addFilter(){

        Category filter=new Category();
             // The first header is tagged as a category row and carries the search-settings title;
             // the second header has only its type set.
             filter.setType(TYPE_CATEGORY);
            filter.setTitle(getString(R.string.txt_setting_search));


        Category datafilds=new Category();

              datafilds.setType(TYPE_SUBSCRIBE);




        List<Category> res1=new ArrayList<>();

        res1.add(filter);
        res1.add(datafilds);



        return res1;


    }


    // Flattens categories and their subcategories into a single list for the adapter
    private List<Category> setAdapterFilter(List<Category> item) {



        List<Category> res = new ArrayList<>(addFilter());
        Category categoryDrawer ;
        for (Category itemCategory:item) {

            // The caller's Category objects are retagged in place, not copied, before being added.
            itemCategory.setType(TYPE_CATEGORY);
            res.add(itemCategory);

            // Each subcategory becomes a new Category holding its title, id, ad counter and URL,
            // placed right after its parent category.
            for (SubCategory filter : itemCategory.getSubcategories()) {
              categoryDrawer = new Category();
                categoryDrawer.setTitle(filter.getTitle());
                categoryDrawer.set_id(filter.getId());

                categoryDrawer.setAdsCounter(filter.getAdsCounter());
                categoryDrawer.setType(TYPE_SUB_CATEGORY);
                categoryDrawer.setUrl(filter.getUrl());
                res.add(categoryDrawer);

            }
        }

        return res;
    }


    @Override
    public void onResume() {
        super.onResume();
        user= StringUtil.getUser(getActivity());



    }


    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(view);

        }

    }
    public void openDrawer()
    {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(view);

        }

    }

    @OnClick(R.id.button_back)
    public void submit() {
        // Sets the filter flag on the shared StringUtil.datafragment before closing, so the flag
        // is already set when the drawer starts to close.
        StringUtil.datafragment.setFilter(true);
        closeDrawer();
    }
    @OnClick(R.id.buttonCancel)
    public void removeFilter() {
        if (mCallbacks != null) {
            // Only notifies the host; the drawer is left open.
            mCallbacks.onCancelDefault();
        }
    }


    /**
     * Implemented by the hosting activity or parent fragment; onAttach requires one of them to
     * implement it.
     */
    public interface NavigationDrawerCallbacks {

        void  onNavigationDrawerItemSelected(Category category);
        void  onSettingQuery(String keyQuery,String setQuery);
        void  onCancelDefault();
    }


}
