// Plain stand-in for Play Games turn-based matches: told, on the main thread, when another
// player hands this player the turn, leaves, finishes or cancels a match.
package com.google.android.gms.games.multiplayer.turnbased;

public abstract class TurnBasedMatchUpdateCallback {
    public abstract void onTurnBasedMatchReceived(TurnBasedMatch match);

    public abstract void onTurnBasedMatchRemoved(String matchId);
}
