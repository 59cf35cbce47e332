// Plain stand-in for Play Games invitations: nobody is invited here (matches are made by
// auto-match), so no invitation ever arrives and there is no inbox screen.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class InvitationsClient {
    InvitationsClient() {
    }

    /**
     * The callback is not kept, so it is never called.
     */
    public Task<Void> registerInvitationCallback(InvitationCallback callback) {
        return Tasks.forResult(null);
    }

    public Task<Intent> getInvitationInboxIntent() {
        return Games.noScreen();
    }
}
