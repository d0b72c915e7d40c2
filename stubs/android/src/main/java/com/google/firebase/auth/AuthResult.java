// A stand-in for Firebase Auth's AuthResult, not the real SDK: the result of a successful sign-in, which the
// FirebaseAuth stand-in never gives since it refuses every sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
