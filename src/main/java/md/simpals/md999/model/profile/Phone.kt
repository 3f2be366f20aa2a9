/*
 * Gson maps one JSON phone entry and its verification flag by snake_case names.
 */
package md.simpals.md999.model.profile

import com.google.gson.annotations.SerializedName

data class Phone(
	@SerializedName("phone_number")
	val phoneNumber: String,

	@SerializedName("is_verified")
	val isVerified: Boolean
)
