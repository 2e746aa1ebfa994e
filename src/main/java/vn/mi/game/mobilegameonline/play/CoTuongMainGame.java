/*
 * Draws and runs one side of a networked Chinese chess match on an Android SurfaceView: a 9-column
 * by 10-row board, two piece lists and a ChessBoard grid built over them. Taps are snapped to
 * board points and drive a two-tap select-then-move flow for the red pieces; each accepted move is
 * applied locally and sent to the server through Save.sendJSONObject. Opponent moves come in
 * through move(), which animates a sprite copy of the piece and marks the move with a line. onTick
 * advances that animation and the turn clock, and onPaint draws everything in layers. Layout sizes
 * are static fields set by the constructor and shared by colToX and rowToY.
 */
package vn.mi.game.mobilegameonline.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fensario.allinone.R;

import java.util.Vector;

import vn.mi.game.mobilegameonline.config.Config;
import vn.mi.game.mobilegameonline.data.BusinessMessage;
import vn.mi.game.mobilegameonline.data.ChessBoard;
import vn.mi.game.mobilegameonline.data.CoTuongMainThread;
import vn.mi.game.mobilegameonline.data.CoTuongPiece;
import vn.mi.game.mobilegameonline.data.CoTuongPlayer;
import vn.mi.game.mobilegameonline.data.MoveFromTo;
import vn.mi.game.mobilegameonline.utility.Save;
import vn.mi.game.mobilegameonline.utility.SoundMan;

/**
 * The view holds both the match state and its drawing. Layout values are static so colToX and
 * rowToY can work without an instance, and every construction overwrites them.
 */
public class CoTuongMainGame extends SurfaceView implements SurfaceHolder.Callback {

    private static final String tag = "MainPanel";
    /**
     * Screen size passed to the constructor; the game area and cell size are derived from it.
     */
    public static int mWidth, mHeight;//Lay kich the man hinh
    public int mBorderX = 0, mBorderY = 5, mSpacing = 1;
    public CoTuong activity;
    private CoTuongMainThread thread;
    /**
     * Pixel position of the board's top-left point inside the game area, set by the constructor so
     * that the board is centred.
     */
    public static int XOFF = 0, YOFF = 0;
    public static int GAMEWIDTH = 0, GAMEHEIGHT = 0;
    /**
     * Pixel size of one cell. HI always equals WID, so cells are square; BOARD_WID spans 8 cells
     * and BOARD_HI spans 9.
     */
    public static int WID = 0;
    static int HI = 0, BOARD_WID = 0, BOARD_HI = 0;
    /**
     * Only the value 2 is painted by onPaint, and reset, resetBoard and onKeyPressed all set it to
     * 2.
     */
    public static int stateGame = 2;
    public int gameStatus;
    boolean isShortScreen = false;
    int topHeight;
    private boolean isSelectPiece = false;
    boolean gameOver = false;
    boolean isWin = false;

    public boolean mustQuitGame = false;
    private Bitmap cursorImg, cursorSelectedImg;
    /**
     * Cursor in board coordinates: column 0..8 and row 0..9, with row 0 at the bottom of the
     * screen.
     */
    private int cursori = 0, cursorj = 0;
    int cursorx;
    int cursory;

    /**
     * Gates piece selection in onKeyPressed, drawing of the cursor and the countdown, and the
     * clock in onTick.
     */
    public boolean usersTurn = true;
    private String messageTurn = "";
    public String title = "";
    ChessBoard board;
    /**
     * Board column and row of the animated move's origin and target. isSelect is 0 when idle, 1
     * once a piece is picked and 2 once a local move is committed and animating.
     */
    int oldX = 0, oldY = 0, newX = 0, newY = 0, isSelect = 0, ableMove = 0;
    boolean ispaintAni = false;
    /**
     * Current pixel position of the animated sprite; t is the elapsed animation time in
     * milliseconds.
     */
    int ox = 0, oy = 0;
    long t = 0;
    /**
     * Pixel position of the animation origin, computed in onTick from oldX and oldY.
     */
    int oldX_cu = 0, oldY_cu = 0;
    long TimeOldx = 7000;
    boolean isOldRun = false;
    boolean isYesSelect = false;
    public boolean isJoin = true; // co dang o Q chieu hay ko
    public boolean isPlaying = false;
    public boolean needRestartMatch = true;
    private boolean isObserver = false;
    public boolean isWaitingAskPeaceResponse = false;

    /**
     * timeOut is set from waitTime by resetTimeOut. remainTime is the user's clock in
     * milliseconds, counted down by onTick and shown by paintBoard.
     */
    long timeOut = 0; // remain time
    long remainTime = 0;
    public boolean isLoadResource = false;
    public boolean isChecking = false;
    public boolean isRemovedAvail = false;
    /**
     * Plain Vectors of CoTuongPiece that the ChessBoard is built from, so they are replaced
     * together with it in resetBoard and setBoard.
     */
    public Vector redPieces;
    public Vector blkPieces;
    /**
     * Scratch piece with two roles: while a piece is selected, its col and row hold the tapped
     * destination, and during an animation it is the sprite drawn at ox, oy.
     */
    private CoTuongPiece tempMove;
    /**
     * Set by move() for incoming moves so that onTick animates even when isSelect is not 2.
     */
    public boolean paintAni = false;

    /**
     * Paint arrow
     */
    int startX = 0, startY = 0, endX = 0, endY = 0;
    /**
     * When true, paintMarkTurn draws the last incoming move from startX,startY to endX,endY.
     * move() sets it and a local move clears it.
     */
    private boolean isPaintMarkTurn = false;

