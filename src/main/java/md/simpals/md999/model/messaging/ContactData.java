/*
 * Builds a contact entry from a JSON object with the keys user_id, login, avatar, last_message and
 * unread_counter. The last message is parsed through MessageData.tryCreateInstance using the
 * caller's user id, so its direction is worked out against that user. Entries are created only
 * through tryCreateInstance.
 */
package md.simpals.md999.model.messaging;

import org.json.JSONObject;

public class ContactData {

	public String user_id;
	public String user_name;
	public String avatar_url;

	public MessageData lastMessageData;

	public int unreadCounter;

	private ContactData(String user_id, String user_name, String avatar_url, MessageData lastMessageData, int unreadCounter) {
		this.user_id = user_id;
		this.user_name = user_name;
		this.avatar_url = avatar_url;
		this.lastMessageData = lastMessageData;
		this.unreadCounter = unreadCounter;
	}

	public static ContactData tryCreateInstance(JSONObject contactJsonData, String thisUserId) {
		String tempUserId = contactJsonData.optString("user_id");
		if(tempUserId == null) return null;
		
		String tempUserName = contactJsonData.optString("login");
		String tempAvatarUrl = contactJsonData.optString("avatar");
		
		JSONObject lastMessageJsonData = contactJsonData.optJSONObject("last_message");
		// A missing or non-object last_message gives null. MessageData.tryCreateInstance may also
		// give null.
		MessageData lastMessageData = lastMessageJsonData != null ? MessageData.tryCreateInstance(lastMessageJsonData, thisUserId) : null;
		
		// Defaults to 0 when the key is missing or not a number.
		int tempUnreadCounter = contactJsonData.optInt("unread_counter", 0);
		
		return new ContactData(tempUserId, tempUserName, tempAvatarUrl, lastMessageData, tempUnreadCounter);
	}
}
