/*
 * Plays local games through the real screens with Robolectric: cells are found by resource name,
 * tapped with down events, and read back through the tags of the piece views. Several tests clear
 * the board in both the model and the views, and some put pieces into Game.board only, so the
 * model and the screen can differ on purpose. The main looper is run forward two seconds wherever
 * the CPU's reply is awaited.
 */
package com.velreza.checkers.board.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {

    /**
     * Cell ids are named "layout_" plus row and column, so (5,2) is found as "layout_52".
     */
    static FrameLayout cell(Activity activity, int row, int col) {
        return activity.findViewById(activity.getResources()
                .getIdentifier("layout_" + row + col, "id", activity.getPackageName()));
    }

    /** Touches the cells in turn as a finger would: row, col, row, col, ... */
    static void touch(Activity activity, int... squares) {
        for (int i = 0; i < squares.length; i += 2) {
            // Only an ACTION_DOWN is sent; a first touch picks the piece and a later touch its
            // target.
            cell(activity, squares[i], squares[i + 1]).dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    /** The tag of the piece view on a cell, "" for an empty cell. */
    static String piece(Activity activity, int row, int col) {
        FrameLayout cell = cell(activity, row, col);
        // Only the part of the tag before the first "=" is kept, giving "black" or "white".
        return cell.getChildCount() == 0 ? "" : ((String) cell.getChildAt(0).getTag()).split("=")[0];
    }

    /** Empties the board and the screen but for the given squares: row, col, ... */
    private static void emptyBoardBut(Activity activity, int... kept) {
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                boolean keep = false;
                for (int i = 0; i < kept.length; i += 2) {
                    keep |= kept[i] == row && kept[i + 1] == col;
                }
                // inValid squares never hold pieces, and kept squares stay as they are in both the
                // model and the view.
                if (!keep && Game.board.cell[row][col] != CellEntry.inValid) {
                    Game.board.cell[row][col] = CellEntry.empty;
                    cell(activity, row, col).removeAllViews();
                }
            }
        }
    }

    /** Black moves 5,2 to 4,3; a second later the CPU has moved one man from row 2 to row 3. */
    private static void blackMovesThenCpuReplies(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Black moves first, so the CPU replies after this move.
        touch(activity, 5, 2, 4, 3);
        assertEquals("", piece(activity, 5, 2));
        assertEquals("black", piece(activity, 4, 3));
        // The CPU's reply is posted with a delay; running the looper forward two seconds lets it
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String row2 = "", row3 = "", model3 = "";
        for (int col = 0; col < 8; col++) {
            // Any piece counts as "w": row 2 starts with four white men, so exactly three remain
            // after one of them steps down to row 3.
            row2 += piece(activity, 2, col).isEmpty() ? "" : "w";
            row3 += piece(activity, 3, col);
            model3 += Game.board.cell[3][col] == CellEntry.white ? "white" : "";
        }
        assertEquals("www", row2);
        assertEquals("white", row3);
        // The screen's row 3 must agree with the model's, so the view and Game.board stay in step.
        assertEquals(row3, model3);
    }

    @Test
    public void againstTheCpu() {
        blackMovesThenCpuReplies(CheckersMainActivity.class);
    }

    @Test
    public void againstTheCpuOnThePlainBoard() {
        blackMovesThenCpuReplies(CheckerMainActivityWhiteBottom.class);
    }

    @Test
    public void twoPlayersWithADoubleJumpThatCrowns() {
        CheckersTwoPlayerActivity activity =
                Robolectric.buildActivity(CheckersTwoPlayerActivity.class).setup().get();
        // Black's opening move hands the turn to white before the board is cleared.
        touch(activity, 5, 2, 4, 3);
        // From here on few pieces: black 4,3 and white 2,5, 1,4, 1,6.
        emptyBoardBut(activity, 4, 3, 2, 5, 1, 4, 1, 6);
        // White steps 2,5 to 3,4, into black's reach from 4,3.
        touch(activity, 2, 5, 3, 4);
        assertEquals("white", piece(activity, 3, 4));
        // Black takes 3,4 and has two ways on: it keeps the turn, then takes 1,4 and is crowned.
        touch(activity, 4, 3, 2, 5);
        assertEquals("", piece(activity, 3, 4));
        assertEquals(Player.black, activity.currentPlayer);
        // The jumping piece is still picked, so a single touch on the target plays the second
        // jump, over 1,4.
        touch(activity, 0, 3);
        assertEquals("", piece(activity, 1, 4));
        assertEquals("black", piece(activity, 0, 3));
        assertEquals(CellEntry.blackKing, Game.board.cell[0][3]);
        // The view's drawable must switch to the king image, not just the model entry.
        assertEquals(R.drawable.black_king, shadowOf(((ImageView)
                cell(activity, 0, 3).getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(Player.white, activity.currentPlayer);
    }

    @Test
    public void takingTheLastPieceShowsYouWin() {
        Activity activity = Robolectric.buildActivity(CheckersMainActivity.class).setup().get();
        // After this black move it is the CPU's turn.
        touch(activity, 5, 0, 4, 1);
        // Left on the board: black 4,1, white 2,1 with one move, as black 3,0 blocks the other.
        emptyBoardBut(activity, 4, 1, 2, 1);
        // Set in the model only, with no view, so it blocks 2,1>3,0 and leaves white just 2,1>3,2.
        Game.board.cell[3][0] = CellEntry.black;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("white", piece(activity, 3, 2));
        // Black takes white's last piece on 3,2.
        touch(activity, 4, 1, 2, 3);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.game_win_text);
        assertEquals("You Win ", text.getText().toString());
        // One dialog, and the CPU, left without pieces, makes no move after it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("black", piece(activity, 2, 3));
    }

    @Test
    public void cpuTakingTheLastPieceOnThePlainBoardNamesWhite() {
        Activity activity = Robolectric.buildActivity(CheckerMainActivityWhiteBottom.class).setup().get();
        touch(activity, 5, 2, 4, 3);
        // Left: white 2,1 and, off the screen, black 3,2, which white must take.
        emptyBoardBut(activity, 2, 1);
        // Model only; the capture is forced, as it is white's only move.
        Game.board.cell[3][2] = CellEntry.black;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // White's man lands on 4,3, the only square beyond 3,2.
        assertEquals("white", piece(activity, 4, 3));
        assertEquals(CellEntry.empty, Game.board.cell[3][2]);
        // Black is left with no piece in the model, so the game ends with white named as winner.
        assertEquals("White has been won", ShadowToast.getTextOfLatestToast());
    }
}
