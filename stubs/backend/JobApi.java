// Part of the backend stand-in (stubs/backend): /front/job/* — the job seeker's side: position search
// and filters, position details, favourites, blacklist, applying, the answers to interview and
// onboarding steps, refusal lists, ratings, reports and the "nearby" maps.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store.City;
import backend.Store.Company;
import backend.Store.District;
import backend.Store.Item;
import backend.Store.Position;
import backend.Store.Process;
import backend.Store.Resume;
import backend.Store.User;

class JobApi {
	static Object handle(Store s, String name, Req r) {
		Shapes sh = new Shapes(s);
		switch (name) {
		case "sysPosition":
			return sysPosition(s, sh, r);
		case "queryDifferencePostion":
			return difference(s, sh, r);
		case "fuzzyFind":
			return fuzzyFind(s, sh, r);
		case "selfSearch":
			return selfSearch(s, sh, r);
		case "getHotCityAndAllCity":
			return cities(s);
		case "getHotPositionAndSearchHistory":
			return hotPositions(s, s.seeker(r.s("id")));
		case "getComplaintType":
			return s.dict("complaintTypes");
		case "getImpress": {
			List<String> tags = new ArrayList<String>();
			for (Item i : s.dict("p".equals(r.s("type")) ? "impressP" : "impressC")) {
				tags.add(i.name);
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("list", tags);
			return m;
		}
		case "getUserLocation": {
			User u = s.user(r.uid());
			if (u == null) {
				return Store.noUser();
			}
			u.lat = r.d("latitude", u.lat);
			u.lng = r.d("longitude", u.lng);
			return Store.ok("位置已更新");
		}
		case "positionDetail":
			return detail(s, sh, s.positions.get(r.s("id")), s.seeker(r.uid()), null);
		case "interviewPositionDetail": {
			Process p = s.process(r.s("processId"));
			return p == null ? Store.fail("4003", "记录不存在") : detail(s, sh, s.positions.get(p.positionId), s.seeker(r.uid()), p);
		}
		case "getNearbyPosition":
			return nearby(s, sh, r);
		case "getNearbyUsers":
			return nearbyUsers(s, sh, r);
		default:
			return seekerAction(s, sh, name, r);
		}
	}

	/** The endpoints that need a logged-in job seeker. */
	static Object seekerAction(Store s, Shapes sh, String name, Req r) {
		if (name.equals("acceptInterview") || name.equals("refuseInterview") || name.equals("acceptMountGuard")
				|| name.equals("refuseMountGuard") || name.equals("evaluate")) {
			Process p = s.process(r.s("processId"));
			User caller = s.user(r.uid());
			return answer(s, name, r, p, caller == null && p != null ? s.users.get(p.seekerId) : caller);
		}
		User u = s.seeker(r.uid());
		if (u == null) {
			return s.user(r.uid()) != null ? Store.fail("4012", "请使用个人账号登录") : Store.noUser();
		}
		switch (name) {
		case "addFavorites":
		case "deleteFavorites": {
			Position p = s.positions.get(r.s("positionId"));
			if (p == null) {
				return Store.fail("4003", "职位不存在");
			}
			boolean add = name.equals("addFavorites");
			if (add == u.favorites.contains(p.id)) {
				return Store.fail("4009", add ? "已收藏过该职位" : "没有收藏该职位");
			}
			if (add) {
				u.favorites.add(0, p.id);
			} else {
				u.favorites.remove(p.id);
			}
			return Store.ok(add ? "收藏成功" : "已取消收藏");
		}
		case "deliveryResume":
			return deliver(s, u, s.positions.get(r.s("positionId")));
		case "addBlackListPerson":
		case "deleteBlacklist": {
			String company = r.s("companyId");
			if (s.companies.get(company) == null) {
				return Store.fail("4003", "企业不存在");
			}
			boolean add = name.equals("addBlackListPerson");
			if (add == u.blacklist.contains(company)) {
				return Store.fail("4009", add ? "该企业已在黑名单中" : "该企业不在黑名单中");
			}
			if (add) {
				u.blacklist.add(0, company);
			} else {
				u.blacklist.remove(company);
			}
			return Store.ok(add ? "已加入黑名单，该企业将看不到您的简历" : "已移出黑名单");
		}
		case "myBlacklist": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (String id : Store.page(u.blacklist, r.page())) {
				Company c = s.companies.get(id);
				out.add(Store.m("companyId", c.id, "companyName", c.companyName, "companyLogo", s.url(c.logo),
						"companyAddress", s.address(c)));
			}
			return out;
		}
		case "myFavorites": {
			List<Position> list = new ArrayList<Position>();
			for (String id : u.favorites) {
				list.add(s.positions.get(id));
			}
			return sh.positions(Store.page(list, r.page()), u);
		}
		case "myApply":
		case "myInvitation": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Process p : Hiring.of(s, u)) {
				if (p.origin.equals(name.equals("myApply") ? "apply" : "invite") && !p.hiddenForSeeker) {
					rows.add(sh.seekerRow(p, u));
				}
			}
			return Store.page(rows, r.page());
		}
		case "interviewMgr": {
			List<String> stages = Hiring.stages(Hiring.SEEKER, r.s("searchId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Process p : Hiring.of(s, u)) {
				if (stages.contains(p.stage)) {
					rows.add(sh.seekerRow(p, u));
				}
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("data", Store.page(rows, r.page()));
			m.put("queryCondition", Hiring.groups(Hiring.SEEKER));
			return m;
		}
		case "getMyRefuse":
		case "getForcedRefuse":
			return refusals(s, sh, u, name.equals("getMyRefuse"), r);
		case "deltetMyRefuse":
		case "deltetForcedRefuse": {
			Process p = s.process(r.s("processId"));
			if (p == null || !p.seekerId.equals(u.id)) {
				return Store.fail("4003", "记录不存在");
			}
			p.hiddenForSeeker = true;
			return Store.ok("删除成功");
		}
		case "addComplaint": {
			Position p = s.positions.get(r.s("complaint.postion.id"));
			if (p == null) {
				return Store.fail("4003", "职位不存在");
			}
			return UserCenterApi.complain(s, u, p.id, null, r.s("complaint.complaintType"), r.s("complaint.content"),
					r.s("pictures"));
		}
		default:
			return null;
		}
	}

