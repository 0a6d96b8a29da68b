/*
 * Holds the company's message list as a code plus DataBean entries. Each entry carries its text
 * and send time, an int read status, and the pageType, gid, processId and tags routing data that
 * push payloads also carry. status is the only field with a setter, so marking a message read
 * changes the local copy through setStatus.
 */
package com.dallatia.company.bean.message;

import java.util.List;

/**
 * The company's messages; status 1 marks a message read.
 */
public class MyMessageBean {
	private String code;
	private List<DataBean> data;

	public String getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String title;
		private String content;
		private String sendTime;
		/**
		 * An int, so a message whose status is missing reads as 0, which counts as unread under
		 * the rule that 1 means read.
		 */
		private int status;
		private String pageType;
		private String gid;
		private String processId;
		private List<String> tags;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getSendTime() {
			return sendTime;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getPageType() {
			return pageType;
		}

		public String getGid() {
			return gid;
		}

		public String getProcessId() {
			return processId;
		}

		public List<String> getTags() {
			return tags;
		}
	}
}
