// Part of the backend stand-in (stubs/backend): turns stored things into the JSON shapes the app's
// beans read (endpoints.md §13), and holds the hiring steps' allowed actions and status texts.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Store.Company;
import backend.Store.Edu;
import backend.Store.Item;
import backend.Store.Lang;
import backend.Store.Position;
import backend.Store.Process;
import backend.Store.Project;
import backend.Store.Qual;
import backend.Store.Resume;
import backend.Store.Tag;
import backend.Store.User;
import backend.Store.Work;

class Shapes {
	private final Store s;

	Shapes(Store s) {
		this.s = s;
	}

	static String nz(String v) {
		return v == null ? "" : v;
	}

	// ---- hiring steps ----

	/** What the company may do next with a process (operationList). */
	static List<String> companyOps(Process p) {
		List<String> ops = new ArrayList<String>();
		String st = p.stage;
		if (st.equals("Applied")) {
			ops.add("AcceptInterview");
			ops.add("RefuseInterview");
			if (!p.alternative) {
				ops.add("Alternative");
			}
		} else if (st.equals("Interview") || st.equals("Waiting")) {
			ops.add("PassInterview");
			ops.add("NoPassInterview");
			if (st.equals("Interview")) {
				ops.add("Waittime");
			}
		} else if (st.equals("MountAccepted")) {
			ops.add("Mountgrarded");
			ops.add("NotMountgrarded");
		} else if ((st.equals("Mounted") || st.equals("NotMounted")) && p.companyRating == null) {
			ops.add("Comment");
		}
		return ops;
	}

	/** What the job seeker may do next with a process (operList). */
	static List<String> seekerOps(Process p) {
		List<String> ops = new ArrayList<String>();
		String st = p.stage;
		if (st.equals("Offered")) {
			ops.add("AcceptInterview");
			ops.add("RefuseInterview");
		} else if (st.equals("Passed")) {
			ops.add("AcceptMountgrard");
			ops.add("RefuseMountgrard");
		} else if ((st.equals("Mounted") || st.equals("MountAccepted")) && p.seekerRating == null) {
			ops.add("Comment");
		}
		return ops;
	}

	static String stageText(Process p) {
		String st = p.stage;
		if (st.equals("Applied")) {
			return p.alternative ? "已备选" : "已投递";
		} else if (st.equals("Offered")) {
			return p.origin.equals("invite") ? "邀请面试" : "通知面试";
		} else if (st.equals("Interview")) {
			return "待面试";
		} else if (st.equals("Waiting")) {
			return "待定";
		} else if (st.equals("Passed")) {
			return "面试通过";
		} else if (st.equals("MountAccepted")) {
			return "待到岗";
		} else if (st.equals("Mounted")) {
			return "已到岗";
		} else if (st.equals("NotMounted")) {
			return "未到岗";
		} else if (st.equals("NotPassed")) {
			return "未通过";
		} else if (st.equals("CompanyRefused")) {
			return "企业已拒绝";
		} else if (st.equals("SeekerRefused")) {
			return "求职者已拒绝";
		}
		return st;
	}

	// ---- positions ----

	/** A position row (FindJobItemBean.PositionDtoListBean, MyShengQBean, NearByBean.DataBean). */
	Map<String, Object> position(Position p, User viewer) {
		Company c = s.companyOf(p);
		Map<String, Object> m = Store.m("id", p.id, "name", p.name, "companyName", c.companyName, "companyUrl",
				s.url(c.logo), "city", s.cityName(p.districtId), "district", s.districtName(p.districtId));
		m.put("educationalBackground", s.name("educations", p.educationId));
		m.put("experience", s.name("workExperiences", p.experienceId));
		m.put("byExperience", s.name("workExperiences", p.experienceId));
		m.put("lastRefreshTime", p.lastRefreshTime);
		m.put("positionSalary", s.name("positionSalaries", p.salaryId));
		m.put("positionType", s.name("positionTypes", p.typeId));
		m.put("age", nz(p.age));
		m.put("gender", nz(p.gender));
		m.put("professional", nz(p.professional));
		m.put("recruiteNumber", String.valueOf(p.recruiteNumber));
		m.put("appliedNum", String.valueOf(count(p, "apply")));
		m.put("inviteNum", String.valueOf(count(p, "invite")));
		m.put("visitedNum", String.valueOf(p.visitedNum));
		m.put("requirements", nz(p.requirements));
		m.put("info", nz(p.info));
		m.put("statue", p.status);
		m.put("isClosed", p.isClosed);
		m.put("isConfidence", c.isConfidence);
		m.put("isFavorites", viewer != null && viewer.favorites.contains(p.id));
		m.put("positionwelfare", names("welfares", p.welfare));
		m.put("remoteCities", p.remoteCities);
		m.put("remoteInfo", nz(p.remoteInfo));
		m.put("remoteisRecruitmentGuaranteed", c.remoteGuaranteed);
		m.put("experienceAllowDifference", false);
		m.put("isRedEducationalBackground", viewer != null && !viewer.isCompanyUser
				&& s.rank("educations", viewer.educationId) < s.rank("educations", p.educationId));
		m.put("isRedExperience", viewer != null && !viewer.isCompanyUser
				&& s.rank("workExperiences", viewer.experienceId) < s.rank("workExperiences", p.experienceId));
		m.put("latitude", p.lat);
		m.put("longitude", p.lng);
		return m;
	}

