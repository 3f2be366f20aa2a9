/*
 * Shows the ads of one saved subscription as a list and opens the matching screen when a row is
 * tapped. onCreate reads the Subscription from the arguments and builds the adapter before
 * onCreateView calls initRecycle, which wires the recycler and the click handlers. A tap on an ad
 * opens that ad. A tap on the trailing "also" row calls moveToFragment, which opens one of three
 * screens depending on the subscription type: the seller's profile, a text search, or a filtered
 * category list.
 */
package md.simpals.md999.fragments.subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.subscribe.AdapterSubscribeMenu;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.ads.FragmentAdsList;
import md.simpals.md999.fragments.ads.FragmentSearchAds;
import md.simpals.md999.fragments.ads.FragmentShowAd;
import md.simpals.md999.fragments.profile.FragmentProfile;
import md.simpals.md999.model.ads.Ads;
import md.simpals.md999.model.categorys.SubCategory;
import md.simpals.md999.model.subscribe.Subscription;
import md.simpals.md999.other.StringUtil;

public class FragmentShowList extends FragmentBase {

    @BindView(R.id.recycler_list_ads)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_filter)
    TextView mTvTitle;
    @BindView(R.id.tv_notResult)
    TextView mTvEmpty;

    /**
     * Stays null when the subscription has no ads. The recycler then gets no adapter, and
     * setClickAdapter attaches no listener.
     */
    private AdapterSubscribeMenu adapterMenuSubscribe;
    private Subscription subscription = null;
    /**
     * The rows given to the adapter: the subscription's ads followed by one extra Ads entry
     * flagged with setAlso(true).
     */
    private List<Ads> ads  = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(((Activity_Md999) Objects.requireNonNull(getActivity())).getSupportActionBar()).hide();
        view = inflater.inflate(R.layout.fragment_subscribe_list, container, false);
        ButterKnife.bind(this, view);
        initRecycle();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // onCreate runs before onCreateView, so subscription and the adapter are already set
            // when initRecycle reads them.
            subscription =  (Subscription) bundle.getSerializable("subscribe_object");
            ads.clear();
            if(subscription.getAds().size() > 0) {
                ads.addAll(subscription.getAds());
                // The flagged entry is appended last, so rows 0..n-1 keep the same indices as
                // subscription.getAds(), which itemCLick relies on. For example, 3 ads give 4
                // rows, and row 3 is the "also" row.
                Ads also = new Ads();
                also.setAlso(true);
                ads.add(also);
                adapterMenuSubscribe = new AdapterSubscribeMenu(getActivity(), ads);
            }
        }
    }

    @Override
    protected void lazyLoad() { }
    @Override
    protected void ProgressLoad() { }

    @OnClick(R.id.button_back)
    public void close() {
        getFragmentManager().popBackStack();
    }

    private void initRecycle() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterMenuSubscribe);
        setClickAdapter();

        mTvTitle.setText(subscription.getTitle());
        // The empty-state text is shown only when the subscription has no ads. Otherwise it keeps
        // its layout visibility.
        if(subscription.getAds().size() == 0) {
           mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void setClickAdapter() {
        if(adapterMenuSubscribe != null) {
            adapterMenuSubscribe.SetOnItemClickListener(new AdapterSubscribeMenu.RecyclerItemClick() {
                @Override
                public void itemCLick(int position) {
                    Bundle bundle = new Bundle();
                    // The ad id is turned into a String by concatenation and passed under the key
                    // "idAds".
                    bundle.putString("idAds", subscription.getAds().get(position).getId() + "");
                    Fragment fragment = new FragmentShowAd();
                    fragment.setArguments(bundle);
                    changeNestedFragment(fragment);
                }

                @Override
                public void itemAlso(int position) {
                    moveToFragment();
                }
            });
        }
    }

    private void goToSearchFragment(String search) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_text", search);
        Fragment fragment = new FragmentSearchAds();
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);

    }

    private void moveToFragment() {
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // The subscription type picks the destination. Any other type leaves fragment null, so
        // nothing opens.
        if(subscription.getType().equals("user_ads")) {
            bundle.putString("login", subscription.getTitle());
            bundle.putString("id", subscription.getUserId());
            fragment = new FragmentProfile();
        }
        else if(subscription.getType().equals("search_query")) {
            if(subscription.getSubcategory() == null && subscription.getQueryString() != null) {
                // The search text is taken as whatever follows the last "=", for example
                // "text=phone" gives "phone". This branch navigates by itself, so fragment stays
                // null and the final block is skipped.
                String[] words = subscription.getQueryString().split("=");
                goToSearchFragment(words[words.length - 1]);
            }
            else {
                try {
                    // The query string is handed to StringUtil.datafragment before the filtered
                    // list is built. Any exception here or below is swallowed, which leaves
                    // fragment null, so no screen opens.
                    StringUtil.datafragment.getUrlParameters(subscription.getQueryString());
                    SubCategory categoryEdit = new SubCategory();
                    // The subcategory must have the form "category/subcategory", for example
                    // "cars/sedan" splits into "cars" and "sedan". Without a "/", reading
                    // trimmer[1] throws and the catch drops the navigation.
                    String[] trimmer = subscription.getSubcategory().split("/");
                    categoryEdit.setSeparateCategory(trimmer[0]);
                    categoryEdit.setSeparateSubcategory(trimmer[1]);
                    categoryEdit.setWithfilter(true);
                    categoryEdit.setTitle(subscription.getTitle());
                    bundle.putSerializable("cat", categoryEdit);
                    fragment = new FragmentAdsList();
                }
                catch (Exception e) {
                }
            }
        }
        if(fragment != null) {
            fragment.setArguments(bundle);
            changeNestedFragment(fragment);
        }
    }
}
