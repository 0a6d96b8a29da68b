// Part of the backend stand-in (stubs/backend): /front/recruit/*, /front/jr/* and /front/message/* — the
// company's side: registration, process lists, favourites, shortlist, invitations, the interview and
// onboarding steps, refusal lists, interview-time history and the message centre.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store.Company;
import backend.Store.Message;
import backend.Store.Position;
import backend.Store.Process;
import backend.Store.Resume;
import backend.Store.User;

class RecruitApi {
	static Object handle(Store s, String name, Req r) {
		Shapes sh = new Shapes(s);
		switch (name) {
		case "companyRegister":
			return register(s, r);
		case "histroyTimes":
		case "histroyTimesByPosition": {
			String positionId = r.s("positionId");
			if (name.equals("histroyTimesByPosition")) {
				Process p = s.process(r.s("processId"));
				positionId = p == null ? positionId : p.positionId;
			}
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			List<String> seen = new ArrayList<String>();
			for (Process p : s.processes.values()) {
				for (Store.Slot slot : p.positionId.equals(positionId) ? p.times : new ArrayList<Store.Slot>()) {
					if (!seen.contains(slot.date + slot.time)) {
						seen.add(slot.date + slot.time);
						data.add(0, Store.m("date", slot.date, "time", slot.time));
					}
				}
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("data", data);
			return m;
		}
		case "readMessage": {
			for (Message msg : s.messages) {
				if (msg.id.equals(r.s("messageId"))) {
					msg.status = 1;
					return Store.ok("已读");
				}
			}
			return Store.fail("4003", "消息不存在");
		}
		case "clearRefuse":
		case "closeRefuse": {
			List<String> ids = name.equals("clearRefuse") ? Store.split(r.s("processIds"), ",") : Store.split(r.s("processId"), ",");
			User caller = s.companyUser(r.uid());
			int n = 0;
			for (String id : ids) {
				Process p = s.process(id);
				if (p != null && (caller == null || Hiring.isCompanySide(s, caller, p))) {
					p.hiddenForCompany = true;
					n++;
				}
			}
			return n == 0 ? Store.fail("4003", "没有可清除的记录") : Store.ok("已清除" + n + "条记录");
		}
		case "acceptInterview":
		case "refuseInterview":
		case "interviewInfo":
		case "passInterview":
		case "notPassInterview":
		case "waittime":
		case "mountgrarded":
		case "notMountgrarded":
		case "alternative":
		case "cancelAlternative":
		case "evaluate": {
			Process p = s.process(r.s("processId"));
			User caller = s.user(r.uid());
			if (p == null) {
				return Store.fail("4003", "记录不存在");
			}
			User company = caller == null ? s.ownerOf(s.positions.get(p.positionId)) : caller;
			if (!Hiring.isCompanySide(s, company, p)) {
				return Store.fail("4012", "无权操作此记录");
			}
			return step(s, name, r, p);
		}
		case "invitation":
			return invite(s, r);
		case "deleteCompanyFavorites": {
			for (User u : s.users.values()) {
				for (String[] f : u.companyFavorites) {
					if (f[0].equals(r.s("collectionId")) && (r.uid() == null || u.id.equals(r.uid()))) {
						u.companyFavorites.remove(f);
						return Store.ok("已取消收藏");
					}
				}
			}
			return Store.fail("4003", "收藏不存在");
		}
		default:
			break;
		}
		// The message centre serves both sides (a seeker's tab lists the company's steps).
		User company = name.equals("listMessage") ? s.user(r.uid()) : s.companyUser(r.uid());
		if (company == null) {
			return Store.fail("4001", "请使用企业账号登录");
		}
		switch (name) {
		case "addCompanyFavorites": {
			Resume res = s.liveResume(String.valueOf(r.s("resumeId")));
			if (res == null) {
				return Store.fail("4003", "简历不存在");
			}
			if (Shapes.collectionId(company, res.id) != null) {
				Map<String, Object> m = Store.fail("4009", "已收藏过该简历");
				m.put("collectionId", Shapes.collectionId(company, res.id));
				return m;
			}
			String id = s.next();
			company.companyFavorites.add(0, new String[] { id, res.id });
			Map<String, Object> m = Store.ok("收藏成功");
			m.put("collectionId", id);
			return m;
		}
		case "listReceiveResume":
		case "listAlternative":
		case "listInvitationResume":
		case "listMyCollection":
		case "interviewMgr":
			return chanceList(s, sh, company, name, r);
		case "findQueryCondition": {
			List<Map<String, Object>> search = Hiring.groups(Hiring.COMPANY);
			return Store.m("code", "4000", "data", Store.m("queryCondition", Store.m("search", search)));
		}
		case "listMyRefuse":
		case "listMyRefused":
		case "listBlackList":
			return refusals(s, sh, company, name, r);
		case "listMessage": {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Message msg : s.messages) {
				if (msg.usersId.equals(company.id)) {
					Process p = s.process(msg.processId);
					data.add(Store.m("id", msg.id, "title", msg.title, "content", msg.content, "sendTime", msg.sendTime,
							"status", msg.status, "pageType", msg.pageType, "gid", msg.gid, "processId", msg.processId, "tags",
							p == null ? msg.tags : company.isCompanyUser ? Shapes.companyOps(p) : Shapes.seekerOps(p)));
				}
			}
			List<Map<String, Object>> page = Store.page(data, r.page());
			if (page.isEmpty() && r.page() > 1) {
				return Store.fail("4003", "没有更多消息了");
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("data", page);
			return m;
		}
		default:
			return null;
		}
	}

	static Object register(Store s, Req r) {
		String email = r.s("users.email"), password = r.s("users.password"), name = r.s("company.companyName");
		Object[] place = s.district(String.valueOf(r.s("company.district.id")));
		if (!UserApi.isEmail(email)) {
			return Store.fail("4002", "请输入正确的邮箱");
		}
		if (password == null || password.length() < 6) {
			return Store.fail("4002", "密码至少6位");
		}
		if (name == null || place == null || r.s("company.companyContact") == null
				|| !UserApi.isMobile(r.s("company.companyContactMobile"))) {
			return Store.fail("4002", "请填写企业名称、所在地区、联系人和联系人手机");
		}
		if (s.byLogin(email) != null) {
			return Store.fail("4006", "该邮箱已注册");
		}
		for (Company c : s.companies.values()) {
			if (c.companyName.equals(name)) {
				return Store.fail("4006", "该企业已注册");
			}
		}
		if (!s.checkCode(email, r.s("sendCode"))) {
			return Store.fail("4005", "验证码错误");
		}
		Company c = new Company();
		c.id = s.next();
		c.companyName = name;
		c.districtId = ((Store.District) place[2]).districtId;
		c.detailAddress = Shapes.nz(r.s("company.detailAddress"));
		c.companyContact = r.s("company.companyContact");
		c.companyContactMobile = r.s("company.companyContactMobile");
		c.tel = r.s("company.tel");
		c.logo = "/img/logo/" + c.id + ".png";
		c.lat = 22.5431;
		c.lng = 114.0579;
		for (Company other : s.companies.values()) {
			if (s.cityName(other.districtId).equals(s.cityName(c.districtId))) {
				c.lat = other.lat;
				c.lng = other.lng;
			}
		}
		User u = new User();
		u.id = s.next();
		u.email = email;
		u.password = password;
		u.usersName = r.s("users.usersName") == null ? name : r.s("users.usersName");
		u.name = c.companyContact;
		u.isCompanyUser = true;
		u.companyId = c.id;
		u.headPhoto = c.logo;
		u.inviteCode = "QY" + u.id;
		u.registerTime = s.daysAgo(0);
		u.lat = c.lat;
		u.lng = c.lng;
		c.userId = u.id;
		UserApi.credit(s, u, r.s("inviterCode"));
		s.companies.put(c.id, c);
		s.users.put(u.id, u);
		return Store.ok("注册成功");
	}

	/** The company's process lists (CorporateChanceBean), filtered by position and position type. */
	static Object chanceList(Store s, Shapes sh, User company, String name, Req r) {
		Company c = s.companyOf(company);
		String positionId = r.s("positionId"), typeId = r.s("positionTypeId");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (name.equals("listMyCollection")) {
			for (String[] f : company.companyFavorites) {
				Resume res = s.resumes.get(f[1]);
				if (res != null) {
					Map<String, Object> row = sh.card(res, company, null);
					row.put("collectionId", f[0]);
					row.put("username", row.remove("name"));
					row.put("resumeSnapshotId", res.id);
					row.put("processId", "");
					row.put("intentPosition", sh.names("positionCategories", res.categoryIds).toString().replaceAll("[\\[\\]]", ""));
					row.put("deliverTime", res.lastRefreshTime);
					row.put("tag", "已收藏");
					row.put("operationList", new ArrayList<String>());
					rows.add(row);
				}
			}
		} else {
			List<String> stages = Hiring.stages(Hiring.COMPANY, r.s("searchId"));
			for (Process p : Hiring.of(s, company)) {
				Position pos = s.positions.get(p.positionId);
				boolean ok = (positionId == null || positionId.equals(p.positionId))
						&& (typeId == null || typeId.equals(pos.typeId));
				if (name.equals("listReceiveResume")) {
					ok &= p.origin.equals("apply") && p.stage.equals("Applied");
				} else if (name.equals("listAlternative")) {
					ok &= p.stage.equals("Applied") && p.alternative;
				} else if (name.equals("listInvitationResume")) {
					ok &= p.origin.equals("invite");
				} else {
					ok &= stages.contains(p.stage);
				}
				if (ok) {
					rows.add(sh.chanceRow(p, company));
				}
			}
		}
		return Store.m("Code", "4000", "QueryCondition", CompanyApi.filters(s, c), "Data", Store.page(rows, r.page()));
	}

	/** The company's refusal lists: those it refused, those who refused it, and no-shows (its blacklist). */
	static Object refusals(Store s, Shapes sh, User company, String name, Req r) {
		String search = r.s("search");
		List<String> conditions;
		if (name.equals("listMyRefuse")) {
			conditions = Arrays.asList("全部", "简历不合适", "面试未通过");
		} else if (name.equals("listMyRefused")) {
			conditions = Arrays.asList("全部", "拒绝面试", "拒绝到岗");
		} else {
			conditions = new ArrayList<String>();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Process p : Hiring.of(s, company)) {
			if (p.hiddenForCompany) {
				continue;
			}
			boolean ok;
			if (name.equals("listMyRefuse")) {
				ok = p.stage.equals("CompanyRefused") && !"面试未通过".equals(search)
						|| p.stage.equals("NotPassed") && !"简历不合适".equals(search);
			} else if (name.equals("listMyRefused")) {
				ok = p.stage.equals("SeekerRefused") && (search == null || search.equals("全部")
						|| search.equals("拒绝面试") == "interview".equals(p.refusedAt));
			} else {
				ok = p.stage.equals("NotMounted");
			}
			if (ok) {
				rows.add(sh.chanceRow(p, company));
			}
		}
		return Store.m("Code", "4000", "Condition", conditions, "Data", Store.page(rows, r.page()));
	}

	static Object invite(Store s, Req r) {
		Position pos = s.positions.get(r.s("positionId"));
		Resume res = s.liveResume(String.valueOf(r.s("resumeId")));
		if (pos == null || res == null) {
			return Store.fail("4003", pos == null ? "请选择邀请的职位" : "简历不存在");
		}
		User company = s.ownerOf(pos);
		if (r.uid() != null && !r.uid().equals(company.id)) {
			return Store.fail("4012", "只能用本公司的职位邀请");
		}
		if (!"Pass".equals(pos.status) || pos.isClosed) {
			return Store.fail("4009", "该职位不在招聘中");
		}
		if (s.users.get(res.userId).blacklist.contains(pos.companyId)) {
			return Store.fail("4012", "对方已屏蔽贵公司");
		}
		List<Store.Slot> slots = Hiring.slots(r.s("datetimes"));
		if (slots.isEmpty()) {
			return Store.fail("4002", "请至少添加一个面试时间");
		}
		Process old = s.processOf(pos.id, res.userId);
		if (old != null) {
			return Store.fail("4009", "该求职者已在此职位的流程中（" + Shapes.stageText(old) + "）");
		}
		Process p = s.newProcess(pos, res, "invite");
		p.times.addAll(slots);
		p.content = r.s("content");
		Hiring.toSeeker(s, p, "收到面试邀请");
		return Store.ok("邀请已发送");
	}

	/** The company's steps on a process. */
	static Object step(Store s, String name, Req r, Process p) {
		Company c = s.companyOf(s.positions.get(p.positionId));
		if (name.equals("interviewInfo")) {
			Map<String, Object> m = Store.ok("成功");
			m.put("data", Store.m("contact", Shapes.nz(c.companyContact), "mobile", Shapes.nz(c.companyContactMobile),
					"address", s.address(c)));
			return m;
		}
		if (name.equals("cancelAlternative")) {
			if (!p.stage.equals("Applied") || !p.alternative) {
				return Store.fail("4009", "该简历不在备选中");
			}
			p.alternative = false;
			return Store.ok("已取消备选");
		}
		String action = name.equals("acceptInterview") ? "AcceptInterview" : name.equals("refuseInterview") ? "RefuseInterview"
				: name.equals("passInterview") ? "PassInterview" : name.equals("notPassInterview") ? "NoPassInterview"
						: name.equals("waittime") ? "Waittime" : name.equals("mountgrarded") ? "Mountgrarded"
								: name.equals("notMountgrarded") ? "NotMountgrarded" : name.equals("alternative") ? "Alternative"
										: "Comment";
		Map<String, Object> refused = Hiring.check(p, action, true);
		if (refused != null) {
			return refused;
		}
		switch (name) {
		case "alternative":
			p.alternative = true;
			return Store.ok("已加入备选");
		case "acceptInterview": {
			List<Store.Slot> slots = Hiring.slots(r.s("times"));
			if (slots.isEmpty()) {
				return Store.fail("4002", "请至少添加一个面试时间");
			}
			p.times.clear();
			p.times.addAll(slots);
			p.content = r.s("content");
			p.stage = "Offered";
			Hiring.toSeeker(s, p, "企业邀请您面试");
			return Store.ok("已通知求职者面试");
		}
		case "refuseInterview":
			p.stage = "CompanyRefused";
			p.refusedAt = "apply";
			Hiring.toSeeker(s, p, "很遗憾，企业暂时无法安排面试");
			return Store.ok("已拒绝");
		case "passInterview":
			if (r.s("day") == null || r.s("address") == null || r.s("contact") == null || r.s("phone") == null) {
				return Store.fail("4002", "请填写上班时间、地址、联系人和电话");
			}
			p.goDay = r.s("day");
			p.goAddress = r.s("address");
			p.goContact = r.s("contact");
			p.goPhone = r.s("phone");
			p.goContent = Shapes.nz(r.s("content"));
			p.stage = "Passed";
			Hiring.toSeeker(s, p, "恭喜您通过面试，请查看到岗通知");
			return Store.ok("已发送到岗通知");
		case "notPassInterview":
			p.stage = "NotPassed";
			Hiring.toSeeker(s, p, "很遗憾，您未通过面试");
			return Store.ok("已标记为未通过");
		case "waittime":
			p.stage = "Waiting";
			Hiring.toSeeker(s, p, "面试结果待定，请耐心等待");
			return Store.ok("已标记为待定");
		case "mountgrarded":
			p.stage = "Mounted";
			Hiring.toSeeker(s, p, "企业已确认您到岗，欢迎评价");
			return Store.ok("已确认到岗");
		case "notMountgrarded":
			p.stage = "NotMounted";
			Hiring.toSeeker(s, p, "企业标记您未到岗");
			return Store.ok("已标记为未到岗");
		default:
			p.companyRating = JobApi.rating(r);
			if (p.companyRating == null) {
				return Store.fail("4002", "请给出1到5分的评分");
			}
			Hiring.toSeeker(s, p, "企业评价了您");
			return Store.ok("评价成功");
		}
	}
}
