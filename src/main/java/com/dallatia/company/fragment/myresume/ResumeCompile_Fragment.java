/*
 * Edits one resume: it loads the selectable options and a province/city/district tree, loads the
 * resume named by the "id" argument, shows it in collapsible sections, and posts the edited fields
 * back to the server. downLoadResumeData sends three requests without waiting between them: option
 * data, which is flattened into arrays for a three-wheel district picker; the resume itself,
 * through loadResumeData and then addDatas; and a tip text. Values are picked in list dialogs,
 * wheel dialogs and child activities, and some come back through onActivityResult, the handler or
 * EventBus events; each accepted edit sets isChange, which the back bar checks. saveMessage checks
 * required fields in a fixed order, maps shown names back to option ids, and on success posts
 * "ok", which makes this fragment reload the resume.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.homepage.CityChoseActivity;
import com.dallatia.company.activity.mycenter.set.PhoneAlterNextActivity;
import com.dallatia.company.activity.myresume.AptitudeActivity;
import com.dallatia.company.activity.myresume.ChooseCurrentPositionActivity;
import com.dallatia.company.activity.myresume.EducationExpActivity;
import com.dallatia.company.activity.myresume.LanguageActivity;
import com.dallatia.company.activity.myresume.MoreIndustryAcyivity;
import com.dallatia.company.activity.myresume.MorePositionAcyivity;
import com.dallatia.company.activity.myresume.ProjectExpActivity;
import com.dallatia.company.activity.myresume.ResumePreviewActivity;
import com.dallatia.company.activity.myresume.SpecialtyActivity;
import com.dallatia.company.activity.myresume.WorkExperienceActivity;
import com.dallatia.company.adapter.AptitueAdapter2;
import com.dallatia.company.adapter.EducationAdapter;
import com.dallatia.company.adapter.HobbyAdapter;
import com.dallatia.company.adapter.LableAdapter;
import com.dallatia.company.adapter.LangCompetenceAdapter;
import com.dallatia.company.adapter.ProjectExpAdapter;
import com.dallatia.company.adapter.PublicListviewAdapter;
import com.dallatia.company.adapter.WorkExpAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.TestBean2;
import com.dallatia.company.bean.myresume.MessageBean;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.view.MyGridView;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener, wheel listener and text watcher. onClick dispatches
 * every row, header and dialog button by view id; onChanged follows the three district wheels; the
 * TextWatcher methods watch the resume name, personal name and self-introduction fields. Nearly
 * all state sits in fields that these callbacks and the HTTP callbacks share.
 */
@SuppressLint("CutPasteId")
public class ResumeCompile_Fragment extends BaseFragment implements View.OnClickListener, OnWheelChangedListener, TextWatcher {
    /**
     * Request codes for startActivityForResult. The gallery path and the camera path both end by
     * opening the crop screen with CAMERA_CROP_DATA, and only that result sets the new head image
     * and its path.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * These TextViews show the names of the chosen options. saveMessage reads the texts back and
     * compares them with the option lists to find ids, so a shown text must equal an option name
     * exactly or no id is found for it.
     */
    private TextView mCurrentPositionTextView;
    private TextView mBirthdayTextView;
    private TextView mNativeTextView;
    private TextView mEducationTextView;
    private TextView mWorkYearTextView;
    private TextView mWorkConditionTextView;
    private TextView mLiveCityTextView;
    private TextView mCompensationTextView;
    private TextView mPositionTypeTextView;
    private TextView mWorkDistrictTextView;
    private TextView mMyPayTextView;
    private TextView mWorkPositionTextView;
    private TextView mGenderTextView;
    private TextView mChangeHeadTextview;
    private TextView mChooseIndustryTextView;
    private ImageView mWork_imag;
    private ImageView mProject_imag;
    private ImageView mEducation_imag;
    private ImageView mSpecialty_imag;
    private ImageView mAptitude_imag;
    private ImageView mLanguage_imag;
    private ImageView mIntroduce_imag;
    private PercentRelativeLayout mMyPayLayout;
    private PercentRelativeLayout mWorkDistrictLayout;
    private PercentRelativeLayout mPositionTypeLayout;
    private PercentRelativeLayout mCurrentPositionLayout;
    private PercentRelativeLayout mCompensationLayout;
    private PercentRelativeLayout mWorkPositionLayout;
    private PercentRelativeLayout mLiveCityLayout;
    private PercentRelativeLayout mWorkConditionLayout;
    private PercentRelativeLayout mWorkYearLayout;
    private PercentRelativeLayout mEducationLayout;
    private PercentRelativeLayout mNativeLayout;
    private PercentRelativeLayout mBirtydayLayout;
    private PercentRelativeLayout mGenderLayout;
    private PercentRelativeLayout mChooseIndustryLayout;
    /**
     * Back bar in the header. Tapping it finishes the host activity at once when isChange is
     * false; otherwise it shows finshDialog first.
     */
    private LinearLayout back_action_bar;
    private TextView mTvCancle;
    private TextView mTvJx;
    private PercentLinearLayout hobby_layout;

    private ImageView delete;

    /**
     * District picker. It is built once in initData from the birthday_window layout, and
     * showDialog reuses that layout's three wheels as province, city and district. The dialog is
     * shown from the work-district row.
     */
    private AlertDialog alerDialog;
    /**
     * Unsaved-changes prompt built from dialog_sure in bindViews. Its jixu view finishes the host
     * activity and its cancle view only dismisses the prompt.
     */
    private AlertDialog finshDialog;
    /**
     * Wheels of the birthday dialog. They are bound again each time the birthday row builds a new
     * dialog, so they always refer to the dialog built most recently.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;

    /**
     * Province, city and district wheels inside alerDialog; onChanged tells them apart by
     * reference.
     */
    private WheelView city;
    private WheelView cityItem;
    private WheelView cityQu;
    private Button mBtnSave;
    /**
     * Names now selected on the three district wheels. The confirm handler in bindListeners
     * matches them against the address tree in bean to find intentWorkingPlaceId. mCurrentAreaName
     * stays null until a wheel moves, and the confirm handler covers that case with a fallback.
     */
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentAreaName;
    private TextView mSure;
    private ScrollView mScrollview;

    /**
     * Option lists copied from bean by the get...ListDate methods. Each one supplies the entries
     * of a choice dialog and the name-to-id lookup in saveMessage. mWorkDistrictListDate is filled
     * from the native-place list, not from district data.
     */
    private List<MyResumeReChangeBean.EducationListBean> mEducationListData;
    private List<MyResumeReChangeBean.JobStatusListBean> mJobStatusListBean;
    private List<MyResumeReChangeBean.WorkExperienceListBean> mWorkExperienceListBean;
    private List<MyResumeReChangeBean.CurrentSalaryListBean> mCurrentSalaryListBean;
    private List<MyResumeReChangeBean.GendsListBean> mGendsListData;
    private List<MyResumeReChangeBean.PositionTypeListBean> mPositionTypeListBean;
    private List<MyResumeReChangeBean.PositionSalaryListBean> mPositionSalaryListBean;
    private List<MyResumeReChangeBean.NativePlaceListBean> mWorkDistrictListDate;

    private InputMethodManager imm;
    /**
     * Resume name and self-introduction fields. Together with mEtMyName they share the fragment's
     * own TextWatcher, which is added in addDatas.
     */
    private EditText mEtResumeName, mEtResumeMySelf;
    private MyListView mLangcompetence_listview, mEducation_listView;

    /**
     * Resolves to the same view id as mWorkDistrictTextView.
     */
    private TextView district2;

    private MyListView mWorkExp_Listview;
    private MyListView mProject_Listview;
    private MyGridView mLabelGridview;
    private MyGridView mHobbyGridview;
    private MyListView mAptitude_listview;
    /**
     * Container that becomes visible once the option data has loaded and been turned into picker
     * arrays.
     */
    private RelativeLayout mRelativeLayout;

    /**
     * Option data parsed from the first response. The raw JSON is also cached under
     * "resumeMessage", so saveMessage can rebuild this bean from the cache if it is still null.
     */
    private MyResumeReChangeBean bean;
    private EditText mEtMyName;
    /**
     * Phone field. It is disabled when the loaded resume already has a mobile number; otherwise
     * tapping it or layout2 opens the phone-binding screen.
     */
    private TextView mEtMyPhone;
    private RelativeLayout layout2;
    /**
     * Each section has a header row, a content layout and a pair of arrow images. A tap on the
     * header flips the matching *_IsShow flag, shows or hides the content, and shows the down
     * arrow when collapsed or the up arrow when expanded.
     */
    private PercentRelativeLayout ResumeNamePercentRelativeLayout;
    private PercentLinearLayout ResumeNameLinearLayout;
    private ImageView ResumeNameImagViewDown;
    private ImageView ResumeNameImagViewUp;
    private PercentRelativeLayout mBasicRelativeLayout;
    private PercentLinearLayout mBasicLinearLayout;
    private ImageView mBasicImagViewDown;
    private ImageView mBasicImagViewUp;
    private PercentRelativeLayout mIntroduceRelativeLayout;
    private PercentLinearLayout mIntroduceLinearLayout;
    private ImageView mIntroduceImagViewDown;
    private ImageView mIntroduceImagViewUp;
    private PercentRelativeLayout mWorkRelativeLayout;
    private PercentLinearLayout mWorkLinearLayout;
    private ImageView mWorkImagViewDown;
    private ImageView mWorkImagViewUp;
    private PercentRelativeLayout mProjectRelativeLayout;
    private PercentLinearLayout mProjectLinearLayout;
    private ImageView mProjectImagViewDown;
    private ImageView mProjectImagViewUp;
    private PercentRelativeLayout mEducationRelativeLayout;
    private PercentLinearLayout mEducationLinearLayout;
    private ImageView mEducationImagViewDown;
    private ImageView mEducationImagViewUp;
    private PercentRelativeLayout mSpecialtyRelativeLayout;
    private PercentLinearLayout mSpecialtyLinearLayout;
    private ImageView mSpecialtyImagViewDown;
    private ImageView mSpecialtyImagViewUp;
    private PercentRelativeLayout mAptitudeRelativeLayout;
    private PercentLinearLayout mAptitudeLinearLayout;
    private ImageView mAptitudeImagViewDown;
    private ImageView mAptitudeImagViewUp;
    private PercentRelativeLayout mLanguageRelativeLayout;
    private PercentLinearLayout mLanguageLinearLayout;
    private ImageView mLanguageImagViewDown;
    private ImageView mLanguageImagViewUp;
    private PercentRelativeLayout mPuporsRelativeLayout;
    private PercentLinearLayout mPuporsLinearLayout;
    private ImageView mPuporsImagViewDown;
    private ImageView mPuporsImagViewUp;
    /**
     * Resume loaded by loadResumeData. addDatas copies it into the views, and the EventBus
     * position handlers change it in place. It stays null until that request succeeds, and the
     * position handlers and the current-position row rely on it being set.
     */
    private MyResumeBean mResumeBean;
    private LinearLayout mMessageLayout;
    private Button preview_btn;
    private ImageView mHeadImageView;

    private File PHOTO_DIR = null;

    /**
     * Shows the completeness percentage; mProgressBar shows the same value against a maximum of
     * 100.
     */
    private TextView ws_count;

    private ProgressBar mProgressBar;
    /**
     * Each adapter is created once in setMyAdapters around one of the list fields below. Later
     * refreshes only call notifyDataSetChanged.
     */
    private ProjectExpAdapter mProjectExpAdapter;
    private WorkExpAdapter mWorkExpAdapter;
    private LangCompetenceAdapter mLangAdapter;
    private EducationAdapter mEducationAdapter;
    private HobbyAdapter mHobbyAdapter;
    private LableAdapter mLableAdapter;
    private AptitueAdapter2 mAptitueAdapter;
    /**
     * Backing lists for the adapters. addDatas changes them in place with clear and addAll;
     * assigning a new list to a field would leave its adapter showing the old one.
     */
    private List<MyResumeBean.LanguageabilityBean> LangcompetenceList = new ArrayList<MyResumeBean.LanguageabilityBean>();
    private List<MyResumeBean.WorkexperiencesBean> WorkExpList = new ArrayList<MyResumeBean.WorkexperiencesBean>();
    private List<MyResumeBean.ProjectexperiencesBean> ProjectExpList = new ArrayList<MyResumeBean.ProjectexperiencesBean>();
    private List<MyResumeBean.EducationexperiencesBean> EducationList = new ArrayList<MyResumeBean.EducationexperiencesBean>();
    private List<String> mLabelList = new ArrayList<String>();
    private List<String> mHobbyList = new ArrayList<String>();
    private List<TestBean2> mAptitueList = new ArrayList<TestBean2>();
    /**
     * Sections that take part in the accordion behaviour of hindViews, in the order bindViews adds
     * them: introduction, work, education, project, specialty, aptitude, language. The basic and
     * purpose sections are not added, so opening another section leaves them as they are.
     */
    private List<PercentLinearLayout> mTypeList = new ArrayList<PercentLinearLayout>();
    private TextView message;

