// Plain stand-in for Play Games snapshots (not served here): the bytes of one snapshot.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] data;

    /** Empty contents, as a newly created snapshot has. */
    public SnapshotContents() {
        data = new byte[0];
    }

    /** A copy of from's bytes. */
    public SnapshotContents(SnapshotContents from) {
        data = from.data.clone();
    }

    /** Replaces the whole contents. */
    public boolean writeBytes(byte[] content) {
        data = content;
        // This stub always returns true; Play Games returns false when the write fails.
        return true;
    }

    public byte[] readFully() throws IOException {
        return data;
    }
}
