package md.simpals.md999.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import md.simpals.md999.model.autocomplete.RequestAutocomplete;
import md.simpals.md999.model.autocomplete.Results;
import md.simpals.md999.model.autocomplete.UniversalItemAutocomplete;
import md.simpals.md999.model.chat.CompareDay;
import md.simpals.md999.model.contacts.TimeLimit;
import md.simpals.md999.model.filters.DataFragment;
import md.simpals.md999.model.userData.User;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Server bases, preference keys, the shared filter state, Retrofit builders, stored-user helpers and
 * date formatting used all over the app. Every base URL comes from the one setting "md999.server"
 * (a Java system property) and ends in "/".
 */
public class StringUtil {

    public static final String SERVER = System.getProperty("md999.server", "http://127.0.0.1:8999/");
    public static final String SHARE_API = SERVER + "site/";
    public static final String SIMPALS_API = SHARE_API + "api/v3/";
    public static final String SIMPALS_URL = SERVER + "id/";
    public static final String SIMPALS_API_APPS = SIMPALS_URL + "api/apps/";
    public static final String NUMBERS_API = SERVER + "numbers/";
    public static final String SIMPALS_MEDIA = SERVER + "media/";
    public static final String MAP_URL = SERVER + "map/";
    public static final String AUTORIZATION_GOOGLE = SERVER + "google/";
    public static final String PAGES_URL = SERVER + "pages/";

    public static final String TAG_USER = "user";
    public static final String TAG_PHONE_NUMBER = "phone_number";
    public static final String TAG_TIMESTAMP = "timestamp";

    public static final String TAG_STYLE = "<style>img{display: inline;height: auto;max-width: 100%;}"
            + "body{margin:0;padding:0;font-family:sans-serif;}</style>";
    public static final String TAG_STYLE_BANER_NUMBER = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{margin:0;padding:0;}img{display: inline;height: auto;max-width: 100%;}</style></head>";

    private static final String KEY_NUMBER_UUID = "number_uuid_";
    private static final String KEY_VIEW_LIST = "v_l_t_l";
    private static final String KEY_VISIT = "visit";
    private static final int TIMEOUT_SECONDS = 60;

    /**
     * The filter state shared by the list, filter and map screens; screens replace it when a new
     * category is opened.
     */
    public static DataFragment datafragment = new DataFragment();

    //----------------------------------------- Retrofit -----------------------------------------

    private static OkHttpClient.Builder clientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private static Retrofit build(String url, OkHttpClient client, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(gson == null ? GsonConverterFactory.create() : GsonConverterFactory.create(gson))
                .build();
    }

    public static Retrofit retrofitApiSimpals(String url) {
        return build(url, clientBuilder().build(), null);
    }

    /**
     * Lenient Gson: the filter endpoints answer with loosely formed JSON values.
     */
    public static Retrofit retrofitApiSimpalsGson(String url) {
        return build(url, clientBuilder().build(), new GsonBuilder().setLenient().create());
    }

    /**
     * For the chat/messenger and booster calls: the connection is retried once on failure.
     */
    public static Retrofit retrofitApiSimpalsChat(String url) {
        return build(url, clientBuilder().retryOnConnectionFailure(true).build(), null);
    }

    private static Cache httpCache;

    private static synchronized Cache sharedCache(File directory) {
        if (httpCache == null) {
            httpCache = new Cache(directory, 10L * 1024 * 1024);
        }
        return httpCache;
    }

