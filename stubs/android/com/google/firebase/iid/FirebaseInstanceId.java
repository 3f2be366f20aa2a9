/*
 * Stand-in for Firebase's FirebaseInstanceId (its token service, Google's instance-ID server, can't
 * be reached here): only the members this app calls. It issues one token for this installation,
 * kept in the app's private preferences until InstanceID.deleteInstanceID() deletes it (the next
 * request then issues a new one); nothing goes over the network. The served firebase-iid's own
 * FirebaseInstanceId is kept off the class path (pom.xml); the rest of Firebase is the served one.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * The push-message identity of the default FirebaseApp.
 */
public class FirebaseInstanceId {

    /** The preferences that hold the token; com.google.android.gms.iid.InstanceID clears them. */
    private static final String STORE = "instance_id";
    private static final String TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** The identity of the default FirebaseApp, which must have been started (IllegalStateException otherwise). */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    /** This installation's ID and token, issued at the first request and kept until deleted. */
    public Task<InstanceIdResult> getInstanceId() {
        String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            token = store.getString(TOKEN, null);
            if (token == null) {
                token = random() + ":" + random();
                store.edit().putString(TOKEN, token).commit();
            }
        }
        final String id = token.substring(0, token.indexOf(':')), issued = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return issued;
            }
        });
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
