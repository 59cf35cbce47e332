// Plain stand-in for Play Games turn-based matches: what a new match asks for. Only auto-match
// is played here; invited players are not kept, since nobody is invited.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

public class TurnBasedMatchConfig {
    /** From RoomConfig.createAutoMatchCriteria; null for no auto-matched opponents. */
    final Bundle autoMatchCriteria;

    private TurnBasedMatchConfig(Bundle autoMatchCriteria) {
        this.autoMatchCriteria = autoMatchCriteria;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Bundle autoMatchCriteria;

        private Builder() {
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        /**
         * Ignores playerIds in this stub, unlike Play Games, whose match config keeps the invited
         * player IDs.
         */
        public Builder addInvitedPlayers(ArrayList<String> playerIds) {
            return this;
        }

        public TurnBasedMatchConfig build() {
            return new TurnBasedMatchConfig(autoMatchCriteria);
        }
    }
}
