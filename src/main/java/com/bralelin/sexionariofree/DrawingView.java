/*
 * Keeps a list of finger strokes and paints them all in order over a white sheet on every onDraw.
 * A touch-down starts a stroke and fixes its paint from the current colour, brush size and erase
 * flag. Later move and up events extend only the newest stroke. Undo drops that newest stroke, and
 * startNewDrawing empties the sheet.
 */
package com.bralelin.sexionariofree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sheet that Draw's finger strokes go on. Each stroke keeps its own paint, so undo takes back
 * the last one and erasing paints the sheet's colour over what is there.
 */
public class DrawingView extends View {

	private static final int SHEET_COLOR = Color.WHITE;
	/**
	 * paths and paints run in parallel: entry i of one belongs with entry i of the other, so every
	 * add and remove touches both lists together.
	 */
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	private int paintColor = Color.BLACK;
	private float brushSize, lastBrushSize;
	private boolean erase;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both the current and the last brush size start from the medium_size integer resource.
		lastBrushSize = getResources().getInteger(R.integer.medium_size);
		setBrushSize(lastBrushSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Filling the sheet first means that an undone stroke, or one cleared by startNewDrawing,
		// leaves white behind rather than the old picture.
		canvas.drawColor(SHEET_COLOR);
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The paint is made once per stroke, so later changes of colour, size or erasing leave
			// earlier strokes as they were.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(erase ? SHEET_COLOR : paintColor);
			paint.setStrokeWidth(brushSize);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			Path path = new Path();
			path.moveTo(x, y);
			paths.add(path);
			paints.add(paint);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Each move or up event adds a straight segment to the newest stroke, ending at the
			// reported point.
			paths.get(paths.size() - 1).lineTo(x, y);
			break;
		default:
			// Any other action, such as a cancel, is refused and causes no redraw.
			return false;
		}
		invalidate();
		return true;
	}

	public void setColor(String newColor) {
		paintColor = Color.parseColor(newColor);
	}

	public void setBrushSize(float newSize) {
		// The size is taken in dp and stored in pixels; for example, 20 at a display density of 2
		// gives 40 px.
		brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize,
				getResources().getDisplayMetrics());
	}

	/**
	 * Only stores the value; the stroke width changes only through setBrushSize.
	 */
	public void setLastBrushSize(float lastSize) {
		lastBrushSize = lastSize;
	}

	public float getLastBrushSize() {
		return lastBrushSize;
	}

	public void setErasing(boolean isErase) {
		erase = isErase;
	}

	public void startNewDrawing() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	public void undo() {
		// Does nothing on an empty sheet, so extra presses are harmless.
		if (!paths.isEmpty()) {
			paths.remove(paths.size() - 1);
			paints.remove(paints.size() - 1);
			invalidate();
		}
	}
}
