/*
 * RelativeLayout row built from workmanage_view: a left icon, a title, an optional second text and
 * a right image. The two-argument constructor reads the attributes into fields, and initView
 * paints the children from them. The other two constructors skip attributes, so the row gets no
 * title or icon from XML, hides the second text and keeps the right image. sethd is public,
 * letting callers show or hide the second text after construction.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.company.R;

public class WorkManageView extends RelativeLayout {

    private ImageView leftImage;
    private ImageView rightImage;
    //父布局上下文
    private Context mContext;
    private String name;
    private Drawable leftDrawable;
    private TextView textViewName;
    /**
     * Show flag for the second text; false means that text is GONE.
     */
    private Boolean textViewNameishave = false;
    /**
     * When true the right image is GONE, otherwise it is made VISIBLE.
     */
    private Boolean righetimageHide = false;
    private String nameText;
    private TextView nameView;

    public WorkManageView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public WorkManageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public WorkManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attribute indices: 0 is the title, 1 the left drawable, 2 the second text, 3 the
        // show-second-text flag and 4 the hide-right-image flag; both flags default to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkManageView);
        typedArray.getIndexCount();
        leftDrawable = typedArray.getDrawable(1);
        name = typedArray.getString(0);
        nameText = typedArray.getString(2);
        textViewNameishave = typedArray.getBoolean(3, false);
        righetimageHide = typedArray.getBoolean(4, false);
        // Recycled only once all five values are read.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        // initView inflates on each call, and each constructor calls it once, so the row holds one
        // copy of the layout.
        inflate(mContext, R.layout.workmanage_view, this);
        leftImage = (ImageView) findViewById(R.id.LeftImage);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        textViewName = (TextView) findViewById(R.id.nametwo);
        nameView = (TextView) findViewById(R.id.name);
        setText();
        // The second text is set only when the flag is on and the string is non-empty; otherwise
        // the layout's own text stays. Visibility is applied later by sethd.
        if (textViewNameishave) {
            if (nameText != null && !nameText.isEmpty()) {
                textViewName.setText(nameText);
            }
        }
        if (righetimageHide) {
            rightImage.setVisibility(View.GONE);

        } else {
            rightImage.setVisibility(View.VISIBLE);
        }
        setLeftImage();
        sethd(textViewNameishave);

    }

    private void setLeftImage() {
        leftImage.setImageDrawable(leftDrawable);
    }

    private void setText() {
        nameView.setText(name);
    }

    /**
     * GONE, not INVISIBLE, so a hidden second text takes no room in the layout. A null argument
     * throws when it is unboxed.
     */
    public void sethd(Boolean bl) {
        if (bl) {
            textViewName.setVisibility(View.VISIBLE);
        } else {
            textViewName.setVisibility(View.GONE);
        }
    }

}
