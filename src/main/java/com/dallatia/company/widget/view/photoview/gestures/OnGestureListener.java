/*
 * Receiver for detected gestures: a drag by dx and dy, a fling with its start point and
 * velocities, and a scale by a factor around a focus point.
 */
package com.dallatia.company.widget.view.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
