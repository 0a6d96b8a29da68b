// Stand-in for the app's EaseUI copy's EaseUserUtils: a chat user's nick, from the contacts the app keeps
// with EaseDao (null until the app saved that user).
package com.easemob.easeui.utils;

import android.content.Context;

import com.dallatia.company.bean.findjob.EaseDao;
import com.dallatia.company.bean.findjob.MyEaseUser;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {
	public static EaseUser getUserInfo(String username) {
		Context context = EaseUI.getInstance().getContext();
		if (context == null || username == null) {
			return null;
		}
		MyEaseUser user = EaseDao.getInstance(context).getUser(username);
		return new EaseUser(user == null ? null : user.getNickName());
	}
}
