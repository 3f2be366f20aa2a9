/*
 * A screen where the user enters a numeric from/to range for one filter, can pick one of up to
 * three units, and for some filters can set a negotiable switch. onCreate copies the fragment
 * arguments into reciveData, and lazyLoad then uses them. lazyLoad builds a query from those
 * arguments, from any range already saved under this filter's name in the shared
 * StringUtil.datafragment range list, and from the stored URL request, then fetches the category's
 * filters and displays the one at the given position. On done, back or the back key,
 * verifyCorrectData validates the fields and stores a Range in the shared list or removes this
 * filter's entry, then the back stack is popped and a "broadcast_filter_rage" local broadcast is
 * sent.
 */
package md.simpals.md999.fragments.filter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.R;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.filters.Filter;
import md.simpals.md999.model.filters.Range;
import md.simpals.md999.model.filters.RequestFilter;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The class implements onBackButton so the back key reaches callback(), and OnTouchListener so the
 * three unit buttons select on touch-down.
 */
public class FragmentFiltersRange extends FragmentBase implements FragmentBase.onBackButton, View.OnTouchListener {

    /**
     * Replaced in onCreate by the "language" shared preference; it is sent as the "lang" query
     * parameter.
     */
    private String lang = "ru";

    private Filter filter;
    /**
     * Text of the currently selected unit button; only setButtonBorder sets it, so it stays "" if
     * no unit was ever selected.
     */
    private String nameValut = "";
    /**
     * Slots 0 category, 1 subcategory, 2 filter id sent as "ef", 3 position of the filter in the
     * response list (parsed as int), 4 filter name, 5 screen title.
     */
    private String reciveData[] = new String[6];
    /**
     * Rebuilt on every verifyCorrectData call, so each save stores a new object rather than one
     * shared with earlier saves.
     */
    private Range range;

    @BindView(R.id.edit_min)
    EditText mEvFrom;
    @BindView(R.id.edit_max)
    EditText mEvTo;
    @BindView(R.id.txt_invalidInputMessage)
    TextView mTvError;
    @BindView(R.id.loader)
    RelativeLayout mLoader;
    @BindView(R.id.titleAction)
    TextView mTitleActionBar;

    /**
     * Container of the unit buttons; showValueFilter shows it only when the filter has at least
     * one unit.
     */
    @BindView(R.id.rGroup_units)
    View mViewPrice;
    @BindView(R.id.button1)
    AppCompatButton mButtonValue1;
    @BindView(R.id.button2)
    AppCompatButton mButtonValue2;
    @BindView(R.id.button3)
    AppCompatButton mButtonValue3;

