/*
 * Runs a two-player checkers game on a grid of FrameLayout cells, mirroring the rules state in
 * Game.board with one ImageView per piece. onCreate builds the piece views and cells in
 * findLayout, then checkermain creates the Game, drops each piece view into its cell, gives black
 * the first turn and highlights black's movable pieces. A touch on a cell goes through onTouch to
 * doClickSquare, which either selects a piece and highlights its destinations, or hands a matching
 * Move to doMakeMove. doMakeMove has White or Black apply the move while pieceInterface updates
 * views for captures, kings and continued jumps, then keeps or passes the turn and moves the piece
 * view. The fields legalMoves, selectedRow and selectedCol, index, selectablemove and
 * continuePlayer carry this state from one touch to the next.
 */
package com.velreza.checkers.board.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velreza.checkers.board.game.ad.BannerAdManager;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Vector;

public class CheckersTwoPlayerActivity extends AppCompatActivity implements View.OnTouchListener {

     int counter ;

     int deviceWidth;
     int deviceHeight;
     int dp = 250;

     /**
      * One cell per board square, filled by findLayout from the layout ids "layout_" + row + col.
      * Every later highlight and piece move addresses cells through this array.
      */
     FrameLayout [][]boardlayout = new FrameLayout[Constants.ROW  ][Constants.COL  ];
     boolean drawWhite = true;
     private MediaPlayer jumpsound;
    /**
     * Piece views are tagged whitetag or blacktag plus their array index, for example "white=3".
     * repaint parses that tag back to find which view to move.
     */
    ImageView[] pieceImageWhite;
    ImageView[]pieceImageBlack;
    boolean firstPlayerWhite = true;
    boolean gameInProgress;
    String blacktag = "black=";
    String whitetag = "white=";
    /**
     * Destination squares of the currently selected piece as "row,col" strings, built by
     * getSelectedMoves. It is kept between touches so that unsetPossibleMoves can restore exactly
     * the cells that setPossibleMoves highlighted.
     */
    ArrayList<String>index;
    /**
     * Moves whose start cells currently carry the selectable-piece highlight. selectableMoves
     * refills it at the start of each turn and unselecableMoves empties it.
     */
    Vector<Move> selectablemove = new Vector<>();

    /**
     * Base tile colour per cell: 0 is brown, 1 is off-white. It is used to restore a cell's
     * background after a highlight is removed.
     */
    int[][]  matrix = new int[Constants.ROW][Constants.COL];

    /**
     * Cleared at the start of doMakeMove. In this file it is set to true only by onContinueJump,
     * and while it is true doMakeMove keeps the turn with the same player.
     */
    public boolean continuePlayer = false;
    public boolean reversecolor = false;
    private  MediaPlayer king,movesound;
    boolean removeads = false;
    /**
     * -1 means no piece is selected, and doClickSquare then asks for a piece before it looks for a
     * destination.
     */
    int selectedRow =-1,selectedCol=-1;
     int r2 =-1,c2=-1;
     Player currentPlayer;
    /**
     * Moves the current player may make, recomputed through Human after each turn change or jump.
     * doClickSquare only accepts clicks that match an entry here.
     */
    Vector<Move> legalMoves=null;
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so the
     * delayed task in handleAI runs on that thread.
     */
    Handler handler;

