/*
 * A 3 x 3 pattern grid. Touch events are turned into cells by cellAt, and addCellAt appends each
 * new cell to pattern, which onDraw reads to fill circles and link them with lines. ACTION_DOWN
 * starts a new pattern and ACTION_UP hands a copy of it to the listener. The caller then picks a
 * DisplayMode or calls clearPattern, which resets the mode to Correct.
 */
package com.belbenia.belbenia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock grid of 3 x 3 cells. A finger drawn over the cells selects them in order; lifting
 * it hands the drawn cells to the listener.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** Cell by its index 0..8, row by row. */
        public static Cell of(int index) {
            // Index 0..8 maps row by row. For example, 5 becomes row 1, column 2, and getIndex
            // turns it back into 5.
            return new Cell(index / 3, index % 3);
        }

        public int getIndex() {
            return row * 3 + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // The index is unique for each cell on the 3 x 3 grid, so equal cells share a hash.
            // This keeps contains checks consistent with equals.
            return getIndex();
        }
    }

    public final List<Cell> pattern = new ArrayList<>(9);
    public PatternListener onPatternListener;
    public DisplayMode displayMode = DisplayMode.Correct;
    public boolean tactileFeedbackEnabled;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.onPatternListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The cell under (x, y): inside a cell and near its centre, else null. */
    public Cell cellAt(float x, float y) {
        float w = getWidth() / 3f, h = getHeight() / 3f;
        // The float-to-int cast rounds toward zero, so a small negative x such as -0.5 still gives
        // column 0. That is why the sign is checked separately. An x equal to the width gives
        // column 3 and is rejected.
        int column = (int) (x / w), row = (int) (y / h);
        if (x < 0 || y < 0 || column > 2 || row > 2) {
            return null;
        }
        // A touch counts only within 35 % of the smaller cell side from the cell's centre. On a
        // 300 x 300 view the cells are 100 px and r is 35. At (180, 40) the offsets are dx 30 and
        // dy -10, which gives 1000 ≤ 1225, so the cell is (0, 1). At (190, 90) the offsets give
        // 1600 + 2500, which is over 1225, so the result is null.
        float dx = x - (column + 0.5f) * w, dy = y - (row + 0.5f) * h, r = Math.min(w, h) * 0.35f;
        return dx * dx + dy * dy <= r * r ? new Cell(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a new pattern, whatever was drawn before.
                pattern.clear();
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                if (!pattern.isEmpty() && onPatternListener != null) {
                    // The listener gets a copy, so the next ACTION_DOWN, which clears pattern,
                    // does not change a list the listener still holds. A gesture that hit no cell
                    // is not reported.
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        // A cell already in the pattern is skipped, so passing over it again neither repeats it
        // nor buzzes. The pattern therefore holds at most 9 cells.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            if (tactileFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, h = getHeight() / 3f, r = Math.min(w, h) * 0.35f;
        // Selected cells and links are red in Wrong mode and gold otherwise. Unselected cells stay
        // grey outlines.
        int selected = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0xCE, 0xAA, 0x61);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < 9; i++) {
            Cell cell = Cell.of(i);
            boolean on = pattern.contains(cell);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? selected : Color.GRAY);
            // A selected cell is drawn as a filled dot of half the radius. An unselected cell is
            // drawn as a full-radius ring.
            canvas.drawCircle((cell.column + 0.5f) * w, (cell.row + 0.5f) * h, on ? r / 2 : r, paint);
        }
        paint.setColor(selected);
        // The links are drawn between consecutive cells in the order they were added, from centre
        // to centre.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
        }
    }
}
