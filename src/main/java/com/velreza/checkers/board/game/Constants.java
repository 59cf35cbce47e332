package com.velreza.checkers.board.game;

import java.util.HashMap;

/**
 * The board layouts hold 8x8 cells, so ROW and COL must stay 8.
 */
public class Constants {
    public static int ROW = 8;
    public static int COL = 8;
    public static int BLACK_PIECE = 12;
    public static int WHITE_PIECE = 12;
    public static HashMap<Integer, Integer> boardmap = new HashMap<Integer, Integer>();
}
