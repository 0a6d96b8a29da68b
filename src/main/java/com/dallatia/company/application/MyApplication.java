/*
 * Builds the process-wide objects once in onCreate: a static instance, a shared HttpUtils, a
 * location service and a disk cache manager. It also starts the image loader and restores the user
 * type, so every getter returns null until onCreate has run.
 */
package com.dallatia.company.application;

import android.app.Application;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.service.LocationService;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;

/**
 * 应用入口：持有全局共享的网络请求、定位服务和磁盘缓存管理，并初始化图片加载。
 */
public class MyApplication extends Application {
	/** 当前登录用户是否为企业用户，登录和保存用户信息时写入 */
	public static boolean isCompanyUser;
	private static MyApplication instance;
	/** 所有界面共用的一个 HttpUtils */
	private static HttpUtils httpUtils;
	private LocationService locationService;
	private DiskLruCacheManager diskLruCacheManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this assignment.
		instance = this;
		httpUtils = new HttpUtils();
		// The location service is built on the application context, which lives as long as the
		// process.
		locationService = new LocationService(getApplicationContext());
		diskLruCacheManager = new DiskLruCacheManager();
		// The image loader must be initialised before any screen shows an image through it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 重新启动时恢复上次保存的用户类型
		LoginBean user = CacheHelper.getUserDao(this);
		// If no user was saved, the flag stays false.
		isCompanyUser = user != null && user.isCompanyUser;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static HttpUtils getHttpUtils() {
		return httpUtils;
	}

	public LocationService getLocationService() {
		return locationService;
	}

	public DiskLruCacheManager getDiskLruCacheManager() {
		return diskLruCacheManager;
	}
}
