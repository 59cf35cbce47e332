/*
 * Board cell contents: an unplayable square, an empty square, or a man or king of either colour.
 */
package com.velreza.checkers.board.game;

enum CellEntry {
    inValid,
    empty,
    white,
    whiteKing,
    black,
    blackKing
}
