/*
 * Models a membership-privilege response: top-level status, grade and name as text, a list of
 * grade-to-points ranges, and ten privilege entries that all share the DataBean type. Each
 * DataBean holds one value per member tier plus a title. A lookup therefore goes entry first, then
 * the tier's field. Every numeric value is held as a String, so callers parse numbers themselves.
 */
package com.dallatia.company.bean.mycenter;

import java.util.List;

public class UserGrowPrivilege {
	/**
	 * daysRemain : -6
	 * redPacketUpperLimitEachday : {"OrdinaryMember":20000,"WhiteGoldMember":70000,"GoldMember":150000,"DiamondsMember":200000,"title":"红包每天总上限"}
	 * payUserGrade : 00000000225
	 * growGrade : 1
	 * withdrawLowLimit : {"OrdinaryMember":10,"WhiteGoldMember":10,"GoldMember":10,"DiamondsMember":10,"title":"提现最小金额"}
	 * withdrawNumEachMonth : {"OrdinaryMember":2,"WhiteGoldMember":2,"GoldMember":2,"DiamondsMember":2,"title":"提现每月次数"}
	 * code : 200
	 * redPacketNumEachday : {"OrdinaryMember":40,"WhiteGoldMember":70,"GoldMember":150,"DiamondsMember":200,"title":"每天红包个数"}
	 * msg : ok
	 * increaseGrowGrade : {"OrdinaryMember":1.0,"WhiteGoldMember":1.0,"GoldMember":1.0,"DiamondsMember":1.0,"title":"得两花加绿苹果·增加成长度数"}
	 * integralShoppingMallDiscount : {"OrdinaryMember":25,"WhiteGoldMember":50,"GoldMember":75,"DiamondsMember":99,"title":"积分商城消费积分优惠折扣"}
	 * withdrawUpperLimit : {"OrdinaryMember":5000,"WhiteGoldMember":10000,"GoldMember":20000,"DiamondsMember":20000,"title":"提现最大金额"}
	 * name : 普通会员
	 * recommendUserUpgradeAward : {"OrdinaryMember":0.0,"WhiteGoldMember":100.0,"GoldMember":200.0,"DiamondsMember":300.0,"title":"推荐用户单次升级奖励"}
	 * advertGainAsUpUpHome : {"OrdinaryMember":0.0,"WhiteGoldMember":0.0,"GoldMember":0.0,"DiamondsMember":6.0,"title":"看上上首页广告获得人人币"}
	 * advertGainAsUpHome : {"OrdinaryMember":0.0,"WhiteGoldMember":3.0,"GoldMember":4.0,"DiamondsMember":5.0,"title":"看上首页广告获得人人币"}
	 * gradeAndIntegralList : [{"startGrade":1,"endGrade":20,"startIntegral":0,"endIntegral":999,"isUsersGradeRange":true},{"startGrade":11,"endGrade":20,"startIntegral":50000,"endIntegral":1199,"isUsersGradeRange":false}]
	 */

	public String daysRemain;
	/**
	 * Example lookup from the sample: redPacketUpperLimitEachday.GoldMember is "150000". Other
	 * entries carry decimals such as "1.0" in increaseGrowGrade, so a double parser handles every
	 * tier value.
	 */
	public DataBean redPacketUpperLimitEachday;
	public String payUserGrade;
	public String growGrade;
	public DataBean withdrawLowLimit;
	public DataBean withdrawNumEachMonth;
	public String code;
	public DataBean redPacketNumEachday;
	public String msg;
	public DataBean increaseGrowGrade;
	public DataBean integralShoppingMallDiscount;
	public DataBean withdrawUpperLimit;
	public String name;
	public DataBean recommendUserUpgradeAward;
	public DataBean advertGainAsUpUpHome;
	public DataBean advertGainAsUpHome;
	public List<GradeAndIntegrals> gradeAndIntegralList;

	/**
	 * Concatenates every field. Nested DataBean and GradeAndIntegrals values print in Object's
	 * default class@hash form because neither overrides toString, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "UserGrowPrivilege [daysRemain=" + daysRemain
				+ ", redPacketUpperLimitEachday=" + redPacketUpperLimitEachday
				+ ", payUserGrade=" + payUserGrade + ", growGrade=" + growGrade
				+ ", withdrawLowLimit=" + withdrawLowLimit
				+ ", withdrawNumEachMonth=" + withdrawNumEachMonth + ", code="
				+ code + ", redPacketNumEachday=" + redPacketNumEachday
				+ ", msg=" + msg + ", increaseGrowGrade=" + increaseGrowGrade
				+ ", integralShoppingMallDiscount="
				+ integralShoppingMallDiscount + ", withdrawUpperLimit="
				+ withdrawUpperLimit + ", name=" + name
				+ ", recommendUserUpgradeAward=" + recommendUserUpgradeAward
				+ ", advertGainAsUpUpHom=" + advertGainAsUpUpHome
				+ ", advertGainAsUpHome=" + advertGainAsUpHome
				+ ", gradeAndIntegralList=" + gradeAndIntegralList + "]";
	}

	/**
	 * Non-static inner class reused by all ten privilege fields; each instance needs an enclosing
	 * UserGrowPrivilege. Tier values are Strings, so integer and decimal forms are kept exactly as
	 * received.
	 */
	public class DataBean {
		/**
		 * OrdinaryMember : 20000
		 * WhiteGoldMember : 70000
		 * GoldMember : 150000
		 * DiamondsMember : 200000
		 * title : 红包每天总上限
		 */

		public String OrdinaryMember;
		public String WhiteGoldMember;
		public String GoldMember;
		public String DiamondsMember;
		public String title;
	}

	/**
	 * Same shape as the grade range in GrowRulesBean, but with String bounds. Parse before
	 * comparing, since as text "9" sorts after "20". isUsersGradeRange stays a primitive boolean
	 * and is false unless set.
	 */
	public class GradeAndIntegrals {
		/**
		 * startGrade : 1
		 * endGrade : 20
		 * startIntegral : 0.0
		 * endIntegral : 999
		 * isUsersGradeRange : true
		 */

		public String startGrade;
		public String endGrade;
		public String startIntegral;
		public String endIntegral;
		public boolean isUsersGradeRange;
	}
}
