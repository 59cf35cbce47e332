/*
 * Declares an empty class with no fields or methods.
 */
package com.velreza.checkers.board.game;

public class UserInteractions {
}
