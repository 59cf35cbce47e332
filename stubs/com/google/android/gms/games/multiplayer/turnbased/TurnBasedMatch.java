// Plain stand-in for Play Games turn-based matches: one player's view of one match of the
// MatchRegistry, as it stood when the view was taken (a later change makes a new view). The
// participant id of the match's i-th player is "p_" + (i + 1).
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TurnBasedMatch implements Parcelable {
    public static final int MATCH_STATUS_AUTO_MATCHING = 0;
    /**
     * This and MATCH_TURN_STATUS_THEIR_TURN are package-private here, unlike Play Games, where
     * both are public.
     */
    static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    /**
     * No match here ever expires, so no view has this status.
     */
    public static final int MATCH_STATUS_EXPIRED = 3;
    public static final int MATCH_STATUS_CANCELED = 4;

    /**
     * With no invitations here, no view has this turn status.
     */
    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    private final String matchId;
    private final String playerId;
    private final int status;
    private final int turnStatus;
    private final byte[] data;
    private final ArrayList<String> players;
    private final ArrayList<Integer> participantStatuses;
    private final int openSlots;
    private final boolean rematchable;

    /**
     * In a complete match, a player who has not finished it yet has the turn (to finish it);
     * otherwise the turn is the turn holder's.
     */
    TurnBasedMatch(MatchRegistry.Match match, String playerId) {
        this.playerId = playerId;
        matchId = match.id;
        status = match.status;
        data = match.data == null ? null : match.data.clone();
        players = new ArrayList<>(match.players);
        participantStatuses = new ArrayList<>(match.statuses);
        openSlots = match.openSlots;
        rematchable = status == MATCH_STATUS_COMPLETE && !match.rematched;
        if (status == MATCH_STATUS_COMPLETE) {
            turnStatus = match.finished.contains(playerId) ? MATCH_TURN_STATUS_COMPLETE : MATCH_TURN_STATUS_MY_TURN;
        } else {
            turnStatus = playerId.equals(match.turnHolder) ? MATCH_TURN_STATUS_MY_TURN : MATCH_TURN_STATUS_THEIR_TURN;
        }
    }

    static String participantId(int index) {
        return "p_" + (index + 1);
    }

    public String getMatchId() {
        return matchId;
    }

    public int getStatus() {
        return status;
    }

    public int getTurnStatus() {
        return turnStatus;
    }

    /** The data of the last turn taken; null before the first. */
    public byte[] getData() {
        return data == null ? null : data.clone();
    }

    /** null when that player is not in the match. */
    public String getParticipantId(String playerId) {
        int index = players.indexOf(playerId);
        return index < 0 ? null : participantId(index);
    }

    /** Every participant, in the order they joined, also those who left. */
    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            ids.add(participantId(i));
        }
        return ids;
    }

    public int getParticipantStatus(String participantId) {
        return participantStatuses.get(getParticipantIds().indexOf(participantId));
    }

    public int getAvailableAutoMatchSlots() {
        return openSlots;
    }

    /** True once the match is complete, until someone has asked for its rematch. */
    public boolean canRematch() {
        return rematchable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Only the match and the player are written: read back, it is the player's view of that match now. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeString(playerId);
    }

    public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
        @Override
        public TurnBasedMatch createFromParcel(Parcel source) {
            return MatchRegistry.view(source.readString(), source.readString());
        }

        @Override
        public TurnBasedMatch[] newArray(int size) {
            return new TurnBasedMatch[size];
        }
    };
}
