/*
 * Runs a single-player checkers screen where the human plays black and the CPU plays white on an
 * 8x8 grid of FrameLayouts. onCreate builds the cell layouts and piece images, and checkermain
 * then creates a fresh Game and places piece views to match Game.board. A touch on a cell goes
 * through onTouch to doClickSquare, which first selects a piece and then a destination from
 * legalMoves. doMakeMove applies the move, keeps the turn while a capture must continue, and
 * otherwise starts the CPU's turn through handleAI. The pieceInterface callbacks copy engine-side
 * captures, crownings and CPU moves onto the views and hand the turn back to black.
 */
package com.velreza.checkers.board.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Vector;

public class CheckerMainActivityWhiteBottom extends AppCompatActivity implements View.OnTouchListener {
    static  int firstMove = 0;
    /*------------------------------------------------------------------------*/
    Player currentPlayer;
    int deviceHeight;
    int deviceWidth;
    boolean gameInProgress;
    ArrayList<String> index;
    /**
     * While true, onTouch accepts clicks only on black's turn, and doMakeMove sends every human
     * move to Black.Move.
     */
    boolean vsCPU = true;
    int counter = 0;
    int dp = 500 / 2;
    boolean drawWhite = true;
    /**
     * Indexed [row][col]. Each cell's tag is "row,col", and the piece it shows, if any, is its
     * child at index 0.
     */
    FrameLayout[][] boardlayout = new FrameLayout[Constants.ROW][Constants.COL];
    /**
     * Piece views are created once and moved between cells rather than recreated. Their tags
     * "white=i" and "black=i" let repaint find the array slot again.
     */
    ImageView[] pieceImageWhite = new ImageView[Constants.WHITE_PIECE];
    ImageView[] pieceImageBlack = new ImageView[Constants.BLACK_PIECE];
    boolean firstPlayerWhite = true;
    String blacktag = "black=";
    String whitetag = "white=";
    /**
     * Holds each cell's base colour, 1 for white and 0 for black, so that highlighted squares can
     * be restored.
     */
    int[][] matrix = new int[Constants.ROW][Constants.COL];
    /**
     * Set only by onContinueJump and cleared at the start of doMakeMove. While it is true,
     * doMakeMove keeps the same player and reselects the landing square.
     */
    public boolean continuePlayer = false;
    /**
     * Holds the moves whose start squares selectableMoves lit, so that selecableMovesOnly and
     * unselecableMoves can restore exactly those squares.
     */
    Vector<Move> selectablemove = new Vector<Move>();
    /**
     * -1 means no piece is selected. doClickSquare then asks for a piece before it looks for a
     * destination.
     */
    int selectedRow = -1;
    int selectedCol = -1;
    int secondRow = -1;
    int secondCol = -1;
    /**
     * Stays null until checkermain fills it. doClickSquare iterates it without a null check, so it
     * must be set before the first click.
     */
    Vector<Move> legalMoves = null;

