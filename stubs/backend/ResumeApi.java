// Part of the backend stand-in (stubs/backend): /front/resume/* and /front/tips/* — the seeker's resumes,
// their sections (education, work, projects, certificates, languages), tags, the dictionaries the
// resume editor uses, and the editor's tips.
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backend.Store.Edu;
import backend.Store.Lang;
import backend.Store.Project;
import backend.Store.Qual;
import backend.Store.Resume;
import backend.Store.User;
import backend.Store.Work;

class ResumeApi {
	private static int tip;

	static Object handle(Store s, String name, Req r) {
		Shapes sh = new Shapes(s);
		switch (name) {
		case "getTipContent": {
			Map<String, Object> m = Store.ok("成功");
			m.put("content", s.seed.tips.get(tip++ % s.seed.tips.size()));
			return m;
		}
		case "getResumeData":
			return Store.m("code", "4000", "addressList", s.seed.provinces, "gendsList", s.dict("genders"), "nativePlaceList",
					s.dict("nativePlaces"), "educationList", s.dict("educations"), "workExperienceList",
					s.dict("workExperiences"), "jobStatusList", s.dict("jobStatuses"), "currentSalaryList",
					s.dict("currentSalaries"), "positionSalaryList", s.dict("positionSalaries"), "positionTypeList",
					s.dict("positionTypes"), "industryList", s.dict("industries"), "positionCategoryList",
					s.dict("positionCategories"), "professionalList", s.dict("professionals"));
		case "getQualificationCertificate":
			return Store.m("code", "4000", "qualificationList", s.seed.qualifications, "commonQualificationList",
					s.dict("qualificationCommons"));
		case "getAllLanguageAndGrade":
			return Store.m("code", "4000", "languageAndGradeList", s.seed.languages, "gradeCommonsList",
					s.dict("gradeCommons"), "oralAbilityCommonsList", s.dict("oralCommons"));
		case "userResumeList": {
			User u = s.seeker(r.uid());
			if (u == null) {
				return Store.noUser();
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Resume res : s.resumesOf(u.id)) {
				out.add(Store.m("resumeId", res.id, "resumeName", res.resumeName, "lastRefreshTime", res.lastRefreshTime,
						"status", res.isUsed ? "已启用" : res.hidden ? "已隐藏" : "未启用", "isUsed", res.isUsed, "perfectDegree",
						sh.perfectDegree(res), "visitedNum", res.visitedNum, "content", intent(s, res)));
			}
			return out;
		}
		case "addResume": {
			User u = s.seeker(r.s("id"));
			if (u == null) {
				return Store.noUser();
			}
			List<Resume> mine = s.resumesOf(u.id);
			if (mine.size() >= 5) {
				return Store.fail("4009", "最多只能创建5份简历");
			}
			Resume res = new Resume();
			res.id = s.next();
			res.userId = u.id;
			res.resumeName = "我的简历" + (mine.size() + 1);
			res.isUsed = s.usedResume(u.id) == null || !s.usedResume(u.id).isUsed;
			res.lastRefreshTime = s.daysAgo(0);
			s.resumes.put(res.id, res);
			Map<String, Object> m = Store.ok("简历已创建");
			m.put("id", res.id);
			return m;
		}
		case "getUserTagAndUserHobby": {
			Resume res = s.resumes.get(String.valueOf(r.s("id")));
			User u = res != null ? s.users.get(res.userId) : s.seeker(r.any("usersId", "id"));
			return u == null ? Store.fail("4003", "简历不存在") : UserCenterApi.tags(s, u);
		}
		case "updateUserTagOrUserHobby": {
			User u = s.seeker(r.s("id"));
			Resume res = s.resumes.get(String.valueOf(r.s("resumeId")));
			if (u == null && res != null) {
				u = s.users.get(res.userId);
			}
			return u == null ? Store.noUser() : UserCenterApi.setTags(u, r.s("type"), r.params.get("names"));
		}
		case "companyResumePreview":
			return CompanyApi.resumeForCompany(s, sh, r.s("id"), s.companyUser(r.uid()));
		default:
			break;
		}
		Resume res = resumeOf(s, name, r);
		if (res == null) {
			return Store.fail("4003", "简历不存在");
		}
		User owner = s.users.get(res.userId);
		switch (name) {
		case "resumePreview": {
			if (s.companyUser(r.uid()) != null) {
				return CompanyApi.resumeForCompany(s, sh, res.id, s.companyUser(r.uid()));
			}
			Map<String, Object> m = sh.resume(res);
			m.put("code", "4000");
			return m;
		}
		case "deleteResume": {
			s.resumes.remove(res.id);
			if (res.isUsed && !s.resumesOf(owner.id).isEmpty()) {
				s.resumesOf(owner.id).get(0).isUsed = true;
			}
			return Store.ok("简历已删除");
		}
		case "freshResume":
			if (res.lastRefreshTime.startsWith(Store.today())) {
				return Store.fail("4053", "今天已经刷新过了");
			}
			res.lastRefreshTime = Store.now();
			return Store.ok("刷新成功");
		case "startResume":
			for (Resume other : s.resumesOf(owner.id)) {
				other.isUsed = false;
			}
			res.isUsed = true;
			res.hidden = false;
			return Store.ok("已启用，企业可以看到这份简历");
		case "hideResume":
			res.isUsed = false;
			res.hidden = true;
			return Store.ok("已隐藏，企业将看不到这份简历");
		case "updateResume":
			return update(s, res, owner, r);
		case "getEducationEeriences":
			return sh.educations(res);
		case "getWorkexperiences":
			return sh.works(res);
		case "getProjectexperiences":
			return sh.projects(res);
		case "getQualification":
			return sh.qualifications(res);
		case "getLanguageability":
			return sh.languages(res);
		case "addOtherInfo":
			return addSection(s, res, r);
		case "deleteOtherInfo":
			return deleteSection(res, r.s("type"), r.s("id"));
		case "updateEducationexperience":
		case "updateWorkexperience":
		case "updateProjectexperience":
		case "updateQualification":
		case "updateLanguageability":
			return updateSection(s, res, name, r);
		default:
			return null;
		}
	}

