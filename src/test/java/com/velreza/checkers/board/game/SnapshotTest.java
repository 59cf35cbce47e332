/*
 * Exercises saved games through GameState and SnapshotCoordinator against the SnapshotsClient
 * stub. The calls come from a plain Robolectric activity signed in as the stub's default account.
 * Each call posts its work, so the main looper is idled before results are checked. The tests
 * cover a save that loads back, a load that fails or is abandoned with back, and waitForClosed
 * holding while a name is open.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The client is bound to whichever account GoogleSignIn gives when the test object is built.
     */
    private final SnapshotsClient client =
            Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedTextLoadsBack() {
        // One-element arrays let the lambdas record results, since captured locals must be
        // effectively final.
        final boolean[] saved = {false};
        final String[] loaded = {null};
        GameState state = new GameState();
        state.saveSnapshot(client, null, activity, "savegame", "Ann#2,3,3,4".getBytes(StandardCharsets.UTF_8),
                null, "desc", () -> saved[0] = true);
        idle();
        assertTrue(saved[0]);
        // The load uses the same name as the save, so it finds those bytes.
        state.loadFromSnapshot(activity, null, client, "savegame", data -> loaded[0] = data);
        idle();
        assertEquals("Ann#2,3,3,4", loaded[0]);
    }

    @Test
    public void aLoadThatFailsOrIsLeftWithBackEndsItsDialog() {
        final String[] loaded = {null};
        GameState state = new GameState();
        // A save never made: the open fails, the dialog closes and the listener hears of it.
        state.loadFromSnapshot(activity, new SnapshotMetadata("never-saved", null, 0), client,
                "never-saved", data -> loaded[0] = data);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // When the open fails, the listener gets the text "null" rather than a null reference.
        assertEquals("null", loaded[0]);
        // Back closes the dialog before the load ends; a later load from another screen shows its own.
        state.loadFromSnapshot(activity, null, client, "slot2", data -> { });
        Dialog first = ShadowDialog.getLatestDialog();
        // Back is pressed before idling, so the load is still pending when its dialog closes.
        first.onBackPressed();
        idle();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        state.loadFromSnapshot(other, null, client, "slot2", data -> { });
        // A new dialog appears, since the first one was dismissed and belonged to the earlier
        // screen.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void waitForClosedWaitsWhileTheNameIsOpen() {
        SnapshotCoordinator coordinator = SnapshotCoordinator.getInstance();
        Task<SnapshotsClient.DataOrConflict<Snapshot>> open = coordinator.open(client, "slot", true);
        idle();
        Task<Result> closed = coordinator.waitForClosed("slot");
        idle();
        // The wait is still pending because "slot" has been opened and not yet closed.
        assertFalse(closed.isComplete());
        // Closing without saving releases the name, which completes the pending wait.
        coordinator.discardAndClose(client, open.getResult().getData());
        idle();
        assertTrue(closed.isSuccessful());
        // A failed open leaves nothing open.
        coordinator.open(client, new SnapshotMetadata("missing", null, 0));
        idle();
        assertTrue(coordinator.waitForClosed("missing").isComplete());
    }
}
