/*
 * Holds a user's account summary: balance, coins, today's profit, grade, badge counts, sign-in
 * state, company flags, and points and coin rewards per action. Every field is private, with a
 * pass-through getter and setter that store and return values exactly as set. The types are mixed:
 * badge counts, pay grade and percentage are text; money and coins are double; reward amounts are
 * nullable Long; flags are primitive boolean and default to false.
 */
package com.dallatia.company.bean.mycenter.my_gold;

public class MyGoldBean {
//	 {"zhaozhaoCoin":2,"canReceive":1,
//		"redApple":"5",
//		"redFlower":"5",
//		"watchAdvertisementGainIntegral":1,
//		"growGrade":21,
//		"payUserGrade":"2227",
//		"mallConsumptionGainIntegralPercent":"89.9",
//		"recommendFriendsGainIntegral":50,
//		"perfectInformationGainIntegral":156,
//		"code":200,
//		"greenApple":"1",
//		"accountBalance":6222,
//		"yellowFlower":"1",
//		"todayProfit":25,
//		"isCompanyUser":true,
//		"headPhoto":"photo/228_headPhoto.jpg",
//		"hasSigned":true,
//		"greenLeaf":"1",
//		"isCompanyMainAccount":true,
//		"perfectDegree":"10",
//		"yellowLeaf":"1",
//		"msg":"ok"
//		}
	private String mobile;
	/**
	 * Kept as text, so a value like "10" must be parsed before any arithmetic or range check.
	 */
	private String perfectDegree;
	/**
	 * Its accessors are isIsCompanyMainAccount and setIsCompanyMainAccount, so JavaBeans naming
	 * sees the property as isCompanyMainAccount, not companyMainAccount.
	 */
	private boolean isCompanyMainAccount;
	private String greenLeaf;
	private boolean hasSigned;
	/**
	 * Primitive int, so an absent value reads as 0. It is separate from the String canReceive
	 * below.
	 */
	private int canReceiveSignIntegral;
	private boolean isCompanyUser;
	/**
	 * Money held as a double, so sums of values such as 0.1 are not exact; round before display.
	 */
	private double todayProfit;
	private String greenApple;
	private String msg;
	/**
	 * Kept as text, so check success with "200".equals(code) even though the sample writes it as a
	 * number.
	 */
	private String code;
	/**
	 * A relative path as in the sample; no base address is joined to it here.
	 */
	private String headPhoto;
	/**
	 * Primitive int, unlike payUserGrade; it reads 0 when unset.
	 */
	private int growGrade;
	private double accountBalance;
	/**
	 * Text, so leading zeros in a value survive unchanged.
	 */
	private String payUserGrade;
	/**
	 * Nullable Long: it stays null until set, and unboxing a null value into a long throws
	 * NullPointerException.
	 */
	private Long recommendFriendsGainIntegral;
	/**
	 * A percentage as text, such as "89.9"; parse it with Double.parseDouble before use.
	 */
	private String mallConsumptionGainIntegralPercent;
	private Long watchAdvertisementGainIntegral;
	private String redApple;
	/**
	 * A String, unlike the int canReceiveSignIntegral. The two are stored separately and nothing
	 * here keeps them in step.
	 */
	private String canReceive;
	private String name;
	private Long perfectInformationGainIntegral;
	private String yellowFlower;
	/**
	 * Coins are a double here, whereas MyWalletBean and MyWalletHFBean hold coin counts as integer
	 * types.
	 */
	private double zhaozhaoCoin;
	private String yellowLeaf;
	private Long recommendFriendsGainZhaoZhaoCoin;
	private Long perfectInformationGainZhaoZhaoCoin;
	/**
	 * Exposed as isIsAuthenticated and setIsAuthenticated, so the bean property name is
	 * isAuthenticated.
	 */
	private boolean isAuthenticated;
	private Long watchAdvertisementGainZhaoZhaoCoin;
	private String userName;
	private String companyName;
	private String redFlower;
	/**
	 * Exposed as isConfidence and setConfidence, so, unlike the other flags, the bean property
	 * name is confidence.
	 */
	private boolean isConfidence;
	public boolean isConfidence() {
		return isConfidence;
	}
	/**
	 * The parameter shadows the field, so the this. qualifier is required for the assignment to
	 * reach it.
	 */
	public void setConfidence(boolean isConfidence) {
		this.isConfidence = isConfidence;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getCanReceiveSignIntegral() {
		return canReceiveSignIntegral;
	}
	public void setCanReceiveSignIntegral(int canReceiveSignIntegral) {
		this.canReceiveSignIntegral = canReceiveSignIntegral;
	}
	/**
	 * Returns the boxed value as stored, possibly null; the other Long reward getters behave the
	 * same way.
	 */
	public Long getWatchAdvertisementGainZhaoZhaoCoin() {
		return watchAdvertisementGainZhaoZhaoCoin;
	}
	public void setWatchAdvertisementGainZhaoZhaoCoin(
			Long watchAdvertisementGainZhaoZhaoCoin) {
		this.watchAdvertisementGainZhaoZhaoCoin = watchAdvertisementGainZhaoZhaoCoin;
	}
	public boolean isIsAuthenticated() {
		return isAuthenticated;
	}
	public void setIsAuthenticated(boolean isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
	}
	public Long getPerfectInformationGainZhaoZhaoCoin() {
		return perfectInformationGainZhaoZhaoCoin;
	}
	public void setPerfectInformationGainZhaoZhaoCoin(
			Long perfectInformationGainZhaoZhaoCoin) {
		this.perfectInformationGainZhaoZhaoCoin = perfectInformationGainZhaoZhaoCoin;
	}
	public Long getRecommendFriendsGainZhaoZhaoCoin() {
		return recommendFriendsGainZhaoZhaoCoin;
	}
	public void setRecommendFriendsGainZhaoZhaoCoin(
			Long recommendFriendsGainZhaoZhaoCoin) {
		this.recommendFriendsGainZhaoZhaoCoin = recommendFriendsGainZhaoZhaoCoin;
	}
	public String getYellowLeaf() {
		return yellowLeaf;
	}
	public void setYellowLeaf(String yellowLeaf) {
		this.yellowLeaf = yellowLeaf;
	}
	public double getZhaozhaoCoin() {
		return zhaozhaoCoin;
	}
	public void setZhaozhaoCoin(double zhaozhaoCoin) {
		this.zhaozhaoCoin = zhaozhaoCoin;
	}
	public String getYellowFlower() {
		return yellowFlower;
	}
	public void setYellowFlower(String yellowFlower) {
		this.yellowFlower = yellowFlower;
	}
	public Long getPerfectInformationGainIntegral() {
		return perfectInformationGainIntegral;
	}
	public void setPerfectInformationGainIntegral(
			Long perfectInformationGainIntegral) {
		this.perfectInformationGainIntegral = perfectInformationGainIntegral;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCanReceive() {
		return canReceive;
	}
	public void setCanReceive(String canReceive) {
		this.canReceive = canReceive;
	}
	public String getRedApple() {
		return redApple;
	}
	public void setRedApple(String redApple) {
		this.redApple = redApple;
	}
	public Long getWatchAdvertisementGainIntegral() {
		return watchAdvertisementGainIntegral;
	}
	public void setWatchAdvertisementGainIntegral(
			Long watchAdvertisementGainIntegral) {
		this.watchAdvertisementGainIntegral = watchAdvertisementGainIntegral;
	}
	public String getMallConsumptionGainIntegralPercent() {
		return mallConsumptionGainIntegralPercent;
	}
	public void setMallConsumptionGainIntegralPercent(
			String mallConsumptionGainIntegralPercent) {
		this.mallConsumptionGainIntegralPercent = mallConsumptionGainIntegralPercent;
	}
	public Long getRecommendFriendsGainIntegral() {
		return recommendFriendsGainIntegral;
	}
	public void setRecommendFriendsGainIntegral(Long recommendFriendsGainIntegral) {
		this.recommendFriendsGainIntegral = recommendFriendsGainIntegral;
	}
	public String getPayUserGrade() {
		return payUserGrade;
	}
	public void setPayUserGrade(String payUserGrade) {
		this.payUserGrade = payUserGrade;
	}
	/**
	 * Returns the raw double; for display, format it yourself, since String.valueOf turns 6222
	 * into "6222.0".
	 */
	public double getAccountBalance() {
		return accountBalance;
	}
	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}
	public int getGrowGrade() {
		return growGrade;
	}
	public void setGrowGrade(int growGrade) {
		this.growGrade = growGrade;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRedFlower() {
		return redFlower;
	}
	public void setRedFlower(String redFlower) {
		this.redFlower = redFlower;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getGreenApple() {
		return greenApple;
	}
	public void setGreenApple(String greenApple) {
		this.greenApple = greenApple;
	}
	public double getTodayProfit() {
		return todayProfit;
	}
	public void setTodayProfit(double todayProfit) {
		this.todayProfit = todayProfit;
	}
	public boolean isIsCompanyUser() {
		return isCompanyUser;
	}
	public void setIsCompanyUser(boolean isCompanyUser) {
		this.isCompanyUser = isCompanyUser;
	}
	/**
	 * False by default, since the field is a primitive boolean.
	 */
	public boolean isHasSigned() {
		return hasSigned;
	}
	public void setHasSigned(boolean hasSigned) {
		this.hasSigned = hasSigned;
	}
	public String getGreenLeaf() {
		return greenLeaf;
	}
	public void setGreenLeaf(String greenLeaf) {
		this.greenLeaf = greenLeaf;
	}
	public boolean isIsCompanyMainAccount() {
		return isCompanyMainAccount;
	}
	public void setIsCompanyMainAccount(boolean isCompanyMainAccount) {
		this.isCompanyMainAccount = isCompanyMainAccount;
	}
	public String getPerfectDegree() {
		return perfectDegree;
	}
	public void setPerfectDegree(String perfectDegree) {
		this.perfectDegree = perfectDegree;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