	/** The resume a request is about; section updates that leave out the resume id are found by the section id. */
	static Resume resumeOf(Store s, String name, Req r) {
		String id = r.any("resumeId", "resume.id", "educationexperience.resume.id", "workexperience.resume.id",
				"projectexperience.resume.id");
		if (id == null && (name.startsWith("get") || name.equals("resumePreview"))) {
			id = r.s("id");
		}
		if (id != null) {
			return s.resumes.get(id);
		}
		String section = r.any("educationexperience.id", "workexperience.id", "projectexperience.id", "id");
		for (Resume res : s.resumes.values()) {
			if (sectionIds(res).contains(section)) {
				return res;
			}
		}
		return null;
	}

	static List<String> sectionIds(Resume r) {
		List<String> ids = new ArrayList<String>();
		for (Edu e : r.educations) {
			ids.add(e.id);
		}
		for (Work w : r.works) {
			ids.add(w.id);
		}
		for (Project p : r.projects) {
			ids.add(p.id);
		}
		for (Qual q : r.qualifications) {
			ids.add(q.id);
		}
		for (Lang l : r.languages) {
			ids.add(l.id);
		}
		return ids;
	}

	/** A one-line summary of a resume's intent. */
	static String intent(Store s, Resume r) {
		StringBuilder b = new StringBuilder();
		for (String n : new Shapes(s).names("positionCategories", r.categoryIds)) {
			b.append(b.length() == 0 ? "" : "/").append(n);
		}
		b.append(" | ").append(s.name("positionSalaries", r.intentSalaryId));
		if (r.intentDistrictId != null) {
			b.append(" | ").append(s.cityName(r.intentDistrictId)).append("-").append(s.districtName(r.intentDistrictId));
		}
		return b.toString();
	}

	/** The leading yyyy-MM-dd of a value, as a date parser reads it. */
	static String date(String v) {
		return v != null && v.matches("\\d{4}-\\d{2}-\\d{2}.*") ? v.substring(0, 10) : v;
	}

	static boolean isDate(String d) {
		return d != null && d.matches("\\d{4}-\\d{2}-\\d{2}");
	}

