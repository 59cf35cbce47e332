// Plain stand-in for Play Games multiplayer: auto-match criteria (which turn-based matches use
// too) and the configuration of a real-time room, of which only the variant is kept, since no
// room is made here.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class RoomConfig {
    private final int variant;

    private RoomConfig(int variant) {
        this.variant = variant;
    }

    /** min and max count opponents; the bit mask splits no roles here and is not kept. */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        return criteria;
    }

    public static Builder builder(RoomUpdateCallback callback) {
        // The callback is dropped, so no room event ever reaches it.
        return new Builder();
    }

    public int getVariant() {
        return variant;
    }

    public static final class Builder {
        private int variant = -1;

        private Builder() {
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        /**
         * Like the listener, status callback, invitee and invitation setters, this keeps nothing;
         * only the variant reaches the built config.
         */
        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(variant);
        }
    }
}
