/*
 * GridView that lays out every row at full height and ignores finger drags. onMeasure gives it an
 * AT_MOST height of a quarter of Integer.MAX_VALUE, so the grid reports the height of all its
 * content rather than its parent's height. dispatchTouchEvent swallows moves, so the grid never
 * scrolls, while taps still arrive.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyNoTouchGridView extends GridView {

	public MyNoTouchGridView(Context context) {
		super(context);
	}

	public MyNoTouchGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNoTouchGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	    
	    /**
	     * The shift by 2 keeps the size within the bits MeasureSpec leaves for a size, since its
	     * top two bits hold the mode.
	     */
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        //AT_MOST是一个“约束”，比如说GridView要为其中的孩子决定它自己的大小限制。
	        int mExpandSpec = MeasureSpec.makeMeasureSpec(
	                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, mExpandSpec);
	    }
	    
	    @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {

	        // Returning true marks moves as handled without passing them to the grid or its items;
	        // down and up events fall through, so item clicks still work.
	        if(ev.getAction() == MotionEvent.ACTION_MOVE){

	            return true;
	        }
	        return super.dispatchTouchEvent(ev);
	    }
}
