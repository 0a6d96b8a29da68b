/*
 * Drives a list of TestBean rows whose only live control is a collect toggle. Collected state is
 * kept per row position in isCollected, and the constructor seeds it false for each position
 * present at that time. convert reapplies the state to the row's image whenever a recycled row is
 * bound. The click handler flips the state, updates the image and shows a toast naming the
 * position. Because state is keyed by position rather than by item, it stays with the slot if the
 * list contents change.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePage_List_Tab1_Adapter  extends CommonAdapter<TestBean> {
   private  Map<Integer,Boolean>  isCollected=new HashMap<>();
    public HomePage_List_Tab1_Adapter(Context context, List<TestBean> datas, int layoutId) {
        super(context, datas, layoutId);
        for(int i=0;i<datas.size();i++){
            isCollected.put(i,false);
        }
    }
    @Override
    public void convert(ViewHolder holder, TestBean t, final int position) {

        LinearLayout collect_listitem_systemmatch= (LinearLayout) holder.getView(R.id.collect_listitem_systemmatch);
        LinearLayout deliverListitemSystemmatch=(LinearLayout)holder.getView(R.id.deliver_listitem_systemmatch);
        final ImageView img_listitem_systemmatch=(ImageView)holder.getView(R.id.img_listitem_systemmatch);
        // Boolean.TRUE.equals treats a missing key as not collected, so binding never fails on an
        // unknown position.
        img_listitem_systemmatch.setSelected(Boolean.TRUE.equals(isCollected.get(position)));
        collect_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
            /*
                收藏
             */
            @Override
            public void onClick(View v) {
                // Unboxing the stored flag needs an entry for this position, and the constructor
                // supplies entries only for positions that existed at construction.
                if (!isCollected.get(position)){
                    img_listitem_systemmatch.setSelected(true);
                    isCollected.put(position,true);
                    Toast.makeText(mContext,"收藏了"+position, Toast.LENGTH_SHORT).show();
                }else if (isCollected.get(position)){
                    img_listitem_systemmatch.setSelected(false);
                    isCollected.put(position,false);
                    Toast.makeText(mContext,"取消收藏"+position, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
