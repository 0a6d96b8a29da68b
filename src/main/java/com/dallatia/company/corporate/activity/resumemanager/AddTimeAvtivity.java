/*
 * Lets the user build a list of interview slots and send the chosen ones back through EventBus.
 * initData sets the titles and the list adapter, then builds the picker dialog once in
 * showTimeDialog, so the "+添加" action can later just show it. Confirming the dialog validates the
 * date and the start and end times, formats them, rejects a duplicate and appends a TimeBean to
 * timeList. Tapping a row toggles that bean's checked flag, and the sure button posts the checked
 * beans and closes the screen.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.adapter.MyTimeAdapter;
import com.dallatia.company.bean.TimeBean;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.timewheelview.AddDayTime;
import com.dallatia.company.util.timewheelview.AddTimeUtil;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: AddTimeAvtivity
 * @Description: 面试时间
 */
@ContentView(R.layout.activity_addtime)
public class AddTimeAvtivity extends BaseActivity {

	@ViewInject(R.id.time_listview)
	private MyListView mTimeListView;
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.title_action_bartext)
	private TextView title_action_bartext;
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.sure)
	private Button sure;

	private MyTimeAdapter mTimeListAdapter;

	/**
	 * Shared by the adapter, the dialog's confirm handler and the sure button; each change made
	 * here is followed by notifyDataSetChanged.
	 */
	private List<TimeBean> timeList = new ArrayList<TimeBean>();
	/**
	 * Built once by showTimeDialog; the confirm handler only dismisses it, so the same dialog can
	 * be shown again for the next slot.
	 */
	AlertDialog alerDialog;

	/**
	 * Today's date, set in showTimeDialog with a 1-based month, and used as the lower bound for a
	 * new slot.
	 */
	private int mYear; // 当前时间年
	private int mMonth; // 当前时间月
	private int mDay; // 当前时间日
	/** 年 */
	private WheelView year1;
	private WheelView year2;
	/** 月 */
	private WheelView month1;
	private WheelView month2;
	/** 日 */
	private WheelView day1;
	private WheelView day2;
	private WheelView day3;

	private AddTimeUtil mAddTimeUtil;

	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData, which uses the injected views and relies on the @OnClick
		// binding.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		title_action_bar.setText("添加面试时间");
		title_action_bartext.setText("+添加");
		title_action_bartext.setTextColor(getResources().getColor(R.color.green_color));
		mTimeListAdapter = new MyTimeAdapter(this, timeList, R.layout.time_list_item);
		mTimeListView.setAdapter(mTimeListAdapter);
		
		index = getIntent().getIntExtra("index", -1);
		// Must run before any click, because the title action shows the dialog created here.
		showTimeDialog();

		bindListeners();
	}

	private void bindListeners() {
		mTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is used directly as an index into timeList, the list the adapter was built
				// on; tapping the same row again unchecks it.
				TimeBean bean = timeList.get(arg2);
				bean.setChecked(!bean.isChecked());
				mTimeListAdapter.notifyDataSetChanged();
			}
		});
	}

	@OnClick({ R.id.back_action_bar, R.id.title_action_bartext, R.id.sure })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.title_action_bartext:
			alerDialog.show();
			break;
		case R.id.sure:
			// The posted list holds only the checked slots, possibly none, and the screen closes
			// right after posting.
			List<TimeBean> list = new ArrayList<TimeBean>();
			for(TimeBean bean : timeList){
				if(bean.isChecked()){
					list.add(bean);
				}
			}
			EventBus.getDefault().post(list);
			finish();
			break;
		}
	}

	/**
	 * @Title: showTimeDialog
	 * @Description: 添加面试时间
	 */
	private void showTimeDialog() {
		alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(this,
				R.layout.dialog_mianshi);
		// Dismissed straight after creation so that it appears only when the title action shows
		// it.
		alerDialog.dismiss();

		Window BithdayWindow = alerDialog.getWindow();
		TextView timetextview = (TextView) BithdayWindow
				.findViewById(R.id.time);

		// 获取时间
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to match the 1-based month wheel values.
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		timetextview.setText(new StringBuilder().append(mYear).append("年")
				.append(mMonth).append("月").append(mDay).append("日"));

		year1 = (WheelView) BithdayWindow.findViewById(R.id.year_);
		month1 = (WheelView) BithdayWindow.findViewById(R.id.month_);
		day1 = (WheelView) BithdayWindow.findViewById(R.id.day_);

		year2 = (WheelView) BithdayWindow.findViewById(R.id.year2);
		month2 = (WheelView) BithdayWindow.findViewById(R.id.month2);
		day2 = (WheelView) BithdayWindow.findViewById(R.id.day2);

		day3 = (WheelView) BithdayWindow.findViewById(R.id.day3);

		// year2/month2 end up as the start hour and minute and day2/day3 as the end hour and
		// minute, as the confirm handler reads them.
		AddDayTime time = new AddDayTime(year2, month2, this);
		time.getDataPick();

		AddDayTime time2 = new AddDayTime(day2, day3, this);
		time2.getDataPick();

		mAddTimeUtil = new AddTimeUtil(year1, month1, day1, this);
		mAddTimeUtil.getDataPick();

		// 设置当前显示条目
		year1.setVisibleItems(2);
		year2.setVisibleItems(2);
		month1.setVisibleItems(2);
		month2.setVisibleItems(2);
		day1.setVisibleItems(2);
		day2.setVisibleItems(2);

		// Changing the month rebuilds the day wheel for the selected year and month; the 2016 year
		// offset and 1-based month used here must match the confirm handler.
		month1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mAddTimeUtil.initDay(year1.getCurrentItem() + 2016,
						month1.getCurrentItem() + 1);
			}
		});

		TextView birthSucessTextView = (TextView) BithdayWindow
				.findViewById(R.id.tiem_sure);

		birthSucessTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel positions become values by offset: year item 1 gives 2017, month item 2
				// gives 3, day item 4 gives 5, while the hour and minute wheels are read as their
				// raw positions.
				int n_year = year1.getCurrentItem() + 2016;
				int n_month = month1.getCurrentItem() + 1;
				int n_day = day1.getCurrentItem() + 1;

				// 开始时间：时、分
				int n_year2 = year2.getCurrentItem();
				int n_month2 = month2.getCurrentItem();

				// 结束时间：时、分
				int n_year3 = day2.getCurrentItem();
				int n_month3 = day3.getCurrentItem();

				String temp_nomth, temp_nomth2, temp_hour, temp_hour2, temp_min, temp_min2;
				
				//验证时间是否合法
				if(n_year2 > n_year3){
					AbToastUtil.showToast(AddTimeAvtivity.this, "结束时间必须大于开始时间");
					return;
				}else if (n_year2 == n_year3) {
					if(n_month2> n_month3){
						AbToastUtil.showToast(AddTimeAvtivity.this, "结束时间必须大于开始时间");
						return;
					}else if (n_month2 == n_month3) {
						AbToastUtil.showToast(AddTimeAvtivity.this, "结束时间必须大于开始时间");
						return;
					}
				}
				
				// Year, month and day are compared with today. An earlier year, or an earlier month
				// in the current year, is rejected, and in the current month the day must be today or later.
				if (n_year < mYear || (n_year == mYear && n_month < mMonth)) {
					AbToastUtil.showToast(AddTimeAvtivity.this, "时间必须在今日之后");
				} else {
					if (n_year != mYear || n_month != mMonth || n_day >= mDay) {
						// Month, day, hour and minute are zero-padded to two digits, so the values
						// above give the date "2017/03/05" and the time "09:30-11:00".
						if (n_month < 10) {
							temp_nomth = "0" + n_month;
						} else {
							temp_nomth = "" + n_month;
						}
						if (n_day < 10) {
							temp_nomth2 = "0" + n_day;
						} else {
							temp_nomth2 = "" + n_day;
						}
						if(n_year2 < 10){
							temp_hour = "0"+n_year2;
						}else{
							temp_hour = ""+n_year2;
						}
						if(n_month2 < 10){
							temp_min = "0"+n_month2;
						}else{
							temp_min = ""+n_month2;
						}
						if(n_year3 < 10){
							temp_hour2 = "0"+n_year3;
						}else{
							temp_hour2 = ""+n_year3;
						}
						if(n_month3 < 10){
							temp_min2 = "0"+n_month3;
						}else{
							temp_min2 = ""+n_month3;
						}
						String date = n_year + "/" + temp_nomth + "/" + temp_nomth2;
						String time = temp_hour  + ":" + temp_min + "-" + temp_hour2 + ":" + temp_min2;
						
						TimeBean bean = new TimeBean();
						// The week label is computed by DatePickerUtil.getWeek from the same year,
						// 1-based month and day that make up the date string.
						String week = DatePickerUtil.getWeek(n_year,n_month,n_day);
						bean.setDate(date);
						bean.setTime(time);
						bean.setWeek(week);
						// A slot matching an existing one in both its date and time strings is
						// refused and the dialog stays open; overlapping but different ranges are
						// accepted.
						for(TimeBean b : timeList){
							if(b.getDate().equals(date) && b.getTime().equals(time)){
								AbToastUtil.showToast(AddTimeAvtivity.this, "存在相同时间");
								return;
							}
						}
						timeList.add(bean);
						mTimeListAdapter.notifyDataSetChanged();
						if(timeList.size() >0){
							tv.setVisibility(View.GONE);
						}
						// Dismissal happens only on success; every refusal above either returns or
						// just toasts, leaving the dialog open for correction.
						alerDialog.dismiss();
						

					} else {
						AbToastUtil.showToast(AddTimeAvtivity.this, "时间必须在今日之后");
					}
				}
			}
		});

	}

	@Override
	protected void addFragment() {
	}

}