    /**
     * Expansion state of each section. Only basic and purpose start as true, which matches them
     * starting expanded.
     */
    private boolean resume_IsShow;
    private boolean basic_IsShow = true;
    private boolean introduce_IsShow;
    private boolean work_IsShow;
    private boolean project_IsShow;
    private boolean Education_IsShow;
    private boolean Specialty_IsShow;
    private boolean Aptitude_IsShow;
    private boolean Language_IsShow;
    private boolean pupors_IsShow = true;
    /**
     * Picker data built from bean's address tree: province names in order, a map from province
     * name to its city names, and a map from city name to its district names. The maps are keyed
     * by name, so a later city with an equal name replaces the district array of an earlier one.
     */
    private String[] mProvinceDatas;
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    /**
     * True until the first addDatas call. That first call fills the form fields once; later
     * reloads only refresh the repeatable lists.
     */
    private boolean isFirst = true;
    /**
     * 用来标记是否改变了简历
     */
    private boolean isChange = false;
    /**
     * Set by the handler once a new live city has come back. While true, saveMessage looks the
     * city id up by name in the address tree; while false, it sends the id stored in the loaded
     * resume.
     */
    private boolean isCurrentLiveCity;
    /**
     * Id of the current position. It is taken from the loaded resume and replaced by the
     * PublicBean event, and it is sent only when non-empty.
     */
    private String mCurrentPositionId;
    /**
     * Id of the chosen work district. It starts as the resume's stored id and is replaced when the
     * picker's confirm finds a matching district.
     */
    private String intentWorkingPlaceId;
    /**
     * Gender id found by name in saveMessage. As a field it keeps its last value when no name
     * matches.
     */
    private String genderId;
    /**
     * Index of the province whose city list contains the cached "cityName". It stays -1 when none
     * does, and showDialog uses it as the starting province.
     */
    private int cityIndex = -1;
    /**
     * Resume id from the "id" argument. It is sent with the load and update requests and passed to
     * every child editor; when null, loadResumeData skips the load.
     */
    private String jobId;
    private DiskLruCacheManager mDiskLruCacheManager;
    /**
     * Last indices reported by onChanged for the province, city and district wheels, with id reset
     * to 0 whenever a higher wheel moves.
     */
    private int temp1;
    private int temp2;
    private int temp3;
    private int id;

    /**
     * Set to 1 just before the current-position chooser opens. The PublicBean event handler acts
     * only while it is 1 and then sets it back to -1, so PublicBean events posted at other times
     * are ignored.
     */
    private int flag = -1;

    /**
     * Exposes the unsaved-changes prompt, the change flag and the message handler to code outside
     * the fragment.
     */
    public AlertDialog getFinshDialog() {
        return finshDialog;
    }

    public boolean isChange() {
        return isChange;
    }

    public Handler getHandler() {
        return handler;
    }