    Paint paint = new Paint();

    /**
     * Piece IDs
     */
    static final int CARRIAGE = 0;
    /**
     * Piece type codes passed to CoTuongPiece; onKeyPressed compares a captured piece's name with
     * KING to end the game.
     */
    static final int HORSE = 1;
    static final int PAO = 2;
    static final int ELEPHANT = 3;
    static final int GUARD = 4;
    static final int KING = 5;
    static final int SOLDIER = 6;
    /**
     * Chooses which player entry is the opponent in onKeyPressed, and which piece list removeAvail
     * trims.
     */
    public boolean isPlayer = true;
    /**
     * Index 0 is filled by setRoomOnwer and index 1 by setPlayer; reset replaces both with fresh
     * players.
     */
    public CoTuongPlayer[] player = new CoTuongPlayer[2];
    int corX, corY;

    /**
     * Derives the board layout from the screen size, then loads and scales bitmaps and creates the
     * render thread. Example: width 480 gives GAMEWIDTH 460 and WID (460 - 57) / 8 = 50, so
     * BOARD_WID is 400, BOARD_HI is 450 and XOFF is 30. Height 800 with DENSITY 1.5 on a large
     * screen gives GAMEHEIGHT 800 - 232 = 568 and YOFF (568 - 450) / 2 = 59.
     */
    public CoTuongMainGame(Context context, CoTuong activity, int width, int height, boolean isSmallScreen) {
        super(context);
        this.activity = activity;
        mWidth = width;
        mHeight = height;
        // Overwritten by the centring calculation further down.
        YOFF = 2;
        GAMEWIDTH = mWidth-20;
        // Small screens keep more of the height for the board, reserving 75 instead of 155 units
        // scaled by Config.DENSITY.
        if (isSmallScreen) {
            GAMEHEIGHT = mHeight - (int) (75 * Config.DENSITY);
        } else {
            GAMEHEIGHT = mHeight - (int) (155 * Config.DENSITY);
        }
        // Eight cells fit into the width minus one eighth of it, which leaves room for the pieces
        // drawn on the edge columns.
        WID = (GAMEWIDTH - GAMEWIDTH/8)/8;
        Log.v(tag, "Wid: " + WID);
        HI = WID;
        BOARD_WID = WID * 8;
        BOARD_HI = HI * 9;
        XOFF = (GAMEWIDTH - BOARD_WID) / 2;
        YOFF = (GAMEHEIGHT - BOARD_HI) / 2;
        cursorImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.cursor);
        // Cursor images are scaled to exactly one cell so that onPaint can centre them with
        // quarter-size offsets.
        cursorImg = Bitmap.createScaledBitmap(cursorImg, WID, WID, true);
        cursorSelectedImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.cursor_selected);
        // Loaded unscaled into a static field; paintBackground tiles it over the whole canvas.
        bgTile = BitmapFactory.decodeResource(context.getResources(),R.drawable.bgtile);
        cursorSelectedImg = Bitmap.createScaledBitmap(cursorSelectedImg, WID, WID, true);
        // The thread is only created here; surfaceCreated starts it.
        thread = new CoTuongMainThread(getHolder(), this);
        Log.v(tag, "mWidth....." + mWidth + "....mHeight....." + mHeight);
        // Registers this view for surface callbacks so that surfaceCreated runs.
        getHolder().addCallback(this);
        setFocusable(true);
        mBorderX = 17 * mWidth / 433;
        Log.v(tag, "mBorderX................." + mBorderX);
        // Runs last so that tempMove, the piece lists and the board exist before the first paint,
        // because onPaintAnimation reads tempMove unconditionally.
        reset();
    }

    /**
     * Returns to a fresh, non-observer, not-playing state with new players and a new board. It
     * leaves remainTime and timeOut unchanged.
     */
    public void reset() {
        isObserver = false;
        isPlayer = true;
        isSelectPiece = false;
        isWin = false;
        mustQuitGame = false;
        oldX = 0;
        oldY = 0;
        newX = 0;
        newY = 0;
        isSelect = 0;
        ableMove = 0;
        ispaintAni = false;
        oldX_cu = 0;
        isOldRun = false;
        isYesSelect = false;
        isJoin = true;
        player[0] = new CoTuongPlayer();
        player[1] = new CoTuongPlayer();

        setMessage("");
        // No turn until restartMatch decides who begins, so taps do nothing until then.
        setMyTurn(false);
        setIsPlaying(false);
        needRestartMatch = false;
        stateGame = 2;
        resetBoard();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // setRunning comes before start so that the thread sees the flag as soon as it runs. The
        // isAlive check avoids calling start on a thread that is already running.
        thread.setRunning(true);
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    public void onDestroy() {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (isTouchingBoard(x, y)) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onPointerPressed(x, y);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                onPointerReleased(x, y);
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            onPaint(canvas);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Layers are drawn in order: board, pieces, animated sprite, cursor, one-frame selection
     * circle and destination dots. The sprite drawn after the pieces appears on top of them.
     */
    public void onPaint(Canvas gScreen) {
        switch (stateGame) {
            case 2:
                paintBoard(gScreen);
                paintPieces(gScreen);
                onPaintAnimation(gScreen);
                break;
        }

        // not include paint interface here
        cursorx = XOFF + cursori * WID;
        // Flips the row the same way rowToY does, so cursorj 9 is the top line.
        cursory = YOFF + (9 - cursorj) * HI;
        if (usersTurn) {
            if (isSelectPiece) {
                gScreen.drawBitmap(cursorSelectedImg, cursorx - cursorSelectedImg.getWidth() / 4,
                        cursory - cursorSelectedImg.getHeight() / 4, null);
            } else {
                gScreen.drawBitmap(cursorImg, cursorx - cursorImg.getWidth() / 4, cursory - cursorImg.getHeight() / 4,
                        null);
            }
        }
        // One-shot flag: the selection circle is drawn for a single frame and then cleared.
        if (isYesSelect) {
            paint.setColor(0xFF00CC00);
            gScreen.drawCircle(cursorx - WID / 2, cursory - WID / 2, WID, paint);
            isYesSelect = false;
        }
        // movingFrom is set whenever isSelectPiece is true, because onKeyPressed sets both
        // together and clears both together.
        if (isSelectPiece) {
            paintPossibleMoves(gScreen, movingFrom);
        }
    }

    /**
     * Asks the board for the legal destinations on every frame and draws a semi-transparent dot
     * one quarter of a cell in radius at each of them.
     */
    public void paintPossibleMoves(Canvas g, CoTuongPiece pc) {
        Vector possibleMove = board.findPossibleMoves(pc);
        MoveFromTo aMove;
        int j, x2, y2;
        for (j = 0; j < possibleMove.size(); j++) {
            aMove = (MoveFromTo) possibleMove.elementAt(j);
            x2 = colToX(aMove.toCol);
            y2 = rowToY(aMove.toRow);
            paint.setColor(0x8858DA67);
            g.drawCircle(x2, y2, WID / 4, paint);
        }
    }

    /**
     * The sprite is drawn only while onTick keeps ispaintAni true, at the position ox, oy that
     * onTick computed.
     */
    public void onPaintAnimation(Canvas g) {
        tempMove.mVisible = true;
        if (ispaintAni) {
            tempMove.setXY(ox, oy);
            tempMove.draw(g);
        }
    }

    /**
     * Applies an incoming move: copies the moving piece into the tempMove sprite, moves the real
     * piece's col and row and pixel position, records the arrow ends, updates the board and move
     * count, and tests whether red is in check.
     */
    public void move(MoveFromTo mv, boolean isBlk) {
        // isBlk picks the list to search. If no piece stands on the from square, tempMove keeps
        // its previous contents.
        if (isBlk) {
            Vector pieces = blkPieces;
            CoTuongPiece pc;
            for (int i = 0; i < pieces.size(); i++) {
                pc = (CoTuongPiece) pieces.elementAt(i);
                if (mv.fromCol == pc.col && mv.fromRow == pc.row)
                    tempMove.copyfrom(pc);

            }
        } else {
            Vector pieces = redPieces;
            CoTuongPiece pc;
            for (int i = 0; i < pieces.size(); i++) {
                pc = (CoTuongPiece) pieces.elementAt(i);
                if (mv.fromCol == pc.col && mv.fromRow == pc.row)
                    tempMove.copyfrom(pc);

            }
        }

        TimeOldx = 7000;
        oldX = mv.fromCol;
        oldY = mv.fromRow;
        newX = mv.toCol;
        newY = mv.toRow;
        startX = colToX(oldX);
        startY = rowToY(oldY);
        endX = colToX(newX);
        endY = rowToY(newY);
        // paintAni makes onTick animate from oldX,oldY to newX,newY, and tempMove stays hidden
        // until onPaintAnimation shows it.
        isPaintMarkTurn = true;
        paintAni = true;
        tempMove.mVisible = false;
        System.out.print("mv.fromCol: " + board.getPieceRef(mv.fromCol, mv.fromRow));
        // All three lookups use the from square, and they run before board.move is called with the
        // same move.
        board.getPieceRef(mv.fromCol, mv.fromRow).col = mv.toCol;
        board.getPieceRef(mv.fromCol, mv.fromRow).row = mv.toRow;
        board.getPieceRef(mv.fromCol, mv.fromRow).setXY();

        board.move(mv);
        board.incMovingCnt();
        // Only red's check is tested because the local user always moves the red pieces;
        // onKeyPressed selects only from redPieces.
        if (board.isCheckingRed()) {
            isChecking = true;
            // Observers get no toast, sound or message.
            if (!isObserver()) {
                activity.showToast("Bạn đang bị chiếu tướng!", false);
                SoundMan.playSound(SoundMan.SOUND_COTUONG_CHIEU_TUONG);
                messageTurn = "Bạn đang bị chiếu tướng!";
            }
        } else {
            isChecking = false;
        }

    }

    public boolean isObserver() {
        return isObserver;
    }

    public void setMyTurn(boolean turn) {
        usersTurn = turn;
    }

    private CoTuongPiece movingFrom;

    public boolean onKeyReleased(int aKeyCode) {
        return true;
    }

    /**
     * Draws four small L-shaped marks around screen point (i, j). Each arm is a fifth of a cell
     * long and sits 2 px off the point. j is a screen row and is not flipped.
     */
    public void drawMarkPostion(Canvas g, int i, int j) {
        paint.setColor(0xFFCC9966);
        g.drawLine(XOFF + WID * i - 2, YOFF + HI * j - 2, XOFF + WID * i - WID / 5 - 2, YOFF + HI * j - 2, paint);
        g.drawLine(XOFF + WID * i - 2, YOFF + HI * j - 2, XOFF + WID * i - 2, YOFF + HI * j - HI / 5 - 2, paint);

        g.drawLine(XOFF + WID * i + 2, YOFF + HI * j - 2, XOFF + WID * i + WID / 5 + 2, YOFF + HI * j - 2, paint);
        g.drawLine(XOFF + WID * i + 2, YOFF + HI * j - 2, XOFF + WID * i + 2, YOFF + HI * j - HI / 5 - 2, paint);

        g.drawLine(XOFF + WID * i - 2, YOFF + HI * j + 2, XOFF + WID * i - WID / 5 - 2, YOFF + HI * j + 2, paint);
        g.drawLine(XOFF + WID * i - 2, YOFF + HI * j + 2, XOFF + WID * i - 2, YOFF + HI * j + HI / 5 + 2, paint);

        g.drawLine(XOFF + WID * i + 2, YOFF + HI * j + 2, XOFF + WID * i + WID / 5 + 2, YOFF + HI * j + 2, paint);
        g.drawLine(XOFF + WID * i + 2, YOFF + HI * j + 2, XOFF + WID * i + 2, YOFF + HI * j + HI / 5 + 2, paint);
    }

    /**
     * Black starts on rows 6 to 9 and red on rows 0 to 3. The order of insertion matters because
     * removeAvail removes pieces by index: black index 1 is the carriage at (8,9), black index 5
     * is the pao at (7,7), red index 0 is the carriage at (0,0) and red index 4 is the pao at
     * (1,2).
     */
    public void initAllPieces() {
        // black pieces' positions
        blkPieces.addElement(new CoTuongPiece(getContext(), "carriage_black", CARRIAGE, 0, 9, true, true));
        blkPieces.addElement(new CoTuongPiece(getContext(), "carriage_black", CARRIAGE, 8, 9, true, true));
        blkPieces.addElement(new CoTuongPiece(getContext(), "horse_black", HORSE, 1, 9, true, true));
        blkPieces.addElement(new CoTuongPiece(getContext(), "horse_black", HORSE, 7, 9, true, true));
        blkPieces.addElement(new CoTuongPiece(getContext(), "pao_black", PAO, 1, 7, true, true));
        blkPieces.addElement(new CoTuongPiece(getContext(), "pao_black", PAO, 7, 7, true, true));
        blkPieces.addElement(new CoTuongPiece(getContext(), "elephant_black", ELEPHANT, 2, 9, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "elephant_black", ELEPHANT, 6, 9, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "guard_black", GUARD, 3, 9, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "guard_black", GUARD, 5, 9, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "king_black", KING, 4, 9, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "soldier_black", SOLDIER, 0, 6, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "soldier_black", SOLDIER, 2, 6, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "soldier_black", SOLDIER, 4, 6, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "soldier_black", SOLDIER, 6, 6, true, false));
        blkPieces.addElement(new CoTuongPiece(getContext(), "soldier_black", SOLDIER, 8, 6, true, false));

        // red pieces' positions
        redPieces.addElement(new CoTuongPiece(getContext(), "carriage_red", CARRIAGE, 0, 0, false, true));
        redPieces.addElement(new CoTuongPiece(getContext(), "carriage_red", CARRIAGE, 8, 0, false, true));
        redPieces.addElement(new CoTuongPiece(getContext(), "horse_red", HORSE, 1, 0, false, true));
        redPieces.addElement(new CoTuongPiece(getContext(), "horse_red", HORSE, 7, 0, false, true));
        redPieces.addElement(new CoTuongPiece(getContext(), "pao_red", PAO, 1, 2, false, true));
        redPieces.addElement(new CoTuongPiece(getContext(), "pao_red", PAO, 7, 2, false, true));
        redPieces.addElement(new CoTuongPiece(getContext(), "elephant_red", ELEPHANT, 2, 0, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "elephant_red", ELEPHANT, 6, 0, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "guard_red", GUARD, 3, 0, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "guard_red", GUARD, 5, 0, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "king_red", KING, 4, 0, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "soldier_red", SOLDIER, 0, 3, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "soldier_red", SOLDIER, 2, 3, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "soldier_red", SOLDIER, 4, 3, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "soldier_red", SOLDIER, 6, 3, false, false));
        redPieces.addElement(new CoTuongPiece(getContext(), "soldier_red", SOLDIER, 8, 3, false, false));
    }

    /**
     * Builds new piece lists, a new sprite and a new ChessBoard, and moves the cursor to (0,0). It
     * also clears isRemovedAvail so that removeAvail can act again.
     */
    public void resetBoard() {
        gameOver = false;
        blkPieces = new Vector();
        redPieces = new Vector();
        tempMove = new CoTuongPiece();
        tempMove.mVisible = true;
        initAllPieces();
        board = new ChessBoard(blkPieces, redPieces);
        cursori = 0;
        cursorj = 0;
        stateGame = 2;
        isRemovedAvail = false;
        startX = 0;
        startY = 0;
        endX = 0;
        endY = 0;
    }
    static Bitmap bgTile;
    /**
     * Draws the grid over the tiled background. Inner vertical lines stop at screen rows 4 and 5
     * while edge lines run the full height. It then draws ten horizontal lines, the crossed
     * diagonals over columns 3 to 5 at the top and bottom, and the corner marks, followed by the
     * turn text and the last-move line.
     */
    public void paintBoard(Canvas g) {
        paintBackground(g);

        paint.setColor(0xFFCC9966);
        for (int i = 0; i < 9; i++) {
            // Edge columns run unbroken; inner columns leave the gap between screen rows 4 and 5.
            if (i == 0 || i == 8)
                g.drawLine(XOFF + WID * i, YOFF, XOFF + WID * i, YOFF + HI * 9, paint);
            else {
                g.drawLine(XOFF + WID * i, YOFF, XOFF + WID * i, YOFF + HI * 4, paint);
                g.drawLine(XOFF + WID * i, YOFF + HI * 5, XOFF + WID * i, YOFF + HI * 9, paint);
            }
        }
        for (int i = 0; i < 10; i++) {
            g.drawLine(XOFF, YOFF + HI * i, XOFF + WID * 8, YOFF + HI * i, paint);

        }
        // to mark
        g.drawLine(XOFF + WID * 3, YOFF, XOFF + WID * 5, YOFF + HI * 2, paint);
        g.drawLine(XOFF + WID * 5, YOFF, XOFF + WID * 3, YOFF + HI * 2, paint);

        g.drawLine(XOFF + WID * 3, YOFF + HI * 7, XOFF + WID * 5, YOFF + HI * 9, paint);
        g.drawLine(XOFF + WID * 5, YOFF + HI * 7, XOFF + WID * 3, YOFF + HI * 9, paint);

        paint.setColor(0xFFCC9966);
        // At columns 0, 2, 4, 6 and 8 on screen rows 3 and 6. The edge columns get only the
        // inward-facing half of the marks, because the outer half would fall outside the board.
        for (int i = 0; i < 9; i += 2) {
            if (i == 0) {
                g.drawLine(XOFF + 2, YOFF + HI * 3 - 2, XOFF + WID / 5 + 2, YOFF + HI * 3 - 2, paint);
                g.drawLine(XOFF + 2, YOFF + HI * 3 - 2, XOFF + 2, YOFF + HI * 3 - 2 - HI / 5, paint);

                g.drawLine(XOFF + 2, YOFF + HI * 3 + 2, XOFF + WID / 5 + 2, YOFF + HI * 3 + 2, paint);
                g.drawLine(XOFF + 2, YOFF + HI * 3 + 2, XOFF + 2, YOFF + HI * 3 + 2 + HI / 5, paint);

                g.drawLine(XOFF + 2, YOFF + HI * 6 - 2, XOFF + WID / 5 + 2, YOFF + HI * 6 - 2, paint);
                g.drawLine(XOFF + 2, YOFF + HI * 6 - 2, XOFF + 2, YOFF + HI * 6 - 2 - HI / 5, paint);

                g.drawLine(XOFF + 2, YOFF + HI * 6 + 2, XOFF + WID / 5 + 2, YOFF + HI * 6 + 2, paint);
                g.drawLine(XOFF + 2, YOFF + HI * 6 + 2, XOFF + 2, YOFF + HI * 6 + 2 + HI / 5, paint);
            } else if (i == 8) {
                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 3 - 2, XOFF + WID * 8 - WID / 5 - 2, YOFF + HI * 3 - 2, paint);
                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 3 - 2, XOFF + WID * 8 - 2, YOFF + HI * 3 - 2 - HI / 5, paint);

                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 3 + 2, XOFF + WID * 8 - WID / 5 - 2, YOFF + HI * 3 + 2, paint);
                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 3 + 2, XOFF + WID * 8 - 2, YOFF + HI * 3 + 2 + HI / 5, paint);

                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 6 - 2, XOFF + WID * 8 - WID / 5 - 2, YOFF + HI * 6 - 2, paint);
                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 6 - 2, XOFF + WID * 8 - 2, YOFF + HI * 6 - 2 - HI / 5, paint);

                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 6 + 2, XOFF + WID * 8 - WID / 5 - 2, YOFF + HI * 6 + 2, paint);
                g.drawLine(XOFF + WID * 8 - 2, YOFF + HI * 6 + 2, XOFF + WID * 8 - 2, YOFF + HI * 6 + 2 + HI / 5, paint);
            } else {
                drawMarkPostion(g, i, 3);
                drawMarkPostion(g, i, 6);
            }
        }

        drawMarkPostion(g, 1, 2);
        drawMarkPostion(g, 7, 2);

        drawMarkPostion(g, 1, 7);
        drawMarkPostion(g, 7, 7);

        // paint back
        paint.setColor(0xFF6B4824);
        // Runs for i = 0 and 4 only and draws two zigzags across the gap between rows 4 and 5,
        // each spanning four columns, so columns 0 to 8 are covered.
        for (int i = 0; i < 8; i += 4) {
            g.drawLine(XOFF + WID * i, YOFF + HI * 4, XOFF + (i + 2) * WID, YOFF + HI * 5, paint);
            g.drawLine(XOFF + (i + 2) * WID, YOFF + HI * 5, XOFF + (i + 4) * WID, YOFF + HI * 4, paint);

            g.drawLine(XOFF + WID * i, YOFF + HI * 5, XOFF + (i + 2) * WID, YOFF + HI * 4, paint);
            g.drawLine(XOFF + (i + 2) * WID, YOFF + HI * 4, XOFF + (i + 4) * WID, YOFF + HI * 5, paint);
        }
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15);
        if (usersTurn) {
            String strTime = "";
            // Formats the clock. Example: 45000 ms shows "45s"; 125000 ms gives 2 minutes and 125
            // - 120 = 5, which shows "2'' 5s".
            if (remainTime / 60000 <= 0) {
                strTime += remainTime / 1000;
            } else {
                strTime = (int) (remainTime / 60000) + "'' " + (remainTime / 1000 - (int) (remainTime / 60000) * 60);
            }
            g.drawText("Đến lượt bạn đi: " + strTime + "s", g.getWidth() / 2, YOFF + HI * 4 + HI / 2 + 5, paint);
        }
        else
            g.drawText(messageTurn, g.getWidth() / 2, YOFF + HI * 4 + HI / 2 + 5, paint);

        paintMarkTurn(g);
    }
    /**
     * Tiles column by column from (0,0). y is reset for each column, and the loops stop once a
     * tile would start past the canvas edge.
     */
    private void paintBackground(Canvas g) {
        float x = 0;
        float y = 0;
        float wideBg = bgTile.getWidth();
        float heightBg = bgTile.getHeight();
        while (x < g.getWidth()) {
            while (y < g.getHeight()) {
                g.drawBitmap(bgTile,x,y,null);
                y+=heightBg;
            }
            x += wideBg;
            y = 0;
        }
    }
    public void setMessage(String mess) {
        messageTurn = mess;
    }

    /**
     * Draws black then red. Each piece draws itself at its own stored pixel position.
     */
    public void paintPieces(Canvas g) {
        Vector pieces = blkPieces;
        for (int i = 0; i < pieces.size(); i++) {
            CoTuongPiece pc = (CoTuongPiece) pieces.elementAt(i);
            pc.draw(g);
        }
        pieces = redPieces;
        for (int i = 0; i < pieces.size(); i++) {
            CoTuongPiece pc = (CoTuongPiece) pieces.elementAt(i);
            pc.draw(g);
        }
    }

    /**
     * Draws three parallel lines one pixel apart: they are offset vertically for a horizontal move
     * and horizontally otherwise, which gives a 3 px wide mark.
     */
    public void paintMarkTurn(Canvas g) {
        if (isPaintMarkTurn) {
            paint.setColor(0x8858DA67);
            if (startY == endY) {
                g.drawLine(startX, startY - 1, endX, endY - 1, paint);
                g.drawLine(startX, startY, endX, endY, paint);
                g.drawLine(startX, startY + 1, endX, endY + 1, paint);
            } else {
                g.drawLine(startX - 1, startY, endX - 1, endY, paint);
                g.drawLine(startX, startY, endX, endY, paint);
                g.drawLine(startX + 1, startY, endX + 1, endY, paint);
            }
        }
    }

    public static int colToX(int col) { // column to x coordinate
        return XOFF + WID * col;
    }

    /**
     * Row 9 maps to YOFF at the top and row 0 to YOFF + 9 * HI at the bottom, so red, which starts
     * on rows 0 to 3, is drawn at the bottom.
     */
    public static int rowToY(int row) { // row to y coordinate
        return YOFF + (9 - row) * HI;
    }

    /**
     * Swaps in piece lists supplied by the caller and rebuilds the ChessBoard over them. The
     * cursor, the sprite and the flags are left as they are.
     */
    public void setBoard(Vector blkPieces_, Vector redPieces_) {
        blkPieces = blkPieces_;
        redPieces = redPieces_;
        board = new ChessBoard(blkPieces, redPieces);
    }

    /**
     * Advances the move animation and the user's clock by the elapsed milliseconds. Position is
     * recomputed from the origin each tick: origin + (target - origin) * t / MAX_TIME_DELAY.
     * Example: origin x 30, target x 130 and t 100 give x 80. Once t reaches MAX_TIME_DELAY, the
     * sprite is hidden and isSelect, ispaintAni and paintAni are cleared.
     */
    public void onTick(long aMilliseconds) {
        int NewX_Cu = 0, NewY_Cu = 0;
        // For a local move, the origin pixel is captured while isSelect is 1 and is still valid
        // once isSelect becomes 2.
        if (isSelect == 1 || paintAni) {
            // old
            oldX_cu = colToX(oldX);
            oldY_cu = rowToY(oldY);
        }
        if (isSelect == 2 || paintAni) {
            ispaintAni = true;
            NewX_Cu = colToX(newX);
            NewY_Cu = rowToY(newY);
            ox = oldX_cu;
            oy = oldY_cu;
            int vx = NewX_Cu - ox;
            int vy = NewY_Cu - oy;
            t += aMilliseconds;
            // t is long, so the product is computed in long before the cast; t may overshoot
            // MAX_TIME_DELAY on the final tick.
            ox = (int) (ox + vx * t / MAX_TIME_DELAY);
            oy = (int) (oy + vy * t / MAX_TIME_DELAY);
            if (t >= MAX_TIME_DELAY) {
                tempMove.setXY();
                t = 0;
                isSelect = 0;
                ispaintAni = false;
                paintAni = false;
                tempMove.mVisible = false;
            }
            TimeOldx -= aMilliseconds;
            if (TimeOldx <= 0) {
                isOldRun = false;
                TimeOldx = 0;
            }
        }

        // Only a non-observer's clock runs, and only on their own turn. The clock is clamped at
        // zero rather than going negative.
        if (!isObserver && usersTurn) {
            // the clock stops while waiting for a peace offer response
            if (! isWaitingAskPeaceResponse)
                remainTime += -aMilliseconds;
            if (remainTime < 0) {
                remainTime = 0;
            }
        }
    }

    public boolean checkIsPlayer() {
        return isPlayer;
    }

    /**
     * Both values are in milliseconds: waitTime is copied into timeOut, and MAX_TIME_DELAY is the
     * length of one move animation.
     */
    private static final long waitTime = 120000;
    static long MAX_TIME_DELAY = 200;

    /**
     * Removes one piece from the start position, at most once per board, because isRemovedAvail
     * stays set until resetBoard. Codes 1 to 3 map to fixed list indices: on the black side they
     * remove index 1, 5 or 3, and on the red side index 0, 4 or 2. Any other code returns without
     * setting the flag. The grid slot is nulled directly so that the board and the list stay in
     * step.
     */
    public void removeAvail(int piece, boolean isOb) {
        Log.v(tag, "available: " + piece);
        if (!isRemovedAvail) {
            if (checkIsPlayer() && !isOb) { // BLACK

                switch (piece) {
                    case 1:
                        CoTuongPiece removeP = (CoTuongPiece) blkPieces.elementAt(1);
                        board.board[removeP.col][removeP.row] = null;
                        blkPieces.removeElementAt(1);
                        break;
                    case 2:
                        removeP = (CoTuongPiece) blkPieces.elementAt(5);
                        board.board[removeP.col][removeP.row] = null;
                        blkPieces.removeElementAt(5);
                        break;
                    case 3:
                        removeP = (CoTuongPiece) blkPieces.elementAt(3);
                        board.board[removeP.col][removeP.row] = null;
                        blkPieces.removeElementAt(3);
                        break;
                    default:
                        return;
                }
            } else { // RED
                switch (piece) {
                    case 1:
                        CoTuongPiece removeP = (CoTuongPiece) redPieces.elementAt(0);
                        board.board[removeP.col][removeP.row] = null;
                        redPieces.removeElementAt(0);
                        break;
                    case 2:
                        removeP = (CoTuongPiece) redPieces.elementAt(4);
                        board.board[removeP.col][removeP.row] = null;
                        redPieces.removeElementAt(4);
                        break;
                    case 3:
                        removeP = (CoTuongPiece) redPieces.elementAt(2);
                        board.board[removeP.col][removeP.row] = null;
                        redPieces.removeElementAt(2);
                        break;
                    default:
                        return;
                }
            }

            isRemovedAvail = true;
        }
    }

    /**
     * Accepts points within half a cell of the outer lines. Example: XOFF 30 and WID 50 give x
     * from 5 to 455.
     */
    public boolean isTouchingBoard(int x, int y) {
        return !(x < (XOFF - WID / 2) || x > (XOFF + BOARD_WID + WID / 2) || y < (YOFF - HI / 2)
                || y > (YOFF + BOARD_HI + HI / 2));
    }

    /**
     * A drag is handled exactly like a new press.
     */
    public boolean onPointerDragged(int x, int y) {
        onPointerPressed(x, y);
        return false;
    }

    /**
     * Snaps a screen point to the nearest intersection, flips it to board rows and passes it to
     * onKeyPressed. Example with WID 50: an offset of 120 gives 2 remainder 20, which is column 2;
     * an offset of 130 gives 2 remainder 30, which is more than 25, so column 3. Margin taps such
     * as -10 give 0 remainder -10, which stays at column 0.
     */
    public boolean onPointerPressed(int x, int y) {
        if (isTouchingBoard(x, y)) {
            System.out.println("touching board!");
            // newCursori, newCursorj are the current coordinates of
            // the cursor in the board.
            int newCursori, newCursorj;
            newCursori = (x - XOFF) / WID;
            newCursorj = (y - YOFF) / HI;
            if ((x - XOFF) % WID > WID / 2) {
                newCursori++;
            }
            if ((y - YOFF) % HI > HI / 2) {
                newCursorj++;
            }

            System.out.println("newCursori:" + newCursori);
            System.out.println("newCursorj:" + (9 - newCursorj));
            // Proceeds only while the stored cursor is within 0..8 by 0..9.
            if ((cursori < 0) || (cursori > 8) || (cursorj < 0) || (cursorj > 9)) {
            } else {
                cursori = newCursori;
                cursorj = 9 - newCursorj; // the row need to revert
                // because the cursor coordinates are reverse
                // to the normal coordinates of the board.
                if (isSelectPiece) {
                    tempMove.col = cursori;
                    tempMove.row = cursorj;
                }
                onKeyPressed();
            }
        }
        return false;
    }

    /**
     * Two-tap state machine. On the user's turn with nothing selected, a tap on a red piece
     * selects it and copies it into tempMove; taps elsewhere do nothing. With a piece selected,
     * the next tap is checked as a destination. After game over, a tap only sets stateGame.
     */
    public boolean onKeyPressed() {
        System.out.println("onKeyPressed");
        if (gameOver) {
            stateGame = 2;
        } else if (usersTurn) {
            Log.v(tag, "isSelectPiece: " + isSelectPiece);
            if (!isSelectPiece) {
                Vector pieces;
                pieces = redPieces;
                if (usersTurn) {
                    // try to select piece at cursor i,j
                    CoTuongPiece pc;
                    for (int i = 0; i < pieces.size(); i++) {
                        pc = (CoTuongPiece) pieces.elementAt(i);
                        if (cursori == pc.col && cursorj == pc.row) {
                            movingFrom = pc;
                            tempMove.copyfrom(pc);
                            oldX = cursori;
                            oldY = cursorj;
                            isSelect = 1;
                            ableMove = 1;
                            isSelectPiece = true;
                            isYesSelect = true;

                            stateGame = 2;
                            return true;
                        }
                    }
                }
            } else {
                // Checks run in order: the move itself, then kings facing each other, then leaving
                // one's own king in check. In the last two failures the selection stays, so the
                // user can tap another destination; only the final else deselects.
                if (board.isValidMove(movingFrom, tempMove.col, tempMove.row)) {

                    if (!board.isValidMoveKingfacingKing(movingFrom, tempMove.col, tempMove.row)) {
                        activity.showToast("Hai tướng không được đối mặt nhau!", false);
                    } else if (!board.isValidMoveCheckKing(movingFrom, tempMove.col, tempMove.row)) {
                        activity.showToast("Bạn sẽ bị mất tướng!", false);
                    } else {

                        isSelect = 2;
                        // Looked up before board.move so that it reflects what stood on the
                        // target; a non-null value means a capture.
                        CoTuongPiece pcOpponent = board.getPieceRef(tempMove.col, tempMove.row);

                        MoveFromTo aMove = new MoveFromTo(movingFrom.col, movingFrom.row, tempMove.col, tempMove.row);
                        setMessage("Đợi đối thủ đi!");
                        board.move(aMove);
                        Log.v(tag, "Move!!!");
                        isChecking = false;
                        // Both sides are tested after the move. The sound then follows a priority:
                        // the check sound first, else the capture sound, else the plain move
                        // sound.
                        if (board.isCheckingBlk()) {
                            activity.showToast("Chiếu tướng!", false);
                            isChecking = true;
                        }
                        if (board.isCheckingRed()) {
                            isChecking = true;
                            if (!isObserver()) {
                                messageTurn = "Bạn đang bị chiếu tướng!";
                            }
                        }

                        if (isChecking) {
                            SoundMan.playSound(SoundMan.SOUND_COTUONG_CHIEU_TUONG);
                        } else {
                            if (pcOpponent != null)
                                SoundMan.playSound(SoundMan.SOUND_COTUONG_AN);
                            else
                                SoundMan.playSound(SoundMan.SOUND_COTUONG_XANH_DI);
                        }
                        isYesSelect = true;
                        newX = tempMove.col;
                        newY = tempMove.row;
                        TimeOldx = 7000;
                        isOldRun = true;
                        isPaintMarkTurn = false;
                        // The move goes to the server with the user and match ids before the turn
                        // is handed over.
                        Save.sendJSONObject(BusinessMessage.coTuongTurn(Save.userInfo.id,Save.matchInfo.matchId,aMove));

                        movingFrom.setXY();
                        board.incMovingCnt();
                        // Capturing the king ends the game locally. Otherwise the turn passes and
                        // a progress indicator starts for the opponent's id: player[0] when
                        // isPlayer is true, player[1] when it is false.
                        if (pcOpponent != null && pcOpponent.name == KING) {
                            gameOver = true;
                            // player wins
                            usersTurn = false;
                        } else {
                            usersTurn = false; // change turn
                            long friendID = player[0].id;
                            if (!checkIsPlayer()) {
                                friendID = player[1].id;
                            }
                            activity.startProgress(friendID);
                        }

                        // Clears the selection so that the next tap starts a new selection.
                        movingFrom.mVisible = true;
                        tempMove.mVisible = false;
                        movingFrom = null;
                        isSelectPiece = false;
                    }

                } else { // not valid move
                    movingFrom.mVisible = true;
                    isSelectPiece = false;
                    tempMove.mVisible = false;
                }
            }
        }
        return true;
    }

    public boolean onPointerReleased(int x, int y) {
        return false;
    }

    public void setIsPlaying(boolean isPlaying_) {
        isPlaying = isPlaying_;
    }

    /**
     * Only the gameOver flag and the message change; the turn and the board are left as they are.
     */
    public void setGameOver(boolean gameover_, boolean isWin) {
        gameOver = gameover_;
        if(isWin)
            setMessage("Bạn đã thắng!");
        else
            setMessage("Bạn đã thua!");
    }

    public void setRoomOnwer(CoTuongPlayer o) {
        player[0] = o;
    }

    public void setPlayer(CoTuongPlayer p) {
        player[1] = p;
    }

    public void setIsPlayer(boolean isPlayer_) {
        isPlayer = isPlayer_;
    }

    public void setIsJoin(boolean isJoin_) {
        isJoin = isJoin_;
    }

    public void setIsObserver(boolean isObserver_) {
        isObserver = isObserver_;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setRestartMatch(boolean isNeedRestart) {
        needRestartMatch = isNeedRestart;
    }

    /**
     * Restarts the time-out at waitTime, which is 120000 ms.
     */
    public void resetTimeOut() {
        timeOut = waitTime;
    }

    public void setRemainTime(long t) {
        this.remainTime = t;
    }

    /**
     * Starts a new match in a fixed order: clear the restart flag, reset the time-out, rebuild the
     * board, mark playing unless observing, then give the first turn to whoever begin_id names.
     * The board is rebuilt before the turn is set, so a user who begins can tap straight away.
     */
    public void restartMatch(long begin_id) {

        // Match has begun, clear the restart flag
        setRestartMatch(false);

        // Set time out limit
        resetTimeOut();

        // Reset board
        resetBoard();

        // Set current user watch or play match
        if (isObserver()) {
            setIsPlaying(false);
        } else {
            setIsPlaying(true);
        }

        // check who begin this match
        if (idIsMe(begin_id)) {
            setMyTurn(true);
        } else {
            setMyTurn(false);
            if (!isObserver()) {
                setMessage("Đợi đối thủ đi!");
            }
        }
    }

    /**
     * Compares with the logged-in user's id held in Save.userInfo.
     */
    public boolean idIsMe(long id) {
        return id == Save.userInfo.id;
    }
}
