/*
 * Declares the Retrofit chat and messenger endpoints on the StringUtil.SIMPALS_URL base and
 * creates their implementation through Factory.create, with the same RxJava2 and Gson setup as
 * ApiService999. Each call yields a Single that performs the request when subscribed. Form-encoded
 * methods send the token and ids as body fields, while GET methods pass them in the query string.
 */
package md.simpals.md999.mvvm.data.repo

import io.reactivex.Single
import md.simpals.md999.model.contacts.RequestContacts
import md.simpals.md999.model.other.OtherModel
import md.simpals.md999.mvvm.data.model.chat.RepoMessages
import md.simpals.md999.mvvm.data.model.chat.RequestChatMessage
import md.simpals.md999.mvvm.data.model.chat.receiver.ChatLastMessage
import md.simpals.md999.other.StringUtil
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiSimpals {

    @GET("messenger/ajax/contacts")
    fun getContactMessage(@Query("token") token: String): Single<RequestContacts>

    @POST("chat/ajax/messages")
    @FormUrlEncoded
    fun sendNewMessage(
        @FieldMap params: Map<String, String>
    ): Single<ChatLastMessage>

    @GET("chat/ajax/contacts/{contact_user_id}")
    fun getUserReceiver(
        @Path("contact_user_id") idUser: String
        , @Query("token") token: String
    ): Single<RepoMessages>

    /**
     * The params string is sent as the token form field, and encoded = false lets Retrofit
     * URL-encode it.
     */
    @POST("chat/ajax/messages/{msg_id}/read")
    @FormUrlEncoded
    fun markAsRead(
        @Path("msg_id") msgId: String
        , @Field("token", encoded = false) params: String
    ): Single<OtherModel>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "chat/ajax/contacts/{contact_user_id}", hasBody = true)
    fun deleteUser(
        @Path("contact_user_id") userId: String,
        @Field("token") token: String
    ): Single<JSONObject>

    /**
     * Overload of getContactMessage; encoded = true inserts type into the path as given, so a
     * value containing a slash adds path segments instead of being escaped.
     */
    @GET("chat/ajax/{type}")
    fun getContactMessage(
        @Path("type", encoded = true) search: String
        , @QueryMap param: Map<String, String>
    ): Single<RequestChatMessage>

    @FormUrlEncoded
    @POST("chat/ajax/blacklist")
    fun blackList(
        @Field("token") token: String
        , @Field("user_id") userId: String
    ): Single<JSONObject>

    /**
     * Uses the same DELETE-with-body form as deleteUser, against the path that blackList posts to.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "chat/ajax/blacklist", hasBody = true)
    fun deleteBlackList(
        @Field("token") token: String,
        @Field("user_id") userId: String
    ): Single<JSONObject>

    @FormUrlEncoded
    @POST("chat/ajax/contacts/{contact_user_id}/typing")
    fun sendTypingNotification(
        @Path("contact_user_id") msgId: String
        , @Field("token", encoded = false) params: String
    ): Single<OtherModel>

    @GET("chat/ajax/messages")
    fun getMessage(
        @QueryMap param: Map<String, String>
    ): Single<RepoMessages>

    companion object Factory {
        fun create(): ApiSimpals {
            val baseUrl = StringUtil.SIMPALS_URL
            val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            return retrofit.create(ApiSimpals::class.java)
        }
    }
}
