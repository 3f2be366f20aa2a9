/*
 * Stand-in for Google Play services' InstanceID (not served by any registry here): only the members
 * this app calls. The instance ID and its token are the ones the FirebaseInstanceId stand-in issues
 * for this installation; deleting the instance ID deletes them from the app's private preferences.
 * Nothing goes over the network.
 */
package com.google.android.gms.iid;

import android.content.Context;

/**
 * The app's instance ID with the push-message service.
 */
public class InstanceID {

    /** The preferences in which com.google.firebase.iid.FirebaseInstanceId keeps the token. */
    private static final String STORE = "instance_id";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** Revokes the instance ID and its token; the next request issues new ones. */
    public void deleteInstanceID() {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
