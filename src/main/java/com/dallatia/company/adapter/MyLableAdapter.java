/*
 * Shows a user's tags as toggleable check boxes, with a delete control on customized tags. Two
 * structures track selection. A map from row position to selected state is seeded from each item's
 * display flag and read by click handling. A list of selected tag names is filled as rows are
 * bound and handed out by getListData. Toggling flips the item's display flag and updates both
 * structures; deleting removes the item and rebuilds the map so positions stay aligned with the
 * data.
 */
package com.dallatia.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.myresume.MySpeciaLtyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyLableAdapter extends CommonAdapter<MySpeciaLtyBean.UserTagListBean> {
    /**
     * Row position to selected state; keys must match data indices, which is why deletion rebuilds
     * it from scratch.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Names of selected tags; a name enters only when its row is bound or clicked, so a displayed
     * tag whose row was never bound is absent.
     */
    private List<String> list = new ArrayList<>();
    private IdeleteCallBack mBack;

    public void setBack(IdeleteCallBack mBack) {
        this.mBack = mBack;
    }

    public interface IdeleteCallBack {
        void delete(int position);
    }

    public MyLableAdapter(Context context,List<MySpeciaLtyBean.UserTagListBean> datas,
                                  int layoutId) {
        super(context, datas, layoutId);
        for (int i = 0; i < datas.size(); i++) {
            map.put(i, datas.get(i).isDisplay());
        }
    }

    public void setChooseData() {
        // Writes the next free key as selected: with keys 0 to 4 present it writes key 5, so a row
        // at that index starts selected.
        map.put(map.size(), true);
        notifyDataSetChanged();
    }

    /**
     * Returns the live field, so later toggles and deletions show up in what the caller holds.
     */
    public List<String>  getListData(){
        return list;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void convert(ViewHolder holder, final MySpeciaLtyBean.UserTagListBean t, final int position) {
        final CheckBox mTextView = holder.getView(R.id.content_textview);
        TextView delete = holder.getView(R.id.delete);
        mTextView.setText(t.getName());
        if (t.isDisplay() && !list.contains(t.getName())) {
            list.add(t.getName());
        }
        if (t.isCustomized()) {
            delete.setVisibility(View.VISIBLE);
        }else {
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = -1;
                // Re-reads the item at the row's position from the current data rather than using
                // the bound one.
                MySpeciaLtyBean.UserTagListBean t = mDatas.get(position);
                // Keeps the last matching index; if the name is not in the selected list, nothing
                // is deleted.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(t.getName())){
                       index = i;
                    }
                }
                if (index != -1) {
                    list.remove(index);
                    mDatas.remove(position);
                    // Positions after the removed row shift down by one, so the map is rebuilt
                    // from the remaining items' display flags.
                    map.clear();
                    for (int i = 0; i < mDatas.size(); i++) {
                        map.put(i, mDatas.get(i).isDisplay());
                    }
                    notifyDataSetChanged();
                }
            }
        });
        if (t.isDisplay()) {
            mTextView.setBackgroundResource(R.color.blackgreen);
            mTextView.setChecked(true);
        } else {
            mTextView.setBackgroundResource(R.color.gridview_item);
            mTextView.setChecked(false);
        }
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map, not the check box, decides the current state.
                if (map.get(position)) {
                    mTextView.setChecked(false);
                    map.put(position, false);
                    t.setDisplay(!t.isDisplay());
                    mTextView.setBackgroundResource(R.color.gridview_item);
                    if (list.contains(t.getName())) {
                        Iterator<String> itr = list.iterator();
                        while (itr.hasNext()) {
                            String bean = itr.next();
                            if (bean.equals(t.getName())) {
                                 itr.remove();
                            }
                        }
                    }
                } else {
                    mTextView.setChecked(true);
                    // Equivalent to negating the flag.
                    t.setDisplay(!t.isDisplay() ? true : false);
                    map.put(position, true);
                    mTextView.setBackgroundResource(R.color.blackgreen);
                    if (!list.contains(t.getName())) {
                        list.add(t.getName());
                    }
                }
            }
        });
    }
}
