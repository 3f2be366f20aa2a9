/*
 * Shows the signed-in user's subscriptions in a list, loads them from the API each time the screen
 * resumes, and opens detail or settings screens when a row or its settings control is tapped. A
 * left swipe asks for confirmation and then deletes the subscription on the server. The
 * subscriptions list is created once and handed to the adapter in onCreate. The fetch and delete
 * callbacks then refill or shorten that same instance and notify the adapter. The adapter must
 * exist before onCreateView binds the RecyclerView. Network failures lead to a retry dialog, and
 * status codes 500 to 502 lead to a server error dialog.
 */
package md.simpals.md999.fragments.subscribe;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.adapter.subscribe.AdapterUserSubscribe;
import md.simpals.md999.dialog.DialogErrorServer;
import md.simpals.md999.dialog.DialogFactory;
import md.simpals.md999.dialog.DialogFragmentInternet;
import md.simpals.md999.fragments.FragmentBase;
import md.simpals.md999.model.subscribe.SubscribeItem;
import md.simpals.md999.model.subscribe.Subscription;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The INetworkListener methods at the end are the callbacks of the no-internet dialog, which
 * noInternetConnection shows with this fragment as its target.
 */
public class FragmentMenuSubscribe extends FragmentBase implements DialogFragmentInternet.INetworkListener {

