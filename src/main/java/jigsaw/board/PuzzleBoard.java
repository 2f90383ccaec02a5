/*
 * Tracks jigsaw pieces on the play screen as groups of piece indices, each index selecting a view,
 * a target position and bounds in GamePlayActivity's static arrays. After a drop, tryMergeRight
 * starts a chain that tests the right, left, lower and upper neighbours, then checkCornerLocks; a
 * merge slides the group beside its neighbour through moveGroup and animatePiece and joins the two
 * lists in groups. loadCurrentGroup and loadAdjacentGroup fill currentGroup, adjacentGroup and
 * their indices, which moveGroup and mergeGroups then read. A group reaching a locked corner or
 * its target snaps to piecePositions, and checkCompletion ends the game once placedPieces reaches
 * sliceCount.
 */
package jigsaw.board;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvirio.jigsaw.puzzles.GamePlayActivity;
import com.elvirio.jigsaw.puzzles.R;

import navigation.ActivityLauncher;
import recorder.GameRecorder;
import snap.SnapCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All piece data lives in static fields of GamePlayActivity, so an instance reads and writes state
 * shared with the activity, and checkCompletion nulls those arrays at the end of a game.
 */
public final class PuzzleBoard {
   public GamePlayActivity activity;
   public int boardWidth;
   public int boardTop;
   public int verticalGap;
   /**
    * Slack in pixels allowed by the edge tests of the tryMerge methods and passed on to
    * SnapCalculator.
    */
   public int snapMargin;
   public int dragStartX;
   public LinearLayout mainLayout;
   public int touchCount;
   /**
    * Once true, moveGroup, snapGroupToTarget, the tryMerge methods and checkCornerLocks return
    * without acting; this class only sets it to true, and checkCompletion reads it to choose which
    * sound to play.
    */
   public boolean solved = false;
   public boolean inactive = false;
   /**
    * Number of rows and columns: piece n sits in row n / gridSize and column n % gridSize, which
    * is how the edge and corner tests find neighbours (n - gridSize above, n + 1 to the right).
    */
   public int gridSize;
   public HorizontalScrollView smallSliceScroller;
   public RelativeLayout piecesContainer;
   public TranslateAnimation moveAnimation;
   public Rect pieceBounds;
   /**
    * Margins of the dragged piece before moveGroup moves it; the other members are shifted by
    * their difference from the target.
    */
   public int lastLeftMargin;
   public int lastTopMargin;
   public float dragX = 0;
   public float dragY = 0;
   public SoundPlayer soundPlayer;
   /**
    * View ids still loose on the board; checkCompletion raises them above placed pieces, and
    * entries leave it when their group is placed.
    */
   public ArrayList<Integer> unplacedIds = new ArrayList<Integer>();
   /**
    * Allowance added to the upper limit in tryMergeUp and subtracted in the edge test of
    * tryMergeLeft; tryMergeLeft replaces a nonzero value with the height below the board, and
    * tryMergeUp sets it back to 0.
    */
   public int slideOffset;
   public RelativeLayout gamePlayLayout;
   public float dragOffset;
   /**
    * Piece indices partitioned into connected groups; addGroup adds one-piece groups and
    * mergeGroups joins two entries, keeping the joined list at the lower index.
    */
   public List<List<Integer>> groups = new ArrayList<List<Integer>>();
   /**
    * Position in groups of currentGroup, set by loadCurrentGroup; mergeGroups needs it to still
    * match groups.
    */
   public int groupIndex;
   public int pendingSlide;
   /**
    * Array copy of the group holding the piece being handled; later changes to groups show up only
    * after loadCurrentGroup runs again.
    */
   public Integer[] currentGroup;
   public int adjacentGroupIndex;
   /**
    * Copy of the neighbour's group from loadAdjacentGroup; moveGroup scans it for locked corners
    * and placed pieces.
    */
   public Integer[] adjacentGroup;
   public float dragScale;
   public int lastTouchX;
   public int lastTouchY;
   public int screenWidth;
   public int screenHeight;
   /**
    * Set by checkCornerLocks once that corner's group has snapped home; moveGroup then places any
    * group that joins a group containing the corner.
    */
   public boolean topLeftLocked;
   public boolean topRightLocked;
   public boolean bottomLeftLocked;
   public boolean bottomRightLocked = false;

   /**
    * gridSize is the truncated square root of sliceCount, so 16 pieces give 4 and 20 pieces also
    * give 4. Screen size is read once here and used by the edge tests and layoutSmallSlices.
    */
   public PuzzleBoard(GamePlayActivity gamePlayActivity, int width, int top, int margin) {
      mainLayout = (LinearLayout) gamePlayActivity.findViewById(R.id.mainLayout);
      activity = gamePlayActivity;
      snapMargin = margin;
      boardTop = top;
      boardWidth = width;
      verticalGap = 0;
      gridSize = (int) (Math.sqrt(GamePlayActivity.sliceCount));
      smallSliceScroller = (HorizontalScrollView) gamePlayActivity.findViewById(R.id.hScrollSmallSlice);
      piecesContainer = (RelativeLayout) gamePlayActivity.findViewById(R.id.contenedorPiezas);
      gamePlayLayout = (RelativeLayout) gamePlayActivity.findViewById(R.id.rLayGamePlay);
      screenWidth = gamePlayActivity.getResources().getDisplayMetrics().widthPixels;
      screenHeight = gamePlayActivity.getResources().getDisplayMetrics().heightPixels;
      soundPlayer = new SoundPlayer(gamePlayActivity);
   }

