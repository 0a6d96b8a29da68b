/*
 * Carries a user's growth status as public fields: text counts for six badges, an int grade and
 * sign-in count, two verification flags, a photo path, rule text, and two lists of nested records.
 */
package com.dallatia.company.bean.mycenter;

import java.util.List;

public class GrowRulesBean {
	public String redApple;//红苹果数量
	public String greenApple;//青苹果数量
	public String yellowFlower;//黄花数量
	public String redFlower;//红花数量
	public String yellowLeaf;//黄叶数量
	public String greenLeaf;//绿叶数量
	public int growGrade;//成长等级
	public List<GrowIncentive> growIncentiveList;//奖励以及积分来源
	public int signNum;//签到次数
	public boolean isAuthenticated;//实名认证是否完成
	public boolean isConfidence;//诚信认证是否完成
	public String headPhoto;//头像
	public String ruleExplain;//成长规则说明
	public List<GradeAndIntegral> gradeAndIntegralList;
	
	
	
	
	
	/**
	 * Builds the text by plain concatenation, so null fields print as "null". List elements print
	 * in Object's default class@hash form, because neither nested class overrides toString.
	 */
	@Override
	public String toString() {
		return "GrowRulesBean [redApple=" + redApple + ", greenApple="
				+ greenApple + ", yellowFlower=" + yellowFlower
				+ ", redFlower=" + redFlower + ", yellowLeaf=" + yellowLeaf
				+ ", greenLeaf=" + greenLeaf + ", growGrade=" + growGrade
				+ ", growIncentiveList=" + growIncentiveList + ", signNum="
				+ signNum + ", isAuthenticated=" + isAuthenticated
				+ ", isConfidence=" + isConfidence + ", headPhoto=" + headPhoto
				+ ", ruleExplain=" + ruleExplain + ", gradeAndIntegralList="
				+ gradeAndIntegralList + "]";
	}


	/**
	 * Non-static inner class, so each instance needs an enclosing GrowRulesBean, created as
	 * outer.new GrowIncentive(). moneyGain is a boxed Double and may be null.
	 */
	public class GrowIncentive   {
		public int id;
		public long integralGain;//此积分奖励允许获得的积分
		public long zhaozhaoCoinGain;//奖励的招招币
		public Double moneyGain;//奖励的人人币
		public String operationName;//完成的操作名称
	}
	public class GradeAndIntegral{
		public int startGrade;
		public int endGrade;
		public int startIntegral;
		public int endIntegral;
		public boolean isUsersGradeRange;
	}
}
