/*
 * Four diagonal directions, combining forward or backward with left or right.
 */
package com.velreza.checkers.board.game;

enum MoveDir {
    forwardLeft,
    forwardRight,
    backwardLeft,
    backwardRight
}
