/*
 * Plays turn-based online matches end to end between two MultiPlayerCheckersActivity screens in
 * one Robolectric process. Each screen is bound to its own FGIntentService and signed in through
 * the GoogleSignIn test hook. Moves are made with LocalGameTest's touch helpers, and the main
 * looper is then idled so the other screen receives and mirrors them. keepOnly trims both boards
 * to stage a short endgame. Game.board is a single static field, so every step that runs one
 * device's work must first point it at that device's board.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velreza.checkers.board.game.LocalGameTest.cell;
import static com.velreza.checkers.board.game.LocalGameTest.piece;
import static com.velreza.checkers.board.game.LocalGameTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Two players, Ann and Bob, each on MultiPlayerCheckersActivity as on their own device. One
 * process stands for both devices here, so the test, as their host, switches Game.board (one per
 * process on a device) to the board of the device whose work runs next.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    /** The match registry lives as long as the process: each test plays as new accounts. */
    private static int accounts;

    /**
     * Set by annAndBobStart, which each test that reads these fields calls first.
     */
    private MultiPlayerCheckersActivity ann, bob;
    private Board annBoard, bobBoard;
    private FGIntentService bobService;

    /**
     * Runs the main-looper tasks due within the given time. This stands in for real waits such as
     * the delayed quick match and the delivery of turns.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String opponentName(Activity activity) {
        // Expected names end in a space, as in "Bob ", because that is the text the screen shows.
        return ((TextView) activity.findViewById(R.id.topboardname)).getText().toString();
    }

    /**
     * Signs the device in as the player, binds the screen to its own service, opens the screen
     * and waits past the quick match that starts 1.5 s after sign-in.
     */
    private static ActivityController<MultiPlayerCheckersActivity> start(String name, FGIntentService service) {
        // The test counter is added to the id only, so the display name stays "Ann" or "Bob" while
        // the account is new to the process-wide registry.
        GoogleSignIn.signInForTest(name + accounts, name);
        Application app = RuntimeEnvironment.getApplication();
        // This is set before the screen is built, so the screen's binding reaches this device's
        // service and not the one registered for the previous player.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FGIntentService.class), service.onBind(null));
        // Each device keeps its own player's name from an earlier session.
        SharedDatabase.getSharedDatabase(app).setStringValue("gplayername", name);
        ActivityController<MultiPlayerCheckersActivity> activity =
                Robolectric.buildActivity(MultiPlayerCheckersActivity.class).setup();
        // 2500 ms covers the 1.5 s delay before the quick match, plus time for the match calls to
        // post back.
        idle(2500);
        return activity;
    }

    /** Ann starts first and waits for an opponent; Bob starts later and is matched with her. */
    private void annAndBobStart() {
        accounts++;
        ann = start("Ann", Robolectric.buildService(FGIntentService.class).create().get()).get();
        // The board is read right away, because starting Bob replaces Game.board with his board.
        annBoard = Game.board;
        bobService = Robolectric.buildService(FGIntentService.class).create().get();
        bob = start("Bob", bobService).get();
        bobBoard = Game.board;
    }

    /** Empties a board and its screen but for the given squares: row, col, ... */
    private static void keepOnly(Activity activity, Board board, int... kept) {
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                boolean keep = false;
                // kept holds row,col pairs and is read two at a time, so it must have an even
                // length.
                for (int i = 0; i < kept.length; i += 2) {
                    keep |= kept[i] == row && kept[i + 1] == col;
                }
                // Invalid squares are left alone. For every other square, the model cell and the
                // views in that square are both cleared, so the screen and the board agree.
                if (!keep && board.cell[row][col] != CellEntry.inValid) {
                    board.cell[row][col] = CellEntry.empty;
                    cell(activity, row, col).removeAllViews();
                }
            }
        }
    }

    /** The texts of the game-over dialogs shown so far, in order. */
    private static List<String> gameOverTexts() {
        List<String> texts = new ArrayList<>();
        // Shown dialogs pile up across the whole test and across both devices. Only dialogs that
        // are still showing and have the win text count, so the rematch offers are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.game_win_text);
            if (text != null && dialog.isShowing()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void matchedPlayersSeeEachOthersMovesMirroredToTheEnd() {
        annAndBobStart();
        assertEquals("Bob ", opponentName(ann));
        assertTrue(ann.isMyTurn);
        assertFalse(bob.isMyTurn);

        // Ann's touches act on the current Game.board, so it must be her board before she moves.
        Game.board = annBoard;
        touch(ann, 5, 0, 4, 1);
        assertEquals("black", piece(ann, 4, 1));
        Game.board = bobBoard;
        // Idling while Bob's board is current delivers Ann's turn to Bob's screen and lets it
        // replay the move there.
        idle(1000);
        // Ann's man from 5,0 to 4,1 is, on Bob's board, a white man from 2,7 to 3,6.
        assertEquals("", piece(bob, 2, 7));
        assertEquals("white", piece(bob, 3, 6));
        // The model agrees with the screen as well, not only the piece view.
        assertEquals(CellEntry.white, bobBoard.cell[3][6]);
        assertEquals("Ann ", opponentName(bob));
        assertTrue(bob.isMyTurn);

        // Left on the boards: Ann's man 4,1 and Bob's men 2,3 and 1,4 as Ann sees them.
        keepOnly(ann, annBoard, 4, 1, 2, 3, 1, 4);
        keepOnly(bob, bobBoard, 3, 6, 5, 4, 6, 3);
        // On Ann's board this move is 2,3 to 3,2, each coordinate taken from 7: 7-5=2, 7-4=3, then
        // 7-4=3, 7-5=2.
        touch(bob, 5, 4, 4, 5);
        assertEquals("black", piece(bob, 4, 5));
        Game.board = annBoard;
        idle(1000);
        assertEquals("", piece(ann, 2, 3));
        assertEquals("white", piece(ann, 3, 2));

        // Ann takes 3,2 and may go on, but only once Bob's board has replayed her jump.
        touch(ann, 4, 1, 2, 3);
        // The man Ann jumped over is removed at once on her own screen.
        assertEquals("", piece(ann, 3, 2));
        touch(ann, 0, 5);
        assertEquals("black", piece(ann, 2, 3));
        Game.board = bobBoard;
        idle(1000);
        // Ann's landing square 2,3 is 5,4 for Bob, and the man she took, 3,2, was his 4,5.
        assertEquals("white", piece(bob, 5, 4));
        assertEquals("", piece(bob, 4, 5));
        Game.board = annBoard;
        // Idling on Ann's board brings back Bob's reply to her jump, which allows her second jump.
        idle(1000);
        touch(ann, 0, 5);
        // This jump takes Bob's last man at 1,4, so Ann's screen ends the game as a win straight
        // away.
        assertEquals("black", piece(ann, 0, 5));
        assertEquals(Arrays.asList("You Win "), gameOverTexts());
        Game.board = bobBoard;
        idle(1000);
        // Ann's 0,5 is 7,2 on Bob's board, and the man arrives there as a king.
        assertEquals(CellEntry.whiteKing, bobBoard.cell[7][2]);
        // Both devices' dialogs sit in one list, so Ann's win comes first and Bob's loss follows
        // it.
        assertEquals(Arrays.asList("You Win ", "You Lose "), gameOverTexts());

        // Both take the rematch each is offered: the first starts it, the second is told it failed.
        List<AlertDialog> offers = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "Do you want a rematch?".contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                offers.add((AlertDialog) dialog);
            }
        }
        // There must be exactly one offer per device, and both must still be showing.
        assertEquals(2, offers.size());
        offers.get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        offers.get(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog from the rematch attempt is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("There was a problem starting a rematch!", ShadowToast.getTextOfLatestToast());
    }

    /** Ann leaves while still searching: her screen stops its animation and lets go of its service. */
    @Test
    public void leavingWhileSearchingLetsTheScreenGo() {
        accounts++;
        ActivityController<MultiPlayerCheckersActivity> searching =
                start("Ann", Robolectric.buildService(FGIntentService.class).create().get());
        MultiPlayerCheckersActivity ann = searching.get();
        // Only Ann has started, so no match is found and the search animation is still posted.
        assertTrue(ann.handler.hasCallbacks(ann.searchingAnimation));
        ann.onBackPressed();
        // Confirms the leave dialog that back opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(ann.isFinishing());
        // Runs the rest of the lifecycle, so the teardown checks below see a destroyed screen.
        searching.pause().stop().destroy();
        assertFalse(ann.handler.hasCallbacks(ann.searchingAnimation));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void leavingIsSeenByTheOther() {
        annAndBobStart();
        // Bob's task is removed: his service leaves the match for him, and Ann is told.
        bobService.onTaskRemoved(null);
        Game.board = annBoard;
        // Idling on Ann's board delivers the leave notice to her screen.
        idle(1000);
        assertEquals("participant left", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a turn with only its data set, which is the form the screens receive.
     */
    private static SkeletonTurn turn(String data) {
        SkeletonTurn turn = new SkeletonTurn();
        turn.data = data;
        return turn;
    }

    /** Bob, just matched, waits for Ann's first move when these turns reach him. */
    @Test
    public void receivedTurnsThatMoveNothing() {
        annAndBobStart();
        // The copy is made row by row, because cloning only the outer array would share the rows
        // the screen changes.
        CellEntry[][] before = new CellEntry[8][];
        for (int row = 0; row < 8; row++) {
            before[row] = bobBoard.cell[row].clone();
        }
        // The data is the sender's name, then '#', then the move. NA carries no move, so only the
        // name is used.
        bob.onDataRecieved(turn("Ann#NA"));
        // The name is taken once; a malformed and an off-board move are dropped.
        bob.onDataRecieved(turn("Eve#5,0,4,x"));
        // Column 9 lies off the 0 to 7 board.
        bob.onDataRecieved(turn("Eve#5,0,4,9"));
        idle(1000);
        assertEquals("Ann ", opponentName(bob));
        assertTrue(Arrays.deepEquals(before, bobBoard.cell));
        // -1 means no square is selected, so none of the turns left a piece picked up.
        assertEquals(-1, bob.selectedRow);
        assertFalse(bob.isMyTurn);
        // Bob had jumped and may jump again: Ann's board tells him to go on, and he may touch.
        bob.onDataRecieved(turn("Ann#-9,-9,-9,-9"));
        // This turn is acted on without idling.
        assertTrue(bob.isMyTurn);
        assertEquals("Now you may Continue jumping", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnDataKeepsCounterAndText() {
        // Data with two '#' marks and a non-ASCII name must come back unchanged along with the
        // counter.
        SkeletonTurn turn = turn("Zoë#Ann#2,3,3,4");
        turn.turnCounter = 7;
        SkeletonTurn back = SkeletonTurn.unpersist(turn.persist());
        assertEquals(7, back.turnCounter);
        assertEquals("Zoë#Ann#2,3,3,4", back.data);
        // Both null and empty bytes unpersist to a blank turn, with counter 0 and no data.
        for (byte[] none : new byte[][] {null, new byte[0]}) {
            assertEquals(0, SkeletonTurn.unpersist(none).turnCounter);
            assertNull(SkeletonTurn.unpersist(none).data);
        }
    }
}
