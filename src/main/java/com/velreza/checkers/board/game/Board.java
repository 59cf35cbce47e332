/*
 * Game state for one match, kept on one board object. The constructor lays out the start position;
 * legalMoves picks what a colour may play and play applies one step or jump. Between calls, play
 * records an open jump chain in chainRow/chainCol, and legalMoves reads it, so the two must be
 * used together for the chain rule to hold. CheckGameComplete only counts pieces; whose turn it is
 * lives with the callers.
 */
package com.velreza.checkers.board.game;

import java.util.Vector;

/**
 * The 8x8 board, indexed [row][col]. Pieces stand on the squares where row + col is odd, the
 * others are inValid. White starts on rows 0-2 and moves to higher rows, black starts on rows
 * 5-7 and moves to lower rows; kings move both ways.
 */
class Board {

    /**
     * Human, White and the tests read and write this array directly, not only through the methods
     * here.
     */
    CellEntry[][] cell = new CellEntry[Constants.ROW][Constants.COL];
    /**
     * Square of the piece that has jumped and must jump again; -1 when no jump chain is open.
     * Meanwhile it is the only piece of its colour that may move.
     */
    private int chainRow = -1, chainCol = -1;

    Board() {
        for (int row = 0; row < Constants.ROW; row++) {
            for (int col = 0; col < Constants.COL; col++) {
                // The parity test picks the playing squares: (0,0) is inValid and (0,1) is white.
                // Rows 3 and 4 start empty.
                if ((row + col) % 2 == 0) {
                    cell[row][col] = CellEntry.inValid;
                } else if (row < 3) {
                    cell[row][col] = CellEntry.white;
                } else if (row > 4) {
                    cell[row][col] = CellEntry.black;
                } else {
                    cell[row][col] = CellEntry.empty;
                }
            }
        }
    }

    /**
     * True when one colour has no piece left.
     */
    boolean CheckGameComplete() {
        boolean white = false, black = false;
        for (int row = 0; row < Constants.ROW; row++) {
            for (int col = 0; col < Constants.COL; col++) {
                white |= isWhite(cell[row][col]);
                black |= isBlack(cell[row][col]);
            }
        }
        // Also true when the board holds no pieces at all; a side with pieces but no move is not
        // complete.
        return !white || !black;
    }

    private static boolean isWhite(CellEntry entry) {
        return entry == CellEntry.white || entry == CellEntry.whiteKing;
    }

    private static boolean isBlack(CellEntry entry) {
        return entry == CellEntry.black || entry == CellEntry.blackKing;
    }

    /**
     * The legal moves of one colour: the open chain's jumps, else every jump, else every step.
     */
    Vector<Move> legalMoves(boolean white) {
        // The colour test stops one side's open chain from restricting the other side.
        if (chainRow >= 0 && isWhite(cell[chainRow][chainCol]) == white) {
            return movesFrom(chainRow, chainCol, 2);
        }
        Vector<Move> jumps = new Vector<Move>();
        Vector<Move> steps = new Vector<Move>();
        for (int row = 0; row < Constants.ROW; row++) {
            for (int col = 0; col < Constants.COL; col++) {
                if (white ? isWhite(cell[row][col]) : isBlack(cell[row][col])) {
                    jumps.addAll(movesFrom(row, col, 2));
                    steps.addAll(movesFrom(row, col, 1));
                }
            }
        }
        // Captures are forced: one jump anywhere on the board hides every step.
        return jumps.isEmpty() ? steps : jumps;
    }

    /**
     * Steps (distance 1) or jumps (distance 2) open to the piece on (row, col); empty when the
     * square holds no piece.
     */
    Vector<Move> movesFrom(int row, int col, int distance) {
        Vector<Move> moves = new Vector<Move>();
        CellEntry piece = cell[row][col];
        boolean white = isWhite(piece);
        if (!white && !isBlack(piece)) {
            return moves;
        }
        boolean king = piece == CellEntry.whiteKing || piece == CellEntry.blackKing;
        // dr is -1 (towards row 0) or +1. A man keeps only its forward direction: +1 for white, -1
        // for black.
        for (int dr = -1; dr <= 1; dr += 2) {
            if (!king && dr != (white ? 1 : -1)) {
                continue;
            }
            for (int dc = -1; dc <= 1; dc += 2) {
                int r = row + dr * distance, c = col + dc * distance;
                // The bounds test comes first, so the square jumped over (row + dr, col + dc) is
                // in range whenever the target is.
                if (r < 0 || r >= Constants.ROW || c < 0 || c >= Constants.COL
                        || cell[r][c] != CellEntry.empty) {
                    continue;
                }
                CellEntry over = cell[row + dr][col + dc];
                // For a step, over is the target square itself, already known to be empty, so only
                // a jump tests the colour of the square between.
                if (distance == 1 || (white ? isBlack(over) : isWhite(over))) {
                    moves.add(new Move(row, col, r, c));
                }
            }
        }
        return moves;
    }

    /**
     * Plays one step or jump: a jumped piece is taken off and reported to onJumpedPiece, and a man
     * reaching the far row is crowned, which ends its move. Returns the jumps the piece must go on
     * with, empty when its move is over.
     */
    Vector<Move> play(Move move, CheckersMainActivity.jumpPiece callback) {
        CellEntry piece = cell[move.initialRow][move.initialCol];
        cell[move.initialRow][move.initialCol] = CellEntry.empty;
        // The test is on the piece before crowning, so a king reaching the far row is never
        // crowned again.
        boolean crowned = (piece == CellEntry.white && move.finalRow == Constants.ROW - 1)
                || (piece == CellEntry.black && move.finalRow == 0);
        if (crowned) {
            piece = piece == CellEntry.white ? CellEntry.whiteKing : CellEntry.blackKing;
        }
        cell[move.finalRow][move.finalCol] = piece;
        Vector<Move> next = new Vector<Move>();
        // Only a jump moves two rows. Example: (6,1) to (4,3) takes the piece on (5,2), the
        // midpoint.
        if (Math.abs(move.finalRow - move.initialRow) == 2) {
            int row = (move.initialRow + move.finalRow) / 2, col = (move.initialCol + move.finalCol) / 2;
            cell[row][col] = CellEntry.empty;
            callback.onJumpedPiece(row, col);
            // A man crowned by its jump gets no further jumps, even if the new king could take
            // again.
            if (!crowned) {
                next = movesFrom(move.finalRow, move.finalCol, 2);
            }
        }
        // The chain is cleared whenever the move is over, so a finished chain never restricts the
        // next turn.
        chainRow = next.isEmpty() ? -1 : move.finalRow;
        chainCol = next.isEmpty() ? -1 : move.finalCol;
        return next;
    }
}