    public  CheckersTwoPlayerActivity(){
        // The piece arrays are sized by Constants so that checkermain can hand out one view per
        // piece found on the starting board.
        pieceImageWhite = new ImageView[Constants.WHITE_PIECE];
        pieceImageBlack = new ImageView[Constants.BLACK_PIECE];
        handler = new Handler(Looper.myLooper());

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title request must come before setContentView, which is why it sits right after
        // super.onCreate.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_3);
        // If anything in this block throws, the exception is swallowed: removeads stays false and
        // the sound players that had not yet been created stay null.
        try {
            removeads = SharedDatabase.getSharedDatabase(this).getBooleanValue("removeads");
            movesound = MediaPlayer.create(this, R.raw.move3);
            jumpsound = MediaPlayer.create(this, R.raw.eat2);
            king = MediaPlayer.create(this, R.raw.become_king);
        }catch (Exception e){

        }

        ImageView topPieceImage = findViewById(R.id.top_piece_image);
        ImageView bottomPieceImage = findViewById(R.id.imageViewbottom);
        TextView topboardname = findViewById(R.id.topboardname);
        TextView bottomboardname = findViewById(R.id.bottomboardname);
        Button hint = findViewById(R.id.hint);


        Button homebtn = findViewById(R.id.homebutton);
        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGameExitDialog();

            }
        });
        hint.setVisibility(View.GONE);

        // When Utility.BLACK_COLOR is false, the top and bottom indicator images are swapped and
        // reversecolor records the swap.
        if(!Utility.BLACK_COLOR){
            topPieceImage.setImageResource(R.drawable.whitechecker);
            bottomPieceImage.setImageResource(R.drawable.blackchecker);
            reversecolor = true;
        }
        String p1 = SharedDatabase.getSharedDatabase(this).getStringValue("playername1");
        String p2 = SharedDatabase.getSharedDatabase(this).getStringValue("playername2");

            // This placeholder is always replaced below, by playername2 or by "Player ".
            topboardname.setText("CPU ");
        if(p1.isEmpty()){

            bottomboardname.setText("Player " );
        }else {

            bottomboardname.setText(p1 + " ");
        }
        if(p2.isEmpty()){
            topboardname.setText("Player " );
        }else {
            topboardname.setText(p2 + " ");
        }
        Utility.setTypeFace(bottomboardname, this);
        Utility.setTypeFace(topboardname, this);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;
        deviceHeight = size.y;

        // Order matters: findLayout creates the piece views and looks up the cells, and
        // checkermain adds those views into the cells, so it must run last.
        findLayout();
        initBoard();
        checkermain();


    }

    /**
     * Reads Game.board right after constructing Game and scans it in row order, giving each black
     * cell the next black view and each white cell the next white view. For example, the first
     * black cell found gets "black=0". The number of black or white cells must not exceed
     * BLACK_PIECE or WHITE_PIECE.
     */
    public void checkermain(){
        new Game(this,0);
        CellEntry cell[][]=Game.board.cell;
        int indexofblack=0;
        int indexofwhite=0;
        for(int i=0;i<Constants.ROW;i++){
            for(int j=0;j<Constants.COL;j++){
                if(cell[i][j]==CellEntry.black){
                    boardlayout[i][j].addView(pieceImageBlack[indexofblack]);
                    indexofblack++;
                }
                else if(cell[i][j]==CellEntry.white){
                    boardlayout[i][j].addView(pieceImageWhite[indexofwhite]);
                    indexofwhite++;
                }
            }
        }



        // Black always moves first, so the white branch below is not taken here.
        currentPlayer = Player.black ;

        if(currentPlayer==Player.white)
        legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
        else  legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
        selectableMoves( legalMoves);
    }

    /**
     * Cell backgrounds alternate within a row, and drawWhite is flipped once more at each row end.
     * With an even column count, row 0 starts off-white (matrix 1) and row 1 starts brown (matrix
     * 0), which gives a checkerboard.
     */
    private void findLayout() {
       //Initializing
        for (int i=0; i<Constants.WHITE_PIECE; i++){
            pieceImageWhite[i] = new ImageView(this);
            pieceImageWhite[i].setTag(new String(whitetag + i));
            pieceImageWhite[i].setImageResource(R.drawable.white);
            pieceImageWhite[i].setEnabled(false);
        }

        for (int i=0; i<Constants.BLACK_PIECE; i++){
            pieceImageBlack[i] = new ImageView(this);
            pieceImageBlack[i].setTag(new String(blacktag + i));
            pieceImageBlack[i].setImageResource(R.drawable.black);
            pieceImageBlack[i].setEnabled(false);
        }


        for(int i=0; i<Constants.ROW ; i++){
            for(int j=0; j<Constants.COL  ; j++){
                // The id name joins the two indexes with no separator, for example "layout_23" for
                // row 2, column 3.
                int resId = getResources().getIdentifier("layout_"+i+j,
                        "id", getPackageName());
                boardlayout[i][j] = findViewById(resId);
                if(!drawWhite){
                    boardlayout[i][j].setBackgroundResource(R.drawable.browncheckertile);
                    matrix[i][j] = 0;
                }
                else {
                    boardlayout[i][j].setBackgroundResource(R.drawable.offwhite_checkertile);
                    matrix[i][j] = 1;
                }


                boardlayout[i][j].setOnTouchListener(this);

                // The "row,col" tag is what onTouch parses to find the clicked square.
                boardlayout[i][j].setTag(new String(i+","+j));
                 drawWhite = !drawWhite;
            }
          drawWhite = !drawWhite;
        }
    }

    /**
     * gameInProgress gates onTouch: while it is false, cell touches only produce the new-game
     * prompt.
     */
    public void initBoard() {

        gameInProgress = true;
    }


    /**
     * Divides pixels by the density factor densityDpi / 160. For example, 480 px at 320 dpi gives
     * 480 / 2 = 240 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }


    @Override
    protected void onResume() {
        // With ads enabled the banner is resumed and shown. Otherwise it is removed, and onPause
        // then leaves the ad manager untouched.
        if(!removeads){
            BannerAdManager.getAdInstance(this).isBackground(false);
            BannerAdManager.getAdInstance(this).showAds(true);
            BannerAdManager.getAdInstance(this).showBannerAdsNow();
        }else{
            BannerAdManager.getAdInstance(this).removeAdsNow();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(!removeads){
            BannerAdManager.getAdInstance(this).isBackground(true);
            BannerAdManager.getAdInstance(this).showAds(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the three game sound players. The per-click player created in the game-over dialog
        // is not part of this call.
        Utility.releaseSounds(movesound, jumpsound, king);
        super.onDestroy();
    }

    /**
     * Multiplies by the display density and rounds. For example, 250 dp at density 2.0 gives 500
     * px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp*(getResources().getDisplayMetrics().density));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Only ACTION_DOWN is handled. Returning false leaves the event unconsumed.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            String tag=(String) v.getTag();
            if(tag!=null) {


                // Piece tags contain "=" and cell tags contain ",", so these checks tell a piece
                // view from a board cell. For a piece, only its parent cell's id is shown.
                if (tag.contains(blacktag)) {


                    Toast.makeText(this, "blacktag piece position:" + ((View) v.getParent()).getId(), Toast.LENGTH_LONG).show();

                } else if (tag.contains(whitetag)) {

                    Toast.makeText(this, "whitetag piece position:" + ((View) v.getParent()).getId(), Toast.LENGTH_LONG).show();

                } else {

                    if (!gameInProgress) {

                        showToast("Click \"New Game\" to start a new game.");
                    } else {
                        if (!tag.isEmpty()) {
                            // The tag has the form "row,col", so rowcol[0] is the row and
                            // rowcol[1] is the column.
                            String[] rowcol = tag.split(",");
                            if (rowcol.length > 0) {
                                int col = Integer.parseInt(rowcol[1]);
                                doClickSquare(Integer.parseInt(rowcol[0]),col);
                            }
                        }
                    }
                }

            }
        }
        return false;
    }




    /**
     * Three outcomes, tested in order. A click on the start square of any legal move selects that
     * piece. With no selection, the player is prompted to pick a piece. Otherwise the click must
     * match a legal move from the selected square to this square, which is then made.
     */
    void doClickSquare( int row, int col) {



    int i;


        for (i = 0; i < legalMoves.size(); i++)
            if (legalMoves.get(i).initialRow == row && legalMoves.get(i).initialCol == col) {
                selectedRow = row;
                selectedCol = col;
                if (currentPlayer == Player.white) {
                    // unsetPossibleMoves must run before getSelectedMoves, because it restores the
                    // cells listed in the old index, which getSelectedMoves replaces.
                    // selecableMovesOnly then returns every other movable piece to its plain tile.
                    unsetPossibleMoves();
                    getSelectedMoves(selectedRow,selectedCol);
                        setPossibleMoves();
                    showToast("WHITE:  Make your move.");
                    selecableMovesOnly(selectedRow,selectedCol);
                }
                else {
                    unsetPossibleMoves();
                    getSelectedMoves(selectedRow,selectedCol);
                   setPossibleMoves();
                    showToast("BLACK:  Make your move.");
                    selecableMovesOnly(selectedRow,selectedCol);
                }

                repaint();
                return;
            }
        if (selectedRow < 0) {
            showToast("Click the piece you want to move.");
            return;
        }
        // Only a move whose start is the selected square and whose end is the clicked square is
        // accepted. The piece highlights are cleared before the move changes the board.
        for (i = 0; i < legalMoves.size(); i++)
            if (legalMoves.get(i).initialRow == selectedRow
                    && legalMoves.get(i).initialCol == selectedCol
                    && legalMoves.get(i).finalRow == row
                    && legalMoves.get(i).finalCol == col) {
                unselecableMoves();
                doMakeMove(legalMoves.get(i)); // If the user clicked on a square where the
                return;                                  //    selected piece can be legally moved, then
            }                                            //     make the move and return.
        showToast("Click the square you want to move to.");
    }

    /**
     * Applies the move through White.Move or Black.Move, passing pieceInterface so that captures,
     * kings and continuations update the views. It then either keeps the turn for a further jump
     * or passes it to the other player, and finally moves the piece view from the start cell to
     * the end cell.
     */
    void doMakeMove(Move move) {


        /* Make the specified move.  After the move is made,
           check for legal moves that the current player can make,
           and set the status line appropriately.
       */
        if(continuePlayer){
            // Clearing it before the move means that only a continuation reported during this move
            // keeps the turn.
            continuePlayer = false;
        }
        if (currentPlayer == Player.white) {
            Utility.playSounds(this,movesound);
            White.Move(move,pieceInterface);
        }
        else{

            Utility.playSounds(this,movesound);
            Black.Move(move,pieceInterface);
        }
        boolean f = false;
        if(currentPlayer == Player.white) {
            // f is true when the move just made appears in the forced moves listed for its end
            // square on the updated board.
            Vector<Move> valid = White.ObtainForcedMovesForWhite(move.finalRow, move.finalCol, Game.board);
             f = move.ExistsInVector(valid);

        }

        else {
            Vector<Move> valid = Black.ObtainForcedMovesForBlack(move.finalRow, move.finalCol, Game.board);
            f = move.ExistsInVector(valid);


        }


           // In this branch the turn stays with the mover: legalMoves is recomputed for the same
           // side, the jumped piece becomes the selection, and the early return skips the player
           // switch and the clearing of highlights below.
           if (f) { //the move was a jump and jumping may continue

               if (currentPlayer == Player.white) {

                   legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                   if (legalMoves != null) {
                       showToast("WHITE:  You must continue jumping.");
                       selectedRow = move.finalRow; //player can only move the piece that just jumped
                       selectedCol = move.finalCol;
                       repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);

                       return;
                   }


               } else {

                   legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                   if (legalMoves != null) {
                       showToast("BLACK:  You must continue jumping.");
                       selectedRow = move.finalRow; //player can only move the piece that just jumped
                       selectedCol = move.finalCol;
                       repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);
                       return;
                   }

               }
           }
               if (currentPlayer == Player.white) {

                   // The turn passes to black, black's movable pieces are highlighted, and white
                   // wins if the board reports the game complete or black has no legal move.
                   if (continuePlayer == false) {
                       currentPlayer = Player.black;
                       legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                       selectableMoves( legalMoves);
                       if (Game.board.CheckGameComplete() || legalMoves.size() == 0) {
                           showGameOverDialog(Player.white);
                       }

                   } else {
                       // continuePlayer is still set, so white keeps the turn. Calling
                       // doClickSquare on the landing square re-selects that piece and highlights
                       // its next destinations, provided a legal move starts there.
                       legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                       selectedRow = move.finalRow; //player can only move the piece that just jumped
                       selectedCol = move.finalCol;
                       doClickSquare(selectedRow, selectedCol);
                   }


               } else {
                   // Mirror of the white case: white moves next and black wins if the game is
                   // complete or white has no legal move.
                   if (continuePlayer == false) {
                       currentPlayer = Player.white;

                       legalMoves = Human.getAllValidMoveForWhiteHuman(Game.board);
                       selectableMoves( legalMoves);
                       if (Game.board.CheckGameComplete() || legalMoves.size() == 0) {
                           showGameOverDialog(Player.black);
                       }

                   } else {
                       legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);
                       selectedRow = move.finalRow; //player can only move the piece that just jumped
                       selectedCol = move.finalCol;
                       doClickSquare(selectedRow, selectedCol);
                   }
               }

           // Once the turn has passed, the previous piece's destination highlights are cleared and
           // the selection is reset to -1.
           if(continuePlayer == false) {
               unsetPossibleMoves();
           }
             if(continuePlayer == false)
             {  selectedRow = -1;

         }
            // The view move comes last, after the board state and highlights are updated. It runs
            // on both the turn-passing and the continuing path.
            repaint(move.initialRow, move.initialCol, move.finalRow, move.finalCol);

    }

    /**
     * Moves a piece view from cell (r1,c1) to cell (r2,c2). The start cell must still hold the
     * moving piece as its first child when this runs. For example, the tag "black=7" splits into
     * "black" and "7"; "black" plus "=" matches blacktag, so pieceImageBlack[7] is re-added at the
     * end cell.
     */
    private void repaint(int r1,int c1,int r2,int c2) {
        String tag = (String)boardlayout[r1][c1].getChildAt(0).getTag();
        if (tag != null && tag.contains("=")) {
            String splits[] = tag.split("=");


            splits[0] = splits[0] + "=";
            if (splits[0].equals(whitetag)) {
                int idx = Integer.parseInt(splits[1]);
                boardlayout[r1][c1].removeAllViews();
                boardlayout[r2][c2].addView(pieceImageWhite[idx]);
            } else {
                if (splits[0].equals(blacktag)) {
                    int idx = Integer.parseInt(splits[1]);
                    boardlayout[r1][c1].removeAllViews();
                    boardlayout[r2][c2].addView(pieceImageBlack[idx]);
                }
            }



        }
    }

    /**
     * Collects the end squares of every legal move starting at (row,col) into the field index. For
     * example, moves from 5,2 to 4,1 and 4,3 give ["4,1", "4,3"].
     */
    private ArrayList<String>getSelectedMoves(int row,int col) {

        index = new ArrayList<>();

        for (int i = 0; i < legalMoves.size(); i++) {
            Move m = legalMoves.get(i);
            if (row == m.initialRow && col == m.initialCol) {
                index.add(new String(m.finalRow + "," + m.finalCol));
            }
        }
    return index;

    }

    /**
     * Paints each square listed in index with the possible-move background. Entries that do not
     * split into exactly two parts are skipped.
     */
    private  void  setPossibleMoves(){

        if(index!=null  && index.size()>0 ) {
            for(int k=0;k<index.size();k++){
                String posmoves = index.get(k);
                if(posmoves!=null && !posmoves.isEmpty()){
                    String[] possibleindex = posmoves.split(",");
                    if(possibleindex.length==2){
                        int row = Integer.parseInt(possibleindex[0]);
                        int col = Integer.parseInt(possibleindex[1]);
                        boardlayout[row ][col ].setBackgroundResource(R.drawable.possiblemoves);

                    }
                }
            }
        }
    }


    /**
     * Reverses setPossibleMoves for the same index entries, using matrix to pick the brown or
     * off-white tile each cell had at startup.
     */
    private  void unsetPossibleMoves(){
        if(index!=null  && index.size()>0 ) {
            for(int k=0;k<index.size();k++){
                String posmoves = index.get(k);
                if(posmoves!=null && !posmoves.isEmpty()){
                    String[] possibleindex = posmoves.split(",");
                    if(possibleindex.length==2){
                        int row = Integer.parseInt(possibleindex[0]);
                        int col = Integer.parseInt(possibleindex[1]);
                        if(matrix[row][col]==0)
                            boardlayout[row ][col ].setBackgroundResource(R.drawable.browncheckertile);
                        else
                            boardlayout[row ][col ].setBackgroundResource(R.drawable.offwhite_checkertile);

                    }
                }
            }
        }
    }

    /**
     * After 1000 ms on the handler's thread, asks White.Move to act with an all -1 move and the
     * same pieceInterface callbacks.
     */
    public  void handleAI(){

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Move newmove = new Move(-1,-1,-1,-1);
                White.Move(newmove,pieceInterface);


            }
        }, 1000);
    }
    private void repaint() {


    }


     /**
      * Callbacks through which the move logic reports changes that the views must follow. Each
      * method reads or writes boardlayout and the turn fields of this activity.
      */
     public  final CheckersMainActivity.jumpPiece pieceInterface = new CheckersMainActivity.jumpPiece() {
        @Override
        public void onJumpedPiece(int r, int c) {
            // Clears the captured piece's cell. The piece view is only detached, not reused.
            FrameLayout f=boardlayout[r][c];
            if(f.getChildCount()>0){
                f.removeAllViews();
            }
            Utility.playSounds(CheckersTwoPlayerActivity.this,jumpsound);
        }

        @Override
        public void onRobotMove(Vector<Move> moves) {
            // Moves each listed piece view to its end cell in order, then gives the turn to black
            // and recomputes black's legal moves.
            for (int i=0; i<moves.size(); i++){

                Move move = moves.get(i);

                int r1 = move.initialRow;
                int c1 = move.initialCol;

                int r2  = move.finalRow;
                int c2  = move.finalCol;

                // The view is read before removeAllViews, because the clear would detach it.
                View pieceView=boardlayout[r1][c1].getChildAt(0);
                if(boardlayout[r1][c1].getChildCount()>0){
                    boardlayout[r1][c1].removeAllViews();
                }
                   boardlayout[r2][c2].addView(pieceView);

                Utility.playSounds(CheckersTwoPlayerActivity.this,movesound);

            }
            currentPlayer = Player.black ;
            legalMoves = Human.getAllValidMoveForBlackHuman(Game.board);


            if(Game.board.CheckGameComplete()) {

                return;


            }

        }

        @Override
        public void onContinueJump(Vector<Move> moves) {

            // One or more continuations keep the turn. None leaves continuePlayer unchanged.
            if(moves.size()>0){
                continuePlayer = true;
            }
        }

        @Override
        public void onKIng(int row, int col) {
            // The image follows currentPlayer, which doMakeMove changes only after White.Move or
            // Black.Move has returned. Any exception, such as the child not being an ImageView, is
            // swallowed and leaves the image unchanged.
            FrameLayout f = boardlayout[row][col];
            if(f!=null && f.getChildCount()>0){


                try {
                    ImageView piece = (ImageView) f.getChildAt(0);
                    if(currentPlayer==Player.white) {
                        piece.setImageResource(R.drawable.white_king);
                        Utility.playSounds(CheckersTwoPlayerActivity.this,king);
                    }
                    else {
                        piece.setImageResource(R.drawable.black_king);
                        Utility.playSounds(CheckersTwoPlayerActivity.this,king);
                    }
                }catch (Exception e){

                }

            }
        }
    };


    public void showToast(String t) {

    }

    /**
     * Starts a new turn's piece highlights. The set is rebuilt from moves and each start cell gets
     * the selected-moves background. A piece with several moves is highlighted and stored once for
     * each of its moves.
     */
    private  void selectableMoves( Vector<Move>moves){

        selectablemove = new Vector<>();
        GooglePlay.logRC("selectableMoves:"+moves.size());
        getResources().getColor(R.color.colorselectableglow);
        for(int i=0;i<moves.size();i++) {
            Move m = moves.get(i);
            int r1 = m.initialRow;
            int c1 = m.initialCol;

            boardlayout[r1][c1].setBackgroundResource(R.drawable.selectedmoves);
            boardlayout[r1][c1].invalidate();
            boardlayout[r1][c1].requestLayout();
            selectablemove.add(m);
            GooglePlay.logRC(r1 + "," + c1 + " selectableMoves:" + selectablemove.size() +" boardlayout[row][col].getbackgroundcolor" );


        }
    }

     /**
      * Restores the base tile for every highlighted piece except the one at (row,col).
      * selectablemove is left unchanged, so unselecableMoves can still restore all of them later.
      */
     private void selecableMovesOnly(int row, int col){
         GooglePlay.logRC("selectableMovesOnly:"+row+","+col);
        for(int i=0;i<selectablemove.size();i++) {
            Move m = selectablemove.get(i);
            if (m.initialRow != row || m.initialCol != col) {
                int r1 = m.initialRow;
                int c1 = m.initialCol;
                if (matrix[r1][c1] == 0)
                    boardlayout[r1][c1].setBackgroundResource(R.drawable.browncheckertile);
                else
                    boardlayout[r1][c1].setBackgroundResource(R.drawable.offwhite_checkertile);

            }
        }
     }

     /**
      * Works on a copy, so the field is already empty while the old start cells get their
      * matrix-based tiles back.
      */
     private void unselecableMoves(){
         GooglePlay.logRC("unselecableMoves:");

        Vector<Move>previousMoves=   (Vector<Move>)selectablemove.clone();
        selectablemove.clear();
        for(int i=0;i<previousMoves.size();i++){
            Move m = previousMoves.get(i);
            int r1 = m.initialRow;
            int c1 = m.initialCol;
            if(matrix[r1][c1]==0)
                boardlayout[r1][c1].setBackgroundResource(R.drawable.browncheckertile);
            else
                boardlayout[r1][c1].setBackgroundResource(R.drawable.offwhite_checkertile);
        }
     }

    /**
     * This dialog cannot be cancelled; only the home button or the back key leave it. color is the
     * winner: black shows playername1, and white shows playername2, each "Player" when unset.
     */
    private void showGameOverDialog(Player color) {


        // The winner is the side whose move just ended the game, as passed by doMakeMove.
        new SplashActivity().Adcounter(this);
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        dialog.setContentView(R.layout.win_lose_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView gameovertitle = dialog
                .findViewById(R.id.gameover_title);
        Button newgame = dialog.findViewById(R.id.playasblack);


        TextView dialogvalue = dialog
                .findViewById(R.id.game_win_text);

        Button homebtn = dialog.findViewById(R.id.homebutton);

        String p1 = SharedDatabase.getSharedDatabase(this).getStringValue("playername1");
        String p2 = SharedDatabase.getSharedDatabase(this).getStringValue("playername2");
        if( color== Player.black){
                dialogvalue.setText((p1.isEmpty() ? "Player" : p1)+" Winner ");
        }else{
            dialogvalue.setText((p2.isEmpty() ? "Player" : p2)+" Winner ");
        }

        Utility.setTypeFace(gameovertitle, this);
        Utility.setTypeFace(dialogvalue, this);

        Utility.setTypeFace(homebtn, this);

        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is created for each click and passed to Utility.playSounds before
                // the dialog closes and the home screen is opened.
                MediaPlayer bclick = MediaPlayer.create(CheckersTwoPlayerActivity.this, R.raw.button);
                Utility.playSounds(CheckersTwoPlayerActivity.this,bclick);
                dialog.dismiss();

                Intent gomenu = new Intent(CheckersTwoPlayerActivity.this, HomePageActivity.class);
                startActivity(gomenu);
                finish();

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true for both key actions consumes the back key. The activity is
                // finished only on ACTION_UP, so a single press ends the game once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                      finish();
                    }
                    return true;
                }
                return false;
            }
        });
        Window window = dialog.getWindow();

        // The game-over dialog fills the whole window, unlike the exit dialog, which only wraps
        // its content in height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,

                WindowManager.LayoutParams.MATCH_PARENT);

        window.setGravity(Gravity.CENTER);

        dialog.show();

    }


    @Override
    public void onBackPressed(){
        showGameExitDialog();
    }
    /**
     * Shown by the home button and by the back key. Yes finishes the activity, while No or the
     * back key only close the dialog and leave the game as it was.
     */
    private void showGameExitDialog() {


        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView  title = dialog
                .findViewById(R.id.prompt_title);
        title.setText("Pause ");

        TextView dialogvalue = dialog
                .findViewById(R.id.player1tv);
        dialogvalue.setText("Do you want to exit this game ?");

        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);
        Button rateus = dialog.findViewById(R.id.rateus);


        Utility.setTypeFace(title,this);
        Utility.setTypeFace(dialogvalue, this);
        Utility.setTypeFace(yes,this);
        Utility.setTypeFace(no,this);
        Utility.setTypeFace(rateus,this);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The rate button's listener does nothing and the button is hidden, so the dialog offers
        // only yes and no.
        rateus.setVisibility(View.GONE);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // As in the game-over dialog, both actions of the back key are consumed, but here
                // ACTION_UP only closes the dialog and the activity keeps running.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                        dialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        Window window =  dialog.getWindow();

// Full width, height wrapping the content
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Set the dialog gravity to center of the screen
        window.setGravity(Gravity.CENTER);
        dialog.show();

    }

}