   /**
    * Moves the group in currentGroup so that piece lands at (targetX, targetY) and the other
    * members keep their offsets from it; currentGroup and adjacentGroup must already be loaded. If
    * the neighbour's group holds a locked corner, or with gridAdjust 1 a placed piece, the members
    * instead end on their piecePositions and are recorded as placed.
    */
   public final void moveGroup(View view, int piece, int targetX, int targetY) {
      if (!solved) {
         boolean locked = false;
         int index = 0;
         // the group snaps to its target when it holds an already locked corner piece
         while (index < adjacentGroup.length) {
            // With gridSize 4 the corner indices are 0, 3, 12 and 15; a single match is enough, so
            // the loop breaks on it.
            if ((adjacentGroup[index] == 0 && topLeftLocked) || ((adjacentGroup[index] == gridSize - 1 && topRightLocked) || ((adjacentGroup[index] == (gridSize - 1) * gridSize && bottomLeftLocked) || (adjacentGroup[index] == (gridSize * gridSize) - 1 && bottomRightLocked)))) {
               locked = true;
               break;
            }
            index++;
         }
         // When gridAdjust is 1, reaching any placed piece also locks. placedPieces holds view ids,
         // which are used as piece indices throughout this class.
         if (GamePlayActivity.gridAdjust == 1) {
            for (Integer member : adjacentGroup) {
               if (GamePlayActivity.placedPieces.contains(member)) {
                  locked = true;
               }
            }
         }
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
         // Distance the translation must cover, measured from the margins that give the piece's
         // laid-out position.
         int deltaX = targetX - layoutParams.leftMargin;
         int deltaY = targetY - layoutParams.topMargin;
         animatePiece(locked ? 1 : 0, piece, deltaX, deltaY, targetX, targetY);
         // Saved before the loop so the members' shift can be computed as targetX -
         // lastLeftMargin, the same shift the dragged piece gets.
         lastTopMargin = layoutParams.topMargin;
         lastLeftMargin = layoutParams.leftMargin;
         try {
            for (int i = 0; i < currentGroup.length; i++) {
               if (currentGroup[i].intValue() != piece) {
                  piece = currentGroup[i].intValue();
                  RelativeLayout.LayoutParams memberParams = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[piece].getLayoutParams();
                  int leftMargin = memberParams.leftMargin;
                  int topMargin = memberParams.topMargin;
                  // A member is moved by the dragged piece's shift: dragging from left 100 to
                  // target 130 gives +30, so a member at left 250 ends at 280, and the delta
                  // argument reduces to targetX - lastLeftMargin.
                  animatePiece(locked ? 1 : 0, piece, (leftMargin - (lastLeftMargin - targetX)) - leftMargin, (topMargin - (lastTopMargin - targetY)) - topMargin, leftMargin - (lastLeftMargin - targetX), topMargin - (lastTopMargin - targetY));
               }
            }
         } catch (Exception unused) {
         }
         if (locked) {
            try {
               for (int i = 0; i < currentGroup.length; i++) {
                  GamePlayActivity.placedPieces.add(Integer.valueOf(GamePlayActivity.pieceViews[currentGroup[i].intValue()].getId()));
                  // Integer.valueOf makes remove take the object overload, so the view id is
                  // removed by value rather than used as a list index.
                  unplacedIds.remove(Integer.valueOf(GamePlayActivity.pieceViews[currentGroup[i].intValue()].getId()));
               }
            } catch (Exception unused) {
            }
            // Setting solved sends checkCompletion into its placed branch and stops further moves.
            solved = true;
         }
         checkCompletion();
      }
   }

