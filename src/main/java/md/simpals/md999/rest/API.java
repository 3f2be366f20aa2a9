/*
 * Declares the app's REST endpoints for Retrofit and builds the client that implements them.
 * Factory.create wires OkHttp, Gson JSON conversion and RxJava 2 adapters onto the base URL from
 * StringUtil, then Retrofit turns each annotated method into an HTTP request. Methods returning
 * Call do nothing until the caller executes or enqueues the call, while the Observable and
 * Completable methods send their request when subscribed. Identity travels with each request as a
 * token query or form field or as a Cookie header, so callers pass it every time.
 */
package md.simpals.md999.rest;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md.simpals.md999.model.RequestAdsProfile;
import md.simpals.md999.model.ads.NumbersClaim;
import md.simpals.md999.model.ads.RequestAds;
import md.simpals.md999.model.ads.adaAds.RequestForm;
import md.simpals.md999.model.ads.autoupdate.RequestAutoUpdate;
import md.simpals.md999.model.ads.history.RequestHistory;
import md.simpals.md999.model.ads.info.RequestAdsInfo;
import md.simpals.md999.model.ads.info.expanded.RequestInfoAd;
import md.simpals.md999.model.ads.myAds.RequestMyAds;
import md.simpals.md999.model.autocomplete.RequestAutocomplete;
import md.simpals.md999.model.black_list.RequestBlackList;
import md.simpals.md999.model.booster.BoosterSetUp;
import md.simpals.md999.model.booster.Budget;
import md.simpals.md999.model.booster.RequestBooster;
import md.simpals.md999.model.booster.RequestBoosterCat;
import md.simpals.md999.model.categorys.RequestCategory;
import md.simpals.md999.model.chat.RequestMessage;
import md.simpals.md999.model.contacts.RequestContacts;
import md.simpals.md999.model.contacts.VerifyNumber;
import md.simpals.md999.model.contacts.all.AllContact;
import md.simpals.md999.model.contacts.deletePhone.GetAdsNumbetPhone;
import md.simpals.md999.model.counter.RequestCounter;
import md.simpals.md999.model.filters.RequestFilter;
import md.simpals.md999.model.map.Points;
import md.simpals.md999.model.notification.RequestNotification;
import md.simpals.md999.model.other.OtherModel;
import md.simpals.md999.model.profile.RequestProfile;
import md.simpals.md999.model.profile.RequestUserProfile;
import md.simpals.md999.model.setting.Regul;
import md.simpals.md999.model.setting.UserContact;
import md.simpals.md999.model.social.RequestGoogle;
import md.simpals.md999.model.subscribe.SubscribeItem;
import md.simpals.md999.model.userData.User;
import md.simpals.md999.model.userData.UserUpdate;
import md.simpals.md999.model.userData.Users;
import md.simpals.md999.model.version.ResponseVersion;
import md.simpals.md999.model.wallet.RequestPolitics;
import md.simpals.md999.model.wallet.RequestWallet;
import md.simpals.md999.other.StringUtil;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface API {

    class Factory {
        /**
         * Each call builds a fresh OkHttpClient and Retrofit, so separate API instances do not
         * share a connection pool.
         */
        public static API create(){
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Requests carry tokens and cookies, so their contents are not logged
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            // RxJava2CallAdapterFactory.create() makes synchronous adapters: the request runs on
            // whichever thread subscribes. Relative paths below resolve against the base URL,
            // which Retrofit requires to end with a slash.
            Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .baseUrl(StringUtil.SIMPALS_API)
                    .build();
            // The returned proxy checks each method's annotations on its first invocation, so a
            // malformed declaration fails only when that method is first called.
            return retrofit.create(API.class);
        }
    }

    @GET
    Call<RequestAds> getAds1(@Url String url);

    /**
     * With encoded = true the method value keeps its slashes, so "a/b" reaches base/a/b. Option
     * keys and values are percent-encoded, and a null map, key or value throws.
     */
    @GET("{method}")
    Call<RequestCategory> getCategory(@Path(value = "method", encoded = true) String method, @QueryMap(encoded = false) Map<String, String> option);

    @GET
    Call<RequestFilter> getFilter1(@Url String url);

    /**
     * A null cookie omits the header rather than failing, so the request goes out unauthenticated.
     */
    @GET("user/settings/")
    Call<User> getUser(@Query("app_id") String appId, @Header("Cookie") String cookie);

    /**
     * Same request as update2; this variant discards the response body and reports only the
     * status.
     */
    @PATCH("user/settings-confirmation/")
    Call<Void> update1(@Body UserUpdate body, @Query("app_id") String appId, @Header("Cookie") String cookie);

    @PATCH("user/settings-confirmation/")
    Call<User> update2(@Body UserUpdate body, @Query("app_id") String appId, @Header("Cookie")String cookie);

    @GET("search")
    Call<RequestAds> getSearchQuery(@QueryMap(encoded = false) Map<String, String> option);

    @FormUrlEncoded
    @PUT("user/ads/{id_ad}/autorepublisher")
    Call<Void> postAutoRep(@Path("id_ad") String adId, @FieldMap Map<String, String> options, @Field(encoded = false, value = "weekday") ArrayList<String> week);

    @FormUrlEncoded
    @PUT("user/ads/{id_ad}/autorepublisher")
    Call<Void> postAutoRep(@Path("id_ad") String adId, @FieldMap Map<String, String> options, @Field(encoded = false, value = "weekday") ArrayList<String> week, @Field(encoded = false, value = "times") ArrayList<String> time);

    @GET("user/ads/{id_ad}/autorepublisher")
    Call<RequestAutoUpdate> getInfoAutoRepublish(@Path("id_ad") String adId, @Query("token") String token);

    /**
     * The status segment selects the action on the ad; the DELETE overload below removes the ad
     * itself and takes its options as query parameters.
     */
    @FormUrlEncoded
    @POST("user/ads/{id_ad}/{status}")
    Call<Void> postData(@Path("id_ad") String adId, @Path("status") String status, @FieldMap Map<String, String> option);

    @DELETE("user/ads/{id_ad}")
    Call<Void> postData(@Path("id_ad") String adId, @QueryMap Map<String, String> option);

    @GET("dependent_options")
    Call<RequestForm> getDependence(@QueryMap(encoded = false) Map<String, String> option);

    @Multipart
    @POST("upload")
    Call<ResponseBody> upload(@Part("name") RequestBody description1, @Part MultipartBody.Part file, @QueryMap(encoded = false) Map<String, String> option);

    @GET("user/ads")
    Call<RequestMyAds> getMyAds(@Query("token") String token, @QueryMap HashMap<String, String> option, @Query("ad_states") List<String> status);

    /**
     * Same endpoint as getAdInfoExpandable; the two differ only in the model that Gson fills from
     * the response.
     */
    @GET("ads/{id}")
    Call<RequestAdsInfo> getAdInfo(@Path("id") String id, @QueryMap Map<String, String> option);

    @GET("ads/{id}")
    Call<RequestInfoAd> getAdInfoExpandable(@Path("id") String id, @QueryMap Map<String, String> option);

    @GET("page")
    Call<Regul> getRegul(@QueryMap(encoded = false) Map<String, String> option);

    @GET("version")
    Call<ResponseVersion> getVersion(@Query("lang") String lang);

    @GET("ads/autocomplete")
    Call<RequestAutocomplete> getAutocompleteSearch(@Query("query") String query, @Query("extended_result") String result, @Query("lang") String lang);

    @GET("messenger/ajax/unread_counter")
    Call<RequestCounter> getUnredCountMessage(@Query("token") String token);

    @GET("messenger/ajax/conversation")
    Call<RequestMessage> getAlltMessage(@Query("token") String token, @Query("user_id") String user, @Query("skip") int skip, @Query("take") int t);

    @FormUrlEncoded
    @POST("messenger/ajax/conversation/delete")
    Call<OtherModel> deleteAllMessage(@Field("token") String token, @Field("user_id") String userId);

    @GET("messenger/ajax/contacts")
    Call<RequestContacts> getContactMessage(@Query("token") String token);

    @FormUrlEncoded
    @POST("messenger/ajax/messages")
    Call<OtherModel> sendMessage(@FieldMap Map<String, String> map);

    @GET("messenger/ajax/blacklist")
    Call<RequestBlackList> getBlackList(@Query("token") String token);

    @FormUrlEncoded
    @POST("messenger/ajax/blacklist")
    Call<Void> addBlackList(@Field("token") String token, @Field("user_id") String userId);

    @DELETE("messenger/ajax/blacklist")
    Call<Void> removeBlackList(@Query("token") String token, @Query("user_id") String userId);

    @FormUrlEncoded
    @POST("messenger/ajax/messages/mark_as_read")
    Call<OtherModel> readMessage(@Field(encoded = false, value = "message_id") ArrayList<String> messageId, @Field("token") String token);

    @GET("country_calling_codes")
    Call<RequestContacts> getContact(@Query ("lang") String lang);

    @GET("user/phones")
    Call<AllContact> getAllContact(@Query("token") String token, @Query("lang") String lang);

    @POST("user/phones")
    @FormUrlEncoded
    Call<UserContact> addNumber(@FieldMap Map<String, String> map);

    @DELETE("user/phones/{number}")
    Call<Void> deleteContact(@Path("number") String number, @Query("token") String token);

    @GET("notifications")
    Call<RequestNotification> getNotification(@QueryMap Map<String, String> option);

    @FormUrlEncoded
    @POST("api/apps/notifications/registrations")
    Call<Void> postRegisterNotification(@FieldMap Map<String, String> map);

    @GET("notifications/unread_counter")
    Call<RequestCounter> getUnredCountNotification(@Query("auth_token") String token, @Query("app_id") String appId);

    @FormUrlEncoded
    @POST("api/apps/notifications/registrations")
    Call<Void> registerNotification(@FieldMap Map<String, String> map);

    @PATCH("user/settings/")
    Call<User> updateDataUser(@Body UserUpdate req, @Query("app_id") String appId, @Header("Cookie")String pass);

    @GET("wallet/cash")
    Call<RequestWallet> getChash(@Query("token") String token);

    @GET("wallet/get_transactions")
    Call<RequestWallet> getTransaction(@QueryMap(encoded = false) Map<String, String> option);

    @GET("page?project_id=PROJECT_ID_PLACEHOLDER")
    Call<RequestPolitics> getPolitics(@Query("lang") String lang, @Query("path") String path);

    @GET("page?project_id=PROJECT_ID_PLACEHOLDER&path=payment")
    Call<RequestPolitics> getWalletPolitics(@Query("lang") String lang);

    @GET("users/{idUser}")
    Call<Users> getUsers(@Path("idUser") String idUser, @Query("token") String token);


    @GET("booster/{ad_id}/setup")
    Observable<BoosterSetUp> boosterSetUp(@Path("ad_id") String adId, @Query("token") String token);

    @FormUrlEncoded
    @POST("booster/{ad_id}/setup")
    Call<OtherModel> boosterPostSetUp(@Path("ad_id") String adId, @FieldMap Map<String, String> option);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("user/subscriptions")
    Call<OtherModel> postSubscribe(@Body RequestBody date);


    @GET("user/subscriptions")
    Call<SubscribeItem> getUserSubscribe(@Query("lang") String lang, @Query("token") String token);

    @FormUrlEncoded
    @PUT("user/subscriptions/{subscription_id}")
    Call<Void> updateSubscribe(@Path("subscription_id") String subscriptionId, @FieldMap Map<String, String> option);

    /**
     * Same endpoint as deleteSubscribe. This one is returned as an RxJava Completable instead of a
     * Call, since RxJava emits no null body.
     */
    @DELETE("user/subscriptions/{subscription_id}")
    public Completable removeSubscribe(@Path("subscription_id") String subscriptionId, @Query("token") String token);

    @DELETE("user/subscriptions/{subscription_id}")
    public Call<Void> deleteSubscribe(@Path("subscription_id") String subscriptionId, @Query("token") String token);

    @DELETE("user/{category}")
    public Call<Void> deleteHistory(@Path("category") String category, @Query("token") String token);

    @GET("user/ads/{id_ads}/events?page_size=30&page=1")
    public Call<RequestHistory> getHistory(@Path("id_ads") String id_ads, @Query("token") String token);

    @GET("user/{history_name}")
    public Call<md.simpals.md999.model.history.RequestHistory> getHistory(@Path("history_name") String id_ads, @QueryMap Map<String, String> option);

    @GET("track/{id}")
    public Call<Void> trackNumber(@Path("id") String id, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("api/v3/user/phones/{phone_number}/verification_with_feedback/request")
    public Call<OtherModel> postVerificationNumber(@Path("phone_number") String phone, @Field(encoded = false, value = "verification_method") String verificationMethod, @Header("Cookie") String cookie);

    @GET("api/v3/user/phones/{phone_number}/verification_with_feedback/request")
    public Call<VerifyNumber> getExistNumber(@Path("phone_number") String phone, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST("api/v3/user/phones/{phone_number}/verification_with_feedback")
    public Call<OtherModel> postVerificationCode(@Path("phone_number") String phone, @Field(encoded = false, value = "verification_code") String code, @Header("Cookie") String cookie);

    @GET("user/phones/{phone_number}/ads")
    public Call<GetAdsNumbetPhone> getDeleteContacts(@Path("phone_number") String phone, @Query("token") String token);

    @GET("user/phones/{number}/verification_with_feedback/request")
    public Call<VerifyNumber> getVerificationNumber(@Path("number") String number, @Header("Cookie") String cookie);

    @GET("get_objects_l")
    public Call<List<Points>> getPoint(@Query("cid") String id);

    @GET("user/favorite_ads")
    public Call<RequestAds> getFavorite(@QueryMap(encoded = false) Map<String, String> option);

    @PUT("user/favorites_ads/{id}")
    public Call<Void> addToFavorite(@Path("id") String id, @Query("token") String token, @Body User request);

    @DELETE("user/favorites_ads/{id}")
    public Call<Void> deletFavorite(@Path("id") String id, @Query("token") String token);

    @GET("multi_output?s_id=S_ID_PLACEHOLDER&placement_type=mobile&placement_type=mobile&placement_type=mobile")
    Call<NumbersClaim> getClaimNumbers(@Query("subpage_id") String page, @Header("Cookie") String token);

    @GET("{url}")
    Call<Void> viewNumbersClaim(@Path("url") String url, @Header("Cookie") String s_id);

    @FormUrlEncoded
    @POST("oauth2/v4/token")
    public Call<RequestGoogle> autorizationGoogle(@FieldMap Map<String, String> option);

    @GET("boosters?source=app_android")
    public Call<RequestBooster> getAdsBooster(@QueryMap(encoded = false) Map<String, String> option);

    @GET("boosters?source=app_android")
    public Call<RequestBoosterCat> getCatBooster(@QueryMap(encoded = false) Map<String, String> option);

    @FormUrlEncoded
    @POST("booster/{ad_id}/budget/overall")
    public Call<Budget> addBooster(@Path("ad_id") String ad_id, @Field("add_budget") String budget, @Field("token") String token, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("booster/{ad_id}/pause")
    Call<Void> boosterStop(@Path("ad_id") String ad_id, @Field("token") String token);

    @GET("booster/link")
    Call<Void> boosterRegisterClick(@Query("booster_token") String token);

    @FormUrlEncoded
    @POST("booster/impressions")
    Call<Void> registerBooster(@Field("booster_token") String token);

    @GET("users/{userId}?page=1&page_size=1")
    public Observable<RequestUserProfile> getInfoProfile(@Path("userId") String userId, @Query("token") String token);

    @GET("users/{userId}")
    public Observable<RequestAdsProfile> getInfoProfile(@Path("userId") String userId,@Query("page") String page,  @Query("page_size") String pageSize);

    @GET("users/{userId}?page=1&page_size=1")
    public Observable<RequestProfile> getInfoProfileJava(@Path("userId") String userId,@Query("token") @NotNull String token);

    @Multipart
    @POST("wallet/billing/card")
    Call<Void> getDataCkookie(@Part("project_id") String projectId, @Part("amount") String amount,
                              @Part("region_code") String regionCode, @Part("standalone") String standalone,
                              @Header("Cookie") String cookie);
}
