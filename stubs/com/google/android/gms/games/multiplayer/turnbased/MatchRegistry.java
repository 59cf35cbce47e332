// Plain stand-in for the Play Games turn-based match service (not part of its API): the one
// in-memory registry of matches for the process. Every player's TurnBasedMultiplayerClient asks
// it as that player (the account id). Auto-match pairs a request with a match whose turn waits
// for an auto-matched player; each change that concerns another player reaches that player's
// registered callback on the main looper, with the match as it stood at the change.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MatchRegistry {
    /** One match as the service keeps it; players.get(i) has the participant status statuses.get(i). */
    static final class Match {
        final String id;
        final ArrayList<String> players = new ArrayList<>();
        final ArrayList<Integer> statuses = new ArrayList<>();
        /** Players who have finished the complete match. */
        final Set<String> finished = new HashSet<>();
        int status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
        int openSlots;
        /** The player whose turn it is; null while the turn waits for an auto-matched player. */
        String turnHolder;
        byte[] data;
        boolean rematched;

        Match(String id, String creator, int openSlots) {
            this.id = id;
            this.openSlots = openSlots;
            join(creator);
        }

        /** The joining player takes the turn. */
        void join(String player) {
            players.add(player);
            statuses.add(Participant.STATUS_JOINED);
            turnHolder = player;
        }

        String player(String participantId) {
            for (int i = 0; i < players.size(); i++) {
                if (TurnBasedMatch.participantId(i).equals(participantId)) {
                    return players.get(i);
                }
            }
            return null;
        }

        boolean over() {
            return status == TurnBasedMatch.MATCH_STATUS_COMPLETE || status == TurnBasedMatch.MATCH_STATUS_CANCELED;
        }
    }

    /**
     * Matches live in process memory and are never removed, so auto-match only pairs players of
     * this one process, and all matches are lost when it ends, unlike the Play Games service.
     */
    private static final Map<String, Match> matches = new LinkedHashMap<>();
    private static final Map<String, TurnBasedMatchUpdateCallback> callbacks = new HashMap<>();

    private MatchRegistry() {
    }

    /** A player's later registration replaces the earlier one. */
    public static void register(String player, TurnBasedMatchUpdateCallback callback) {
        callbacks.put(player, callback);
    }

    /**
     * Joins the first match of other players that waits for an auto-matched player, when the
     * config asks for auto-matched opponents; else opens a new match, the creator's turn.
     */
    public static Task<TurnBasedMatch> create(String player, TurnBasedMatchConfig config) {
        // Only the criteria's maximum is read; the minimum plays no part in matching here.
        int opponents = config.autoMatchCriteria == null ? 0
                : config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
        if (opponents > 0) {
            for (Match match : matches.values()) {
                if (match.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING && match.openSlots > 0
                        && !match.players.contains(player) && match.statuses.contains(Participant.STATUS_JOINED)) {
                    match.join(player);
                    match.openSlots--;
                    match.status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
                    return Tasks.forResult(new TurnBasedMatch(match, player));
                }
            }
        }
        Match match = new Match("match-" + (matches.size() + 1), player, opponents);
        matches.put(match.id, match);
        return Tasks.forResult(new TurnBasedMatch(match, player));
    }

    /** Stores the data and hands the turn on; a null participant leaves it to auto-match. */
    public static Task<TurnBasedMatch> takeTurn(String player, String matchId, byte[] data, String pendingParticipantId) {
        Match match = matches.get(matchId);
        if (match.over()) {
            return failure(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        match.data = data == null ? null : data.clone();
        passTurn(match, pendingParticipantId);
        if (match.turnHolder != null && !match.turnHolder.equals(player)) {
            deliver(match, match.turnHolder);
        }
        return Tasks.forResult(new TurnBasedMatch(match, player));
    }

    /** The player leaves the match, handing the turn on first when leaving during the turn. */
    public static Task<Void> leave(String player, String matchId, boolean duringTurn, String pendingParticipantId) {
        Match match = matches.get(matchId);
        if (match.over()) {
            return failure(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        match.statuses.set(match.players.indexOf(player), Participant.STATUS_LEFT);
        if (duringTurn) {
            passTurn(match, pendingParticipantId);
        }
        deliverToOthers(match, player);
        return Tasks.forResult(null);
    }

    /** Completes the match, or confirms a complete one, for the player. */
    public static Task<TurnBasedMatch> finish(String player, String matchId) {
        Match match = matches.get(matchId);
        if (match.status == TurnBasedMatch.MATCH_STATUS_CANCELED) {
            return failure(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
        match.turnHolder = null;
        match.finished.add(player);
        deliverToOthers(match, player);
        return Tasks.forResult(new TurnBasedMatch(match, player));
    }

    public static Task<String> cancel(String player, String matchId) {
        Match match = matches.get(matchId);
        if (match.over()) {
            return failure(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH);
        }
        match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        match.turnHolder = null;
        deliverToOthers(match, player);
        return Tasks.forResult(matchId);
    }

    /** A new match of the same players who have not left, without data, the asking player's turn. */
    public static Task<TurnBasedMatch> rematch(String player, String matchId) {
        Match old = matches.get(matchId);
        if (!new TurnBasedMatch(old, player).canRematch()) {
            return failure(GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED);
        }
        old.rematched = true;
        Match match = new Match("match-" + (matches.size() + 1), player, 0);
        for (int i = 0; i < old.players.size(); i++) {
            if (!old.players.get(i).equals(player) && old.statuses.get(i) != Participant.STATUS_LEFT) {
                match.players.add(old.players.get(i));
                match.statuses.add(Participant.STATUS_JOINED);
            }
        }
        // Unlike Play Games, no invitation is sent: the other players first hear of the new match
        // when takeTurn passes the turn to one of them.
        matches.put(match.id, match);
        return Tasks.forResult(new TurnBasedMatch(match, player));
    }

    static TurnBasedMatch view(String matchId, String player) {
        return new TurnBasedMatch(matches.get(matchId), player);
    }

    private static void passTurn(Match match, String pendingParticipantId) {
        match.turnHolder = match.player(pendingParticipantId);
        match.status = match.turnHolder == null ? TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING
                : TurnBasedMatch.MATCH_STATUS_ACTIVE;
    }

    private static void deliverToOthers(Match match, String player) {
        for (int i = 0; i < match.players.size(); i++) {
            if (!match.players.get(i).equals(player)) {
                deliver(match, match.players.get(i));
            }
        }
    }

    /** Players who left the match hear no more of it. */
    private static void deliver(Match match, String player) {
        final TurnBasedMatch view = new TurnBasedMatch(match, player);
        final TurnBasedMatchUpdateCallback callback = callbacks.get(player);
        if (callback != null && match.statuses.get(match.players.indexOf(player)) != Participant.STATUS_LEFT) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onTurnBasedMatchReceived(view);
                }
            });
        }
    }

    private static <T> Task<T> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }
}