	static Object update(Store s, Resume res, User u, Req r) {
		String birthday = r.s("birthday");
		if (birthday != null && !isDate(birthday)) {
			return Store.fail("4002", "生日格式应为yyyy-MM-dd");
		}
		String intro = r.s("resume.selfIntroduction");
		if (intro != null && intro.length() > 200) {
			return Store.fail("4002", "自我介绍不能超过200字");
		}
		if (r.s("resume.resumeName") != null) {
			res.resumeName = r.s("resume.resumeName");
		}
		if (r.s("resume.users.name") != null) {
			u.name = r.s("resume.users.name");
		}
		if (r.s("headPhoto") != null) {
			u.headPhoto = r.s("headPhoto");
		}
		if (birthday != null) {
			u.birthday = birthday;
		}
		u.genderId = UserCenterApi.pick(s, "genders", r.s("resume.users.gender.id"), u.genderId);
		u.nativePlaceId = UserCenterApi.pick(s, "nativePlaces", r.s("resume.users.nativePlace.id"), u.nativePlaceId);
		u.educationId = UserCenterApi.pick(s, "educations", r.s("resume.users.education.id"), u.educationId);
		u.experienceId = UserCenterApi.pick(s, "workExperiences", r.s("resume.users.experience.id"), u.experienceId);
		u.workStatusId = UserCenterApi.pick(s, "jobStatuses", r.s("resume.users.currentWorkStatus.id"), u.workStatusId);
		u.currentPositionId = UserCenterApi.pick(s, "positionCategories", r.s("resume.users.currentPosition.id"), u.currentPositionId);
		u.currentSalaryId = UserCenterApi.pick(s, "currentSalaries", r.s("resume.users.currentSalary.id"), u.currentSalaryId);
		Store.City city = s.city(r.s("resume.users.currentLiveInCity.id"));
		if (city != null) {
			u.cityId = city.cityId;
		}
		res.intentTypeId = UserCenterApi.pick(s, "positionTypes", r.s("resume.intentPostionType.id"), res.intentTypeId);
		res.intentSalaryId = UserCenterApi.pick(s, "positionSalaries", r.s("resume.intentSalary.id"), res.intentSalaryId);
		if (r.s("resume.intentWorkingPlace.id") != null && s.district(r.s("resume.intentWorkingPlace.id")) != null) {
			res.intentDistrictId = ((Store.District) s.district(r.s("resume.intentWorkingPlace.id"))[2]).districtId;
		}
		if (r.s("resumeIndustrieStr") != null) {
			res.industryIds = ids(s, "industries", r.s("resumeIndustrieStr"));
		}
		if (r.s("resumePositioncategorieStr") != null) {
			res.categoryIds = ids(s, "positionCategories", r.s("resumePositioncategorieStr"));
		}
		if (intro != null) {
			res.selfIntroduction = intro;
		}
		res.lastRefreshTime = Store.now();
		return Store.ok("简历已保存");
	}

	static List<String> ids(Store s, String dict, String joined) {
		List<String> out = new ArrayList<String>();
		for (String part : Store.split(joined, ",")) {
			String id = s.id(dict, part);
			if (id != null && !out.contains(id)) {
				out.add(id);
			}
		}
		return out;
	}

	static String check(String start, String end) {
		if (!isDate(start) || !isDate(end)) {
			return "请选择开始和结束时间";
		}
		return start.compareTo(end) > 0 ? "开始时间不能晚于结束时间" : null;
	}

	static Object addSection(Store s, Resume res, Req r) {
		String type = String.valueOf(r.s("type")), start = date(r.s("startDate")), end = date(r.s("endDate"));
		String bad = type.equals("1") || type.equals("2") || type.equals("3") ? check(start, end) : null;
		if (bad != null) {
			return Store.fail("4002", bad);
		}
		if (type.equals("1")) {
			Edu e = new Edu();
			Map<String, Object> refused = fillEdu(s, e, r, start, end);
			if (refused != null) {
				return refused;
			}
			e.id = s.next();
			res.educations.add(e);
		} else if (type.equals("2")) {
			Project p = new Project();
			p.id = s.next();
			p.projectName = r.s("projectexperience.projectName");
			if (p.projectName == null) {
				return Store.fail("4002", "请填写项目名称");
			}
			p.categoryId = UserCenterApi.pick(s, "positionCategories", r.s("projectexperience.positionCategory.id"), null);
			p.startDate = start;
			p.endDate = end;
			p.content = r.s("projectexperience.content");
			p.projectAchievement = r.s("projectexperience.projectAchievement");
			res.projects.add(p);
		} else if (type.equals("3")) {
			Work w = new Work();
			if (r.s("workexperience.companyName") == null) {
				return Store.fail("4002", "请填写公司名称");
			}
			w.id = s.next();
			fillWork(s, w, r, start, end);
			res.works.add(w);
		} else if (type.equals("6")) {
			Qual q = new Qual();
			if (r.s("name") == null || r.s("proficiencyId") == null) {
				return Store.fail("4002", "请选择证书和等级");
			}
			q.id = s.next();
			q.name = r.s("name");
			q.proficiencyId = r.s("proficiencyId");
			q.picture = r.s("picture");
			res.qualifications.add(q);
		} else if (type.equals("7")) {
			Lang l = new Lang();
			if (r.s("name") == null) {
				return Store.fail("4002", "请选择语言");
			}
			for (Lang other : res.languages) {
				if (other.name.equals(r.s("name"))) {
					return Store.fail("4006", "已添加过该语言");
				}
			}
			l.id = s.next();
			l.name = r.s("name");
			l.gradeId = r.s("languagegradeId");
			l.oralId = r.s("oralAbilityId");
			res.languages.add(l);
		} else {
			return Store.fail("4002", "类型错误");
		}
		res.lastRefreshTime = Store.now();
		return Store.ok("添加成功");
	}

