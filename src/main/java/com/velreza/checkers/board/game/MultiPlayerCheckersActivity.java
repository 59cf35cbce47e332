/*
 * Runs one online checkers match against a remote player and keeps a grid of square frames and
 * piece image views in step with the shared Game.board model. The local player always acts as
 * Player.black. A square touch goes through onTouch to doClickSquare, which first selects a piece
 * from legalMoves and, on a second touch, calls doMakeMove; that applies the move through
 * Black.Move, passes it to gplay.onDoneClicked as "r1,c1,r2,c2" and hands the turn to white.
 * Opponent moves arrive in onDataRecieved, are mirrored onto this board and replayed as white
 * through the same doClickSquare and doMakeMove path. The methods share currentPlayer, legalMoves,
 * selectedRow/selectedCol, isMyTurn and continuePlayer, plus the index and selectablemove lists
 * that record which squares are highlighted so matrix can restore their shade.
 */
package com.velreza.checkers.board.game;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreza.checkers.board.game.ad.BannerAdManager;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implements View.OnTouchListener for the board squares and googleplayinterface, so GooglePlay can
 * report connection, turn and data events back to this activity.
 */
public class MultiPlayerCheckersActivity extends AppCompatActivity implements View.OnTouchListener , googleplayinterface{

    /**
     * Board container; onCreate, onTurnUpdated and onFirstGame make it visible whenever it is
     * GONE.
     */
    public FrameLayout gamelayout;
    int counter = 0;
    int dp = 250;
    /**
     * drawWhite alternates square shades while findLayout runs. gameInProgress is set by
     * initBoard, and while it is true onTouch treats square touches as moves instead of answering
     * with the new-game prompt.
     */
    boolean drawWhite = true, gameInProgress;
    int deviceWidth, deviceHeight;
    /**
     * One FrameLayout per square, found in findLayout by the id name layout_<row><col>.
     * checkermain adds one piece view to each occupied frame, and repaint and onRobotMove move
     * views between frames.
     */
    FrameLayout boardlayout[][] = new FrameLayout[Constants.ROW][Constants.COL];
    /**
     * Destination squares of the currently selected piece as "row,col" strings; getSelectedMoves
     * fills it, and setPossibleMoves and unsetPossibleMoves read it.
     */
    ArrayList<String> index;
    /**
     * Piece views indexed by the number in their tag, so repaint can go from a square's child view
     * back to its array slot.
     */
    ImageView pieceImageWhite[] = new ImageView[Constants.WHITE_PIECE];
    ImageView pieceImageBlack[] = new ImageView[Constants.BLACK_PIECE];
    boolean firstPlayerWhite = true;
    /**
     * Tag prefixes "black=" and "white=". A piece tag such as "white=3" names array slot 3, while
     * square tags are "row,col", so only piece tags contain "=".
     */
    String blacktag = "black" + "=", whitetag = "white" + "=";
    private MediaPlayer movesound;
    private MediaPlayer jumpsound;
    Player currentPlayer;
    private TextView topboardname, bottomboardname;
    private String firstPlayerName;
    /**
     * Shade of each square as findLayout painted it: 0 for brown, 1 for off-white. It is used to
     * restore a square after a highlight.
     */
    int matrix[][] = new int[Constants.ROW][Constants.COL];
    /**
     * Set by onContinueJump during a White.Move or Black.Move call when further jumps are offered.
     * doMakeMove clears it before each move and reads it afterwards to decide whether the turn
     * passes.
     */
    public boolean continuePlayer = false;
    /**
     * Gate for local touches. onTurnUpdated sets it from the match turn status, the -9 marker in
     * onDataRecieved sets it to true, and a local jump that can go on clears it.
     */
    public boolean isMyTurn = false;
    /**
     * Set to true on a local win, after which onTouch ignores square touches; set to false on a
     * loss.
     */
    private boolean isWinner = false;
    /**
     * Moves whose start squares carry the selectable glow. A piece with several moves appears once
     * per move.
     */
    Vector<Move> selectablemove = new Vector<Move>();
    private String secondPlayerName = "";
    /**
     * Read from SharedDatabase in onCreate, so it is known before onResume and onPause consult it.
     */
    boolean removeads = false;
    /**
     * When true, the black and white artwork is swapped for pieces and kings. onCreate sets it
     * before findLayout so the piece images pick it up.
     */
    public boolean reversecolor = false;
    private MediaPlayer king;
    /**
     * Cycles the opponent label through "Searching.", "Searching.." and "Searching..." once a
     * second. When the text matches none of the three it stays as it is, but the runnable still
     * reposts. It stops rescheduling itself once onDataRecieved has stored the opponent's name,
     * and shows that name instead.
     */
    Runnable searchingAnimation = new Runnable() {

        @Override
        public void run() {
            if (secondPlayerName.isEmpty()) {
                String shownText=topboardname.getText().toString();
                if(shownText.equals("Searching...")){
                    topboardname.setText("Searching.");
                }else if(shownText.equals("Searching.")){
                    topboardname.setText("Searching..");
                }else if(shownText.equals("Searching..")){
                    topboardname.setText("Searching...");
                }
                handler.postDelayed(searchingAnimation, 1000);
            } else {
                // Not reposting in this branch ends the animation loop.
                topboardname.setText(secondPlayerName + " ");
            }
        }
    };
    /**
     * Filled in by mServiceConnection once binding completes, so it is null until then.
     */
    FGIntentService mBoundService;
    /**
     * @param savedInstanceState
     * @category Life cycle Method
     * @functionality Disables the title bar and sets fullscreen mode, finds the layout controls, sets the type face of the
     * player names, sets up Google Play and starts and binds the game service.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the framework rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_3);
        removeads = SharedDatabase.getSharedDatabase(this)
                .getBooleanValue("removeads");


        // Any exception while loading the three sounds is swallowed, so the game still opens
        // without them.
        try {
            movesound = MediaPlayer.create(this, R.raw.move3);
            jumpsound = MediaPlayer.create(this, R.raw.eat2);
            king = MediaPlayer.create(this, R.raw.become_king);

        } catch (Exception e) {
        }

        Button homebtn = findViewById(R.id.homebutton);
        Button helpbtn = findViewById(R.id.hint);
        homebtn.setVisibility(View.GONE);
        helpbtn.setVisibility(View.GONE);
        gamelayout = findViewById(R.id.gameboardlayout);
        gamelayout.setVisibility(View.VISIBLE);

        Button homebutton = findViewById(R.id.homebutton);
        Button hintbutton = findViewById(R.id.hint);
        homebutton.setVisibility(View.GONE);
        hintbutton.setVisibility(View.GONE);
        ImageView playercolor = findViewById(R.id.top_piece_image);

        ImageView playerbottom = findViewById(R.id.imageViewbottom);
        // With BLACK_COLOR false the side images are swapped and reversecolor is raised;
        // findLayout and onKIng read it later.
        if(!Utility.BLACK_COLOR){
            playercolor.setImageResource(R.drawable.blackchecker);
            playerbottom.setImageResource(R.drawable.whitechecker);
            reversecolor=true;
        }




        topboardname = findViewById(R.id.topboardname);
        bottomboardname = findViewById(R.id.bottomboardname);

        Utility.setTypeFace(topboardname, this);
        Utility.setTypeFace(bottomboardname, this);
        firstPlayerName = SharedDatabase.getSharedDatabase(this).getStringValue("gplayername");
        bottomboardname.setText(firstPlayerName + " ");
        // Starts as "Searching.", the first state searchingAnimation cycles from.
        topboardname.setText("Searching" + ".");
        homebutton.setVisibility(View.GONE);
        hintbutton.setVisibility(View.GONE);

        // GooglePlay reports match events to this activity and turn-based UI events to tblisten.
        // If construction throws, gplay stays null, and the calls wrapped in try/catch fail
        // silently.
        try {
            gplay = new GooglePlay(MultiPlayerCheckersActivity.this, this);
            gplay.setGooglePlayInterface(this);

            gplay.setTurnBaseListener(tblisten);
        } catch (Exception e) {
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Screen size in pixels, stored in deviceWidth and deviceHeight.
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;
        deviceHeight = size.y;

        // Order matters. findLayout creates the piece views and square frames that checkermain
        // places pieces into, and gplay must exist before onSignInButtonClicked uses it.
        findLayout();
        initBoard();
        checkermain();
        onSignInButtonClicked();
        // FGIntentService is started (as a foreground service on Android O and later) and also
        // bound, so mServiceConnection can hand it this activity; onDestroy unbinds it.
        Intent intent = new Intent(this,
                FGIntentService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // Begins the one-second searching animation, which ends once the opponent's name is known.
        handler.postDelayed(searchingAnimation, 1000);
    }


    /**
     * Calls signInSilently only when gplay.isLogin() reports true; otherwise it only writes a log
     * line. Any exception, including one from a null gplay, is swallowed.
     */
    public void onSignInButtonClicked() {
        try {
            if (gplay.isLogin()) {
                GooglePlay.logRC("not signedin on sign in button click ");
                gplay.signInSilently();

            }
            else {
                GooglePlay.logRC("signin on sign in button click ");
            }

        } catch (Exception e) {

        }
    }