    /**
     * Passed to Black.Move and White.Move so that changes made on Game.board are reflected in the
     * cell views.
     */
    public final CheckersMainActivity.jumpPiece pieceInterface = new CheckersMainActivity.jumpPiece() {

        @Override
        public void onJumpedPiece(int row, int col) {
            // Clears the captured piece's cell. The piece view is only detached, not returned to
            // any array.
            FrameLayout layout = boardlayout[row][col];
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
        }

        @Override
        public void onRobotMove(Vector<Move> moves) {
            // Moves are applied in order, so for a chain of jumps the view ends on the final
            // move's destination.
            for (int m = 0; m < moves.size(); m++) {
                Move move = moves.get(m);
                int sourceRow = move.initialRow;
                int sourceCol = move.initialCol;
                int destRow = move.finalRow;
                int destCol = move.finalCol;
                // The view is read before removeAllViews detaches it from the source cell, so it
                // can then be added to the destination cell.
                View view = boardlayout[sourceRow][sourceCol].getChildAt(0);
                if(boardlayout[sourceRow][sourceCol].getChildCount() > 0){
                    boardlayout[sourceRow][sourceCol].removeAllViews();
                }
                // Row 7 is where the CPU's pieces are crowned, so a move ending there swaps to the
                // king image.
                if (destRow == 7) {
                    ((ImageView)view).setImageResource(R.drawable.white_king);
                }
                boardlayout[destRow][destCol].addView(view);
            }
            /*Exactly after robot finished the move, it becomes human's turn*/
            currentPlayer = Player.black;
            // Once the CPU has moved, black's legal moves are computed and their start squares lit
            // before the game-over check.
            legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
            selectableMoves(legalMoves);
            if (Game.board.CheckGameComplete()) {
                Toast.makeText(CheckerMainActivityWhiteBottom.this, "White has been won", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onContinueJump(Vector<Move> moves) {
            // The flag is set when one or more continuations exist. Zero leaves it unchanged.
            if (moves.size() > 0) {
                continuePlayer = true;
            }
        }

        @Override
        public void onKIng(int row, int col) {
            FrameLayout layout = boardlayout[row][col];
            // The cast sits inside the try; any exception leaves the image unchanged.
            if (layout != null && layout.getChildCount() > 0) {
                try {
                    ImageView iv = (ImageView) layout.getChildAt(0);
                    // The king image is chosen by currentPlayer, not by the cell's content, so
                    // this must be called while the crowned piece's side is still currentPlayer.
                    if(currentPlayer == Player.white) {
                        iv.setImageResource(R.drawable.white_king);
                    }else {
                        iv.setImageResource(R.drawable.black_king);
                    }
                } catch (Exception e) {
                }
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_3);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;
        deviceHeight = size.y;
        // findLayout must run first: checkermain adds the piece views it creates into the cell
        // layouts it looks up.
        findLayout();
        initBoard();
        checkermain();

    }

    public void checkermain() {
        // The constructor replaces the static Game.board. Passing 1 makes White the robot and
        // Black the human.
        new Game(CheckerMainActivityWhiteBottom.this,1);
        int blackCounter = 0;
        int whiteCounter = 0;
        CellEntry[][] cell = Game.board.cell;
        // Cells are scanned row by row, and the nth black cell gets pieceImageBlack[n]. A board
        // with more than 12 men of one colour would run past the array.
        for (int r = 0; r < Constants.ROW; r++) {
            for (int c = 0; c < Constants.COL; c++) {
                if (cell[r][c] == CellEntry.black) {
                    boardlayout[r][c].addView(pieceImageBlack[blackCounter++]);
                } else if (cell[r][c] == CellEntry.white) {
                    boardlayout[r][c].addView(pieceImageWhite[whiteCounter++]);
                }
            }
        }
    /*Right after initializing the board, it should run black's turn*/
        currentPlayer = Player.black;
        // currentPlayer was just set to black, so the black branch is the one taken.
        if (currentPlayer == Player.white) {
            legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
        } else {
            legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
        }
        selectableMoves(legalMoves);

    }
    private void findLayout() {
        /*Assign images for the white pieces*/
        for (int i = 0; i < Constants.WHITE_PIECE; i++) {
            pieceImageWhite[i] = new ImageView(this);
            // For example, piece 3 gets the tag "white=3". Views start disabled.
            pieceImageWhite[i].setTag(new String(whitetag + i));
            pieceImageWhite[i].setImageResource(R.drawable.white);
            pieceImageWhite[i].setEnabled(false);
        }
        /*Assg The black Peice*/
        for (int i = 0; i < Constants.BLACK_PIECE; i++) {
            pieceImageBlack[i] = new ImageView(this);
            pieceImageBlack[i].setTag(new String(blacktag + i));
            pieceImageBlack[i].setImageResource(R.drawable.black);
            pieceImageBlack[i].setEnabled(false);
        }

        /*Process of Localize The board*/
        for (int i = 0; i < Constants.ROW; i++) {
            for (int j = 0; j < Constants.COL; j++) {
                // For example, row 3, column 5 looks up the id named "layout_35".
                String strLayout = "layout_" + i + j;
                int resourcID = getResources().getIdentifier(strLayout, "id", getPackageName());
                boardlayout[i][j] = findViewById(resourcID);
                // drawWhite flips after every cell and once more at the end of each row. With 8
                // columns, row 0 runs white, black, and so on, while row 1 starts black, which
                // gives the checker pattern. Cell (0,0) is white, with matrix 1.
                if (!drawWhite) {
                    boardlayout[i][j].setBackgroundColor(getResources().getColor(R.color.colorblack));
                    matrix[i][j] = 0;
                } else {
                    boardlayout[i][j].setBackgroundColor(getResources().getColor(R.color.colorwhite));
                    matrix[i][j] = 1;
                }
                // Each cell's tag is "row,col", for example "3,5", which onTouch parses back into
                // coordinates.
                boardlayout[i][j].setOnTouchListener(this);
                boardlayout[i][j].setTag(new String(i + "," + j));
                drawWhite = !drawWhite;
            }
            drawWhite = !drawWhite;
        }

    }

    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void initBoard() {
        gameInProgress = true;
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The pixel count is divided by the density scale against 160 dpi. For example, 320 px at
        // 320 dpi gives 320 / 2.0 = 160 dp.
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, 10 dp at density 2.0 gives round(20.0) = 20 px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled. Returning false leaves the event unconsumed, so later
        // events of the same gesture are not delivered to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String data = (String) v.getTag();
            if (data != null) {
                // Piece tags contain "black=" or "white="; any other tag is taken as a cell's
                // "row,col".
                if (data.contains(blacktag)) {
                    Toast.makeText(this, "blacktag piece position:" + ((View) v.getParent()).getId(), Toast.LENGTH_LONG).show();
                } else if(data.contains(whitetag)) {
                    Toast.makeText(this, "whitetag piece position:" + ((View) v.getParent()).getId(), Toast.LENGTH_LONG).show();
                } else {
                    if (!gameInProgress) {
                        showToast("Click \"New Game\" to start a new game.");
                    } else if(!data.isEmpty()) {
                        // For the tag "3,5", row is 3 and col is 5.
                        String[] split = data.split(",");
                        if (split.length > 0) {
                            int col = Integer.parseInt(split[1]);
                            int row = Integer.parseInt(split[0]);
                            //Only the human (black) side can click against the CPU
                            if (vsCPU && currentPlayer == Player.black) {
                                doClickSquare(row, col);
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    void doClickSquare(int row, int col) {
        //See if the user has clicked on one of the available moves...
        for (int i = 0; i < legalMoves.size(); i++) {
            if (legalMoves.get(i).initialRow == row && legalMoves.get(i).initialCol == col) {
                selectedRow = row;
                selectedCol = col;
                if (currentPlayer == Player.white) {
                    unsetPossibleMoves();
                    getSelectedMoves(selectedRow, selectedCol);
                    setPossibleMoves();
                    showToast("WHITE:  Make your move.");
                } else {
                    unsetPossibleMoves();
                    getSelectedMoves(selectedRow, selectedCol);
                    setPossibleMoves();
                    showToast("BLACK:  Make your move.");
                    // For black, the other lit start squares are dimmed so that only the selected
                    // piece stays lit.
                    selecableMovesOnly(selectedRow,selectedCol);
                }
                repaint();
                return;
            }
        }

        // With nothing selected yet, a click on a square that starts no move only produces a
        // prompt.
        if (selectedRow < 0) {
            showToast("Click the piece you want to move.");
            return;
        }
        //See if the user has clicked on a legal square to move to...
        for (int i = 0; i < legalMoves.size(); i++) {
            // A destination counts only when all four coordinates match a legal move from the
            // selected piece. Clicking (2,3) after selecting (5,4) does nothing unless a move
            // (5,4)->(2,3) exists.
            if (legalMoves.get(i).initialRow == selectedRow && legalMoves.get(i).initialCol == selectedCol && legalMoves.get(i).finalRow == row && legalMoves.get(i).finalCol == col) {
                doMakeMove(legalMoves.get(i));
                // Clears the start-square highlights once the move has been handed to doMakeMove.
                unselecableMoves();
                return;
            }
        }
        showToast("Click the square you want to move to.");
    }

    void doMakeMove(Move move) {
        // Cleared before the move runs, so only onContinueJump, called through pieceInterface
        // during this move, can set it again.
        if (continuePlayer) {
            continuePlayer = false;
        }
        if (vsCPU) {
            Black.Move(move, pieceInterface);
        } else {
            if(currentPlayer == Player.white){
                White.Move(move, pieceInterface);
            }else{
                Black.Move(move, pieceInterface);
            }
        }

        //Exists in Array Forced moves (for capture scenario) ? If yes, then
        //check if there are any more forced (Move b or c) moves for this piece
        Vector<Move> forcedMoves;
        // White's forced moves are looked up from the move's start square and black's from its
        // landing square.
        if (currentPlayer == Player.white)
            forcedMoves = White.ObtainForcedMovesForWhite(move.initialRow, move.initialCol, Game.board);
        else
            forcedMoves = Black.ObtainForcedMovesForBlack(move.finalRow, move.finalCol, Game.board);


        // When the move is one of the forced moves, the same side keeps the turn. The selection
        // moves to the landing square, the views are moved, and the early return skips the turn
        // change and the clearing of highlights.
        if (move.ExistsInVector(forcedMoves)) {
            if (currentPlayer == Player.white) {
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                if (legalMoves != null) {
                    showToast("WHITE:  You must continue jumping.");
                    selectedRow = move.finalRow;
                    selectedCol = move.finalCol;
                    repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);
                    return;
                }
            } else {
                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                if (legalMoves != null) {
                    showToast("BLACK:  You must continue jumping.");
                    selectedRow = move.finalRow;
                    selectedCol = move.finalCol;
                    repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);
                    return;
                }
            }
        }

        if (currentPlayer == Player.white) {
            if (!continuePlayer) {
                currentPlayer = Player.black;
                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                /*First has to set selecatable moves*/
                selectableMoves(legalMoves);
            } else {
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                selectedRow = move.finalRow;
                selectedCol = move.finalCol;
                // Clicking the landing square again selects that piece and lights its continuation
                // moves, since the recomputed legalMoves start there.
                doClickSquare(selectedRow, selectedCol);
            }
        } else {
            if (!continuePlayer) {
                currentPlayer = Player.white;
                legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                // The CPU's turn starts only if the board is not finished after black's move.
                if (Game.board.CheckGameComplete()) {
                    Toast.makeText(CheckerMainActivityWhiteBottom.this, "Black has been won", Toast.LENGTH_SHORT).show();
                } else {
                    /*Exactly after human finished the move, it becomes AI's turn*/
                    handleAI();
                }
            } else {
                legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                selectedRow = move.finalRow;
                selectedCol = move.finalCol;
                doClickSquare(selectedRow, selectedCol);
            }
        }
        // On a turn change, the destination glow is removed and the selection is reset. During a
        // continuation, both are kept for the next jump.
        if (!continuePlayer) {
            unsetPossibleMoves();
        }
        if (!continuePlayer) {
            selectedRow = -1;
        }
        // handleAI posts the CPU's turn with a delay on this thread's looper, so this repaint of
        // the human's move runs before the CPU moves.
        repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);
    }

    private void repaint(int initialRow, int initialCol, int finalRow, int finalCol) {
        // Expects the source cell to still hold the piece view at child 0, and reads that view's
        // tag to find which array slot to move.
        String tag = (String) boardlayout[initialRow][initialCol].getChildAt(0).getTag();
        if (tag != null) {
            if (tag.contains("=")) {
                // For example, "black=5" splits into "black" and "5". Adding back "=" gives
                // "black=", so pieceImageBlack[5] moves to the destination.
                String[] elements = tag.split("=");
                elements[0] = elements[0] + "=";

                int pieceIndex = 0;
                if (elements[0].equals(whitetag)) {
                    pieceIndex = Integer.parseInt(elements[1]);
                    boardlayout[initialRow][initialCol].removeAllViews();
                    boardlayout[finalRow][finalCol].addView(pieceImageWhite[pieceIndex]);
                } else if (elements[0].equals(blacktag)) {
                    pieceIndex = Integer.parseInt(elements[1]);
                    boardlayout[initialRow][initialCol].removeAllViews();
                    boardlayout[finalRow][finalCol].addView(pieceImageBlack[pieceIndex]);
                }
            }
        }
    }

    private ArrayList<String> getSelectedMoves(int row, int col) {
        // Replaces the shared index list, so unsetPossibleMoves must run before this call to clear
        // the previous destinations.
        index = new ArrayList<String>();
        for (int i = 0; i < legalMoves.size(); i++) {
            Move move = legalMoves.get(i);
            if (row != move.initialRow || col != move.initialCol) {
                continue;
            }
            // Each destination is stored as "row,col" for setPossibleMoves and unsetPossibleMoves
            // to parse.
            index.add(new String(move.finalRow + "," + move.finalCol));
        }
        return index;
    }

    private void setPossibleMoves() {
        if (index != null && index.size() > 0) {
            for (int i = 0; i < index.size(); i++) {
                String str = index.get(i);
                if (str != null && !str.isEmpty()) {
                    String[] strArray = str.split(",");
                    if (strArray.length == 2) {
                        int row = Integer.parseInt(strArray[0]);
                        int col = Integer.parseInt(strArray[1]);
                        boardlayout[row][col].setBackgroundColor(getResources().getColor(R.color.colorpossibleglow));
                    }
                }
            }
        }
    }

    private void unsetPossibleMoves() {
        if (index != null && index.size() > 0) {
            for (int i = 0; i < index.size(); i++) {
                String str = index.get(i);
                if (str != null && !str.isEmpty()) {
                    String[] strArray = str.split(",");
                    if (strArray.length == 2) {
                        int row = Integer.parseInt(strArray[0]);
                        int col = Integer.parseInt(strArray[1]);
                        // Each highlighted destination gets its base colour back from matrix.
                        if (matrix[row][col] == 0) {
                            boardlayout[row][col].setBackgroundColor(getResources().getColor(R.color.colorblack));
                        } else {
                            boardlayout[row][col].setBackgroundColor(getResources().getColor(R.color.colorwhite));
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so posted runnables run on
     * that thread.
     */
    Handler handler = new Handler(Looper.myLooper());

    public void handleAI() {
        // The CPU's turn runs 1000 ms later. pieceInterface's onRobotMove moves the views and
        // returns the turn to black.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            /*Exactly after human finished the move, it becomes AI's turn*/
                White.Move(new Move(-1, -1, -1, -1), pieceInterface);
            }
        }, 1000);

    }


    private void selectableMoves(Vector<Move> legalMoves){
        // Starts a fresh list. Squares lit by an earlier call are not restored here.
        selectablemove = new Vector<Move>();
        GooglePlay.logRC("selectableMoves:"+legalMoves.size());
        int color;
        color = getResources().getColor(R.color.colorselectableglow);
        for(int l = 0; l < legalMoves.size();l++){
            Move move = legalMoves.get(l);
            int initialRow = move.initialRow;
            int initialCol = move.initialCol;
            // A square that starts several moves is painted again and added once for each of those
            // moves.
            boardlayout[initialRow][initialCol].setBackgroundColor(color);
            boardlayout[initialRow][initialCol].invalidate();
            boardlayout[initialRow][initialCol].requestLayout();
            selectablemove.add(move);
        }
    }

    private void selecableMovesOnly(int row,int col){
        for(int l = 0; l < selectablemove.size();l++){
            Move move = selectablemove.get(l);
            // Restores every lit start square except (row, col), which stays lit.
            if(move.initialRow != row || move.initialCol != col) {
                int initialRow = move.initialRow;
                int initialCol = move.initialCol;
                if (matrix[initialRow][initialCol] == 0) {
                    boardlayout[initialRow][initialCol].setBackgroundColor(getResources().getColor(R.color.colorblack));
                } else {
                    boardlayout[initialRow][initialCol].setBackgroundColor(getResources().getColor(R.color.colorwhite));
                }
            }
        }
    }

    private void unselecableMoves(){
        GooglePlay.logRC("unselecableMoves:");
        // Works on a copy and then empties the shared list, so after this call no square is
        // tracked as selectable.
        Vector<Move> unselectable = (Vector<Move>) selectablemove.clone();
        selectablemove.clear();
        for(int l = 0; l < unselectable.size();l++) {
            Move move = unselectable.get(l);
            int initialRow = move.initialRow;
            int initialCol = move.initialCol;
            if (matrix[initialRow][initialCol] == 0) {
                boardlayout[initialRow][initialCol].setBackgroundColor(getResources().getColor(R.color.colorblack));
            } else {
                boardlayout[initialRow][initialCol].setBackgroundColor(getResources().getColor(R.color.colorwhite));
            }
        }
    }

    private void repaint() {

    }
        /**
         * Callbacks that report a captured square, a finished CPU move sequence, pending jump
         * continuations and a crowned square, each given board coordinates or moves.
         */
        interface jumpPiece {
        void onJumpedPiece(int row, int col);

        void onRobotMove(Vector<Move> moves);

        void onContinueJump(Vector<Move> moves);

        void onKIng(int row, int col);
    }

}
