// Part of the backend stand-in (stubs/backend): the in-memory store, seeded from the one data file
// stubs/backend/seed.json (class-path resource /backend/seed.json), and the helpers the endpoint
// classes share.
package backend;

import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class Store {
	static final int PAGE = 10;

	// ---- the shapes of the data file (and of what is made at run time) ----

	static class Item {
		String id, name;
		List<Item> childList;

		Item() {
		}

		Item(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	static class Province {
		String province;
		List<City> cityList;
	}

	static class City {
		String cityId, cityName, letter;
		boolean hot;
		List<District> districtList;
	}

	static class District {
		String districtId, districtName;
		List<Item> streetList;
	}

	static class Company {
		String id, userId, companyName, logo, industryId, natureId, scaleId, districtId, detailAddress;
		String companyContact, companyContactMobile, tel, website, info;
		List<String> albums = new ArrayList<String>();
		boolean isConfidence, remoteRecruitment, remoteGuaranteed;
		double lat, lng;
	}

	static class Position {
		String id, companyId, name, categoryId, typeId, salaryId, educationId, experienceId, districtId, streetId;
		String gender, age, requirements, info, status, remoteInfo, professional, lastRefreshTime;
		int recruiteNumber, refreshDays, visitedNum;
		List<String> welfare = new ArrayList<String>();
		List<String> remoteCities = new ArrayList<String>();
		boolean isClosed;
		double lat, lng;
	}

	static class Tag {
		String name;
		boolean isDisplay, isCustomized;
	}

	static class Pic {
		String id, type, picture;
	}

	static class Card {
		String id, bank, logo, type, card, bankUser, idCard, bankMobile;
	}

	static class Entry {
		String createTime, incomeOrExpend, moneyDesc, contentDesc;
	}

	static class Question {
		String id, question, answer;
	}

	static class Complaint {
		String id, usersId, positionId, resumeId, complaintType, content, createTime, status, resultNotes;
		List<String> pictureList = new ArrayList<String>();
	}

	static class User {
		String id, mobile, email, password, usersName, name, headPhoto, inviteCode, inviterId, companyId;
		String loginType, cid, qqcode, wechat, registerTime;
		boolean isCompanyUser;
		String genderId, birthday, nativePlaceId, educationId, experienceId, cityId, currentPositionId,
				currentSalaryId, workStatusId, selfIntroduction;
		boolean isPersonalTagShowOnResume = true;
		List<Tag> tags = new ArrayList<Tag>();
		List<Tag> hobbies = new ArrayList<Tag>();
		boolean isNotInterrupt, isStatusNotice = true, isSystemNotice = true;
		String payPassword;
		List<Question> questions = new ArrayList<Question>();
		int answerTries = 3;
		String answerDay;
		double accountBalance;
		long zhaozhaoCoin, integral;
		String payUserGrade = "普通会员";
		List<String> signDays = new ArrayList<String>();
		double lat, lng;
		List<Pic> pictures = new ArrayList<Pic>();
		List<Card> cards = new ArrayList<Card>();
		List<Entry> wallet = new ArrayList<Entry>();
		String authStatus = "未提交", authName, idCard;
		List<String> authImages = new ArrayList<String>();
		List<String> favorites = new ArrayList<String>();
		List<String> blacklist = new ArrayList<String>();
		List<String[]> companyFavorites = new ArrayList<String[]>();
		List<String> searchHistory = new ArrayList<String>();
		/** What the user last proved ("phone", "email" or "questions"), for the step that needs it. */
		String proof;
		int redPacketsToday;
		String redPacketDay;
		double todayProfit;
	}

	static class Edu {
		String id, universityName, specialtyId, educationId, startDate, endDate;
	}

	static class Work {
		String id, companyName, department, position, categoryId, salaryId, startDate, endDate, content;
		boolean isHide;
	}

	static class Project {
		String id, projectName, categoryId, startDate, endDate, content, projectAchievement;
	}

	static class Lang {
		String id, name, gradeId, oralId;
	}

	static class Qual {
		String id, name, proficiencyId, picture;
	}

	static class Resume {
		String id, userId, resumeName, lastRefreshTime, intentTypeId, intentSalaryId, intentDistrictId, selfIntroduction;
		boolean isUsed, hidden;
		int visitedNum;
		List<String> industryIds = new ArrayList<String>();
		List<String> categoryIds = new ArrayList<String>();
		List<Edu> educations = new ArrayList<Edu>();
		List<Work> works = new ArrayList<Work>();
		List<Project> projects = new ArrayList<Project>();
		List<Lang> languages = new ArrayList<Lang>();
		List<Qual> qualifications = new ArrayList<Qual>();
	}

	static class Slot {
		String date, time;
	}

	static class Rating {
		String score, impressScore, comments, impres, imgs;
	}

	/** One application or invitation and its hiring steps (endpoints.md §0 "Recruitment process model"). */
	static class Process {
		String id, positionId, resumeId, snapshotId, seekerId, origin, stage, createTime, content;
		boolean alternative, hiddenForSeeker, hiddenForCompany;
		List<Slot> times = new ArrayList<Slot>();
		String interviewDate, interviewTime;
		String goDay, goAddress, goContact, goPhone, goContent;
		Rating seekerRating, companyRating;
		String refusedAt;
	}

	static class Message {
		String id, usersId, title, content, sendTime, pageType, gid, processId;
		int status;
		List<String> tags = new ArrayList<String>();
	}

	static class Advert {
		String advertId, title, content, showType, thumbnail, videoUrl, url, kind;
		List<String> pictureList = new ArrayList<String>();
		List<String> tags = new ArrayList<String>();
		List<String> redPacketsRange = new ArrayList<String>();
	}

	static class Packet {
		String advertId, usersId, type;
		double money, parent, parentParent;
	}

	static class Banner {
		String bannerType, image, url;
	}

	static class Seed {
		List<Province> provinces;
		Map<String, List<Item>> dicts;
		List<Map<String, Object>> languages, qualifications, grades, incentives, privileges, bins, phoneMoney;
		List<Company> companies;
		List<Position> positions;
		List<User> users;
		List<Resume> resumes;
		List<Process> processes;
		List<Banner> banners;
		List<Advert> adverts;
		List<String> tips, hotPositions;
		Map<String, String> treaties, pages;
		Map<String, Object> settings;
	}

	// ---- the data ----

	final String base;
	Seed seed;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Company> companies = new LinkedHashMap<String, Company>();
	final Map<String, Position> positions = new LinkedHashMap<String, Position>();
	final Map<String, Resume> resumes = new LinkedHashMap<String, Resume>();
	final Map<String, Resume> snapshots = new LinkedHashMap<String, Resume>();
	final Map<String, Process> processes = new LinkedHashMap<String, Process>();
	final List<Message> messages = new ArrayList<Message>();
	final List<Complaint> complaints = new ArrayList<Complaint>();
	final List<Object> feedback = new ArrayList<Object>();
	final Map<String, Packet> packets = new LinkedHashMap<String, Packet>();
	final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** The last code sent to each address, kept after it is used (the SMS/e-mail gateway's outbox). */
	final Map<String, String> outbox = new ConcurrentHashMap<String, String>();
	final Map<String, List<String>> pushes = new ConcurrentHashMap<String, List<String>>();
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	final Random random = new Random();
	private int counter = 10000;
	/** While the seed loads, status messages are kept but not pushed. */
	private boolean loading = true;

	private Store(String base) {
		this.base = base;
	}

	static Store load(String base) {
		Store s = new Store(base);
		try {
			Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), "UTF-8");
			s.seed = BackendServer.GSON.fromJson(in, Seed.class);
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("backend/seed.json missing or broken", e);
		}
		for (Company c : s.seed.companies) {
			s.companies.put(c.id, c);
		}
		for (Position p : s.seed.positions) {
			p.lastRefreshTime = s.daysAgo(p.refreshDays);
			s.positions.put(p.id, p);
		}
		for (User u : s.seed.users) {
			u.registerTime = s.daysAgo(30);
			s.users.put(u.id, u);
		}
		for (Resume r : s.seed.resumes) {
			r.lastRefreshTime = s.daysAgo(Integer.parseInt(r.lastRefreshTime == null ? "1" : r.lastRefreshTime));
			s.resumes.put(r.id, r);
		}
		for (Process p : s.seed.processes) {
			String stage = p.stage;
			Process made = s.newProcess(s.positions.get(p.positionId), s.resumes.get(p.resumeId), p.origin);
			made.stage = stage;
			made.times.addAll(p.times);
			made.content = p.content;
			if (p.interviewDate != null) {
				made.interviewDate = p.interviewDate;
				made.interviewTime = p.interviewTime;
			}
			if (made.origin.equals("apply")) {
				Hiring.toCompany(s, made, "收到新的简历投递");
			}
		}
		s.loading = false;
		return s;
	}

	// ---- small helpers ----

	String next() {
		return String.valueOf(++counter);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	/** Days since a "yyyy-MM-dd..." time, or a large number if it cannot be read. */
	static int age(String time) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10));
			return (int) ((System.currentTimeMillis() - d.getTime()) / 86400000L);
		} catch (Exception e) {
			return 9999;
		}
	}

	/** An absolute URL for an image or file path kept in the store. */
	String url(String path) {
		if (path == null || path.isEmpty()) {
			return "";
		}
		return path.startsWith("http") ? path : base + (path.startsWith("/") ? "" : "/") + path;
	}

	/** The absolute URLs of a list of paths. */
	List<String> urls(List<String> paths) {
		List<String> out = new ArrayList<String>();
		for (String p : paths) {
			out.add(url(p));
		}
		return out;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(String msg) {
		return m("code", "4000", "msg", msg);
	}

	static Map<String, Object> fail(String code, String msg) {
		return m("code", code, "msg", msg);
	}

	static Map<String, Object> noUser() {
		return fail("4001", "请先登录");
	}

	static <T> List<T> page(List<T> all, int page) {
		int from = (page - 1) * PAGE;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	static List<String> split(String s, String sep) {
		List<String> out = new ArrayList<String>();
		if (s != null) {
			for (String part : s.split(sep)) {
				if (!part.trim().isEmpty() && !part.trim().equals("null")) {
					out.add(part.trim());
				}
			}
		}
		return out;
	}

	static double cents(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	// ---- dictionaries ----

	List<Item> dict(String name) {
		List<Item> l = seed.dicts.get(name);
		return l == null ? Collections.<Item>emptyList() : l;
	}

	/** Finds an entry by id or by name (some callers send the name when their lookup failed), at any depth. */
	static Item find(List<Item> items, String idOrName) {
		if (items == null || idOrName == null) {
			return null;
		}
		for (Item i : items) {
			if (idOrName.equals(i.id) || idOrName.equals(i.name)) {
				return i;
			}
			Item c = find(i.childList, idOrName);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	String name(String dict, String idOrName) {
		Item i = find(dict(dict), idOrName);
		return i == null ? "" : i.name;
	}

	String id(String dict, String idOrName) {
		Item i = find(dict(dict), idOrName);
		return i == null ? null : i.id;
	}

	/** The place of an entry in its flat dictionary (for "at least" comparisons), or -1. */
	int rank(String dict, String idOrName) {
		List<Item> l = dict(dict);
		for (int i = 0; i < l.size(); i++) {
			if (l.get(i).id.equals(idOrName) || l.get(i).name.equals(idOrName)) {
				return i;
			}
		}
		return -1;
	}

	/** The ids of an entry and of all entries below it. */
	static List<String> under(Item i) {
		List<String> out = new ArrayList<String>();
		if (i != null) {
			out.add(i.id);
			if (i.childList != null) {
				for (Item c : i.childList) {
					out.addAll(under(c));
				}
			}
		}
		return out;
	}

	// ---- places ----

	City city(String idOrName) {
		for (Province p : seed.provinces) {
			for (City c : p.cityList) {
				if (c.cityId.equals(idOrName) || c.cityName.equals(idOrName)
						|| idOrName != null && idOrName.equals(c.cityName + "市")) {
					return c;
				}
			}
		}
		return null;
	}

	/** Province, city and district of a district id: {Province, City, District}, or null. */
	Object[] district(String districtId) {
		for (Province p : seed.provinces) {
			for (City c : p.cityList) {
				for (District d : c.districtList) {
					if (d.districtId.equals(districtId) || d.districtName.equals(districtId)) {
						return new Object[] { p, c, d };
					}
				}
			}
		}
		return null;
	}

	String cityName(String districtId) {
		Object[] d = district(districtId);
		return d == null ? "" : ((City) d[1]).cityName;
	}

	String districtName(String districtId) {
		Object[] d = district(districtId);
		return d == null ? "" : ((District) d[2]).districtName;
	}

	String provinceName(String districtId) {
		Object[] d = district(districtId);
		return d == null ? "" : ((Province) d[0]).province;
	}

	/** A company's address as the app shows it: city, district and street address. */
	String address(Company c) {
		return cityName(c.districtId) + districtName(c.districtId) + c.detailAddress;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	// ---- people and things ----

	User user(String id) {
		return id == null ? null : users.get(id);
	}

	User seeker(String id) {
		User u = user(id);
		return u == null || u.isCompanyUser ? null : u;
	}

	/** The company user, or null when the id names no company account. */
	User companyUser(String id) {
		User u = user(id);
		return u == null || !u.isCompanyUser ? null : u;
	}

	User byLogin(String name) {
		if (name == null) {
			return null;
		}
		for (User u : users.values()) {
			if (name.equals(u.mobile) || name.equalsIgnoreCase(String.valueOf(u.email))) {
				return u;
			}
		}
		return null;
	}

	Company companyOf(User u) {
		return u == null ? null : companies.get(u.companyId);
	}

	Company companyOf(Position p) {
		return companies.get(p.companyId);
	}

	User ownerOf(Position p) {
		return users.get(companyOf(p).userId);
	}

	List<Resume> resumesOf(String userId) {
		List<Resume> out = new ArrayList<Resume>();
		for (Resume r : resumes.values()) {
			if (r.userId.equals(userId)) {
				out.add(r);
			}
		}
		return out;
	}

	/** The resume a seeker uses: the one marked used, else the first one not hidden, else the first. */
	Resume usedResume(String userId) {
		Resume first = null, shown = null;
		for (Resume r : resumesOf(userId)) {
			if (r.isUsed) {
				return r;
			}
			first = first == null ? r : first;
			shown = shown == null && !r.hidden ? r : shown;
		}
		return shown != null ? shown : first;
	}

	/** A live resume, or the frozen copy that a process holds (company lists hand out snapshot ids). */
	Resume anyResume(String id) {
		Resume r = resumes.get(id);
		return r != null ? r : snapshots.get(id);
	}

	Resume liveResume(String id) {
		Resume r = resumes.get(id);
		if (r == null && snapshots.containsKey(id)) {
			for (Process p : processes.values()) {
				if (id.equals(p.snapshotId)) {
					return resumes.get(p.resumeId);
				}
			}
		}
		return r;
	}

	List<Position> positionsOf(Company c) {
		List<Position> out = new ArrayList<Position>();
		for (Position p : positions.values()) {
			if (p.companyId.equals(c.id)) {
				out.add(p);
			}
		}
		return out;
	}

	Process process(String id) {
		return id == null ? null : processes.get(id);
	}

	Process processOf(String positionId, String resumeUserId) {
		for (Process p : processes.values()) {
			if (p.positionId.equals(positionId) && p.seekerId.equals(resumeUserId)) {
				return p;
			}
		}
		return null;
	}

	/** A new process: the resume is frozen as it is now (the snapshot the company sees). */
	Process newProcess(Position pos, Resume r, String origin) {
		Process p = new Process();
		p.id = next();
		p.positionId = pos.id;
		p.resumeId = r.id;
		p.seekerId = r.userId;
		p.origin = origin;
		p.stage = origin.equals("apply") ? "Applied" : "Offered";
		p.createTime = now();
		Resume copy = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(r), Resume.class);
		copy.id = "S" + p.id;
		p.snapshotId = copy.id;
		snapshots.put(copy.id, copy);
		processes.put(p.id, p);
		return p;
	}

	// ---- verification codes, money, messages ----

	/** Makes a 6-digit code for a phone or e-mail address and "delivers" it on the log. */
	String sendCode(String target) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(target, code);
		outbox.put(target, code);
		BackendServer.log("SMS/e-mail to " + target + ": 验证码 " + code);
		return code;
	}

	/** Checks a code sent to the address; a right code is used up. */
	boolean checkCode(String target, String code) {
		if (target == null || code == null || !code.equals(smsCodes.get(target))) {
			return false;
		}
		smsCodes.remove(target);
		return true;
	}

	/** Books money in (positive) or out (negative) of the wallet and logs the line. */
	void book(User u, double amount, String content) {
		u.accountBalance = cents(u.accountBalance + amount);
		walletLine(u, amount >= 0, money(amount) + "元", content);
		if (amount > 0 && today().equals(u.redPacketDay)) {
			u.todayProfit = cents(u.todayProfit + amount);
		}
	}

	/** Books coins in or out and logs the line. */
	void coins(User u, long amount, String content) {
		u.zhaozhaoCoin += amount;
		walletLine(u, amount >= 0, amount + "找币", content);
	}

	/** Puts a line at the top of the wallet; an income's amount is written with a "+". */
	private static void walletLine(User u, boolean income, String amount, String content) {
		Entry e = new Entry();
		e.createTime = now();
		e.incomeOrExpend = income ? "Income" : "Expend";
		e.moneyDesc = (income ? "+" : "") + amount;
		e.contentDesc = content;
		u.wallet.add(0, e);
	}

	int growGrade(User u) {
		return (int) Math.min(100, u.integral / 100 + 1);
	}

	/** A message-centre line for a user (company side), pushed when the user wants status notices. */
	void notify(User to, String title, String content, String pageType, String gid, Process p, List<String> tags) {
		if (to == null) {
			return;
		}
		Message msg = new Message();
		msg.id = next();
		msg.usersId = to.id;
		msg.title = title;
		msg.content = content;
		msg.sendTime = now();
		msg.pageType = pageType;
		msg.gid = gid;
		msg.processId = p.id;
		msg.tags.addAll(tags);
		messages.add(0, msg);
		if (to.isStatusNotice && !loading) {
			Map<String, Object> payload = m("payload", m("pageType", pageType, "gid", gid, "processId", p.id,
					"title", title, "content", content, "tag", m("name", tags)));
			String json = BackendServer.GSON.toJson(payload);
			List<String> list = pushes.get(to.id);
			if (list == null) {
				list = new ArrayList<String>();
				pushes.put(to.id, list);
			}
			list.add(json);
			BackendServer.log("push to " + to.id + " (cid " + to.cid + "): " + json);
		}
	}

	List<String> pushesOf(String usersId) {
		List<String> l = pushes.get(usersId);
		return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
	}

	String pageTitle(String key) {
		String t = seed.pages == null ? null : seed.pages.get(key.replace(".html", ""));
		return t == null ? "找找" : t;
	}

	// ---- files ----

	/** Keeps an upload (a multipart part or the raw body) and answers with its URL. */
	Map<String, Object> upload(byte[] body, String contentType, String fileName) {
		byte[] data = body;
		String name = fileName;
		if (contentType != null && contentType.startsWith("multipart/")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
			Object[] part = firstFile(body, boundary);
			if (part != null) {
				name = name == null ? (String) part[0] : name;
				data = (byte[]) part[1];
			}
		}
		if (data == null || data.length == 0) {
			return fail("4002", "没有文件");
		}
		name = (name == null ? "file.jpg" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
		String key = next() + "_" + name;
		uploads.put(key, data);
		Map<String, Object> reply = ok("上传成功");
		reply.put("url", base + "/upload/" + key);
		return reply;
	}

	/** The file name and bytes of the first part of a multipart body that carries a file name. */
	static Object[] firstFile(byte[] body, String boundary) {
		try {
			String text = new String(body, "ISO-8859-1");
			String sep = "--" + boundary;
			for (int at = text.indexOf(sep); at >= 0;) {
				int next = text.indexOf(sep, at + sep.length());
				int head = text.indexOf("\r\n\r\n", at);
				if (next < 0 || head < 0 || head > next) {
					break;
				}
				String headers = text.substring(at, head);
				int fn = headers.indexOf("filename=\"");
				if (fn >= 0) {
					String name = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
					byte[] data = text.substring(head + 4, next - 2).getBytes("ISO-8859-1");
					return new Object[] { name, data };
				}
				at = next;
			}
		} catch (Exception e) {
			BackendServer.log("bad multipart body: " + e);
		}
		return null;
	}

	/** The update download (service/UpdateService): a small stand-in file. */
	byte[] apk() {
		try {
			return ("backend stand-in: update package placeholder, version " + seed.settings.get("appVersion")).getBytes("UTF-8");
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
