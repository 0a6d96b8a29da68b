// Part of the backend stand-in (stubs/backend): /front/user/* — accounts, log-in, verification codes,
// the place tree and chat names.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.User;

class UserApi {
	static Object handle(Store s, String name, Req r) {
		switch (name) {
		case "login":
			return login(s, r);
		case "thirdPartyLogin":
			return thirdPartyLogin(s, r);
		case "sendMsg":
			return sendMsg(s, r);
		case "userRegister":
			return register(s, r);
		case "backPassword":
			return backPassword(s, r);
		case "modifyPassWord":
			return modifyPassword(s, r);
		case "layOut": {
			User u = s.user(r.uid());
			if (u == null) {
				return Store.noUser();
			}
			u.cid = null;
			return Store.ok("退出登录成功");
		}
		case "getAllProvinceAndCityAndDist":
			return s.seed.provinces;
		case "getHxUsersInfo": {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (String id : Store.split(r.s("ids"), ",")) {
				User u = s.user(id);
				if (u != null) {
					data.add(Store.m("id", u.id, "usersName", displayName(u), "headPhoto", s.url(u.headPhoto)));
				}
			}
			Map<String, Object> reply = Store.ok("成功");
			reply.put("data", data);
			return reply;
		}
		default:
			return null;
		}
	}

	static String displayName(User u) {
		return u.usersName != null ? u.usersName : u.name != null ? u.name : u.mobile;
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	static boolean isEmail(String s) {
		return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/** The LoginBean of a user. */
	static Map<String, Object> loginBean(Store s, User u, String msg) {
		Map<String, Object> m = Store.ok(msg);
		m.put("id", u.id);
		m.put("loginType", u.loginType == null ? "Common" : u.loginType);
		m.put("inviteCode", u.inviteCode);
		m.put("userName", displayName(u));
		m.put("headPhoto", s.url(u.headPhoto));
		m.put("password", u.password == null ? "" : u.password);
		m.put("userBank", u.cards.isEmpty() ? "" : u.cards.get(0).card);
		m.put("email", Shapes.nz(u.email));
		m.put("mobile", Shapes.nz(u.mobile));
		m.put("isCompanyUser", u.isCompanyUser);
		m.put("isSetPwdQuestion", !u.questions.isEmpty());
		m.put("isPayPassword", u.payPassword != null);
		m.put("isNotInterrupt", u.isNotInterrupt);
		m.put("isStatusNotice", u.isStatusNotice);
		m.put("isSystemNotice", u.isSystemNotice);
		m.put("hasSigned", u.signDays.contains(Store.today()));
		return m;
	}

	/** Binds the push client id to the user who logs in on that device. */
	static void bindCid(Store s, User u, String cid) {
		if (cid == null) {
			return;
		}
		for (User o : s.users.values()) {
			if (cid.equals(o.cid)) {
				o.cid = null;
			}
		}
		u.cid = cid;
	}

	static Object login(Store s, Req r) {
		String name = r.s("userName"), password = r.s("password");
		if (name == null || password == null) {
			return Store.fail("4002", "请输入账号和密码");
		}
		User u = s.byLogin(name);
		if (u == null) {
			return Store.fail("4003", "账号不存在");
		}
		if (!password.equals(u.password)) {
			return Store.fail("4007", "密码错误");
		}
		u.loginType = "Common";
		bindCid(s, u, r.s("cid"));
		return loginBean(s, u, "登录成功");
	}

	static Object thirdPartyLogin(Store s, Req r) {
		String qq = r.s("users.qqcode"), wechat = r.any("users.wechatOpenid", "users.wechat");
		if (qq == null && wechat == null) {
			return Store.fail("4002", "缺少第三方账号");
		}
		User found = null;
		for (User u : s.users.values()) {
			if (qq != null && qq.equals(u.qqcode) || wechat != null && wechat.equals(u.wechat)) {
				found = u;
			}
		}
		if (found == null) {
			found = new User();
			found.id = s.next();
			found.qqcode = qq;
			found.wechat = wechat;
			found.usersName = r.s("users.usersName");
			found.name = found.usersName;
			found.headPhoto = r.s("users.headPhoto");
			found.inviteCode = "ZZ" + found.id;
			found.registerTime = s.daysAgo(0);
			s.users.put(found.id, found);
		}
		found.loginType = qq != null ? "QQ" : "微信";
		bindCid(s, found, r.s("cid"));
		return loginBean(s, found, "登录成功");
	}

	static Object sendMsg(Store s, Req r) {
		String to = r.s("userName");
		if (!isMobile(to) && !isEmail(to)) {
			return Store.fail("4002", "请输入正确的手机号或邮箱");
		}
		s.sendCode(to);
		return Store.ok(isMobile(to) ? "验证码已发送至手机" + to : "验证码已发送至邮箱" + to);
	}

	static Object register(Store s, Req r) {
		String mobile = r.s("users.mobile"), password = r.s("users.password");
		if (!isMobile(mobile)) {
			return Store.fail("4002", "请输入正确的手机号");
		}
		if (password == null || password.length() < 6) {
			return Store.fail("4002", "密码至少6位");
		}
		if (s.byLogin(mobile) != null) {
			return Store.fail("4006", "该手机号已注册");
		}
		if (!s.checkCode(mobile, r.s("sendCode"))) {
			return Store.fail("4005", "验证码错误");
		}
		User u = new User();
		u.id = s.next();
		u.mobile = mobile;
		u.password = password;
		u.usersName = mobile.substring(0, 3) + "****" + mobile.substring(7);
		u.inviteCode = "ZZ" + u.id;
		u.registerTime = s.daysAgo(0);
		u.lat = 22.5431;
		u.lng = 114.0579;
		credit(s, u, r.s("users.inviter"));
		s.users.put(u.id, u);
		return Store.ok("注册成功");
	}

	/** The referrer whose invite code was given gets the invitation reward. */
	static void credit(Store s, User u, String inviteCode) {
		if (inviteCode == null) {
			return;
		}
		for (User o : s.users.values()) {
			if (inviteCode.equalsIgnoreCase(o.inviteCode)) {
				u.inviterId = o.id;
				o.integral += GoldApi.setting(s, "inviteIntegral");
				s.coins(o, GoldApi.setting(s, "inviteCoins"), "推荐好友注册奖励");
			}
		}
	}

	static Object backPassword(Store s, Req r) {
		String account = r.s("mobileOrEmail"), password = r.s("password");
		User u = s.byLogin(account);
		if (u == null) {
			return Store.fail("4003", "账号不存在");
		}
		if (password == null || password.length() < 6) {
			return Store.fail("4002", "密码至少6位");
		}
		if (!s.checkCode(account, r.s("sendCode"))) {
			return Store.fail("4005", "验证码错误");
		}
		u.password = password;
		return Store.ok("密码已重置，请用新密码登录");
	}

	static Object modifyPassword(Store s, Req r) {
		User u = s.user(r.uid());
		if (u == null) {
			return Store.noUser();
		}
		String old = r.s("users.password"), fresh = r.s("newPassword");
		if (old == null || !old.equals(u.password)) {
			return Store.fail("4007", "原密码错误");
		}
		if (fresh == null || fresh.length() < 6) {
			return Store.fail("4002", "新密码至少6位");
		}
		u.password = fresh;
		return Store.ok("密码修改成功");
	}
}
