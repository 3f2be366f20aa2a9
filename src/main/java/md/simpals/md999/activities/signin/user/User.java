/*
 * Holds the fields of one signed-in user and can build one from an activity result's extras.
 */
package md.simpals.md999.activities.signin.user;

import android.content.Intent;

public class User {
  public String id;
  public String access_token;
  public String nickname;
  public String url_avatar;
  public String cookie;

  public static User tryCreateFromActivityResult(int requestCode, Intent data){
    User user = null;

    // Only request code 1 is read; any other code returns null without touching data.
    if (requestCode == 1){
      String
        id = data.getStringExtra("UserID"),
        access_token = data.getStringExtra("UserToken"),
        nickname = data.getStringExtra("UserNickname"),
        url_avatar = data.getStringExtra("UserAvatar"),
        cookie = data.getStringExtra("UserCookie");

      // Either id or token is enough here, so a User built this way can still be refused by
      // CurentUserRegister.registerUser, which needs id, token and cookie.
      if (id != null || access_token != null){
        user = new User(id, access_token, nickname, url_avatar, cookie);
      }
    }

    return user;
  }


  public User(String id, String access_token, String nickname, String url_avatar, String cookie) {
    this.id = id;
    this.access_token = access_token;
    this.nickname = nickname;
    this.url_avatar = url_avatar;
    this.cookie = cookie;
  }
}
