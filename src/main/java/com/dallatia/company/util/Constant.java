/*
 * Holds the app's shared string constants: share types, interview and guarantee status values,
 * keys for passing data between pages or into storage, weekday keys, identity-verification labels,
 * a success code and an update action name. Most values are plain ASCII words equal or close to
 * their constant names. USERID and isCompanyUser hold the same strings that CacheHelper writes as
 * literal SharedPreferences keys, so code that reads stored data through these constants stays in
 * step with CacheHelper only while the strings match exactly.
 */
package com.dallatia.company.util;

public class Constant {
	
	
	
	/** 分享类型——好友分享 */
	public static final String ShareTypeFriends = "Friends";
	/** 分享类型——职位分享 */
	public static final String ShareTypePosition = "Position";
	/** 分享类型——红包分享 */
	public static final String ShareTypeRedPackage = "RedPackage";
	
	
	/** 面试状态——通过 */
	public static final String PassInterview = "PassInterview";
	
	/** 面试状态——拒绝 */
	public static final String RefuseInterview = "RefuseInterview";
	
	/** 面试状态——未通过 */
	public static final String NoPassInterview = "NoPassInterview";
	
	
	/** 面试状态——接受面试申请 */
	public static final String AcceptInterview = "AcceptInterview";


	/** 面试状态——接受担保申请 */
	public static final String AcceptMountgrard = "Mountgrarded";
	
	/** 面试状态——拒绝担保申请 */
	public static final String RefuseMountgrard = "NotMountgrarded";
	
	/** 面试状态——接受担保申请_ */
	public static final String AcceptMountgrard_ = "AcceptMountgrard";

	
	/** 面试状态——拒绝担保申请_ */
	public static final String RefuseMountgrard_ = "RefuseMountgrard";
	
	/** 用户信息EmployeeInfo等级 */
	public static final String MemberType = "MemberType";
	
	
	/** 职位刷新等待时间 */
	public static final String Waittime = "Waittime";
	
	/** 用户ID */
	public static final String USERID = "usersId";
	/** 职位刷新界面 */
	public static final String POSITIONREFUSH = "positionRefush";
	
	/** clientID */
	public static final String clientid = "clientid";
	/** MessageRefush */
	public static final String MESSAGEREFUSH = "MessageRefush";
	
	
	
	/** EmployeeInfo 是否广告  */
	public static final String IsHaveAdvert = "IsHaveAdvert";
	
	
	/** EmployeeInfo 广告信息  */
	public static final String Advert = "Advert";
	
	

	
	/** EmployeeInfo 头像  */
	public static final String CorPhoto = "CorPhoto";

	public static final String ImageUrl = "ImageUrl";
	
	/**
	 * Like ImageUrl just above, this undocumented key's value is its own name.
	 */
	public static final String Comment = "Comment";

	/** true */
	public static final String True = "true";
	
	/** 星期 key  */
	public static final String Friday = "Friday";
	/**
	 * The weekday keys hold English day names, while DatePickerUtil and DayInMonth return Chinese
	 * labels, so those results cannot be compared with these keys.
	 */
	public static final String Saturday = "Saturday";
	public static final String Sunday = "Sunday";
	public static final String Monday = "Monday";
	public static final String Tuesday = "Tuesday";
	public static final String Wednesday = "Wednesday";
	public static final String Thursday = "Thursday";
	
	
	/**用户的身份 true为公司用户，false为普通用户*/
	public static final String isCompanyUser = "isCompanyUser";

	/** 进入的主页面  */
	public static final String PositionPage = "PositionPage";
	/**
	 * Shares the main-page doc comment above; like PositionPage, its value equals its own name.
	 */
	public static final String ResumePage = "ResumePage";
	
	/** 消息列表页面  */
	public static final String MessageListPage = "MessageListPage";

	/** 上同一活动传下来职位个数  */
	public static final String POSITIONSIZE = "POSITIONSIZE";
	
	
	/** 简历是否本人 Key  */
    public static final String ResumeChange = "ResumeChange";
    
    /** 选择的城市名  */
    public static final String CHOOSECITYNAME = "chooseCityName";
    
    /** 修改绑定银行成功的key  */
    public static final String BANKSUCESS = "bankSucess";
    
    /** 通过邮箱重置支付密码  */
    public static final String PAYPWDWITHEMAIL = "payPwdWithEmail";
    
    /** 找回密码问题回传的数据  */
    public static final String PWDQU = "PWDQU";

	/** 邮箱 key  */
	public static final String EMAIL = "EMAIL";
	/** 跳转更多页面传递更多职位List  */
	public static final String MOREPOSITION = "MOREPOSITION";
	
	/** 身份认证的状态  */
    public static final String IDCARDSTAUSPOST = "已提交";
    /**
     * These four status values are Chinese display labels (submitted, not submitted, not passed,
     * passed) rather than ASCII keys, so any text compared with them must match these exact
     * characters.
     */
    public static final String IDCARDSTAUSNOPOST = "未提交";
    public static final String IDCARDSTAUSNOPASS = "不通过";
    public static final String IDCARDSTAUSPASS = "通过";

    /**成功状态码*/
    public static final String SUCESS_CODE = "4000";
    
    
    /**
	 * 第三方登陆的用户ID
	 */
	public static final String THIRDLOGINID = "THIRDLOGINID";
	
	/**
	 * 第三方登陆的用户名字
	 */
	public static final String THIRDLOGINUSERNAME = "THIRDLOGINUSERNAME";
	/**
	 * 第三方登陆的用户头像
	 */
	public static final String THIRDLOGINHEADPHOTO = "THIRDLOGINHEADPHOTO";
	
	
	/** 升级的action  */
	public static final String UPDATE = "com.ozzifisnd.update.service";
}
