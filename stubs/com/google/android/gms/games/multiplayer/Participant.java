// Plain stand-in for Play Games multiplayer: a participant of a real-time room (no rooms exist
// here) and the participant statuses that turn-based matches answer with.
package com.google.android.gms.games.multiplayer;

public interface Participant {
    int STATUS_JOINED = 2;
    int STATUS_LEFT = 4;

    String getParticipantId();

    String getDisplayName();

    int getStatus();
}
