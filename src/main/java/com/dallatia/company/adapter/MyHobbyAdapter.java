/*
 * Shows hobby tags as check boxes and collects the names of the checked ones. map holds a checked
 * flag per row position, seeded from each item's isDisplay. list gathers checked names as rows are
 * bound or tapped, and getListData hands out that same list. Customized tags show a delete control
 * that removes the row from the data, the name list and the flag map together.
 */
package com.dallatia.company.adapter;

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

public class MyHobbyAdapter extends CommonAdapter<MySpeciaLtyBean.UserhobbyListBean> {
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private List<String> list = new ArrayList<>();
    public MyHobbyAdapter(Context context, List<MySpeciaLtyBean.UserhobbyListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        for (int i = 0; i < datas.size(); i++) {
            map.put(i, datas.get(i).isDisplay());
        }

    }

    private IdeleteCallBack mBack;

    public void setBack(IdeleteCallBack back) {
        mBack = back;
    }

    /**
     * Adds an unchecked flag under the next key, which equals the current size, then refreshes.
     * The tap handler unboxes map.get(position), so each position needs a flag.
     */
    public void setChooseData(){
        map.put(map.size(), false);
        notifyDataSetChanged();
    }

    public List<String> getListData(){
        return list;
    }

    @Override
    public void convert(final ViewHolder holder, final MySpeciaLtyBean.UserhobbyListBean t, final int position) {
        final CheckBox mTextView = holder.getView(R.id.content_textview);
        mTextView.setText(t.getName());
        
        // Binding a displayed item adds its name once. Binding never removes names; only the tap
        // and delete handlers do.
        if (t.isDisplay()){
            mTextView.setChecked(true);
            if (list.contains(t.getName())){
            }else{
                list.add(t.getName());
            }
        }else{
            mTextView.setChecked(false);
        }

        TextView delete = holder.getView(R.id.delete);
        if (t.isCustomized()){
            delete.setVisibility(View.VISIBLE);
        }else{  
            delete.setVisibility(View.GONE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loop keeps the last index whose name matches. If the name is not in list,
                // the delete does nothing at all.
                int index = -1;
                MySpeciaLtyBean.UserhobbyListBean t = mDatas.get(position);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(t.getName())){
                        index = i;
                    }
                }

                if (index != -1){
                    list.remove(index);

                    mDatas.remove(position);
                    // Flags shift down one slot to follow the removed row. With keys 0 to 3 and
                    // position 1, keys 1 and 2 take the flags of 2 and 3, then key 3 is dropped.
                    int last = map.size() - 1;
                    for (int i = position; i < last; i++) {
                        map.put(i, map.get(i + 1));
                    }
                    map.remove(last);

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
                // The flag in map, not the check box state, chooses the branch, and either branch
                // flips isDisplay on the item.
                if (map.get(position)) {
                    t.setDisplay(!t.isDisplay());
                    mTextView.setChecked(false);
                    map.put(position, false);
                    mTextView.setBackgroundResource(R.color.gridview_item);
                    if (list.contains(t.getName())) {
                        // The iterator removes every copy of the name, not just the first.
                        for (Iterator<String> itr = list.iterator(); itr.hasNext(); ) {
                            String bean=itr.next();
                                if (bean.equals(t.getName())){
                                    itr.remove();
                        }}
                    }
                } else {

                    t.setDisplay(!t.isDisplay() ? true : false);
                    mTextView.setChecked(true);
                    map.put(position, true);
                    mTextView.setBackgroundResource(R.color.blackgreen);



                    if (list.contains(t.getName())){

                    }else{
                        list.add(t.getName());
                    }
                }
            }
        });
    }

    /**
     * Callback type that takes a row position; an instance is stored through setBack.
     */
    public interface IdeleteCallBack {
        void delete(int position);
    }
}
