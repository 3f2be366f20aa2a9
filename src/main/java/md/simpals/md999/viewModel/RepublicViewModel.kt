/*
 * Serves an ad's auto-republish settings to the UI through a RepublishRepository it owns. Each
 * call replaces the stored LiveData with a fresh one from the repository, so observers must
 * subscribe to the object returned.
 */
package md.simpals.md999.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import md.simpals.md999.model.ads.autoupdate.RequestAutoUpdate
import md.simpals.md999.repository.RepublishRepository

class RepublicViewModel: ViewModel() {

    private val repositoryRepublish: RepublishRepository = RepublishRepository()

    private lateinit var objRepublish: LiveData<RequestAutoUpdate>
    private lateinit var respPublish: LiveData<Int>

    /**
     * Loads like getRepublication but returns nothing, leaving the LiveData only in objRepublish.
     */
    fun init(idAd: String, tokenUser: String) {
        objRepublish = repositoryRepublish.getRepublic(idAd, tokenUser)
    }

    fun getRepublication(idAd: String, tokenUser: String): LiveData<RequestAutoUpdate> {
        objRepublish = repositoryRepublish.getRepublic(idAd, tokenUser)
        return objRepublish
    }

    fun postAutoRepublic(
        id: String,
        stringMap: Map<String, String>,
        weekDay: ArrayList<String>,
        arrayTimes: ArrayList<String>
    ): LiveData<Int> {
        respPublish = repositoryRepublish.postAutoRepublic(id, stringMap, weekDay, arrayTimes)
        return respPublish
    }
}
