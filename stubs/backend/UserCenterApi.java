// Part of the backend stand-in (stubs/backend): /front/usercenter/* — profile and photos, tags,
// settings switches, account safety (security questions, phone and e-mail changes), the pay
// password, bank cards, identity verification, feedback and reports.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.Card;
import backend.Store.Complaint;
import backend.Store.Item;
import backend.Store.Pic;
import backend.Store.Question;
import backend.Store.Tag;
import backend.Store.User;

class UserCenterApi {
	static Object handle(Store s, String name, Req r) {
		switch (name) {
		case "listPwdQuestion": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Item i : s.dict("pwdQuestions")) {
				list.add(Store.m("id", i.id, "question", i.name));
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("pwdQuesList", list);
			return m;
		}
		case "queryCard":
			return queryCard(s, r.s("card"));
		case "deletePictureByType": {
			for (User u : s.users.values()) {
				for (Pic p : u.pictures) {
					if (p.id.equals(r.s("id")) && p.type.equals(r.s("type"))) {
						u.pictures.remove(p);
						return Store.ok("删除成功");
					}
				}
			}
			return Store.fail("4003", "图片不存在");
		}
		default:
			break;
		}
		User u = s.user(r.uid());
		if (u == null) {
			return Store.noUser();
		}
		switch (name) {
		case "getUserInfo":
			return userInfo(s, u);
		case "addPictureByType": {
			String picture = r.s("picture"), type = r.s("type");
			if (picture == null || type == null || !"1234".contains(type)) {
				return Store.fail("4002", "请选择图片");
			}
			Pic p = new Pic();
			p.id = s.next();
			p.type = type;
			p.picture = picture;
			u.pictures.add(p);
			Map<String, Object> m = Store.ok("上传成功");
			m.put("id", p.id);
			return m;
		}
		case "getBaseInfo": {
			Map<String, Object> m = new Shapes(s).person(u);
			m.put("code", "4000");
			return m;
		}
		case "updateUserInfo":
			return updateUserInfo(s, u, r);
		case "getUserTagAndUserHobby":
			return tags(s, u);
		case "isNotInterrupt":
			u.isNotInterrupt = "1".equals(r.s("isNotInterrupt"));
			return Store.ok(u.isNotInterrupt ? "已开启免打扰" : "已关闭免打扰");
		case "isStatusNotice":
			u.isStatusNotice = "1".equals(r.s("isStatusNotice"));
			return Store.ok(u.isStatusNotice ? "已开启状态通知" : "已关闭状态通知");
		case "isSystemNotice":
			u.isSystemNotice = "1".equals(r.s("isSystemNotice"));
			return Store.ok(u.isSystemNotice ? "已开启系统通知" : "已关闭系统通知");
		case "accountAndSafe": {
			Map<String, Object> m = Store.ok("成功");
			m.put("userCode", String.format("%08d", Integer.parseInt(u.id)));
			m.put("name", UserApi.displayName(u));
			m.put("mobile", Shapes.nz(u.mobile));
			m.put("email", Shapes.nz(u.email));
			return m;
		}
		case "setUserPwdQuestion":
			return setQuestions(s, u, r);
		case "listUserPwdQuestion": {
			if (u.questions.isEmpty()) {
				return Store.fail("4003", "您还没有设置密保问题");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Question q : u.questions) {
				list.add(Store.m("id", q.id, "question", q.question));
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("userpwdQuesList", list);
			return m;
		}
		case "answerPwdQuestion":
			return answerQuestions(u, r);
		case "modifyPhoneFirst":
		case "modifyEmailFirst": {
			// the phone change proves the bound phone (PhoneAlterActivity) or the bound e-mail (PhoneSubmitActivity)
			boolean phone = name.equals("modifyPhoneFirst");
			String current = phone ? r.s("mobileOrEmail") : r.s("email");
			boolean byMobile = phone && current != null && current.equals(u.mobile);
			if (current == null || !byMobile && !current.equalsIgnoreCase(String.valueOf(u.email))) {
				return Store.fail("4002", phone ? "请输入当前绑定的手机号或邮箱" : "请输入当前绑定的邮箱");
			}
			if (!s.checkCode(current, r.s("sendCode"))) {
				return Store.fail("4005", "验证码错误");
			}
			u.proof = byMobile ? "phone" : "email";
			return Store.ok("验证成功");
		}
		case "modifyPhoneNext":
			return changePhone(s, u, r);
		case "modifyEmailNext":
			return changeEmail(s, u, r);
		case "setPayPassword":
			return setPayPassword(s, u, r);
		case "modifyPayPassword": {
			if (u.payPassword == null || !u.payPassword.equals(r.s("oldPayPassword"))) {
				return Store.fail("4007", "原支付密码错误");
			}
			if (!isPayPassword(r.s("newPayPassword"))) {
				return Store.fail("4002", "支付密码为6位数字");
			}
			u.payPassword = r.s("newPayPassword");
			return Store.ok("支付密码修改成功");
		}
		case "resetPayPassword": {
			if (!"questions".equals(u.proof) && !"email".equals(u.proof)) {
				return Store.fail("4012", "请先通过密保问题或邮箱验证");
			}
			if (!isPayPassword(r.s("payPassword"))) {
				return Store.fail("4002", "支付密码为6位数字");
			}
			u.proof = null;
			u.payPassword = r.s("payPassword");
			return Store.ok("支付密码已重置");
		}
		case "addAccount":
			return addCard(s, u, r);
		case "accountList": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Card c : u.cards) {
				out.add(Store.m("id", c.id, "bank", c.bank, "bank_pic", s.url(c.logo), "card", mask(c.card), "cardType", c.type));
			}
			return out;
		}
		case "deletBankCard": {
			Map<String, Object> refused = GoldApi.checkPay(u, r.s("passwordForPay"));
			if (refused != null) {
				return refused;
			}
			for (Card c : u.cards) {
				if (c.id.equals(r.s("bankId"))) {
					u.cards.remove(c);
					return Store.ok("银行卡已解绑");
				}
			}
			return Store.fail("4003", "银行卡不存在");
		}
		case "queryOnlyCard": {
			if (u.cards.isEmpty()) {
				return Store.fail("4003", "未绑定银行卡");
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("card", u.cards.get(0).bank + " " + mask(u.cards.get(0).card));
			return m;
		}
		case "authenticate": {
			Map<String, Object> m = Store.ok("成功");
			m.put("authenticate", u.authStatus);
			m.put("authenticatedName", Shapes.nz(u.authName));
			m.put("idCard", u.idCard == null ? "" : u.idCard.substring(0, 4) + "**********" + u.idCard.substring(14));
			m.put("name", UserApi.displayName(u));
			m.put("headPhoto", s.url(u.headPhoto));
			m.put("selfIntroduction", "<p>" + Shapes.nz(u.selfIntroduction) + "</p>");
			return m;
		}
		case "submitAuthenticate": {
			String idCard = r.s("idCard"), authName = r.s("authName");
			if (authName == null || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
				return Store.fail("4002", "请填写真实姓名和18位身份证号");
			}
			if (r.s("imageBodyFileName") == null || r.s("imageFrontFileName") == null || r.s("imageBackFileName") == null) {
				return Store.fail("4002", "请上传三张认证照片");
			}
			u.authName = authName;
			u.idCard = idCard.toUpperCase();
			u.authImages.clear();
			u.authImages.add(r.s("imageBodyFileName"));
			u.authImages.add(r.s("imageFrontFileName"));
			u.authImages.add(r.s("imageBackFileName"));
			u.authStatus = "已提交";
			return Store.ok("提交成功，请等待审核");
		}
		case "addFeedBack": {
			if (r.s("content") == null) {
				return Store.fail("4002", "请填写反馈内容");
			}
			s.feedback.add(Store.m("usersId", u.id, "content", r.s("content"), "images", Store.split(r.s("imagesFileName"), ","),
					"createTime", Store.now()));
			return Store.ok("感谢您的反馈");
		}
		case "listComplaint": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Complaint c : s.complaints) {
				if (c.usersId.equals(u.id)) {
					list.add(Store.m("id", c.id, "companyName", complaintTarget(s, c), "complaintType", c.complaintType,
							"content", c.content, "createTime", c.createTime));
				}
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("complaintList", Store.page(list, r.page()));
			return m;
		}
		case "complaintDetails": {
			for (Complaint c : s.complaints) {
				if (c.id.equals(r.s("complaintId")) && c.usersId.equals(u.id)) {
					Map<String, Object> m = Store.ok("成功");
					m.put("companyName", complaintTarget(s, c));
					m.put("complaintType", c.complaintType);
					m.put("content", c.content);
					m.put("pictureList", s.urls(c.pictureList));
					m.put("status", c.status);
					m.put("resultNotes", Shapes.nz(c.resultNotes));
					return m;
				}
			}
			return Store.fail("4003", "投诉不存在");
		}
		default:
			return null;
		}
	}

	static String mask(String card) {
		return "**** **** **** " + card.substring(card.length() - 4);
	}

	static boolean isPayPassword(String p) {
		return p != null && p.matches("\\d{6}");
	}

	/** The account header that the user centre and the gold index both start with. */
	static Map<String, Object> header(Store s, User u) {
		Map<String, Object> m = Store.ok("成功");
		m.put("name", Shapes.nz(u.name));
		m.put("userName", UserApi.displayName(u));
		m.put("companyName", u.isCompanyUser ? s.companyOf(u).companyName : "");
		m.put("mobile", Shapes.nz(u.mobile));
		m.put("headPhoto", s.url(u.headPhoto));
		m.put("growGrade", s.growGrade(u));
		m.put("payUserGrade", u.payUserGrade);
		return m;
	}

	static Object userInfo(Store s, User u) {
		Map<String, Object> m = header(s, u);
		GoldApi.badges(m, s.growGrade(u));
		m.put("isAuthenticated", "通过".equals(u.authStatus));
		m.put("isConfidence", u.isCompanyUser && s.companyOf(u).isConfidence);
		m.put("pList", pictures(s, u, u.isCompanyUser ? "4" : "1"));
		m.put("qList", pictures(s, u, "2"));
		m.put("styleList", pictures(s, u, "3"));
		return m;
	}

	static List<Map<String, Object>> pictures(Store s, User u, String type) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Pic p : u.pictures) {
			if (p.type.equals(type)) {
				out.add(Store.m("id", p.id, "picture", s.url(p.picture)));
			}
		}
		return out;
	}

	/** Sets a profile field from a dictionary id (or name), leaving it as it was when nothing was sent. */
	static String pick(Store s, String dict, String value, String old) {
		if (value == null) {
			return old;
		}
		String id = s.id(dict, value);
		return id == null ? old : id;
	}

	static Object updateUserInfo(Store s, User u, Req r) {
		if (r.s("users.name") != null) {
			u.name = r.s("users.name");
		}
		if (r.s("imageFileName") != null) {
			u.headPhoto = r.s("imageFileName");
		}
		String birthday = r.s("birthday");
		if (birthday != null) {
			if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
				return Store.fail("4002", "生日格式应为yyyy-MM-dd");
			}
			u.birthday = birthday;
		}
		u.genderId = pick(s, "genders", r.s("users.gender.id"), u.genderId);
		u.nativePlaceId = pick(s, "nativePlaces", r.s("users.nativePlace.id"), u.nativePlaceId);
		u.educationId = pick(s, "educations", r.s("users.education.id"), u.educationId);
		u.experienceId = pick(s, "workExperiences", r.s("users.experience.id"), u.experienceId);
		u.currentPositionId = pick(s, "positionCategories", r.s("users.currentPosition.id"), u.currentPositionId);
		u.currentSalaryId = pick(s, "currentSalaries", r.s("users.currentSalary.id"), u.currentSalaryId);
		u.workStatusId = pick(s, "jobStatuses", r.s("users.currentWorkStatus.id"), u.workStatusId);
		Store.City city = s.city(r.s("users.currentLiveInCity.id"));
		if (city != null) {
			u.cityId = city.cityId;
		}
		if (r.s("users.selfIntroduction") != null) {
			u.selfIntroduction = r.s("users.selfIntroduction");
		}
		if (r.s("isPersonalTagShowOnResume") != null) {
			u.isPersonalTagShowOnResume = "1".equals(r.s("isPersonalTagShowOnResume"));
		}
		return Store.ok("保存成功");
	}

	/** The tag and hobby catalogues with the user's own choices, plus the user's own words. */
	static Object tags(Store s, User u) {
		Map<String, Object> m = Store.ok("成功");
		m.put("userTagList", tagList(s, "tags", u.tags));
		m.put("userhobbyList", tagList(s, "hobbies", u.hobbies));
		return m;
	}

	static List<Map<String, Object>> tagList(Store s, String dict, List<Tag> mine) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<String> chosen = new ArrayList<String>();
		for (Tag t : mine) {
			chosen.add(t.name);
		}
		List<String> catalogue = new ArrayList<String>();
		for (Item i : s.dict(dict)) {
			catalogue.add(i.name);
			out.add(Store.m("name", i.name, "isDisplay", chosen.contains(i.name), "isCustomized", false));
		}
		for (String c : chosen) {
			if (!catalogue.contains(c)) {
				out.add(Store.m("name", c, "isDisplay", true, "isCustomized", true));
			}
		}
		return out;
	}

	/** Replaces the user's chosen tags (type 1) or hobbies (type 2). */
	static Object setTags(User u, String type, String names) {
		List<Tag> list = "2".equals(type) ? u.hobbies : u.tags;
		if (!"1".equals(type) && !"2".equals(type)) {
			return Store.fail("4002", "类型错误");
		}
		list.clear();
		for (String n : Store.split(names, ",")) {
			Tag t = new Tag();
			t.name = n;
			t.isDisplay = true;
			list.add(t);
		}
		return Store.ok("保存成功");
	}

	static Object setQuestions(Store s, User u, Req r) {
		if (!u.questions.isEmpty() && !"questions".equals(u.proof)) {
			return Store.fail("4012", "请先回答原密保问题");
		}
		List<Question> list = new ArrayList<Question>();
		for (int i = 1; i <= 3; i++) {
			String q = r.s("question" + i), a = r.s("answer" + i);
			if (q == null || a == null) {
				return Store.fail("4002", "请设置三个问题和答案");
			}
			for (Question other : list) {
				if (other.question.equals(q)) {
					return Store.fail("4002", "三个问题不能重复");
				}
			}
			Question x = new Question();
			x.id = s.next();
			x.question = q;
			x.answer = a;
			list.add(x);
		}
		u.questions = list;
		u.answerTries = 3;
		u.proof = null;
		return Store.ok("密保问题设置成功");
	}

	static Object answerQuestions(User u, Req r) {
		if (u.questions.isEmpty()) {
			return Store.fail("4003", "您还没有设置密保问题");
		}
		if (!Store.today().equals(u.answerDay)) {
			u.answerDay = Store.today();
			u.answerTries = 3;
		}
		if (u.answerTries <= 0) {
			Map<String, Object> m = Store.fail("4013", "回答错误次数过多，请通过其他方式验证");
			m.put("remainNum", 0);
			return m;
		}
		int right = 0;
		for (int i = 1; i <= 3; i++) {
			for (Question q : u.questions) {
				if (q.id.equals(r.s("questionId" + i)) && q.answer.equals(r.s("answer" + i))) {
					right++;
				}
			}
		}
		if (right < 3) {
			u.answerTries--;
			Map<String, Object> m = Store.fail("4007", "答案错误，还可以尝试" + u.answerTries + "次");
			m.put("remainNum", u.answerTries);
			return m;
		}
		u.answerTries = 3;
		u.proof = "questions";
		return Store.ok("验证成功");
	}

	static Object changePhone(Store s, User u, Req r) {
		if (u.proof == null) {
			return Store.fail("4012", "请先验证原手机号");
		}
		String mobile = r.s("newMobile");
		if (!UserApi.isMobile(mobile)) {
			return Store.fail("4002", "请输入正确的手机号");
		}
		if (s.byLogin(mobile) != null) {
			return Store.fail("4006", "该手机号已被使用");
		}
		if (!s.checkCode(mobile, r.s("sendCode"))) {
			return Store.fail("4005", "验证码错误");
		}
		u.mobile = mobile;
		u.proof = null;
		return Store.ok("手机号已更换");
	}

	static Object changeEmail(Store s, User u, Req r) {
		if (u.email != null && !"email".equals(u.proof)) {
			return Store.fail("4012", "请先验证原邮箱");
		}
		String email = r.s("newEmail");
		if (!UserApi.isEmail(email)) {
			return Store.fail("4002", "请输入正确的邮箱");
		}
		if (s.byLogin(email) != null) {
			return Store.fail("4006", "该邮箱已被使用");
		}
		if (!s.checkCode(email, r.s("sendCode"))) {
			return Store.fail("4005", "验证码错误");
		}
		u.email = email;
		u.proof = null;
		return Store.ok("邮箱绑定成功");
	}

	static Object setPayPassword(Store s, User u, Req r) {
		String password = r.s("payPassword"), target = r.s("mobileOrEmail");
		if (!isPayPassword(password)) {
			return Store.fail("4002", "支付密码为6位数字");
		}
		if (r.s("sendCode") != null) {
			// an account without an e-mail sets it with a code sent to an address it names (MyconterPayActivity)
			if (target == null || !target.equals(u.mobile) && !target.equals(u.email) && (u.email != null || !UserApi.isEmail(target))) {
				return Store.fail("4002", "请使用绑定的手机号或邮箱");
			}
			if (!s.checkCode(target, r.s("sendCode"))) {
				return Store.fail("4005", "验证码错误");
			}
		} else if (u.payPassword != null) {
			return Store.fail("4009", "已设置支付密码，请通过验证码重新设置");
		} else if (u.email == null || !u.email.equals(target)) {
			return Store.fail("4002", "请先绑定邮箱");
		}
		u.payPassword = password;
		return Store.ok("支付密码设置成功");
	}

	static Map<String, Object> queryCard(Store s, String card) {
		if (card == null || !card.matches("\\d{16,19}")) {
			return Store.fail("4002", "请输入正确的银行卡号");
		}
		for (Map<String, Object> bin : s.seed.bins) {
			if (card.startsWith((String) bin.get("prefix"))) {
				Map<String, Object> m = Store.ok("成功");
				m.put("data", Store.m("bank", bin.get("bank"), "logo", s.url((String) bin.get("logo")), "type", bin.get("type"),
						"tel", bin.get("tel")));
				return m;
			}
		}
		return Store.fail("4003", "暂不支持该银行卡");
	}

	static Object addCard(Store s, User u, Req r) {
		String number = r.s("cardNum"), mobile = r.s("bankMobile");
		Map<String, Object> found = queryCard(s, number);
		if (!"4000".equals(found.get("code"))) {
			return found;
		}
		if (r.s("bankUser") == null || r.s("idCard") == null) {
			return Store.fail("4002", "请填写持卡人姓名和身份证号");
		}
		for (Card c : u.cards) {
			if (c.card.equals(number)) {
				return Store.fail("4006", "该银行卡已绑定");
			}
		}
		if (!s.checkCode(mobile, r.s("sendCode"))) {
			return Store.fail("4005", "验证码错误");
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> bin = (Map<String, Object>) found.get("data");
		Card c = new Card();
		c.id = s.next();
		c.card = number;
		c.bank = (String) bin.get("bank");
		c.logo = (String) bin.get("logo");
		c.type = (String) bin.get("type");
		c.bankUser = r.s("bankUser");
		c.idCard = r.s("idCard");
		c.bankMobile = mobile;
		u.cards.add(c);
		return Store.ok("银行卡绑定成功");
	}

	/** Keeps a report of a position (by a job seeker) or of a resume (by a company). */
	static Object complain(Store s, User u, String positionId, String resumeId, String type, String content, String pictures) {
		if (type == null || content == null) {
			return Store.fail("4002", "请选择举报类型并填写内容");
		}
		Complaint c = new Complaint();
		c.id = s.next();
		c.usersId = u.id;
		c.positionId = positionId;
		c.resumeId = resumeId;
		c.complaintType = type;
		c.content = content;
		c.createTime = Store.now();
		c.status = "处理中";
		c.pictureList.addAll(Store.split(pictures, ","));
		s.complaints.add(0, c);
		return Store.ok("举报成功，我们会尽快处理");
	}

	static String complaintTarget(Store s, Complaint c) {
		if (c.positionId != null) {
			return s.companyOf(s.positions.get(c.positionId)).companyName;
		}
		Store.Resume r = s.anyResume(c.resumeId);
		return r == null ? "" : Shapes.nz(s.users.get(r.userId).name);
	}
}
