package com.dallatia.company.widget.wheelview;

/**
 * Both arguments are item indexes, not values; look them up in the adapter.
 */
public interface OnWheelChangedListener {

    /**
     * 滚轮滚动时才会触发此方法，并传入了新旧两个Item的索引值
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
