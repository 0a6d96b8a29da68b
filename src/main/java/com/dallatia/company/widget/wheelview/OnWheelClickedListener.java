package com.dallatia.company.widget.wheelview;

/**
 * itemIndex is the adapter position of the tapped item.
 */
public interface OnWheelClickedListener {

    /**
     * 滚轮点击后会触发此方法，并传入了选中的Item索引值
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
