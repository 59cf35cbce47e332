/*
 * Defines callbacks for turn-based match events: connection changes, received or updated turns,
 * wins and finishes, and turn data delivered as a SkeletonTurn.
 */
package com.velreza.checkers.board.game;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

public interface googleplayinterface {
    void onWinGame();

    void onTurnRecieved();

    void onFinishGame();

    void onFirstGame(int turnCounter);

    void onPlayerConnected();
    void onPlayerDisconnected();
    void onGoogleConnected();
    void onGoogleFailed();

    void onDataRecieved(SkeletonTurn dataStruct);

    void onTurnUpdated(TurnBasedMatch match);
}
