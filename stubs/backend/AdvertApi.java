// Part of the backend stand-in (stubs/backend): /front/advert/*, /front/banner/*, /front/share/* and
// /front/treaty/* — adverts and their red packets, banners, sharing and the agreement texts.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.Store.Advert;
import backend.Store.Banner;
import backend.Store.Packet;
import backend.Store.User;

class AdvertApi {
	static Object handle(Store s, String name, Req r) {
		switch (name) {
		case "appScreenAdvert": {
			for (Advert a : s.seed.adverts) {
				if (a.kind.equals("screen")) {
					Map<String, Object> m = Store.ok("成功");
					m.put("image", s.url(a.pictureList.get(0)));
					m.put("url", s.url(a.url));
					return m;
				}
			}
			return Store.fail("4003", "暂无广告");
		}
		case "getBannerList": {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			String type = r.s("bannerType");
			for (Banner b : s.seed.banners) {
				if (b.bannerType.equals(type == null ? "JobWanted" : type)) {
					out.add(Store.m("image", s.url(b.image), "url", s.url(b.url)));
				}
			}
			return out;
		}
		case "wallAdvert":
			return wall(s, r.s("conditionId"), r.page());
		case "embedAdvert":
			return embed(s, s.user(r.uid()));
		case "redPacket":
			return wallPacket(s, s.user(r.uid()), r.s("advertId"));
		case "receiveRedPacket":
			return receive(s, s.user(r.uid()), r.s("advertId"), r.s("redPacketType"));
		case "getShareBody":
			return shareBody(s, r);
		case "shareSuccess":
			return shareSuccess(s, s.user(r.uid()));
		case "getTreatyByTreatyType": {
			String content = s.seed.treaties.get(String.valueOf(r.s("treatyType")));
			if (content == null) {
				return Store.fail("4003", "没有这个协议");
			}
			Map<String, Object> m = Store.ok("成功");
			m.put("content", content);
			return m;
		}
		default:
			return null;
		}
	}

	static Advert advert(Store s, String id) {
		for (Advert a : s.seed.adverts) {
			if (a.advertId.equals(id)) {
				return a;
			}
		}
		return null;
	}

	static double max(Advert a) {
		return Double.parseDouble(a.redPacketsRange.get(1));
	}

	static Object wall(Store s, String condition, int page) {
		List<Advert> list = new ArrayList<Advert>();
		for (Advert a : s.seed.adverts) {
			if (a.kind.equals("wall") && (condition == null || condition.equals("All") || condition.equals("Money")
					|| condition.equals(a.showType))) {
				list.add(a);
			}
		}
		if ("Money".equals(condition)) {
			Collections.sort(list, new Comparator<Advert>() {
				public int compare(Advert a, Advert b) {
					return Double.compare(max(b), max(a));
				}
			});
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Advert a : Store.page(list, page)) {
			items.add(advertShape(s, a));
		}
		List<Map<String, Object>> conditions = new ArrayList<Map<String, Object>>();
		for (Store.Item i : s.dict("wallConditions")) {
			conditions.add(Store.m("id", i.id, "name", i.name));
		}
		Map<String, Object> m = Store.ok("成功");
		m.put("data", Store.m("conditions", conditions, "advertList", items));
		return m;
	}

	static Map<String, Object> advertShape(Store s, Advert a) {
		return Store.m("advertId", a.advertId, "title", Shapes.nz(a.title), "content", Shapes.nz(a.content), "showType",
				a.showType, "thumbnail", s.url(a.thumbnail), "pictureList", s.urls(a.pictureList), "videoUrl",
				s.url(a.videoUrl), "url", s.url(a.url), "tags", a.tags, "redPacketsRange", a.redPacketsRange);
	}

