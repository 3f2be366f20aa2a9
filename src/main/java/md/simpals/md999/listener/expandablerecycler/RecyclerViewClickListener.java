/*
 * Set of five click callbacks. Four take strings such as a login, street or phone, and onSetting
 * takes a view and a position.
 */
package md.simpals.md999.listener.expandablerecycler;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClickLogin(String login);

    void onClickBooster(String login, String password);

    void onClickStreet(String street);

    void onClickCall(String phone);

    void onSetting(View v, int position);
}