	static Map<String, Object> fillEdu(Store s, Edu e, Req r, String start, String end) {
		if (r.s("educationexperience.universityName") == null) {
			return Store.fail("4002", "请填写学校名称");
		}
		e.universityName = r.s("educationexperience.universityName");
		e.specialtyId = idOr(s, "professionals", r.s("educationexperience.specialty.id"));
		e.educationId = UserCenterApi.pick(s, "educations", r.s("educationexperience.education.id"), e.educationId);
		e.startDate = start;
		e.endDate = end;
		return null;
	}

	/** The id of a dictionary entry, or the text itself when it names none (the section keeps what was sent). */
	static String idOr(Store s, String dict, String idOrName) {
		String id = s.id(dict, idOrName);
		return id == null ? idOrName : id;
	}

	static void fillWork(Store s, Work w, Req r, String start, String end) {
		w.companyName = r.s("workexperience.companyName");
		w.department = r.s("workexperience.department");
		w.position = r.s("workexperience.position");
		w.categoryId = idOr(s, "positionCategories", r.s("workexperience.positionCategory.id"));
		w.salaryId = idOr(s, "currentSalaries", r.s("workexperience.salary.id"));
		w.startDate = start;
		w.endDate = end;
		w.content = r.s("workexperience.content");
		w.isHide = "1".equals(r.s("isHideResumeToThisCompany"));
	}

	static Object deleteSection(Resume res, String type, String id) {
		List<?> list = "1".equals(type) ? res.educations : "2".equals(type) ? res.projects : "3".equals(type) ? res.works
				: "6".equals(type) ? res.qualifications : "7".equals(type) ? res.languages : null;
		if (list == null) {
			return Store.fail("4002", "类型错误");
		}
		for (Iterator<?> it = list.iterator(); it.hasNext();) {
			Object o = it.next();
			String oid = o instanceof Edu ? ((Edu) o).id : o instanceof Project ? ((Project) o).id : o instanceof Work ? ((Work) o).id
					: o instanceof Qual ? ((Qual) o).id : ((Lang) o).id;
			if (oid.equals(id)) {
				it.remove();
				return Store.ok("删除成功");
			}
		}
		return Store.fail("4003", "记录不存在");
	}

	static Object updateSection(Store s, Resume res, String name, Req r) {
		String start = date(r.s("startDate")), end = date(r.s("endDate")), bad = check(start, end);
		if (name.equals("updateEducationexperience")) {
			for (Edu e : res.educations) {
				if (e.id.equals(r.s("educationexperience.id"))) {
					Map<String, Object> refused = bad != null ? Store.fail("4002", bad) : fillEdu(s, e, r, start, end);
					return refused != null ? refused : Store.ok("保存成功");
				}
			}
		} else if (name.equals("updateWorkexperience")) {
			for (Work w : res.works) {
				if (w.id.equals(r.s("workexperience.id"))) {
					if (bad != null || r.s("workexperience.companyName") == null) {
						return Store.fail("4002", bad != null ? bad : "请填写公司名称");
					}
					fillWork(s, w, r, start, end);
					return Store.ok("保存成功");
				}
			}
		} else if (name.equals("updateProjectexperience")) {
			for (Project p : res.projects) {
				if (p.id.equals(r.s("projectexperience.id"))) {
					if (bad != null) {
						return Store.fail("4002", bad);
					}
					p.projectName = r.s("projectexperience.projectName") == null ? p.projectName : r.s("projectexperience.projectName");
					p.categoryId = UserCenterApi.pick(s, "positionCategories",
							r.any("projectexperience. positionCategory.id", "projectexperience.positionCategory.id"), p.categoryId);
					p.startDate = start;
					p.endDate = end;
					p.content = r.s("projectexperience.content");
					p.projectAchievement = r.s("projectexperience.projectAchievement");
					return Store.ok("保存成功");
				}
			}
		} else if (name.equals("updateQualification")) {
			for (Qual q : res.qualifications) {
				if (q.id.equals(r.s("id"))) {
					q.name = r.s("name") == null ? q.name : r.s("name");
					q.proficiencyId = r.s("proficiencyId") == null ? q.proficiencyId : r.s("proficiencyId");
					q.picture = r.s("picture") == null ? q.picture : r.s("picture");
					return Store.ok("保存成功");
				}
			}
		} else {
			for (Lang l : res.languages) {
				if (l.id.equals(r.s("id"))) {
					l.name = r.s("name") == null ? l.name : r.s("name");
					l.gradeId = r.s("languagegradeId") == null ? l.gradeId : r.s("languagegradeId");
					l.oralId = r.s("oralAbilityId") == null ? l.oralId : r.s("oralAbilityId");
					return Store.ok("保存成功");
				}
			}
		}
		return Store.fail("4003", "记录不存在");
	}
}
