/*
 * Lists named entries, each with a delete control that is shown only for entries flagged isMyself,
 * and a text view disabled so it takes no input itself. The adapter keeps a single highlighted
 * index in its position field, set through setPosition. convert paints that row with one
 * background and every other row with another.
 */
package com.dallatia.company.adapter.findjob.myresume;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findjob.IsMyselfBean;

import java.util.List;

public class IsMySelfAdapter extends CommonAdapter<IsMyselfBean> {
    public IsMySelfAdapter(Context context, List<IsMyselfBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder,IsMyselfBean bean, final int position) {

        TextView mTextView=holder.getView(R.id.content_textview);
        mTextView.setEnabled(false);
        TextView delete=holder.getView(R.id.delete);
        if(bean.isMyself){
            delete.setVisibility(View.VISIBLE);
        }else
               delete.setVisibility(View.GONE);
        // A null name leaves the text unchanged.
        if(bean.name!=null){
            mTextView.setText(bean.name);
        }
        // Delete passes the bound row's position to clearItem, which this class inherits.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearItem(position);
            }
        });

        // this.position is the stored highlight index, distinct from the parameter of the same
        // name.
        if(this.position==position){
            mTextView.setBackgroundResource(R.color.blackgreen);
        }else
            mTextView.setBackgroundResource(R.color.gridview_item);
    }

    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until setPosition
     * is called.
     */
    private int position=-1;

    public void setPosition(int position){
        this.position=position;
    }
    public int getPosition(){
        return position;
    }
}
