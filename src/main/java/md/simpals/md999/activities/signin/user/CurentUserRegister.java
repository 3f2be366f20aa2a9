/*
 * Saves one signed-in User to the app's shared preferences under five fixed keys, reads it back,
 * and removes it. A user counts as complete only when id, access token and cookie are all
 * non-null; nickname and avatar may be null.
 */
package md.simpals.md999.activities.signin.user;

import android.content.Context;
import android.content.SharedPreferences;

import md.simpals.library.Utils;

public class CurentUserRegister {
  private static final String
    KEY_USER_ID = "curent_user_id",
    KEY_USER_NICKNAME = "curent_user_nickname",
    KEY_USER_AVATAR = "curent_user_url_avatar",
    KEY_USER_TOKEN = "curent_user_token",
    KEY_USER_COOKIE = "curent_user_cookie";

  public static boolean registerUser(Context context, final User user) {
    boolean result = false;
    // An incomplete user is rejected before anything is written, so stored values from a previous
    // user stay intact.
    if (user.id != null && user.access_token != null && user.cookie != null) result = true;
    else return result;

    SharedPreferences sp = Utils.getAppSharedPreferences(context);
    SharedPreferences.Editor ed = sp.edit();

    ed.putString(KEY_USER_ID, user.id);
    ed.putString(KEY_USER_TOKEN, user.access_token);
    ed.putString(KEY_USER_NICKNAME, user.nickname);
    ed.putString(KEY_USER_AVATAR, user.url_avatar);
    ed.putString(KEY_USER_COOKIE, user.cookie);
    // commit writes to storage on the calling thread before returning.
    ed.commit();

    return result;
  }

  public static User getCurentUser(Context context) {
    User user = null;

    SharedPreferences sp = Utils.getAppSharedPreferences(context);
    String
      id = sp.getString(KEY_USER_ID, null),
      token = sp.getString(KEY_USER_TOKEN, null),
      nickname = sp.getString(KEY_USER_NICKNAME, null),
      url_avatar = sp.getString(KEY_USER_AVATAR, null),
      cookie = sp.getString(KEY_USER_COOKIE, null);

    // If any of the three required keys is missing, for example after unregisterCurentUser, the
    // result is null rather than a partial User.
    if (id != null && token != null && cookie != null){
      user = new User(id, token, nickname, url_avatar, cookie);
    }

    return user;
  }

  public static void unregisterCurentUser(Context context) {
    SharedPreferences sp = Utils.getAppSharedPreferences(context);
    SharedPreferences.Editor ed = sp.edit();

    ed.remove(KEY_USER_ID);
    ed.remove(KEY_USER_TOKEN);
    ed.remove(KEY_USER_NICKNAME);
    ed.remove(KEY_USER_AVATAR);
    ed.remove(KEY_USER_COOKIE);

    ed.commit();
  }
}
