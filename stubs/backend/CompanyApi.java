// Part of the backend stand-in (stubs/backend): /front/companyCenter/* and /front/companyMathchResume/*
// — the company's own positions and profile, and the candidate (resume) searches and views.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.Store.Company;
import backend.Store.Item;
import backend.Store.Position;
import backend.Store.Process;
import backend.Store.Resume;
import backend.Store.User;

class CompanyApi {
	static Object handle(Store s, String name, Req r) {
		Shapes sh = new Shapes(s);
		User company = s.companyUser(r.uid());
		switch (name) {
		case "positionType": {
			List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
			types.add(Store.m("id", "", "name", "全部"));
			for (String t : new String[] { "兼职", "全职", "实习" }) {
				types.add(Store.m("id", s.id("positionTypes", t), "name", t));
			}
			return Store.m("code", "4000", "positionType", types);
		}
		case "positionListDetail": {
			Position p = s.positions.get(r.s("positionId"));
			if (p == null) {
				return Store.fail("4003", "职位不存在");
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("positionDetail", sh.position(p, null));
			return m;
		}
		case "companyInfoInPosition":
			return companyInfo(s, s.positions.get(r.s("positionId")), company);
		case "AllResumeByPosition": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Process p : s.processes.values()) {
				if (p.positionId.equals(r.s("positionId"))) {
					Resume res = s.resumes.containsKey(p.resumeId) ? s.resumes.get(p.resumeId) : s.anyResume(p.snapshotId);
					out.add(0, sh.card(res, s.ownerOf(s.positions.get(p.positionId)), p.positionId));
				}
			}
			return out;
		}
		case "AllResumeByPositionDetail":
			return resumeForCompany(s, sh, r.s("resumeId"), company);
		case "addCompanyComplaint": {
			if (company == null) {
				return Store.noUser();
			}
			if (s.anyResume(r.s("resumeId")) == null) {
				return Store.fail("4003", "简历不存在");
			}
			return UserCenterApi.complain(s, company, null, r.s("resumeId"), r.s("type"), r.s("content"), r.s("pictures"));
		}
		case "querySystemMatchingResume":
			return systemMatch(s, sh, company, JobApi.shortCity(r.s("city")), r.page());
		case "querySelfResume":
		case "fuzzyFindByCompany":
		case "fullTimeResumeList":
			return search(s, sh, company, name, r);
		default:
			break;
		}
		if (company == null) {
			return Store.fail("4001", "请使用企业账号登录");
		}
		Company c = s.companyOf(company);
		switch (name) {
		case "positionList": {
			String status = r.s("status"), type = r.s("positionType");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Position p : s.positionsOf(c)) {
				if ((status == null || status.equals(p.status))
						&& (type == null || type.equals("全部") || s.name("positionTypes", p.typeId).equals(type))) {
					list.add(sh.position(p, null));
				}
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("list", Store.page(list, r.page()));
			m.put("positionType", s.dict("positionTypes"));
			return m;
		}
		case "positionNameList": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Position p : s.positionsOf(c)) {
				if ("Pass".equals(p.status) && !p.isClosed) {
					out.add(Store.m("id", p.id, "positionName", p.name));
				}
			}
			return out;
		}
		default:
			return null;
		}
	}

	static Object companyInfo(Store s, Position p, User viewer) {
		if (p == null) {
			return Store.fail("4003", "职位不存在");
		}
		Company c = s.companyOf(p);
		Map<String, Object> m = Store.ok("成功");
		m.put("companyName", c.companyName);
		m.put("logo", s.url(c.logo));
		m.put("industry", s.name("industries", c.industryId));
		m.put("nature", s.name("companyProperties", c.natureId));
		m.put("scale", s.name("scales", c.scaleId));
		m.put("address", s.provinceName(c.districtId) + s.cityName(c.districtId) + s.districtName(c.districtId) + c.detailAddress);
		m.put("lastRefreshTime", p.lastRefreshTime);
		m.put("info", Shapes.nz(c.info));
		m.put("url", Shapes.nz(c.website));
		m.put("albums", s.urls(c.albums));
		m.put("remoteRecruitment", c.remoteRecruitment);
		m.put("remoteisRecruitmentGuaranteed", c.remoteGuaranteed);
		return m;
	}

	/** The resumes a company may see: the resume each seeker uses, unless hidden or the company is blacklisted. */
	static List<Resume> visible(Store s, User company) {
		List<Resume> out = new ArrayList<Resume>();
		for (Resume r : s.resumes.values()) {
			User u = s.users.get(r.userId);
			if (r.isUsed && !r.hidden && (company == null || !u.blacklist.contains(company.companyId))) {
				out.add(r);
			}
		}
		Collections.sort(out, new Comparator<Resume>() {
			public int compare(Resume a, Resume b) {
				return b.lastRefreshTime.compareTo(a.lastRefreshTime);
			}
		});
		return out;
	}

	/** Whether a resume's seeker lives or wants to work in the city. */
	static boolean inCity(Store s, Resume r, String city) {
		if (city == null) {
			return true;
		}
		Store.City live = s.city(s.users.get(r.userId).cityId);
		return city.equals(s.cityName(r.intentDistrictId)) || live != null && live.cityName.equals(city);
	}

	/** Resumes in the city whose intended position categories match the company's open positions. */
	static Object systemMatch(Store s, Shapes sh, User company, String city, int page) {
		List<Position> own = company == null ? null : s.positionsOf(s.companyOf(company));
		List<Resume> list = new ArrayList<Resume>();
		for (Resume r : visible(s, company)) {
			if (!inCity(s, r, city)) {
				continue;
			}
			boolean match = company == null;
			if (company != null) {
				for (Position p : own) {
					for (String cat : r.categoryIds) {
						match |= "Pass".equals(p.status) && Store.under(JobApi.parent(s, cat)).contains(p.categoryId);
					}
				}
			}
			if (match) {
				list.add(r);
			}
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Resume r : Store.page(list, page)) {
			out.add(sh.card(r, company, null));
		}
		return out;
	}

	/** The candidate searches: filters, keyword, and full-time/part-time lists. */
	static Object search(Store s, Shapes sh, User company, String name, Req r) {
		String city = JobApi.cityOf(r), word = r.s("content"), type = r.s("Type");
		List<String> position = Store.under(Store.find(s.dict("positionCategories"), r.s("CurrentPosition")));
		String age = s.name("ages", r.s("Age")).replaceAll("[^0-9-]", "");
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
		for (Resume res : visible(s, company)) {
			User u = s.users.get(res.userId);
			String text = Shapes.nz(u.name) + Shapes.nz(res.resumeName) + sh.names("positionCategories", res.categoryIds)
					+ s.name("positionCategories", u.currentPositionId);
			int years = Shapes.years(u.birthday);
			boolean ok = inCity(s, res, city) && (word == null || text.toLowerCase().contains(word.toLowerCase()))
					&& (type == null || s.name("positionTypes", res.intentTypeId).equals(type))
					&& JobApi.eq(r.s("NativePlace"), u.nativePlaceId) && JobApi.eq(r.s("WorkExperience"), u.experienceId)
					&& JobApi.eq(r.s("Education"), u.educationId) && JobApi.eq(r.s("Salary"), res.intentSalaryId)
					&& JobApi.eq(r.s("Gender"), u.genderId) && JobApi.eq(r.s("JobStatus"), u.workStatusId)
					&& (r.s("CurrentPosition") == null || position.contains(u.currentPositionId))
					&& (r.s("Constellation") == null || s.name("constellations", r.s("Constellation")).equals(Shapes.constellation(u.birthday)))
					&& (age.isEmpty() || years >= Integer.parseInt(age.split("-")[0]) && years <= Integer.parseInt(age.split("-")[1]))
					&& (r.s("RefreshTime") == null || Store.age(res.lastRefreshTime) < JobApi.days(s, r.s("RefreshTime")));
			if (ok) {
				cards.add(sh.card(res, company, null));
			}
		}
		if (name.equals("fuzzyFindByCompany") && word == null) {
			return Store.fail("4002", "请输入搜索内容");
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("resumeList", Store.page(cards, r.page()));
		m.put("queryCondition", Store.m("nativePlace", s.dict("nativePlaces"), "workTime", s.dict("workExperiences"),
				"education", s.dict("educations"), "age", s.dict("ages"), "salary", s.dict("positionSalaries"), "gender",
				s.dict("genders"), "constellation", s.dict("constellations"), "jobStatus", s.dict("jobStatuses"),
				"refreshTime", s.dict("refreshTimes"), "currentPosition", s.dict("positionCategories")));
		return m;
	}

	/** A resume as a company sees it (live or the snapshot of a process), counting the visit. */
	static Object resumeForCompany(Store s, Shapes sh, String resumeId, User company) {
		Resume r = s.anyResume(resumeId);
		if (r == null) {
			return Store.fail("4003", "简历不存在");
		}
		Resume live = s.liveResume(resumeId);
		User seeker = s.users.get(r.userId);
		Process process = null;
		if (company != null) {
			for (Process p : Hiring.of(s, company)) {
				if (p.seekerId.equals(seeker.id) && (process == null || Hiring.agreed(p))) {
					process = p;
				}
			}
			if (process == null && seeker.blacklist.contains(company.companyId)) {
				return Store.fail("4012", "对方已屏蔽贵公司");
			}
		}
		if (live != null) {
			live.visitedNum++;
		}
		Map<String, Object> m = sh.resume(r);
		m.put("code", "4000");
		boolean agreed = Hiring.agreed(process);
		if (!agreed && seeker.mobile != null) {
			m.put("mobile", seeker.mobile.substring(0, 3) + "****" + seeker.mobile.substring(7));
		}
		String collection = company == null || live == null ? null : Shapes.collectionId(company, live.id);
		m.put("isCompanyFavorites", collection != null);
		m.put("collectionId", Shapes.nz(collection));
		m.put("visitedNum", live == null ? r.visitedNum : live.visitedNum);
		int posted = 0, invited = 0, collected = 0;
		List<Store.Rating> ratings = new ArrayList<Store.Rating>();
		for (Process p : s.processes.values()) {
			if (p.seekerId.equals(seeker.id)) {
				posted += p.origin.equals("apply") ? 1 : 0;
				invited += p.origin.equals("invite") ? 1 : 0;
				if (p.companyRating != null) {
					ratings.add(p.companyRating);
				}
			}
		}
		for (User u : s.users.values()) {
			for (String[] f : u.companyFavorites) {
				collected += live != null && f[1].equals(live.id) ? 1 : 0;
			}
		}
		m.put("postNum", posted);
		m.put("invitedNum", invited);
		m.put("collectionNum", collected);
		m.put("isCanWithUserChat", agreed);
		m.put("hxName", seeker.id);
		m.put("hxPwd", seeker.id);
		m.put("nickNum", sh.goodRate(ratings));
		if (process != null) {
			m.put("processId", process.id);
		}
		return m;
	}

	/** The position filter lists of the company's process lists (PoList, TypeList). */
	static Map<String, Object> filters(Store s, Company c) {
		List<Map<String, Object>> positions = new ArrayList<Map<String, Object>>(), types = new ArrayList<Map<String, Object>>();
		for (Position p : s.positionsOf(c)) {
			positions.add(Store.m("id", p.id, "name", p.name));
		}
		for (Item i : s.dict("positionTypes")) {
			types.add(Store.m("id", i.id, "name", i.name));
		}
		return Store.m("PoList", positions, "TypeList", types);
	}
}
