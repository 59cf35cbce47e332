package com.velreza.checkers.board.game;

import java.util.HashMap;

/**
 * The activity's colour matrix and setup loops use a literal 8, so ROW and COL must stay 8.
 */
public class Constants {
    public static int ROW = 8;
    public static int COL = 8;
    public static int BLACK_PIECE = 12;
    public static int WHITE_PIECE = 12;
    public static HashMap<Integer, Integer> boardmap = new HashMap<Integer, Integer>();
}
