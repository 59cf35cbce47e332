/*
 * Round trip for one turn's payload: persist packs the counter and the text, and unpersist reads
 * them back in the same order.
 */
package com.velreza.checkers.board.game;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The data of one turn of a turn-based match: data holds "name#..." text, turnCounter counts the
 * turns taken. persist() writes the counter as four bytes, then data as UTF-8.
 */
class SkeletonTurn {
    String data;
    int turnCounter;

    byte[] persist() {
        byte[] text = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
        // ByteBuffer writes big-endian by default. Example: counter 3 with data "a" gives five
        // bytes, 0,0,0,3 then the byte for 'a'.
        return ByteBuffer.allocate(4 + text.length).putInt(turnCounter).put(text).array();
    }

    /**
     * Never null: a match without data (null or too short) gives a new turn, counter 0 and data
     * null.
     */
    static SkeletonTurn unpersist(byte[] bytes) {
        SkeletonTurn turn = new SkeletonTurn();
        if (bytes == null || bytes.length < 4) {
            return turn;
        }
        turn.turnCounter = ByteBuffer.wrap(bytes).getInt();
        // A null data is persisted as no bytes, so it comes back as "" and not null.
        turn.data = new String(bytes, 4, bytes.length - 4, StandardCharsets.UTF_8);
        return turn;
    }
}
