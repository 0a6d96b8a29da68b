/*
 * Keeps small key-value data and the signed-in user's profile in one private SharedPreferences
 * file, "alias", which every method opens through getSharedPreferences. The generic get, set and
 * del methods each handle a single key. setUserDao, getUserDao and deleteUserDao write, rebuild
 * and remove the same fifteen profile keys, so the three must be changed together. Every write
 * ends in commit, so the data is stored before the method returns. The generic setters share the
 * file with the profile keys, so a generic key with a profile key's name overwrites that field.
 */
package com.dallatia.company.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.LoginBean;

public class CacheHelper {

	/**
	 * 取出存在sp中的数据
	 * 
	 * @param key
	 */

	public static String getAlias(Context context, String key) {
		SharedPreferences sp = getSharedPreferences(context);
		// Returns null when the key was never written or was removed by delAlias.
		String data = sp.getString(key, null);
		return data;
	}

	/**
	 * 取出存在sp中的Boolean数据
	 * 
	 */

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences sp = getSharedPreferences(context);
		// An absent key reads as false, so an unset flag and one stored as false look the same.
		boolean data = sp.getBoolean(key, false);
		return data;
	}

	/**
	 * 将Boolean数据存在sp中
	 * 
	 * @param key
	 */

	public static void setBoolean(Context mContext, String key, Boolean value) {
		SharedPreferences sp = getSharedPreferences(mContext);
		Editor editor = sp.edit();
		// The Boolean is unboxed here, so value must not be null.
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 将alias数据存在sp中
	 * 
	 * @param key
	 */

	public static void setAlias(Context mContext, String key, String value) {
		SharedPreferences sp = getSharedPreferences(mContext);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 删除存在sp中的数据
	 * 
	 */
	public static void delAlias(Context mContext, String key) {
		SharedPreferences sp = getSharedPreferences(mContext);
		Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 取得名为alias的sp
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		SharedPreferences sp = context.getSharedPreferences("alias", Context.MODE_PRIVATE);
		return sp;
	}

	/** 用户信息 */
	public static void setUserDao(Context mContext, LoginBean dao) {

		SharedPreferences sp = getSharedPreferences(mContext);
		Editor editor = sp.edit();
		// Putting a null string is treated as removing the key, so a bean with a null id leaves no
		// usersId, and getUserDao then returns null as it does after deleteUserDao.
		editor.putString("usersId", dao.id);
		editor.putString("headPhoto", dao.headPhoto);
		editor.putString("loginType", dao.loginType);
		editor.putString("email", dao.email);
		editor.putString("inviteCode", dao.inviteCode);
		editor.putString("userName", dao.userName);
		editor.putString("mobile", dao.mobile);
		editor.putBoolean("isCompanyUser", dao.isCompanyUser);
		// Only this method updates the application-wide flag; getUserDao reads the stored value
		// into the bean but leaves this field untouched.
		MyApplication.isCompanyUser = dao.isCompanyUser;
		editor.putString("password", dao.password);
		editor.putString("userBank", dao.userBank);

		editor.putBoolean("isSetPwdQuestion", dao.isSetPwdQuestion);
		editor.putBoolean("isPayPassword", dao.isPayPassword);
		editor.putBoolean("isNotInterrupt", dao.isNotInterrupt);
		editor.putBoolean("isStatusNotice", dao.isStatusNotice);
		editor.putBoolean("isSystemNotice", dao.isSystemNotice);
		editor.commit();
	}

	/**
	 * 取出存在sp中的Dao数据，没有用户ID时返回null
	 */
	public static LoginBean getUserDao(Context mContext) {
		SharedPreferences sp = getSharedPreferences(mContext);
		LoginBean dao = new LoginBean();
		// Unlike the other strings this one defaults to null, because the check below uses it to
		// tell whether a user is stored at all.
		dao.id = sp.getString("usersId", null);
		dao.email = sp.getString("email", "");
		dao.inviteCode = sp.getString("inviteCode", "");
		dao.userName = sp.getString("userName", "");
		dao.mobile = sp.getString("mobile", "");
		dao.password = sp.getString("password", "");
		dao.userBank = sp.getString("userBank", "");
		dao.isCompanyUser = sp.getBoolean("isCompanyUser", false);

		dao.isSetPwdQuestion = sp.getBoolean("isSetPwdQuestion", false);
		dao.isPayPassword = sp.getBoolean("isPayPassword", false);
		dao.isNotInterrupt = sp.getBoolean("isNotInterrupt", false);
		dao.isStatusNotice = sp.getBoolean("isStatusNotice", false);
		dao.isSystemNotice = sp.getBoolean("isSystemNotice", false);
		dao.headPhoto = sp.getString("headPhoto", "");
		dao.loginType = sp.getString("loginType", "");
		// A missing usersId means no stored login, so callers get null instead of a bean of empty
		// defaults, even if other profile keys are still present.
		if (dao.id == null) {
			dao = null;
		}
		return dao;
	}

	/**
	 * 清空用户信息
	 */
	public static void deleteUserDao(Context mContext) {
		SharedPreferences sp = getSharedPreferences(mContext);
		Editor editor = sp.edit();
		editor.remove("usersId");
		editor.remove("email");
		editor.remove("inviteCode");
		editor.remove("userName");
		editor.remove("mobile");
		editor.remove("password");
		editor.remove("userBank");
		editor.remove("isCompanyUser");

		editor.remove("isSetPwdQuestion");
		editor.remove("isPayPassword");
		editor.remove("isNotInterrupt");
		editor.remove("isStatusNotice");
		editor.remove("isSystemNotice");
		editor.remove("headPhoto");
		editor.remove("loginType");
		editor.commit();
	}

}
