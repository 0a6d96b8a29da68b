/*
 * Contract for a detector that is fed MotionEvents, reports drags, flings and scales to an
 * OnGestureListener, and says whether a scale is under way.
 */
package com.dallatia.company.widget.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
