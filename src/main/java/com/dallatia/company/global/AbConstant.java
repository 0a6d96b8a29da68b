/*
 * Holds the app's shared constants: a debug flag, HTTP result codes (200 success, 201 failure),
 * view-state codes, base URLs, a network error message and map keys. All members are public static
 * final, so they are read directly without creating an instance.
 */
package com.dallatia.company.global;

/**
 * @description 常量类
 */
public class AbConstant {
	// ==============================================
	// (全局属性 定义区开始)
	// ==============================================
	public static final boolean DEBUG = true;

	/**
	 * HTTP状态
	 */
	public static final int SUCCESS = 200;
	public static final int FAILURE = 201;

	/**
	 * VIEW状态
	 */
	public static final int VIEW_SHOW = 100;
	/**
	 * The view-state codes 100, 102, 50 and 103 are all distinct, so each can be told apart when
	 * compared as a state value.
	 */
	public static final int VIEW_GONE = 102;
	public static final int VIEW_TOAST = 50;
	public static final int VIEW_REFRESH = 103;

	public static final String HTTP_HOME = "";
	public static final String HTTP_IMG_HOME = "";
	

	public static final String CID = "";

	/**
	 * User-facing text for network failures; it asks the user to try the operation again.
	 */
	public static final String HTTP_ERROR ="网络错误，请重新操作";
	
	//百度地图
	public static final String APP_KEY_BAIDUMAP = "YOUR_BAIDU_MAP_APP_KEY";
	
	
	public static final String MCODE = "YOUR_MCODE";

}
