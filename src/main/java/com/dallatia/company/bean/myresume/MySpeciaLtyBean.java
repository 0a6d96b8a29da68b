package com.dallatia.company.bean.myresume;

import java.util.List;

/**
 * The personal tags and hobbies offered and chosen: each shown on the resume or not, given or added
 * by the user (customized).
 */
public class MySpeciaLtyBean {
	private List<UserTagListBean> userTagList;
	private List<UserhobbyListBean> userhobbyList;

	public List<UserTagListBean> getUserTagList() {
		return userTagList;
	}

	public List<UserhobbyListBean> getUserhobbyList() {
		return userhobbyList;
	}

	public static class UserTagListBean {
		private String name;
		private boolean isDisplay;
		private boolean isCustomized;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isDisplay() {
			return isDisplay;
		}

		public void setDisplay(boolean isDisplay) {
			this.isDisplay = isDisplay;
		}

		public boolean isCustomized() {
			return isCustomized;
		}

		public void setCustomized(boolean isCustomized) {
			this.isCustomized = isCustomized;
		}
	}

	public static class UserhobbyListBean extends UserTagListBean {
	}
}
