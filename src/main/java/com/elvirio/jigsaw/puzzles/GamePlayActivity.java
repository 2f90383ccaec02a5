package com.elvirio.jigsaw.puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import board.BackgroundHelper;
import board.BackgroundListener;
import board.CloseListener;
import board.ColorListener;
import board.KeyListener;
import board.PieceLoader;
import board.PieceTouchListener;
import jigsaw.board.PuzzleBoard;
import board.ResetListener;
import board.SettingsDialog;
import board.SlotTouchListener;
import jigsaw.board.SmallSliceLayout;
import board.SoundListener;

import compat.ResourceCompat;

import exit.ActivityLauncher;

import geometry.PieceGeometry;

import slicing.SliceLayoutHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import recorder.GameRecorder;

public class GamePlayActivity extends Activity {
    public static int gridAdjust;
    /**
     * Tray mode from the slice_set_order preference, default 1. Value 1 selects SlotTouchListener,
     * the board-touch block on the scroll view, SmallSliceLayout.layout and a 500 ms touch delay;
     * any other value selects PieceTouchListener, per-piece SmallSliceLayout.place and a 2000 ms
     * delay.
     */
    public static int sliceSetOrder;
    /**
     * Number of pieces, default 36; the grid side is its integer square root, so 36 gives a 6 by 6
     * grid.
     */
    public static int sliceCount;
    /**
     * Screen width as a percentage of height, e.g. 1080 by 1920 gives 56. Below 65 the top margin
     * is set equal to the side margin; above 65, style 1 narrows the starting board to 94% of the
     * width.
     */
    public static int aspectPercent;
    /**
     * Starts as 1% of screen width and may be replaced by leftMargin on tall screens; it is added
     * to every piece's y and to the play area, button and tray positions.
     */
    public static int topMargin;
    public static int leftMargin;
    /**
     * Taken from the estilo extra: prepareImage crops for -4, scales for -3, and sets it to -2
     * once the picture has been prepared and saved.
     */
    public static int imageStyle;
    /**
     * Copy of the starting imageStyle, still holding it after prepareImage overwrites imageStyle
     * with -2.
     */
    public static int styleMode;
    /**
     * Piece style 0 to 4 from the seleted_slice preference; it picks the knob size, the outline
     * set and the layout branch, and style 1 means plain squares with no outline bitmaps.
     */
    public static int selectedSlice;
    public static String imageName;
    /**
     * Per-piece sizes indexed by piece number, filled while cutting; placing a later piece reads
     * the width of the previous piece and the height of the piece above it.
     */
    public static int[] pieceHeights;
    /**
     * Per-outline sizes indexed by outline number: up to 14 outlines, 8 in style 3.
     */
    public static int[] shapeWidths;
    public static int[] pieceWidths;
    /**
     * Solved top-left corner of each piece, first in board coordinates while cutting, then shifted
     * by leftMargin and topMargin into container coordinates before the views are added.
     */
    public static Point[] piecePositions;
    /**
     * One view per piece; its id is set to the piece index and its tag to the outline index, and
     * touch listeners are attached to it later.
     */
    public static ImageView[] pieceViews;
    /**
     * Both lists are recreated empty in onCreate; shuffledOrder is then filled with a random
     * permutation of the piece indices and maps tray slot to piece.
     */
    public static ArrayList<Integer> placedPieces;
    public static ArrayList<Integer> shuffledOrder;
    /**
     * Set false at the start of each game; the game settings button opens the plain dialog only
     * once it is true.
     */
    public static boolean puzzleComplete;
    /**
     * Input picture, expected to be set before this screen starts; when a style branch finds it
     * null the activity finishes. It is cropped and scaled in place and recycled and cleared once
     * the pieces are cut.
     */
    public static Bitmap sourceImage;
    public static Bitmap previewImage;
    public static String imagePath = "";
    public PuzzleBoard board;
    /**
     * Last value returned by recorder.stop, 0 until the first pause; onResume offsets the
     * chronometer base by it.
     */
    public long elapsedTime;
    public SliceLayoutHelper layoutHelper;
    public Point pieceSize;
    public Canvas canvas;
    public Paint paint;
    public SharedPreferences preferences;
    public int[] shapeHeights;
    public RelativeLayout playArea;
    public RelativeLayout gameLayout;
    public RelativeLayout pieceContainer;
    public HorizontalScrollView sliceScroll;
    public GameRecorder recorder;
    /**
     * Knob room below a tray piece, as a share of one cell, used only while sizing the board; 0
     * for squares.
     */
    public int knobSize;
    /**
     * Shared loop counter for most loops in onCreate; each loop resets it, so no code may rely on
     * its value between loops.
     */
    public int index;
    public int touchDelay;
    /**
     * Cell side in styles 2 and 3; in style 3 it is half a grid cell.
     */
    public int cellSize;
    /**
     * Position within the current row while cutting, counting from 1 once a piece is placed;
     * reaching gridSize makes the next piece start a new row.
     */
    public int column;
    public int shapeIndex;
    public int screenWidth;
    public int screenHeight;
    public int gridSize;
    /**
     * Join spacing passed to the layout helper and to PuzzleBoard. In styles 0 and 2 the board
     * side is reduced by it once for each of the gridSize - 1 joins; it is 0 for squares, one half
     * cell in style 3 and one unit in style 4.
     */
    public int knobOffset;
    public int boardHeight;
    public int boardWidth;
    public String piecePrefix;
    public Bitmap pieceBitmap;
    public Bitmap croppedBitmap;
    /**
     * Last scaled outline of the current style, recycled after its branch has drawn every piece.
     */
    public Bitmap scaledShape;
    /**
     * Outlines of the current style, replaced in place by their scaled versions and recycled once
     * every piece is drawn; left null in style 1.
     */
    public Bitmap[] shapeBitmaps;
    public boolean gameStarted = false;
    public int moveCount = 0;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layout1));
        System.gc();
    }

    /**
     * Depth-first walk: detaches each background drawable's callback so the drawable no longer
     * refers to its view, and recurses into every child before removeAllViews, because removing
     * first would leave getChildCount at 0 and the grandchildren unvisited. Exceptions are caught
     * at each level, so a failure in one subtree does not propagate up.
     */
    public final void unbindDrawables(View view) {
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        try {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                try {
                    ((ViewGroup) view).removeAllViews();
                } catch (Exception e) {
                    Log.e("error--??", e.toString());
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.game_play_setting);
        // The recorder is initialised before any game state; a GameRecorder instance is created
        // later in onCreate and stopped on pause and stop.
        GameRecorder.init(this);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Settings come from the MisPreferencias store; prepareImage later keeps its file counter
        // there too.
        this.preferences = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        gridAdjust = this.preferences.getInt("grid_adjust", 0);
        selectedSlice = this.preferences.getInt("seleted_slice", 0);
        sliceCount = this.preferences.getInt("no_of_slices", 36);
        // Passed to BackgroundHelper.setupHelp at the end of onCreate.
        int helpCount = this.preferences.getInt("num_ayuda", 0);
        Bundle extras = getIntent().getExtras();
        sliceSetOrder = this.preferences.getInt("slice_set_order", 1);
        imageStyle = extras.getInt("estilo", -1);
        styleMode = imageStyle;
        // Arrays sized by sliceCount are reallocated here, so each game starts with fresh
        // positions.
        piecePositions = new Point[sliceCount];
        puzzleComplete = false;
        // Integer square root, e.g. 36 slices give 6; every cutting loop wraps to a new row after
        // gridSize pieces.
        this.gridSize = (int) Math.sqrt(sliceCount);
        aspectPercent = this.screenWidth * 100 / this.screenHeight;

        ImageView bgColorView = (ImageView) findViewById(R.id.imgSelectBgColor);
        bgColorView.setVisibility(View.GONE);
        // Above 16 slices the colour view is collapsed to a height of 0. The saved background
        // colour, default -2, is applied.
        if (sliceCount > 16) {
            bgColorView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            BackgroundHelper.applyBackgroundColor(this, this.preferences.getInt("int_bg_color", -2));
        }
        String[] parts = "".split("/");
        imageName = parts[parts.length - 1];

        // 1% of screen width, e.g. 10 px on a 1080 px screen.
        topMargin = this.screenWidth * 1 / 100;
        int widthPercent = 98;
        if (aspectPercent > 65 && selectedSlice == 1) {
            widthPercent = 94;
        }
        int width = this.screenWidth * widthPercent / 100;
        this.boardWidth = width;
        // One grid cell at the starting width, e.g. 1058 / 6 = 176 on a 1080 px screen at 98%.
        int cell = width / this.gridSize;
        int slice = selectedSlice;
        // Knob room is 60% of a cell for style 0, a third for style 2, half for styles 3 and 4,
        // and none for squares or any other value.
        if (slice == 0) {
            this.knobSize = cell * 60 / 100;
        } else if (slice == 2) {
            this.knobSize = cell * 33 / 100;
        } else if (slice == 3) {
            this.knobSize = cell * 50 / 100;
        } else if (slice == 4) {
            this.knobSize = cell * 50 / 100;
        } else {
            this.knobSize = 0;
        }
        // Height one tray row needs: a cell, its knob and the margin. It is fixed from the
        // starting cell and not recomputed as the board shrinks.
        int needed = cell + this.knobSize + topMargin;
        int shrunkWidth;
        // shrink the board until a piece row fits below it
        for (int available = this.screenHeight - (width + topMargin); needed >= available; available = this.screenHeight - (shrunkWidth + topMargin)) {
            // Each pass takes one percent off the width until the height left below the board
            // exceeds needed. Example: 1080 by 1300, style 0, 36 slices: needed = 176 + 105 + 10 =
            // 291 and available starts at 1300 - 1068 = 232, so the width steps down to 92%, 993
            // px, where available is 1300 - 1003 = 297.
            widthPercent--;
            shrunkWidth = this.boardWidth = this.screenWidth * widthPercent / 100;
        }
        // Rounds the side down to a multiple of gridSize so every cell is a whole number of pixels
        // and the board is square, e.g. 993 becomes 165 * 6 = 990.
        this.boardHeight = this.boardWidth = this.boardWidth / this.gridSize * this.gridSize;
        try {
            pieceViews = new ImageView[sliceCount];
        } catch (Exception ignored) {
        }

        pieceHeights = new int[sliceCount];
        pieceWidths = new int[sliceCount];
        // Outline tables sized for the largest outline set, 14; style 3 fills 8 entries.
        shapeWidths = new int[14];
        this.shapeHeights = new int[14];
        // Must run after the board side is known, because prepareImage scales the picture to
        // boardWidth; each style branch then rescales it to its own board size.
        prepareImage();
        int style = selectedSlice;
        // One branch per piece style. Styles 0, 2, 3 and 4 share one pattern: scale the outlines,
        // fix the board side, scale the picture to it, then cut each piece in index order; style 1
        // cuts plain squares.
        if (style == 0) {
            this.shapeBitmaps = new Bitmap[14];
            this.scaledShape = null;
            this.layoutHelper = new SliceLayoutHelper();
            int pieceCell = this.boardWidth / this.gridSize;
            // Knob width is 37% of a cell, e.g. 65 px for a 176 px cell.
            int knobWidth = Math.round(pieceCell * 37.0F / 100.0F);
            // Grids over 8 pieces wide load the pieza_0_p_ outline set instead of pieza_0_.
            if (this.gridSize > 8) {
                this.piecePrefix = "pieza_0_p_";
            } else {
                this.piecePrefix = "pieza_0_";
            }
            for (this.index = 0; this.index < 14; this.index++) {
                this.shapeBitmaps[this.index] = PieceLoader.loadStyle0Shape(this, this.index, this.piecePrefix);
            }
            // Knob height follows the aspect ratio of outline 0: its height when scaled to
            // pieceCell + knobWidth wide, minus one cell. For a 176 px cell, a 65 px knob and a
            // 100 by 120 outline, round(241 * 1.2) - 176 = 289 - 176 = 113.
            int knobHeight = Math.round((float) (pieceCell + knobWidth) * this.shapeBitmaps[0].getHeight() / this.shapeBitmaps[0].getWidth()) - pieceCell;
            for (this.index = 0; this.index < 14; this.index++) {
                // Each outline's size comes from PieceGeometry for its index; widths and heights
                // are stored by outline index for the cutting loop.
                Point size = PieceGeometry.style0Size(this.index, pieceCell, knobWidth, knobHeight);
                this.pieceSize = size;
                Bitmap scaled = this.scaledShape = Bitmap.createScaledBitmap(this.shapeBitmaps[this.index], size.x, size.y, true);
                this.shapeBitmaps[this.index] = scaled;
                shapeWidths[this.index] = this.pieceSize.x;
                this.shapeHeights[this.index] = this.pieceSize.y;
            }
            // With the example above the offset is 113 + 65 = 178.
            this.knobOffset = knobHeight + knobWidth;
            // Board side from PieceGeometry for this grid, less one knobOffset for each of the
            // gridSize - 1 joins between neighbouring pieces.
            int boardSize = PieceGeometry.boardSize(this.gridSize) - (this.gridSize - 1) * this.knobOffset;
            this.boardWidth = boardSize;
            this.boardHeight = boardSize;
            try {
                if (sourceImage != null) {
                    sourceImage = Bitmap.createScaledBitmap(sourceImage, boardSize, boardSize, true);
                } else {
                    // With no picture there is nothing to cut; returning also skips all later
                    // setup.
                    finish();
                    return;
                }
            } catch (Exception ignored) {
            }
            // Column starts at 0 so the first piece takes the new-row branch.
            this.column = 0;
            for (this.index = 0; this.index < sliceCount; this.index++) {
                // Outline chosen by the helper from style, piece count and piece index.
                int shape = this.layoutHelper.shapeIndex(0, sliceCount, this.index);
                this.shapeIndex = shape;
                // The piece bitmap takes the full size of its outline.
                this.pieceBitmap = Bitmap.createBitmap(shapeWidths[shape], this.shapeHeights[shape], Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(this.pieceBitmap);
                piecePositions[this.index] = new Point(0, 0);
                // the first piece of each row starts at x = 0
                if (this.column <= this.gridSize - 1 && this.column != 0) {
                    // Later pieces in a row are placed from the previous piece's x and width. With
                    // gridSize 6 the column runs 1 to 6 across indices 0 to 5, and index 6 finds
                    // column 6 > 5 and restarts at x = 0 with column 1.
                    piecePositions[this.index].x = this.layoutHelper.nextX(this.knobOffset, pieceWidths[this.index - 1], piecePositions[this.index - 1].x);
                    this.column++;
                } else {
                    piecePositions[this.index].x = 0;
                    this.column = 1;
                }
                // The first row sits at y = 0; other rows derive y from the piece directly above,
                // index - gridSize, using its height and y.
                if (this.index < this.gridSize) {
                    piecePositions[this.index].y = 0;
                } else {
                    piecePositions[this.index].y = this.layoutHelper.nextY(this.knobOffset, this.column, pieceHeights[this.index - this.gridSize], piecePositions[this.index - this.gridSize].y);
                }
                try {
                    this.croppedBitmap = Bitmap.createBitmap(sourceImage, piecePositions[this.index].x, piecePositions[this.index].y, shapeWidths[this.shapeIndex], this.shapeHeights[this.shapeIndex]);
                } catch (Exception ignored) {
                }
                // Stored after this piece's position is computed, ready for the next piece's nextX
                // and for the nextY of the piece below.
                pieceHeights[this.index] = this.shapeHeights[this.shapeIndex];
                pieceWidths[this.index] = shapeWidths[this.shapeIndex];
                // MULTIPLY multiplies both alpha and colour, so wherever the shape bitmap is
                // transparent the result is transparent too. That cuts the photo to the piece
                // outline and tints it with the shape's shading.
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                try {
                    this.canvas.drawBitmap(this.croppedBitmap, 0.0f, 0.0f, null);
                    this.canvas.drawBitmap(this.shapeBitmaps[this.shapeIndex], 0.0f, 0.0f, this.paint);
                    pieceViews[this.index] = new ImageView(this);
                    pieceViews[this.index].setImageBitmap(this.pieceBitmap);
                    // The tag carries the outline index with the view.
                    pieceViews[this.index].setTag(this.shapeIndex);
                } catch (Exception e) {
                    // Any failure while drawing or wrapping a piece ends the activity.
                    finish();
                }
            }
            // Releases the last scaled outline once all pieces have been drawn.
            Bitmap lastShape = this.scaledShape;
            if (lastShape != null) {
                lastShape.recycle();
            }
        } else if (style == 1) {
            // Squares have no knobs, so pieces join edge to edge.
            this.knobOffset = 0;
            try {
                if (sourceImage != null) {
                    sourceImage = Bitmap.createScaledBitmap(sourceImage, this.boardWidth, this.boardHeight, true);
                } else {
                    finish();
                    return;
                }
            } catch (Exception ignored) {
            }
            // boardWidth briefly holds the cell side, e.g. 990 / 6 = 165, and is multiplied back
            // after the loop; the earlier rounding to a multiple of gridSize makes that exact.
            this.boardWidth /= this.gridSize;
            this.column = 0;
            PieceLoader loader = new PieceLoader(this);
            int top = 0;
            for (this.index = 0; this.index < sliceCount; this.index++) {
                // Wraps at the start of the iteration: after gridSize pieces the column returns to
                // 0 and top moves down one cell.
                if (this.column > this.gridSize - 1) {
                    this.column = 0;
                    top += this.boardWidth;
                }
                int left = this.column * this.boardWidth;
                try {
                    pieceViews[this.index] = new ImageView(this);
                    pieceViews[this.index].setImageBitmap(loader.cutSquare(sourceImage, left, top, this.boardWidth));
                } catch (Exception ignored) {
                }
                piecePositions[this.index] = new Point(left, top);
                this.column++;
                // Every square piece is one cell wide and one cell high.
                pieceWidths[this.index] = pieceHeights[this.index] = this.boardWidth;
            }
            this.boardWidth *= this.gridSize;
        } else if (style == 2) {
            this.shapeBitmaps = new Bitmap[14];
            this.column = 0;
            this.scaledShape = null;
            // Cell side held both as int and float, e.g. 165 on a 990 px board.
            float cellSizeF = this.cellSize = this.boardWidth / this.gridSize;
            // Knob gap is 5% of a cell and knob length 30% beyond a cell: for 165 px, round(8.25)
            // = 8 and round(214.5) - 165 = 50, so knobOffset becomes 58.
            int knobGap = Math.round(cellSizeF * 5.0F / 100.0F);
            int knobLength = Math.round(130.0F * cellSizeF / 100.0F) - this.cellSize;
            if (this.gridSize > 8) {
                this.piecePrefix = "pieza_2_50_";
            } else {
                this.piecePrefix = "pieza_2_100_";
            }
            for (this.index = 0; this.index < 14; this.index++) {
                this.shapeBitmaps[this.index] = PieceLoader.loadStyle2Shape(this, this.index, this.piecePrefix);
                Point size = PieceGeometry.style2Size(this.index, knobGap, this.cellSize, knobLength);
                this.pieceSize = size;
                Bitmap scaled = this.scaledShape = Bitmap.createScaledBitmap(this.shapeBitmaps[this.index], size.x, size.y, true);
                this.shapeBitmaps[this.index] = scaled;
                shapeWidths[this.index] = this.pieceSize.x;
                this.shapeHeights[this.index] = this.pieceSize.y;
            }
            this.layoutHelper = new SliceLayoutHelper();
            int offset = knobLength + knobGap;
            this.knobOffset = offset;
            // Both sides get the same PieceGeometry value less one offset per join, so the board
            // stays square.
            this.boardWidth = PieceGeometry.boardSize(this.gridSize) - (this.gridSize - 1) * this.knobOffset;
            int scaledBoardHeight = this.boardHeight = PieceGeometry.boardSize(this.gridSize) - (this.gridSize - 1) * offset;
            try {
                if (sourceImage != null) {
                    sourceImage = Bitmap.createScaledBitmap(sourceImage, this.boardWidth, scaledBoardHeight, true);
                } else {
                    finish();
                    return;
                }
            } catch (Exception ignored) {
            }
            // Same row-by-row placement as style 0, with the shared offset used for y.
            for (this.index = 0; this.index < sliceCount; this.index++) {
                piecePositions[this.index] = new Point(0, 0);
                int shape = this.layoutHelper.shapeIndex(2, sliceCount, this.index);
                this.shapeIndex = shape;
                this.pieceBitmap = Bitmap.createBitmap(shapeWidths[shape], this.shapeHeights[shape], Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(this.pieceBitmap);
                if (this.column <= this.gridSize - 1 && this.column != 0) {
                    piecePositions[this.index].x = this.layoutHelper.nextX(this.knobOffset, pieceWidths[this.index - 1], piecePositions[this.index - 1].x);
                    this.column++;
                } else {
                    piecePositions[this.index].x = 0;
                    this.column = 1;
                }
                if (this.index < this.gridSize) {
                    piecePositions[this.index].y = 0;
                } else {
                    piecePositions[this.index].y = this.layoutHelper.nextY(offset, this.column, pieceHeights[this.index - this.gridSize], piecePositions[this.index - this.gridSize].y);
                }
                this.croppedBitmap = Bitmap.createBitmap(sourceImage, piecePositions[this.index].x, piecePositions[this.index].y, shapeWidths[this.shapeIndex], this.shapeHeights[this.shapeIndex]);
                pieceHeights[this.index] = this.shapeHeights[this.shapeIndex];
                pieceWidths[this.index] = shapeWidths[this.shapeIndex];
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                this.canvas.drawBitmap(this.croppedBitmap, 0.0f, 0.0f, null);
                this.canvas.drawBitmap(this.shapeBitmaps[this.shapeIndex], 0.0f, 0.0f, this.paint);
                try {
                    pieceViews[this.index] = new ImageView(this);
                    pieceViews[this.index].setImageBitmap(this.pieceBitmap);
                    pieceViews[this.index].setTag(this.shapeIndex);
                } catch (Exception ignored) {
                }
            }
            Bitmap lastShape = this.scaledShape;
            if (lastShape != null) {
                lastShape.recycle();
            }
        } else if (style == 3) {
            // Style 3 has 8 outlines, sized in half-cell units.
            this.shapeBitmaps = new Bitmap[8];
            this.column = 0;
            this.scaledShape = null;
            int startWidth = this.boardWidth;
            // The board is divided into 2 * gridSize half cells: 990 with gridSize 6 becomes 990 /
            // 12 * 12 = 984 and cellSize 82.
            int halfCells = this.gridSize * 2;
            int fitted = startWidth / halfCells * halfCells;
            this.boardWidth = fitted;
            this.cellSize = fitted / halfCells;
            this.boardHeight = fitted;
            for (this.index = 0; this.index < 8; this.index++) {
                this.shapeBitmaps[this.index] = PieceLoader.loadStyle3Shape(this, this.index);
                Point size = PieceGeometry.style3Size(this.index, this.cellSize);
                this.pieceSize = size;
                Bitmap scaled = this.scaledShape = Bitmap.createScaledBitmap(this.shapeBitmaps[this.index], size.x, size.y, true);
                this.shapeBitmaps[this.index] = scaled;
                shapeWidths[this.index] = this.pieceSize.x;
                this.shapeHeights[this.index] = this.pieceSize.y;
            }
            this.layoutHelper = new SliceLayoutHelper();
            // Join spacing is one half cell; unlike styles 0 and 2, the board side is not reduced
            // by it.
            this.knobOffset = this.cellSize;
            try {
                if (sourceImage != null) {
                    sourceImage = Bitmap.createScaledBitmap(sourceImage, this.boardWidth, this.boardHeight, true);
                } else {
                    finish();
                    return;
                }
            } catch (Exception ignored) {
            }
            for (this.index = 0; this.index < sliceCount; this.index++) {
                piecePositions[this.index] = new Point(0, 0);
                int shape = this.layoutHelper.shapeIndex(3, sliceCount, this.index);
                this.shapeIndex = shape;
                this.pieceBitmap = Bitmap.createBitmap(shapeWidths[shape], this.shapeHeights[shape], Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(this.pieceBitmap);
                if (this.column <= this.gridSize - 1 && this.column != 0) {
                    // Positions use the shape-aware helpers, which take the half cell and the
                    // outline index instead of a knob offset.
                    piecePositions[this.index].x = this.layoutHelper.nextShapeX(this.cellSize, pieceWidths[this.index - 1], piecePositions[this.index - 1].x, this.shapeIndex);
                    this.column++;
                } else {
                    piecePositions[this.index].x = 0;
                    this.column = 1;
                }
                if (this.index < this.gridSize) {
                    piecePositions[this.index].y = 0;
                } else {
                    piecePositions[this.index].y = this.layoutHelper.nextShapeY(this.cellSize, pieceHeights[this.index - this.gridSize], piecePositions[this.index - this.gridSize].y, this.shapeIndex);
                }
                this.croppedBitmap = Bitmap.createBitmap(sourceImage, piecePositions[this.index].x, piecePositions[this.index].y, shapeWidths[this.shapeIndex], this.shapeHeights[this.shapeIndex]);
                pieceHeights[this.index] = this.shapeHeights[this.shapeIndex];
                pieceWidths[this.index] = shapeWidths[this.shapeIndex];
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                this.canvas.drawBitmap(this.croppedBitmap, 0.0f, 0.0f, null);
                this.canvas.drawBitmap(this.shapeBitmaps[this.shapeIndex], 0.0f, 0.0f, this.paint);
                try {
                    pieceViews[this.index] = new ImageView(this);
                    pieceViews[this.index].setImageBitmap(this.pieceBitmap);
                    pieceViews[this.index].setTag(this.shapeIndex);
                } catch (Exception ignored) {
                }
            }
            Bitmap lastShape = this.scaledShape;
            if (lastShape != null) {
                lastShape.recycle();
            }
        } else if (style == 4) {
            this.shapeBitmaps = new Bitmap[14];
            this.scaledShape = null;
            this.layoutHelper = new SliceLayoutHelper();
            for (this.index = 0; this.index < 14; this.index++) {
                // Outlines are loaded by grid size before any size is known; they are scaled in
                // the next loop.
                this.shapeBitmaps[this.index] = PieceLoader.loadStyle4Shape(this, this.index, this.gridSize);
            }
            int rows = this.gridSize;
            // The board side is divided into units: with rows = 6, half = 2 and units = 8 + 19 - 5
            // = 22; with rows = 8, half = 3 and units = 12 + 25 - 7 = 30.
            int half = (rows - 2) / 2;
            int units = half * 4 + (half * 6 + 7) - (rows - 1);
            // Rounds the board down to whole units and makes one unit the join spacing, e.g. 990 /
            // 22 = 45, so the side stays 990 and knobOffset is 45.
            int fitted = this.boardWidth / units * units;
            this.knobOffset = fitted / units;
            this.boardWidth = fitted;
            this.boardHeight = fitted;
            for (this.index = 0; this.index < 14; this.index++) {
                // Outline sizes come from PieceGeometry in multiples of the unit.
                Point size = PieceGeometry.style4Size(this.index, this.knobOffset);
                this.pieceSize = size;
                Bitmap scaled = this.scaledShape = Bitmap.createScaledBitmap(this.shapeBitmaps[this.index], size.x, size.y, true);
                this.shapeBitmaps[this.index] = scaled;
                shapeWidths[this.index] = this.pieceSize.x;
                this.shapeHeights[this.index] = this.pieceSize.y;
            }
            try {
                if (sourceImage != null) {
                    sourceImage = Bitmap.createScaledBitmap(sourceImage, this.boardWidth, this.boardHeight, true);
                } else {
                    finish();
                    return;
                }
            } catch (Exception ignored) {
            }
            this.column = 0;
            for (this.index = 0; this.index < sliceCount; this.index++) {
                int shape = this.layoutHelper.shapeIndex(4, sliceCount, this.index);
                this.shapeIndex = shape;
                this.pieceBitmap = Bitmap.createBitmap(shapeWidths[shape], this.shapeHeights[shape], Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(this.pieceBitmap);
                piecePositions[this.index] = new Point(0, 0);
                if (this.column <= this.gridSize - 1 && this.column != 0) {
                    piecePositions[this.index].x = this.layoutHelper.nextX(this.knobOffset, pieceWidths[this.index - 1], piecePositions[this.index - 1].x);
                    this.column++;
                } else {
                    piecePositions[this.index].x = 0;
                    this.column = 1;
                }
                if (this.index < this.gridSize) {
                    piecePositions[this.index].y = 0;
                } else {
                    piecePositions[this.index].y = this.layoutHelper.nextY(this.knobOffset, this.column, pieceHeights[this.index - this.gridSize], piecePositions[this.index - this.gridSize].y);
                }
                this.croppedBitmap = Bitmap.createBitmap(sourceImage, piecePositions[this.index].x, piecePositions[this.index].y, shapeWidths[this.shapeIndex], this.shapeHeights[this.shapeIndex]);
                pieceHeights[this.index] = this.shapeHeights[this.shapeIndex];
                pieceWidths[this.index] = shapeWidths[this.shapeIndex];
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                this.canvas.drawBitmap(this.croppedBitmap, 0.0f, 0.0f, null);
                this.canvas.drawBitmap(this.shapeBitmaps[this.shapeIndex], 0.0f, 0.0f, this.paint);
                try {
                    pieceViews[this.index] = new ImageView(this);
                    pieceViews[this.index].setImageBitmap(this.pieceBitmap);
                    pieceViews[this.index].setTag(this.shapeIndex);
                } catch (Exception ignored) {
                }
            }
            Bitmap lastShape = this.scaledShape;
            if (lastShape != null) {
                lastShape.recycle();
            }
        }
        // Every piece was drawn into its own newly allocated bitmap, so the scaled photo can be
        // released once all crops are done. A screen created again then has no picture and closes.
        if (sourceImage != null) {
            sourceImage.recycle();
            sourceImage = null;
        }

        // Outline bitmaps exist only for the shaped styles; each piece was drawn into its own
        // bitmap, so the outlines are no longer needed.
        if (selectedSlice != 1) {
            for (this.index = 0; this.index < this.shapeBitmaps.length; this.index++) {
                if (this.shapeBitmaps[this.index] != null) {
                    this.shapeBitmaps[this.index].recycle();
                }
            }
        }

        // Centres the board horizontally, e.g. (1080 - 990) / 2 = 45. On screens narrower than 65%
        // of their height the top margin takes the same value, replacing the 1% used while sizing.
        int centeredLeft = leftMargin = (this.screenWidth - this.boardWidth) / 2;
        if (aspectPercent < 65) {
            topMargin = centeredLeft;
        }
        HorizontalScrollView scrollView = this.sliceScroll = (HorizontalScrollView) findViewById(R.id.hScrollSmallSlice);

        if (sliceSetOrder == 1) {
            // swallow touches that start on the board area
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                public boolean blocking = false;

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // The decision is made only on ACTION_DOWN and then held for the rest of the
                    // gesture, so a drag that starts on the board is never turned into a scroll.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // The y is in the scroll view's own frame, so touches starting at
                        // boardHeight or below, in the tray, still scroll.
                        if ((int) motionEvent.getY() >= GamePlayActivity.this.boardHeight) {
                            this.blocking = false;
                        } else {
                            this.blocking = true;
                        }
                    }
                    return this.blocking;
                }
            });
        }
        this.sliceScroll.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.pieceContainer = (RelativeLayout) findViewById(R.id.contenedorPiezas);
        this.playArea = (RelativeLayout) findViewById(R.id.rlayoutPlayHere);
        // The play area is sized to the board and offset by the same margins that are added to the
        // piece positions below.
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(this.boardWidth, this.boardHeight);
        playParams.topMargin = topMargin;
        playParams.leftMargin = leftMargin;

        this.playArea.setLayoutParams(playParams);
        RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(this.screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.gameLayout = (RelativeLayout) findViewById(R.id.rLayGamePlay);
        this.gameLayout.setLayoutParams(gameParams);
        for (this.index = 0; this.index < sliceCount; this.index++) {
            RelativeLayout.LayoutParams pieceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Shifts each solved position into container coordinates in place, so later readers of
            // piecePositions see margin-inclusive values.
            piecePositions[this.index].x += leftMargin;
            piecePositions[this.index].y += topMargin;
            pieceParams.leftMargin = piecePositions[this.index].x;
            pieceParams.topMargin = piecePositions[this.index].y;
            try {
                this.pieceContainer.addView(pieceViews[this.index], pieceParams);
            } catch (Exception ignored) {
            }
            try {
                // The view id equals the piece index.
                pieceViews[this.index].setId(this.index);
            } catch (Exception ignored) {
            }
        }
        placedPieces = new ArrayList<>();
        shuffledOrder = new ArrayList<>();

        // Height left below the board for the tray.
        int trayHeight = this.screenHeight - (topMargin + this.boardHeight);

        // Each piece starts as its own group on the board.
        this.board = new PuzzleBoard(this, this.boardWidth, this.boardHeight, this.knobOffset);
        for (this.index = 0; this.index < sliceCount; this.index++) {
            this.board.addGroup(this.index);
        }
        // The list is reshuffled after every add, so only the last shuffle decides the order: a
        // random permutation of 0 to sliceCount - 1.
        for (this.index = 0; this.index < piecePositions.length; this.index++) {
            shuffledOrder.add(this.index);
            Collections.shuffle(shuffledOrder);
        }
        if (sliceSetOrder != 1) {
            for (this.index = 0; this.index < sliceCount; this.index++) {
                // Slot i receives piece shuffledOrder[i], placed below the board using that
                // piece's height.
                SmallSliceLayout.place(this.index, topMargin + this.boardHeight, trayHeight, pieceHeights[shuffledOrder.get(this.index)], this.gridSize);
            }
            RelativeLayout.LayoutParams colorParams = new RelativeLayout.LayoutParams(40, 100);
            // The colour view is placed 300 px per grid column past the last piece of the first
            // row, whose x already includes leftMargin; gridSize 6 gives 1800 plus that x.
            colorParams.leftMargin = (this.gridSize * 100 * 3) + piecePositions[this.gridSize - 1].x;
            colorParams.topMargin = this.boardHeight + topMargin;
            findViewById(R.id.imgColor).setLayoutParams(colorParams);
        } else {
            // In slot mode the helper lays out the whole tray at once.
            SmallSliceLayout.layout(this, this.gridSize, trayHeight, this.boardHeight, this.screenWidth);
        }
        this.recorder = new GameRecorder();
        int gameButtonSize = (this.screenWidth * 8) / 100;
        RelativeLayout.LayoutParams gameButtonParams = new RelativeLayout.LayoutParams(gameButtonSize, gameButtonSize);
        int gameButtonMargin = (this.screenWidth * 2) / 100;
        gameButtonParams.topMargin = this.boardHeight + gameButtonMargin + topMargin;
        gameButtonParams.leftMargin = gameButtonMargin;
        Button gameSettingButton = (Button) findViewById(R.id.btnGameSetting);
        Button pieceSettingButton = (Button) findViewById(R.id.btnPieceSetting);
        int pieceButtonSize = (this.screenWidth * 8) / 100;
        RelativeLayout.LayoutParams pieceButtonParams = new RelativeLayout.LayoutParams(pieceButtonSize, pieceButtonSize);
        int pieceButtonMargin = (this.screenWidth * 2) / 100;
        pieceButtonParams.topMargin = this.boardHeight + pieceButtonMargin + topMargin;
        pieceButtonParams.leftMargin = pieceButtonMargin + 100;
        pieceSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation translateAnimation = new TranslateAnimation(0.0f, 22.0f, 0.0f, 0.0f);
                translateAnimation.setDuration(150);
                translateAnimation.setInterpolator(new LinearInterpolator());
                // Opens the settings dialog whatever the game state.
                new SettingsDialog(GamePlayActivity.this).show();
            }
        });
        gameSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation translateAnimation = new TranslateAnimation(0.0f, 22.0f, 0.0f, 0.0f);
                translateAnimation.setDuration(150);
                translateAnimation.setInterpolator(new LinearInterpolator());
                SettingsDialog dialog = new SettingsDialog(GamePlayActivity.this);
                // Once the puzzle is complete the standard dialog is shown; during play the popup
                // is assembled here with the same dialog object as owner, so every listener acts
                // on it.
                if (GamePlayActivity.puzzleComplete) {
                    dialog.show();
                } else {
                    GamePlayActivity activity = GamePlayActivity.this;
                    int width = activity.boardWidth;
                    int height = activity.boardHeight;
                    // The popup is inflated through SettingsDialog.context and sized by the
                    // dialog's popupWidth and popupHeight.
                    View popupView = ((LayoutInflater) SettingsDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.game_slice_setting_popup, null);
                    dialog.popupWindow = new PopupWindow(popupView, dialog.popupWidth, dialog.popupHeight);
                    dialog.popupWindow.setAnimationStyle(R.style.animationName);
                    View closeView = popupView.findViewById(R.id.cerrar);
                    Button soundButton = (Button) popupView.findViewById(R.id.sonido);
                    Button imageButton = (Button) popupView.findViewById(R.id.imagenFondo);
                    Button colorButton = (Button) popupView.findViewById(R.id.colorFondo);
                    View resetView = popupView.findViewById(R.id.reset);
                    closeView.setOnClickListener(new CloseListener(dialog));
                    // Button backgrounds mirror the dialog's current states: white_button for
                    // state 0, round_button otherwise.
                    if (dialog.soundState == 0) {
                        soundButton.setBackgroundResource(R.drawable.white_button);
                    } else {
                        soundButton.setBackgroundResource(R.drawable.round_button);
                    }
                    soundButton.setSoundEffectsEnabled(false);
                    soundButton.setOnClickListener(new SoundListener(dialog, soundButton));
                    if (dialog.backgroundImageState == 0) {
                        imageButton.setBackgroundResource(R.drawable.white_button);
                    } else {
                        imageButton.setBackgroundResource(R.drawable.round_button);
                    }
                    imageButton.setSoundEffectsEnabled(false);
                    imageButton.setOnClickListener(new BackgroundListener(dialog, imageButton, width, height));
                    ResourceCompat.getDrawable(SettingsDialog.context, R.drawable.icon_back_1);
                    colorButton.setPadding(5, 0, 15, 0);
                    Drawable colorIcon = ResourceCompat.getDrawable(SettingsDialog.context, R.drawable.btn_colores);
                    // The icon side is 7% of the popup height, e.g. 70 px for a 1000 px popup.
                    int iconSize = dialog.popupHeight * 7 / 100;
                    colorIcon.setBounds(0, 0, iconSize, iconSize);
                    colorButton.setCompoundDrawables(null, null, colorIcon, null);
                    colorButton.setSoundEffectsEnabled(false);
                    colorButton.setOnClickListener(new ColorListener(dialog, width, height));
                    resetView.setSoundEffectsEnabled(false);
                    resetView.setOnClickListener(new ResetListener(dialog));
                    // Focus is set before showAtLocation, since a PopupWindow applies focusability
                    // when shown; with it, the content view can pass key events to the key
                    // listener set below.
                    dialog.popupWindow.setFocusable(true);
                    dialog.popupWindow.getContentView().setFocusableInTouchMode(true);
                    // The popup is centred horizontally and raised by 8% of its own height.
                    dialog.popupWindow.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, -dialog.popupHeight * 8 / 100);
                    dialog.popupWindow.getContentView().setOnKeyListener(new KeyListener(dialog));
                }
            }
        });

        if (sliceSetOrder == 1) {
            this.touchDelay = 500;
        } else {
            this.touchDelay = 2000;
        }

        // Touch listeners are attached only after touchDelay, so pieces ignore touches until then.
        // Both paths skip views that failed to be created, or that a screen created again and
        // closed has not made yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (GamePlayActivity.pieceViews != null) {
                    GamePlayActivity activity = GamePlayActivity.this;
                    for (int i = 0; i < GamePlayActivity.sliceCount; i++) {
                        if (GamePlayActivity.sliceSetOrder == 1) {
                            View view = GamePlayActivity.pieceViews[i];
                            if (view != null) {
                                view.setOnTouchListener(new SlotTouchListener(activity));
                            }
                        } else if (GamePlayActivity.pieceViews[i] != null) {
                            GamePlayActivity.pieceViews[i].setOnTouchListener(new PieceTouchListener(activity));
                        }
                    }
                }
            }
        }, this.touchDelay);
        // Help setup runs last, after the board and the tray exist.
        BackgroundHelper.setupHelp(this, helpCount, this.boardWidth, this.boardHeight);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.elapsedTime = this.recorder.stop(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.elapsedTime = this.recorder.stop(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        long elapsed = this.elapsedTime;
        Chronometer chronometer = (Chronometer) findViewById(R.id.chronTimerMeter);
        if (chronometer != null) {
            chronometer.setVisibility(View.GONE);
            chronometer.setBase(SystemClock.elapsedRealtime() + elapsed);
            chronometer.start();
        }
    }

    @Override
    public final void onBackPressed() {
        ActivityLauncher.confirmExit(this, new ActivityLauncher.ExitCallback() {
            @Override
            public final void onExit() {
                GamePlayActivity.this.finish();
            }
        });
    }

    /**
     * Runs once per game: everything is skipped when imageStyle is -2, and the method sets it to
     * -2 at the end. Styles -3 and -4 turn the picture into a boardWidth square, other values
     * leave it as it is. The result is then saved as a numbered JPEG in the ajpk-tmp folder of
     * external storage, and a leftover tmp.smg there is deleted.
     */
    public final void prepareImage() {
        if (imageStyle != -2) {
            Bundle extras = getIntent().getExtras();
            // Crop square in the coordinates of the frame it was chosen in: top-left at p_x, p_y,
            // frame size ancho by alto, square side ancho_recuadro.
            int x = extras.getInt("p_x", 0);
            int y = extras.getInt("p_y", 0);
            int frameHeight = extras.getInt("alto", 0);
            int frameWidth = extras.getInt("ancho", 0);
            int cropSize = extras.getInt("ancho_recuadro", 0);
            int style = imageStyle;
            if (style == -3) {
                try {
                    Bitmap bitmap = sourceImage;
                    if (bitmap != null) {
                        int size = this.boardWidth;
                        sourceImage = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    } else {
                        finish();
                    }
                } catch (Exception ignored) {
                }
            } else if (style == -4 && sourceImage != null) {
                // Maps frame coordinates to picture pixels. A 2000 by 1500 picture shown in a 1000
                // by 750 frame with x = 100, y = 50 and side 500 gives left 200, top 100 and size
                // 1000; the side uses the width ratio for both axes.
                int left = (sourceImage.getWidth() * x) / frameWidth;
                int top = (sourceImage.getHeight() * y) / frameHeight;
                int size = (sourceImage.getWidth() * cropSize) / frameWidth;
                // keep the crop square inside the image
                if (left + size > sourceImage.getWidth()) {
                    // The side is cut by the overshoot: with y = 400, top is 800 and 800 + 1000
                    // exceeds 1500 by 300, so size becomes 700. The second check works on the
                    // already reduced size.
                    size -= (left + size) - sourceImage.getWidth();
                }
                if (top + size > sourceImage.getHeight()) {
                    size -= (top + size) - sourceImage.getHeight();
                }
                Bitmap cropped = Bitmap.createBitmap(sourceImage, left, top, size, size);
                sourceImage = cropped;
                try {
                    if (cropped != null) {
                        int scaledSize = this.boardWidth;
                        sourceImage = Bitmap.createScaledBitmap(cropped, scaledSize, scaledSize, true);
                    } else {
                        finish();
                    }
                } catch (Exception ignored) {
                }
            }
            SharedPreferences sharedPreferences = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
            // The counter names the file: 1 gives img_001.smg, 12 gives img_0012.smg. It is
            // incremented and committed synchronously so the next game uses a new name.
            int fileNumber = sharedPreferences.getInt("num_nombre", 1);
            imageName = "img_00" + fileNumber + ".smg";
            sharedPreferences.edit().putInt("num_nombre", fileNumber + 1).commit();
            String fileName = imageName;
            Bitmap bitmap = sourceImage;
            // mkdirs also creates any absent parent folders; an existing file of the same name is
            // deleted before writing.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ajpk-tmp");
            dir.mkdirs();
            File imageFile = new File(dir, fileName);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            // Written as JPEG at quality 100 despite the .smg name; try-with-resources closes the
            // stream, and any failure, including a null picture, is only printed.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            // A tmp.smg left in the same folder is removed and the outcome logged.
            String tmpPath = Environment.getExternalStorageDirectory() + "/ajpk-tmp/tmp.smg";
            File tmpFile = new File(tmpPath);
            if (tmpFile.exists()) {
                if (tmpFile.delete()) {
                    Log.e("-->", "Deleted SuccessFully:" + tmpPath);
                } else {
                    Log.e("-->", "no Dalete File:" + tmpPath);
                }
            }
            // Marks the picture as prepared, so a later call does nothing.
            imageStyle = -2;
        }
    }
}
