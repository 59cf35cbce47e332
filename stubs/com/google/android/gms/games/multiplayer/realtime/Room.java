// Plain stand-in for Play Games real-time rooms (none are made here): a room.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface Room {
    String getRoomId();

    ArrayList<Participant> getParticipants();

    String getParticipantId(String playerId);

    int getParticipantStatus(String participantId);
}
