package com.dallatia.company.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based counterpart of WheelAdapter. Implementations should reuse convertView when one is
 * given and may return null from getEmptyItem. They notify registered observers when the count or
 * the item contents change, so the wheel can rebuild.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets view for new layout
     * @param index the item index
     * @param convertView old view to reuse if possible
     * @param parent parent that this view will eventually be attached to
     * @return wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets empty item view
     * 
     * @param convertView old view to reuse if possible
     * @param parent  parent that this view will eventually be attached to
     * @return empty item view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
