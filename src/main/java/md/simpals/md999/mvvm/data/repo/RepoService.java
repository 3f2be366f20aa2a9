/*
 * Declares the HTTP calls Retrofit turns into requests; each returns a Single that emits one
 * parsed body or an error.
 */
package md.simpals.md999.mvvm.data.repo;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import md.simpals.md999.model.ads.myAds.RequestMyAds;
import md.simpals.md999.mvvm.data.model.Repo;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Interface definition for an Retrofit 'Web Service' using RxJava2.
 */
public interface RepoService {

    @GET("orgs/Google/repos")
    Single<List<Repo>> getRepositories();

    @GET("repos/{owner}/{name}")
    Single<Repo> getRepo(@Path("owner") String owner, @Path("name") String repoName);

    /**
     * Each map entry becomes its own query parameter, and the list repeats ad_states once per
     * element, so two states give two ad_states parameters.
     */
    @GET("user/ads")
    Single<RequestMyAds> getMyAds(@Query("token") String token, @QueryMap HashMap<String,String> data, @Query("ad_states") List<String> ad_states);

}
