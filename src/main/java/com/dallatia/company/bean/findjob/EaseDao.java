/*
 * Keeps MyEaseUser rows in a local xUtils database keyed by userName, and sends a "com.home.msg"
 * broadcast after saves. getInstance must be called first; it builds the single shared instance
 * and DbUtils from the first Context passed. saveUser relies on getUser so that a userName has at
 * most one row.
 */
package com.dallatia.company.bean.findjob;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class EaseDao {
	private static EaseDao instance;
	private Context mContext;
	private static DbUtils dbUtils;

	private EaseDao() {
	}

	/**
	 * The context is only used on the first call; later arguments are ignored.
	 */
	public static EaseDao getInstance(Context context) {
		if (instance == null) {
			instance = new EaseDao();
			dbUtils = DbUtils.create(context);
			instance.mContext = context;
		}
		return instance;
	}

	public void saveUser(MyEaseUser user) {
		if (user != null) {
			try {
				// An existing row is deleted first so the new user replaces it instead of adding a
				// second row with the same name.
				MyEaseUser temp = getUser(user.getUserName());
				if (temp != null) {
					/** 如果数据库中有该用户数据，执行删除 */
					dbUtils.delete(MyEaseUser.class, WhereBuilder.b("userName", "=", user.getUserName()));
				}
				dbUtils.save(user);
				Intent intent = new Intent("com.home.msg");
				mContext.sendBroadcast(intent);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveUser(List<MyEaseUser> users) {
		try {
			if (users != null && users.size() > 0) {
				for (MyEaseUser user : users) {
					// Each single save also broadcasts, so a list of three users sends four
					// broadcasts.
					saveUser(user);
				}
				Intent intent = new Intent("com.home.msg");
				mContext.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null for a null or empty name, when nothing matches, or on a database error.
	 */
	public MyEaseUser getUser(String userName) {
		MyEaseUser user = null;
		if (!TextUtils.isEmpty(userName)) {
			try {
				user = dbUtils.findFirst(Selector.from(MyEaseUser.class).where("userName", "=", userName));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	public boolean deleteUser(MyEaseUser user) {
		try {
			dbUtils.delete(MyEaseUser.class, WhereBuilder.b("userName", "=", user.getUserName()));
			// Returns true even when no row matched; false only after a DbException.
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
}