	/** The member tier's column in the privilege tables. */
	static int tier(User u) {
		String[] tiers = { "普通会员", "白金会员", "黄金会员", "钻石会员" };
		for (int i = 0; i < tiers.length; i++) {
			if (tiers[i].equals(u.payUserGrade)) {
				return i;
			}
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	static double privilege(Store s, User u, String key) {
		Map<String, Object> table = (Map<String, Object>) GoldApi.privilege(s, u, u.integral);
		return ((Number) ((Map<String, Object>) table.get(key)).get(GoldApi.TIERS[tier(u)])).doubleValue();
	}

	/** Whether the user may still get a red packet today (count and total per member tier). */
	static boolean packetAllowed(Store s, User u) {
		if (!Store.today().equals(u.redPacketDay)) {
			u.redPacketDay = Store.today();
			u.redPacketsToday = 0;
			u.todayProfit = 0;
		}
		return u.redPacketsToday < privilege(s, u, "redPacketNumEachday")
				&& u.todayProfit < privilege(s, u, "redPacketUpperLimitEachday");
	}

	/** Makes a red packet for an advert: its amount and the referrers' shares, kept until received. */
	static Packet makePacket(Store s, User u, Advert a, String type) {
		double min = Double.parseDouble(a.redPacketsRange.get(0)), max = max(a);
		Packet p = new Packet();
		p.advertId = a.advertId;
		p.usersId = u.id;
		p.type = type;
		p.money = Store.cents(min + s.random.nextDouble() * (max - min));
		User parent = s.user(u.inviterId);
		if (parent != null) {
			p.parent = Store.cents(p.money * ((Number) s.seed.settings.get("redPacketParentShare")).doubleValue());
			if (s.user(parent.inviterId) != null) {
				p.parentParent = Store.cents(p.money
						* ((Number) s.seed.settings.get("redPacketParentParentShare")).doubleValue());
			}
		}
		s.packets.put(u.id + "/" + a.advertId + "/" + type, p);
		return p;
	}

	static Object embed(Store s, User u) {
		if (u == null) {
			return Store.noUser();
		}
		List<Advert> embeds = new ArrayList<Advert>();
		for (Advert a : s.seed.adverts) {
			if (a.kind.equals("embed")) {
				embeds.add(a);
			}
		}
		if (!packetAllowed(s, u) || embeds.isEmpty()) {
			if (!u.isCompanyUser) {
				return Store.fail("4011", "今日红包已达上限");
			}
			Map<String, Object> m = Store.ok("暂无广告");
			m.put("data", Store.m("advert", Store.m("advertId", ""), "redPacket", "0.00"));
			return m;
		}
		Advert a = embeds.get(s.random.nextInt(embeds.size()));
		Packet p = makePacket(s, u, a, "EmbedRedPackage");
		Map<String, Object> m = Store.ok("成功");
		m.put("data", Store.m("advert", advertShape(s, a), "redPacket", Store.money(p.money), "parentRedPacketMoney",
				Store.money(p.parent), "parentParentRedPacketMoney", Store.money(p.parentParent)));
		return m;
	}

	static Object wallPacket(Store s, User u, String advertId) {
		if (u == null) {
			return Store.noUser();
		}
		Advert a = advert(s, advertId);
		if (a == null || !a.kind.equals("wall")) {
			return Store.fail("4003", "广告不存在");
		}
		String day = Store.today() + "/" + a.advertId;
		if (s.packets.containsKey(u.id + "/received/" + day)) {
			return Store.fail("4009", "今天已领取过这个广告的红包");
		}
		if (!packetAllowed(s, u)) {
			return Store.fail("4011", "今日红包已达上限");
		}
		Packet p = makePacket(s, u, a, "AdvertisementWallRedPackage");
		Map<String, Object> m = Store.ok("成功");
		m.put("data", Store.money(p.money));
		m.put("parentRedPacketMoney", Store.money(p.parent));
		m.put("parentParentRedPacketMoney", Store.money(p.parentParent));
		return m;
	}

	/** Pays out the packet the server made (the amounts the client echoes are not trusted). */
	static Object receive(Store s, User u, String advertId, String type) {
		if (u == null) {
			return Store.noUser();
		}
		Packet p = s.packets.remove(u.id + "/" + advertId + "/" + type);
		if (p == null) {
			return Store.fail("4003", "红包不存在或已领取");
		}
		if (!packetAllowed(s, u)) {
			return Store.fail("4011", "今日红包已达上限");
		}
		u.redPacketsToday++;
		s.book(u, p.money, "观看广告红包");
		u.integral += GoldApi.incentive(s, 3, "integralGain");
		s.packets.put(u.id + "/received/" + Store.today() + "/" + advertId, p);
		User parent = s.user(u.inviterId);
		if (parent != null && p.parent > 0) {
			s.book(parent, p.parent, "好友" + UserApi.displayName(u) + "领取红包分成");
			User grand = s.user(parent.inviterId);
			if (grand != null && p.parentParent > 0) {
				s.book(grand, p.parentParent, "二级好友领取红包分成");
			}
		}
		Map<String, Object> m = Store.ok("领取成功");
		m.put("data", Store.money(p.money));
		return m;
	}

	static Object shareBody(Store s, Req r) {
		String type = String.valueOf(r.s("type"));
		Map<String, Object> m = Store.ok("成功");
		if (type.equals("Position")) {
			Store.Company c = s.companies.get(r.s("companyId"));
			String name = c == null ? "找找" : c.companyName;
			m.put("title", name + "正在招聘");
			m.put("content", name + "的职位正在热招中，快来看看吧！");
			m.put("image", s.url(c == null ? "/img/share.png" : c.logo));
		} else if (type.equals("RedPackage")) {
			m.put("title", "我在找找领到了红包");
			m.put("content", "看广告就能领红包，快来一起领吧！");
			m.put("image", s.url("/img/share/redpackage.png"));
		} else {
			m.put("title", "邀请你加入找找");
			m.put("content", "用我的邀请码注册，一起找工作、领红包！");
			m.put("image", s.url("/img/share/friends.png"));
		}
		m.put("url", s.base + "/page/share.html?type=" + type + "&inviteCode=");
		return m;
	}

	/** A share is rewarded once a day. */
	static Object shareSuccess(Store s, User u) {
		if (u == null) {
			return Store.noUser();
		}
		String key = u.id + "/shared/" + Store.today();
		if (s.packets.containsKey(key)) {
			return Store.fail("4009", "今天已获得过分享奖励");
		}
		s.packets.put(key, new Packet());
		u.integral += GoldApi.setting(s, "shareIntegral");
		s.coins(u, GoldApi.setting(s, "shareCoins"), "分享奖励");
		return Store.ok("分享成功");
	}
}
