/*
 * Builds a fixed menu of wallet entries from resource arrays and, on tap, opens a nested screen
 * chosen by the tapped position. onCreate creates AdapterWalletSubliment over walletList.
 * onCreateView fills the list from resources only when it is empty, and onActivityCreated attaches
 * the adapter to the RecyclerView. The click listener maps each position to a fragment with the
 * arguments "tag_load" and "cat". changeNestedFragment then swaps that fragment in and pushes a
 * back-stack entry, so going back returns here.
 */
package md.simpals.md999.fragments.wallet;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.adapter.wallet.AdapterWalletSubliment;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.fragments.map.FragmentPoint;
import md.simpals.md999.model.wallet.WalletItem;
import md.simpals.md999.other.StringUtil;

public class FragmentSublimentItem extends FragmentBase {
    /**
     * Kept as a field because the click listener reads titleW[position] for the "cat" argument
     * long after getResource returns.
     */
    private String []titleW;
    @BindView(R.id.title_filter)
    TextView mtvTitle;

    @BindView(R.id.recycler_subscribe)
    RecyclerView mRecyclerView;

    private List<WalletItem> walletList = new ArrayList<>();
    private AdapterWalletSubliment adapterWallet;
    String lang = "ru";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_subscribe, container, false);
        ButterKnife.bind(this,view);
        // walletList lives as long as the fragment instance, so when only the view is recreated
        // the items are already there and just need a refresh, which avoids adding them twice.
        if (walletList.size() == 0){
            getResource();
        }else
            adapterWallet.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        adapterWallet = new AdapterWalletSubliment(getActivity(), walletList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycle();
    }


    void getResource(){
        Resources resources = getResources();
        TypedArray typedArray = resources.obtainTypedArray(R.array.icon_wallet);
        titleW = resources.getStringArray(R.array.listTitle);
        String []listValue = resources.getStringArray(R.array.listValue);
        // titleW drives the loop, so listValue must have at least as many entries as listTitle; a
        // shorter listValue throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titleW.length; i++){
            walletList.add(new WalletItem(titleW[i],listValue[i],typedArray.getDrawable(i)));
        }

        adapterWallet.SetOnItemClickListener(position -> {
            // Taps on positions 0 and 8 open nothing.
            if (position == 0 || position == 8 ) {
                return;
            }
            Fragment fragment ;
            Bundle bundle = new Bundle();
            // Every branch assigns fragment, so it is always set below. For example, tapping
            // position 3 opens FragmentWalletPolitic with tag_load 1 and cat titleW[3], and
            // position 5 opens FragmentPoint with tag_load 43. An unlisted position such as 7
            // takes the default branch, FragmentWalletPolitic with tag_load 111, the same as case
            // 13.
            switch (position){
                default:
                    fragment = new FragmentWalletPolitic();
                    bundle.putInt("tag_load",111);
                    bundle.putString("cat",titleW[position]);
                    break;
                case 13:
                    fragment = new FragmentWalletPolitic();
                    bundle.putInt("tag_load",111);
                    bundle.putString("cat",titleW[position]);
                    break;
                case 1:
                    fragment = new FragmentPoint();
                    bundle.putInt("tag_load",15);
                    bundle.putString("cat",titleW[position]);
                    break;
                case 12:
                    fragment = new FragmentWalletPolitic();
                    bundle.putInt("tag_load",4);
                    bundle.putString("cat",titleW[position]);
                    break;
                case 3:
                    fragment = new FragmentWalletPolitic();
                    bundle.putInt("tag_load",1);
                    bundle.putString("cat",titleW[position]);
                    break;
                case 5:
                    fragment = new FragmentPoint();
                    bundle.putInt("tag_load",43);
                    bundle.putString("cat",titleW[position]);
                    break;
                case 4:
                    fragment = new FragmentWalletPolitic();
                    bundle.putInt("tag_load",6);
                    bundle.putString("cat",titleW[position]);
                    break;
            }
            // Arguments are attached before the transaction, so the new fragment can read them
            // when it is created.
            fragment.setArguments(bundle);
            changeNestedFragment(fragment);
        });
        adapterWallet.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is reapplied whenever this fragment comes back to the
        // foreground.
        mtvTitle.setText(getString(R.string.title_add_to_wallet));
    }

    private void initRecycle(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterWallet);
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    protected void lazyLoad() {

    }

    public void changeNestedFragment(Fragment fragment) {
        // Uses the manager that holds this fragment, so R.id.container is resolved in the host's
        // layout. The back-stack entry is named after the new fragment's class.
        FragmentTransaction childFragTrans = getFragmentManager().beginTransaction();
        childFragTrans.addToBackStack(fragment.getClass().getName());
        childFragTrans.replace(R.id.container, fragment);
        childFragTrans.commit();
    }
    @OnClick(R.id.button_back)
    public void closeFragment(){
        getActivity().onBackPressed();
    }
}
