package com.dallatia.company.bean.getui;

import java.util.List;

/**
 * A push message: which page it opens (pageType), the ids it carries and the tags of the process.
 */
public class GetTuiBean {
	private PayloadBean payload;

	public PayloadBean getPayload() {
		return payload;
	}

	public static class PayloadBean {
		private String pageType;
		private String gid;
		private String processId;
		private TagBean tag;

		public String getPageType() {
			return pageType;
		}

		public String getGid() {
			return gid;
		}

		public String getProcessId() {
			return processId;
		}

		public TagBean getTag() {
			return tag;
		}
	}

	public static class TagBean {
		private List<String> name;

		public List<String> getName() {
			return name;
		}
	}
}
