/*
 * Gson-mapped reply to posting a complaint, with the same message, numbers_id, status code and
 * success fields but no reasons.
 */
package md.simpals.md999.mvvm.data.model.ads

import com.google.gson.annotations.SerializedName

data class ResponsePublishComplaint(
    @SerializedName("message")
    val message: String,
    @SerializedName("numbers_id")
    val numbersId: String,
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("success")
    val success: Boolean
)