   /**
    * Sends each member of currentGroup to its own piecePositions entry and marks it placed;
    * checkCornerLocks calls it with currentGroup just reloaded for the dropped piece. The 0, 0 end
    * arguments are ignored because snapToTarget is 1 makes animatePiece take piecePositions.
    */
   public final void snapGroupToTarget() {
      if (!solved) {
         for (int piece : currentGroup) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[piece].getLayoutParams();
            int deltaX = GamePlayActivity.piecePositions[piece].x - layoutParams.leftMargin;
            int deltaY = GamePlayActivity.piecePositions[piece].y - layoutParams.topMargin;
            unplacedIds.remove(Integer.valueOf(GamePlayActivity.pieceViews[piece].getId()));
            // The contains check keeps placedPieces free of duplicates. checkCompletion compares its
            // size with sliceCount.
            if (!GamePlayActivity.placedPieces.contains(Integer.valueOf(GamePlayActivity.pieceViews[piece].getId()))) {
               GamePlayActivity.placedPieces.add(Integer.valueOf(GamePlayActivity.pieceViews[piece].getId()));
            }
            animatePiece(1, piece, deltaX, deltaY, 0, 0);
         }
         solved = true;
         checkCompletion();
      }
   }

   /**
    * Last merge step: joins the group with the piece above currentGroup[position], then runs
    * checkCornerLocks. position indexes the array of pieceId's group; since mergeGroups puts the
    * current members first in their old order, a merge earlier in the chain leaves position on the
    * same piece.
    */
   public final void tryMergeUp(final int position, final int pieceId) {
      Point point;
      if (!solved) {
         loadCurrentGroup(pieceId);
         SnapCalculator snapCalculator = new SnapCalculator();
         loadCurrentGroup(pieceId);
         boolean merged = false;
         try {
            // Skips when the piece above is already in the group, which also keeps mergeGroups
            // from getting the same group on both sides.
            if (!Arrays.asList(currentGroup).contains(Integer.valueOf(currentGroup[position].intValue() - gridSize))) {
               int piece = currentGroup[position].intValue();
               // pieces of the top row have no neighbour above
               boolean hasNeighbour = true;
               // For gridSize 4 this matches indices 0 to 3.
               for (int column = 0; column < gridSize; column++) {
                  if (piece == column) {
                     hasNeighbour = false;
                     break;
                  }
               }
               // The piece placed under its neighbour would end at the neighbour's bottom plus its
               // own height, which must not pass boardTop + topMargin + snapMargin + slideOffset:
               // with 200, 50, 20 and 0 the limit is 270, so bottom 150 and height 100 pass at
               // 250. The PieceBounds top side must also intersect the neighbour's bottom side;
               // Rect.intersect shrinks the rectangle it is called on to the overlap.
               if (hasNeighbour && GamePlayActivity.pieceViews[currentGroup[position].intValue() - gridSize].getBottom() + GamePlayActivity.pieceViews[currentGroup[position].intValue()].getHeight() <= boardTop + GamePlayActivity.topMargin + snapMargin + slideOffset && PieceBounds.topSide(currentGroup[position].intValue(), GamePlayActivity.selectedSlice).intersect(PieceBounds.bottomSide(currentGroup[position].intValue() - gridSize, GamePlayActivity.selectedSlice))) {
                  loadAdjacentGroup(currentGroup[position].intValue() - gridSize);
                  int slice = GamePlayActivity.selectedSlice;
                  // selectedSlice 1 places the piece flush at the neighbour's bottom-left corner;
                  // 3 and other values ask SnapCalculator, which also takes snapMargin.
                  if (slice == 1) {
                     View view = GamePlayActivity.pieceViews[currentGroup[position].intValue() - this.gridSize];
                     point = new Point();
                     point.x = view.getLeft();
                     point.y = view.getBottom();
                  } else if (slice == 3) {
                     point = snapCalculator.placeBelowType3(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() - this.gridSize], this.snapMargin);
                  } else {
                     point = snapCalculator.placeBelow(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() - this.gridSize], this.snapMargin);
                  }
                  moveGroup(GamePlayActivity.pieceViews[currentGroup[position].intValue()], currentGroup[position].intValue(), point.x, point.y);
                  // mergeGroups reloads the neighbour's group and joins it with currentGroup,
                  // which still holds the members from before the merge.
                  mergeGroups(currentGroup[position].intValue() - this.gridSize);
                  merged = true;
               }
            }
         } catch (Exception unused) {
         }
         // The 300 ms wait outlasts the 200 ms move animation, whose end handler commits the
         // margins that the next step reads through the view positions.
         if (merged) {
            new Handler().postDelayed(new Runnable() {
               public final void run() {
                  checkCornerLocks(pieceId);
               }
            }, 300);
         } else {
            checkCornerLocks(pieceId);
         }
         // Clears the allowance tryMergeLeft may have set, so the next drop starts from 0 unless
         // it is set again.
         this.slideOffset = 0;
      }
   }

   /**
    * Third step: joins with the piece below, then runs tryMergeUp, after 300 ms when a merge
    * happened.
    */
   public final void tryMergeDown(final int position, final int pieceId) {
      Point point;
      if (!solved) {
         loadCurrentGroup(pieceId);
         SnapCalculator snapCalculator = new SnapCalculator();
         loadCurrentGroup(pieceId);
         boolean merged = false;
         try {
            if (!Arrays.asList(currentGroup).contains(Integer.valueOf(currentGroup[position].intValue() + gridSize))) {
               int piece = currentGroup[position].intValue();
               // pieces of the bottom row have no neighbour below
               boolean hasNeighbour = true;
               for (int column = 1; column < gridSize + 1; column++) {
                  // For gridSize 4, gridSize * gridSize - column runs from 15 down to 12, the
                  // bottom row.
                  if (piece == (gridSize * gridSize) - column) {
                     hasNeighbour = false;
                     break;
                  }
               }
               // The piece placed above its neighbour would start at the neighbour's top minus its
               // own height, which may be at most snapMargin above 0: with snapMargin 20, top 80
               // and height 100 give -20 and pass.
               if (hasNeighbour && GamePlayActivity.pieceViews[currentGroup[position].intValue() + gridSize].getTop() - GamePlayActivity.pieceViews[currentGroup[position].intValue()].getHeight() >= -snapMargin && PieceBounds.bottomSide(currentGroup[position].intValue(), GamePlayActivity.selectedSlice).intersect(PieceBounds.topSide(currentGroup[position].intValue() + gridSize, GamePlayActivity.selectedSlice))) {
                  loadAdjacentGroup(currentGroup[position].intValue() + gridSize);
                  int slice = GamePlayActivity.selectedSlice;
                  if (slice == 1) {
                     Point abovePoint = new Point();
                     abovePoint.x = GamePlayActivity.pieceViews[currentGroup[position].intValue() + this.gridSize].getLeft();
                     // selectedSlice 1 puts the piece one cell above the neighbour, the cell taken
                     // as boardWidth / gridSize: 600 / 4 = 150, so a neighbour top of 400 gives y
                     // 250.
                     abovePoint.y = GamePlayActivity.pieceViews[currentGroup[position].intValue() + this.gridSize].getTop() - (this.boardWidth / this.gridSize);
                     point = abovePoint;
                  } else if (slice == 3) {
                     point = snapCalculator.placeAboveType3(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() + this.gridSize], this.snapMargin);
                  } else {
                     point = snapCalculator.placeAbove(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() + this.gridSize], this.snapMargin);
                  }
                  moveGroup(GamePlayActivity.pieceViews[currentGroup[position].intValue()], currentGroup[position].intValue(), point.x, point.y);
                  mergeGroups(currentGroup[position].intValue() + this.gridSize);
                  merged = true;
               }
            }
         } catch (Exception unused) {
         }
         if (merged) {
            new Handler().postDelayed(new Runnable() {
               public final void run() {
                  tryMergeUp(position, pieceId);
               }
            }, 300);
         } else {
            tryMergeUp(position, pieceId);
         }
      }
   }

   /**
    * Second step, reached from tryMergeRight: joins with the piece to the left, then runs
    * tryMergeDown.
    */
   public final void tryMergeLeft(final int position, final int pieceId) {
      Point point;
      if (!solved) {
         loadCurrentGroup(pieceId);
         SnapCalculator snapCalculator = new SnapCalculator();
         boolean merged = false;
         try {
            if (!Arrays.asList(currentGroup).contains(Integer.valueOf(currentGroup[position].intValue() - 1))) {
               int piece = currentGroup[position].intValue();
               // pieces of the left column have no neighbour to the left
               boolean hasNeighbour = true;
               for (int row = 0; row < gridSize; row++) {
                  // Left-column pieces are multiples of gridSize: 0, 4, 8 and 12 for gridSize 4.
                  if (piece == gridSize * row) {
                     hasNeighbour = false;
                     break;
                  }
               }
               // The piece placed right of its neighbour would end at the neighbour's right plus
               // its own width; less slideOffset, that must stay within screenWidth + snapMargin,
               // so right 1000 and width 100 pass against 1080 + 20.
               if (hasNeighbour && GamePlayActivity.pieceViews[currentGroup[position].intValue() - 1].getRight() + GamePlayActivity.pieceViews[currentGroup[position].intValue()].getWidth() - slideOffset <= screenWidth + snapMargin && PieceBounds.leftSide(currentGroup[position].intValue(), GamePlayActivity.selectedSlice).intersect(PieceBounds.rightSide(currentGroup[position].intValue() - 1, GamePlayActivity.selectedSlice))) {
                  loadAdjacentGroup(currentGroup[position].intValue() - 1);
                  int slice = GamePlayActivity.selectedSlice;
                  if (slice == 1) {
                     View view = GamePlayActivity.pieceViews[currentGroup[position].intValue() - 1];
                     point = new Point();
                     // selectedSlice 1 aligns the piece with the neighbour's right edge and top.
                     point.x = view.getRight();
                     point.y = view.getTop();
                  } else if (slice == 3) {
                     point = snapCalculator.placeRightOfType3(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() - 1], this.snapMargin);
                  } else {
                     point = snapCalculator.placeRightOf(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() - 1], this.snapMargin);
                  }
                  moveGroup(GamePlayActivity.pieceViews[currentGroup[position].intValue()], currentGroup[position].intValue(), point.x, point.y);
                  mergeGroups(currentGroup[position].intValue() - 1);
                  merged = true;
               }
            }
         } catch (Exception unused) {
         }
         if (this.slideOffset != 0) {
            // A nonzero allowance becomes the height left below the board: 1920 - (300 + 100 + 0)
            // = 1520 on a 1920-pixel screen, which tryMergeUp then adds to its limit.
            this.slideOffset = this.screenHeight - ((this.boardTop + GamePlayActivity.topMargin) + this.verticalGap);
         }
         if (merged) {
            new Handler().postDelayed(new Runnable() {
               public final void run() {
                  tryMergeDown(position, pieceId);
               }
            }, 300);
         } else {
            tryMergeDown(position, pieceId);
         }
      }
   }

   /**
    * First step of the merge chain for a dropped piece: tests the piece to the right, then runs
    * tryMergeLeft, after 300 ms when a merge happened so the later steps see the grown group.
    */
   public final void tryMergeRight(final int position, final int pieceId) {
      Point point;
      if (!solved) {
         SnapCalculator snapCalculator = new SnapCalculator();
         loadCurrentGroup(pieceId);
         boolean merged = false;
         try {
            if (!Arrays.asList(currentGroup).contains(Integer.valueOf(currentGroup[position].intValue() + 1))) {
               int piece = currentGroup[position].intValue();
               // pieces of the right column have no neighbour to the right
               boolean hasNeighbour = true;
               for (int row = 1; row < gridSize + 1; row++) {
                  // Right-column pieces are gridSize * row - 1: 3, 7, 11 and 15 for gridSize 4.
                  if (piece == (gridSize * row) - 1) {
                     hasNeighbour = false;
                     break;
                  }
               }
               // The piece placed left of its neighbour would start at the neighbour's left minus
               // its own width, which may go down to -snapMargin.
               if (hasNeighbour && GamePlayActivity.pieceViews[currentGroup[position].intValue() + 1].getLeft() - GamePlayActivity.pieceViews[currentGroup[position].intValue()].getWidth() >= -snapMargin && PieceBounds.rightSide(currentGroup[position].intValue(), GamePlayActivity.selectedSlice).intersect(PieceBounds.leftSide(currentGroup[position].intValue() + 1, GamePlayActivity.selectedSlice))) {
                  loadAdjacentGroup(currentGroup[position].intValue() + 1);
                  int slice = GamePlayActivity.selectedSlice;
                  if (slice == 1) {
                     Point leftPoint = new Point();
                     // selectedSlice 1 puts the piece one cell width, boardWidth / gridSize, left
                     // of the neighbour and at its top.
                     leftPoint.x = GamePlayActivity.pieceViews[currentGroup[position].intValue() + 1].getLeft() - (this.boardWidth / this.gridSize);
                     leftPoint.y = GamePlayActivity.pieceViews[currentGroup[position].intValue() + 1].getTop();
                     point = leftPoint;
                  } else if (slice == 3) {
                     point = snapCalculator.placeLeftOfType3(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() + 1], this.snapMargin);
                  } else {
                     point = snapCalculator.placeLeftOf(GamePlayActivity.pieceViews[currentGroup[position].intValue()], GamePlayActivity.pieceViews[currentGroup[position].intValue() + 1], this.snapMargin);
                  }
                  moveGroup(GamePlayActivity.pieceViews[currentGroup[position].intValue()], currentGroup[position].intValue(), point.x, point.y);
                  mergeGroups(currentGroup[position].intValue() + 1);
                  merged = true;
               }
            }
         } catch (Exception unused) {
         }
         if (merged) {
            new Handler().postDelayed(new Runnable() {
               public final void run() {
                  tryMergeLeft(position, pieceId);
               }
            }, 300);
         } else {
            tryMergeLeft(position, pieceId);
         }
      }
   }

   /**
    * Plays a 200 ms translation of piece by (deltaX, deltaY) and writes the real margins only when
    * it ends, so the layout position is unchanged until then. With snapToTarget 1 the end margins
    * come from piecePositions instead of endX and endY, and a scale animation follows the move.
    */
   public final void animatePiece(final int snapToTarget, final int piece, int deltaX, int deltaY, final int endX, final int endY) {
      int finalX = endX;
      int finalY = endY;
      if (snapToTarget == 1) {
         finalX = GamePlayActivity.piecePositions[piece].x;
         finalY = GamePlayActivity.piecePositions[piece].y;
      }
      // moveAnimation is replaced on every call; the listener uses captured locals, so each
      // animation commits its own end margins.
      moveAnimation = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
      moveAnimation.setDuration(200);
      GamePlayActivity.pieceViews[piece].startAnimation(moveAnimation);
      final int leftMargin = finalX;
      final int topMargin = finalY;
      moveAnimation.setAnimationListener(new Animation.AnimationListener() {
         public void onAnimationEnd(Animation animation) {
            // Detaches the finished translation before the layout update moves the view to where
            // the animation left it.
            GamePlayActivity.pieceViews[piece].setAnimation(null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[piece].getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            GamePlayActivity.pieceViews[piece].setLayoutParams(layoutParams);
            if (snapToTarget == 1) {
               GamePlayActivity.pieceViews[piece].startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
            }
         }

         public void onAnimationRepeat(Animation animation) {
         }

         public void onAnimationStart(Animation animation) {
         }
      });
   }

   /**
    * pieceBounds becomes a half-size rectangle whose top-left is the centre of the piece's target:
    * a 100 by 100 view with target (40, 60) gives (90, 110, 140, 160). The view id serves as the
    * index into piecePositions.
    */
   public final void updatePieceBounds(View view) {
      this.pieceBounds = new Rect(0, 0, view.getWidth() / 2, view.getHeight() / 2);
      this.pieceBounds.offsetTo(GamePlayActivity.piecePositions[view.getId()].x + (view.getWidth() / 2), GamePlayActivity.piecePositions[view.getId()].y + (view.getHeight() / 2));
   }

   /**
    * A piece already in groups is not checked for, and loadCurrentGroup returns the first group
    * that contains it.
    */
   public final void addGroup(int piece) {
      ArrayList<Integer> group = new ArrayList<Integer>();
      group.add(piece);
      groups.add(group);
   }

   /**
    * Picks the feedback for the last action: the move sound while not solved, the place sound once
    * solved, and the completion sequence when placedPieces reaches sliceCount. Each sound plays
    * only when the sound_enable preference is not 0, with 1 as its default.
    */
   public final void checkCompletion() {
      if (solved) {
         for (int i = 0; i < unplacedIds.size(); i++) {
            // Raises loose pieces above their sibling views so placed ones do not cover them.
            GamePlayActivity.pieceViews[unplacedIds.get(i).intValue()].bringToFront();
         }
         if (GamePlayActivity.placedPieces.size() == GamePlayActivity.sliceCount) {
            for (int i = 0; i < GamePlayActivity.shuffledOrder.size(); i++) {
               // Takes the piece views out of the container before the delayed work below nulls
               // pieceViews.
               piecesContainer.removeView(GamePlayActivity.pieceViews[GamePlayActivity.shuffledOrder.get(i).intValue()]);
            }
            SoundPlayer player = soundPlayer;
            if (player.context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("sound_enable", 1) != 0) {
               player.play(player.completeSound);
            }
            // Runs 1400 ms later on the looper of the thread that created the Handler.
            new Handler().postDelayed(new Runnable() {
               public final void run() {
                  ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                  GamePlayActivity.puzzleComplete = true;
                  GamePlayActivity.pieceViews = null;
                  GamePlayActivity gamePlayActivity = activity;
                  gamePlayActivity.moveCount = 0;
                  GameRecorder gameRecorder = new GameRecorder(gamePlayActivity);
                  gamePlayActivity.elapsedTime = gamePlayActivity.recorder.getElapsed(gamePlayActivity);
                  // Turns the recorder's value into positive seconds: -83000 becomes 83.
                  gamePlayActivity.elapsedTime = -1 * (gamePlayActivity.elapsedTime / 1000);
                  String timeText = gamePlayActivity.recorder.formatTime(gamePlayActivity.elapsedTime);
                  String imageName = GamePlayActivity.imageName;
                  int styleMode = GamePlayActivity.styleMode;
                  String count = String.valueOf(GamePlayActivity.sliceCount);
                  int seconds = (int) gamePlayActivity.elapsedTime;
                  // Both branches delete the saved game under imageName_count, such as lake_16;
                  // styleMode -1 takes the file from puzzles_media, any other value from
                  // fotos_media.
                  if (styleMode == -1) {
                     gameRecorder.deleteSavedGame(imageName + "_" + count);
                     gameRecorder.deleteSavedFile(imageName + "_" + count, "puzzles_media");
                  }
                  if (styleMode != -1) {
                     gameRecorder.deleteSavedGame(imageName + "_" + count);
                     gameRecorder.deleteSavedFile(imageName + "_" + count, "fotos_media");
                  }
                  SQLiteDatabase database = new PuzzleDbHelper(gameRecorder.context).getWritableDatabase();
                  // Completion flag column for this piece count, such as nombre16 for 16 pieces.
                  String column = "nombre" + count;
                  if (database != null) {
                     Cursor rows = database.query("Hechos", new String[]{"nombre"}, "nombre=?", new String[]{imageName}, null, null, null);
                     int found = rows.getCount();
                     rows.close();
                     // Exactly one row for the image is updated in place; any other count inserts
                     // a new row with the name and the flag.
                     if (found == 1) {
                        ContentValues values = new ContentValues();
                        values.put(column, "1");
                        database.update("Hechos", values, "nombre=?", new String[]{imageName});
                     } else {
                        // the image name is bound as a value, not written into the statement
                        ContentValues values = new ContentValues();
                        values.put("nombre", imageName);
                        values.put(column, 1);
                        database.insert("Hechos", null, values);
                     }
                     database.close();
                  }
                  SQLiteClosable database1 = new PuzzleDbHelper(gameRecorder.context).getWritableDatabase();
                  if (database1 != null) {
                     database1.close();
                  }
                  SharedPreferences preferences = gameRecorder.context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                  // Counts completions per piece count under the key count, such as "16"; commit
                  // writes synchronously.
                  preferences.edit().putInt(count, preferences.getInt(count, 0) + 1).commit();
                  // keep the best (shortest) time for this piece count
                  int bestTime = preferences.getInt("crono" + count, 0);
                  // A stored 0 means no time yet: with 95 stored, a new 83 replaces it while 120
                  // keeps 95.
                  if (bestTime == 0 || seconds < bestTime) {
                     preferences.edit().putInt("crono" + count, seconds).commit();
                  }
                  if (gamePlayActivity.elapsedTime < 0) {
                     gamePlayActivity.moveCount = 1;
                  }
                  gamePlayActivity.recorder.formatTime(0);
                  ((LinearLayout) gamePlayActivity.findViewById(R.id.layout1)).removeAllViews();
                  // Clears the shared piece arrays, so methods here that index them need the
                  // activity to fill them again.
                  GamePlayActivity.pieceViews = null;
                  GamePlayActivity.shapeWidths = null;
                  GamePlayActivity.pieceHeights = null;
                  GamePlayActivity.piecePositions = null;
                  GamePlayActivity.pieceWidths = null;
                  GamePlayActivity.placedPieces = null;
                  GamePlayActivity.shuffledOrder = null;
                  // Opens the completion screen with the formatted time as the last step.
                  ActivityLauncher.launch(gamePlayActivity, new CompletionTask(gamePlayActivity, timeText));
               }
            }, 1400);

         } else {
            SoundPlayer player = soundPlayer;
            if (player.context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("sound_enable", 1) != 0) {
               player.play(player.placeSound);
            }
         }
      } else {
         SoundPlayer player = soundPlayer;
         if (player.context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("sound_enable", 1) != 0) {
            player.play(player.moveSound);
         }
      }
   }

   /**
    * Works only while gridAdjust is 0. Reloads the dropped piece's group and tests, in the order
    * top-left, top-right, bottom-left, bottom-right, the first corner it holds that is not yet
    * locked; if that corner is near its target, the flag is set and the whole group snaps home. At
    * most one corner is considered per call.
    */
   public final void checkCornerLocks(int piece) {
      if (!solved && GamePlayActivity.gridAdjust == 0) {
         // If no group holds piece, currentGroup stays null, Arrays.asList throws
         // NullPointerException and the catch ends the call with nothing locked.
         currentGroup = null;
         loadCurrentGroup(piece);
         try {
            if (Arrays.asList(currentGroup).contains(0) && !topLeftLocked) {
               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[0].getLayoutParams();
               // Overlap test of two half-size rectangles, one at the target and one at the
               // current margins; Rect.intersect needs strict overlap, so with width 120 an x
               // offset of 50 locks and 60 does not, and the same holds for y with the height.
               if (new Rect(GamePlayActivity.piecePositions[0].x, GamePlayActivity.piecePositions[0].y, GamePlayActivity.piecePositions[0].x + (GamePlayActivity.pieceViews[0].getWidth() / 2), GamePlayActivity.piecePositions[0].y + (GamePlayActivity.pieceViews[0].getHeight() / 2)).intersect(new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (GamePlayActivity.pieceViews[0].getWidth() / 2), layoutParams.topMargin + (GamePlayActivity.pieceViews[0].getHeight() / 2)))) {
                  topLeftLocked = true;
                  snapGroupToTarget();
               }
            } else if (Arrays.asList(currentGroup).contains(Integer.valueOf(gridSize - 1)) && !topRightLocked) {
               RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[gridSize - 1].getLayoutParams();
               if (new Rect(GamePlayActivity.piecePositions[gridSize - 1].x, GamePlayActivity.piecePositions[gridSize - 1].y, GamePlayActivity.piecePositions[gridSize - 1].x + (GamePlayActivity.pieceViews[gridSize - 1].getWidth() / 2), GamePlayActivity.piecePositions[gridSize - 1].y + (GamePlayActivity.pieceViews[gridSize - 1].getHeight() / 2)).intersect(new Rect(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.leftMargin + (GamePlayActivity.pieceViews[gridSize - 1].getWidth() / 2), layoutParams2.topMargin + (GamePlayActivity.pieceViews[gridSize - 1].getHeight() / 2)))) {
                  topRightLocked = true;
                  snapGroupToTarget();
               }
            } else if (Arrays.asList(currentGroup).contains(Integer.valueOf((gridSize - 1) * gridSize)) && !bottomLeftLocked) {
               RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[(gridSize - 1) * gridSize].getLayoutParams();
               if (new Rect(GamePlayActivity.piecePositions[(gridSize - 1) * gridSize].x, GamePlayActivity.piecePositions[(gridSize - 1) * gridSize].y, GamePlayActivity.piecePositions[0].x + (GamePlayActivity.pieceViews[(gridSize - 1) * gridSize].getWidth() / 2), GamePlayActivity.piecePositions[(gridSize - 1) * gridSize].y + (GamePlayActivity.pieceViews[(gridSize - 1) * gridSize].getHeight() / 2)).intersect(new Rect(layoutParams3.leftMargin, layoutParams3.topMargin, layoutParams3.leftMargin + (GamePlayActivity.pieceViews[(gridSize - 1) * gridSize].getWidth() / 2), layoutParams3.topMargin + (GamePlayActivity.pieceViews[(gridSize - 1) * gridSize].getHeight() / 2)))) {
                  bottomLeftLocked = true;
                  snapGroupToTarget();
               }
            } else if (Arrays.asList(currentGroup).contains(Integer.valueOf((gridSize * gridSize) - 1)) && !bottomRightLocked) {
               RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) GamePlayActivity.pieceViews[(gridSize * gridSize) - 1].getLayoutParams();
               if (new Rect(GamePlayActivity.piecePositions[(gridSize * gridSize) - 1].x, GamePlayActivity.piecePositions[(gridSize * gridSize) - 1].y, GamePlayActivity.piecePositions[(gridSize * gridSize) - 1].x + (GamePlayActivity.pieceViews[(gridSize * gridSize) - 1].getWidth() / 2), GamePlayActivity.piecePositions[(gridSize * gridSize) - 1].y + (GamePlayActivity.pieceViews[(gridSize * gridSize) - 1].getHeight() / 2)).intersect(new Rect(layoutParams4.leftMargin, layoutParams4.topMargin, layoutParams4.leftMargin + (GamePlayActivity.pieceViews[(gridSize * gridSize) - 1].getWidth() / 2), layoutParams4.topMargin + (GamePlayActivity.pieceViews[(gridSize * gridSize) - 1].getHeight() / 2)))) {
                  bottomRightLocked = true;
                  snapGroupToTarget();
               }
            }
         } catch (Exception unused) {
         }
      }
   }

   /**
    * Replaces the entries of currentGroup and of the neighbour's group with one list, current
    * members first, at the lower of the two indices. groupIndex must come from loadCurrentGroup
    * and the two groups must differ; the tryMerge methods ensure this by skipping neighbours
    * already in currentGroup.
    */
   public final void mergeGroups(int piece) {
      loadAdjacentGroup(piece);
      ArrayList<Integer> merged = new ArrayList<Integer>();
      try {
         for (Integer member : currentGroup) {
            merged.add(member);
         }
      } catch (Exception unused) {
      }
      try {
         for (Integer member : adjacentGroup) {
            merged.add(member);
         }
      } catch (Exception unused) {
      }
      // The higher index goes first so the lower one still points at its list: with 2 and 5,
      // remove 5, remove 2, insert at 2.
      groups.remove(Math.max(groupIndex, adjacentGroupIndex));
      int min = Math.min(groupIndex, adjacentGroupIndex);
      groups.remove(min);
      groups.add(min, merged);
   }

   /**
    * Copies the first group containing piece into currentGroup and records its index; with no
    * match both keep their earlier values.
    */
   public final void loadCurrentGroup(int piece) {
      for (int i = 0; i < groups.size(); i++) {
         if (groups.get(i).contains(Integer.valueOf(piece))) {
            try {
               currentGroup = groups.get(i).toArray(new Integer[groups.get(i).size()]);
            } catch (Exception unused) {
            }
            groupIndex = i;
            // Setting i to 500 ends the scan after the first match while groups holds at most 501
            // entries.
            i = 500;
         }
      }
   }

   /**
    * Same search as loadCurrentGroup, filling adjacentGroup and adjacentGroupIndex instead.
    */
   public final void loadAdjacentGroup(int piece) {
      for (int i = 0; i < groups.size(); i++) {
         if (groups.get(i).contains(Integer.valueOf(piece))) {
            try {
               adjacentGroup = groups.get(i).toArray(new Integer[groups.get(i).size()]);
            } catch (Exception unused) {
            }
            adjacentGroupIndex = i;
            i = 500;
         }
      }
   }

   /**
    * Largest bottom among currentGroup members. An empty group makes Collections.max throw.
    */
   public final int getGroupBottom() {
      ArrayList arrayList = new ArrayList();
      for (Integer intValue : currentGroup) {
         arrayList.add(Integer.valueOf(GamePlayActivity.pieceViews[intValue.intValue()].getBottom()));
      }
      // indexOf finds the first member with the largest bottom, and that view's bottom is the
      // result.
      return GamePlayActivity.pieceViews[currentGroup[arrayList.indexOf(Collections.max(arrayList))].intValue()].getBottom();
   }

   /**
    * Smallest left among currentGroup members, found the same way; an empty group makes
    * Collections.min throw.
    */
   public final int getGroupLeft() {
      ArrayList arrayList = new ArrayList();
      for (Integer intValue : currentGroup) {
         arrayList.add(Integer.valueOf(GamePlayActivity.pieceViews[intValue.intValue()].getLeft()));
      }
      return GamePlayActivity.pieceViews[currentGroup[arrayList.indexOf(Collections.min(arrayList))].intValue()].getLeft();
   }

   /**
    * Largest right among currentGroup members, found the same way.
    */
   public final int getGroupRight() {
      ArrayList arrayList = new ArrayList();
      for (Integer intValue : currentGroup) {
         arrayList.add(Integer.valueOf(GamePlayActivity.pieceViews[intValue.intValue()].getRight()));
      }
      return GamePlayActivity.pieceViews[currentGroup[arrayList.indexOf(Collections.max(arrayList))].intValue()].getRight();
   }

   /**
    * Smallest top among currentGroup members, found the same way.
    */
   public final int getGroupTop() {
      ArrayList arrayList = new ArrayList();
      for (Integer intValue : currentGroup) {
         arrayList.add(Integer.valueOf(GamePlayActivity.pieceViews[intValue.intValue()].getTop()));
      }
      return GamePlayActivity.pieceViews[currentGroup[arrayList.indexOf(Collections.min(arrayList))].intValue()].getTop();
   }

   /**
    * Gives SmallSliceLayout the height left below the board, screenHeight - (boardTop + topMargin
    * + verticalGap), the same value tryMergeLeft uses.
    */
   public final void layoutSmallSlices() {
      SmallSliceLayout.arrange(activity, gridSize, screenHeight - (boardTop + GamePlayActivity.topMargin + verticalGap), boardTop, screenWidth);
   }
}
