// A stand-in for Firebase Auth's FirebaseUser, not the real SDK: a signed-in user's profile. The FirebaseAuth
// stand-in signs nobody in, so no FirebaseUser is ever made.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {

    public abstract Uri getPhotoUrl();

    public abstract String getDisplayName();
}
