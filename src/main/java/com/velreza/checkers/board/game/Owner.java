/*
 * Two controller kinds for a side: HUMAN and ROBOT.
 */
package com.velreza.checkers.board.game;

enum Owner {
    HUMAN,
    ROBOT
}
