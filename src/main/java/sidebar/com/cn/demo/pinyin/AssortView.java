/*
 * Draws a vertical strip of 27 labels, A to Z then #, each in an equal slice of the view's height.
 * A touch maps its y position to a slice and highlights that label. The listener is told the
 * letter only when the slice changes. On any action other than down or move, the highlight is
 * cleared and onTouchAssortUP is called. Every event is consumed, so moves keep arriving after the
 * first press.
 */
package sidebar.com.cn.demo.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母条：手指按住或滑过某个字母时回调这个字母，抬起时回调 onTouchAssortUP。
 */
public class AssortView extends View {
	/**
	 * The array's order decides both the drawing order and which letter a touch position maps to.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds -1 when nothing is pressed, and the pressed slice's index otherwise.
	 */
	private int selectIndex = -1;
	private OnTouchAssortListener onTouch;

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String s);

		void onTouchAssortUP();
	}

	public AssortView(Context context) {
		this(context, null);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a height of 540px each of the 27 slices is 20px tall.
		float slot = (float) getHeight() / LETTERS.length;
		if (selectIndex >= 0) {
			// Tints the whole strip while a finger is on it.
			canvas.drawColor(0x22000000);
		}
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selectIndex ? 0xFF2BB673 : 0xFF666666);
			// The baseline is placed half a slice plus half the text size below the slice's top,
			// so each label sits roughly centred in its slice.
			canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + (slot + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fraction of the height times 27 gives the slice. With a height of 540 and y of 100
		// that is slice 5, "F". A finger above the top or below the bottom is clamped to "A" or
		// "#".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(index, LETTERS.length - 1));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Moving inside the same slice sends nothing, so the listener hears each letter once
			// per entry.
			if (index != selectIndex) {
				selectIndex = index;
				if (onTouch != null) {
					onTouch.onTouchAssortListener(LETTERS[index]);
				}
				invalidate();
			}
			break;
		// Covers ACTION_UP, ACTION_CANCEL and every other action.
		default:
			selectIndex = -1;
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			invalidate();
			break;
		}
		// Returning true for the down event is what keeps the move and up events coming to this
		// view.
		return true;
	}
}
