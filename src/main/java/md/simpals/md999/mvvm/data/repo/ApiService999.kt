/*
 * Declares Retrofit endpoints on the StringUtil.SIMPALS_API base URL and builds their
 * implementation. Factory.create adds an RxJava2 call adapter and a Gson converter, so each method
 * returns a cold Single that sends the request when subscribed and parses the JSON body into the
 * declared model. Repo999 receives an instance and forwards the user ads query to it.
 */
package md.simpals.md999.mvvm.data.repo

import io.reactivex.Single
import md.simpals.md999.model.ads.myAds.RequestMyAds
import md.simpals.md999.mvvm.data.model.ads.ComplaintResponse
import md.simpals.md999.mvvm.data.model.ads.ResponsePublishComplaint
import md.simpals.md999.other.StringUtil
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService999 {
    @GET("complaint_reasons")
    fun getComplaint(@Query("token") token: String, @Query("lang") taskIds: String): Single<ComplaintResponse>

    /**
     * Each options entry becomes its own query parameter, and each element of the list becomes a
     * repeated ad_states parameter.
     */
    @GET("user/ads")
    fun getMyAds(
        @Query("token") token: String, @QueryMap options: HashMap<String, String>, @Query("ad_states") taskIds: List<String>
    ): Single<RequestMyAds>

    @FormUrlEncoded
    @POST("ads/{id_ad}/complaints")
    fun postComplaint(@Path("id_ad") id_ad: String, @FieldMap params: Map<String, String>): Single<ResponsePublishComplaint>

    companion object Factory {
        fun create(): ApiService999 {
            val baseUrl = StringUtil.SIMPALS_API
            val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            return retrofit.create(ApiService999::class.java)
        }
    }
}