    @BindView(R.id.recycler_subscribe)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_notResult)
    TextView mTvEmpty;
    @BindView(R.id.appbar)
    View appBar;
    @BindView(R.id.loader)
    RelativeLayout loader;
    private AdapterUserSubscribe adapterUserSubscribe;

    /**
     * The field is never reassigned, so the list passed to the adapter stays the live data, and
     * click and swipe positions index into it.
     */
    private List <Subscription> subscriptions = new ArrayList <>();
    /**
     * Read from the "language" shared preference in onCreate, with "ru" as the default; it is sent
     * with every fetch and passed to the adapter.
     */
    private String lang = "ru";
    private User user = new User();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_subscribe, container, false);
        // Binding must come first, because the next two steps dereference the bound fields.
        ButterKnife.bind(this, view);
        appBar.setVisibility(View.GONE);
        initRecycle();
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lang = StringUtil.getSharePref("language", "ru", getActivity());
        // onCreate runs before onCreateView, so initRecycle always finds this adapter already
        // built.
        adapterUserSubscribe = new AdapterUserSubscribe(getActivity(), subscriptions, lang);
        user = StringUtil.getUser(getActivity());
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterUserSubscribe);
        setUpItemTouchHelper();
        setUpAnimationDecoratorHelper();
    }

    /**
     * Enqueues the request asynchronously, so the results are applied later in the callbacks. The
     * loader is hidden on every response and every failure.
     */
    private void getSubscription(String token, String lang) {
        retrofit2.Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        Call <SubscribeItem> call = api.getUserSubscribe(lang, token);
        call.enqueue(new Callback <SubscribeItem>() {
            @Override
            public void onResponse(@NotNull Call <SubscribeItem> call, @NotNull Response <SubscribeItem> response) {
                SubscribeItem item = response.body();
                int code = response.code();
                // A 200 whose body is null or reports no success leaves the list and the
                // empty-text view untouched.
                if (code == 200) {
                    if (item != null && item.getSuccess()) {
                        subscriptions.clear();
                        subscriptions.addAll(item.getSubscriptions());
                        // Notified also when the list became empty, so a removed last row goes.
                        adapterUserSubscribe.notifyDataSetChanged();
                        if (subscriptions.size() == 0) {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTvEmpty.setVisibility(View.GONE);
                        }
                        // The click listener is installed again after each successful load.
                        setClickAdapter();
                    }
                } else if (code == 403) {
                    // On 403 the host activity's onLogAutUser(true) is called, but only while the
                    // fragment is still attached.
                    if (getActivity() != null) ((Activity_Md999) getActivity()).onLogAutUser(true);
                } else {
                    // Codes other than 200 and 403 go here, but statusCodeError reacts only to
                    // 500, 501 and 502.
                    statusCodeError(code);
                }
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call <SubscribeItem> call, Throwable t) {
                loader.setVisibility(View.GONE);
                // An HttpException is reported as 500 so that the server error dialog appears. A
                // throwable that is neither type only hides the loader.
                if (t instanceof HttpException) {
                    // We had non-2xx http error
                    statusCodeError(500);
                } else if (t instanceof IOException) {
                    // The dialog is posted 200 ms later rather than shown inside the callback.
                    new Handler().postDelayed(() -> noInternetConnection(), 200);
                }
            }
        });
    }

    /**
     * Removes any fragment tagged "dialog" in the same transaction before showing the new one, so
     * two of these dialogs never stack. The dialog cannot be cancelled, so the user must pick
     * repeat or settings.
     */
    private void noInternetConnection() {
        try {
            FragmentTransaction ft;
            ft = getFragmentManager().beginTransaction();
            Fragment dialog = getFragmentManager().findFragmentByTag("dialog");
            if (dialog != null) {
                ft.remove(dialog);
            }
            ft.addToBackStack(null);
            Resources resoursec = getActivity().getResources();
            DialogFragment fragment = DialogFragmentInternet.newInstance(String.valueOf(resoursec.getString(R.string.dialog_internet_error)),
                    String.valueOf(resoursec.getString(R.string.attention)),
                    String.valueOf(resoursec.getString(R.string.repeat_uppercase)),
                    String.valueOf(resoursec.getString(R.string.settings_upercase)));
            // The target fragment is how the dialog reaches onRepeat and onSetting here.
            fragment.setTargetFragment(this, 0);
            fragment.setCancelable(false);
            fragment.show(ft, "dialog");
        } catch (NullPointerException | IllegalStateException e) {
            // Reached when the fragment manager or activity is gone or state is already saved. A
            // toast replaces the dialog while the activity is still there.
            if (getActivity() != null) {
                Toast.makeText(activity, getActivity().getString(R.string.dialog_internet_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Example: a code of 501 shows the dialog, while 404 or 503 do nothing. "Refresh" re-fetches
     * with the current token, and "exit" finishes the activity. Any exception thrown while showing
     * the dialog is swallowed.
     */
    private void statusCodeError(int statusCode) {
        if (statusCode >= 500 && statusCode <= 502) {
            try {
                new DialogErrorServer(getActivity(), new DialogErrorServer.IDialogActions() {
                    @Override
                    public void refresh() {
                        getSubscription(user.getToken(), lang);
                    }

                    @Override
                    public void exit() {
                        getActivity().finish();
                    }
                }).show();
            } catch (Exception e) {
            }
        }
    }

    private void setClickAdapter() {
        adapterUserSubscribe.SetOnItemClickListener(new AdapterUserSubscribe.RecyclerItemClick() {
                                                        @Override
                                                        public void itemCLick(int position) {
                                                            moveToFragment(position);
                                                        }

                                                        @Override
                                                        public void itemSetting(int position) {
                                                            moveItemToSetting(position);
                                                        }
                                                    }
        );
    }

    /**
     * Picks the settings screen by subscription type: "search_query" goes to the filter screen,
     * "user_ads" goes to the user screen, and any other type goes to the ads screen.
     */
    private void moveItemToSetting(int position) {
        Subscription subscription = subscriptions.get(position);
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putBoolean("delete_subscribe", true);
        bundle.putString("Subscribe_id_", subscription.getSubscribeId());
        if (subscription.getType().equals("search_query")) {
            // Replaces the bundle built above. For this type, the "Subscribe_id_" entry is
            // dropped, and "delete_subscribe" is set again inside setParamFragmentFilter.
            bundle = setParamFragmentFilter(subscription);
            fragment = new FragmentSubscribeFilter();
        } else if (subscription.getType().equals("user_ads")) {
            bundle.putString("id", subscription.getUserId());
            bundle.putString("login", subscription.getTitle());
            bundle.putSerializable("id", subscription);
            fragment = new FragmentSubscribeUser();
        } else {
            bundle.putString("subscribe_title", subscription.getTitle());
            bundle.putString("ad_id", subscription.getAdId());
            bundle.putSerializable("id", subscription);
            fragment = new FragmentSubscribeAds();
        }
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }

    /**
     * Requires a subcategory with a "/" when one is present, and a query string containing "=".
     * Otherwise the array reads throw ArrayIndexOutOfBoundsException. Example: subcategory "a/b"
     * gives cat "a" and sub_cat "b".
     */
    private Bundle setParamFragmentFilter(Subscription subscription) {
        Bundle bundle = new Bundle();
        Map <String, String> hashMap = new HashMap <>();
        String category = null;
        if (subscription.getSubcategory() != null) {
            String[] cat = subscription.getSubcategory().split("/");
            category = cat[0];
            String sub_category = cat[1];
            bundle.putString("cat", category);
            bundle.putString("sub_cat", sub_category);
        }
        String query_string = subscription.getQueryString();
        // The limit of 2 splits only at the first "=": "q=x=y" gives the key "q" and the value
        // "x=y".
        String[] parts = query_string.split("=", 2);
        String type = parts[0];
        String value = parts[1];
        // The parsed pair is put last, so a query key of "fields" or "lang" overrides these
        // defaults.
        hashMap.put("fields", "filters");
        hashMap.put("lang", lang);
        hashMap.put(type, value);
        bundle.putSerializable("id", subscription);
        bundle.putBoolean("delete_subscribe", true);
        // The cast holds because the map was created as a HashMap.
        bundle.putSerializable("subscribe_", (HashMap <String, String>) hashMap);
        bundle.putString("subscribe_title", subscription.getTitle());
        return bundle;

    }

    /**
     * Passes the whole Subscription under "subscribe_object". "search_query" and "user_ads" open
     * the shared list screen, and every other type opens the price list screen.
     */
    private void moveToFragment(int position) {
        Subscription subscription = subscriptions.get(position);
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("subscribe_object", subscription);
        if (!subscription.getType().equals("search_query") && !subscription.getType().equals("user_ads")) {
            fragment = new FragmentSubscribeListPrice();
        } else {
            fragment = new FragmentShowList();
        }
        fragment.setArguments(bundle);
        changeNestedFragment(fragment);
    }


    /**
     * The back stack entry is named after the fragment class, so pressing back returns here, and
     * onResume then loads the list again.
     */
    public void changeNestedFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * With a user present, every resume shows the loader, fetches again and restyles the toolbar.
     * With a null user, this resume only reloads the user and fetches nothing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (user == null) {
            user = StringUtil.getUser(getActivity());
        } else {
            loader.setVisibility(View.VISIBLE);
            getSubscription(user.getToken(), lang);
            ActionBarWithToggle();
        }

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Requires the host to be Activity_Md999 with a support action bar set, or the cast or the
     * title call throws.
     */
    private void ActionBarWithToggle() {
        ((Activity_Md999) getActivity()).setToolTransparent();
        ActionBar actionBar = ((Activity_Md999) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.menu_abonament);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_togle);
        actionBar.show();
    }

    /**
     * Allows only left swipes and no drag. While a row moves, a red strip with a delete icon is
     * painted in the space it uncovers.
     */
    private void setUpItemTouchHelper() {

        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            Drawable background;
            Drawable xMark;
            int xMarkMargin;
            boolean initiated;
            // Runs lazily on the first draw, when the activity is available to resolve the
            // drawable and the dimension.
            private void init() {
                background = new ColorDrawable(Color.RED);
                xMark = ContextCompat.getDrawable(getActivity(), R.drawable.icon_delete);
                xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                xMarkMargin = (int) getActivity().getResources().getDimension(R.dimen.ic_clear_margin);
                initiated = true;
            }

            // not important, we don't want drag & drop
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
                // Rows of type 1 get no swipe direction.
                int viewType = viewHolder.getItemViewType();
                // View type 1 rows get no swipe direction. The adapter is also refreshed, so such
                // a row redraws in its normal state.
                if (viewType == 1) {
                    adapterUserSubscribe.notifyDataSetChanged();
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The row is not removed here. Removal happens only after the user confirms and
                // the server returns 200 in deleteSubscribe.
                int pos = viewHolder.getAdapterPosition();
                if (swipeDir == ItemTouchHelper.LEFT && pos <= subscriptions.size()) {
                    deleteSubscribeDialog(pos);
                }else {
                    adapterUserSubscribe.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // A value of -1 means the holder no longer has an adapter position, for example
                // while it is being removed.
                if (viewHolder.getAdapterPosition() == -1) {
                    // not interested in those
                    return;
                }

                if (!initiated) {
                    init();
                }

                // draw red background
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

                background.draw(c);

                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = xMark.getIntrinsicWidth();
                int intrinsicHeight = xMark.getIntrinsicWidth();

                int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                int xMarkRight = itemView.getRight() - xMarkMargin;
                // Centres the icon vertically. Example: a row 200 high and an icon 48 high put the
                // icon's top at the row's top plus 76.
                int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int xMarkBottom = xMarkTop + intrinsicHeight;
                xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                xMark.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }


        };


        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }


    /**
     * While the item animator runs after a removal, red is painted over the gap between rows
     * sliding into the removed row's place.
     */
    private void setUpAnimationDecoratorHelper() {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable background;
            boolean initiated;

            private void init() {
                background = new ColorDrawable(Color.RED);
                initiated = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (!initiated) {
                    init();
                }
                if (parent.getItemAnimator().isRunning()) {
                    // find the views around the gap left by the removed item and fill it
                    int left = 0;
                    int right = parent.getWidth();
                    int top = 0;
                    int bottom = 0;

                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    // A negative translationY means the child is drawn above its final spot and is
                    // moving down. A positive one means it is moving up. The last downward child
                    // and the first upward child border the gap.
                    int childCount = parent.getLayoutManager().getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // Example: the lower edge of the downward row is at 400 after a translation of
                    // -50 (bottom 450), and the upper edge of the upward row is at 600. The gap
                    // painted is 400 to 600.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    // If no child is translated, top and bottom stay 0 and the drawn rectangle has
                    // no height.
                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });
    }

    /**
     * The position is captured at swipe time, and the row is looked up again only on confirm.
     * Cancel refreshes the adapter so the swiped row slides back into view.
     */
    private void deleteSubscribeDialog(final int pos) {
        DialogFactory.confirmationDialog(Objects.requireNonNull(getActivity()), getString(R.string.dialog_message_delete_msg), new DialogFactory.InterfaceDialog() {
            @Override
            public void itemSelect(int pos, String select) {

            }

            @Override
            public void itemConfirm() {
                deleteSubscribe(subscriptions.get(pos).getSubscribeId(), pos);
            }

            @Override
            public void cancel() {
                adapterUserSubscribe.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The confirmation dialog lives in a static field of DialogFactory, so it is dismissed
        // when the screen pauses.
        if (DialogFactory.alertDialog != null) DialogFactory.alertDialog.dismiss();
    }

    /**
     * Only a 200 removes the row at pos. Any other status, or a failure, just refreshes the
     * adapter so the swiped row reappears.
     */
    private void deleteSubscribe(String subscribeId, int pos) {
        retrofit2.Retrofit retrofit = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API);
        API api = retrofit.create(API.class);
        Call <Void> call = api.deleteSubscribe(subscribeId, user.getToken());
        call.enqueue(new Callback <Void>() {
            @Override
            public void onResponse(@NotNull Call <Void> call, @NotNull Response <Void> response) {
                int stautus = response.code();
                if (stautus == 200) {
                    // remove(int) removes by index, using the position captured when the swipe
                    // happened.
                    subscriptions.remove(pos);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.txt_success), Toast.LENGTH_SHORT).show();
                    }

                }
                adapterUserSubscribe.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NotNull Call <Void> call, @NotNull Throwable t) {
                adapterUserSubscribe.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void ProgressLoad() {

    }

    @Override
    public void onRepeat() {
        // "Repeat" in the no-internet dialog retries the same fetch with the stored token and
        // language.
        getSubscription(user.getToken(), lang);
    }

    @Override
    public void onSetting() {
        // The settings button in the no-internet dialog is handled by goToSetting.
        goToSetting();
    }
}
