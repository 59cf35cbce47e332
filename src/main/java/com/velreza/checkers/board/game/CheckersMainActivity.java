/*
 * Runs a checkers game on an Android screen where the user plays black against a CPU that plays
 * white. The board is a grid of FrameLayouts, each tagged "row,col", and the pieces are ImageViews
 * tagged "white=i" or "black=i", so moving a piece means detaching its image from one square and
 * adding it to another. Touches on squares go through onTouch to doClickSquare, which selects a
 * piece or commits a move from legalMoves through doMakeMove. The move code in Black and White
 * gets the jumpPiece callbacks, through which captures, extra jumps, kings and the CPU's moves
 * reach the views. Shared state is the static Game.board, currentPlayer, the selected square and
 * the highlight lists, and each turn ends by recomputing legalMoves for the next side and checking
 * for a finished game.
 */
package com.velreza.checkers.board.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreza.checkers.board.game.ad.BannerAdManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The activity drives one game from creation to the game-over dialog; it implements
 * OnTouchListener so that every board square registered in findLayout reports its touches to
 * onTouch.
 */
public class CheckersMainActivity extends AppCompatActivity implements OnTouchListener {

    boolean vsCPU = true;
    int counter = 0;
    int dp = 250;
    boolean drawWhite = true;
    /**
     * Square views indexed [row][col]; each holds zero or one piece image as its only child, which
     * is why getChildAt(0) is read as the piece on that square.
     */
    FrameLayout[][] boardlayout = new FrameLayout[Constants.ROW][Constants.COL];
    /**
     * Piece images are created once and reused; the number in each tag is the image's slot in its
     * array, so repaint can find the same view again from the tag it reads off a square.
     */
    ImageView[] pieceImageWhite = new ImageView[Constants.WHITE_PIECE];
    ImageView[] pieceImageBlack = new ImageView[Constants.BLACK_PIECE];
    boolean firstPlayerWhite = true;
    String blacktag = "black=";
    String whitetag = "white=";
    /**
     * Base colour of each tile, 0 for brown and 1 for off-white, kept so that highlight
     * backgrounds can be undone without recomputing the checker pattern.
     */
    int[][] matrix = new int[Constants.ROW][Constants.COL];
    /**
     * Set by onContinueJump when a move is followed by further jumps, and cleared at the start of
     * each doMakeMove; while true, doMakeMove keeps the turn with the same side.
     */
    public boolean continuePlayer = false;
    static int firstMove;
    /**
     * Moves whose start squares are highlighted as pieces that can move; a piece with several
     * moves appears once per move.
     */
    Vector<Move> selectablemove = new Vector<Move>();
    /**
     * True when the user's pieces are drawn with the white images; set in onCreate before
     * findLayout, which reads it to pick each piece image.
     */
    public boolean reversecolor = false;
    boolean removeads = false;
    /**
     * Destination squares of the selected piece as "row,col" strings, e.g. "4,3"; setPossibleMoves
     * highlights them and unsetPossibleMoves restores them, so it must still hold the old list
     * when unsetPossibleMoves runs.
     */
    ArrayList<String> index;
    Player currentPlayer;
    boolean gameInProgress;
    /* row and column currently selected by the user */
    int selectedRow = -1;
    /**
     * A selectedRow of -1 means no piece is selected; doClickSquare checks only the row for this.
     */
    int selectedCol = -1;
    int r2 = -1, c2 = -1;
    /**
     * Moves open to the side to move, recomputed from Game.board after every move; doClickSquare
     * matches both of its taps against this list.
     */
    Vector<Move> legalMoves = null;
    /**
     * sounds.
     */
    private MediaPlayer movesound, jumpsound, king;
    int deviceHeight, deviceWidth;
    /**
     * jump the piece and its callback.
     */
    public final jumpPiece pieceInterface = new jumpPiece() {

        // Clears the captured piece's square; the image is only detached from the layout, while
        // its slot in the piece arrays stays filled.
        @Override
        public void onJumpedPiece(int row, int col) {

            FrameLayout layout = boardlayout[row][col];
            if (layout.getChildCount() > 0) {

                layout.removeAllViews();
            }
            Utility.playSounds(CheckersMainActivity.this, jumpsound);

        }

        // Replays the CPU's moves on the board views, then hands the turn to the user. Each move's
        // image is read before removeAllViews detaches it, then added to the end square; a landing
        // on row 7 swaps in the king image for the CPU's colour.
        @Override
        public void onRobotMove(Vector<Move> jumpmoves) {

            for (int i = 0; i < jumpmoves.size(); i++) {

                Move move = jumpmoves.get(i);
                int startRow = move.initialRow;
                int startCol = move.initialCol;
                int endRow = move.finalRow;
                int endCol = move.finalCol;

                View pieceView = boardlayout[startRow][startCol].getChildAt(0);
                if (boardlayout[startRow][startCol].getChildCount() > 0) {

                    boardlayout[startRow][startCol].removeAllViews();

                }

                if (endRow == 7) {
                    if (!CheckersMainActivity.this.reversecolor) {
                        ((ImageView) pieceView).setImageResource(R.drawable.white_king);
                    } else {
                        ((ImageView) pieceView).setImageResource(R.drawable.black_king);

                    }
                }

                boardlayout[endRow][endCol].addView(pieceView);
                Utility.playSounds(CheckersMainActivity.this, movesound);

            }

            // The user moves next: their legal moves are recomputed and their movable pieces
            // highlighted before the game-over check, and the CPU wins if the board reports a
            // finished game or the user has no move left.
            CheckersMainActivity.this.currentPlayer = Player.black;
            CheckersMainActivity.this.legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);

            selectableMoves(CheckersMainActivity.this.legalMoves);
            if (Game.board.CheckGameComplete()) {
                showGameOverDialog(Player.white);
            } else if (legalMoves.size() == 0) {
                showGameOverDialog(Player.white);
            }

        }

