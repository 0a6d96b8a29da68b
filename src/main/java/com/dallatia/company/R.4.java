package com.dallatia.company;

/** 应用程序资源类：收集应用程序的所有资源，是自动生成的，不要手动修改  */
public final class R {

	public static final class style {
        public static final int AppBaseTheme=2131361792;
        public static final int AppTheme=2131361793;
        public static final int alert_dialog=2131361794;
        public static final int dialog_blue_button=2131361795;
        public static final int TextView_Style=2131361796;
        public static final int TextView_Model=2131361797;
        public static final int EditText_Style=2131361798;
        public static final int Button_Style=2131361799;
        public static final int AlertDialogStyle=2131361800;
        public static final int ActionSheetDialogAnimation=2131361801;
        public static final int ActionSheetDialogStyle=2131361802;
        public static final int roomRatingBar=2131361803;
        public static final int loading_dialog=2131361804;
        public static final int chat_text_date_style=2131361805;
        public static final int chat_content_date_style=2131361806;
        public static final int chat_text_name_style=2131361807;
        public static final int wallet_popwindow=2131361808;
        public static final int InputTextView=2131361809;
        public static final int ReChargeHuaFei=2131361810;
        public static final int GridPasswordView=2131361811;
        public static final int GridPasswordView_TextView=2131361812;
        public static final int GridPasswordView_EditText=2131361813;
        public static final int GridPasswordView_Divider=2131361814;
        public static final int ContentOverlay=2131361815;
        public static final int CustomProgressDialog_Style=2131361816;
        public static final int foodRatingBar=2131361817;
    }
	
     public static final class styleable {
        public static final int[] CircularProgressView = {2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006};
        public static final int CircularProgressView_cpv_progress = 0;
        public static final int CircularProgressView_cpv_maxProgress = 1;
        public static final int CircularProgressView_cpv_animDuration = 2;
        public static final int CircularProgressView_cpv_animSwoopDuration = 3;
        public static final int CircularProgressView_cpv_animSyncDuration = 4;
        public static final int CircularProgressView_cpv_color = 5;
        public static final int CircularProgressView_cpv_thickness = 6;
        public static final int CircularProgressView_cpv_indeterminate = 7;
        public static final int CircularProgressView_cpv_animAutostart = 8;
        public static final int CircularProgressView_cpv_animSteps = 9;
        public static final int CircularProgressView_cpv_startAngle = 10;
        
        public static final int[] SwipyRefreshLayout = { 0x7f010027, };
        public static final int SwipyRefreshLayout_direction = 0;
        
        public static final int[] Rotate3dAnimation = {2130772008, 2130772009, 2130772010, 2130772011, 2130772012};
        public static final int Rotate3dAnimation_rollType = 0;
        public static final int Rotate3dAnimation_fromDeg = 1;
        public static final int Rotate3dAnimation_toDeg = 2;
        public static final int Rotate3dAnimation_pivotX = 3;
        public static final int Rotate3dAnimation_pivotY = 4;
        
        public static final int[] WorkManageView = {2130772013, 2130772014, 2130772015, 2130772016, 2130772017};
        public static final int WorkManageView_text = 0;
        public static final int WorkManageView_leftsrc = 1;
        public static final int WorkManageView_textName = 2;
        public static final int WorkManageView_hd = 3;
        public static final int WorkManageView_rightimageHide = 4;
        
        public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130772018};
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        
        public static final int[] InterviewerRadioButton = { 2130772019, 2130772020 };
        public static final int InterviewerRadioButton_textradio = 0;
        public static final int InterviewerRadioButton_havecheck = 1;
        
        public static final int[] LockPatternView = { 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065 };
        public static final int LockPatternView_aspect = 0;
        public static final int LockPatternView_line = 1;
        public static final int LockPatternView_btnNormal = 2;
        public static final int LockPatternView_btnTouched = 3;
        public static final int LockPatternView_circleNormal = 4;
        public static final int LockPatternView_circleGreen = 5;
        public static final int LockPatternView_circleRed = 6;
        public static final int LockPatternView_arrowGreenUp = 7;
        public static final int LockPatternView_arrowRedUp = 8;
        
        public static final int[] PercentLayout_Layout = { 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995 };
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_textSizePercent = 9;
        public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
        public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
        public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
        public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
        
        public static final int[] ProgressWheel = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
        public static final int ProgressWheel_pwText = 0;
        public static final int ProgressWheel_pwTextColor = 1;
        public static final int ProgressWheel_pwTextSize = 2;
        public static final int ProgressWheel_pwBarColor = 3;
        public static final int ProgressWheel_pwRimColor = 4;
        public static final int ProgressWheel_pwRimWidth = 5;
        public static final int ProgressWheel_pwSpinSpeed = 6;
        public static final int ProgressWheel_pwDelayMillis = 7;
        public static final int ProgressWheel_pwCircleColor = 8;
        public static final int ProgressWheel_pwRadius = 9;
        public static final int ProgressWheel_pwBarWidth = 10;
        public static final int ProgressWheel_pwBarLength = 11;
        public static final int ProgressWheel_pwContourColor = 12;
        public static final int ProgressWheel_pwContourSize = 13;
        
        public static final int[] EaseChatMessageList = { 2130772021, 2130772022, 2130772023, 2130772024 };
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        public static final int EaseChatMessageList_msgListShowUserNick = 3;
        
        public static final int[] EaseConversationList = { 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030 };
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        public static final int EaseConversationList_cvsListTimeTextSize = 5;
        
        public static final int[] EaseContactList = { 2130772031, 2130772032, 2130772033, 2130772034, 2130772035 };
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        public static final int EaseContactList_ctsListInitialLetterColor = 4;
        
        public static final int[] EaseEmojiconMenu = { 2130772036, 2130772037 };
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        public static final int EaseEmojiconMenu_emojiconColumns = 1;
        
        public static final int[] EaseChatExtendMenu = { 2130772038 };
        public static final int EaseChatExtendMenu_numColumns = 0;
        
        public static final int[] EaseTitleBar = { 2130772039, 2130772040, 2130772041, 2130772042 };
        public static final int EaseTitleBar_titleBarTitle = 0;
        public static final int EaseTitleBar_titleBarLeftImage = 1;
        public static final int EaseTitleBar_titleBarRightImage = 2;
        public static final int EaseTitleBar_titleBarBackground = 3;
        
        public static final int[] EaseSwitchButton = { 2130772043, 2130772044, 2130772045 };
        public static final int EaseSwitchButton_switchOpenImage = 0;
        public static final int EaseSwitchButton_switchCloseImage = 1;
        public static final int EaseSwitchButton_switchStatus = 2;
        
        
        public static final int[] gridPasswordView={2130772046,2130772047,
             2130772048,2130772049,
             2130772050,2130772051,2130772052,
             2130772053};
        public static final int gridPasswordView_gpvTextColor=0;
        public static final int gridPasswordView_gpvTextSize=1;
        public static final int gridPasswordView_gpvLineColor=2;  
        public static final int gridPasswordView_gpvGridColor=3; 
        public static final int gridPasswordView_gpvLineWidth=4; 
        public static final int gridPasswordView_gpvPasswordLength=5; 
        public static final int gridPasswordView_gpvPasswordTransformation=6; 
        public static final int gridPasswordView_gpvPasswordType=7;
        
        //圆形图片
        public static final int[] roundedimageview = new int[] {  
            2130772054, 2130772055,  
            2130772056  
};
        public static final int roundedimageview_border_thickness = 0;  
        public static final int roundedimageview_border_inside_color = 1;  
        public static final int roundedimageview_border_outside_color = 2;  
     
	}

}
