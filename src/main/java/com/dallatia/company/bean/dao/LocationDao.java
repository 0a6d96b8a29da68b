/*
 * Singleton that reads and clears a location stored as six string entries through AbSharedUtil,
 * keyed by the constants below. getInstance must run before the other methods, and its first call
 * fixes the Context used for every later read and write. getLocation builds a new IFindLocation
 * from the stored strings. delLocInfo overwrites the same six keys with empty strings.
 */
package com.dallatia.company.bean.dao;

import ab.util.AbSharedUtil;

import android.content.Context;

public class LocationDao {
	public static LocationDao instance;
	public static final int LOCATION_TIME = 30 * 1000;// 30秒定位
	public static final int LOCATION_TIME_OUT = 20 * 1000;// 定位最大的超时时间
	private Context mContext;
	// 定位当前的经度与维度和城市
	public final static String LONGITUDE = "longitude";
	public final static String LATITUDE = "latitude";
	public final static String CITY = "city";
	public final static String PROVINCE = "province";
	public final static String STREET = "street";
	public final static String DISTIRCT = "district";
	public final static int LOCATION_SUCC = Integer.MAX_VALUE - 10;
	public final static int LOCATION_FAIL = Integer.MAX_VALUE - 11;
	
	//暂时的选择城市
	public static String choicedCity;

	/**
	 * A later call with a different Context returns the existing instance and keeps the first
	 * Context.
	 */
	public static LocationDao getInstance(Context context) {
		if (null == instance) {
			instance = new LocationDao();
			instance.mContext = context;
		}
		return instance;
	}

	private LocationDao() {

	}

	/**
	 * Builds a new IFindLocation on each call, so changing the returned object does not write back
	 * to storage.
	 */
	public IFindLocation getLocation() {
		IFindLocation location = new IFindLocation();
		location.setCity(AbSharedUtil.getString(mContext,
				LocationDao.CITY));
		location.setProvince(AbSharedUtil.getString(mContext,
				LocationDao.PROVINCE));
		location.setStreet(AbSharedUtil.getString(mContext,
				LocationDao.STREET));
		location.setDistrict(AbSharedUtil.getString(mContext,
				LocationDao.DISTIRCT));
		location.setLautitude(AbSharedUtil.getString(
				mContext, LocationDao.LATITUDE));
		location.setLongitude(AbSharedUtil.getString(
				mContext, LocationDao.LONGITUDE));
		return location;
	}

	public void delLocInfo(){
		AbSharedUtil.putString(mContext, CITY, "");		
		AbSharedUtil.putString(mContext, PROVINCE, "");		
		AbSharedUtil.putString(mContext, STREET, "");		
		AbSharedUtil.putString(mContext, LATITUDE, "");	
		AbSharedUtil.putString(mContext, DISTIRCT, "");	
		AbSharedUtil.putString(mContext, LONGITUDE, "");
	}

}