        @Override
        public void onContinueJump(Vector<Move> jumpmoves) {
            // Any follow-up jump marks the player as continuing. Zero jumps leave continuePlayer
            // unchanged.
            if (jumpmoves.size() > 0) {
                Utility.playSounds(CheckersMainActivity.this, jumpsound);
                CheckersMainActivity.this.continuePlayer = true;
            }
        }

        // Crowns the piece on the given square. The image depends on whose turn it is and on
        // reversecolor: with reversecolor false a white-side king gets white_king and a black-side
        // king gets black_king, and the choice swaps when it is true.
        @Override
        public void onKIng(int row, int col) {

            FrameLayout layout = boardlayout[row][col];
            if (layout != null && layout.getChildCount() > 0) {

                try {
                    ImageView v = (ImageView) layout.getChildAt(0);

                    if (CheckersMainActivity.this.currentPlayer == Player.white) {
                        if (!CheckersMainActivity.this.reversecolor) {
                            v.setImageResource(R.drawable.white_king);
                        } else {
                            v.setImageResource(R.drawable.black_king);
                        }
                        Utility.playSounds(CheckersMainActivity.this, king);

                    } else {
                        if (!CheckersMainActivity.this.reversecolor) {
                            v.setImageResource(R.drawable.black_king);
                        } else {
                            v.setImageResource(R.drawable.white_king);
                        }
                        Utility.playSounds(CheckersMainActivity.this, king);
                    }

                } catch (Exception e) {

                }

            }

        }
    };

    // Handles simple message delays.
    Handler handler = new Handler(Looper.myLooper());

    /**
     * Sets up the window, sounds, labels and board views, then deals the pieces; the order matters
     * because reversecolor must be settled before findLayout picks piece images, and the square
     * views must exist before checkermain adds pieces to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_3);
        // The stored flag decides in onResume and onPause whether the banner is shown or removed.
        removeads = SharedDatabase.getSharedDatabase(CheckersMainActivity.this).getBooleanValue("removeads");

        movesound = MediaPlayer.create(CheckersMainActivity.this, R.raw.move3);
        jumpsound = MediaPlayer.create(CheckersMainActivity.this, R.raw.eat2);
        king = MediaPlayer.create(CheckersMainActivity.this, R.raw.become_king);

        ImageView topPieceImage = findViewById(R.id.top_piece_image);
        ImageView bottomPieceImage = findViewById(R.id.imageViewbottom);
        TextView topboardname = findViewById(R.id.topboardname);
        TextView yourboardname = findViewById(R.id.bottomboardname);
        Button hint = findViewById(R.id.hint);
        hint.setVisibility(View.GONE);
        Button homebtn = findViewById(R.id.homebutton);
        homebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showGameExitDialog();

            }
        });
        // When Utility.BLACK_COLOR is false the colour markers swap: the top (CPU) marker shows a
        // black checker and the user's marker a white one, and reversecolor makes findLayout and
        // the king code swap images too.
        if (!Utility.BLACK_COLOR) {
            topPieceImage.setImageResource(R.drawable.blackchecker);
            bottomPieceImage.setImageResource(R.drawable.whitechecker);
            reversecolor = true;
        }
        String playername1 = SharedDatabase.getSharedDatabase(CheckersMainActivity.this).getStringValue("playername1");

        topboardname.setText("CPU ");
        // An empty stored name falls back to "Player ".
        if (playername1.isEmpty()) {
            yourboardname.setText("Player ");
        } else {
            yourboardname.setText(playername1 + " ");
        }

        Utility.setTypeFace(yourboardname, CheckersMainActivity.this);
        Utility.setTypeFace(topboardname, CheckersMainActivity.this);

        // The display size in pixels is kept in deviceWidth and deviceHeight.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;
        deviceHeight = size.y;

        findLayout();
        initBoard();
        checkermain();

    }

    /**
     * Creates a Game and deals piece images onto the squares its board marks as black or white,
     * then starts the user's turn. The k-th black cell met in row-major order gets
     * pieceImageBlack[k], e.g. the first black cell gets the image tagged "black=0", so the board
     * must hold no more black cells than BLACK_PIECE and no more white cells than WHITE_PIECE, or
     * the array index runs past the end.
     */
    public void checkermain() {

        Game game = new Game(CheckersMainActivity.this, 1);

        CellEntry[][] boardinstance = game.board.cell;
        int whitecounter = 0, blackcounter = 0;

        for (int row = 0; row < Constants.ROW; row++) {

            for (int collumn = 0; collumn < Constants.COL; collumn++) {

                if (boardinstance[row][collumn] == CellEntry.black) {

                    boardlayout[row][collumn].addView(pieceImageBlack[blackcounter]);
                    blackcounter++;

                } else if (boardinstance[row][collumn] == CellEntry.white) {

                    boardlayout[row][collumn].addView(pieceImageWhite[whitecounter]);
                    whitecounter++;

                }

            }

        }

        // Record the current player's turn, setup valid moves, and start play.
        currentPlayer = Player.black;
        // Because currentPlayer was just set to black, the black-human move list is the one
        // computed, and selectableMoves highlights every piece that can move.
        if (currentPlayer == Player.white) {
            legalMoves = Human.getAllValidMoveForWhiteHuman(game.board);
        } else {
            legalMoves = Human.getAllValidMoveForBlackHuman(game.board);
        }

        selectableMoves(legalMoves);

    }

    /**
     * Builds the piece images and wires up the board squares. Each square's view is found by a
     * resource name built from its indices, e.g. row 2, col 5 gives "layout_25", so the layout
     * must define every such id.
     */
    private void findLayout() {


        for (int i = 0; i < Constants.WHITE_PIECE; i++) {

            pieceImageWhite[i] = new ImageView(CheckersMainActivity.this);
            pieceImageWhite[i].setTag(new String(whitetag + i));

            if (!reversecolor) {
                pieceImageWhite[i].setImageResource(R.drawable.white);
            } else {
                pieceImageWhite[i].setImageResource(R.drawable.black);
            }
            // Piece images are disabled and are not given a touch listener here; touches are
            // handled by the square underneath.
            pieceImageWhite[i].setEnabled(false);
        }

        for (int i = 0; i < Constants.BLACK_PIECE; i++) {

            pieceImageBlack[i] = new ImageView(CheckersMainActivity.this);
            pieceImageBlack[i].setTag(new String(blacktag + i));
            if (!reversecolor) {
                pieceImageBlack[i].setImageResource(R.drawable.black);
            } else {
                pieceImageBlack[i].setImageResource(R.drawable.white);
            }
            pieceImageBlack[i].setEnabled(false);
        }

        for (int row = 0; row < Constants.ROW; row++) {

            for (int col = 0; col < Constants.COL; col++) {

                int layoutid = getResources().getIdentifier("layout_" + row + col,
                        "id", getPackageName());
                boardlayout[row][col] = findViewById(layoutid);

                // drawWhite flips after every square, so colours alternate along a row; matrix
                // records the colour drawn.
                if (!drawWhite) {
                    boardlayout[row][col].setBackgroundResource(R.drawable.browncheckertile);
                    matrix[row][col] = 0;
                } else {
                    boardlayout[row][col].setBackgroundResource(R.drawable.offwhite_checkertile);
                    matrix[row][col] = 1;
                }
                boardlayout[row][col].setOnTouchListener(this);
                // The "row,col" tag is what onTouch parses to know which square was touched.
                boardlayout[row][col].setTag(new String(row + "," + col));
                drawWhite = !drawWhite;

            }

            // With an even column count the per-square flips bring drawWhite back to the value the
            // row started with, so this extra flip makes the next row start on the other colour:
            // row 0 starts off-white, row 1 brown.
            drawWhite = !drawWhite;
        }

    }

    /**
     * gameInProgress gates onTouch: while it is false, touches on squares make no move.
     */
    public void initBoard() {

        gameInProgress = true;

    }

    /**
     * Divides pixels by densityDpi / 160, the baseline density; at 320 dpi the divisor is 2, so
     * 300 px gives 150 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;

    }

    /**
     * The banner follows the activity: it is marked foreground and shown here unless ads were
     * removed, in which case removeAdsNow runs on every resume.
     */
    @Override
    protected void onResume() {

        if (!removeads) {

            BannerAdManager.getAdInstance(CheckersMainActivity.this).isBackground(false);
            BannerAdManager.getAdInstance(CheckersMainActivity.this).showAds(true);
            BannerAdManager.getAdInstance(CheckersMainActivity.this).showBannerAdsNow();

        } else {
            BannerAdManager.getAdInstance(CheckersMainActivity.this).removeAdsNow();
        }

        super.onResume();
    }

    /**
     * Only when ads are enabled is the banner marked as in the background and hidden;
     * super.onPause runs after.
     */
    @Override
    protected void onPause() {
        if (!removeads) {

            BannerAdManager.getAdInstance(CheckersMainActivity.this).isBackground(true);
            BannerAdManager.getAdInstance(CheckersMainActivity.this).showAds(false);

        }

        super.onPause();
    }

    /**
     * Releases the three MediaPlayers created in onCreate.
     */
    @Override
    protected void onDestroy() {
        Utility.releaseSounds(movesound, jumpsound, king);
        super.onDestroy();
    }

    /**
     * Multiplies by the display density and rounds; at density 1.5, 250 dp gives 375 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Only ACTION_DOWN on a square acts, and only on the user's (black) turn; the "row,col" tag is
     * split into indices, e.g. "5,2" gives row 5 and column 2. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            String tag = (String) view.getTag();
            if (tag != null) {
                if (tag.contains(blacktag)) {
                    view = (View) view.getParent();
                } else if (tag.contains(whitetag)) {
                    View top = (View) view.getParent();
                } else {

                    if (!gameInProgress) {
                        showToast("Click \"New Game\" to start a new game.");

                    } else if (!tag.isEmpty()) {
                        String rowcol[] = tag.split(",");
                        if (rowcol.length > 0) {
                            int col = Integer.parseInt(rowcol[1]);
                            int row = Integer.parseInt(rowcol[0]);
                            if (vsCPU) {

                                if (currentPlayer == Player.black) {
                                    doClickSquare(row, col);
                                }
                            }
                        }
                    }

                }
            }
        }

        return false;

    }

    /**
     * Handles one tap in two stages. A tap on the start square of any legal move selects that
     * piece, clears the old destination highlights and highlights the new ones; a later tap on a
     * destination of the selected piece commits that move. Tapping another movable piece simply
     * reselects.
     */
    void doClickSquare(int row, int col) {

        for (int i = 0; i < legalMoves.size(); i++) {

            if (legalMoves.get(i).initialRow == row
                    && legalMoves.get(i).initialCol == col) {
                selectedRow = row;
                selectedCol = col;
                if (currentPlayer == Player.white) {
                    unsetPossibleMoves();
                    index = getSelectedMoves(selectedRow, selectedCol);
                    setPossibleMoves();
                    showToast("WHITE:  Make your move.");

                } else {

                    // unsetPossibleMoves must run before getSelectedMoves replaces index, because
                    // it restores the squares listed in the old index.
                    unsetPossibleMoves();
                    index = getSelectedMoves(selectedRow, selectedCol);
                    setPossibleMoves();
                    showToast("BLACK:  Make your move.");
                    // Of the highlighted movable pieces, only the chosen one keeps its highlight.
                    selecableMovesOnly(row, col);
                }
                repaint();

                return;
            }
        }

        // No piece is selected yet and the tap was not on a movable piece, so there is nothing to
        // move.
        if (selectedRow < 0) {
            showToast("Click the piece you want to move.");
            return;
        }

        // A tap counts as a move only if the selected square and the tapped square form one of
        // legalMoves, e.g. selected (5,2) and tapped (4,3) need a move from 5,2 to 4,3 in the
        // list.
        for (int i = 0; i < legalMoves.size(); i++) {
            if (legalMoves.get(i).initialRow == selectedRow
                    && legalMoves.get(i).initialCol == selectedCol
                    && legalMoves.get(i).finalRow == row
                    && legalMoves.get(i).finalCol == col) {
                doMakeMove(legalMoves.get(i));
                // After the move, the movable-piece highlights of the user's turn are cleared.
                unselecableMoves();
                return;
            }
        }

        showToast("Click the square you want to move to.");
    }

    /**
     * Applies one move and decides who plays next. The board model is changed by Black.Move or
     * White.Move, which get pieceInterface, whose callbacks update the views and may set
     * continuePlayer; the moving piece's own image is moved at the end by repaint.
     */
    void doMakeMove(Move move) {

        // continuePlayer is cleared first so that only a callback fired by this move can set it
        // again.
        if (continuePlayer) {
            continuePlayer = false;

        }
        // In the CPU game every user move goes through Black.Move, since the user plays black.
        if (vsCPU) {
            Utility.playSounds(CheckersMainActivity.this, movesound);
            Black.Move(move, pieceInterface);

        } else {
            if (currentPlayer == Player.white) {
                White.Move(move, pieceInterface);
            } else {
                Black.Move(move, pieceInterface);
            }

        }

        // Forced jumps for the mover's side are fetched from the updated board; if this move is
        // one of them and a move list comes back, the same side must keep jumping from the landing
        // square.
        Vector<Move> forcedMoves = null;
        if (currentPlayer == Player.white) {
            forcedMoves = White.ObtainForcedMovesForWhite(move.initialRow,
                    move.initialCol, Game.board);

        } else {
            forcedMoves = Black.ObtainForcedMovesForBlack(move.finalRow,
                    move.finalCol, Game.board);

        }
        if (move.ExistsInVector(forcedMoves)) {

            if (currentPlayer == Player.white) {

                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                if (legalMoves != null) {
                    showToast("WHITE:  You must continue jumping.");
                    selectedRow = move.finalRow;
                    selectedCol = move.finalCol;
                    // The piece view is moved now and the method returns before the turn changes,
                    // so the same side taps again from selectedRow and selectedCol.
                    repaint(move.initialRow, move.initialCol, move.finalRow,
                            move.finalCol);
                    return;
                }

            } else {

                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                if (legalMoves != null) {
                    showToast("BLACK:  You must continue jumping.");
                    selectedRow = move.finalRow;
                    selectedCol = move.finalCol;
                    repaint(move.initialRow, move.initialCol, move.finalRow,
                            move.finalCol);
                    return;
                }

            }
        }

        if (currentPlayer == Player.white) {

            if (!continuePlayer) {

                currentPlayer = Player.black;
                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                selectableMoves(legalMoves);

            } else {


                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                selectedRow = move.finalRow;
                selectedCol = move.finalCol;
                doClickSquare(selectedRow, selectedCol);
            }
        } else {

            // After the user's move, white's moves are computed; the user wins if white has none
            // or the board reports a finished game, and otherwise the CPU's turn is scheduled.
            if (!continuePlayer) {
                currentPlayer = Player.white;
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);

                if (legalMoves.size() == 0) {
                    showGameOverDialog(Player.black);
                } else if (Game.board.CheckGameComplete()) {
                    showGameOverDialog(Player.black);
                } else {
                    handleAI();
                }

            } else {

                // While continuing, the same side keeps the turn: its moves are recomputed and
                // doClickSquare reselects the landing square so the next jumps are highlighted.
                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                selectedRow = move.finalRow;
                selectedCol = move.finalCol;
                doClickSquare(selectedRow, selectedCol);
            }

        }
        // Destination highlights and the selection are reset only when the turn has ended; during
        // a continued jump the new selection made above must stay.
        if (!continuePlayer) {
            unsetPossibleMoves();
        }
        if (!continuePlayer) {
            selectedRow = -1;
        }
        // handleAI only posts the CPU's move, so this runs first and the user's piece image
        // reaches its new square before the delayed CPU move starts.
        repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);

    }

    private void repaint() {
    }

    /**
     * Moves the piece image from the start square to the end square. The child's tag, e.g.
     * "black=7", splits on "=" into "black" and "7"; the "=" is added back so the first part can
     * be compared with blacktag, and 7 picks pieceImageBlack[7]. The start square must still hold
     * the image.
     */
    private void repaint(int intitialRow, int initialCol, int finalRow,
                         int finalCol) {

        View pieceView = (boardlayout[intitialRow][initialCol]).getChildAt(0);
        String identifier = (String) pieceView.getTag();
        String[] identifier_array = null;
        if (identifier != null) {

            if (identifier.contains("=")) {

                identifier_array = identifier.split("=");
                identifier_array[0] += "=";
                if (identifier_array[0].equals(whitetag)) {

                    int id = Integer.parseInt(identifier_array[1]);
                    // The image is removed from the start square before it is added to the end
                    // square, since a view that still has a parent cannot be added to another
                    // layout.
                    boardlayout[intitialRow][initialCol].removeAllViews();
                    boardlayout[finalRow][finalCol]
                            .addView(pieceImageWhite[id]);

                } else if (identifier_array[0].equals(blacktag)) {
                    int id = Integer.parseInt(identifier_array[1]);
                    boardlayout[intitialRow][initialCol].removeAllViews();
                    boardlayout[finalRow][finalCol]
                            .addView(pieceImageBlack[id]);

                }
            }
        }

    }


    /**
     * Collects the end squares of every legal move that starts at (row, col) as "row,col" strings;
     * it also stores the list in index, which setPossibleMoves reads.
     */
    private ArrayList<String> getSelectedMoves(int row, int col) {

        index = new ArrayList<String>();
        for (int i = 0; i < legalMoves.size(); i++) {
            Move m = legalMoves.get(i);
            if (row == m.initialRow && col == m.initialCol) {

                index.add(new String(m.finalRow + "," + m.finalCol));

            }
        }

        return index;
    }

    /**
     * Sets the highlight background on each square listed in index; entries that are empty or do
     * not split into exactly two parts are skipped.
     */
    private void setPossibleMoves() {

        if (index != null && index.size() > 0) {

            for (int i = 0; i < index.size(); i++) {

                String rowcol = index.get(i);
                if (rowcol != null && !rowcol.isEmpty()) {

                    String r_array[] = rowcol.split(",");
                    if (r_array.length == 2) {

                        int row = Integer.parseInt(r_array[0]);
                        int col = Integer.parseInt(r_array[1]);

                        boardlayout[row][col].setBackgroundResource(R.drawable.possiblemoves);
                    }
                }
            }
        }
    }

    /**
     * Restores each square in index to its base tile from matrix, undoing setPossibleMoves.
     */
    private void unsetPossibleMoves() {

        if (index != null && index.size() > 0) {

            for (int i = 0; i < index.size(); i++) {

                String rowcol = index.get(i);
                if (rowcol != null && !rowcol.isEmpty()) {

                    String r_array[] = rowcol.split(",");
                    if (r_array.length == 2) {

                        int row = Integer.parseInt(r_array[0]);
                        int col = Integer.parseInt(r_array[1]);
                        if (matrix[row][col] == 0) {
                            boardlayout[row][col].setBackgroundResource(R.drawable.browncheckertile);
                        } else {
                            boardlayout[row][col].setBackgroundResource(R.drawable.offwhite_checkertile);
                        }
                    }
                }
            }
        }

    }

    /**
     * Schedules the CPU's turn one second later on the handler's looper; White.Move gets
     * pieceInterface, whose onRobotMove places the CPU's moves and returns the turn to the user.
     */
    public void handleAI() {


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                White.Move(new Move(-1, -1, -1, -1), pieceInterface);

            }
        }, 1000);

    }

    /**
     * Replaces selectablemove with the given moves and highlights the start square of each;
     * invalidate and requestLayout ask the square to redraw with its new background.
     */
    private void selectableMoves(Vector<Move> movearray) {

        selectablemove = new Vector<Move>();
        GooglePlay.logRC("selectableMoves:" + movearray.size());
        for (int i = 0; i < movearray.size(); i++) {

            Move m = movearray.get(i);
            int row = m.initialRow;
            int col = m.initialCol;

            boardlayout[row][col].setBackgroundResource(R.drawable.selectedmoves);
            boardlayout[row][col].invalidate();
            boardlayout[row][col].requestLayout();

            selectablemove.add(m);

        }
    }

    /**
     * Restores the base tile of every highlighted movable piece except the one at (row, col),
     * which keeps its highlight.
     */
    private void selecableMovesOnly(int row, int col) {


        for (int i = 0; i < selectablemove.size(); i++) {

            Move m = selectablemove.get(i);
            if (!(m.initialRow == row && m.initialCol == col)) {
                int row1 = m.initialRow;
                int col1 = m.initialCol;
                if (matrix[row1][col1] == 0) {
                    boardlayout[row1][col1]
                            .setBackgroundResource(R.drawable.browncheckertile);
                } else {
                    boardlayout[row1][col1]
                            .setBackgroundResource(R.drawable.offwhite_checkertile);
                }

            }
        }

    }


    /**
     * The list is copied and cleared before its squares are restored, so selectablemove is already
     * empty while the old start squares go back to their base tiles.
     */
    private void unselecableMoves() {

        GooglePlay.logRC("unselecableMoves:");

        Vector<Move> temp = (Vector<Move>) selectablemove.clone();

        selectablemove.clear();
        for (int i = 0; i < temp.size(); i++) {

            Move m = temp.get(i);
            int row = m.initialRow;
            int col = m.initialCol;
            if (matrix[row][col] == 0) {
                boardlayout[row][col]
                        .setBackgroundResource(R.drawable.browncheckertile);
            } else {
                boardlayout[row][col]
                        .setBackgroundResource(R.drawable.offwhite_checkertile);
            }
        }


    }


    public void showToast(final String text) {
    }


    /**
     * Shows a full-screen, non-cancelable result dialog. A black winner is the user, so it reads
     * "You Win"; any other winner reads "You Lose".
     */
    private void showGameOverDialog(final Player winner) {

        SplashActivity sp = new SplashActivity();
        sp.Adcounter(CheckersMainActivity.this);

        final Dialog dialog;
        dialog = new Dialog(CheckersMainActivity.this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.win_lose_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView txttitle = dialog.findViewById(R.id.gameover_title);
        Button playwithCpu = dialog.findViewById(R.id.playasblack);
        TextView game_win = dialog.findViewById(R.id.game_win_text);
        Button homebtn = dialog.findViewById(R.id.homebutton);

        if (winner == Player.black) {
            game_win.setText("You Win ");
        } else {
            game_win.setText("You Lose ");
        }

        Utility.setTypeFace(txttitle, CheckersMainActivity.this);
        Utility.setTypeFace(game_win, CheckersMainActivity.this);
        Utility.setTypeFace(homebtn, CheckersMainActivity.this);


        // Leaves the game for the home screen; the button sound is created on each click and
        // played after the dialog is dismissed.
        homebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                MediaPlayer sound = MediaPlayer.create(CheckersMainActivity.this, R.raw.button);
                dialog.dismiss();
                Utility.playSounds(CheckersMainActivity.this, sound);

                Intent intent = new Intent(CheckersMainActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();

            }
        });


        // The back key is consumed on both press and release, and the release closes the game
        // activity.
        dialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CheckersMainActivity.this.finish();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(params.width, params.height);
        window.setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Back opens the pause dialog instead of leaving the game at once.
     */
    @Override
    public void onBackPressed() {

        showGameExitDialog();

    }

    /**
     * Pause dialog: yes finishes the activity, while no and the back key dismiss the dialog so
     * play resumes; the rate button is hidden.
     */
    private void showGameExitDialog() {

        final Dialog dialog;
        dialog = new Dialog(CheckersMainActivity.this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView txttitle = dialog.findViewById(R.id.prompt_title);
        txttitle.setText("Pause ");
        TextView txt1 = dialog.findViewById(R.id.player1tv);
        txt1.setText("Do you want to exit this game ?");
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);
        Button rateus = dialog.findViewById(R.id.rateus);

        Utility.setTypeFace(txttitle, CheckersMainActivity.this);
        Utility.setTypeFace(txt1, CheckersMainActivity.this);
        Utility.setTypeFace(yes, CheckersMainActivity.this);
        Utility.setTypeFace(no, CheckersMainActivity.this);
        Utility.setTypeFace(rateus, CheckersMainActivity.this);

        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                CheckersMainActivity.this.finish();


            }
        });

        rateus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        rateus.setVisibility(View.GONE);
        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        // Back is consumed on press and release; only the release dismisses the dialog.
        dialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width, params.height);
        window.setGravity(Gravity.CENTER);
        dialog.show();

    }


    /**
     * Callbacks that the move code uses to report board events to this activity: a captured piece,
     * the CPU's moves, follow-up jumps and a crowned piece, each given by board row and column or
     * by the moves themselves.
     */
    interface jumpPiece {


        void onJumpedPiece(int row, int col);

        void onRobotMove(Vector<Move> jumpmoves);

        void onContinueJump(Vector<Move> jumpmoves);

        void onKIng(int row, int col);

    }

}