	int count(Position p, String origin) {
		int n = 0;
		for (Process pr : s.processes.values()) {
			if (pr.positionId.equals(p.id) && pr.origin.equals(origin)) {
				n++;
			}
		}
		return n;
	}

	List<String> names(String dict, List<String> ids) {
		List<String> out = new ArrayList<String>();
		for (String id : ids) {
			String n = s.name(dict, id);
			if (!n.isEmpty()) {
				out.add(n);
			}
		}
		return out;
	}

	List<Map<String, Object>> positions(List<Position> list, User viewer) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Position p : list) {
			out.add(position(p, viewer));
		}
		return out;
	}

	/** A position row of the seeker's own lists, with the process it belongs to (MyShengQBean). */
	Map<String, Object> seekerRow(Process p, User viewer) {
		Map<String, Object> m = position(s.positions.get(p.positionId), viewer);
		m.put("processId", p.id);
		m.put("tag", stageText(p));
		m.put("operList", seekerOps(p));
		return m;
	}

	/** The good-rating share (0-100) of what the other side said in its ratings. */
	double goodRate(List<Store.Rating> ratings) {
		if (ratings.isEmpty()) {
			return 100.0;
		}
		double sum = 0;
		for (Store.Rating r : ratings) {
			try {
				sum += Double.parseDouble(r.score);
			} catch (Exception e) {
				sum += 5;
			}
		}
		return Math.round(sum / ratings.size() / 5 * 1000) / 10.0;
	}

	// ---- people and resumes ----

	static int years(String birthday) {
		try {
			Calendar b = Calendar.getInstance();
			b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
			Calendar now = Calendar.getInstance();
			int y = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
			if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
				y--;
			}
			return y;
		} catch (Exception e) {
			return 0;
		}
	}

	static String constellation(String birthday) {
		try {
			int month = Integer.parseInt(birthday.substring(5, 7)), day = Integer.parseInt(birthday.substring(8, 10));
			String[] names = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
			int[] starts = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
			return names[day < starts[month - 1] ? month - 1 : month];
		} catch (Exception e) {
			return "";
		}
	}

	List<Map<String, Object>> idNames(String dict, List<String> ids) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : ids) {
			Item i = Store.find(s.dict(dict), id);
			if (i != null) {
				out.add(Store.m("id", i.id, "name", i.name));
			}
		}
		return out;
	}

	/** The base profile every resume shares (MyResumeBean, as usercenter/getBaseInfo gives it). */
	Map<String, Object> person(User u) {
		Map<String, Object> m = Store.m("name", nz(u.name), "gender", s.name("genders", u.genderId), "age",
				String.valueOf(years(u.birthday)), "birthday", nz(u.birthday), "constellation", constellation(u.birthday));
		m.put("nativePlace", s.name("nativePlaces", u.nativePlaceId));
		m.put("education", s.name("educations", u.educationId));
		m.put("experience", s.name("workExperiences", u.experienceId));
		Store.City city = s.city(u.cityId);
		m.put("currentLiveInCity", city == null ? "" : city.cityName);
		m.put("currentLiveInCityId", city == null ? "" : city.cityId);
		m.put("currentPosition", s.name("positionCategories", u.currentPositionId));
		m.put("currentPositionId", nz(u.currentPositionId));
		m.put("currentSalary", s.name("currentSalaries", u.currentSalaryId));
		m.put("currentWorkStatus", s.name("jobStatuses", u.workStatusId));
		m.put("mobile", nz(u.mobile));
		m.put("email", nz(u.email));
		m.put("qqcode", nz(u.qqcode));
		m.put("wechat", nz(u.wechat));
		m.put("headPhoto", s.url(u.headPhoto));
		m.put("selfIntroduction", nz(u.selfIntroduction));
		m.put("isAuthenticated", "通过".equals(u.authStatus));
		m.put("isPersonalTagShowOnResume", u.isPersonalTagShowOnResume);
		List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>(), hobbies = new ArrayList<Map<String, Object>>();
		for (Tag t : u.tags) {
			if (t.isDisplay) {
				tags.add(Store.m("tag", t.name));
			}
		}
		for (Tag t : u.hobbies) {
			if (t.isDisplay) {
				hobbies.add(Store.m("hobby", t.name));
			}
		}
		m.put("usertag", tags);
		m.put("userhobby", hobbies);
		return m;
	}

	/** A whole resume (MyResumeBean): the owner's profile, the intent and the sub-records. */
	Map<String, Object> resume(Resume r) {
		User u = s.users.get(r.userId);
		Map<String, Object> m = person(u);
		m.put("id", r.id);
		m.put("resumeName", nz(r.resumeName));
		m.put("perfectDegree", perfectDegree(r));
		m.put("lastRefreshTime", r.lastRefreshTime);
		m.put("intentPostionType", s.name("positionTypes", r.intentTypeId));
		m.put("intentSalary", s.name("positionSalaries", r.intentSalaryId));
		m.put("intentWorkingPlace", r.intentDistrictId == null ? "" : s.cityName(r.intentDistrictId) + "-" + s.districtName(r.intentDistrictId));
		m.put("intentWorkingPlaceId", nz(r.intentDistrictId));
		m.put("intentIndustry", idNames("industries", r.industryIds));
		m.put("intentPositioncategory", idNames("positionCategories", r.categoryIds));
		if (r.selfIntroduction != null) {
			m.put("selfIntroduction", r.selfIntroduction);
		}
		m.put("educationexperiences", educations(r));
		m.put("workexperiences", works(r));
		m.put("projectexperiences", projects(r));
		m.put("languageability", languages(r));
		m.put("qualification", qualifications(r));
		return m;
	}

	int perfectDegree(Resume r) {
		User u = s.users.get(r.userId);
		int d = 20;
		d += u.name != null && u.birthday != null ? 10 : 0;
		d += r.intentSalaryId != null && !r.categoryIds.isEmpty() ? 20 : 0;
		d += r.educations.isEmpty() ? 0 : 15;
		d += r.works.isEmpty() ? 0 : 15;
		d += r.projects.isEmpty() ? 0 : 10;
		d += r.languages.isEmpty() && r.qualifications.isEmpty() ? 0 : 10;
		return d;
	}

	List<Map<String, Object>> educations(Resume r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Edu e : r.educations) {
			out.add(Store.m("id", e.id, "universityName", e.universityName, "specialtyName",
					nameOr("professionals", e.specialtyId), "educationName", s.name("educations", e.educationId),
					"startDate", e.startDate, "endDate", e.endDate));
		}
		return out;
	}

	/** The name of a dictionary entry, or the text itself when it names none (callers may send names). */
	String nameOr(String dict, String idOrName) {
		String n = s.name(dict, idOrName);
		return n.isEmpty() ? nz(idOrName) : n;
	}

	List<Map<String, Object>> works(Resume r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Work w : r.works) {
			out.add(Store.m("id", w.id, "companyName", w.companyName, "department", nz(w.department), "position",
					nz(w.position), "positionCategory", nameOr("positionCategories", w.categoryId), "salary",
					nameOr("currentSalaries", w.salaryId), "startDate", w.startDate, "endDate", w.endDate, "content",
					nz(w.content), "isHideResumeToThisCompany", w.isHide));
		}
		return out;
	}

	List<Map<String, Object>> projects(Resume r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Project p : r.projects) {
			String cat = nameOr("positionCategories", p.categoryId);
			out.add(Store.m("id", p.id, "projectName", p.projectName, "position", cat, "positionCategory", cat,
					"startDate", p.startDate, "endDate", p.endDate, "content", nz(p.content), "projectAchievement",
					nz(p.projectAchievement)));
		}
		return out;
	}

	List<Map<String, Object>> languages(Resume r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Lang l : r.languages) {
			Map<String, Object> lang = language(l.name);
			out.add(Store.m("id", l.id, "name", l.name, "grade", levelName(l.gradeId), "oralAbility", levelName(l.oralId),
					"languageGradeList", lang.get("languageGradeList"), "oralAbilityList", lang.get("oralAbilityList")));
		}
		return out;
	}

	/** A language with its grade lists, or the common lists for a language the data does not know. */
	@SuppressWarnings("unchecked")
	Map<String, Object> language(String name) {
		for (Map<String, Object> l : s.seed.languages) {
			if (l.get("name").equals(name)) {
				return l;
			}
		}
		return Store.m("name", name, "languageGradeList", s.dict("gradeCommons"), "oralAbilityList", s.dict("oralCommons"));
	}

	/** The name of a language grade, oral level or certificate level by id, searched in all their lists. */
	@SuppressWarnings("unchecked")
	String levelName(String id) {
		List<Item> all = new ArrayList<Item>();
		all.addAll(s.dict("gradeCommons"));
		all.addAll(s.dict("oralCommons"));
		all.addAll(s.dict("qualificationCommons"));
		for (Map<String, Object> l : s.seed.languages) {
			all.addAll(toItems(l.get("languageGradeList")));
			all.addAll(toItems(l.get("oralAbilityList")));
		}
		for (Map<String, Object> q : s.seed.qualifications) {
			all.addAll(toItems(q.get("childList")));
		}
		Item i = Store.find(all, id);
		return i == null ? nz(id) : i.name;
	}

	@SuppressWarnings("unchecked")
	static List<Item> toItems(Object list) {
		List<Item> out = new ArrayList<Item>();
		if (list instanceof List) {
			for (Object o : (List<Object>) list) {
				Map<String, Object> e = (Map<String, Object>) o;
				out.add(new Item(String.valueOf(e.get("id")), String.valueOf(e.get("name"))));
			}
		}
		return out;
	}

	List<Map<String, Object>> qualifications(Resume r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Qual q : r.qualifications) {
			List<Item> levels = s.dict("qualificationCommons");
			for (Map<String, Object> cat : s.seed.qualifications) {
				if (cat.get("name").equals(q.name)) {
					levels = toItems(cat.get("childList"));
				}
			}
			out.add(Store.m("id", q.id, "qualificationType", q.name, "proficiency", levelName(q.proficiencyId), "picture",
					s.url(q.picture), "proficiencyList", levels));
		}
		return out;
	}

	// ---- what a company sees of candidates ----

	/** A candidate card (CorporateSystemBean); the distance from the company is in km, as the app shows it. */
	Map<String, Object> card(Resume r, User company, String positionId) {
		User u = s.users.get(r.userId);
		Map<String, Object> m = Store.m("resumeId", r.id, "name", nz(u.name), "age", String.valueOf(years(u.birthday)),
				"intentSalary", s.name("positionSalaries", r.intentSalaryId), "experience",
				s.name("workExperiences", u.experienceId), "education", s.name("educations", u.educationId));
		Store.City city = s.city(u.cityId);
		m.put("currentLiveInCity", city == null ? "" : city.cityName);
		m.put("intentCity", s.cityName(r.intentDistrictId));
		m.put("intentDistrict", s.districtName(r.intentDistrictId));
		m.put("nativePlace", s.name("nativePlaces", u.nativePlaceId));
		m.put("headPhoto", s.url(u.headPhoto));
		m.put("lastRefreshTime", r.lastRefreshTime);
		m.put("strLastRefreshTime", r.lastRefreshTime);
		m.put("resumePositioncategory", names("positionCategories", r.categoryIds));
		m.put("latitude", u.lat);
		m.put("longitude", u.lng);
		m.put("positionId", nz(positionId));
		m.put("isCompanyFavorites", company != null && collectionId(company, r.id) != null);
		Company c = s.companyOf(company);
		m.put("distance", c == null ? 0.0 : Store.distance(c.lat, c.lng, u.lat, u.lng) / 1000);
		return m;
	}

	static String collectionId(User company, String resumeId) {
		for (String[] f : company.companyFavorites) {
			if (f[1].equals(resumeId)) {
				return f[0];
			}
		}
		return null;
	}

	/** A process row of the company's lists (CorporateChanceBean.DataBean). */
	Map<String, Object> chanceRow(Process p, User company) {
		Resume r = s.anyResume(p.snapshotId);
		User u = s.users.get(p.seekerId);
		Position pos = s.positions.get(p.positionId);
		Map<String, Object> m = Store.m("processId", p.id, "resumeId", p.resumeId, "resumeSnapshotId", p.snapshotId,
				"collectionId", nz(collectionId(company, p.resumeId)), "username", nz(u.name), "headPhoto", s.url(u.headPhoto),
				"age", String.valueOf(years(u.birthday)), "education", s.name("educations", u.educationId));
		m.put("experience", s.name("workExperiences", u.experienceId));
		m.put("nativePlace", s.name("nativePlaces", u.nativePlaceId));
		Store.City city = s.city(u.cityId);
		m.put("currentLiveInCity", city == null ? "" : city.cityName);
		m.put("intentCity", s.cityName(r.intentDistrictId));
		m.put("intentDistrict", s.districtName(r.intentDistrictId));
		m.put("intentPosition", pos.name);
		m.put("intentSalary", s.name("positionSalaries", r.intentSalaryId));
		m.put("deliverTime", p.createTime.substring(0, 16));
		m.put("personalSignature", nz(u.selfIntroduction));
		m.put("tag", stageText(p));
		m.put("beixuan", p.alternative ? "取消备选" : "备选");
		m.put("operationList", companyOps(p));
		return m;
	}
}
