/*
 * Models a friend-list response: a status code, a message and a pay grade at the top, plus a list
 * of friend entries. Each entry has a grade, names, a photo path, a registration time, points and
 * a coin count. All state is private and reached only through getter/setter pairs that store and
 * return values unchanged.
 */
package com.dallatia.company.bean.mycenter;

import java.util.List;

/**
 * 我的好友
 * 
 */
public class MyFriendBean {

	/**
	 * payUserGrade : 12
	 * code : 200
	 * msg : ok
	 */

	private String payUserGrade;
	private String code;
	private String msg;
	/**
	 * Stored by reference: setMyFriendsList keeps the caller's list and getMyFriendsList returns
	 * that same object, so edits through either side are shared. It stays null until set.
	 */
	private List<MyFriendsListBean> myFriendsList;

	public List<MyFriendsListBean> getMyFriendsList() {
		return myFriendsList;
	}

	public void setMyFriendsList(List<MyFriendsListBean> myFriendsList) {
		this.myFriendsList = myFriendsList;
	}

	public String getPayUserGrade() {
		return payUserGrade;
	}

	public void setPayUserGrade(String payUserGrade) {
		this.payUserGrade = payUserGrade;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Non-static inner class, so instances need an enclosing MyFriendBean. payUserGrade is kept as
	 * text, which preserves leading zeros like those in the sample.
	 */
	public class MyFriendsListBean {
		/**
		 * growGrade : 3
		 * recommandGainZhaoZhaoCoin : 1000
		 * headPhoto : remote/users/photo/14_headPhoto.jpg
		 * registerTime : 2016-01-24
		 * payUserGrade: "0000000012";
		 * integral : 234
		 */

		private int growGrade;
		private String usersName;
		private String hxPwd;
		private String hxName;
		/**
		 * A long, unlike the int growGrade and integral, so it holds values past int range; it
		 * reads 0 when unset.
		 */
		private long recommandGainZhaoZhaoCoin;
		private String headPhoto;
		private String registerTime;
		private String payUserGrade;
		private int integral;

		public String getPayUserGrade() {
			return payUserGrade;
		}

		public void setPayUserGrade(String payUserGrade) {
			this.payUserGrade = payUserGrade;
		}

		public int getGrowGrade() {
			return growGrade;
		}

		public void setGrowGrade(int growGrade) {
			this.growGrade = growGrade;
		}

		public String getUsersName() {
			return usersName;
		}

		public void setUsersName(String usersName) {
			this.usersName = usersName;
		}

		public String getHxPwd() {
			return hxPwd;
		}

		public void setHxPwd(String hxPwd) {
			this.hxPwd = hxPwd;
		}

		public String getHxName() {
			return hxName;
		}

		public void setHxName(String hxName) {
			this.hxName = hxName;
		}

		public long getRecommandGainZhaoZhaoCoin() {
			return recommandGainZhaoZhaoCoin;
		}

		public void setRecommandGainZhaoZhaoCoin(long recommandGainZhaoZhaoCoin) {
			this.recommandGainZhaoZhaoCoin = recommandGainZhaoZhaoCoin;
		}

		public String getHeadPhoto() {
			return headPhoto;
		}

		public void setHeadPhoto(String headPhoto) {
			this.headPhoto = headPhoto;
		}

		public String getRegisterTime() {
			return registerTime;
		}

		public void setRegisterTime(String registerTime) {
			this.registerTime = registerTime;
		}

		public int getIntegral() {
			return integral;
		}

		public void setIntegral(int integral) {
			this.integral = integral;
		}
	}
}
