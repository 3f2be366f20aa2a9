/*
 * Gson maps one complaint reason from JSON, binding snake_case keys through SerializedName
 * annotations.
 */
package md.simpals.md999.mvvm.data.model.ads

import com.google.gson.annotations.SerializedName

data class ComplaintReason(
    @SerializedName("description_required")
    val descriptionRequired: Boolean,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String
)
