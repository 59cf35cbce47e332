// Plain stand-in for Play Games players: the current player is the account the client is bound to.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        // The account id serves as the player id here, while Play Games player ids are separate
        // from account ids.
        return Tasks.forResult(new Player(account.getId(), account.getDisplayName()));
    }
}