    @BindView(R.id.tableRow3)
    TableRow mTablePrice;
    @BindView(R.id.switch_negotiable)
    SwitchCompat mSwnegotiable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedinstance) {
        view = inflater.inflate(R.layout.fragment_filters_values, container, false);
        ButterKnife.bind(this, view);
        setKeyListener(view, null);
        initView();
        return view;
    }

    private void initView(){
        mButtonValue2.setOnTouchListener(this);
        mButtonValue1.setOnTouchListener(this);
        mButtonValue3.setOnTouchListener(this);
        mEvFrom.setOnFocusChangeListener((v, hasFocus) -> {
            // The fragment is only passed to setKeyListener once a field gains focus or a load
            // ends; onCreateView and lazyLoad pass null.
            if(hasFocus) setKeyListener(v, FragmentFiltersRange.this);
        });
        mEvTo.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) setKeyListener(v, FragmentFiltersRange.this);
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        range = new Range();
        // Arguments are required here: a null bundle would throw before any field is read.
        Bundle bundle = getArguments();
        reciveData[0] = bundle.getString("cat");
        reciveData[1] = bundle.getString("sub_cat");
        reciveData[2] = bundle.getString("send_id_filter");
        reciveData[3] = bundle.getString("send_position_filter");
        reciveData[4] = bundle.getString("send_filter_name");
        reciveData[5] = bundle.getString("filter_title");
        lang = getSharePref("language", "ru");
    }

    @Override
    protected void ProgressLoad() {
    }

    @Override
    protected void lazyLoad() {
        // Guards against the load running when the fragment is no longer attached to an activity.
        if (isAdded()) {
            setKeyListener(view, null);
            mTitleActionBar.setText(reciveData[5]);
            // The loader stays visible until the filter request finishes, and onClickDone ignores
            // taps while it shows.
            mLoader.setVisibility(View.VISIBLE);
            LinkedHashMap<String, String> parametrs = new LinkedHashMap<>();
            parametrs.put("fields", "filters");
            parametrs.put("lang", lang);
            parametrs.put("ef", reciveData[2]);
            // Previously chosen unit and bounds are appended as one "<name>_unit" value
            String fromTo = verifyExistData(reciveData[4]);
            String urlRequest = StringUtil.datafragment.getUrlRequest();
            // verifyExistData returns "" when nothing is saved, and otherwise a string far longer
            // than 2. Example: saved name "price", unit "eur", from 100, to 500 gives
            // "eur&price_from=100&price_to=500" under the key "price_unit".
            if (fromTo.length() > 2) parametrs.put(reciveData[4] + "_unit", fromTo);
            if (urlRequest != null){
                // The limit of 2 splits only at the first '=', so the value may itself contain
                // '='. A stored request with no '=' leaves param with one element, and param[1]
                // then throws.
                String[] param =  urlRequest.split("=",2);
                parametrs.put(param[0], param[1]);
            }
            getFilterRange(reciveData[0], reciveData[1], reciveData[3], parametrs);
        }
    }

    /**
     * Scans the whole list without breaking, so if several entries share the name, the last one
     * wins. The negotiable pair is added only when that entry's value is non-null.
     */
    private String verifyExistData(String nameFilter) {
        List<Range> beanRanges = StringUtil.datafragment.getRangeList();
        String rangeParams = "";
        for (int i = 0; i < beanRanges.size(); i++) {
            if (nameFilter.equals(beanRanges.get(i).getName())) {
                rangeParams = beanRanges.get(i).getUnit() + "&"
                        + nameFilter + "_from=" + beanRanges.get(i).getFrom() + "&"
                        + nameFilter + "_to=" + beanRanges.get(i).getTo();
                if (beanRanges.get(i).getNegotiable() != null)
                    rangeParams += "&" + nameFilter + "_negotiable=" + beanRanges.get(i).getNegotiable();
            }
        }
        return rangeParams;
    }

    private void getFilterRange(String cat, String subcat, String poz, Map<String, String> data) {
        Retrofit retrofit = StringUtil.retrofitApiSimpalsGson(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        // Builds the path "categories/<cat>/<subcat>?" plus the encoded parameter map, so the
        // query travels inside the path string given to getFilter1.
        Call<RequestFilter> call = api.getFilter1("categories/" + cat + "/" + subcat + "?" + convertMapToString(data));
        call.enqueue(new Callback<RequestFilter>() {
            @Override
            public void onResponse(@NonNull Call<RequestFilter> call, @NonNull Response<RequestFilter> response) {
                RequestFilter beanFilter = response.body();
                // On 200 the body is expected to be non-null, and poz must be a valid index into
                // its filter list. showValueFilter hides the loader itself, so only the non-200
                // branch hides it here. filter stays null after a failed load, so a later
                // verifyCorrectData throws, the exception is caught and it returns false.
                if (response.code() == 200) {
                    showValueFilter(beanFilter.getFilters().get(Integer.parseInt(poz)));
                    filter = beanFilter.getFilters().get(Integer.parseInt(poz));
                } else {
                    mLoader.setVisibility(View.GONE);
                }
                setKeyListener(view, FragmentFiltersRange.this);
            }

            @Override
            public void onFailure(@NonNull Call<RequestFilter> call, @NonNull Throwable t) {
                mLoader.setVisibility(View.GONE);
                setKeyListener(view, FragmentFiltersRange.this);
            }
        });
    }
   @SuppressLint("SetTextI18n")
    public void showValueFilter(Filter bf) {
        if (bf.getUnits() != null && bf.getUnits().size() > 0) {
            // At most three unit buttons exist; a list with more than three units matches no case,
            // and the buttons keep their existing text.
            switch (bf.getUnits().size()) {
                case 1:
                    mButtonValue1.setText(bf.getUnits().get(0));
                    mButtonValue2.setVisibility(View.INVISIBLE);
                    mButtonValue3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mButtonValue1.setText(bf.getUnits().get(0));
                    mButtonValue2.setText(bf.getUnits().get(1));
                    mButtonValue3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    mButtonValue1.setText(bf.getUnits().get(0));
                    mButtonValue2.setText(bf.getUnits().get(1));
                    mButtonValue3.setText(bf.getUnits().get(2));
                    break;
            }
            mViewPrice.setVisibility(View.VISIBLE);
        } else {
            mViewPrice.setVisibility(View.GONE);
        }

        // With state true, isPrice also sets the switch's checked state; the switch becomes
        // visible only when the feature ids contain "2".
        if (isPrice(bf, true)) mSwnegotiable.setVisibility(View.VISIBLE);

        // Without units, any saved bounds go straight into the fields. With units but no saved
        // unit, the first button is selected and the fields stay empty. Otherwise the saved unit
        // is matched against the button texts, that button is selected, and whichever bounds are
        // non-null are filled in.
        if (bf.getUnits() == null) {
            if (bf.getRange().getFrom() != null)
                mEvFrom.setText("" + bf.getRange().getFrom());
            if (bf.getRange().getTo() != null)
                mEvTo.setText("" + bf.getRange().getTo());
        } else if (bf.getUnits() != null && bf.getUnits().size() > 0 && bf.getRange().getUnit() == null) {
            setButtonBorder(1);
        } else if (bf.getUnits() != null && bf.getUnits().size() > 0) {
            // getTextButton maps indexes 0 to 2 to the buttons, and setButtonBorder takes the
            // 1-based number, hence i + 1.
            for (int i = 0; i < bf.getUnits().size(); i++) {
                if (bf.getRange().getUnit().equals(getTextButton(i))) {
                    setButtonBorder(i + 1);
                    if (bf.getRange().getFrom() != null && bf.getRange().getTo() != null) {
                        mEvFrom.setText(String.valueOf(bf.getRange().getFrom()));
                        mEvTo.setText(String.valueOf(bf.getRange().getTo()));
                    } else if (bf.getRange().getFrom() == null && bf.getRange().getTo() != null) {
                        mEvTo.setText(String.valueOf(bf.getRange().getTo()));
                    } else if (bf.getRange().getFrom() != null && bf.getRange().getTo() == null) {
                        mEvFrom.setText(String.valueOf(bf.getRange().getFrom()));
                    }
                }
            }
        }
        mLoader.setVisibility(View.GONE);
    }

    private void setSwitchView(Filter bf) {
        // Only an applied filter with no stored negotiable value leaves the switch unchecked;
        // every other path checks it.
        if (bf.getRange().getNegotiable() == null && !bf.getApplied()) {
            mSwnegotiable.setChecked(true);

        } else if (bf.getRange().getNegotiable() != null && bf.getRange().equals("yes")) {
            mSwnegotiable.setChecked(true);

        } else if (bf.getRange().getNegotiable() == null && bf.getApplied()) {
            mSwnegotiable.setChecked(false);

        } else mSwnegotiable.setChecked(true);
    }

    /**
     * verifyCorrectData passes false so that checking the feature ids does not reset the switch
     * the user just set. getFeatureIds() must be non-null.
     */
    private boolean isPrice(Filter bf, boolean state) {
        if(state) setSwitchView(bf);
        if (bf.getFeatureIds().size() > 0) {
            for (String value : bf.getFeatureIds())
                if (value.equals("2")) return true;
        }
        return false;
    }

    /**
     * Any index outside 0 to 2 yields "", which matches no saved unit.
     */
    private String getTextButton(int val) {
        switch (val) {
            case 0:
                return mButtonValue1.getText().toString();
            case 1:
                return mButtonValue2.getText().toString();
            case 2:
                return mButtonValue3.getText().toString();
        }
        return "";
    }

    /**
     * Returns true only when a Range was stored in the shared list. Example: from "500" and to
     * "100" shows the "more" error and returns false. Text that is not an int, or is outside int
     * range, makes parseInt throw when both fields are filled, and the catch returns false.
     */
    private boolean verifyCorrectData() {
        try {
            String filterText;
            range = new Range();
            // A price filter left with both fields empty and the switch off is still stored,
            // carrying only its negotiable flag and the available flag.
            if (isPrice(filter, false) && TextUtils.isEmpty(mEvFrom.getText().toString()) && TextUtils.isEmpty(mEvTo.getText().toString())
                    && !mSwnegotiable.isChecked()) {

                range.setNegotiable(mSwnegotiable.isChecked());
                range.setAvalableFilter(true);
                range.setPosition(Integer.parseInt(reciveData[3]));
                range.setName(filter.getName());
                range.setId(filter.getId());
                setDataFilter(range);
                return true;
            } else {
                // Both fields empty on any other filter stores nothing and returns false, so the
                // caller removes this filter's saved entry.
                if(filter.getName()!=null && TextUtils.isEmpty(mEvFrom.getText().toString()) && TextUtils.isEmpty(mEvTo.getText().toString())){
                    filterText = "" + filter.getName();
                    range.setName(filterText);
                    return false;
                }
                if (filter.getUnits() != null) {
                    // Units are stored as the selected button's text, which is "" if nothing was
                    // selected.
                    range.setUnit(nameValut);
                }
                if (!TextUtils.isEmpty(mEvFrom.getText().toString()) && !TextUtils.isEmpty(mEvTo.getText().toString())) {
                    if (Integer.parseInt(mEvFrom.getText().toString()) > Integer.parseInt(mEvTo.getText().toString())) {
                        mTvError.setVisibility(View.VISIBLE);
                        mTvError.setText(getActivity().getResources().getString(R.string.invalidFieldDataMessagemore));
                        return false;
                    } else {
                        mTvError.setVisibility(View.GONE);
                        range.setTo(mEvTo.getText().toString());
                        range.setFrom(mEvFrom.getText().toString());
                    }
                } else if (!TextUtils.isEmpty(mEvFrom.getText().toString()) && TextUtils.isEmpty(mEvTo.getText().toString())) {
                    range.setFrom(mEvFrom.getText().toString());
                    range.setTo("0");
                    mTvError.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(mEvFrom.getText().toString()) && !TextUtils.isEmpty(mEvTo.getText().toString())) {
                    range.setTo(mEvTo.getText().toString());
                    range.setFrom("0");
                    mTvError.setVisibility(View.GONE);
                } else {
                    range.setFrom(mEvFrom.getText().toString());
                    range.setTo(mEvTo.getText().toString());
                    mTvError.setVisibility(View.GONE);
                }
                // For price filters, the available flag is cleared and the switch state is
                // recorded whenever a bound was entered.
                if (isPrice(filter, false)) {
                    range.setAvalableFilter(false);
                    range.setNegotiable(mSwnegotiable.isChecked());
                }
                range.setPosition(Integer.parseInt(reciveData[3]));
                range.setName(filter.getName());
                range.setId(filter.getId());
                setDataFilter(range);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * An entry with the same name is replaced at the same index, keeping list order; otherwise the
     * range is appended at the end. At most one entry is replaced.
     */
    private void setDataFilter(Range range) {
        boolean similarityVerification = false;
        for (int i = 0; i < StringUtil.datafragment.getRangeList().size(); i++) {
            if (range.getName().equals(StringUtil.datafragment.getRangeList().get(i).getName())) {
                StringUtil.datafragment.getRangeList().remove(i);
                StringUtil.datafragment.getRangeList().add(i, range);
                similarityVerification = true;
                break;
            }
        }
        if(!similarityVerification)
            StringUtil.datafragment.getRangeList().add(range);
    }

    /**
     * Takes the 1-based button number; other values change nothing. The chosen button gets colour
     * -1, the ARGB int for opaque white, and the others get baground_price.
     */
    private void setButtonBorder(int button) {
        switch (button) {
            case 1:
                nameValut = mButtonValue1.getText().toString();
                mButtonValue1.setSelected(true);
                mButtonValue2.setSelected(false);
                mButtonValue3.setSelected(false);
                mButtonValue1.setTextColor(-1);
                mButtonValue2.setTextColor(getResources().getColor(R.color.baground_price));
                mButtonValue3.setTextColor(getResources().getColor(R.color.baground_price));
                break;
            case 2:
                nameValut = mButtonValue2.getText().toString();
                mButtonValue2.setSelected(true);
                mButtonValue1.setSelected(false);
                mButtonValue3.setSelected(false);
                mButtonValue1.setTextColor(getResources().getColor(R.color.baground_price));
                mButtonValue2.setTextColor(-1);
                mButtonValue3.setTextColor(getResources().getColor(R.color.baground_price));
                break;
            case 3:
                nameValut = mButtonValue3.getText().toString();
                mButtonValue3.setSelected(true);
                mButtonValue1.setSelected(false);
                mButtonValue2.setSelected(false);
                mButtonValue1.setTextColor(getResources().getColor(R.color.baground_price));
                mButtonValue2.setTextColor(getResources().getColor(R.color.baground_price));
                mButtonValue3.setTextColor(-1);
                break;
        }
    }

    /**
     * Filters a copy and then clears and refills the shared list in place, so any holder of that
     * list object sees the removal. Every entry with the filter's name is removed, and a null
     * filter is a no-op.
     */
    private void removeItemFilter(Filter bean) {
        if (bean == null) return;
        List<Range> filterItems = new ArrayList<>(StringUtil.datafragment.getRangeList());
        for (Iterator<Range> it = filterItems.iterator(); it.hasNext(); ) {
            Range f = it.next();
            if (f.getName().equals(bean.getName()))
                it.remove();
        }
        StringUtil.datafragment.getRangeList().clear();
        StringUtil.datafragment.getRangeList().addAll(filterItems);
    }

    @OnClick(R.id.btnBack)
    public void submit(View view) {
        FragmentActivity activity ;
        hideKeyboard();
        try {
            activity = getActivity();
            if (verifyCorrectData()) {
                getFragmentManager().popBackStack();
            } else {
                removeItemFilter(filter);
                if(isEmpty(mEvTo) && isEmpty(mEvFrom)) getFragmentManager().popBackStackImmediate(getClassName(), 0);
            }
            Intent intent = new Intent("broadcast_filter_rage");
            // Any exception above is swallowed, and in that case the broadcast is not sent.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }catch (Exception e){}
    }

    /**
     * Same flow as submit, except that valid data also pops back to the getClassName() entry. It
     * does nothing while the loader is visible.
     */
    @OnClick(R.id.btn_done)
    public void onClickDone() {
        if (mLoader.getVisibility() == View.GONE) {
            FragmentActivity activity ;
            hideKeyboard();
            try {
                activity = getActivity();
                if (verifyCorrectData()) {
                    getFragmentManager().popBackStackImmediate(getClassName(), 0);
                } else {
                    removeItemFilter(filter);
                    if(isEmpty(mEvTo) && isEmpty(mEvFrom)) getFragmentManager().popBackStackImmediate(getClassName(), 0);
                }
                Intent intent = new Intent("broadcast_filter_rage");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }catch (Exception e){}
        }
    }

    /**
     * Trims first, so blanks count as empty here, while verifyCorrectData uses TextUtils.isEmpty,
     * which counts "   " as entered text.
     */
    private boolean isEmpty(EditText et_text) {
        return et_text.getText().toString().trim().length() <= 0;
    }

    /**
     * Selection happens on ACTION_DOWN. Returning true for every event consumes the whole gesture,
     * so the buttons' own touch handling never runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.button1:
                    setButtonBorder(1);
                    break;
                case R.id.button2:
                    setButtonBorder(2);
                    break;
                case R.id.button3:
                    setButtonBorder(3);
                    break;
            }
        }
        return true;
    }

    /**
     * The back key takes the same path as the done button, including the loader check.
     */
    @Override
    public void callback() {
        onClickDone();
    }

}
