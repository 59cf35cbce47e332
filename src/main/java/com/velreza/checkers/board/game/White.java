/*
 * White's turn: a person's move is played through Human.move, while the CPU picks random legal
 * moves itself and plays a whole chain on the shared board before reporting it. The CPU uses the
 * same Board rules as a person, so forced capture and the crowning stop apply to it too.
 */
package com.velreza.checkers.board.game;

import java.util.Random;
import java.util.Vector;

/**
 * The white side, moving towards row 7: a person's moves, or the CPU when owner is ROBOT.
 */
class White {

    static Owner owner;
    /**
     * Unseeded, so the CPU's choices differ from run to run.
     */
    private static final Random random = new Random();

    /**
     * A person's move is played as given. The CPU ignores the argument, plays one whole move of
     * its own (a jump goes on while it can) and reports its steps in order to onRobotMove; an
     * empty list when white cannot move.
     */
    static void Move(Move move, CheckersMainActivity.jumpPiece callback) {
        if (owner != Owner.ROBOT) {
            Human.move(move, callback);
            return;
        }
        Vector<Move> steps = new Vector<Move>();
        // legalMoves already applies forced capture and any open chain, so every choice here is
        // legal.
        Vector<Move> choices = Human.getAllValidMoveForWhiteHuman(Game.board);
        while (!choices.isEmpty()) {
            Move step = choices.get(random.nextInt(choices.size()));
            steps.add(step);
            // play returns the jumps the piece must go on with, so the loop ends after a step, a
            // crown or a final jump. Example: 1,2>3,4, 3,4>5,2, 5,2>7,0.
            choices = Game.board.play(step, callback);
        }
        // The board is already in its final state when the screen gets the list.
        callback.onRobotMove(steps);
    }

    /**
     * The jumps open to the piece on (row, col).
     */
    static Vector<Move> ObtainForcedMovesForWhite(int row, int col, Board board) {
        return board.movesFrom(row, col, 2);
    }
}
