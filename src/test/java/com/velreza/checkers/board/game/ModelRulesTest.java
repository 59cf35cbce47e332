/*
 * Unit tests of the rules on a Board, with no screen: each test puts pieces on an empty
 * Game.board, plays through Black, White and Human, and checks both the board and a log of the
 * callbacks. The log is compared as a whole, so the order and kind of every callback is checked.
 * White.owner is a static shared by every test, so the fixture sets it back to HUMAN.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class ModelRulesTest {

    /** Writes every callback into one line, e.g. "J5,2 C1 K6,1 R4,3>2,1". */
    private final StringBuilder log = new StringBuilder();
    /**
     * One letter per callback kind: J taken piece, C continuation count, K crown square, R the
     * robot's moves.
     */
    private final CheckersMainActivity.jumpPiece recorder = new CheckersMainActivity.jumpPiece() {
        public void onJumpedPiece(int row, int col) { log.append("J" + row + "," + col + " "); }
        public void onRobotMove(Vector<Move> moves) { log.append("R" + text(moves)); }
        public void onContinueJump(Vector<Move> moves) { log.append("C" + moves.size() + " "); }
        public void onKIng(int row, int col) { log.append("K" + row + "," + col + " "); }
    };

    @Before
    public void emptyBoard() {
        // A new Board and not the shared one, so no chain left open by an earlier test carries
        // over.
        Game.board = new Board();
        for (CellEntry[] row : Game.board.cell) {
            for (int col = 0; col < row.length; col++) {
                if (row[col] != CellEntry.inValid) {
                    row[col] = CellEntry.empty;
                }
            }
        }
        White.owner = Owner.HUMAN;
    }

    private static String text(Vector<Move> moves) {
        StringBuilder s = new StringBuilder();
        for (Move m : moves) {
            s.append(m.initialRow + "," + m.initialCol + ">" + m.finalRow + "," + m.finalCol + " ");
        }
        return s.toString().trim();
    }

    private static void put(CellEntry piece, int... squares) {
        for (int i = 0; i < squares.length; i += 2) {
            Game.board.cell[squares[i]][squares[i + 1]] = piece;
        }
    }

    @Test
    public void startAndForcedCapture() {
        Board start = new Board();
        // Moves are listed row by row and column by column. The corner man on 5,0 has one step and
        // the others two each, 1+2+2+2 = 7.
        assertEquals("5,0>4,1 5,2>4,1 5,2>4,3 5,4>4,3 5,4>4,5 5,6>4,5 5,6>4,7",
                text(Human.getAllValidMoveForBlackHuman(start)));
        assertEquals(7, Human.getAllValidMoveForWhiteHuman(start).size());

        // Once a capture exists only captures are offered.
        put(CellEntry.black, 5, 2, 6, 7);
        put(CellEntry.white, 4, 3, 3, 0);
        // Only captures are offered: 5,2 over 4,3, since 4,1 is empty and 6,7 has nothing to take.
        assertEquals("5,2>3,4", text(Human.getAllValidMoveForBlackHuman(Game.board)));
        assertEquals("4,3>6,1", text(Human.getAllValidMoveForWhiteHuman(Game.board)));
        Black.Move(new Move(5, 2, 3, 4), recorder);
        // No C: nothing is left for the piece on 3,4 to take.
        assertEquals("J4,3 ", log.toString());
        assertEquals(CellEntry.empty, Game.board.cell[4][3]);
        assertEquals(CellEntry.black, Game.board.cell[3][4]);
    }

    @Test
    public void jumpChainKeepsTheTurnWithOneOrTwoWaysOn() {
        put(CellEntry.black, 6, 1, 7, 6);
        put(CellEntry.white, 5, 2, 3, 4, 6, 5);
        Move first = new Move(6, 1, 4, 3);
        Black.Move(first, recorder);
        // From 4,3 the only further jump is over 3,4 to 2,5, hence C1.
        assertEquals("J5,2 C1 ", log.toString());
        Vector<Move> forced = Black.ObtainForcedMovesForBlack(4, 3, Game.board);
        assertEquals("4,3>2,5", text(forced));
        // The finished jump is not among the offered ones, since its coordinates differ.
        assertFalse(first.ExistsInVector(forced));
        assertTrue(forced.get(0).ExistsInVector(forced));
        // Meanwhile no other piece may move: 7,6 could take 6,5 but is not offered.
        assertEquals("4,3>2,5", text(Human.getAllValidMoveForBlackHuman(Game.board)));
        Black.Move(forced.get(0), recorder);
        assertEquals("J5,2 C1 J3,4 ", log.toString());
        // With the chain over, the jump from 7,6 over 6,5 is offered again.
        assertEquals("7,6>5,4", text(Human.getAllValidMoveForBlackHuman(Game.board)));

        // White, the other way up, with two ways to go on.
        log.setLength(0);
        put(CellEntry.white, 1, 2);
        put(CellEntry.black, 2, 3, 4, 3, 4, 5);
        // owner is HUMAN, so White.Move plays this as a person's move.
        White.Move(new Move(1, 2, 3, 4), recorder);
        // From 3,4 white can take 4,3 or 4,5, hence C2.
        assertEquals("J2,3 C2 ", log.toString());
        assertEquals("3,4>5,2 3,4>5,6", text(Human.getAllValidMoveForWhiteHuman(Game.board)));
        // 1,2 is empty now, so it has no jumps.
        assertEquals(0, White.ObtainForcedMovesForWhite(1, 2, Game.board).size());
    }

    @Test
    public void crowningEndsTheMoveAndKingsGoBack() {
        put(CellEntry.black, 2, 1);
        put(CellEntry.white, 1, 2, 1, 4);
        // As a king on 0,3 it could take 1,4, but crowning ends the move; the crown is reported
        // on the start square, where the piece's view still is.
        Black.Move(new Move(2, 1, 0, 3), recorder);
        assertEquals("J1,2 K2,1 ", log.toString());
        assertEquals(CellEntry.blackKing, Game.board.cell[0][3]);
        // A king may jump backwards: 0,3 over 1,4 to 2,5.
        assertEquals("0,3>2,5", text(Human.getAllValidMoveForBlackHuman(Game.board)));
        Black.Move(new Move(0, 3, 2, 5), recorder);
        assertEquals("J1,2 K2,1 J1,4 ", log.toString());
        assertEquals(CellEntry.blackKing, Game.board.cell[2][5]);

        put(CellEntry.whiteKing, 4, 3);
        // dr = -1 is tried first, so the moves towards row 3 come before those towards row 5.
        assertEquals("4,3>3,2 4,3>3,4 4,3>5,2 4,3>5,4",
                text(Human.getAllValidMoveForWhiteHuman(Game.board)));
    }

    @Test
    public void robotPlaysTheWholeCaptureThenReportsIt() {
        White.owner = Owner.ROBOT;
        put(CellEntry.white, 1, 2, 0, 7);
        put(CellEntry.black, 2, 3, 4, 3, 6, 1, 6, 5);
        // The robot never reads its argument. Each stage has one jump only, so the random choice
        // cannot vary; the last jump reaches row 7 and crowns.
        White.Move(new Move(-1, -1, -1, -1), recorder);
        assertEquals("J2,3 J4,3 J6,1 R1,2>3,4 3,4>5,2 5,2>7,0", log.toString());
        assertEquals(CellEntry.whiteKing, Game.board.cell[7][0]);
    }

    @Test
    public void gameCompleteWhenAColourHasNoPiece() {
        White.owner = Owner.ROBOT;
        // Only white has a piece, so the game is complete.
        put(CellEntry.whiteKing, 3, 2);
        assertTrue(Game.board.CheckGameComplete());
        put(CellEntry.blackKing, 4, 1);
        assertFalse(Game.board.CheckGameComplete());
        // The king on 3,2 has one jump, over 4,1 to 5,0, which takes black's last piece.
        White.Move(new Move(-1, -1, -1, -1), recorder);
        assertEquals("J4,1 R3,2>5,0", log.toString());
        assertTrue(Game.board.CheckGameComplete());

        // A side with no move is not complete; the robot then hands the turn back empty.
        log.setLength(0);
        put(CellEntry.empty, 5, 0);
        put(CellEntry.white, 6, 1);
        // The white man on 6,1 moves only down, and 7,0 and 7,2 are taken with no row 8 to jump
        // to.
        put(CellEntry.black, 7, 0, 7, 2);
        assertFalse(Game.board.CheckGameComplete());
        White.Move(new Move(-1, -1, -1, -1), recorder);
        // With no legal move the loop never runs, and onRobotMove gets an empty list.
        assertEquals("R", log.toString());
    }
}
