/*
 * Binds each candidate record to a list row and lets the user act on it through up to three
 * buttons, whose visibility follows the record's operation list. The first button posts the
 * process id to fetch contact details, then opens a form dialog prefilled from them. The form's
 * confirm button validates the fields, posts the pass request and, on code "4000", closes the form
 * and posts the string "refush" on the default EventBus. The other two buttons each post their own
 * request at once and, on code "4000", call clearItem with the row's position. One loading dialog
 * from the constructor is shown before every request and dismissed in the callbacks. The form's
 * widgets live in fields, so showPass and showTimeDialog read whatever the latest
 * creatPublicDialog call stored.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.ContantBean;
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.timewheelview.AddTimeUtil;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

public class InterviewManagerAdapter extends CommonAdapter<CorporateChanceBean.DataBean> implements View.OnClickListener {

    /**
     * Together with mUndetermined, these hold the action buttons of whichever row convert bound
     * last, because each bind overwrites them.
     */
    private TextView mInterviewPast;
    private TextView mInterviewNotPast;
    /**
     * 待定
     */
    private TextView mUndetermined;
    /**
     * The form widgets are assigned only in the interview_past branch of creatPublicDialog.
     * showTimeDialog writes the picked date into mTime, and showPass validates and sends these
     * fields.
     */
    TextView mTime = null;
    EditText name = null;
    TextView adress = null;
    EditText number = null;
    EditText edit_text = null;
    /**
     * A single loading dialog shared by all four request methods; each method shows it before
     * sending, and the callbacks dismiss it.
     */
    CustomProgressDialog mDialog = null;
    /**
     * The three wheels and their helper are rebuilt each time showTimeDialog opens; the month
     * listener reads the year wheel through these fields.
     */
    private AddTimeUtil mAddTimeUtil;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * The most recently opened action dialog; the confirm listener passes it to showPass so that a
     * successful pass can dismiss it.
     */
    private AlertDialog publicDialog;

    /**
     * Gets the loading dialog once, from AbDialogUtil.showLoadingDialog, and keeps it for every
     * later request.
     */
    public InterviewManagerAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDialog= AbDialogUtil.showLoadingDialog(context);
    }

    /**
     * Fills the profile texts with fixed suffixes and prefixes; for example, age 25 is shown as
     * "25岁". Then it sets up the action buttons from the operation list and wires each button to
     * its request, using the row's processId and position.
     */
    @Override
    public void convert(final ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        final PercentRelativeLayout noticeLayout = holder.getView(R.id.notice_layout);
        final PercentLinearLayout oneLayout = holder.getView(R.id.one_layout);
        final PercentLinearLayout twoLayout = holder.getView(R.id.two_layout);
        final PercentLinearLayout mThreeLayout = holder.getView(R.id.three_layout);
        TextView evaluateOrActivate = holder.getView(R.id.evaluateOr_activate);
        TextView noticeType = holder.getView(R.id.notice_type);
        TextView noticeResult = holder.getView(R.id.notice_result);
        TextView leftTextview = holder.getView(R.id.left_textview);
        TextView rightTextview = holder.getView(R.id.right_textview);
        ImageView image = holder.getView(R.id.image);
        TextView notice = holder.getView(R.id.notice);
        TextView name_text = holder.getView(R.id.name_text);
        TextView age_text = holder.getView(R.id.age_text);
        TextView address_text = holder.getView(R.id.address_text);
        TextView city_text = holder.getView(R.id.city_text);
        TextView update_text = holder.getView(R.id.update_text);
        TextView money_textview = holder.getView(R.id.money_textview);
        TextView purpose_textview = holder.getView(R.id.purpose_textview);
        TextView work_city = holder.getView(R.id.work_city);
        TextView aducation_textview = holder.getView(R.id.aducation_textview);
        TextView exprence_textview = holder.getView(R.id.exprence_textview);
        ImageView headPhoto = holder.getView(R.id.head_image);
        notice.setText(bean.getTag());
        name_text.setText(bean.getUsername());
        age_text.setText(bean.getAge() + "岁");
        address_text.setText(bean.getNativePlace() + "人");
        city_text.setText("住" + bean.getCurrentLiveInCity());
        // The work city falls back to the current city only when both intent fields are empty
        // strings. Otherwise they are joined with a dash, so city "X" with an empty district shows
        // as "X-".
        if (bean.getIntentCity().equals("") && bean.getIntentDistrict().equals("")) {
            work_city.setText(bean.getCurrentLiveInCity());
        } else {
            work_city.setText(bean.getIntentCity() + "-" + bean.getIntentDistrict());
        }
        update_text.setText(bean.getDeliverTime());
        aducation_textview.setText(bean.getEducation());
        money_textview.setText(bean.getIntentSalary());
        purpose_textview.setText(bean.getIntentPosition());
        exprence_textview.setText(bean.getExperience());
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), headPhoto);
        mInterviewPast = holder.getView(R.id.interview_past);
        mInterviewNotPast = holder.getView(R.id.interview_not_past);
        mUndetermined = holder.getView(R.id.undetermined);
        // An empty operation list hides the whole button row, and none of the visibility checks
        // below run.
        if (bean.getOperationList().size() == 0) {
            mThreeLayout.setVisibility(View.GONE);

        } else {
            mThreeLayout.setVisibility(View.VISIBLE);
            // Each operation missing from the list hides its button and gives the other two
            // buttons width 0 with weight 1 and 5-pixel side margins, so the visible buttons share
            // the row equally. These params are not reset when an operation is present.
            if (!bean.getOperationList().contains("PassInterview")) {
                mInterviewPast.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(5, 0, 5, 0);
                mInterviewNotPast.setLayoutParams(params);
                mUndetermined.setLayoutParams(params);
            } else {
                mInterviewPast.setVisibility(View.VISIBLE);
            }
            if (!bean.getOperationList().contains("NoPassInterview")) {
                mInterviewNotPast.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(5, 0, 5, 0);
                mInterviewPast.setLayoutParams(params);
                mUndetermined.setLayoutParams(params);
            } else {
                mInterviewNotPast.setVisibility(View.VISIBLE);
            }
            if (!bean.getOperationList().contains("Waittime")) {
                mUndetermined.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(5, 0, 5, 0);
                mInterviewPast.setLayoutParams(params);
                mInterviewNotPast.setLayoutParams(params);
            } else {
                mUndetermined.setVisibility(View.VISIBLE);
            }

        }
        // Labels are set only for operations present in the list; an unlisted button keeps its
        // previous text but was hidden above.
        for (int i = 0; i < bean.getOperationList().size(); i++) {
            if ("PassInterview".equals(bean.getOperationList().get(i))) {
                mInterviewPast.setText("面试通过");
            } else if ("NoPassInterview".equals(bean.getOperationList().get(i))) {
                mInterviewNotPast.setText("面试未通过");
            } else if ("Waittime".equals(bean.getOperationList().get(i))) {
                mUndetermined.setText("待定");
            }
        }
        // The listener reads the mInterviewPast field when the click happens, not the local view.
        // creatPublicDialog uses only its id, which is interview_past for every row.
        mInterviewPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInterviewInfo(mInterviewPast, bean.getProcessId(), position);
            }
        });

        mInterviewNotPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse(bean.getProcessId(), position);
            }
        });
        mUndetermined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reamid(bean.getProcessId(), position);
            }
        });

    }

    /**
     * Posts the processId and, on a non-empty response, parses it into ContantBean and opens the
     * pass form with those details. An empty body dismisses the loading dialog and opens nothing.
     * If getActivity() returns null, the callbacks do nothing at all, which includes leaving the
     * loading dialog undismissed.
     */
    private void getInterviewInfo(final TextView mTextView, final String processId, final int index) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/interviewInfo.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                           MyUtlis.isWhatError(mContext);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    if (!TextUtils.isEmpty(responseInfo.result)) {
                        AbLogUtil.i("oye", responseInfo.result);
                        ContantBean bean = new Gson().fromJson(responseInfo.result, ContantBean.class);
                        creatPublicDialog(mTextView, processId, index, bean);
                    }

                }
            }
        });
    }

    /**
     * Picks the layout by the id of mTextView: interview_past gives the prefilled contact form,
     * interview_not_past and any other id give their own layouts. All three layouts are expected
     * to contain confirm_textview.
     */
    private void creatPublicDialog(final TextView mTextView, final String ProcessId, final int index, ContantBean bean) {
        if (mTextView.getId() == R.id.interview_past) {

            publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.interview_past_dialog);
            //为了弹出键盘
            publicDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Keeps the soft keyboard shown while the dialog has focus, so the user can type into
            // the form right away.
            publicDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            Window window = publicDialog.getWindow();
            name = (EditText) window.findViewById(R.id.name);

            adress = (TextView) window.findViewById(R.id.adress);
            number = (EditText) window.findViewById(R.id.number);
            edit_text = (EditText) window.findViewById(R.id.edit_text);
            mTime = (TextView) window.findViewById(R.id.first_editext);
            // parseEmpty is applied to each value from the response data before it fills the name,
            // phone and address widgets.
            name.setText(AbStrUtil.parseEmpty(bean.getData().getContact()));
            number.setText(AbStrUtil.parseEmpty(bean.getData().getMobile()));
            adress.setText(AbStrUtil.parseEmpty(bean.getData().getAddress()));

        } else if (mTextView.getId() == R.id.interview_not_past) {
            publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.interview_notpast_dialog);

        } else {
            publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.undetermined_dialog);
        }
        final TextView mConfirmTextview = (TextView) publicDialog.getWindow().findViewById(R.id.confirm_textview);
        mConfirmTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and submission happen in showPass, against the field widgets and not
                // this dialog's views.
                showPass(publicDialog, ProcessId, index);
            }
        });

        // mTime is the field set by the latest interview_past form; tapping it opens the date
        // picker.
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });


        publicDialog.show();

    }

    /**
     * Opens a year/month/day wheel picker. AddTimeUtil fills the wheels, and the year wheel's
     * index 0 stands for 2016. Confirming writes a date strictly after today into mTime as
     * yyyy-MM-dd.
     */
    private void showTimeDialog() {

        final AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.birthday_window);
        final Window BithdayWindow = alerDialog.getWindow();
        year = (WheelView) BithdayWindow.findViewById(R.id.year);
        month = (WheelView) BithdayWindow.findViewById(R.id.month);
        day = (WheelView) BithdayWindow.findViewById(R.id.day);
        mAddTimeUtil = new AddTimeUtil(year, month, day, mContext);
        mAddTimeUtil.getDataPick();
        year.setVisibleItems(2);
        month.setVisibleItems(2);
        day.setVisibleItems(2);
        // Only month changes rebuild the day wheel; moving the year wheel alone does not call
        // initDay.
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel indexes are turned into calendar values; for example, year index 3 with
                // month index 1 calls initDay(2019, 2).
                mAddTimeUtil.initDay(year.getCurrentItem() + 2016, month.getCurrentItem() + 1);
            }
        });
        final TextView birthSucessTextView = (TextView) BithdayWindow.findViewById(R.id.birthday_success);
        birthSucessTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定年月日
                int n_year = year.getCurrentItem() + 2016;
                // Month and day wheels are zero-based, so index 0 means month 1 and day 1.
                int n_month = month.getCurrentItem() + 1;
                int n_day = day.getCurrentItem() + 1;
                Calendar c = Calendar.getInstance();
                int currentyear = c.get(Calendar.YEAR);
                int currentmonth = c.get(Calendar.MONTH) + 1;
                int currentday = c.get(Calendar.DAY_OF_MONTH);
                // Three checks run in order: an earlier year or month, then an earlier day in the
                // current month, then today itself. As a result, only dates strictly after today
                // reach the else branch.
                if (n_year < currentyear || (n_year == currentyear && n_month < currentmonth)) {
                    AbToastUtil.showToast(mContext, "选择日期不能小于当前日期");
                } else if (n_year == currentyear && n_month == currentmonth && n_day < currentday) {
                    AbToastUtil.showToast(mContext, "选择日期不能小于当前日期");
                } else if (n_day == currentday && n_month == currentmonth && currentyear == n_year) {
                    AbToastUtil.showToast(mContext, "不能选择当天日期");
                } else {
                    String month;
                    String day;
                    // Pads month and day to two digits, so month 3 and day 7 become "03" and "07".
                    if (n_month < 10) {
                        month = "0" + n_month;
                    } else {
                        month = n_month + "";
                    }
                    if (n_day < 10) {
                        day = "0" + n_day;
                    } else {
                        day = n_day + "";
                    }
                    // The resulting string is what showPass later sends as the "day" parameter.
                    String date = n_year + "-" + month + "-" + day;
                    mTime.setText(date);
                    alerDialog.dismiss();
                }

            }
        });
    }

    /**
     * Does nothing; row actions go through the per-view listeners set in convert.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Checks run in order and stop at the first failure with a toast. A phone of exactly 11
     * characters must pass isMobileNO, and any other length must pass isGPhone; an 8-character
     * number, for instance, is checked only by isGPhone. Only when every check passes are the six
     * fields posted.
     */
    private void showPass(final AlertDialog dialog, final String processId, final int index) {
        if(name.getText().toString().length()==0){
            AbToastUtil.showToast(mContext,"请输入姓名");
        }else if(number.getText().toString().length()==0){
            AbToastUtil.showToast(mContext,"请输入联系电话");
        }else if(number.getText().toString().length()==11&&!MyUtlis.isMobileNO(number.getText().toString())){
            AbToastUtil.showToast(mContext,"请输入正确手机号");
        }
        else if(number.getText().toString().length()!=11&&!MyUtlis.isGPhone(number.getText().toString())){
            AbToastUtil.showToast(mContext,"请输入正确电话");
        }
        else if(adress.getText().toString().length()==0){
            AbToastUtil.showToast(mContext,"请输入地址");
        }
       else if(edit_text.getText().toString().length()==0){
            AbToastUtil.showToast(mContext,"请输入说明");
        }else if(mTime.getText().toString().length()==0){
            AbToastUtil.showToast(mContext,"请选择上岗时间");
        }else {
            mDialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("processId", processId);
            params.addBodyParameter("day", mTime.getText().toString());
            params.addBodyParameter("address", adress.getText().toString());
            params.addBodyParameter("contact", name.getText().toString());
            params.addBodyParameter("phone", number.getText().toString());
            params.addBodyParameter("content", edit_text.getText().toString());
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/passInterview.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException exception, String msg) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                           MyUtlis.isWhatError(mContext);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The loading dialog is dismissed only when the result parses to a non-null
                    // bean. The message is toasted for any code, but the form closes and "refush"
                    // is posted only for code "4000".
                    if (getActivity() != null) {
                        if (responseInfo.result != null) {
                            RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
                            if (bean != null) {
                                mDialog.dismiss();
                                AbToastUtil.showToast(mContext, bean.msg);
                                if (bean.code.equals("4000")) {
                                    dialog.dismiss();
                                    EventBus.getDefault().post("refush");

                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the processId. On code "4000" it calls clearItem with the row's position; a null
     * result or null bean leaves the loading dialog shown.
     */
    private void refuse(String pricessId, final int index) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", pricessId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/notPassInterview.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                           MyUtlis.isWhatError(mContext);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() != null) {
                    if (responseInfo.result != null) {
                        RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
                        if (bean != null) {
                            mDialog.dismiss();
                            AbToastUtil.showToast(mContext, bean.msg);
                            if (bean.code.equals("4000")) {
                                clearItem(index);

                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Unlike refuse, this dismisses the loading dialog before parsing. A null result makes Gson
     * return null, so no toast appears and no row is cleared.
     */
    private void reamid(String processId, final int index) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/waittime.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                           MyUtlis.isWhatError(mContext);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (getActivity() != null) {
                    mDialog.dismiss();
                    RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
                    if (bean != null) {
                        AbToastUtil.showToast(mContext, bean.msg);
                        if (bean.code.equals("4000")) {
                            clearItem(index);
                        }
                    }
                }
            }
        });
    }

}
