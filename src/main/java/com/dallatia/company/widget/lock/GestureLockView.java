package com.dallatia.company.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dallatia.company.widget.lock.entity.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-point gesture lock: the finger joins points of a 3x3 grid, and on release the listener
 * gets the joined points as a code of their indexes (0-8, row by row), e.g. "0124". Points are
 * drawn by their Constants state: normal, selected or wrong.
 */
public class GestureLockView extends View {
	private static final int[] COLORS = { 0xFFCCCCCC, 0xFF2BB673, 0xFFE53935 };

	private int[] states = new int[9];
	private List<Integer> path = new ArrayList<Integer>();
	private float touchX, touchY;
	private boolean touching;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnGestureDoneListener listener;

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnGestureDoneListener(OnGestureDoneListener listener) {
		this.listener = listener;
	}

	/** Shows the last gesture as wrong until the next touch. */
	public void setWrong() {
		for (int index : path) {
			states[index] = Constants.POINT_STATE_WRONG;
		}
		invalidate();
	}

	/** Clears the gesture. */
	public void clear() {
		path.clear();
		for (int i = 0; i < 9; i++) {
			states[i] = Constants.POINT_STATE_NORMAL;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);
	}

	private float centerX(int index) {
		return getWidth() * (index % 3 * 2 + 1) / 6f;
	}

	private float centerY(int index) {
		return getWidth() * (index / 3 * 2 + 1) / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clear();
			touching = true;
			hit();
			break;
		case MotionEvent.ACTION_MOVE:
			hit();
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			if (listener != null && path.size() > 0) {
				StringBuilder code = new StringBuilder();
				for (int index : path) {
					code.append(index);
				}
				listener.onGestureDone(code.toString());
			}
			break;
		}
		invalidate();
		return true;
	}

	/** Adds the point under the finger, if it is not joined yet. */
	private void hit() {
		float radius = getWidth() / 12f;
		for (int i = 0; i < 9; i++) {
			if (states[i] == Constants.POINT_STATE_NORMAL
					&& Math.hypot(touchX - centerX(i), touchY - centerY(i)) < radius) {
				states[i] = Constants.POINT_STATE_SELECTED;
				path.add(i);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getWidth() / 12f;
		paint.setStrokeWidth(radius / 4);
		for (int i = 1; i < path.size(); i++) {
			paint.setColor(COLORS[states[path.get(i)]]);
			canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
					centerX(path.get(i)), centerY(path.get(i)), paint);
		}
		if (touching && path.size() > 0) {
			int last = path.get(path.size() - 1);
			paint.setColor(COLORS[Constants.POINT_STATE_SELECTED]);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int i = 0; i < 9; i++) {
			paint.setColor(COLORS[states[i]]);
			canvas.drawCircle(centerX(i), centerY(i), radius, paint);
		}
	}

	public interface OnGestureDoneListener {
		void onGestureDone(String code);
	}
}
