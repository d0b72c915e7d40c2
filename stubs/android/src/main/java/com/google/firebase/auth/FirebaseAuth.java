// A stand-in for Firebase Auth's FirebaseAuth, not the real SDK: there is no sign-in service here, so there is
// never a signed-in user and every sign-in is refused (its Task fails, and its listeners hear that on the main
// thread).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null: always null here, since no sign-in succeeds. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new Exception(
                "Sign-in is not available: this build has no Firebase service, so " + email + " cannot sign in."));
    }
}
