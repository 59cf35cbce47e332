/*
 * Both colours use this for a person's turn: the move lists come from Board.legalMoves, and move
 * applies one step or jump through Board.play and then tells the screen about a crown or a chain
 * that goes on.
 */
package com.velreza.checkers.board.game;

import java.util.Vector;

/**
 * The moves of a side played by a person, and how such a move is played and reported.
 */
class Human {

    static Vector<Move> getAllValidMoveForBlackHuman(Board board) {
        return board.legalMoves(false);
    }

    static Vector<Move> getAllValidMoveForWhiteHuman(Board board) {
        return board.legalMoves(true);
    }

    /**
     * Plays a person's step or jump on Game.board. The piece's view is still on its start square,
     * so a crown is reported there; further jumps go to onContinueJump and keep the turn.
     */
    static void move(Move move, CheckersMainActivity.jumpPiece callback) {
        CellEntry piece = Game.board.cell[move.initialRow][move.initialCol];
        Vector<Move> next = Game.board.play(move, callback);
        // Board.play changes the enum only when crowning, so a different entry on the final square
        // means the piece became a king.
        if (Game.board.cell[move.finalRow][move.finalCol] != piece) {
            callback.onKIng(move.initialRow, move.initialCol);
        }
        if (!next.isEmpty()) {
            callback.onContinueJump(next);
        }
    }
}
