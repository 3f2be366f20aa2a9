/*
 * Stand-in for Google Play services' InstanceID (not served by any registry here): only the members
 * this app calls. There is no instance-ID service here: no ID is ever issued, so deleting it has
 * nothing to remove, and nothing goes over the network.
 */
package com.google.android.gms.iid;

import android.content.Context;

/**
 * The app's instance ID with the push-message service.
 */
public class InstanceID {

    private static InstanceID instance;

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) instance = new InstanceID();
        return instance;
    }

    /** Revokes the instance ID and its tokens; none exist here. */
    public void deleteInstanceID() {
    }
}
