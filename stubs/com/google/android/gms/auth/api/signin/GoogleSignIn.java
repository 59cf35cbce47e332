// Plain stand-in for Google sign-in (it signs in only through Play services on a device): the
// device counts as signed in to one account, which getLastSignedInAccount gives and every
// sign-in hands back. Only a test's own call to signInForTest switches that account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount account = new GoogleSignInAccount("player-1", "Player One");

    private GoogleSignIn() {
    }

    /** Every client signs in to the device's account, whatever the options ask for. */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Never null here, unlike the real method, which gives null when no account has signed in.
        return account;
    }

    /** The result of a sign-in screen: the device's account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forResult(account);
    }

    /**
     * For tests only: signs the device in to another account, e.g. a second player, so that two
     * screens started after each other in one process play as two players.
     */
    public static void signInForTest(String id, String displayName) {
        account = new GoogleSignInAccount(id, displayName);
    }
}
