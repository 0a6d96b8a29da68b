// Part of the backend stand-in (stubs/backend): /front/gold/* and /front/phonerecharge/* — daily
// sign-in, integral and grades, coins, the wallet, withdrawals and phone top-ups.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Store.Card;
import backend.Store.Entry;
import backend.Store.User;

class GoldApi {
	/** The member tiers' columns in the privilege tables. */
	static final String[] TIERS = { "OrdinaryMember", "WhiteGoldMember", "GoldMember", "DiamondsMember" };

	static Object handle(Store s, String name, Req r) {
		if (name.equals("getPayUserGrowPrivilegeByDiffentIntegeral")) {
			return privilege(s, null, (long) r.d("startIntegral", 0));
		}
		User u = s.user(r.uid());
		if (u == null) {
			return Store.noUser();
		}
		switch (name) {
		case "sign":
			return sign(s, u);
		case "currentMonthSignList":
			return signList(s, u);
		case "myGoldIndex":
			return index(s, u);
		case "growRule":
			return growRule(s, u);
		case "myFriendsList":
			return friends(s, u, r.page());
		case "getMyIncomeExpendDetail":
			return wallet(s, u, r.s("incomeOrExpend"), r.page());
		case "getMyMoneyAndBankCardList":
			return withdrawIndex(s, u);
		case "applyOutMoney":
			return withdraw(s, u, r);
		case "toRRBToZZBIndex": {
			Map<String, Object> m = Store.ok("成功");
			m.put("accountBalance", u.accountBalance);
			return m;
		}
		case "clickRRBToZZBButton":
			return convert(s, u, r);
		case "payUserGrowPrivilege":
			return privilege(s, u, u.integral);
		case "getPhoneMountList":
			return phoneIndex(s, u);
		case "phoneRecharge":
			return phoneRecharge(s, u, r);
		default:
			return null;
		}
	}

	static long setting(Store s, String key) {
		return ((Number) s.seed.settings.get(key)).longValue();
	}

	static Object sign(Store s, User u) {
		if (u.signDays.contains(Store.today())) {
			return Store.fail("4009", "今天已经签到过了");
		}
		u.signDays.add(Store.today());
		long integral = setting(s, "signIntegral"), coins = setting(s, "signCoins");
		u.integral += integral;
		s.coins(u, coins, "每日签到");
		return Store.ok("签到成功，获得" + integral + "积分和" + coins + "找币");
	}

