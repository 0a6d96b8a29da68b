/*
 * Wraps one Baidu LocationClient: listeners are registered on it, options are applied with
 * setLocationOption, and start and stop control the updates. getOption returns the last options
 * set, or builds the defaults on its first call. Only setLocationOption actually passes options to
 * the client.
 */
package com.dallatia.company.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 应用共用的一个百度定位客户端（MyApplication 持有）。
 */
public class LocationService {
	private final LocationClient client;
	private LocationClientOption option;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		this.option = option;
		client.setLocOption(option);
	}

	/** 默认参数：打开 GPS，百度经纬度坐标，只定位一次 */
	public LocationClientOption getDefaultLocationClientOption() {
		// Builds a new object on each call; it takes effect only once it is passed to
		// setLocationOption.
		LocationClientOption defaultOption = new LocationClientOption();
		defaultOption.setOpenGps(true);
		defaultOption.setCoorType(Utils.CoorType_BD09LL);
		defaultOption.setScanSpan(0);
		return defaultOption;
	}

	/** 当前使用的参数，没有设置过时为默认参数 */
	public LocationClientOption getOption() {
		if (option == null) {
			// The default stored here is not given to the client.
			option = getDefaultLocationClientOption();
		}
		return option;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
