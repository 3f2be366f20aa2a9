/*
 * Gson-mapped reply to the complaint reasons request: a list of ComplaintReason entries with
 * message, numbers_id, status code and success flag.
 */
package md.simpals.md999.mvvm.data.model.ads

import com.google.gson.annotations.SerializedName

data class ComplaintResponse(
    @SerializedName("complaint_reasons")
    val complaintReasons: List<ComplaintReason>,
    @SerializedName("message")
    val message: String,
    @SerializedName("numbers_id")
    val numbersId: String,
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("success")
    val success: Boolean
)
