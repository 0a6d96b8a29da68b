/*
 * Compound LinearLayout built from myphone_item: a text label and four images (first, second,
 * three, add). Each constructor stores the context and calls initView. initView inflates the
 * layout, finds the children, shows name as the label, puts the first drawable in firstimage and
 * makes all four images visible. Only the three-argument constructor reads attributes, from the
 * WorkManageView styleable; with the other two, name and the drawables stay null.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;

public class MycenterView extends LinearLayout{

	//父布局上下文
	private Context mContext;
	/**
	 * Drawables read from attributes; of these only first reaches an ImageView, in setImage.
	 */
	private Drawable first;
	private Drawable second;
	private Drawable three;
	private Drawable add;
	private String name;
	private Boolean firstimageNameishave;
	private Boolean secondimageNameishave;
	private Boolean threeimageNameishave;
	private ImageView firstimage;
	private ImageView secondimage;
	private ImageView threeimage;
	private ImageView addimage;
	private TextView mtext;

	public MycenterView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	public MycenterView(Context context,AttributeSet attrs){
		super(context, attrs);
		this.mContext=context;
		initView();
	}
	public MycenterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// Values are read by index from the WorkManageView attribute set, the same set that
		// WorkManageView reads.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkManageView);
		name=typedArray.getString(0);
		first = typedArray.getDrawable(1);
		second = typedArray.getDrawable(0);
		three = typedArray.getDrawable(2);
		add = typedArray.getDrawable(3);
		firstimageNameishave = typedArray.getBoolean(0, false);
		secondimageNameishave = typedArray.getBoolean(1, false);
		threeimageNameishave= typedArray.getBoolean(2, false);
		// Recycle returns the TypedArray to the framework pool, so it must come after the last
		// read.
		typedArray.recycle();
		initView();
	}
	private void initView() {
		// Inflating attaches the layout to this view, so the findViewById lookups below must come
		// after it.
		inflate(mContext, R.layout.myphone_item, this);
		mtext = (TextView)findViewById(R.id.textname);
		firstimage= (ImageView)findViewById(R.id.firstimage);
		secondimage= (ImageView)findViewById(R.id.secondimage);
		threeimage= (ImageView)findViewById(R.id.threeimage);
		addimage=(ImageView)findViewById(R.id.addimage);
		setText();
		setImage();
		sethd(firstimageNameishave,secondimageNameishave,threeimageNameishave);

	}
	private void setText() {
		mtext.setText(name);
	}
	private void setImage() {
		// A null drawable, as from the shorter constructors, leaves firstimage empty.
		firstimage.setImageDrawable(first);
	}
	/**
	 * 所有图片都设为可见
	 */
	private void sethd(Boolean firstHave,Boolean secondHave,Boolean threeHave){
		firstimage.setVisibility(View.VISIBLE);
		secondimage.setVisibility(View.VISIBLE	);
		threeimage.setVisibility(View.VISIBLE);
		addimage.setVisibility(View.VISIBLE);

	}
}