    /**
     * Inflates the layout, gets the shared disk cache, binds every view, and registers with
     * EventBus. onDestroy unregisters, so each created view is paired with exactly one unregister.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_resumecompile, null);
        mDiskLruCacheManager = MyApplication.getInstance().getDiskLruCacheManager();
        bindViews(v, inflater);
        setContentShown(true);
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Reads the resume id, builds the hidden district dialog, and allocates the option lists
     * before downLoadResumeData. Its callbacks call addAll on these lists, so they must exist
     * before the request returns.
     */
    @Override
    protected void initData() {
        jobId = getArguments().getString("id");
        AbLogUtil.i("oye", "jobId" + jobId);
        // The dialog is created and then dismissed at once. Its window views exist from this
        // point, so showDialog can look up the wheels before the user ever opens it.
        alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.birthday_window);
        alerDialog.dismiss();
        mWorkDistrictListDate = new ArrayList<MyResumeReChangeBean.NativePlaceListBean>();
        mEducationListData = new ArrayList<MyResumeReChangeBean.EducationListBean>();
        mWorkExperienceListBean = new ArrayList<MyResumeReChangeBean.WorkExperienceListBean>();
        mJobStatusListBean = new ArrayList<MyResumeReChangeBean.JobStatusListBean>();
        mCurrentSalaryListBean = new ArrayList<MyResumeReChangeBean.CurrentSalaryListBean>();
        mPositionTypeListBean = new ArrayList<MyResumeReChangeBean.PositionTypeListBean>();
        mGendsListData = new ArrayList<MyResumeReChangeBean.GendsListBean>();
        mPositionSalaryListBean = new ArrayList<MyResumeReChangeBean.PositionSalaryListBean>();
        downLoadResumeData();
    }


    /**
     * 绑定对话框的确定按钮的点击事件
     */
    private void bindListeners() {
        // Gives the province wheel its names and sends changes on all three wheels to onChanged.
        // It has to run after mProvinceDatas is built, which is why showDialog calls it only after
        // the option data has loaded.
        city.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), mProvinceDatas));
        city.addChangingListener(this);
        cityItem.addChangingListener(this);
        cityQu.addChangingListener(this);

        mSure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // If no wheel has moved, the district defaults to the first district of the first
                // city of the first province in the tree, not to the district that is showing. An
                // empty first province or city would throw here.
                if (mCurrentAreaName == null) {
                    mCurrentAreaName = bean.getAddressList().get(0).getCityList().get(0).getDistrictList().get(0).getDistrictName();
                }
                // Some cities use their own name as their only district. In that case the name is
                // shown once; otherwise city and district are joined with no separator, so city
                // "X" with district "Y" shows "XY".
                if (mCurrentCityName.equals(mCurrentAreaName)) {
                    mWorkDistrictTextView.setText(mCurrentCityName);
                } else {
                    mWorkDistrictTextView.setText(mCurrentCityName + mCurrentAreaName);
                }

                alerDialog.dismiss();
                // Walks province, then city, then district by name to find the district id.
                // Nothing breaks out of the loops, so when names repeat the last match wins, and
                // when nothing matches the previous id is kept.
                for (int i = 0; i < bean.getAddressList().size(); i++) {
                    if (mCurrentProviceName.equals(bean.getAddressList().get(i).getProvince())) {
                        for (int j = 0; j < bean.getAddressList().get(i).getCityList().size(); j++) {
                            if (mCurrentCityName.equals(bean.getAddressList().get(i).getCityList()
                                    .get(j).getCityName())) {
                                for (int j2 = 0; j2 < bean.getAddressList().get(i).getCityList().get(j)
                                        .getDistrictList().size(); j2++) {
                                    if (mCurrentAreaName.equals(bean.getAddressList().get(i).getCityList().get(j)
                                            .getDistrictList().get(j2).getDistrictName())) {
                                        intentWorkingPlaceId = bean.getAddressList().get(i).getCityList().get(j)
                                                .getDistrictList().get(j2).getDistrictId();
                                    }
                                }
                            }
                        }
                    }
                }
                isChange = true;
            }
        });

    }

    /**
     * Binds the picker wheels from the dialog window, then selects the province at cityIndex and
     * fills the city and district wheels to match.
     */
    private void showDialog() {
        Window BithdayWindow = alerDialog.getWindow();
        city = (WheelView) BithdayWindow.findViewById(R.id.year);
        cityItem = (WheelView) BithdayWindow.findViewById(R.id.month);
        cityQu = (WheelView) BithdayWindow.findViewById(R.id.day);
        mSure = (TextView) BithdayWindow.findViewById(R.id.birthday_success);
        // Must come before setCurrentItem, because bindListeners gives the province wheel its
        // adapter.
        bindListeners();

        AbLogUtil.i("oye", CacheHelper.getAlias(context, "cityName") + cityIndex);
        // Each wheel shows two rows.
        city.setVisibleItems(2);
        cityItem.setVisibleItems(2);
        cityQu.setVisibleItems(2);
        city.setCurrentItem(cityIndex);
        updateCities();
        updateAreas();
    }

    /**
     * Reads the selected province, gives the city wheel that province's cities, resets the wheel
     * to the first city, and fills the districts through updateAreas.
     */
    private void updateCities() {
        int pCurrent = city.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no map entry gets a single blank row, so the wheel still has an adapter.
        if (cities == null) {
            cities = new String[]{""};
        }
        cityItem.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), cities));
        // Resetting to the first city keeps the city index valid for the new province's array.
        cityItem.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Reads the selected city index, looks the city name up in the current province's array, and
     * gives the district wheel that city's districts, starting at the first one.
     */
    private void updateAreas() {
        int pCurrent = cityItem.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mAreaDatasMap.get(mCurrentCityName);

        // A city with no districts gets one blank row for display only; mAreaDatasMap itself is
        // not changed.
        if (areas == null) {
            areas = new String[]{""};
        }
        cityQu.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), areas));
        cityQu.setCurrentItem(0);
    }


    /**
     * Empty-state texts, one per list section, shown in place of the list when it has no entries.
     */
    private TextView work_text;
    private TextView project_text;
    private TextView edu_text;
    private TextView jineng_text;
    private TextView lang_text;
    /**
     * Header view of the language list; its visibility stands in for the language list being empty
     * or filled.
     */
    View heardeview;

    /**
     * Looks up every view of the form, wires click listeners, creates the adapters, and builds the
     * unsaved-changes prompt. It needs the field context to be set already for finshDialog and the
     * touch handler.
     */
    private void bindViews(View view, LayoutInflater inflater) {
        work_text = (TextView) view.findViewById(R.id.work_text);
        project_text = (TextView) view.findViewById(R.id.project_text);
        edu_text = (TextView) view.findViewById(R.id.edu_text);
        jineng_text = (TextView) view.findViewById(R.id.jineng_text);
        lang_text = (TextView) view.findViewById(R.id.lang_text);
        mMessageLayout = (LinearLayout) view.findViewById(R.id.lll);
        delete = (ImageView) view.findViewById(R.id.x);
        delete.setOnClickListener(this);
        back_action_bar = (LinearLayout) view.findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        preview_btn = (Button) view.findViewById(R.id.preview_btn);
        preview_btn.setOnClickListener(this);
        mChooseIndustryLayout = (PercentRelativeLayout) view.findViewById(R.id.choose_industry_layout);
        mChooseIndustryTextView = (TextView) view.findViewById(R.id.industry2);
        mChooseIndustryLayout.setOnClickListener(this);
        mWorkPositionLayout = (PercentRelativeLayout) view.findViewById(R.id.work_position_layout);
        mWorkPositionTextView = (TextView) view.findViewById(R.id.position_type2);
        mWorkPositionLayout.setOnClickListener(this);
        mCurrentPositionLayout = (PercentRelativeLayout) view.findViewById(R.id.current_position_layout);
        mCurrentPositionTextView = (TextView) view.findViewById(R.id.position2);
        mCurrentPositionLayout.setOnClickListener(this);
        mGenderLayout = (PercentRelativeLayout) view.findViewById(R.id.gender_layout);
        mGenderTextView = (TextView) view.findViewById(R.id.gender2);
        mGenderLayout.setOnClickListener(this);
        mWorkDistrictLayout = (PercentRelativeLayout) view.findViewById(R.id.work_district_layout);
        mWorkDistrictTextView = (TextView) view.findViewById(R.id.district2);
        mWorkDistrictLayout.setOnClickListener(this);
        mMyPayLayout = (PercentRelativeLayout) view.findViewById(R.id.my_pay_layout);
        mMyPayTextView = (TextView) view.findViewById(R.id.my_pay2);
        mMyPayLayout.setOnClickListener(this);
        mPositionTypeLayout = (PercentRelativeLayout) view.findViewById(R.id.posation_type_layout);
        mPositionTypeTextView = (TextView) view.findViewById(R.id.posation_type2);
        mPositionTypeLayout.setOnClickListener(this);
        mCompensationLayout = (PercentRelativeLayout) view.findViewById(R.id.compensation_layout);
        mCompensationTextView = (TextView) view.findViewById(R.id.compensation2);
        mCompensationLayout.setOnClickListener(this);
        mLiveCityLayout = (PercentRelativeLayout) view.findViewById(R.id.live_city_layout);
        mLiveCityTextView = (TextView) view.findViewById(R.id.live_city2);
        mLiveCityLayout.setOnClickListener(this);
        mWorkConditionLayout = (PercentRelativeLayout) view.findViewById(R.id.work_condition_layout);
        mWorkConditionTextView = (TextView) view.findViewById(R.id.work_condition2);
        mWorkConditionLayout.setOnClickListener(this);
        mWorkYearLayout = (PercentRelativeLayout) view.findViewById(R.id.work_year_layout);
        mWorkYearTextView = (TextView) view.findViewById(R.id.work_year2);
        mWorkYearLayout.setOnClickListener(this);
        mEducationLayout = (PercentRelativeLayout) view.findViewById(R.id.education_layout);
        mEducationTextView = (TextView) view.findViewById(R.id.education2);
        mEducationLayout.setOnClickListener(this);
        mNativeLayout = (PercentRelativeLayout) view.findViewById(R.id.native_layout);
        mNativeTextView = (TextView) view.findViewById(R.id.native2);
        mNativeLayout.setOnClickListener(this);
        mBirtydayLayout = (PercentRelativeLayout) view.findViewById(R.id.birthday_layout);
        mBirthdayTextView = (TextView) view.findViewById(R.id.birthday2);
        mBirtydayLayout.setOnClickListener(this);
        mHeadImageView = (ImageView) view.findViewById(R.id.head_image);
        mChangeHeadTextview = (TextView) view.findViewById(R.id.change_headimage);
        mChangeHeadTextview.setOnClickListener(this);
        // The header is added before the adapter is set in setMyAdapters.
        heardeview = inflater.inflate(R.layout.lang_listheader, null);
        mLangcompetence_listview = (MyListView) view.findViewById(R.id.competence_listview);
        mLangcompetence_listview.addHeaderView(heardeview);
        mWorkExp_Listview = (MyListView) view.findViewById(R.id.experience_listview);
        mProject_Listview = (MyListView) view.findViewById(R.id.project_listview);
        mEducation_listView = (MyListView) view.findViewById(R.id.education_listview);
        mLabelGridview = (MyGridView) view.findViewById(R.id.lable_gridview);
        mHobbyGridview = (MyGridView) view.findViewById(R.id.hobby_gridview);
        mAptitude_listview = (MyListView) view.findViewById(R.id.aptitude_listview);
        mIntroduce_imag = (ImageView) view.findViewById(R.id.introduce_imagview);
        mWork_imag = (ImageView) view.findViewById(R.id.work_imagview);
        mProject_imag = (ImageView) view.findViewById(R.id.project_imagview);
        mEducation_imag = (ImageView) view.findViewById(R.id.education_imagview);
        mSpecialty_imag = (ImageView) view.findViewById(R.id.specialty_imageview);
        mAptitude_imag = (ImageView) view.findViewById(R.id.aptitude_imageview);
        mLanguage_imag = (ImageView) view.findViewById(R.id.language_imageview);

        mIntroduce_imag.setOnClickListener(this);
        mWork_imag.setOnClickListener(this);
        mProject_imag.setOnClickListener(this);
        mEducation_imag.setOnClickListener(this);
        mSpecialty_imag.setOnClickListener(this);
        mAptitude_imag.setOnClickListener(this);
        mLanguage_imag.setOnClickListener(this);

        // Runs after the list views are found and before any data arrives, so addDatas can simply
        // notify the adapters later.
        setMyAdapters();

        mProgressBar = (ProgressBar) view.findViewById(R.id.mprogressBar);
        // Completeness is a percentage, so the bar's maximum is 100.
        mProgressBar.setMax(100);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.spinner_linear);
        ResumeNamePercentRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.resume_name_PercentRelativeLayout);
        ResumeNameLinearLayout = (PercentLinearLayout) view.findViewById(R.id.rsume_name_LinearLayout);
        ResumeNameImagViewDown = (ImageView) view.findViewById(R.id.resume_image_down);
        ResumeNameImagViewUp = (ImageView) view.findViewById(R.id.resume_image_up);
        ResumeNamePercentRelativeLayout.setOnClickListener(this);
        mBasicRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.basic_PercentRelativeLayout);
        mBasicLinearLayout = (PercentLinearLayout) view.findViewById(R.id.basic_LinearLayout);
        mBasicImagViewDown = (ImageView) view.findViewById(R.id.basic_image_down);
        mBasicImagViewUp = (ImageView) view.findViewById(R.id.basic_image_up);
        mBasicRelativeLayout.setOnClickListener(this);
        mPuporsRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.purpose_PercentRelativeLayout);
        mPuporsLinearLayout = (PercentLinearLayout) view.findViewById(R.id.purpose_LinearLayout);
        mPuporsImagViewDown = (ImageView) view.findViewById(R.id.puporse_imagdown);
        mPuporsImagViewUp = (ImageView) view.findViewById(R.id.puporse_imageup);
        mPuporsRelativeLayout.setOnClickListener(this);
        mIntroduceRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.introduce_PercentRelativeLayout);
        mIntroduceLinearLayout = (PercentLinearLayout) view.findViewById(R.id.introduce_LinearLayout);
        // mTypeList is filled in the same order as the sections are bound here; hindViews does not
        // depend on that order.
        mTypeList.add(mIntroduceLinearLayout);
        mIntroduceImagViewDown = (ImageView) view.findViewById(R.id.induce_imagdown);
        mIntroduceImagViewUp = (ImageView) view.findViewById(R.id.induce_imagup);
        mIntroduceRelativeLayout.setOnClickListener(this);
        mWorkRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.work_experience_PercentRelativeLayout);
        mWorkLinearLayout = (PercentLinearLayout) view.findViewById(R.id.work_experience_LinearLayout);
        mTypeList.add(mWorkLinearLayout);
        mWorkImagViewDown = (ImageView) view.findViewById(R.id.work_imagdown);
        mWorkImagViewUp = (ImageView) view.findViewById(R.id.work_imagup);
        mWorkRelativeLayout.setOnClickListener(this);
        mEducationRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.education_PercentRelativeLayout);
        mEducationLinearLayout = (PercentLinearLayout) view.findViewById(R.id.education_LinearLayout);
        mTypeList.add(mEducationLinearLayout);
        mEducationImagViewDown = (ImageView) view.findViewById(R.id.education_imagdown);
        mEducationImagViewUp = (ImageView) view.findViewById(R.id.education_imagup);
        education_image = (ImageView) view.findViewById(R.id.education_image);
        mEducationRelativeLayout.setOnClickListener(this);
        mProjectRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.Project_experience_PercentRelativeLayout);
        mProjectLinearLayout = (PercentLinearLayout) view.findViewById(R.id.Project_experience_LinearLayout);
        mTypeList.add(mProjectLinearLayout);
        mProjectImagViewDown = (ImageView) view.findViewById(R.id.project_imagdown);
        mProjectImagViewUp = (ImageView) view.findViewById(R.id.project_imagup);
        work_experience_image = (ImageView) view.findViewById(R.id.work_experience_image);
        Project_experience_image = (ImageView) view.findViewById(R.id.project_experience_image);
        mProjectRelativeLayout.setOnClickListener(this);
        mSpecialtyRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.specialty_PercentRelativeLayout);
        mSpecialtyLinearLayout = (PercentLinearLayout) view.findViewById(R.id.specialty_LinearLayout);
        mTypeList.add(mSpecialtyLinearLayout);
        mSpecialtyImagViewDown = (ImageView) view.findViewById(R.id.specialty_imagdown);
        mSpecialtyImagViewUp = (ImageView) view.findViewById(R.id.specialty_imagup);
        specialty_image = (ImageView) view.findViewById(R.id.specialty_image);
        mSpecialtyRelativeLayout.setOnClickListener(this);
        mAptitudeRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.aptitude_PercentRelativeLayout);
        mAptitudeLinearLayout = (PercentLinearLayout) view.findViewById(R.id.aptitude_LinearLayout);
        mTypeList.add(mAptitudeLinearLayout);
        mAptitudeImagViewDown = (ImageView) view.findViewById(R.id.aptitude_imagdown);
        mAptitudeImagViewUp = (ImageView) view.findViewById(R.id.aptitude_imagup);
        aptitude_image = (ImageView) view.findViewById(R.id.aptitude_image);
        mAptitudeRelativeLayout.setOnClickListener(this);
        mLanguageRelativeLayout = (PercentRelativeLayout) view.findViewById(R.id.language_PercentRelativeLayout);
        mLanguageLinearLayout = (PercentLinearLayout) view.findViewById(R.id.language_LinearLayout);
        mTypeList.add(mLanguageLinearLayout);
        mLanguageImagViewDown = (ImageView) view.findViewById(R.id.language_imagdown);
        mLanguageImagViewUp = (ImageView) view.findViewById(R.id.language_imagup);
        language_image = (ImageView) view.findViewById(R.id.language_image);
        mLanguageRelativeLayout.setOnClickListener(this);
        district2 = (TextView) view.findViewById(R.id.district2);
        mEtMyName = (EditText) view.findViewById(R.id.name2);
        mEtMyPhone = (TextView) view.findViewById(R.id.phone2);
        layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        layout2.setOnClickListener(this);
        mEtMyPhone.setOnClickListener(this);
        mScrollview = (ScrollView) view.findViewById(R.id.resume_scrollview);
        mEtResumeName = (EditText) view.findViewById(R.id.posation_type_);
        mEtResumeMySelf = (EditText) view.findViewById(R.id.posation_type);
        mBtnSave = (Button) view.findViewById(R.id.compile_btn);
        mBtnSave.setOnClickListener(this);
        ws_count = (TextView) view.findViewById(R.id.ws_count);
        message = (TextView) view.findViewById(R.id.message);
        // Built and dismissed right away so its window views exist, then its two buttons are bound
        // to this fragment's onClick.
        finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_sure);
        finshDialog.dismiss();
        Window window = finshDialog.getWindow();
        mTvJx = (TextView) window.findViewById(R.id.jixu);
        mTvJx.setOnClickListener(this);
        mTvCancle = (TextView) window.findViewById(R.id.cancle);
        mTvCancle.setOnClickListener(this);
        hobby_layout = (PercentLinearLayout) view.findViewById(R.id.hobby_layout);


        // Keeps the cursor visible in the resume name field while it is edited; the scroll-view
        // touch handler below hides it again.
        mEtResumeName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mEtResumeName.setCursorVisible(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                mEtResumeName.setCursorVisible(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtResumeName.setCursorVisible(true);
            }
        });
        // Any touch on the scroll view hides the soft keyboard and the cursor. Returning false
        // lets the scroll view go on handling the touch and scroll normally.
        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm = (InputMethodManager) context
                        .getSystemService(context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtResumeName.getWindowToken(), 0);
                mEtResumeName.setCursorVisible(false);
                return false;
            }
        });

    }

    /**
     * Creates each adapter the first time and binds it to its list view; if it already exists,
     * only notifies it. Since bindViews calls this before any data arrives, each adapter starts
     * with an empty list.
     */
    private void setMyAdapters() {
        if (mLangAdapter == null) {
            mLangAdapter = new LangCompetenceAdapter(getActivity(), LangcompetenceList, R.layout.competence_list_item);
            mLangcompetence_listview.setAdapter(mLangAdapter);

        } else {
            mLangAdapter.notifyDataSetChanged();
        }
        if (mWorkExpAdapter == null) {
            mWorkExpAdapter = new WorkExpAdapter(getActivity(), WorkExpList, R.layout.work_expelist_item);
            mWorkExp_Listview.setAdapter(mWorkExpAdapter);
        } else {
            mWorkExpAdapter.notifyDataSetChanged();
        }
        if (mProjectExpAdapter == null) {
            mProjectExpAdapter = new ProjectExpAdapter(getActivity(), ProjectExpList, R.layout.project_expelist_item);
            mProject_Listview.setAdapter(mProjectExpAdapter);
        } else {
            mProjectExpAdapter.notifyDataSetChanged();
        }
        if (mEducationAdapter == null) {
            mEducationAdapter = new EducationAdapter(getActivity(), EducationList, R.layout.education_list_item);
            mEducation_listView.setAdapter(mEducationAdapter);
        } else {
            mEducationAdapter.notifyDataSetChanged();
        }
        if (mHobbyAdapter == null) {
            mHobbyAdapter = new HobbyAdapter(getActivity(), mHobbyList, R.layout.hobby_grid_item);
            mHobbyGridview.setAdapter(mHobbyAdapter);
        } else {
            mHobbyAdapter.notifyDataSetChanged();
        }
        if (mLableAdapter == null) {
            mLableAdapter = new LableAdapter(getActivity(), mLabelList, R.layout.hobby_grid_item);
            mLabelGridview.setAdapter(mLableAdapter);
        } else {
            mLableAdapter.notifyDataSetChanged();
        }
        if (mAptitueAdapter == null) {
            mAptitueAdapter = new AptitueAdapter2(getActivity(), mAptitueList, R.layout.aptitue_list_item);
            mAptitude_listview.setAdapter(mAptitueAdapter);
        } else {
            mAptitueAdapter.notifyDataSetChanged();
        }

    }

    private ImageView work_experience_image;
    private ImageView Project_experience_image;
    private ImageView education_image;
    private ImageView specialty_image;
    private ImageView aptitude_image;
    private ImageView language_image;
    /**
     * Comma-joined ids of the intended industries, built once in the first addDatas call.
     * saveMessage sends it as is unless a new industry text has come back.
     */
    StringBuilder mIntentIndustryBulider = new StringBuilder();

    /**
     * Set when the industry chooser returns a non-empty text. saveMessage then turns the shown
     * names back into ids instead of using mIntentIndustryBulider.
     */
    private boolean isIntentIndustry;

    @Override
    public void onClick(View v) {
        // Each case is one tappable view. List-choice rows build a list of names and pass it to
        // creatPublicDialog; chooser rows start activities; section headers toggle their content.
        switch (v.getId()) {
            case R.id.x:
                mMessageLayout.setVisibility(View.GONE);
                break;
            case R.id.back_action_bar:
                // Leaves at once when nothing changed; otherwise asks first through finshDialog.
                if (isChange) {
                    finshDialog.show();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.preview_btn:
                Intent previewIntent = new Intent(getActivity(), ResumePreviewActivity.class);
                previewIntent.putExtra("id", jobId);
                getActivity().startActivity(previewIntent);
                break;
            case R.id.compile_btn:
                // isChange is cleared as soon as saveMessage returns, whatever its checks found
                // and before the update request answers.
                saveMessage();
                isChange = false;//当重新点击保存的时候，需要重置这个事件
                break;
            case R.id.change_headimage:
                setMyHeadImage();
                break;
            case R.id.basic_PercentRelativeLayout:
                // The basic section is not in mTypeList, so expanding it does not collapse the
                // others.
                if (basic_IsShow == true) {
                    basic_IsShow = false;
                    mBasicLinearLayout.setVisibility(View.GONE);
                    mBasicImagViewDown.setVisibility(View.VISIBLE);
                    mBasicImagViewUp.setVisibility(View.GONE);
                } else {
                    basic_IsShow = true;
                    mBasicLinearLayout.setVisibility(View.VISIBLE);
                    mBasicImagViewDown.setVisibility(View.GONE);
                    mBasicImagViewUp.setVisibility(View.VISIBLE);
                }
                break;
            // Both the phone row and the phone text open the phone-binding screen. addDatas
            // disables both when a number is already on file.
            case R.id.layout2:
                AbIntentUtil.startA(getActivity(), PhoneAlterNextActivity.class);
                break;
            case R.id.phone2:
                AbIntentUtil.startA(getActivity(), PhoneAlterNextActivity.class);
                break;
            // Gender names come from the loaded options. The dialog shows them in that order and
            // writes the chosen name into mGenderTextView.
            case R.id.gender_layout:
                List<String> mGenderListDate = new ArrayList<String>();
                for (int i = 0; i < mGendsListData.size(); i++) {
                    mGenderListDate.add(mGendsListData.get(i).getName());
                }
                final List<String> copyList = mGenderListDate;
                creatPublicDialog(copyList, mGenderTextView);
                break;
            case R.id.birthday_layout:
                // Current time, used to reject birthdays after today. android.text.format.Time
                // counts months from 0, hence the +1 in the checks below.
                final Time t = new Time();
                t.setToNow();
                // A new dialog is built each time. The local variable shadows the district-dialog
                // field, which is why the work-district case writes this.alerDialog.
                final AlertDialog alerDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(),
                        R.layout.birthday_window);
                Window BithdayWindow = alerDialog.getWindow();
                year = (WheelView) BithdayWindow.findViewById(R.id.year);
                month = (WheelView) BithdayWindow.findViewById(R.id.month);
                day = (WheelView) BithdayWindow.findViewById(R.id.day);
                // Sets up the year, month and day wheels through DatePickerUtil before they are
                // read.
                new DatePickerUtil(year, month, day, getActivity());
                DatePickerUtil.getDataPick();
                year.setVisibleItems(2);
                month.setVisibleItems(2);
                day.setVisibleItems(2);
                TextView birthSucessTextView = (TextView) BithdayWindow.findViewById(R.id.birthday_success);
                birthSucessTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Wheel indices become calendar values here: year index 30 means 1980, and
                        // month and day indices start at 0, so index 0 means the 1st month or day.
                        int n_year = year.getCurrentItem() + 1950;
                        int n_month = month.getCurrentItem() + 1;
                        int n_day = day.getCurrentItem() + 1;
                        // The first branch rejects any year at or after the current one with a
                        // later month. The second rejects a year and month at or after the current
                        // ones whose day is at or after today, so today itself is also refused.
                        if (n_year >= t.year && n_month > t.month + 1) {
                            AbToastUtil.showToast(context, "不能大于当前时间");
                        } else if (n_year >= t.year && n_month >= t.month + 1 && n_day >= t.monthDay) {
                            AbToastUtil.showToast(context, "不能大于当前时间");
                        } else {
                            // Month and day are padded to two digits and joined with hyphens after
                            // the year, so month 3 and day 12 become "03" and "12".
                            String month;
                            if (n_month < 10) {
                                month = "0" + n_month;
                            } else {
                                month = n_month + "";
                            }
                            String day;
                            if (n_day < 10) {
                                day = "0" + n_day;
                            } else {
                                day = n_day + "";
                            }
                            String date = n_year + "-" + month + "-" + day;
                            mBirthdayTextView.setText(date);


                            alerDialog.dismiss();
                            isChange = true;
                        }
                    }
                });

                // Whenever the month wheel moves, the day wheel is rebuilt for the selected year
                // and month, so it offers the right number of days.
                month.addChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        DatePickerUtil.initDay(year.getCurrentItem() + 1950, month.getCurrentItem() + 1);
                        AbLogUtil.i("oye", "----");
                    }
                });
                break;
            case R.id.native_layout:
                List<String> mNativeListDate = new ArrayList<String>();
                for (int i = 0; i < mWorkDistrictListDate.size(); i++) {
                    // The loop bound is taken from mWorkDistrictListDate, which getNativeListDate
                    // fills from the same native-place list, so both have the same length after
                    // loading.
                    mNativeListDate.add(bean.getNativePlaceList().get(i).getName());
                }
                final List<String> copyNatciListDate = mNativeListDate;
                creatPublicDialog(copyNatciListDate, mNativeTextView);
                break;
            case R.id.education_layout:
                List<String> mEducationListDate = new ArrayList<String>();
                for (int i = 0; i < mEducationListData.size(); i++) {
                    mEducationListDate.add(mEducationListData.get(i).getName());
                }
                final List<String> mCopyEducationList = mEducationListDate;
                creatPublicDialog(mCopyEducationList, mEducationTextView);
                break;
            case R.id.work_year_layout:
                List<String> mWorkYearListDate = new ArrayList<String>();
                for (int i = 0; i < mWorkExperienceListBean.size(); i++) {
                    mWorkYearListDate.add(mWorkExperienceListBean.get(i).getName());
                }
                List<String> copyWorkYearListDate = mWorkYearListDate;
                creatPublicDialog(copyWorkYearListDate, mWorkYearTextView);
                break;
            case R.id.work_condition_layout:
                List<String> mWorkConditionListDate = new ArrayList<String>();
                for (int i = 0; i < mJobStatusListBean.size(); i++) {
                    mWorkConditionListDate.add(mJobStatusListBean.get(i).getName());
                }
                List<String> copyWrokConditionListDate = mWorkConditionListDate;
                creatPublicDialog(copyWrokConditionListDate, mWorkConditionTextView);
                break;
            // The city chooser is started from the host activity with request code 2;
            // onActivityResult handles result code 2 by sending the city name to the handler.
            case R.id.live_city_layout:
                Intent choseCityIntent = new Intent(getActivity(), CityChoseActivity.class);
                getActivity().startActivityForResult(choseCityIntent, 2);
                break;
            case R.id.current_position_layout:
                // Marks that the next PublicBean event answers this chooser.
                flag = 1;
                Intent mCurrentPosationIntent = new Intent(getActivity(), ChooseCurrentPositionActivity.class);
                // The current choice is passed only when the loaded resume has a non-empty
                // position id, so the chooser can show it as preselected.
                if (mResumeBean != null && mResumeBean.currentPositionId != null && !mResumeBean.currentPositionId.equals("")) {
                    PublicBean publicBean = new PublicBean();
                    publicBean.setId(mResumeBean.currentPositionId);
                    publicBean.setName(mResumeBean.getCurrentPosition());
                    mCurrentPosationIntent.putExtra("positionId", publicBean);
                }
                mCurrentPosationIntent.putExtra("temp", 1);
                getActivity().startActivity(mCurrentPosationIntent);
                break;
            case R.id.compensation_layout:
                List<String> mCompensationListDate = new ArrayList<String>();
                for (int i = 0; i < mCurrentSalaryListBean.size(); i++) {
                    mCompensationListDate.add(mCurrentSalaryListBean.get(i).getName());
                }
                final List<String> mCopyCompensationListDate = mCompensationListDate;
                creatPublicDialog(mCopyCompensationListDate, mCompensationTextView);
                break;
            case R.id.purpose_PercentRelativeLayout:
                if (pupors_IsShow == true) {
                    pupors_IsShow = false;
                    mPuporsLinearLayout.setVisibility(View.GONE);
                    mPuporsImagViewDown.setVisibility(View.VISIBLE);
                    mPuporsImagViewUp.setVisibility(View.GONE);

                } else {
                    pupors_IsShow = true;
                    mPuporsLinearLayout.setVisibility(View.VISIBLE);
                    mPuporsImagViewDown.setVisibility(View.GONE);
                    mPuporsImagViewUp.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.posation_type_layout:
                List<String> mPositionTypeListDate = new ArrayList<String>();
                for (int i = 0; i < mPositionTypeListBean.size(); i++) {
                    mPositionTypeListDate.add(mPositionTypeListBean.get(i).getName());
                }
                final List<String> mCopyPositionTypeListDate = mPositionTypeListDate;
                creatPublicDialog(mCopyPositionTypeListDate, mPositionTypeTextView);
                break;
            // Passes the current industry names when any are shown. The chooser is started from
            // the host activity with request code 21, and a result with code 21 comes back through
            // the handler.
            case R.id.choose_industry_layout:
                Intent mChooseIndustryIntent = new Intent(getActivity(), MoreIndustryAcyivity.class);
                if (!mChooseIndustryTextView.getText().equals("")) {
                    if (mChooseIndustryTextView.getText().length() > 0) {
                        mChooseIndustryIntent.putExtra("industry", mChooseIndustryTextView
                                .getText().toString());
                    }
                }

                getActivity().startActivityForResult(mChooseIndustryIntent, 21);
                break;
            case R.id.work_position_layout:
                Intent mCurrentPosationIntent1 = new Intent(getActivity(), MorePositionAcyivity.class);
                mCurrentPosationIntent1.putExtra("temp", 2);
                // Passes the current position categories only when the resume is loaded, has
                // categories, and their names are shown. The new selection comes back as a
                // List<PublicBean> event, not as an activity result.
                if (mResumeBean != null) {
                    if (mResumeBean.getIntentPositioncategory().size() > 0) {
                        List<PublicBean> mPublicBeans = new ArrayList<PublicBean>();

                        if (!mWorkPositionTextView.getText().equals("")) {
                            if (mWorkPositionTextView.getText().length() > 0) {
                                for (int i = 0; i < mResumeBean.getIntentPositioncategory().size(); i++) {
                                    PublicBean publicBean = new PublicBean();
                                    publicBean.setId(mResumeBean.getIntentPositioncategory().get(i).getId());
                                    publicBean.setName(mResumeBean.getIntentPositioncategory().get(i).getName());
                                    mPublicBeans.add(publicBean);
                                }
                                if (mPublicBeans.size() > 0) {
                                    mCurrentPosationIntent1.putExtra("position", (Serializable) mPublicBeans);
                                }
                            }
                        }
                    }
                }
                getActivity().startActivity(mCurrentPosationIntent1);
                break;
            case R.id.my_pay_layout:
                List<String> mMyPayListDate = new ArrayList<String>();
                for (int i = 0; i < mPositionSalaryListBean.size(); i++) {
                    mMyPayListDate.add(mPositionSalaryListBean.get(i).getName());
                }
                final List<String> mCopyMyPayListDate = mMyPayListDate;
                creatPublicDialog(mCopyMyPayListDate, mMyPayTextView);
                break;
            case R.id.work_district_layout:
                // The district dialog is built once and only shown here; it keeps the last wheel
                // positions between openings.
                this.alerDialog.show();
                break;
            case R.id.introduce_PercentRelativeLayout:
                // Expanding a section collapses every other section in mTypeList through
                // hindViews; collapsing touches only this one.
                if (introduce_IsShow == true) {
                    introduce_IsShow = false;
                    mIntroduceLinearLayout.setVisibility(View.GONE);
                    mIntroduceImagViewDown.setVisibility(View.VISIBLE);
                    mIntroduceImagViewUp.setVisibility(View.GONE);

                } else {
                    introduce_IsShow = true;
                    mIntroduceLinearLayout.setVisibility(View.VISIBLE);
                    mIntroduceImagViewDown.setVisibility(View.GONE);
                    mIntroduceImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mIntroduceLinearLayout);
                }
                break;
            case R.id.work_experience_PercentRelativeLayout:
                // Besides the content, the work section also hides or shows its header image. On
                // expand, the list or the empty-state text is chosen by whether WorkExpList has
                // entries.
                if (work_IsShow == true) {
                    work_IsShow = false;
                    work_experience_image.setVisibility(View.GONE);
                    mWorkLinearLayout.setVisibility(View.GONE);
                    mWorkImagViewDown.setVisibility(View.VISIBLE);
                    mWorkImagViewUp.setVisibility(View.GONE);

                } else {
                    work_IsShow = true;
                    work_experience_image.setVisibility(View.VISIBLE);
                    mWorkLinearLayout.setVisibility(View.VISIBLE);
                    mWorkImagViewDown.setVisibility(View.GONE);
                    mWorkImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mWorkLinearLayout);
                    if (WorkExpList.size() > 0) {
                        work_text.setVisibility(View.GONE);
                        work_experience_image.setVisibility(View.VISIBLE);
                        mWorkExp_Listview.setVisibility(View.VISIBLE);

                    } else {
                        work_text.setVisibility(View.VISIBLE);
                        work_experience_image.setVisibility(View.GONE);
                        mWorkExp_Listview.setVisibility(View.GONE);

                    }
                }
                break;
            case R.id.work_imagview:
                // The work-experience editor gets the resume id. Its changes come back only
                // through the "ok" event, which reloads the resume.
                Intent intent1 = new Intent(getActivity(), WorkExperienceActivity.class);
                intent1.putExtra("id", jobId);
                getActivity().startActivity(intent1);
                break;
            case R.id.Project_experience_PercentRelativeLayout:
                if (project_IsShow == true) {
                    project_IsShow = false;

                    mProjectLinearLayout.setVisibility(View.GONE);
                    mProjectImagViewDown.setVisibility(View.VISIBLE);
                    mProjectImagViewUp.setVisibility(View.GONE);
                    Project_experience_image.setVisibility(View.GONE);

                } else {
                    project_IsShow = true;
                    Project_experience_image.setVisibility(View.VISIBLE);
                    // Expanding the project section also sets the work image by whether work
                    // entries exist, because hindViews hides the work content but not that image.
                    work_experience_image.setVisibility(WorkExpList.size() > 0 ? View.VISIBLE : View.GONE);
                    mProjectLinearLayout.setVisibility(View.VISIBLE);
                    mProjectImagViewDown.setVisibility(View.GONE);
                    mProjectImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mProjectLinearLayout);
                    if (ProjectExpList.size() > 0) {
                        project_text.setVisibility(View.GONE);
                        Project_experience_image.setVisibility(View.VISIBLE);
                        mProject_Listview.setVisibility(View.VISIBLE);
                    } else {
                        project_text.setVisibility(View.VISIBLE);
                        mProject_Listview.setVisibility(View.GONE);
                        Project_experience_image.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.project_imagview:
                Intent intent2 = new Intent(getActivity(), ProjectExpActivity.class);
                intent2.putExtra("id", jobId);
                startActivity(intent2);
                break;
            case R.id.education_PercentRelativeLayout:
                if (Education_IsShow == true) {
                    Education_IsShow = false;
                    mEducationLinearLayout.setVisibility(View.GONE);
                    mEducationImagViewDown.setVisibility(View.VISIBLE);
                    mEducationImagViewUp.setVisibility(View.GONE);
                    education_image.setVisibility(View.GONE);
                } else {
                    Education_IsShow = true;
                    education_image.setVisibility(View.VISIBLE);
                    mEducationLinearLayout.setVisibility(View.VISIBLE);
                    mEducationImagViewDown.setVisibility(View.GONE);
                    mEducationImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mEducationLinearLayout);
                    if (EducationList.size() > 0) {
                        edu_text.setVisibility(View.GONE);
                        education_image.setVisibility(View.VISIBLE);
                        mEducation_listView.setVisibility(View.VISIBLE);
                    } else {
                        edu_text.setVisibility(View.VISIBLE);
                        education_image.setVisibility(View.GONE);
                        mEducation_listView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.education_imagview:
                Intent intent3 = new Intent(getActivity(), EducationExpActivity.class);
                intent3.putExtra("id", jobId);
                startActivity(intent3);
                break;
            case R.id.specialty_PercentRelativeLayout:
                if (Specialty_IsShow == true) {
                    Specialty_IsShow = false;
                    mSpecialtyLinearLayout.setVisibility(View.GONE);
                    mSpecialtyImagViewDown.setVisibility(View.VISIBLE);
                    mSpecialtyImagViewUp.setVisibility(View.GONE);
                    specialty_image.setVisibility(View.GONE);
                } else {
                    Specialty_IsShow = true;
                    specialty_image.setVisibility(View.VISIBLE);
                    mSpecialtyLinearLayout.setVisibility(View.VISIBLE);
                    mSpecialtyImagViewDown.setVisibility(View.GONE);
                    mSpecialtyImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mSpecialtyLinearLayout);

                    // The specialty section counts as filled when it has labels or hobbies; only
                    // the label grid is shown or hidden here, and the hobby grid's visibility is
                    // set by addDatas.
                    if (mLabelList.size() > 0 || mHobbyList.size() > 0) {
                        specialty_image.setVisibility(View.VISIBLE);
                        mLabelGridview.setVisibility(View.VISIBLE);
                    } else {
                        specialty_image.setVisibility(View.GONE);
                        mLabelGridview.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.specialty_imageview:
                Intent intent4 = new Intent(getActivity(), SpecialtyActivity.class);
                intent4.putExtra("id", jobId);
                startActivity(intent4);
                break;
            case R.id.aptitude_PercentRelativeLayout:
                if (Aptitude_IsShow == true) {
                    Aptitude_IsShow = false;
                    mAptitudeLinearLayout.setVisibility(View.GONE);
                    mAptitudeImagViewDown.setVisibility(View.VISIBLE);
                    mAptitudeImagViewUp.setVisibility(View.GONE);
                    aptitude_image.setVisibility(View.GONE);
                } else {
                    Aptitude_IsShow = true;
                    aptitude_image.setVisibility(View.VISIBLE);
                    mAptitudeLinearLayout.setVisibility(View.VISIBLE);
                    mAptitudeImagViewDown.setVisibility(View.GONE);
                    mAptitudeImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mAptitudeLinearLayout);
                }
                // Runs after both branches: whether the aptitude list has entries decides between
                // the empty-state text and the list with its image.
                if (mAptitueList.size() > 0) {
                    jineng_text.setVisibility(View.GONE);
                    aptitude_image.setVisibility(View.VISIBLE);
                    mAptitude_listview.setVisibility(View.VISIBLE);
                } else {
                    jineng_text.setVisibility(View.VISIBLE);
                    aptitude_image.setVisibility(View.GONE);
                    mAptitude_listview.setVisibility(View.GONE);
                }
                break;
            case R.id.aptitude_imageview:
                Intent intent5 = new Intent(getActivity(), AptitudeActivity.class);
                intent5.putExtra("id", jobId);
                startActivity(intent5);
                break;
            case R.id.language_PercentRelativeLayout:
                if (Language_IsShow == true) {
                    Language_IsShow = false;
                    mLanguageLinearLayout.setVisibility(View.GONE);
                    mLanguageImagViewDown.setVisibility(View.VISIBLE);
                    mLanguageImagViewUp.setVisibility(View.GONE);
                    language_image.setVisibility(View.GONE);
                } else {
                    Language_IsShow = true;
                    language_image.setVisibility(View.VISIBLE);
                    mLanguageLinearLayout.setVisibility(View.VISIBLE);
                    mLanguageImagViewDown.setVisibility(View.GONE);
                    mLanguageImagViewUp.setVisibility(View.VISIBLE);
                    hindViews(mLanguageLinearLayout);
                    // The language list is always visible; only its header and the empty-state
                    // text are switched.
                    if (LangcompetenceList.size() > 0) {
                        lang_text.setVisibility(View.GONE);
                        heardeview.setVisibility(View.VISIBLE);
                    } else {
                        lang_text.setVisibility(View.VISIBLE);
                        heardeview.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.language_imageview:
                Intent intent6 = new Intent(getActivity(), LanguageActivity.class);
                intent6.putExtra("id", jobId);
                startActivity(intent6);
                break;
            // Buttons of the unsaved-changes prompt: cancel keeps the user on the form, continue
            // leaves without saving.
            case R.id.cancle:
                finshDialog.dismiss();
                break;
            case R.id.jixu:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取性别信息
     */
    private void getGenderListDate() {
        // Replaces the gender options in place. Like the other get...ListDate methods, it is
        // called after each successful options load and needs bean to be set.
        mGendsListData.clear();
        mGendsListData.addAll(bean.getGendsList());
    }

    /**
     * 获取期望薪资
     */
    private void getMyPayListDate() {
        mPositionSalaryListBean.clear();
        mPositionSalaryListBean.addAll(bean.getPositionSalaryList());
    }

    /**
     * 获取职位类型
     */
    private void getPositionTypeListDate() {
        mPositionTypeListBean.clear();
        mPositionTypeListBean.addAll(bean.getPositionTypeList());
    }

    /**
     * 获取薪酬数据
     */

    private void getCompensationListDate() {
        mCurrentSalaryListBean.clear();
        mCurrentSalaryListBean.addAll(bean.getCurrentSalaryList());
    }

    /**
     * 获取当前状态数据
     */
    private void getWorkConditionListDate() {
        mJobStatusListBean.clear();
        mJobStatusListBean.addAll(bean.getJobStatusList());
    }

    /**
     * 获取工作年限数据
     */
    private void getWorkYearListDate() {
        mWorkExperienceListBean.clear();
        mWorkExperienceListBean.addAll(bean.getWorkExperienceList());
    }

    /**
     * 获取学历信息
     */
    private void getEducationListDate() {
        mEducationListData.clear();
        mEducationListData.addAll(bean.getEducationList());
    }

    /**
     * 获取籍贯
     */
    private void getNativeListDate() {
        mWorkDistrictListDate.clear();
        // Fills the native-place options; the native-place row and saveMessage both read this
        // list.
        mWorkDistrictListDate.addAll(bean.getNativePlaceList());
    }


    /**
     * 创建对话框
     */

    private void creatPublicDialog(List<String> mListDate, TextView mTextView) {
        // Builds a new list dialog for mListDate. A tap on a row copies that name into mTextView,
        // marks the row in the adapter, closes the dialog and sets isChange. The dialog keeps only
        // the name; saveMessage later finds the id by matching it against the option list.
        final AlertDialog publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(),
                R.layout.public_dialog);
        Window publicWindow = publicDialog.getWindow();
        TextView mCancelTextview = (TextView) publicWindow.findViewById(R.id.cancel_textview);
        mCancelTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                publicDialog.dismiss();
            }
        });
        ListView mPulistview = (ListView) publicWindow.findViewById(R.id.public_listviewId);
        // Work condition, position type and gender lists are sized to their content; the other
        // lists keep the height set in the layout.
        if (mTextView == mWorkConditionTextView) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPulistview
                    .getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mPulistview.setLayoutParams(layoutParams);
        } else if (mTextView == mPositionTypeTextView) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPulistview
                    .getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mPulistview.setLayoutParams(layoutParams);
        } else if (mTextView == mGenderTextView) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPulistview
                    .getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mPulistview.setLayoutParams(layoutParams);
        }
        mPulistview.setVerticalScrollBarEnabled(false);
        final PublicListviewAdapter listviewAdapter = new PublicListviewAdapter(getActivity(),
                mListDate, R.layout.public_listview_item);
        mPulistview.setAdapter(listviewAdapter);
        final List<String> tempList = mListDate;
        final TextView tempTextview = mTextView;
        mPulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the name written is the
                // row that was tapped.
                String name = tempList.get(position);
                tempTextview.setText(name);
                listviewAdapter.setClickPosation(position);
                listviewAdapter.notifyDataSetChanged();
                publicDialog.dismiss();
                isChange = true;
            }
        });
    }

    /**
     * 设置头像
     */

    private void setMyHeadImage() {
        // Offers two sources for the head image: item 1 opens the gallery picker and item 2 the
        // camera. Both results end in the crop screen, which sets filePath for upload.
        IosDialog iosDialog = new IosDialog(getActivity());
        ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
        listSheetItems.add(new SheetItem("从相册选择", 1));
        listSheetItems.add(new SheetItem("手机拍照", 2));
        iosDialog.setSheetItems(listSheetItems, new IosDialog.OnSheetMyItemClickListner() {

            @Override
            public void onClickItem(int which) {
                switch (which) {
                    case 1:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // Started from the fragment, so the result comes back to this
                            // fragment's onActivityResult with PHOTO_PICKED_WITH_DATA.
                            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                        } catch (ActivityNotFoundException e) {
                            AbToastUtil.showToast(getActivity(), "没有找到照片");
                        }
                        break;
                    case 2:
                        doPickPhotoAction();
                        break;

                }

            }
        });
        iosDialog.show();
    }

    /**
     * 提供创建圖片拍照和選擇圖片的方法 ，从拍照获取图片
     */

    protected void doPickPhotoAction() {
        // 保证外部存储可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The camera writes into a file under the app's image directory, so external storage
            // must be mounted first.
            doTakePhoto();
        } else {
            AbToastUtil.showToast(getActivity(), "没有可用的存储卡");
        }
    }

    /**
     * Decoded head image from the last crop; onDestroy recycles it.
     */
    private Bitmap bitmap;

    /**
     * File the camera writes to, or the cropped file after a crop. saveMessage uploads a new head
     * image only when this and filePath are both set.
     */
    private File mCurrentPhotoFile;

    private String mFileName;

    /**
     * 启动拍照程序
     */
    private void doTakePhoto() {
        try {
            // The file name is the current time in milliseconds plus ".jpg", so each capture gets
            // a new name; it is sent along with the upload in saveMessage.
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(context), mFileName);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile instead of
            // returning a thumbnail; the CAMERA_WITH_DATA case reads that file back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(getActivity(), "未找到系统相机程序");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // The switch handles the image flow by request code. The result-code checks after it
        // handle the city and industry choosers, and they run only if the switch did not return
        // first.
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:

                Log.i("TAG", "mIntent=" + mIntent);
                if (mIntent == null) {// 如果intent是空在这里直接退出
                    return;
                } else {
                    Uri uri = mIntent.getData();
                    if (uri != null) {
                        // The content Uri is turned into a file path because the crop screen takes
                        // a "PATH" extra. An empty path shows a toast instead of cropping.
                        String currentFilePath = AbImageUtil.getPath(uri, getActivity());
                        if (!AbStrUtil.isEmpty(currentFilePath)) {
                            Intent intent1 = new Intent(getActivity(), CropImageActivity.class);
                            intent1.putExtra("PATH", currentFilePath);
                            startActivityForResult(intent1, CAMERA_CROP_DATA);
                        } else {
                            AbToastUtil.showToast(getActivity(), "未在存储卡中找到这个文件");
                        }
                    } else {
                        return;
                    }
                }
                break;
            case CAMERA_CROP_DATA: // 返回用户选择的图片路径
                if (mIntent == null) { // 如果intent是空在这里直接退出
                    return;
                } else {

                    // The crop screen returns the path of the cropped image. From here on
                    // filePath, mCurrentPhotoFile and mFileName all describe that file.
                    String path = mIntent.getStringExtra("PATH");
                    mCurrentPhotoFile = new File(path);
                    // The file name is the text after the last slash: "/a/b/123.jpg" gives
                    // "123.jpg".
                    mFileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    this.filePath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    mHeadImageView.setImageBitmap(bitmap);
                    isChange = true;
                }
                break;
            case CAMERA_WITH_DATA: // 再次调用图片剪辑程序去修剪图片
                // A cancelled capture returns any code other than RESULT_OK and leaves the image
                // as it was.
                if (resultCode != Activity.RESULT_OK) { // 如果没有拍照在这里直接退出
                    return;
                } else {
                    if (mCurrentPhotoFile != null) {
                        AbLogUtil.d(context, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
                        String currentFilePath2 = mCurrentPhotoFile.getPath();
                        Intent intent2 = new Intent(context, CropImageActivity.class);
                        intent2.putExtra("PATH", currentFilePath2);
                        startActivityForResult(intent2, CAMERA_CROP_DATA);
                    } else {
                        AbToastUtil.showToast(context, getResources().getString(R.string.notfound_img));
                    }
                }
                break;


            default:
                break;
        }
        // Result code 2 carries the chosen live-city name and code 21 the chosen industry text.
        // Both go through the handler as what 1 and what 3, which apply them only when they are
        // non-empty.
        if (resultCode == 2) {
            String cityName = mIntent.getStringExtra("cityName");
            Message message = new Message();
            message.obj = cityName;
            message.what = 1;
            handler.sendMessage(message);
        }
        if (resultCode == 21) {
            String jobitem = mIntent.getStringExtra("industry");
            Message message = new Message();
            message.obj = jobitem;
            message.what = 3;
            handler.sendMessage(message);
        }
    }


    /**
     * 判断隐藏
     *
     * @param percentLinearLayout
     */

    private void hindViews(PercentLinearLayout percentLinearLayout) {
        // Collapses every section in mTypeList except the one just expanded: it hides its content,
        // sets its flag to false and shows its down arrow. Comparison is by reference, so the
        // layout passed in must be the exact object stored in mTypeList.
        for (PercentLinearLayout mTempPercentLinearLayout : mTypeList) {
            if (mTempPercentLinearLayout == percentLinearLayout) {

            } else {
                mTempPercentLinearLayout.setVisibility(View.GONE);
                if (mTempPercentLinearLayout != ResumeNameLinearLayout) {
                    if (mTempPercentLinearLayout == mBasicLinearLayout) {
                        basic_IsShow = false;
                        mBasicImagViewDown.setVisibility(View.VISIBLE);
                        mBasicImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mPuporsLinearLayout) {
                        pupors_IsShow = false;
                        mPuporsImagViewDown.setVisibility(View.VISIBLE);
                        mPuporsImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mIntroduceLinearLayout) {
                        introduce_IsShow = false;
                        mIntroduceImagViewDown.setVisibility(View.VISIBLE);
                        mIntroduceImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mWorkLinearLayout) {
                        work_IsShow = false;
                        mWorkImagViewDown.setVisibility(View.VISIBLE);
                        mWorkImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mProjectLinearLayout) {
                        project_IsShow = false;
                        mProjectImagViewDown.setVisibility(View.VISIBLE);
                        mProjectImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mEducationLinearLayout) {
                        Education_IsShow = false;
                        mEducationImagViewDown.setVisibility(View.VISIBLE);
                        mEducationImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mSpecialtyLinearLayout) {
                        Specialty_IsShow = false;
                        mSpecialtyImagViewDown.setVisibility(View.VISIBLE);
                        mSpecialtyImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mAptitudeLinearLayout) {
                        Aptitude_IsShow = false;
                        mAptitudeImagViewDown.setVisibility(View.VISIBLE);
                        mAptitudeImagViewUp.setVisibility(View.GONE);
                    } else if (mTempPercentLinearLayout == mLanguageLinearLayout) {
                        Language_IsShow = false;
                        mLanguageImagViewDown.setVisibility(View.VISIBLE);
                        mLanguageImagViewUp.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * 加载简历
     */
    private void downLoadResumeData() {

        // Shows the dialog and sends three requests one after another without waiting: options,
        // resume and tip. Whichever answers first may close the dialog, and the options callback
        // needs the option lists already allocated by initData.
        if (getActivity() != null) {
            mDialog.show();
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                    "http://203.0.113.10/front/resume/getResumeData.action", new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String reason) {
                            if (getActivity() != null) {
                                mDialog.dismiss();
                                MyUtlis.isWhatError(context);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> s) {
                            FragmentActivity activity = getActivity();
                            try {
                                if (activity != null && s != null) {
                                    // The raw JSON is cached before parsing; saveMessage reads it
                                    // back when bean is still null.
                                    CacheHelper.setAlias(context, "resumeMessage", s.result);
                                    bean = new Gson().fromJson(s.result, MyResumeReChangeBean.class);
                                    if (bean != null) {
                                        // Flattens the address tree. The province array keeps tree
                                        // order, each province maps to its city names, and each
                                        // city maps to its district names. A province with two
                                        // cities stores a two-element array under its name.
                                        mProvinceDatas = new String[bean.getAddressList().size()];
                                        for (int i = 0; i < bean.getAddressList().size(); i++) {
                                            String provinces = bean.getAddressList().get(i).getProvince();
                                            mProvinceDatas[i] = provinces;
                                            String[] mcitys = new String[bean.getAddressList().get(i).getCityList().size()];
                                            for (int j = 0; j < mcitys.length; j++) {
                                                String city = bean.getAddressList().get(i).getCityList().get(j).getCityName();
                                                // The city name cached under "cityName" is read
                                                // again for every city; cityIndex ends as the index
                                                // of the last province that holds a matching city.
                                                String city_ = CacheHelper.getAlias(context, "cityName");
                                                if (city_.equals(city)) {
                                                    cityIndex = i;
                                                }
                                                mcitys[j] = city;
                                                String[] mcityqu = new String
                                                        [bean.getAddressList().get(i).getCityList().get(j).getDistrictList().size()];
                                                for (int k = 0; k < mcityqu.length; k++) {
                                                    mcityqu[k] = bean.getAddressList().get(i).getCityList().get(j)
                                                            .getDistrictList().get(k).getDistrictName();
                                                }
                                                mAreaDatasMap.put(city, mcityqu);
                                            }
                                            mCitisDatasMap.put(provinces, mcitys);
                                        }
                                        // The picker is set up only once the arrays exist. The
                                        // option lists are filled after it; they do not depend on
                                        // it.
                                        showDialog();
                                        getNativeListDate();
                                        getEducationListDate();
                                        getWorkYearListDate();
                                        getWorkConditionListDate();
                                        getCompensationListDate();
                                        getPositionTypeListDate();
                                        getGenderListDate();
                                        getMyPayListDate();
                                        AbLogUtil.i("oye", s.result);
                                        // The container appears only when parsing and set-up
                                        // finish without an exception.
                                        mRelativeLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or building closes the dialog and
                                // shows a generic error toast.
                                mDialog.dismiss();
                                AbToastUtil.showToast(context, "系统异常");
                            }
                        }
                    });
            // Sent right after the options request, not after it answers, so the resume may be
            // shown before the options have arrived.
            loadResumeData();
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    "http://203.0.113.10/front/tips/getTipContent.action", new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String reason) {
                            if (getActivity() != null) {
                                mDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> s) {
                            if (getActivity() != null && s != null) {
                                // Only the tip's content field is used; it fills the message view
                                // that the x view can hide.
                                MessageBean b = new Gson().fromJson(s.result, MessageBean.class);
                                if (b != null) {
                                    message.setText(b.content);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Loads the resume named by jobId and fills the form through addDatas. It is called from
     * downLoadResumeData and again on every "ok" event, so it must be safe to repeat; addDatas
     * makes that so with isFirst.
     */
    private void loadResumeData() {
        if (getActivity() != null) {
            // Without an id there is nothing to load: the empty form is shown and the dialog
            // closed.
            if (jobId == null) {
                mScrollview.setVisibility(View.VISIBLE);
                mDialog.dismiss();
            } else {
                RequestParams params = new RequestParams();
                params.addBodyParameter("id", jobId);
                MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                        "http://203.0.113.10/front/resume/resumePreview.action", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String reason) {
                                if (getActivity() != null) {
                                    mDialog.dismiss();
                                    MyUtlis.isWhatError(context);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> s) {
                                if (getActivity() != null && s != null) {
                                    mDialog.dismiss();
                                    mResumeBean = new Gson().fromJson(s.result, MyResumeBean.class);
                                    if (mResumeBean != null) {
                                        addDatas();
                                    }
                                    mDialog.dismiss();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Copies mResumeBean into the views. The single fields are filled only on the first call; the
     * repeatable lists are replaced and their adapters notified on every call, and each list
     * section shows either its list or its empty-state text.
     */
    protected void addDatas() {
        if (isFirst) {
            mEtResumeName.setText(mResumeBean.getResumeName());
            mEtMyName.setText(mResumeBean.getName());
            // A stored mobile number locks the phone field and its row; without one, both stay
            // tappable to open the binding screen.
            if (mResumeBean.getMobile() != null && !mResumeBean.getMobile().equals("")) {
                mEtMyPhone.setText(mResumeBean.getMobile());
                mEtMyPhone.setEnabled(false);
                layout2.setEnabled(false);
            } else {
                mEtMyPhone.setEnabled(true);
                layout2.setEnabled(true);
            }
            mGenderTextView.setText(mResumeBean.getGender());
            mBirthdayTextView.setText(mResumeBean.getBirthday());
            mNativeTextView.setText(mResumeBean.getNativePlace());
            mEducationTextView.setText(mResumeBean.getEducation());
            mWorkYearTextView.setText(mResumeBean.getExperience());
            mWorkConditionTextView.setText(mResumeBean.getCurrentWorkStatus());
            mLiveCityTextView.setText(mResumeBean.getCurrentLiveInCity());
            mCurrentPositionTextView.setText(mResumeBean.getCurrentPosition());
            mCurrentPositionId = mResumeBean.currentPositionId;
            mCompensationTextView.setText(mResumeBean.getCurrentSalary());
            mPositionTypeTextView.setText(mResumeBean.getIntentPostionType());

            if (mResumeBean.getHeadPhoto() != null && !mResumeBean.getHeadPhoto().equals("")) {
                ImageLoader.getInstance().displayImage(mResumeBean.getHeadPhoto(), mHeadImageView);
            }

            mEtResumeMySelf.setText(mResumeBean.getSelfIntroduction());
            List<MyResumeBean.IntentIndustryBean> mlist = mResumeBean.getIntentIndustry();
            StringBuilder builder2 = new StringBuilder();
            // Names are joined with spaces for display and ids with commas for saving, with no
            // separator after the last item: ids 5 and 9 give "5,9" and names A and B give "A B".
            for (int i = 0; i < mlist.size(); i++) {
                builder2.append(mlist.get(i).getName());
                mIntentIndustryBulider.append(mlist.get(i).getId());
                if (i != mlist.size() - 1) {
                    builder2.append(" ");
                    mIntentIndustryBulider.append(",");
                }
            }
            mChooseIndustryTextView.setText(builder2.toString());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mResumeBean.getIntentPositioncategory().size(); i++) {
                builder.append(mResumeBean.getIntentPositioncategory().get(i).getName());
                mIntentPosition.append(mResumeBean.getIntentPositioncategory().get(i).getId());
                if (i != mResumeBean.getIntentPositioncategory().size() - 1) {
                    builder.append(" ");
                    mIntentPosition.append(",");
                }
            }
            mWorkPositionTextView.setText(builder.toString());
            mMyPayTextView.setText(mResumeBean.getIntentSalary());
            mWorkDistrictTextView.setText(mResumeBean.getIntentWorkingPlace());
            // The percentage is shown as text and on the bar: 75 gives "75%" and fills 75 of 100.
            ws_count.setText(mResumeBean.getPerfectDegree() + "%");
            mProgressBar.setProgress(mResumeBean.getPerfectDegree());
            intentWorkingPlaceId = mResumeBean.getIntentWorkingPlaceId();
            if (mResumeBean.isPersonalTagShowOnResume) {
                hobby_layout.setVisibility(View.VISIBLE);
            } else {
                hobby_layout.setVisibility(View.GONE);
            }
            // The watchers are added only after every field has been set, so filling the form does
            // not set isChange.
            mEtResumeMySelf.addTextChangedListener(this);
            mEtMyName.addTextChangedListener(this);
            mEtResumeName.addTextChangedListener(this);
        }
        // Cleared after the first call, so later reloads do not overwrite the user's unsaved field
        // edits.
        isFirst = false;

        WorkExpList.clear();
        WorkExpList.addAll(mResumeBean.getWorkexperiences());
        mWorkExpAdapter.notifyDataSetChanged();
        if (WorkExpList.size() > 0) {
            work_text.setVisibility(View.GONE);
            work_experience_image.setVisibility(View.VISIBLE);
            mWorkExp_Listview.setVisibility(View.VISIBLE);

        } else {
            work_text.setVisibility(View.VISIBLE);
            work_experience_image.setVisibility(View.GONE);
            mWorkExp_Listview.setVisibility(View.GONE);

        }
        ProjectExpList.clear();
        ProjectExpList.addAll(mResumeBean.getProjectexperiences());
        mProjectExpAdapter.notifyDataSetChanged();
        if (ProjectExpList.size() > 0) {
            project_text.setVisibility(View.GONE);
            Project_experience_image.setVisibility(View.VISIBLE);
            mProject_Listview.setVisibility(View.VISIBLE);
        } else {
            project_text.setVisibility(View.VISIBLE);
            mProject_Listview.setVisibility(View.GONE);
            Project_experience_image.setVisibility(View.GONE);
        }
        EducationList.clear();
        EducationList.addAll(mResumeBean.getEducationexperiences());
        mEducationAdapter.notifyDataSetChanged();
        if (EducationList.size() > 0) {
            edu_text.setVisibility(View.GONE);
            education_image.setVisibility(View.VISIBLE);
            mEducation_listView.setVisibility(View.VISIBLE);
        } else {
            edu_text.setVisibility(View.VISIBLE);
            education_image.setVisibility(View.GONE);
            mEducation_listView.setVisibility(View.GONE);
        }
        // Tags and hobbies are copied as plain strings for the two grids.
        mLabelList.clear();
        for (int i = 0; i < mResumeBean.getUsertag().size(); i++) {
            mLabelList.add(mResumeBean.getUsertag().get(i).getTag());
        }
        mLableAdapter.notifyDataSetChanged();
        mHobbyList.clear();
        for (int i = 0; i < mResumeBean.getUserhobby().size(); i++) {
            mHobbyList.add(mResumeBean.getUserhobby().get(i).getHobby());
        }

        mHobbyAdapter.notifyDataSetChanged();
        mAptitueList.clear();
        // Each qualification becomes a TestBean2 with its picture URL, type and proficiency, the
        // form the aptitude adapter shows.
        for (int i = 0; i < mResumeBean.getQualification().size(); i++) {
            TestBean2 bean1 = new TestBean2();
            bean1.setImageUrl(mResumeBean.getQualification().get(i).getPicture());
            bean1.setTv1(mResumeBean.getQualification().get(i).getQualificationType());
            bean1.setTv2(mResumeBean.getQualification().get(i).getProficiency());
            mAptitueList.add(bean1);
        }

        if (mAptitueList.size() > 0) {
            jineng_text.setVisibility(View.GONE);
        } else {
            jineng_text.setVisibility(View.VISIBLE);
        }


        if (mAptitueList.size() > 0) {
            jineng_text.setVisibility(View.GONE);
            aptitude_image.setVisibility(View.VISIBLE);
            mAptitude_listview.setVisibility(View.VISIBLE);
        } else {
            jineng_text.setVisibility(View.VISIBLE);
            aptitude_image.setVisibility(View.GONE);
            mAptitude_listview.setVisibility(View.GONE);
        }
        mAptitueAdapter.notifyDataSetChanged();
        LangcompetenceList.clear();
        LangcompetenceList.addAll(mResumeBean.getLanguageability());
        mLangAdapter.notifyDataSetChanged();
        if (LangcompetenceList.size() > 0) {
            lang_text.setVisibility(View.GONE);
            heardeview.setVisibility(View.VISIBLE);
        } else {
            lang_text.setVisibility(View.VISIBLE);
            heardeview.setVisibility(View.GONE);
        }
        mScrollview.setVisibility(View.VISIBLE);
        // An authenticated resume locks the name field against editing and focus.
        if (mResumeBean.isAuthenticated()) {
            mEtMyName.setEnabled(false);
            mEtMyName.setFocusable(false);
        }
    }

    /*
     * 当滚轮发生移动改变的时候分别处理city、cityItem、cityQu三种情况
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving the province rebuilds cities and districts and selects the first district; moving
        // the city rebuilds districts and selects the first one; moving the district selects the
        // district at the new index. mCurrentAreaName is read from mAreaDatasMap, so it must have
        // an entry for the current city.
        if (wheel == city) {
            updateCities();
            // 为了使得在移动省份的时候及时更新一个区价
            mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[0];
            temp1 = newValue;
            id = 0;
        } else if (wheel == cityItem) {
            updateAreas();

            mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[0];
            temp2 = newValue;
            id = 0;

        } else if (wheel == cityQu) {
            mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[newValue];
            temp3 = newValue;
            id = newValue;

        }

    }


    /**
     * Checks the required fields in a fixed order and stops at the first empty one with its own
     * toast, so only one toast shows per tap. If all pass, it builds the update request from ids
     * found by name and sends it.
     */
    private void saveMessage() {
        if (getActivity() != null) {
            if (mEtMyPhone.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请先绑定手机号");
            } else if (mEtMyName.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请完善姓名");
            } else if (mGenderTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择性别");
            } else if (mBirthdayTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请完善生日");
            } else if (mNativeTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择籍贯");
            } else if (mEducationTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择学历");
            } else if (mWorkYearTextView.getText().length() == 0) {
                AbToastUtil.showToast(context, "请选择工作年限");
            } else if (mWorkConditionTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择当前状态");
            } else if (mLiveCityTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择现住城市");
            } else if (mPositionTypeTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择职位类型");
            } else if (mChooseIndustryTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择期望行业");
            } else if (mWorkPositionTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择职位类别");
            } else if (mMyPayTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择期望薪资");
            } else if (mWorkDistrictTextView.getText().toString().length() == 0) {
                AbToastUtil.showToast(context, "请选择期望工作区域");
            } else if (mEtResumeMySelf.getText().toString().length() > 200) {
                AbToastUtil.showToast(context, "自我介绍字数超出范围不可超过200字");
            } else {
                // Rebuilds the options from the cached JSON when the options request has not
                // filled bean, for example if the user saves before it answers.
                if (bean == null) {
                    String result = CacheHelper.getAlias(context, "resumeMessage");
                    bean = new Gson().fromJson(result, MyResumeReChangeBean.class);
                }
                mDialog.show();
                RequestParams params = new RequestParams();
                params.addBodyParameter("resume.id", jobId);
                // A cropped image is uploaded and the returned path sent as headPhoto. Without a
                // crop, the existing head photo URL is sent again so it is kept.
                if (filePath != null) {
                    if (mCurrentPhotoFile != null) {
                        UploadServiceImpl uploadServiceImpl = new UploadServiceImpl();
                        String path = uploadServiceImpl.uploadFile(filePath, context, mFileName);
                        params.addBodyParameter("headPhoto", path);
                    }
                } else {
                    if (mResumeBean != null && mResumeBean.getHeadPhoto() != null && !mResumeBean.getHeadPhoto().equals("")) {
                        params.addBodyParameter("headPhoto", mResumeBean.getHeadPhoto());
                    }
                }
                // After a new industry text, each space-separated name is matched against the
                // child entries of every industry group and the matched ids are joined with
                // commas. "A B" whose ids are 3 and 7 gives "3,7"; a single name gets no comma.
                if (isIntentIndustry) {
                    StringBuilder builder = new StringBuilder();
                    String Indusrty = mChooseIndustryTextView.getText().toString();
                    if (Indusrty.contains(" ")) {
                        String[] str = Indusrty.split(" ");
                        for (int i = 0; i < str.length; i++) {
                            for (int j = 0; j < bean.getIndustryList().size(); j++) {
                                for (int k = 0; k < bean.getIndustryList().get(j).getChildList().size(); k++) {
                                    if (str[i].equals(bean.getIndustryList().get(j).getChildList().get(k).getName())) {
                                        builder.append(bean.getIndustryList().get(j).getChildList().get(k).getId());
                                        if (i != str.length - 1) {
                                            builder.append(",");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < bean.getIndustryList().size(); j++) {
                            for (int k = 0; k < bean.getIndustryList().get(j).getChildList().size(); k++) {
                                if (Indusrty.equals(bean.getIndustryList().get(j).getChildList().get(k).getName())) {
                                    builder.append(bean.getIndustryList().get(j).getChildList().get(k).getId());
                                }
                            }
                        }
                    }

                    // The parameter is left out when no shown name matched any industry.
                    if (!(builder.toString() == null || builder.toString().equals(""))) {
                        params.addBodyParameter("resumeIndustrieStr", builder.toString());
                    }
                } else {
                    // Without a new choice, the ids built from the loaded resume are sent
                    // unchanged.
                    params.addBodyParameter("resumeIndustrieStr", mIntentIndustryBulider.toString());
                }
                // Sent only when the ids string is non-empty; it holds either the loaded
                // categories or the last category event.
                if ((mIntentPosition.toString() != null) && !(mIntentPosition.toString().equals(""))) {
                    params.addBodyParameter("resumePositioncategorieStr", mIntentPosition.toString());
                }
                if (mEtMyName.getText().toString().length() != 0) {
                    params.addBodyParameter("resume.users.name", mEtMyName.getText().toString());
                }
                if (mGenderTextView.getText().toString().length() != 0) {
                    // Like the other option lookups below, this compares the shown name with each
                    // option and keeps the last match. A name with no match leaves the id null, or
                    // its previous value for genderId.
                    for (int i = 0; i < mGendsListData.size(); i++) {
                        if (mGenderTextView.getText().toString().equals(mGendsListData.get(i).getName())) {
                            genderId = mGendsListData.get(i).getId();
                        }
                    }
                    params.addBodyParameter("resume.users.gender.id", genderId);
                }

                if (mBirthdayTextView.getText().toString().length() != 0) {
                    params.addBodyParameter("birthday", mBirthdayTextView.getText().toString());
                }

                if (mNativeTextView.getText().toString().length() != 0) {
                    String naticeId = null;
                    for (int i = 0; i < mWorkDistrictListDate.size(); i++) {
                        if (mNativeTextView.getText().toString().equals(mWorkDistrictListDate.get(i).getName())) {
                            naticeId = mWorkDistrictListDate.get(i).getId();
                        }
                    }
                    params.addBodyParameter("resume.users.nativePlace.id", naticeId);
                }

                if (mEducationTextView.getText().toString().length() != 0) {
                    String eduId = null;
                    for (int i = 0; i < mEducationListData.size(); i++) {
                        if (mEducationTextView.getText().toString().equals(mEducationListData.get(i).getName())) {
                            eduId = mEducationListData.get(i).getId();
                        }
                    }
                    params.addBodyParameter("resume.users.education.id", eduId);
                }

                if (mWorkYearTextView.getText().toString().length() != 0) {
                    String exprenceId = null;
                    for (int i = 0; i < mWorkExperienceListBean.size(); i++) {
                        if (mWorkYearTextView.getText().toString().equals(mWorkExperienceListBean.get(i).getName())) {
                            exprenceId = mWorkExperienceListBean.get(i).getId();
                        }
                    }
                    params.addBodyParameter("resume.users.experience.id", exprenceId);
                }

                if (mWorkConditionTextView.getText().toString().length() != 0) {
                    String currentWorkStatusId = null;
                    for (int i = 0; i < mJobStatusListBean.size(); i++) {
                        if (mWorkConditionTextView.getText().toString().equals(mJobStatusListBean.get(i).getName())) {
                            currentWorkStatusId = mJobStatusListBean.get(i).getId();
                        }
                    }
                    params.addBodyParameter("resume.users.currentWorkStatus.id", currentWorkStatusId);
                }
                // A city chosen in this session is looked up by name in the address tree;
                // otherwise the id stored with the loaded resume is sent.
                if (isCurrentLiveCity) {
                    if (mLiveCityTextView.getText().toString().length() != 0) {
                        String cityId = null;
                        for (int i = 0; i < bean.getAddressList().size(); i++) {
                            for (int j = 0; j < bean.getAddressList().get(i).getCityList().size(); j++) {
                                if (mLiveCityTextView.getText().toString().equals(bean.getAddressList().get(i).getCityList().get(j).getCityName())) {
                                    cityId = bean.getAddressList().get(i).getCityList().get(j).getCityId();
                                }
                            }
                        }
                        params.addBodyParameter("resume.users.currentLiveInCity.id", cityId);
                    }
                } else {
                    params.addBodyParameter("resume.users.currentLiveInCity.id", mResumeBean.currentLiveInCityId);
                }
                AbLogUtil.i("oye", "isCurrentLiveCity == " + isCurrentLiveCity);
                if (mCurrentPositionId != null && !mCurrentPositionId.equals("")) {

                    params.addBodyParameter("resume.users.currentPosition.id", mCurrentPositionId + "");

                }

                if (mCompensationTextView.getText().toString().length() != 0) {
                    String currentSalaryId = null;
                    for (int i = 0; i < mCurrentSalaryListBean.size(); i++) {
                        if (mCompensationTextView.getText().toString().equals(mCurrentSalaryListBean.get(i).getName())) {
                            currentSalaryId = mCurrentSalaryListBean.get(i).getId();
                        }
                    }
                    // The id is joined with an empty string, so an unmatched salary name is sent
                    // as the text "null".
                    params.addBodyParameter("resume.users.currentSalary.id", currentSalaryId + "");
                }

                if (mEtResumeName.getText().toString().length() != 0) {
                    params.addBodyParameter("resume.resumeName", mEtResumeName.getText().toString());
                }

                if (mPositionTypeTextView.getText().toString().length() != 0) {
                    String intentPostionTypeId = null;
                    for (int i = 0; i < mPositionTypeListBean.size(); i++) {
                        if (mPositionTypeTextView.getText().toString().equals(mPositionTypeListBean.get(i).getName())) {
                            intentPostionTypeId = mPositionTypeListBean.get(i).getId();
                        }
                    }
                    params.addBodyParameter("resume.intentPostionType.id", intentPostionTypeId);
                }

                if (mMyPayTextView.getText().toString().length() != 0) {
                    String intentSalaryId = null;
                    for (int i = 0; i < mPositionSalaryListBean.size(); i++) {
                        if (mMyPayTextView.getText().toString().equals(mPositionSalaryListBean.get(i).getName())) {
                            intentSalaryId = mPositionSalaryListBean.get(i).getId();
                        }
                    }

                    params.addBodyParameter("resume.intentSalary.id", intentSalaryId);
                }

                // The district id comes from the picker or the loaded resume, not from the shown
                // text, which only decides whether it is sent.
                if (mWorkDistrictTextView.getText().toString().length() != 0) {
                    params.addBodyParameter("resume.intentWorkingPlace.id", intentWorkingPlaceId);
                }

                if (mEtResumeMySelf.getText().toString().length() != 0) {
                    params.addBodyParameter("resume.selfIntroduction", mEtResumeMySelf.getText().toString());
                }
                MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                        "http://203.0.113.10/front/resume/updateResume.action",
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String reason) {
                                if (getActivity() != null) {
                                    mDialog.dismiss();
                                    MyUtlis.isWhatError(context);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> s) {
                                if (getActivity() != null && s != null) {
                                    // Any parsed reply closes the dialog and shows its message.
                                    // Code "4000" also posts "ok", which reaches this fragment's
                                    // own string handler and reloads the resume.
                                    RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                                    if (bean != null) {
                                        mDialog.dismiss();
                                        AbToastUtil.showToast(context, bean.msg);
                                        if (bean.code.equals("4000")) {
                                            EventBus.getDefault().post("ok");
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Text of the watched field just before an edit, stored by beforeTextChanged and compared in
     * afterTextChanged.
     */
    String text;


    /**
     * Path of the last cropped head image; while it is null, saveMessage keeps the stored head
     * photo.
     */
    private String filePath;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // One watcher serves three fields. This stores the text before an edit so afterTextChanged
        // can tell a real change from a change that leaves the text the same.
        text = s.toString();
        AbLogUtil.i("oye", "之前= " + text);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        AbLogUtil.i("oye", "之后= " + s.toString());
        // isChange is set only when the text differs after the edit, so retyping the same content
        // leaves the flag alone.
        if (!text.equals(s.toString())) {
            isChange = true;
        }
    }


    // 线程处理事件传过来的参数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 applies a live-city name and what 3 an industry text. Each empty string is
            // ignored; otherwise the text is shown, isChange is set, and the matching flag makes
            // saveMessage look up the ids again.
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    if (!result.equals("")) {
                        mLiveCityTextView.setText((String) msg.obj);
                        isChange = true;
                        isCurrentLiveCity = true;
                    }
                    break;
                case 3:
                    String jobitem = (String) msg.obj;
                    if (!jobitem.equals("")) {
                        mChooseIndustryTextView.setText(jobitem);
                        isChange = true;
                        isIntentIndustry = true;
                    }
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Comma-joined ids of the intended position categories, built in the first addDatas call and
     * rebuilt by the List<PublicBean> event.
     */
    private StringBuilder mIntentPosition = new StringBuilder();

    /**
     * 响应信息
     */

    public void onEventMainThread(String str) {
        // "ok" reloads the resume; it comes from a successful save here, from onDestroy, or from
        // any other poster. A string starting with "1" is treated as a phone number and shown in
        // the phone field.
        if (str != null) {
            if (str.equals("ok")) {
                loadResumeData();
            }
        }
        if (str != null) {
            if (str.startsWith("1")) {
                mEtMyPhone.setText(str);

            }
        }
    }

    public void onEventMainThread(List<PublicBean> mPublicBeans) {
        // Replaces the resume's categories with the chosen ones and rebuilds both the comma-joined
        // ids and the space-joined names. Two picks with ids 4 and 8 give "4,8". mResumeBean must
        // already be loaded.
        mResumeBean.getIntentPositioncategory().clear();
        mIntentPosition.delete(0, mIntentPosition.length());
        StringBuilder builder2 = new StringBuilder();
        for (int i = 0; i < mPublicBeans.size(); i++) {

            MyResumeBean.IntentPositioncategoryBean positioncategoryBean = new MyResumeBean.IntentPositioncategoryBean();
            positioncategoryBean.setId(mPublicBeans.get(i).getId());
            positioncategoryBean.setName(mPublicBeans.get(i).getName());
            mResumeBean.getIntentPositioncategory().add(positioncategoryBean);
            builder2.append(mPublicBeans.get(i).getName());
            mIntentPosition.append(mPublicBeans.get(i).getId());
            if (i != mPublicBeans.size() - 1) {
                builder2.append(" ");
                mIntentPosition.append(",");
            }
        }
        AbLogUtil.i("oye", mIntentPosition.toString());
        mWorkPositionTextView.setText(builder2.toString());
        isChange = true;
    }

    public void onEventMainThread(PublicBean mPublicBeans) {
        // Applies the chosen current position only while flag is 1, then resets flag so later
        // PublicBean events are ignored.
        if (flag == 1) {
            mResumeBean.setCurrentPosition(mPublicBeans.getName());
            mResumeBean.currentPositionId = mPublicBeans.getId();
            mCurrentPositionTextView.setText(mPublicBeans.getName());
            mCurrentPositionId = mPublicBeans.getId();
            isChange = true;
            flag = -1;
        }
    }


    @Override
    public void onDestroy() {
        // Frees the decoded head image.
        if (bitmap != null) {
            bitmap.recycle();
        }
        // The fragment is still registered when it posts "ok", so its own string handler runs as
        // well as any other subscriber; unregistering afterwards ends its EventBus subscriptions.
        EventBus.getDefault().post("ok");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
