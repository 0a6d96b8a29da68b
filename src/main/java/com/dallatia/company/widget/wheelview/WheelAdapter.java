package com.dallatia.company.widget.wheelview;

/**
 * Text-based item source. A -1 from getMaximumLength falls back to the default width, and getItem
 * may return null.
 */
public interface WheelAdapter {

    /** 
     * 获取数据量
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * 获取相关数据
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     *
     * @return the maximum item length or -1
     */
    int getMaximumLength();
}
