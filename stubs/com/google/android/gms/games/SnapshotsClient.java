// Plain stand-in for Play Games snapshots (saved games; Play Games is not served here): each
// account's snapshots are kept in memory by unique name for the life of the process. An open
// hands out a copy; commitAndClose stores it, discardAndClose drops it. A commit of a copy that
// was opened before a later commit of the same name is kept as that name's conflict, which the
// next open reports and resolveConflict settles.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    /** Status code of an open, without create, of a name that was never committed. */
    private static final int STATUS_SNAPSHOT_NOT_FOUND = 26570;

    /** One account's snapshots: the committed ones, and the conflicting commits, by name. */
    private static class Saved {
        final Map<String, Snapshot> committed = new HashMap<>();
        final Map<String, Snapshot> conflicting = new HashMap<>();
    }

    /** Every account's snapshots, by account id. */
    private static final Map<String, Saved> accounts = new HashMap<>();

    private final Saved saved;

    SnapshotsClient(GoogleSignInAccount account) {
        saved = accounts.computeIfAbsent(account.getId(), id -> new Saved());
    }

    /**
     * A copy of the committed snapshot, or of a new empty one when there is none and
     * createIfNotFound; the conflict instead while the name has one. A name has at most one
     * conflict at a time, so the name is its conflict id.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        Snapshot current = saved.committed.get(fileName);
        Snapshot other = saved.conflicting.get(fileName);
        if (other != null) {
            return Tasks.forResult(new DataOrConflict<Snapshot>(null,
                    new SnapshotConflict(fileName, copy(current), copy(other))));
        }
        if (current != null) {
            return Tasks.forResult(new DataOrConflict<>(copy(current), null));
        }
        if (!createIfNotFound) {
            return Tasks.forException(new ApiException(new Status(STATUS_SNAPSHOT_NOT_FOUND)));
        }
        return Tasks.forResult(new DataOrConflict<>(
                new Snapshot(new SnapshotMetadata(fileName, null, 0), new SnapshotContents()), null));
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        return open(metadata.getUniqueName(), false);
    }

    /**
     * Stores the snapshot's contents with the change's description and the time now. A copy
     * opened before the name's latest commit (its metadata is no longer the committed one) is
     * stored as the name's conflict instead.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        String description = change.getDescription() != null
                ? change.getDescription() : snapshot.getMetadata().getDescription();
        Snapshot written = new Snapshot(
                new SnapshotMetadata(name, description, System.currentTimeMillis()),
                new SnapshotContents(snapshot.getSnapshotContents()));
        Snapshot current = saved.committed.get(name);
        if (current == null || current.getMetadata() == snapshot.getMetadata()) {
            saved.committed.put(name, written);
        } else {
            saved.conflicting.put(name, written);
        }
        return Tasks.forResult(written.getMetadata());
    }

    /** The copy's changes are dropped with it; nothing stored changes. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    /** Commits snapshot as the name's version, ends the conflict, and opens the result. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        if (saved.conflicting.remove(conflictId) == null) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "No conflict " + conflictId)));
        }
        Snapshot written = new Snapshot(
                new SnapshotMetadata(conflictId, snapshot.getMetadata().getDescription(),
                        System.currentTimeMillis()),
                new SnapshotContents(snapshot.getSnapshotContents()));
        saved.committed.put(conflictId, written);
        return Tasks.forResult(new DataOrConflict<>(copy(written), null));
    }

    /** An open copy: the same metadata, its own contents. */
    private static Snapshot copy(Snapshot snapshot) {
        return new Snapshot(snapshot.getMetadata(), new SnapshotContents(snapshot.getSnapshotContents()));
    }

    public static final class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static final class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        /** The committed version. */
        public Snapshot getSnapshot() {
            return snapshot;
        }

        /** The version committed from an outdated copy. */
        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
