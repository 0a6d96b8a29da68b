package com.dallatia.company.bean.regist;

import java.util.List;

/**
 * The users behind chat accounts: the chat name (id), the user's name and photo.
 */
public class HxBean {
	private String code;
	private List<HxNameBean> data;

	public String getCode() {
		return code;
	}

	public List<HxNameBean> getData() {
		return data;
	}

	public static class HxNameBean {
		private String id;
		private String usersName;
		private String headPhoto;

		public String getId() {
			return id;
		}

		public String getUsersName() {
			return usersName;
		}

		public String getHeadPhoto() {
			return headPhoto;
		}
	}
}
