// Plain stand-in for Play Games turn-based matches: every request goes to the process's one
// in-memory match registry (multiplayer.turnbased.MatchRegistry) as the player of the account the
// client is bound to. There are no inbox or picker screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.turnbased.MatchRegistry;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TurnBasedMultiplayerClient {
    private final String playerId;

    TurnBasedMultiplayerClient(GoogleSignInAccount account) {
        playerId = account.getId();
    }

    public Task<Void> registerTurnBasedMatchUpdateCallback(TurnBasedMatchUpdateCallback callback) {
        // Only the player's latest callback is kept, unlike Play Games, where each registered
        // callback is called until it is unregistered.
        MatchRegistry.register(playerId, callback);
        return Tasks.forResult(null);
    }

    public Task<TurnBasedMatch> createMatch(TurnBasedMatchConfig config) {
        // Opponents are found only among matches in this process's registry, not over the network
        // as in Play Games.
        return MatchRegistry.create(playerId, config);
    }

    public Task<Intent> getInboxIntent() {
        return Games.noScreen();
    }

    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return Games.noScreen();
    }

    public Task<String> cancelMatch(String matchId) {
        return MatchRegistry.cancel(playerId, matchId);
    }

    public Task<Void> leaveMatchDuringTurn(String matchId, String pendingParticipantId) {
        return MatchRegistry.leave(playerId, matchId, true, pendingParticipantId);
    }

    public Task<Void> leaveMatch(String matchId) {
        return MatchRegistry.leave(playerId, matchId, false, null);
    }

    public Task<TurnBasedMatch> finishMatch(String matchId) {
        return MatchRegistry.finish(playerId, matchId);
    }

    public Task<TurnBasedMatch> takeTurn(String matchId, byte[] matchData, String pendingParticipantId) {
        return MatchRegistry.takeTurn(playerId, matchId, matchData, pendingParticipantId);
    }

    public Task<TurnBasedMatch> rematch(String matchId) {
        return MatchRegistry.rematch(playerId, matchId);
    }
}
