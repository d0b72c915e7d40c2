// A stand-in for Firebase's FirebaseApp, not the real SDK: there is no Firebase project here; initializeApp makes
// the one default app of the process once and hands it back on every call.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
