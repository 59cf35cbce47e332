/*
 * The two sides of play, white and black, as constants.
 */
package com.velreza.checkers.board.game;

enum Player {
    white,
    black
}