	// ---- search ----

	static String cityOf(Req r) {
		return shortCity(r.s("cityName"));
	}

	/** City names are kept short, without "市" (the app cuts it off the located city too). */
	static String shortCity(String city) {
		return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	/** Open positions (approved, not closed), not of a company the seeker blacklisted. */
	static List<Position> open(Store s, User viewer) {
		List<Position> out = new ArrayList<Position>();
		for (Position p : s.positions.values()) {
			if ("Pass".equals(p.status) && !p.isClosed && (viewer == null || !viewer.blacklist.contains(p.companyId))) {
				out.add(p);
			}
		}
		return out;
	}

	static void newestFirst(List<Position> list) {
		Collections.sort(list, new Comparator<Position>() {
			public int compare(Position a, Position b) {
				return b.lastRefreshTime.compareTo(a.lastRefreshTime);
			}
		});
	}

	/** How well a position meets a resume's intent: 0 is not at all. */
	static int match(Store s, Position p, Resume r) {
		int score = 0;
		for (String c : r.categoryIds) {
			if (c.equals(p.categoryId)) {
				score += 3;
			} else if (Store.under(parent(s, c)).contains(p.categoryId)) {
				score += 1;
			}
		}
		if (r.industryIds.contains(s.companyOf(p).industryId)) {
			score += 1;
		}
		return score;
	}

	/** The second-level entry above a position category. */
	static Item parent(Store s, String categoryId) {
		for (Item top : s.dict("positionCategories")) {
			for (Item mid : top.childList) {
				if (Store.under(mid).contains(categoryId)) {
					return mid;
				}
			}
		}
		return null;
	}

	/** Positions sorted by match to the seeker's resume (only matching ones when there is an intent). */
	static List<Position> matched(Store s, List<Position> list, Resume r) {
		newestFirst(list);
		if (r == null || r.categoryIds.isEmpty() && r.industryIds.isEmpty()) {
			return list;
		}
		List<Position> out = new ArrayList<Position>();
		final Map<Position, Integer> scores = new HashMap<Position, Integer>();
		for (Position p : list) {
			int score = match(s, p, r);
			if (score > 0) {
				out.add(p);
				scores.put(p, score);
			}
		}
		Collections.sort(out, new Comparator<Position>() {
			public int compare(Position a, Position b) {
				return scores.get(b) - scores.get(a);
			}
		});
		return out;
	}

	static Object sysPosition(Store s, Shapes sh, Req r) {
		User u = s.seeker(r.uid());
		String city = cityOf(r);
		List<Position> list = new ArrayList<Position>();
		for (Position p : open(s, u)) {
			if (city == null || s.cityName(p.districtId).equals(city)) {
				list.add(p);
			}
		}
		list = matched(s, list, u == null ? null : s.usedResume(u.id));
		Map<String, Object> m = Store.ok("成功");
		m.put("data", sh.positions(Store.page(list, r.page()), u));
		return m;
	}

	static Object difference(Store s, Shapes sh, Req r) {
		User u = s.seeker(r.uid());
		if (u == null) {
			return Store.fail("4001", "登录后查看异地匹配职位");
		}
		Resume resume = s.usedResume(u.id);
		if (resume == null) {
			return Store.fail("4002", "请先创建简历");
		}
		String city = cityOf(r);
		List<Position> list = new ArrayList<Position>();
		for (Position p : open(s, u)) {
			if (!s.cityName(p.districtId).equals(city) && p.remoteCities.contains(city)) {
				list.add(p);
			}
		}
		list = matched(s, list, resume);
		if (list.isEmpty()) {
			return Store.fail("4003", "暂无异地匹配的职位");
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("data", sh.positions(Store.page(list, r.page()), u));
		return m;
	}

	static Object fuzzyFind(Store s, Shapes sh, Req r) {
		String word = r.s("content");
		User u = s.seeker(r.s("id"));
		if (word == null) {
			return Store.fail("4002", "请输入搜索内容");
		}
		if (u != null) {
			u.searchHistory.remove(word);
			u.searchHistory.add(0, word);
		}
		String city = cityOf(r);
		List<Position> list = new ArrayList<Position>();
		for (Position p : open(s, u)) {
			String text = p.name + s.companyOf(p).companyName + s.name("positionCategories", p.categoryId);
			if ((city == null || s.cityName(p.districtId).equals(city)) && text.toLowerCase().contains(word.toLowerCase())) {
				list.add(p);
			}
		}
		newestFirst(list);
		return sh.positions(Store.page(list, r.page()), u);
	}

	static Object hotPositions(Store s, User u) {
		List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>(), history = new ArrayList<Map<String, Object>>();
		for (String n : s.seed.hotPositions) {
			hot.add(Store.m("name", n));
		}
		if (u != null) {
			for (String n : u.searchHistory) {
				history.add(Store.m("name", n));
			}
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("hotPosition", hot);
		m.put("searchHistory", history);
		return m;
	}

	static Object cities(Store s) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		List<String> hot = new ArrayList<String>();
		for (String letter : "A B C D E F G H J K L M N P Q R S T W X Y Z".split(" ")) {
			m.put(letter, new ArrayList<String>());
		}
		for (Store.Province p : s.seed.provinces) {
			for (City c : p.cityList) {
				if (c.hot) {
					hot.add(c.cityName);
				}
				@SuppressWarnings("unchecked")
				List<String> group = (List<String>) m.get(c.letter);
				if (group != null && !group.contains(c.cityName)) {
					group.add(c.cityName);
				}
			}
		}
		m.put("code", "4000");
		m.put("hotCity", hot);
		return m;
	}

	/** The filter lists of the "自主搜索" screen for one city. */
	static Map<String, Object> conditions(Store s, String cityName) {
		List<Map<String, Object>> address = new ArrayList<Map<String, Object>>();
		City city = s.city(cityName);
		if (city != null) {
			address.add(Store.m("id", city.cityId, "name", "全" + city.cityName));
			for (District d : city.districtList) {
				List<Item> streets = new ArrayList<Item>();
				streets.add(new Item(d.districtId, "全" + d.districtName));
				if (d.streetList != null) {
					streets.addAll(d.streetList);
				}
				address.add(Store.m("id", d.districtId, "name", d.districtName, "streetList", streets));
			}
		}
		return Store.m("address", address, "positionSalary", s.dict("positionSalaries"), "positionType",
				s.dict("positionTypes"), "education", s.dict("educations"), "refreshTime", s.dict("refreshTimes"), "scale",
				s.dict("scales"), "companyProperty", s.dict("companyProperties"), "workExperience",
				s.dict("workExperiences"), "workFare", s.dict("welfares"), "industry", s.dict("industries"),
				"positionCategory", s.dict("positionCategories"));
	}

	/** The number in a dictionary name such as "3天内" or "30天内". */
	static int days(Store s, String refreshId) {
		String n = s.name("refreshTimes", refreshId).replaceAll("[^0-9]", "");
		return n.isEmpty() ? 9999 : Integer.parseInt(n);
	}

	static Object selfSearch(Store s, Shapes sh, Req r) {
		User u = s.seeker(r.uid());
		String city = cityOf(r);
		String address = r.s("AddressId");
		List<String> categories = Store.under(Store.find(s.dict("positionCategories"), r.s("PositionCategoryId")));
		List<String> welfare = Store.split(r.s("WorkFareStr"), ",");
		List<Position> list = new ArrayList<Position>();
		for (Position p : open(s, u)) {
			Company c = s.companyOf(p);
			boolean ok = (city == null || s.cityName(p.districtId).equals(city))
					&& (address == null || s.city(address) != null || address.equals(p.districtId) || address.equals(p.streetId))
					&& eq(r.s("PositionSalaryId"), p.salaryId) && eq(r.s("PositionTypeId"), p.typeId)
					&& (r.s("PositionCategoryId") == null || categories.contains(p.categoryId))
					&& eq(r.s("EducationId"), p.educationId) && eq(r.s("WorkExperienceId"), p.experienceId)
					&& eq(r.s("ScaleId"), c.scaleId) && eq(r.s("CompanyPropertyId"), c.natureId)
					&& eq(r.s("IndustryIdStr"), c.industryId) && p.welfare.containsAll(welfare)
					&& (r.s("RefreshTimeId") == null || Store.age(p.lastRefreshTime) < days(s, r.s("RefreshTimeId")));
			if (ok) {
				list.add(p);
			}
		}
		newestFirst(list);
		return Store.m("Code", "4000", "msg", "成功", "PositionList", sh.positions(Store.page(list, r.page()), u),
				"QueryCondition", conditions(s, city));
	}

	static boolean eq(String wanted, String value) {
		return wanted == null || wanted.equals(value);
	}

	// ---- details ----

	/** A position's details (FindJobItemBean), with the process's notices when one is given. */
	static Object detail(Store s, Shapes sh, Position p, User viewer, Process pr) {
		if (p == null) {
			return Store.fail("4003", "职位不存在");
		}
		p.visitedNum++;
		Company c = s.companyOf(p);
		User owner = s.ownerOf(p);
		if (pr == null && viewer != null) {
			pr = s.processOf(p.id, viewer.id);
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("id", p.id);
		m.put("positionName", p.name);
		m.put("salary", s.name("positionSalaries", p.salaryId));
		m.put("positionCity", s.cityName(p.districtId));
		m.put("positionDistrict", s.districtName(p.districtId));
		m.put("positionType", s.name("positionTypes", p.typeId));
		m.put("gender", Shapes.nz(p.gender));
		m.put("age", Shapes.nz(p.age));
		m.put("education", s.name("educations", p.educationId));
		m.put("experience", s.name("workExperiences", p.experienceId));
		m.put("recruiteNumber", p.recruiteNumber);
		m.put("appliedNum", sh.count(p, "apply"));
		m.put("requirements", Shapes.nz(p.requirements));
		m.put("positionwelfare", sh.names("welfares", p.welfare));
		m.put("lastRefreshTime", p.lastRefreshTime);
		m.put("companyId", c.id);
		m.put("companyName", c.companyName);
		m.put("companyUrl", s.url(c.logo));
		m.put("companyUrlList", s.urls(c.albums));
		m.put("companyIntroduction", Shapes.nz(c.info));
		m.put("companyWebsite", Shapes.nz(c.website));
		m.put("industry", s.name("industries", c.industryId));
		m.put("nature", s.name("companyProperties", c.natureId));
		m.put("scale", s.name("scales", c.scaleId));
		m.put("province", s.provinceName(c.districtId));
		m.put("city", s.cityName(c.districtId));
		m.put("district", s.districtName(c.districtId));
		m.put("street", c.detailAddress);
		m.put("headPhoto", s.url(owner.headPhoto));
		m.put("usersName", UserApi.displayName(owner));
		m.put("hxName", owner.id);
		m.put("hxPwd", owner.id);
		List<Store.Rating> ratings = new ArrayList<Store.Rating>();
		for (Process x : s.processes.values()) {
			if (x.seekerRating != null && s.positions.get(x.positionId).companyId.equals(c.id)) {
				ratings.add(x.seekerRating);
			}
		}
		m.put("nickNum", sh.goodRate(ratings));
		m.put("isFavorites", viewer != null && viewer.favorites.contains(p.id));
		m.put("isBlackList", viewer != null && viewer.blacklist.contains(c.id));
		m.put("isConfidence", c.isConfidence);
		m.put("isDelivery", pr != null && pr.origin.equals("apply"));
		boolean agreed = Hiring.agreed(pr);
		m.put("isGoInterview", agreed);
		m.put("contact", Shapes.nz(c.companyContact));
		m.put("tel", Shapes.nz(c.tel));
		m.put("mobile", agreed ? Shapes.nz(c.companyContactMobile) : "");
		m.put("result", pr == null ? "None" : pr.stage.equals("NotPassed") ? "NoPass"
				: pr.goDay != null ? "Pass" : "None");
		if (pr != null) {
			m.put("processId", pr.id);
			m.put("interviewTime", pr.interviewDate == null ? "" : pr.interviewDate + " " + pr.interviewTime);
			m.put("interviewAddress", Shapes.nz(c.detailAddress));
			m.put("interviewArea", s.cityName(c.districtId) + s.districtName(c.districtId));
			m.put("interviewContent", Shapes.nz(pr.content));
			m.put("isGetGoWorkNotice", pr.goDay != null);
			m.put("goWorkNoticeTime", Shapes.nz(pr.goDay));
			m.put("goWrokAddress", Shapes.nz(pr.goAddress));
			m.put("goWrokContent", Shapes.nz(pr.goContent));
			m.put("goWorkPhone", Shapes.nz(pr.goPhone));
			m.put("goWorkContact", Shapes.nz(pr.goContact));
			m.put("operList", Shapes.seekerOps(pr));
		}
		List<Position> others = new ArrayList<Position>();
		for (Position o : open(s, viewer)) {
			if (o.companyId.equals(c.id) && !o.id.equals(p.id)) {
				others.add(o);
			}
		}
		m.put("positionDtoList", sh.positions(others, viewer));
		return m;
	}

	// ---- applying and answering ----

	static Object deliver(Store s, User u, Position p) {
		if (p == null) {
			return Store.fail("4003", "职位不存在");
		}
		if (!"Pass".equals(p.status) || p.isClosed) {
			return Store.fail("4009", "该职位已停止招聘");
		}
		Resume r = s.usedResume(u.id);
		if (r == null) {
			return Store.fail("4002", "请先创建简历");
		}
		Process old = s.processOf(p.id, u.id);
		if (old != null) {
			return Store.fail("4009", old.origin.equals("apply") ? "您已投递过该职位" : "该企业已邀请您面试，请在面试管理中查看");
		}
		Process pr = s.newProcess(p, r, "apply");
		Hiring.toCompany(s, pr, "收到新的简历投递");
		return Store.ok("投递成功");
	}

	/** The seeker's answers to the company's steps. */
	static Object answer(Store s, String name, Req r, Process p, User u) {
		if (p == null) {
			return Store.fail("4003", "记录不存在");
		}
		if (!Hiring.isSeekerSide(u, p)) {
			return Store.fail("4012", "无权操作此记录");
		}
		String action = name.equals("acceptInterview") ? "AcceptInterview" : name.equals("refuseInterview") ? "RefuseInterview"
				: name.equals("acceptMountGuard") ? "AcceptMountgrard" : name.equals("refuseMountGuard") ? "RefuseMountgrard"
						: "Comment";
		Map<String, Object> refused = Hiring.check(p, action, false);
		if (refused != null) {
			return refused;
		}
		String step = r.s("step");
		Company c = s.companyOf(s.positions.get(p.positionId));
		switch (name) {
		case "acceptInterview": {
			if (!"2".equals(step)) {
				Map<String, List<String>> byDay = new LinkedHashMap<String, List<String>>();
				for (Store.Slot slot : p.times) {
					String day = slot.date.replace('/', '.').replace('-', '.');
					if (!byDay.containsKey(day)) {
						byDay.put(day, new ArrayList<String>());
					}
					byDay.get(day).add(slot.time);
				}
				List<Map<String, Object>> times = new ArrayList<Map<String, Object>>();
				for (Map.Entry<String, List<String>> e : byDay.entrySet()) {
					times.add(Store.m("day", e.getKey(), "time", e.getValue()));
				}
				Map<String, Object> m = Store.ok("请选择面试时间");
				m.put("data", Store.m("contact", Shapes.nz(c.companyContact), "phone", Shapes.nz(c.companyContactMobile),
						"address", s.address(c), "content", Shapes.nz(p.content), "times", times));
				return m;
			}
			String date = String.valueOf(r.s("date")).replace('.', '/').replace('-', '/'), time = r.s("times");
			for (Store.Slot slot : p.times) {
				if (slot.date.replace('-', '/').equals(date) && slot.time.equals(time)) {
					p.interviewDate = slot.date;
					p.interviewTime = slot.time;
					p.stage = "Interview";
					Hiring.toCompany(s, p, "求职者已接受面试邀请（" + slot.date + " " + slot.time + "）");
					return Store.ok("已接受面试，请准时参加");
				}
			}
			return Store.fail("4002", "请选择企业提供的面试时间");
		}
		case "refuseInterview": {
			p.stage = "SeekerRefused";
			p.refusedAt = "interview";
			Hiring.toCompany(s, p, "求职者拒绝了面试邀请");
			return Store.ok("已拒绝面试");
		}
		case "acceptMountGuard": {
			if (!"2".equals(step)) {
				Map<String, Object> m = Store.ok("成功");
				m.put("data", Store.m("day", p.goDay, "address", p.goAddress, "contact", p.goContact, "phone", p.goPhone,
						"content", p.goContent));
				return m;
			}
			p.stage = "MountAccepted";
			Hiring.toCompany(s, p, "求职者已接受到岗通知");
			return Store.ok("已接受到岗通知，请按时到岗");
		}
		case "refuseMountGuard": {
			p.stage = "SeekerRefused";
			p.refusedAt = "mount";
			Hiring.toCompany(s, p, "求职者拒绝了到岗通知");
			return Store.ok("已拒绝到岗");
		}
		default: {
			p.seekerRating = rating(r);
			if (p.seekerRating == null) {
				return Store.fail("4002", "请给出1到5分的评分");
			}
			Hiring.toCompany(s, p, "求职者评价了贵公司");
			return Store.ok("评价成功");
		}
		}
	}

	static Store.Rating rating(Req r) {
		int score = r.i("score", 0);
		if (score < 1 || score > 5) {
			return null;
		}
		Store.Rating rt = new Store.Rating();
		rt.score = String.valueOf(score);
		rt.impressScore = r.s("impressScore");
		rt.comments = r.s("comments");
		rt.impres = r.s("impres");
		rt.imgs = r.s("imgs");
		return rt;
	}

	/** The seeker's refusal lists: those the seeker refused, or those where the company refused the seeker. */
	static Object refusals(Store s, Shapes sh, User u, boolean mine, Req r) {
		String filter = r.s("searchId");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Process p : Hiring.of(s, u)) {
			boolean byMe = p.stage.equals("SeekerRefused");
			boolean byThem = p.stage.equals("CompanyRefused") || p.stage.equals("NotPassed");
			if (!p.hiddenForSeeker && (mine ? byMe && (filter == null || filter.equals("all") || filter.equals(p.refusedAt))
					: byThem)) {
				rows.add(sh.seekerRow(p, u));
			}
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("data", Store.page(rows, r.page()));
		if (mine) {
			m.put("condition", java.util.Arrays.asList(Store.m("id", "all", "name", "全部"), Store.m("id", "interview",
					"name", "拒绝面试"), Store.m("id", "mount", "name", "拒绝到岗")));
		}
		return m;
	}

	// ---- maps ----

	static Object nearby(Store s, Shapes sh, Req r) {
		User u = s.user(r.uid());
		final double lat = u == null ? 22.5431 : u.lat, lng = u == null ? 114.0579 : u.lng;
		List<Position> list = new ArrayList<Position>();
		for (Position p : open(s, u)) {
			if (Store.distance(lat, lng, p.lat, p.lng) <= 50000) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<Position>() {
			public int compare(Position a, Position b) {
				return Double.compare(Store.distance(lat, lng, a.lat, a.lng), Store.distance(lat, lng, b.lat, b.lng));
			}
		});
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Position p : Store.page(list, r.page())) {
			Map<String, Object> row = sh.position(p, u);
			row.put("distance", Store.distance(lat, lng, p.lat, p.lng));
			data.add(row);
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("Data", data);
		return m;
	}

	static Object nearbyUsers(final Store s, Shapes sh, Req r) {
		User company = s.companyUser(r.uid());
		if (company == null) {
			return Store.fail("4001", "请使用企业账号登录");
		}
		final Company c = s.companyOf(company);
		List<Resume> list = new ArrayList<Resume>();
		for (Resume res : CompanyApi.visible(s, company)) {
			User u = s.users.get(res.userId);
			if (Store.distance(c.lat, c.lng, u.lat, u.lng) <= 50000) {
				list.add(res);
			}
		}
		Collections.sort(list, new Comparator<Resume>() {
			public int compare(Resume a, Resume b) {
				return Double.compare(dist(a), dist(b));
			}

			double dist(Resume x) {
				User u = s.users.get(x.userId);
				return Store.distance(c.lat, c.lng, u.lat, u.lng);
			}
		});
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Resume res : Store.page(list, r.page())) {
			data.add(sh.card(res, company, null));
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("Data", data);
		return m;
	}
}
