// Plain stand-in for Play Games real-time rooms (none are made here): a room message.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessage {
    byte[] getMessageData();

    String getSenderParticipantId();
}
