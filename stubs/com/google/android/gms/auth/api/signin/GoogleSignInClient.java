// Plain stand-in for Google sign-in: signs in to the device's account (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** Succeeds with the account the device is signed in to at the time of the call. */
    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forResult(GoogleSignIn.getLastSignedInAccount(null));
    }

    /** There is no sign-in screen here: the intent names none. */
    public Intent getSignInIntent() {
        return new Intent();
    }

    /** Completes; the device stays signed in (only a test switches the account). */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
