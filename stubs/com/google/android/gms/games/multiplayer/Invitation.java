// Plain stand-in for Play Games invitations: nobody is invited here, so none is ever made.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();

    Participant getInviter();
}
