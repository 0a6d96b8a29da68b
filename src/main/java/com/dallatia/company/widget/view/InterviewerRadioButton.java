/*
 * Compound LinearLayout that shows a label, a triangle image and an underline, with the triangle
 * drawable switching on a checked flag. Each constructor stores the context and calls initView,
 * which binds the three children and paints them from textName and havecheck. The setters change
 * one of these fields and repaint through initView. Only the two-argument constructor reads XML
 * attributes; the others start with no label and unchecked.
 */
package com.dallatia.company.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.company.R;

public class InterviewerRadioButton extends LinearLayout{

	private ImageView line;
	private ImageView image;
	private TextView text;
	//父布局上下文
	private Context mContext;
	private String textName;
	/**
	 * Boxed flag: a null passed to sethavecheck would throw when initView unboxes it for the if
	 * test.
	 */
	private Boolean havecheck = false;
	public InterviewerRadioButton(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	public InterviewerRadioButton(Context context,AttributeSet attrs){
		super(context, attrs);
		this.mContext=context;
		// Attributes are read by index: 0 is the label text and 1 is the checked flag, which
		// defaults to false when absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InterviewerRadioButton);
		textName = typedArray.getString(0);
		havecheck=typedArray.getBoolean(1, false);
		initView();
	}
	public InterviewerRadioButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	@SuppressLint("ResourceAsColor")
	public void initView(){

		// The layout is inflated only on the first call, while text is still unset; later calls
		// from the setters reuse the existing children instead of adding a second copy.
		if(text==null){
			inflate(mContext, R.layout.interview_radiobutton, this);
		}
		image=(ImageView)findViewById(R.id.image);
		line=(ImageView)findViewById(R.id.line);
		text=(TextView)findViewById(R.id.text);
		// A null label leaves whatever text the layout itself supplies.
		if(textName!=null){

			text.setText(textName);
		}
		// Checked shows triangle1 and unchecked shows triangle; the underline gets line_true in
		// both cases.
		if(havecheck){
			
			image.setBackgroundResource(R.drawable.triangle1);	
			line.setBackgroundResource(R.color.line_true);
		} else {
			image.setBackgroundResource(R.drawable.triangle);
			line.setBackgroundResource(R.color.line_true);
		}
	}
	
	/**
	 * Each setter runs initView again on the one inflated layout, so the new value shows at once.
	 */
	public void setTextName(String str){
		this.textName=str;
		initView();
	}
	public void sethavecheck(Boolean str){
		this.havecheck=str;
		initView();
		
	}
}
