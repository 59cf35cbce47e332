/*
 * Black's side of a turn: a person's move goes straight to Human.move, and the jumps black must go
 * on with come from Board.movesFrom at distance 2.
 */
package com.velreza.checkers.board.game;

import java.util.Vector;

/**
 * The black side, always played by a person here; it moves towards row 0.
 */
class Black {

    static Owner owner;

    static void Move(Move move, CheckersMainActivity.jumpPiece callback) {
        Human.move(move, callback);
    }

    /**
     * The jumps open to the piece on (row, col).
     */
    static Vector<Move> ObtainForcedMovesForBlack(int row, int col, Board board) {
        return board.movesFrom(row, col, 2);
    }
}