    /**
     * Answers are kept in an HTTP cache in the app's cache folder; while offline the cached answer
     * is served.
     */
    public static Retrofit retrofitApiSimpalsCache(String url, Context context) {
        final Context appContext = context.getApplicationContext();
        Cache cache = sharedCache(new File(appContext.getCacheDir(), "http"));
        OkHttpClient client = clientBuilder()
                .cache(cache)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    if (!isNetworkAvailable(appContext, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    }
                    return chain.proceed(request);
                })
                .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=60")
                        .build())
                .build();
        return build(url, client, null);
    }

    //--------------------------------------- preferences ----------------------------------------

    public static String getSharePref(String key, String defaultValue, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    public static void saveSharePreference(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The stored user, or null when nobody is logged in (nothing stored, or not a user JSON).
     */
    public static User getUser(Context context) {
        String json = getSharePref(TAG_USER, null, context);
        if (json == null || json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, User.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void saveUser(Context context, User user) {
        saveSharePreference(TAG_USER, new Gson().toJson(user), context);
    }

    /**
     * Whether the visitor mode of the profile screens is switched on ("1" under "visit").
     */
    public static boolean getVisit(Context context) {
        return "1".equals(getSharePref(KEY_VISIT, "0", context));
    }

    /**
     * The user ids kept under "v_l_t_l" (a JSON array), as a list the caller may change and save.
     */
    public static ArrayList<String> getSharePrefListView(Context context) {
        String json = getSharePref(KEY_VIEW_LIST, null, context);
        ArrayList<String> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Throwable ignored) {
            }
        }
        return list != null ? list : new ArrayList<>();
    }

    /**
     * The device's cookie string for the numbers service and the site ("name=value" pairs split by
     * ";"); made once and kept under "number_uuid_".
     */
    public static String getUUID(Context context) {
        String uuid = getSharePref(KEY_NUMBER_UUID, null, context);
        if (uuid == null || uuid.isEmpty()) {
            uuid = generateUUID(context);
            saveSharePreference(KEY_NUMBER_UUID, uuid, context);
        }
        return uuid;
    }

    /**
     * A device-bound id in cookie form, "uuid=&lt;UUID&gt;": the same device gives the same value.
     */
    public static String generateUUID(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        UUID uuid = androidId != null && !androidId.isEmpty()
                ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                : UUID.randomUUID();
        return "uuid=" + uuid;
    }

    //------------------------------------------ system ------------------------------------------

    /**
     * True when a network of one of the given ConnectivityManager types is connected.
     */
    public static boolean isNetworkAvailable(Context context, int[] types) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        for (int type : types) {
            NetworkInfo info = cm.getNetworkInfo(type);
            if (info != null && info.isConnected()) return true;
        }
        return false;
    }

    /**
     * Dismisses every dialog fragment held by the manager and by the fragments inside it.
     */
    public static void dismissAllDialogs(FragmentManager manager) {
        if (manager == null) return;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            if (fragment != null && fragment.isAdded()) {
                dismissAllDialogs(fragment.getChildFragmentManager());
            }
        }
    }

    //------------------------------------------- dates ------------------------------------------
    // Times come from the servers as unix seconds.

    private static String format(long seconds, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date(seconds * 1000L));
    }

    private static Calendar calendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar;
    }

    /** Day and month, e.g. "05 March": the chat's day header. */
    public static String getDate(long seconds) {
        return format(seconds, "dd MMMM", Locale.getDefault());
    }

    /** Day, month and year, e.g. "05 March 2024". */
    public static String getDateYesr(long seconds) {
        return format(seconds, "dd MMMM yyyy", Locale.getDefault());
    }

    /**
     * The time of a chat row: "HH:mm" for today, "dd MMM" for this year, "dd.MM.yy" before, in the
     * language of the given resources.
     */
    public static String getDate(long seconds, Resources resources) {
        Locale locale = resources != null ? resources.getConfiguration().locale : Locale.getDefault();
        Calendar date = calendar(seconds);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (date.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "dd.MM.yy";
        } else if (date.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "dd MMM";
        } else {
            pattern = "HH:mm";
        }
        return format(seconds, pattern, locale);
    }

    public static String getDate(long seconds, String pattern) {
        return format(seconds, pattern, Locale.getDefault());
    }

    /**
     * seconds is a number in a String (as the account's birthdate is stored); "" when it is empty or
     * not a number.
     */
    public static String getDate(String seconds, String pattern) {
        try {
            return getDate(Long.parseLong(seconds.trim()), pattern);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String convertDate(long seconds, String pattern) {
        return getDate(seconds, pattern);
    }

    /**
     * Day details of a chat message at cur, compared with the message before it at prev.
     */
    public static CompareDay getDateMessage(long prev, long cur) {
        Calendar current = calendar(cur);
        Calendar previous = calendar(prev);
        CompareDay compareDay = new CompareDay();
        compareDay.setDay(current.get(Calendar.YEAR) * 1000 + current.get(Calendar.DAY_OF_YEAR));
        compareDay.setReapeateday(previous.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && previous.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR));
        String time = format(cur, "HH:mm", Locale.getDefault());
        compareDay.setCustomDate(time);
        compareDay.setHourse(time);
        return compareDay;
    }

    /**
     * A calendar at the given date: unix seconds in a String, or a date text in the given pattern.
     * Today when neither parses.
     */
    public static Calendar setCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) return calendar;
        try {
            calendar.setTimeInMillis(Long.parseLong(date.trim()) * 1000L);
        } catch (NumberFormatException e) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(date));
            } catch (ParseException ignored) {
            }
        }
        return calendar;
    }

    /**
     * The date text in the given pattern as unix seconds in a String; null when it does not parse.
     */
    public static String getTimeStemp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.US).parse(date).getTime() / 1000L);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Now, as "dd.MM.yyyy HH:mm". */
    public static String getNowData() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date());
    }

    /** A countdown in milliseconds as "mm:ss". */
    public static String formatTimeMinutes(long millis) {
        long totalSeconds = millis / 1000L;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** A countdown in milliseconds split into the two digits of hours, minutes and seconds. */
    public static TimeLimit formatTimeHours(long millis) {
        long totalSeconds = millis / 1000L;
        String hours = String.format(Locale.US, "%02d", (totalSeconds / 3600) % 100);
        String minutes = String.format(Locale.US, "%02d", (totalSeconds / 60) % 60);
        String seconds = String.format(Locale.US, "%02d", totalSeconds % 60);
        TimeLimit timeLimit = new TimeLimit();
        timeLimit.setHour1(hours.substring(0, 1));
        timeLimit.setHour2(hours.substring(1, 2));
        timeLimit.setMin1(minutes.substring(0, 1));
        timeLimit.setMin2(minutes.substring(1, 2));
        timeLimit.setSec1(seconds.substring(0, 1));
        timeLimit.setSec2(seconds.substring(1, 2));
        return timeLimit;
    }

    //---------------------------------------- autocomplete --------------------------------------

    /**
     * The rows of a search autocomplete answer, in the order of FragmentSearchAds.setItems: fallback
     * suggestion (type 4), subcategories (6), in-subcategories (1), suggestions (2), phone numbers
     * (5) and users (3).
     */
    public static List<UniversalItemAutocomplete> setItems(RequestAutocomplete autocomplete) {
        List<UniversalItemAutocomplete> items = new ArrayList<>();
        UniversalItemAutocomplete item;
        Results results = autocomplete.getResults();
        if (results.getFallbackSuggestion() != null) {
            item = new UniversalItemAutocomplete();
            item.setFallbackSuggestion(results.getFallbackSuggestion());
            item.setType(4);
            items.add(item);
        }
        for (int i = 0; i < results.getSubcategories().size(); i++) {
            item = new UniversalItemAutocomplete();
            results.getSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getSubcategories().get(i).setQuery(autocomplete.getQuery());
            item.setSubcategory(results.getSubcategories().get(i));
            item.setType(6);
            items.add(item);
        }
        for (int i = 0; i < results.getInSubcategories().size(); i++) {
            item = new UniversalItemAutocomplete();
            results.getInSubcategories().get(i).setMostPopular(results.getMostPopular());
            results.getInSubcategories().get(i).setQuery(autocomplete.getQuery());
            item.setInSubcategory(results.getInSubcategories().get(i));
            item.setType(1);
            items.add(item);
        }
        for (int i = 0; i < results.getSuggestions().size(); i++) {
            item = new UniversalItemAutocomplete();
            item.setType(2);
            item.setQuery(autocomplete.getQuery());
            item.setTitle(results.getSuggestions().get(i));
            items.add(item);
        }
        for (int i = 0; i < results.getPhoneNumbers().size(); i++) {
            item = new UniversalItemAutocomplete();
            item.setType(5);
            item.setQuery(autocomplete.getQuery());
            item.setPhoneLoginAutocomplete(results.getPhoneNumbers().get(i));
            items.add(item);
        }
        for (int i = 0; i < results.getUsers().size(); i++) {
            item = new UniversalItemAutocomplete();
            item.setType(3);
            item.setQuery(autocomplete.getQuery());
            item.setTitle(results.getUsers().get(i));
            items.add(item);
        }
        return items;
    }
}
