/*
 * Gson maps the nested user_info object here, including its list of Phone entries.
 */
package md.simpals.md999.model.profile

import com.google.gson.annotations.SerializedName

data class UserInfo(
	@SerializedName("phones")
	val phones: List<Phone>,

	@SerializedName("sex")
	val sex: String,

	@SerializedName("user_id")
	val userId: String,

	@SerializedName("birthdate")
	val birthdate: Long,

	@SerializedName("avatar")
	val avatar: String,

	@SerializedName("created_date")
	val createdDate: Long,

	@SerializedName("login")
	val login: String,

	@SerializedName("_id")
	val id: String
)
