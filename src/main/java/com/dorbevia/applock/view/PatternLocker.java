/*
 * Draws the grid itself in onDraw and reads a gesture in onTouchEvent. Touch-down clears any old
 * pattern, each move adds the dot under the finger, and lifting the finger hands the digit string
 * either to the EntryListener, when one is set, or to EntryChecker, which tells the
 * PatternLockerListener. The state field picks the styles: WRONG paints with the error style until
 * clearPattern resets the grid, while CORRECT keeps the path until the next touch.
 */
package com.dorbevia.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import crypto.LockSettings;
import crypto.PatternLockerListener;

/**
 * 3x3 pattern grid of the lock screen. A pattern is the order of the touched dots, numbered 0 to
 * 8 row by row, written as a digit string (for example "0125"); when the finger lifts it is
 * checked against the stored password digest. A pattern of fewer than MIN_DOTS dots is an input
 * error. With the path turned off (LockSettings.isPatternLockEnabled false) lines and touched
 * dots are not drawn.
 */
public class PatternLocker extends View {
    /** Fewest dots a pattern may have. */
    public static final int MIN_DOTS = 4;
    /**
     * Milliseconds a wrong or too-short pattern stays on screen before the grid clears.
     */
    private static final long WRONG_SHOW_TIME = 600;

    private enum State { INPUT, CORRECT, WRONG }

    private final EntryChecker checker = new EntryChecker();
    private EntryListener entryListener;
    private final List<Integer> selected = new ArrayList<Integer>();
    /**
     * used[i] marks dot i as already in the pattern, so each dot can be taken only once; it always
     * matches the contents of selected.
     */
    private final boolean[] used = new boolean[9];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineDefaultColor = Color.WHITE;
    private int lineErrorColor = Color.RED;
    private Drawable pointDefault, pointCorrect, pointError;
    private boolean pathEnable;
    private State state = State.INPUT;
    private float touchX, touchY;
    private boolean touching = false;

    private final Runnable clearPattern = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public PatternLocker(Context context) {
        super(context);
        pathEnable = LockSettings.getInstance().isPatternLockEnabled();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setLineStyle(int defaultColor, int errorColor, int width) {
        lineDefaultColor = defaultColor;
        lineErrorColor = errorColor;
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    /** Drawable resources of an untouched dot, a touched dot and a dot of a wrong pattern. */
    public void setPointDrawables(int defaultRes, int correctRes, int errorRes) {
        pointDefault = getResources().getDrawable(defaultRes);
        pointCorrect = getResources().getDrawable(correctRes);
        pointError = getResources().getDrawable(errorRes);
        invalidate();
    }

    /** Shows or hides the drawn path (lines and touched dots). */
    public void setPathEnable(boolean enable) {
        pathEnable = enable;
        invalidate();
    }

    public void setLockPkgName(String pkgName) {
        checker.setPkgName(pkgName);
    }

    public void setInterface(PatternLockerListener listener) {
        checker.setListener(listener);
    }

    /** Hands each finished entry to the listener instead of checking it (setting a password). */
    public void setEntryListener(EntryListener listener) {
        entryListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300dp but keeps the smaller resolved side, so the grid is always square. At
        // density 2.0, with room to spare, that is 600 by 600 pixels.
        int preferred = Math.round(300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // One third of the width; because the view is square, this is also the row height.
        return getWidth() / 3f;
    }

    private float centerX(int index) {
        // Dot index to cell: the column is index % 3 and the row is index / 3. Example: width 300
        // gives cells of 100, and dot 5 sits in column 2, row 1, centred at (250, 150).
        return (index % 3 + 0.5f) * cellSize();
    }

    private float centerY(int index) {
        return (index / 3 + 0.5f) * cellSize();
    }

    /** The dot within reach of the point, or -1. */
    private int hitDot(float x, float y) {
        // A dot is hit within 0.35 of a cell of its centre on each axis, a square 0.7 cells wide.
        // Neighbouring squares therefore never overlap, and a touch between dots gives -1.
        float reach = cellSize() * 0.35f;
        for (int i = 0; i < 9; i++) {
            if (Math.abs(x - centerX(i)) <= reach && Math.abs(y - centerY(i)) <= reach) {
                return i;
            }
        }
        return -1;
    }

    private void reset() {
        // Drops any pending clear, so a delayed reset cannot wipe a pattern started after it.
        removeCallbacks(clearPattern);
        selected.clear();
        for (int i = 0; i < used.length; i++) {
            used[i] = false;
        }
        state = State.INPUT;
        touching = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch-down starts over, which also cuts short a wrong pattern still on
                // show.
                reset();
                touching = true;
                touchDot();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    touchDot();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    finishPattern();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    private void touchDot() {
        int index = hitDot(touchX, touchY);
        // A touch off the dots, or on a dot already taken, adds nothing; dots join in the order a
        // touch position first falls on them.
        if (index >= 0 && !used[index]) {
            if (selected.isEmpty()) {
                // The start of input is reported once, on the entry's first dot rather than on
                // touch-down.
                checker.onInputStart();
            }
            used[index] = true;
            selected.add(index);
        }
    }

    private void finishPattern() {
        if (selected.isEmpty()) {
            // Lifting the finger without reaching any dot is ignored: no error and no check.
            return;
        }
        if (selected.size() < MIN_DOTS) {
            state = State.WRONG;
            // A too-short pattern is shown as wrong and reported, then cleared after
            // WRONG_SHOW_TIME, without ever being checked.
            checker.onInputError();
            postDelayed(clearPattern, WRONG_SHOW_TIME);
            return;
        }
        StringBuilder pattern = new StringBuilder();
        for (int index : selected) {
            // Each index is one digit from 0 to 8, so dots 0, 1, 2 and 5 give "0125".
            pattern.append(index);
        }
        if (entryListener != null ? entryListener.onEntry(pattern.toString()) : checker.check(pattern.toString())) {
            // CORRECT has no timer, so the path stays until the next touch-down.
            state = State.CORRECT;
        } else {
            state = State.WRONG;
            postDelayed(clearPattern, WRONG_SHOW_TIME);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathEnable && !selected.isEmpty()) {
            linePaint.setColor(state == State.WRONG ? lineErrorColor : lineDefaultColor);
            for (int i = 1; i < selected.size(); i++) {
                int from = selected.get(i - 1);
                int to = selected.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
            }
            if (touching) {
                int last = selected.get(selected.size() - 1);
                // While the finger is down, a line runs from the last taken dot to the finger.
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
            }
        }
        // Each dot drawable is half a cell wide and centred in its cell; a dot left without a
        // drawable is skipped.
        int half = Math.round(cellSize() * 0.25f);
        for (int i = 0; i < 9; i++) {
            Drawable point = pointDefault;
            if (pathEnable && used[i]) {
                point = state == State.WRONG ? pointError : pointCorrect;
            }
            if (point != null) {
                int x = Math.round(centerX(i));
                int y = Math.round(centerY(i));
                point.setBounds(x - half, y - half, x + half, y + half);
                point.draw(canvas);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending clear so the runnable does not outlive the detached view.
        removeCallbacks(clearPattern);
        super.onDetachedFromWindow();
    }
}
