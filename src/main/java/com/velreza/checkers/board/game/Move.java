/*
 * Value type for one step or jump, made by Board.movesFrom and passed through play and the
 * callbacks; ExistsInVector matches a chosen move against an offered list.
 */
package com.velreza.checkers.board.game;

import java.util.Vector;

/**
 * One step or one jump of a piece, from (initialRow, initialCol) to (finalRow, finalCol). A jump
 * chain is a sequence of single jumps.
 */
class Move {

    int initialRow;
    int initialCol;
    int finalRow;
    int finalCol;

    Move(int initialRow, int initialCol, int finalRow, int finalCol) {
        this.initialRow = initialRow;
        this.initialCol = initialCol;
        this.finalRow = finalRow;
        this.finalCol = finalCol;
    }

    /**
     * True when the vector holds a move with the same four coordinates.
     */
    boolean ExistsInVector(Vector<Move> moves) {
        // Compares the fields, since Move has no equals of its own and Vector.contains would then
        // match only the same object.
        for (Move move : moves) {
            if (move.initialRow == initialRow && move.initialCol == initialCol
                    && move.finalRow == finalRow && move.finalCol == finalCol) {
                return true;
            }
        }
        return false;
    }
}
