// Part of the backend stand-in (stubs/backend): the hiring steps that both sides take on a process
// (endpoints.md §0 "Recruitment process model"), their list filters, and the status messages and
// pushes that each step sends to the other side.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store.Position;
import backend.Store.Process;
import backend.Store.User;

class Hiring {
	/** The filters of the seeker's interview screen (3 groups) and of the company's (4 groups): id, name, stages. */
	static final String[][] SEEKER = { { "n0", "全部通知", "Offered,Passed" }, { "n1", "面试邀请", "Offered" },
			{ "n2", "到岗通知", "Passed" }, null, { "i0", "全部面试", "Interview,Waiting" }, { "i1", "待面试", "Interview" },
			{ "i2", "待定", "Waiting" }, null, { "o0", "全部", "MountAccepted,Mounted,NotMounted,NotPassed,CompanyRefused,SeekerRefused" },
			{ "o1", "已接受到岗", "MountAccepted,Mounted" }, { "o2", "未到岗", "NotMounted" },
			{ "o3", "未通过", "NotPassed,CompanyRefused" }, { "o4", "我已拒绝", "SeekerRefused" } };
	static final String[][] COMPANY = { { "a0", "全部通知", "Applied,Offered" }, { "a1", "新投递", "Applied" },
			{ "a2", "待对方确认", "Offered" }, null, { "b0", "全部面试", "Interview,Waiting" }, { "b1", "待面试", "Interview" },
			{ "b2", "待定", "Waiting" }, null, { "c0", "全部到岗", "Passed,MountAccepted,Mounted,NotMounted" },
			{ "c1", "待确认到岗", "Passed" }, { "c2", "待到岗", "MountAccepted" }, { "c3", "已到岗", "Mounted" },
			{ "c4", "未到岗", "NotMounted" }, null, { "d0", "全部历史", "Mounted,NotMounted,NotPassed,CompanyRefused,SeekerRefused" },
			{ "d1", "未通过", "NotPassed" }, { "d2", "已拒绝", "CompanyRefused,SeekerRefused" } };

	/** The groups of a filter table as [{list:[{id,name}]}]. */
	static List<Map<String, Object>> groups(String[][] table) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String[] row : table) {
			if (row == null) {
				out.add(Store.m("list", list));
				list = new ArrayList<Map<String, Object>>();
			} else {
				list.add(Store.m("id", row[0], "name", row[1]));
			}
		}
		out.add(Store.m("list", list));
		return out;
	}

	/** The stages a filter id stands for; the first filter when the id is unknown or absent. */
	static List<String> stages(String[][] table, String searchId) {
		for (String[] row : table) {
			if (row != null && row[0].equals(searchId)) {
				return Arrays.asList(row[2].split(","));
			}
		}
		return Arrays.asList(table[0][2].split(","));
	}

	/** The processes of one side, newest first: the seeker's own, or those on the company's positions. */
	static List<Process> of(Store s, User u) {
		List<Process> out = new ArrayList<Process>();
		for (Process p : s.processes.values()) {
			if (u.isCompanyUser ? isCompanySide(s, u, p) : isSeekerSide(u, p)) {
				out.add(0, p);
			}
		}
		return out;
	}

	static boolean isSeekerSide(User u, Process p) {
		return u != null && !u.isCompanyUser && p.seekerId.equals(u.id);
	}

	static boolean isCompanySide(Store s, User u, Process p) {
		return u != null && u.isCompanyUser && s.positions.get(p.positionId).companyId.equals(u.companyId);
	}

	/** Whether a step is allowed: the action must be among the side's allowed actions now. */
	static Map<String, Object> check(Process p, String action, boolean companySide) {
		if (p == null) {
			return Store.fail("4003", "记录不存在");
		}
		List<String> ops = companySide ? Shapes.companyOps(p) : Shapes.seekerOps(p);
		if (!ops.contains(action)) {
			return Store.fail("4009", "当前状态为“" + Shapes.stageText(p) + "”，不能进行此操作");
		}
		return null;
	}

	/** Tells the company (message centre and push) about a step the seeker took. */
	static void toCompany(Store s, Process p, String title) {
		Position pos = s.positions.get(p.positionId);
		User seeker = s.users.get(p.seekerId);
		s.notify(s.ownerOf(pos), title, UserApi.displayName(seeker) + " · " + pos.name, "ResumePage", p.snapshotId, p,
				Shapes.companyOps(p));
	}

	/** Tells the seeker (message tab and push) about a step the company took. */
	static void toSeeker(Store s, Process p, String title) {
		Position pos = s.positions.get(p.positionId);
		s.notify(s.users.get(p.seekerId), title, s.companyOf(pos).companyName + " · " + pos.name, "PositionPage", p.id, p,
				Shapes.seekerOps(p));
	}

	/** Whether both sides agreed to meet (the seeker accepted an interview), which opens phone and chat. */
	static boolean agreed(Process p) {
		return p != null && !Arrays.asList("Applied", "Offered", "CompanyRefused", "SeekerRefused").contains(p.stage);
	}

	/** Reads `#`-joined {"date","time"} objects (interview slots sent by the company). */
	static List<Store.Slot> slots(String text) {
		List<Store.Slot> out = new ArrayList<Store.Slot>();
		for (String part : Store.split(text, "#")) {
			try {
				Store.Slot slot = BackendServer.GSON.fromJson(part, Store.Slot.class);
				if (slot != null && slot.date != null && slot.time != null) {
					out.add(slot);
				}
			} catch (Exception e) {
				BackendServer.log("bad interview slot: " + part);
			}
		}
		return out;
	}
}
