/*
 * Wraps ApiService999 for the user ads query, once an injector has set its service.
 */
package md.simpals.md999.mvvm.data.repo

import io.reactivex.Single
import javax.inject.Inject
import md.simpals.md999.model.ads.myAds.RequestMyAds

class Repo999 {

    var repoService: ApiService999? = null

    // Method injection: the service is set after construction
    @Inject
    fun Repo999(repoService: ApiService999): ApiService999 {
        this.repoService = repoService
        return repoService
    }

    fun getMyAdsRepo(
        token: String,
        map: java.util.HashMap<String, String>,
        taskIds: List<String>
    ): Single<RequestMyAds> {

        // Throws NullPointerException if the injected setter has not run first, because
        // repoService starts as null.
        return repoService!!.getMyAds(token, map, taskIds)
    }
}