	static Object signList(Store s, User u) {
		String month = Store.today().substring(0, 8);
		List<String> days = new ArrayList<String>();
		for (String d : u.signDays) {
			if (d.startsWith(month)) {
				days.add(String.valueOf(Integer.parseInt(d.substring(8))));
			}
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("hasSigned", u.signDays.contains(Store.today()));
		m.put("canReceiveSignIntegral", setting(s, "signIntegral"));
		m.put("currentMonthSignDateList", days);
		m.put("everyDaySignIntegralGet", String.valueOf(setting(s, "signIntegral")));
		m.put("toDaySignGetIntegral", String.valueOf(setting(s, "signIntegral")));
		return m;
	}

	/** The growth badges: the grade written with six kinds of marks, from the largest down. */
	static void badges(Map<String, Object> m, int grade) {
		String[] keys = { "redApple", "greenApple", "redFlower", "yellowFlower", "greenLeaf", "yellowLeaf" };
		int rest = grade;
		for (int i = 0; i < keys.length; i++) {
			int unit = (int) Math.pow(4, keys.length - 1 - i);
			m.put(keys[i], String.valueOf(rest / unit));
			rest %= unit;
		}
	}

	static String canReceive(Store s, User u) {
		return u.signDays.contains(Store.today()) ? "0" : String.valueOf(setting(s, "signIntegral"));
	}

	static Object index(Store s, User u) {
		Map<String, Object> m = UserCenterApi.header(s, u);
		Store.Resume r = u.isCompanyUser ? null : s.usedResume(u.id);
		m.put("perfectDegree", String.valueOf(r == null ? 0 : new Shapes(s).perfectDegree(r)));
		m.put("accountBalance", u.accountBalance);
		m.put("zhaozhaoCoin", (double) u.zhaozhaoCoin);
		m.put("todayProfit", Store.today().equals(u.redPacketDay) ? u.todayProfit : 0.0);
		m.put("canReceive", canReceive(s, u));
		m.put("canReceiveSignIntegral", (int) setting(s, "signIntegral"));
		m.put("hasSigned", u.signDays.contains(Store.today()));
		m.put("isAuthenticated", "通过".equals(u.authStatus));
		m.put("isConfidence", u.isCompanyUser && s.companyOf(u).isConfidence);
		m.put("isCompanyUser", u.isCompanyUser);
		m.put("isCompanyMainAccount", u.isCompanyUser);
		badges(m, s.growGrade(u));
		m.put("recommendFriendsGainIntegral", setting(s, "inviteIntegral"));
		m.put("recommendFriendsGainZhaoZhaoCoin", setting(s, "inviteCoins"));
		m.put("perfectInformationGainIntegral", incentive(s, 1, "integralGain"));
		m.put("perfectInformationGainZhaoZhaoCoin", incentive(s, 1, "zhaozhaoCoinGain"));
		m.put("watchAdvertisementGainIntegral", incentive(s, 3, "integralGain"));
		m.put("watchAdvertisementGainZhaoZhaoCoin", incentive(s, 3, "zhaozhaoCoinGain"));
		m.put("mallConsumptionGainIntegralPercent", "10");
		return m;
	}

	static long incentive(Store s, int index, String key) {
		return ((Number) s.seed.incentives.get(index).get(key)).longValue();
	}

	/** The grade bands, with the user's own band marked. */
	static List<Map<String, Object>> bands(Store s, long integral) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : s.seed.grades) {
			Map<String, Object> b = Store.m("startGrade", num(g, "startGrade"), "endGrade", num(g, "endGrade"),
					"startIntegral", num(g, "startIntegral"), "endIntegral", num(g, "endIntegral"));
			b.put("isUsersGradeRange", integral >= num(g, "startIntegral") && integral <= num(g, "endIntegral"));
			out.add(b);
		}
		return out;
	}

	static long num(Map<String, Object> m, String key) {
		return ((Number) m.get(key)).longValue();
	}

	static Object growRule(Store s, User u) {
		Map<String, Object> m = Store.ok("成功");
		m.put("headPhoto", s.url(u.headPhoto));
		m.put("growGrade", s.growGrade(u));
		m.put("signNum", u.signDays.size());
		m.put("isAuthenticated", "通过".equals(u.authStatus));
		m.put("isConfidence", u.isCompanyUser && s.companyOf(u).isConfidence);
		badges(m, s.growGrade(u));
		m.put("ruleExplain", s.seed.settings.get("ruleExplain"));
		List<Map<String, Object>> incentives = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> i : s.seed.incentives) {
			incentives.add(Store.m("id", num(i, "id"), "operationName", i.get("operationName"), "integralGain",
					num(i, "integralGain"), "zhaozhaoCoinGain", num(i, "zhaozhaoCoinGain"), "moneyGain", i.get("moneyGain")));
		}
		m.put("growIncentiveList", incentives);
		m.put("gradeAndIntegralList", bands(s, u.integral));
		return m;
	}

	static Object friends(Store s, User u, int page) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (User f : s.users.values()) {
			if (u.id.equals(f.inviterId)) {
				list.add(Store.m("usersName", UserApi.displayName(f), "headPhoto", s.url(f.headPhoto), "registerTime",
						f.registerTime, "growGrade", s.growGrade(f), "payUserGrade", f.payUserGrade, "integral", f.integral,
						"recommandGainZhaoZhaoCoin", setting(s, "inviteCoins"), "hxName", f.id, "hxPwd", f.id));
			}
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("payUserGrade", u.payUserGrade);
		m.put("myFriendsList", Store.page(list, page));
		return m;
	}

	static Object wallet(Store s, User u, String kind, int page) {
		List<Entry> list = new ArrayList<Entry>();
		for (Entry e : u.wallet) {
			if (kind == null || kind.equals(e.incomeOrExpend)) {
				list.add(e);
			}
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("accountBalance", u.accountBalance);
		m.put("zhaozhaoCoin", u.zhaozhaoCoin);
		m.put("incomeExpendDetailList", Store.page(list, page));
		return m;
	}

	/** How much may be withdrawn now: the member tier's per-time and monthly-count limits, and the balance. */
	static double withdrawable(Store s, User u) {
		String month = Store.today().substring(0, 7);
		int used = 0;
		for (Entry e : u.wallet) {
			if (e.contentDesc.startsWith("提现") && e.createTime.startsWith(month)) {
				used++;
			}
		}
		if (used >= AdvertApi.privilege(s, u, "withdrawNumEachMonth")) {
			return 0;
		}
		return Math.min(u.accountBalance, AdvertApi.privilege(s, u, "withdrawUpperLimit"));
	}

	static Object withdrawIndex(Store s, User u) {
		Map<String, Object> m = Store.ok("成功");
		m.put("accountBalance", u.accountBalance);
		m.put("canApplyOutMaxMoney", Store.money(withdrawable(s, u)));
		m.put("applyoutExplain", s.seed.settings.get("applyoutExplain"));
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
		for (Card c : u.cards) {
			cards.add(Store.m("id", c.id, "name", c.bank + "(尾号" + c.card.substring(c.card.length() - 4) + ")"));
		}
		m.put("userBankCardList", cards);
		return m;
	}

	/** Checks the 6-digit pay password; null when it is right, else the refusal. */
	static Map<String, Object> checkPay(User u, String password) {
		if (u.payPassword == null) {
			return Store.fail("4010", "请先设置支付密码");
		}
		if (!u.payPassword.equals(password)) {
			return Store.fail("4007", "支付密码错误");
		}
		return null;
	}

	static Object withdraw(Store s, User u, Req r) {
		Card card = null;
		for (Card c : u.cards) {
			if (c.id.equals(r.s("id"))) {
				card = c;
			}
		}
		if (card == null) {
			return Store.fail("4003", "请选择已绑定的银行卡");
		}
		Map<String, Object> refused = checkPay(u, r.s("inputPassword"));
		if (refused != null) {
			return refused;
		}
		double money = r.d("money", 0);
		double min = AdvertApi.privilege(s, u, "withdrawLowLimit");
		if (money < min) {
			return Store.fail("4002", "每次提现不少于" + Store.money(min) + "元");
		}
		if (money > u.accountBalance) {
			return Store.fail("4008", "余额不足");
		}
		if (money > withdrawable(s, u)) {
			return Store.fail("4009", "超出可提现金额或本月提现次数已用完");
		}
		s.book(u, -money, "提现到" + card.bank + "(尾号" + card.card.substring(card.card.length() - 4) + ")");
		return Store.ok("提现申请已提交，预计1-3个工作日到账");
	}

	static Object convert(Store s, User u, Req r) {
		Map<String, Object> refused = checkPay(u, r.s("inputPassword"));
		if (refused != null) {
			return refused;
		}
		double money = r.d("money", 0);
		if (money <= 0) {
			return Store.fail("4002", "请输入兑换金额");
		}
		if (money > u.accountBalance) {
			return Store.fail("4008", "余额不足");
		}
		long coins = Math.round(money * setting(s, "coinsPerYuan"));
		s.book(u, -money, "兑换找币");
		s.coins(u, coins, "余额兑换找币");
		return Store.ok("兑换成功，获得" + coins + "找币");
	}

	/** A member-privilege table for the grade band holding the given integral. */
	@SuppressWarnings("unchecked")
	static Object privilege(Store s, User u, long integral) {
		int band = 0;
		List<Map<String, Object>> grades = s.seed.grades;
		for (int i = 0; i < grades.size(); i++) {
			if (integral >= num(grades.get(i), "startIntegral")) {
				band = i;
			}
		}
		Map<String, Object> m = Store.ok("成功");
		for (Map<String, Object> p : s.seed.privileges) {
			List<Object> values = ((List<List<Object>>) p.get("bands")).get(band);
			Map<String, Object> row = Store.m("title", p.get("title"));
			for (int t = 0; t < TIERS.length; t++) {
				row.put(TIERS[t], values.get(t));
			}
			m.put((String) p.get("key"), row);
		}
		m.put("gradeAndIntegralList", bands(s, u == null ? integral : u.integral));
		if (u != null) {
			m.put("name", UserApi.displayName(u));
			m.put("growGrade", String.valueOf(s.growGrade(u)));
			m.put("payUserGrade", u.payUserGrade);
			Calendar c = Calendar.getInstance();
			m.put("daysRemain", String.valueOf(c.getActualMaximum(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH)));
		}
		return m;
	}

	static Object phoneIndex(Store s, User u) {
		long rate = setting(s, "coinsPerYuan");
		Map<String, Object> m = Store.ok("成功");
		m.put("accountBalance", u.accountBalance);
		m.put("zhaozhaoCoin", u.zhaozhaoCoin);
		m.put("oneMoneyToZhaozhaoCoin", rate);
		m.put("accountBalanceToZhaozhaoCoin", (long) (u.accountBalance * rate));
		m.put("moneyList", s.seed.phoneMoney);
		return m;
	}

	static Object phoneRecharge(Store s, User u, Req r) {
		if (!UserApi.isMobile(r.s("phone"))) {
			return Store.fail("4002", "请输入正确的手机号码");
		}
		Map<String, Object> option = null;
		for (Map<String, Object> o : s.seed.phoneMoney) {
			if (((Number) o.get("money")).doubleValue() == r.d("money", -1)) {
				option = o;
			}
		}
		if (option == null) {
			return Store.fail("4002", "请选择充值金额");
		}
		Map<String, Object> refused = checkPay(u, r.s("inputPassword"));
		if (refused != null) {
			return refused;
		}
		long price = num(option, "zhaozhaoCoin"), rate = setting(s, "coinsPerYuan");
		int type = r.i("type", 0);
		long fromCoins = type == 2 ? 0 : Math.min(price, u.zhaozhaoCoin);
		long rest = price - fromCoins;
		if (type == 1 && rest > 0 || type != 1 && type != 2 && type != 3 || rest / (double) rate > u.accountBalance) {
			return Store.fail("4008", "余额不足");
		}
		String what = "话费充值" + num(option, "money") + "元(" + r.s("phone") + ")";
		if (fromCoins > 0) {
			s.coins(u, -fromCoins, what);
		}
		if (rest > 0) {
			s.book(u, -rest / (double) rate, what);
		}
		return Store.ok("充值成功，" + num(option, "money") + "元话费将很快到账");
	}
}
