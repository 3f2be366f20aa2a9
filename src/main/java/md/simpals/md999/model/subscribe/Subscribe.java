/*
 * Keeps subscription settings on the device side: which kinds of notification are on, a phone
 * number, an email address, an SMS count and a subscription id. The class has no Gson annotations
 * and is Serializable, so it can be passed as a whole; each accessor reads or writes one field
 * with no checks.
 */
package md.simpals.md999.model.subscribe;

import java.io.Serializable;

public class Subscribe implements Serializable {

    /**
     * Only the menu option starts true. The number and email start empty, the SMS count starts at
     * 5 and the id stays null until setSubscribeId is called.
     */
    boolean subscribePhoto = false;
    boolean subscribeUser = false;
    boolean subscribeMenu= true;
    boolean subscribeEmail=false;
    boolean subscribeSms=false;
    String number="";
    /**
     * Capitalised field name; setEmail assigns it without this because the parameter email differs
     * in case.
     */
    String Email="";
    int countSMS=5;

    String subscribeId=null;

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getCountSMS() {
        return countSMS;
    }

    public void setCountSMS(int countSMS) {
        this.countSMS = countSMS;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSubscribePhoto() {
        return subscribePhoto;
    }

    public void setSubscribePhoto(boolean subscribePhoto) {
        this.subscribePhoto = subscribePhoto;
    }

    public boolean isSubscribeUser() {
        return subscribeUser;
    }

    public void setSubscribeUser(boolean subscribeUser) {
        this.subscribeUser = subscribeUser;
    }

    public boolean isSubscribeMenu() {
        return subscribeMenu;
    }

    public void setSubscribeMenu(boolean subscribeMenu) {
        this.subscribeMenu = subscribeMenu;
    }

    public boolean isSubscribeEmail() {
        return subscribeEmail;
    }

    public void setSubscribeEmail(boolean subscribeEmail) {
        this.subscribeEmail = subscribeEmail;
    }

    public boolean isSubscribeSms() {
        return subscribeSms;
    }

    public void setSubscribeSms(boolean subscribeSms) {
        this.subscribeSms = subscribeSms;
    }
}
