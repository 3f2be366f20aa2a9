/*
 * Stand-in for Firebase Authentication's FirebaseAuth (not served by any registry here): only the
 * members this app calls. There is no Firebase sign-in service here: no user is ever signed in,
 * and nothing goes over the network.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one authentication state. Listeners hear the state on the main thread once they are
 * registered (and would on every change; the state never changes here).
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user: always null, as no one signs in through this service here. */
    public Object getCurrentUser() {
        return null;
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        // The current state is reported after registration, unless the listener left meanwhile.
        mainHandler.post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }
}
