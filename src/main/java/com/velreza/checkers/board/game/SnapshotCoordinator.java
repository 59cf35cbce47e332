/*
 * Guards the snapshot API against opening a name that is still open. Every open is counted before
 * the client call, and closeAfter wraps each client task so the count drops when the instance is
 * committed, discarded or failed to open. When a name's count reaches zero, the tasks handed out
 * by waitForClosed for it are completed. The two maps are used without locks, so every call must
 * stay on the main thread.
 */
package com.velreza.checkers.board.game;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the open instances of each snapshot name, so that GameState opens a name only after
 * every earlier instance of it has been closed. Every open, commit and discard goes through here,
 * all on the main thread.
 */
class SnapshotCoordinator {
    /**
     * One shared instance, so every caller sees the same counts.
     */
    private static final SnapshotCoordinator instance = new SnapshotCoordinator();
    /** Open instances by name; a name with none has no entry. */
    private final Map<String, Integer> openCount = new HashMap<>();
    /** The waitForClosed tasks of each name that is open. */
    private final Map<String, List<TaskCompletionSource<Result>>> waiting = new HashMap<>();

    static SnapshotCoordinator getInstance() {
        return instance;
    }

    /** Completes once no instance of the name is open, at once when none is. */
    Task<Result> waitForClosed(String name) {
        // No entry means nothing is open, because closed removes a name as its count reaches zero.
        if (!openCount.containsKey(name)) {
            return Tasks.<Result>forResult(Status.RESULT_SUCCESS);
        }
        List<TaskCompletionSource<Result>> waiters = waiting.get(name);
        if (waiters == null) {
            waiters = new ArrayList<>();
            waiting.put(name, waiters);
        }
        // Each waiter gets its own source; closed completes them all together.
        TaskCompletionSource<Result> closed = new TaskCompletionSource<>();
        waiters.add(closed);
        return closed.getTask();
    }

    Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client, String name, boolean createIfMissing) {
        // Counted before the client call, so a waitForClosed issued at once already sees the name
        // open.
        opened(name);
        // A successful open stays counted until commitAndClose or discardAndClose for the same
        // unique name.
        return closeAfter(name, client.open(name, createIfMissing), false);
    }

    Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client, SnapshotMetadata metadata) {
        opened(metadata.getUniqueName());
        return closeAfter(metadata.getUniqueName(), client.open(metadata), false);
    }

    Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        // The name comes from the snapshot's metadata and must equal the name it was opened with
        // for the counts to match.
        return closeAfter(snapshot.getMetadata().getUniqueName(), client.commitAndClose(snapshot, change), true);
    }

    Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
        return closeAfter(snapshot.getMetadata().getUniqueName(), client.discardAndClose(snapshot), true);
    }

    private void opened(String name) {
        Integer count = openCount.get(name);
        openCount.put(name, count == null ? 1 : count + 1);
    }

    /**
     * The client's task, completing after one instance of the name is marked closed: always, or
     * only when the task failed (a failed open leaves nothing open).
     */
    private <T> Task<T> closeAfter(final String name, Task<T> task, final boolean always) {
        // No executor is given, so the continuation runs on the main thread, as the unlocked maps
        // need.
        return task.continueWithTask(new Continuation<T, Task<T>>() {
            @Override
            public Task<T> then(@NonNull Task<T> task) {
                if (always || !task.isSuccessful()) {
                    closed(name);
                }
                // Hands back the client's own task, so callers see its result or failure
                // unchanged.
                return task;
            }
        });
    }

    private void closed(String name) {
        // Each close must pair with an earlier open of that name. Example: two opens give 2; the
        // first close leaves 1 and keeps waiters pending; the second removes the entry and
        // releases them.
        int count = openCount.remove(name) - 1;
        if (count > 0) {
            openCount.put(name, count);
            return;
        }
        List<TaskCompletionSource<Result>> waiters = waiting.remove(name);
        if (waiters != null) {
            for (TaskCompletionSource<Result> closed : waiters) {
                closed.setResult(Status.RESULT_SUCCESS);
            }
        }
    }
}
