/*
 * Gson target for a profile payload: nested user info, plus a subscription id and a subscribed
 * flag.
 */
package md.simpals.md999.model.profile

import com.google.gson.annotations.SerializedName

data class RequestUserProfile(
	@SerializedName("user_info")
	val userInfo: UserInfo,

	@SerializedName("subscription_id")
	val subscriptionId: String,

	@SerializedName("is_subscribed")
	val isSubscribed: Boolean
)
