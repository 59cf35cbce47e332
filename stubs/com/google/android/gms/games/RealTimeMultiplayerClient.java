// Plain stand-in for Play Games real-time rooms: the app plays turn-based matches only, so no
// room is ever made here: requests complete and nothing is created, joined or sent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RealTimeMultiplayerClient {
    RealTimeMultiplayerClient() {
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
        return Games.noScreen();
    }

    /**
     * No room is made and no RoomUpdateCallback is ever called, unlike Play Games, which reports
     * each room step to it.
     */
    public Task<Void> create(RoomConfig config) {
        return Tasks.forResult(null);
    }

    public Task<Void> join(RoomConfig config) {
        return Tasks.forResult(null);
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        return Tasks.forResult(null);
    }

    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId,
                                             ReliableMessageSentCallback callback) {
        // The token is always 0, and the sent callback is never called.
        return Tasks.forResult(0);
    }

    public Task<Void> sendUnreliableMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        return Tasks.forResult(null);
    }
}
