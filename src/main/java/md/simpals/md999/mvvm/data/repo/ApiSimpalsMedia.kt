/*
 * Declares a multipart upload endpoint on StringUtil.SIMPALS_MEDIA and builds it with RxJava2,
 * Gson and an OkHttp client. postImage1 sends the file part and a description part in one
 * multipart body, puts template in the query string, and parses the reply into RequestFile.
 */
package md.simpals.md999.mvvm.data.repo

import io.reactivex.Single
import md.simpals.md999.mvvm.data.model.chat.file.RequestFile
import md.simpals.md999.other.StringUtil
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiSimpalsMedia {

    @Multipart
    @POST("upload/")
    fun postImage1(
        @Part body: MultipartBody.Part,
        @Part("description") description: RequestBody,
        @Query("template") template: String
    ): Single<RequestFile>

    companion object Factory {
        fun create(): ApiSimpalsMedia {

            // The client is built with default settings, so OkHttp's default timeouts apply and no
            // interceptors are added; each create call builds a new client.
            val okHttpClientBuilder = OkHttpClient.Builder()
            val baseUrl = StringUtil.SIMPALS_MEDIA

            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build())
                .build()
            return retrofit.create(ApiSimpalsMedia::class.java)
        }
    }
}