    /**
     * Creates a Game with argument 0, then walks Game.board in row-major order and puts the next
     * unused black or white piece view into each occupied cell. For example, the first black cell
     * found gets pieceImageBlack[0]. currentPlayer is set to black just before the branch, so
     * legalMoves starts as black's list.
     */
    public void checkermain() {
        new Game(MultiPlayerCheckersActivity.this, 0);
        CellEntry cell[][] = Game.board.cell;
        int b = 0, w = 0;
        for (int i = 0; i < Constants.ROW; i++) {
            for (int j = 0; j < Constants.COL; j++) {

                if (cell[i][j] == CellEntry.black) {
                    boardlayout[i][j].addView(pieceImageBlack[b]);
                    b++;
                } else if (cell[i][j] == CellEntry.white) {
                    boardlayout[i][j].addView(pieceImageWhite[w]);
                    w++;
                }


            }
        }
        currentPlayer = Player.black;
        if (currentPlayer == Player.white) {
            legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);

        } else {
            legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
        }
    }


    /**
     * @param
     * @category Class Method ( Call before of game )
     * @functionality Creates the piece images and sets the brown or white background of every square of the board.
     */
    private void findLayout() {

        // Each piece view is tagged "white=i" or "black=i" and disabled. With reversecolor set,
        // the artwork of the two sides is swapped.
        for (int i = 0; i < Constants.WHITE_PIECE; i++) {
            pieceImageWhite[i] = new ImageView(this);
            pieceImageWhite[i].setTag(new String(whitetag + i));


            if (reversecolor) {

                pieceImageWhite[i].setImageResource(R.drawable.black);
            } else {
                pieceImageWhite[i].setImageResource(R.drawable.white);
            }
            pieceImageWhite[i].setEnabled(false);

        }
        for (int i = 0; i < Constants.BLACK_PIECE; i++) {
            pieceImageBlack[i] = new ImageView(this);
            pieceImageBlack[i].setTag(new String(blacktag + i));
            if (reversecolor) {
                pieceImageBlack[i].setImageResource(R.drawable.white);
            } else {
                pieceImageBlack[i].setImageResource(R.drawable.black);
            }
            pieceImageBlack[i].setEnabled(false);


        }

        for (int i = 0; i < Constants.ROW; i++) {
            for (int j = 0; j < Constants.COL; j++) {
                // Looks up the square's view id by name; row 3, col 4 gives layout_34.
                int resID = getResources().getIdentifier("layout_" + i + j,
                        "id", getPackageName());
                boardlayout[i][j] = findViewById(resID);

                // Shades alternate per square: square (0,0) is off-white with matrix 1, and (0,1)
                // is brown with matrix 0.
                if (!drawWhite) {
                    boardlayout[i][j]
                            .setBackgroundResource(R.drawable.browncheckertile);
                    matrix[i][j] = 0;

                } else {

                    boardlayout[i][j]
                            .setBackgroundResource(R.drawable.offwhite_checkertile);
                    matrix[i][j] = 1;

                }
                // Only squares get this touch listener and a "row,col" tag, which onTouch parses.
                boardlayout[i][j].setOnTouchListener(MultiPlayerCheckersActivity.this);
                boardlayout[i][j].setTag(new String(i + "," + j));
                drawWhite = !drawWhite;

            }
            // The extra flip at each row end makes the next row start on the other shade when the
            // column count is even, which gives the checker pattern.
            drawWhite = !drawWhite;
        }

    }

    /**
     * @param
     * @category Class Method ( Call before of game )
     * @functionality Marks the game as in progress.
     */

    public void initBoard() {
        gameInProgress = true;


    }

    /**
     * @param px
     * @param context
     * @return
     * @category Class method
     * @functionality Converts a pixel value into density-independent pixels.
     */

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so 300 px on a 480 dpi screen gives 300 / 3 = 100 dp.
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * @category Life cycle Method
     * @functionality Shows or removes the banner ads when the activity comes to the front.
     */
    @Override
    protected void onResume() {

        // With ads on, the banner is marked as foreground, enabled and shown at once; otherwise it
        // is removed.
        if (!removeads) {
            BannerAdManager.getAdInstance(this).isBackground( false);
            BannerAdManager.getAdInstance(this).showAds(true);
            BannerAdManager.getAdInstance(this).showBannerAdsNow();
        } else {
            BannerAdManager.getAdInstance(this).removeAdsNow();
        }
        super.onResume();
    }

    /**
     * @category Life cycle Method
     * @functionality Hides the banner ads while the activity is in the background.
     */
    @Override
    protected void onPause() {
        // Only when ads are on is the banner flagged as background and stopped.
        if (!removeads) {
            BannerAdManager.getAdInstance(this).isBackground( true);
            BannerAdManager.getAdInstance(this).showAds(false);
        }
        super.onPause();

    }

    /**
     * @param dp
     * @return
     * @category Class Method ( Call before of game )
     * @functionality Converts dp to pixels.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Multiplies by the display density and rounds; 250 dp at density 1.5 gives 375 px.
        return Math.round(dp * density);
    }

    /**
     * @functionality Handles touches on the board squares.
     * @param view
     * @param event
     * @return boolean
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        View parent;


        // Only ACTION_DOWN is handled. Returning false leaves the gesture unclaimed, so the later
        // events of the same touch are not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {


            String data = (String) view.getTag();
            if (data == null)
                return false;
            // For a piece tag, only the parent square is looked up and nothing further happens.
            if (data.contains(blacktag)) {
                parent = (View) view.getParent();
            } else if (data.contains(whitetag)) {
                parent = (View) view.getParent();
            } else if (!gameInProgress) {
                showToast("Click \"New Game\" to start a new game.");
                return false;
            } else {

                if (!data.isEmpty()) {
                    // A square tag such as "3,4" yields row 3 and col 4. The touch is passed on
                    // only while black (the local side) is to move, the match says it is this
                    // player's turn, and the game is not yet won.
                    String[] localdata = data.split(",");
                    if (localdata.length > 0) {
                        int col = Integer.parseInt(localdata[1]);
                        int row = Integer.parseInt(localdata[0]);
                        if (currentPlayer == Player.black && isMyTurn && !isWinner) {
                            doClickSquare(row, col);
                        }

                    }

                }

            }


        }

        return false;
    }


    /**
     * Two-step selection against legalMoves. A touch on the start square of any legal move selects
     * that piece, repaints its destination highlights and returns. A later touch on a destination
     * of the selected piece makes that move. onDataRecieved also calls this method with the
     * selection preset, so replayed opponent moves take the second step unless the target square
     * is itself a start square.
     */
    void doClickSquare(int row, int col) {



        for (int i = 0; i < legalMoves.size(); i++)
            if (legalMoves.get(i).initialRow == row
                    && legalMoves.get(i).initialCol == col) {

                selectedRow = row;
                selectedCol = col;
                if (currentPlayer == Player.white) {

                    unsetPossibleMoves();
                    getSelectedMoves(selectedRow,
                            selectedCol);
                    setPossibleMoves();
                    showToast("WHITE:  Make your move.");
                } else {
                    unsetPossibleMoves();
                    getSelectedMoves(selectedRow,
                            selectedCol);
                    setPossibleMoves();
                    showToast("BLACK:  Make your move.");
                    // For black, the selectable glow is narrowed to the chosen piece.
                    selecableMovesOnly(row,col);

                }
                repaint();
                return;
            }

        // selectedRow is -1 when nothing is selected; doMakeMove resets it to -1 after a finished
        // turn.
        if (selectedRow < 0) {
            showToast("Click the piece you want to move.");
            return;
        }
        // If the user clicked on a square where the selected piece can be moved, then
        // do it.

        for (int i = 0; i < legalMoves.size(); i++)
            if (legalMoves.get(i).initialRow == selectedRow
                    && legalMoves.get(i).initialCol == selectedCol
                    && legalMoves.get(i).finalRow == row
                    && legalMoves.get(i).finalCol == col) {
                // The glow on selectable pieces is cleared before the move is applied.
                unselecableMoves();
                doMakeMove(legalMoves.get(i));
                return;
            }


        showToast("Click the square you want to move to.");
    }

    /**
     * Moves the side named by currentPlayer may make now. It is recomputed on each turn change and
     * read by doClickSquare, selectableMoves and getSelectedMoves.
     */
    Vector<Move> legalMoves = null;

    /**
     * Start square of the chosen piece, or -1 when none is chosen. doMakeMove keeps it on the
     * landing square during a jump sequence.
     */
    int selectedRow = -1, selectedCol = -1;
    int r2 = -1, c2 = -1;
    /**
     * Callbacks that White.Move and Black.Move use to update the views: captured pieces are
     * removed, further jumps are flagged, robot moves are replayed and crowned pieces are redrawn.
     */
    public final CheckersMainActivity.jumpPiece pieceInterface = new CheckersMainActivity.jumpPiece() {
        public void onJumpedPiece(int row, int col) {

            // Removes the captured piece's view from its square and plays the jump sound.
            FrameLayout tempchild = boardlayout[row][col];
            if (tempchild.getChildCount() > 0)
                tempchild.removeAllViews();
            Utility.playSounds(MultiPlayerCheckersActivity.this, jumpsound);
        }

        public void onContinueJump(Vector<Move> legalMoves) {

            // continuePlayer is set when one or more follow-up moves are offered.
            if (legalMoves.size() > 0) {
                continuePlayer = true;
            }
            return;
        }

        // Moves the first child view of each start square to its destination, then gives the turn
        // back to black with freshly computed legal moves. A finished game only plays the jump
        // sound here.
        @Override
        public void onRobotMove(Vector<Move> newMove) {
            for (int i = 0; i < newMove.size(); i++) {
                Move m = newMove.get(i);
                int r1 = m.initialRow, c1 = m.initialCol;
                int r2 = m.finalRow, c2 = m.finalCol;


                View view = boardlayout[r1][c1].getChildAt(0);
                if (boardlayout[r1][c1].getChildCount() > 0) {
                    boardlayout[r1][c1].removeAllViews();

                }
                boardlayout[r2][c2].addView(view);
                Utility.playSounds(MultiPlayerCheckersActivity.this, movesound);

            }
            currentPlayer = Player.black;
            legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);

            if (Game.board.CheckGameComplete()) {
                Utility.playSounds(MultiPlayerCheckersActivity.this, jumpsound);

                return;
            }

        }

        // Swaps the piece image on the square for the king image of the side now moving, honouring
        // reversecolor; for example, white with reversecolor true gets black_king. A square
        // without a piece view is left alone.
        public void onKIng(int row, int col) {

            FrameLayout tempchild = boardlayout[row][col];


            if (tempchild != null && tempchild.getChildCount() > 0) {


                try {
                    ImageView v = (ImageView) tempchild
                            .getChildAt(0);

                    if (currentPlayer == Player.white) {
                        if (reversecolor){
                            v.setImageResource(R.drawable.black_king);
                        }
                        else
                        {
                            v.setImageResource(R.drawable.white_king);
                        }
                        Utility.playSounds(MultiPlayerCheckersActivity.this, king);
                    } else {
                        if (reversecolor) {
                            v.setImageResource(R.drawable.white_king);

                        }
                        else{
                            v.setImageResource(R.drawable.black_king);
                        }
                        Utility.playSounds(MultiPlayerCheckersActivity.this, king);
                    }

                } catch (Exception e) {
                }
            }


        }
    };

    /**
     * Applies the selected move for whichever side currentPlayer names, then decides whether that
     * side keeps moving or the turn passes. A local black move is also sent to the opponent as
     * "r1,c1,r2,c2", for example "5,2,4,3".
     */
    void doMakeMove(final Move m) {
        // Cleared before the move, so only this move's onContinueJump callback can set it again.
        if (continuePlayer) {
            continuePlayer = false;
        }
        if (currentPlayer == Player.white) {
            Utility.playSounds(MultiPlayerCheckersActivity.this, movesound);
            White.Move(m, pieceInterface);
        } else {
            Utility.playSounds(MultiPlayerCheckersActivity.this, movesound);
            Black.Move(m, pieceInterface);
            GooglePlay.logRC("send data :" + m.initialRow + "," + m.initialCol + "," + m.finalRow + "," + m.finalCol);
            sendData(m.initialRow + "," + m.initialCol + "," + m.finalRow + "," + m.finalCol);


        }

        // Forced moves from the landing square. If the move itself is among them and legal moves
        // exist, the same side keeps moving with the selection held on the landing square, and the
        // method returns before any turn change.
        Vector<Move> moves = null;
        if (currentPlayer == Player.white) {
            moves = White.ObtainForcedMovesForWhite(m.finalRow, m.finalCol, Game.board);
        } else {
            moves = Black.ObtainForcedMovesForBlack(m.finalRow, m.finalCol, Game.board);

        }

        if (m.ExistsInVector(moves)) {

            if (currentPlayer == Player.white) {
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                if (legalMoves != null) {
                    showToast("WHITE:  You must continue jumping.");
                    selectedRow = m.finalRow;
                    selectedCol = m.finalCol;
                    repaint(m.initialRow, m.initialCol,
                            m.finalRow, m.finalCol);
                    return;
                }
            } else {

                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                if (legalMoves != null) {
                    showToast("BLACK:  You must continue jumping.");
                    selectedRow = m.finalRow;
                    selectedCol = m.finalCol;
                    repaint(m.initialRow, m.initialCol,
                            m.finalRow, m.finalCol);
                    return;
                }
            }
        }


        // In this branch, white is the opponent's replayed move.
        if (currentPlayer == Player.white) {
            // When the opponent may jump again, its piece is reselected locally and the -9 marker
            // goes back, which makes the opponent's device set isMyTurn again.
            if (continuePlayer) {
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                selectedRow = m.finalRow;
                selectedCol = m.finalCol;
                doClickSquare(selectedRow, selectedCol);
                GooglePlay.logRC("send data while continue other player :" + m.initialRow + "," + m.initialCol + "," + m.finalRow + "," + m.finalCol);
                // tells the other player to continue jumping
                sendData("-9,-9,-9,-9");

            } else {
                // The turn comes back to the local player. The glow on its movable pieces is
                // painted 800 ms later through handler.
                currentPlayer = Player.black;


                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectableMoves(legalMoves);
                    }
                }, 800);


                // A completed board or no legal black moves means the local player lost, so the
                // dialog gets Player.white, which reads "You Lose".
                if (Game.board.CheckGameComplete() || legalMoves.size() == 0) {
                    isWinner = false;
                    showGameOverDialog(Player.white);
                }

            }


        } else {

            // After a local jump that can go on, touches stay blocked through isMyTurn until the
            // opponent's device sends the -9 marker; meanwhile the landing square stays selected.
            if (continuePlayer) {
                isMyTurn = false;
                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                selectedRow = m.finalRow;
                selectedCol = m.finalCol;
                doClickSquare(selectedRow, selectedCol);

            } else {

                // The local move ends the turn. A completed board here is a local win, shown with
                // Player.black as "You Win".
                currentPlayer = Player.white;
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                if (Game.board.CheckGameComplete()) {
                    isWinner = true;
                    showGameOverDialog(Player.black);
                }

            }


        }
        // Outside a jump sequence, the destination highlights and the selection are cleared. In
        // both cases the piece view is then moved to the landing square.
        if (!continuePlayer)
            unsetPossibleMoves();
        if (!continuePlayer)
            selectedRow = -1;
        repaint(m.initialRow, m.initialCol,
                m.finalRow, m.finalCol);

    }

    /**
     * Starts a fresh selectablemove list and paints every legal move's start square with the
     * selectedmoves drawable; invalidate and requestLayout make those squares redraw.
     */
    private void selectableMoves(Vector<Move> legalMoves) {

        selectablemove = new Vector<Move>();
        GooglePlay.logRC("selectableMoves:"+legalMoves.size());
        int selectglow=getResources().getColor(R.color.colorselectableglow);
        for (int i = 0; i < legalMoves.size(); i++) {
            Move m = legalMoves.get(i);
            int row = m.initialRow;
            int col = m.initialCol;
            boardlayout[row][col]
                    .setBackgroundResource(R.drawable.selectedmoves);
            boardlayout[row][col].invalidate();
            boardlayout[row][col].requestLayout();

            selectablemove.add(m);
            GooglePlay.logRC(row+","+col+" selectableMoves:"+selectablemove.size()+" boardlayout[row][col].getbackgroundcolor");
        }


    }
    /**
     * Restores the original shade on every highlighted start square except the one at (row, col).
     * The entries stay in selectablemove, so unselecableMoves can later reset all of them.
     */
    private  void selecableMovesOnly(int row,int col){
        GooglePlay.logRC("selectableMovesOnly:"+row+","+col);
        for (int i = 0; i <selectablemove.size() ; i++) {
            Move m=selectablemove.get(i);
            if(!(m.initialRow==row &&m.initialCol==col)){
                int row1=m.initialRow;
                int col1=m.initialCol;
                if (matrix[row1][col1] == 0) {
                    boardlayout[row1][col1].setBackgroundResource(R.drawable.browncheckertile);
                } else {
                    boardlayout[row1][col1].setBackgroundResource(R.drawable.offwhite_checkertile);
                }


            }

        }

    }

    /**
     * Copies and empties selectablemove, then restores each recorded start square to its matrix
     * shade, so the list is clear before the next selectableMoves call.
     */
    private void unselecableMoves() {
        GooglePlay.logRC("unselecableMoves:");
        Vector<Move> previousMoves = (Vector<Move>) selectablemove.clone();
        selectablemove.clear();

        for (int i = 0; i < previousMoves.size(); i++) {
            Move m = previousMoves.get(i);
            int row = m.initialRow;
            int col = m.initialCol;
            if (matrix[row][col] == 0) {
                boardlayout[row][col].setBackgroundResource(R.drawable.browncheckertile);
            } else {
                boardlayout[row][col].setBackgroundResource(R.drawable.offwhite_checkertile);
            }

        }


    }

    /**
     * Moves the piece view on (row, col) to (row1, col1). The view's tag, for example "black=7",
     * is split at "=", the prefix gets its "=" back so it matches blacktag, and slot 7 of
     * pieceImageBlack is added to the destination. The start square must still hold a piece view
     * as its first child.
     */
    private void repaint(int row, int col, int row1, int col1) {

        View view = boardlayout[row][col].getChildAt(0);
        String tagname = (String) view.getTag();
        if (tagname != null && tagname.contains("=")) {
            String[] tagParts = tagname.split("=");
            tagParts[0] += "=";
            if (tagParts[0].equals(whitetag)) {
                int pieceIndex = Integer.parseInt(tagParts[1]);
                boardlayout[row][col].removeAllViews();
                boardlayout[row1][col1].addView(pieceImageWhite[pieceIndex]);

            } else if (tagParts[0].equals(blacktag)) {
                int pieceIndex = Integer.parseInt(tagParts[1]);

                boardlayout[row][col].removeAllViews();
                boardlayout[row1][col1].addView(pieceImageBlack[pieceIndex]);
            }
        }
    }

    private void repaint() {

    }

    /**
     * Stores into index, as "finalRow,finalCol" strings, the destinations of every legal move
     * starting at (row, col), and returns the same list. A square with no legal moves leaves index
     * empty.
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
     * Paints each destination in index with the possiblemoves drawable; an entry of "5,2" marks
     * row 5, col 2. Entries that are empty or are not exactly two parts are skipped.
     */
    private void setPossibleMoves() {
        if (index != null && index.size() > 0) {
            for (int j = 0; j < index.size(); j++) {
                String originaldata = index.get(j);
                if (originaldata == null || originaldata.isEmpty())
                    continue;

                String[] localdata = originaldata.split(",");
                if (localdata.length == 2) {
                    int r = Integer.parseInt(localdata[0]);
                    int c = Integer.parseInt(localdata[1]);

                    boardlayout[r][c]
                            .setBackgroundResource(R.drawable.possiblemoves);
                }

            }
        }


    }

    /**
     * Undoes setPossibleMoves for the entries still in index, restoring brown where matrix holds 0
     * and off-white otherwise. It has to run before getSelectedMoves replaces index.
     */
    private void unsetPossibleMoves() {
        if (index != null && index.size() > 0) {
            for (int j = 0; j < index.size(); j++) {
                String originaldata = index.get(j);
                if (originaldata == null || originaldata.isEmpty())
                    continue;

                String[] localdata = originaldata.split(",");
                if (localdata.length == 2) {
                    int r = Integer.parseInt(localdata[0]);
                    int c = Integer.parseInt(localdata[1]);
                    if (matrix[r][c] == 0) {
                        boardlayout[r][c]
                                .setBackgroundResource(R.drawable.browncheckertile);
                    } else {
                        boardlayout[r][c]
                                .setBackgroundResource(R.drawable.offwhite_checkertile);
                    }
                }

            }
        }

    }

    /**
     * Tied to the looper of the thread constructing the activity. It runs the searching animation,
     * the delayed glow, the quick-match start and handleAI.
     */
    Handler handler = new Handler(Looper.myLooper());

    /**
     * After one second, calls White.Move with a Move whose four fields are all -1.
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
     * Waits 1.5 s after the connection before asking gplay to start a quick match.
     */
    @Override
    public void onGoogleConnected() {
        GooglePlay.logRC("onGoogleConnected callback recieved ");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gplay.onQuickMatchClicked();
            }
        }, 1500);

    }
    @Override
    public void onGoogleFailed() {

    }

    @Override
    public void onPlayerConnected() {

    }

    @Override
    public void onTurnRecieved() {

    }

    /**
     * The payload is split at "#". With more than one part, the first part may carry the
     * opponent's name, and the last part is always the move text, where "NA" means no move. A move
     * needs at least four integers: a first value of -9 is the marker that hands the turn back,
     * and anything else must lie on the board to be replayed.
     */
    @Override
    public void onDataRecieved(SkeletonTurn skeletonTurn) {
        String[] parts=skeletonTurn.data.split("#");
        if(parts.length>1){
            try {
                GooglePlay.logRC("onDataRecieved:"+parts[0]+parts[1]);
                // The name is taken only once, only when it is not a move and only when it differs
                // from the local name. Once set, it stops searchingAnimation on its next tick.
                if(secondPlayerName.isEmpty()&&!parts[0].contains(",")&&!parts[0].equals(firstPlayerName)){
                    secondPlayerName = parts[0];
                }
            }catch (Exception e){}
        }
        else{
            GooglePlay.logRC("onDataRecieved:"+parts[0]);
        }
        String moveText=parts[parts.length-1];
        if(!moveText.equals("NA"))
        {
            String[] move = moveText.split(",");
            if (move.length >= 4) {
                int[] coords = new int[4];
                boolean parsed = true;
                try {
                    for (int k = 0; k < 4; k++) {
                        coords[k] = Integer.parseInt(move[k]);
                    }
                } catch (NumberFormatException e) {
                    parsed = false;
                }
                if (!parsed) {
                    GooglePlay.logRC("onDataRecieved: malformed move " + moveText);
                } else if(coords[0]!=-9) {
                    if (isBoardIndex(coords[0]) && isBoardIndex(coords[1])
                            && isBoardIndex(coords[2]) && isBoardIndex(coords[3])) {
                        // the opponent's move is mirrored onto this board
                        int fromRow = 7 - coords[0];
                        int fromCol = 7 - coords[1];
                        // Both coordinates are flipped, so the payload "2,1,3,0" becomes a move
                        // from (5,6) to (4,7). Presetting the selection lets doClickSquare find
                        // the move in its second loop.
                        selectedRow = fromRow;
                        selectedCol = fromCol;
                        int toRow = 7 - coords[2];
                        int toCol = 7 - coords[3];
                        GooglePlay.logRC("onDataRecieved:" + fromRow + "," + fromCol + "," + toRow + "," + toCol);
                        doClickSquare(toRow,toCol);
                    } else {
                        GooglePlay.logRC("onDataRecieved: move out of board " + moveText);
                    }
                }
                else{
                    isMyTurn=true;
                    Toast.makeText(this,"Now you may Continue jumping",Toast.LENGTH_SHORT).show();

                }


            }
        }
        // Checked after every message, whether or not it carried a move.
        gplay.isAnyParticipantLeft();


    }
    /**
     * Accepts 0 to 7, the row and column range that the mirroring 7 - value maps onto itself.
     */
    private static boolean isBoardIndex(int value) {
        return value >= 0 && value <= 7;
    }

    /**
     * Reads the turn counter from the match data; past the first turn, the board is shown and the
     * current legalMoves glow. For every non-null match, isMyTurn follows the match's turn status.
     */
    @Override
    public void onTurnUpdated(TurnBasedMatch match){


        if (match != null) {
            SkeletonTurn turnData = SkeletonTurn.unpersist(match.getData());
            int nowturn = turnData.turnCounter;
            if (nowturn > 1) {
                if (gamelayout.getVisibility() == View.GONE)
                    gamelayout.setVisibility(View.VISIBLE);
                selectableMoves(legalMoves);
            }
            if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {

                isMyTurn = true;

            } else {

                isMyTurn = false;
            }
        }


    }
    /**
     * Leaves the match: gplay.onLeaveClicked when it is this player's turn, onForceLeave
     * otherwise. The getTurnStatus call throws when getmMatch() returns null, and the catch then
     * skips leaving.
     */
    @Override
    public void onPlayerDisconnected() {
        try {
            GooglePlay.logRC("onTaskRemoved");
            gplay.getmMatch().getTurnStatus();
            GooglePlay.logRC("onTaskRemoved turn status");
            if (isMyTurn) {
                GooglePlay.logRC("onTaskRemoved turn status was mine");
                gplay.onLeaveClicked();
            }else {
                GooglePlay.logRC("onTaskRemoved not my turn");

                gplay.onForceLeave();

            }
        } catch (Exception e) {
        }
    }

    public void onFirstGame() {

    }

    /**
     * Shows the board. On turn counter 1, the model turn is set to white with white's legal moves,
     * so local touches (accepted only for black) wait for the opponent's move.
     */
    @Override
    public void onFirstGame(int turnCounter) {
        if (gamelayout.getVisibility() == View.GONE) {
            gamelayout.setVisibility(View.VISIBLE);
        }
        GooglePlay.logRC("turncounter in Game:"+turnCounter);
        if (turnCounter == 1) {
            currentPlayer = Player.white;
            legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
        }
    }

    @Override
    public void onFinishGame() {

    }

    /**
     * Reports a local win through the game-over dialog.
     */
    @Override
    public void onWinGame() {
        showGameOverDialog(Player.black);
    }

    /**
     * Routes the results of the Google Play screens back to gplay by request code. Exceptions from
     * gplay are swallowed, so a failed result leaves the activity running.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case GooglePlay.RC_INVITATION_INBOX:
                try {
                    gplay.handleInvitationInboxResult(resultCode, intent);
                } catch (Exception e) {
                }
                break;
            case GooglePlay.RC_SELECT_PLAYERS:
                try {
                    gplay.handleSelectPlayersResult(resultCode, intent);
                } catch (Exception e) {
                }
                break;
            case GooglePlay.RC_LOOK_AT_MATCHES:
                try {
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    // A non-OK result or a missing match leaves the current match unchanged.
                    TurnBasedMatch match = intent.getParcelableExtra("turn_based_match");
                    if (match != null) {
                        gplay.updateMatch(match);
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            case GooglePlay.RC_SELECT_PLAYERS_TURN:
                try {
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    Log.v("Checkers", "Check select player turn");
                    // Invited players and auto-match bounds come from the player picker. Criteria
                    // are built only when the minimum is above 0; min 1 and max 1 ask for one
                    // automatched opponent, with exclusive bit mask 0.
                    ArrayList<String> invitees = intent.getStringArrayListExtra("players");
                    int minAutoMatchPlayers = intent.getIntExtra("min_automatch_players", 0);
                    int maxAutoMatchPlayers = intent.getIntExtra("max_automatch_players", 0);
                    Bundle autoMatchCriteria = null;
                    if (minAutoMatchPlayers > 0) {
                        autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
                    }
                    TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
                            .addInvitedPlayers(invitees)
                            .setAutoMatchCriteria(autoMatchCriteria).build();

                    gplay.startGameNow(tbmc);
                } catch (Exception e) {
                }

                break;
            case GooglePlay.RC_SIGN_IN:
                try {
                    gplay.OnSuccessfullySignIn(resultCode, requestCode, intent);
                } catch (Exception e) {
                }

                break;
            case GooglePlay.RC_WAITING_ROOM:
                // An OK result returns at once; the other two handled results call leaveRoom, and
                // any other result is ignored.
                if (resultCode == RESULT_OK) {
                    return;
                } else if (resultCode == 10005) {
                    // Player wants to leave the room.
                    try {
                        gplay.leaveRoom();
                    } catch (Exception e) {
                    }
                } else if (resultCode == RESULT_CANCELED) {

                    try {
                        gplay.leaveRoom();
                    } catch (Exception e) {
                    }
                }

                break;
        }
    }

    /**
     * Finishes the match through gplay first, then shows a full-screen dialog that outside touches
     * cannot cancel. Player.black gives "You Win"; any other value gives "You Lose".
     */
    private void showGameOverDialog(Player color) {
        final Dialog dialog;
        try {
            gplay.onFinishClicked();
        } catch (Exception e) {
        }
        dialog = new Dialog(MultiPlayerCheckersActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.win_lose_dialog);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);

        TextView gameover_title = dialog
                .findViewById(R.id.gameover_title);
        Button pAsblackbtn = dialog.findViewById(R.id.playasblack);
        TextView game_win_title = dialog
                .findViewById(R.id.game_win_text);
        final Button homebtn = dialog.findViewById(R.id.homebutton);

        if (color == Player.black)
            game_win_title.setText("You Win ");
        else
            game_win_title.setText("You Lose ");
        Utility.setTypeFace(gameover_title,this);
        Utility.setTypeFace(game_win_title,this);
        Utility.setTypeFace(homebtn,this);
        homebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Plays a click sound, dismisses the dialog and opens HomePageActivity, finishing
                // this activity.
                MediaPlayer button = MediaPlayer.create(MultiPlayerCheckersActivity.this, R.raw.button);
                Utility.playSounds(MultiPlayerCheckersActivity.this, button);
                dialog.dismiss();

                Intent intent=new Intent(MultiPlayerCheckersActivity.this,HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back is consumed on both press and release, and it finishes the activity only on
                // release, so it acts once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        finish();
                    }
                    return true;
                }

                return false;
            }
        });

        final Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        window.setGravity(Gravity.CENTER);
        dialog.show();
    }
    /**
     * @param
     * @category Class method
     * @functionality Passes the move data to GooglePlay to submit the turn.
     */

    private void sendData(String move) {
        // move is either "r1,c1,r2,c2" board indexes or the "-9,-9,-9,-9" continue marker.
        gplay.onDoneClicked(move);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending searching tick so it cannot touch the views after destruction.
        // Unbinding pairs with the bindService call in onCreate.
        handler.removeCallbacks(searchingAnimation);
        unbindService(mServiceConnection);
        Utility.releaseSounds(movesound, jumpsound, king);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The default back behaviour is replaced by the pause dialog.
        showGameExitDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Pause dialog: yes leaves the match through onPlayerDisconnected and finishes the activity,
     * while no and the back key only dismiss it. The rate-us button is hidden.
     */
    private void showGameExitDialog() {


        final Dialog dialog = new Dialog(MultiPlayerCheckersActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));


        dialog.setContentView(R.layout.exit_dialog);

        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);
        TextView tv = dialog.findViewById(R.id.prompt_title);
        tv.setText("Pause ");

        TextView message = dialog.findViewById(R.id.player1tv);
        message.setText("Do you want to exit this game ?");


        Button okbtn = dialog.findViewById(R.id.yes);
        Button nobtn = dialog.findViewById(R.id.no);
        Button rateus = dialog.findViewById(R.id.rateus);

        Utility.setTypeFace(tv,this);
        Utility.setTypeFace(message,this);
        Utility.setTypeFace(okbtn,this);
        Utility.setTypeFace(nobtn,this);
        Utility.setTypeFace(rateus,this);

        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Leaving the match comes before finish, so gplay acts while the activity is still
                // alive.
                onPlayerDisconnected();
                finish();

            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


            }
        });
        rateus.setVisibility(View.GONE);
        nobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        arg0.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });

        final Window window = dialog.getWindow();

        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);
        dialog.show();

    }



    public void showToast(String message) {

    }
    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    boolean mServiceBound = false;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Bound to FGIntentService: get the service instance and hand it this activity
            FGIntentService.MyBinder myBinder = (FGIntentService.MyBinder) service;
            mBoundService = myBinder.getService();
            mBoundService.setGoogleIntstance(MultiPlayerCheckersActivity.this);
            mServiceBound = true;
        }
    };

    public interface loadAchievementcallback {

        public void onCallback(String[] score);

        public void onFailedback();
    }

    private GooglePlay gplay;

    /**
     * Registered on gplay in onCreate. Of its callbacks, only onStartGameUi does anything: it logs
     * the turn data.
     */
    GooglePlay.TurnBaseListener tblisten = new GooglePlay.TurnBaseListener() {
        @Override
        public void onShowWaiting() {
        }

        @Override
        public void onStartScreen() {

        }

        @Override
        public void onInvitationRecieved(String inviterName) {

        }

        @Override
        public void onStartGameUi(String turnData) {

            Log.v("Checkers", "data:" + turnData);

        }
    };
}
