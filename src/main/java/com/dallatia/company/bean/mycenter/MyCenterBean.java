package com.dallatia.company.bean.mycenter;

import com.dallatia.company.bean.mycenter.my_gold.MyGoldBean;

import java.util.List;

/**
 * The user's profile (the fields MyGoldBean holds) with the photo albums: personal photos (pList),
 * certificates (qList) and the company's style photos (styleList).
 */
public class MyCenterBean extends MyGoldBean {
	private List<PListBean> pList;
	private List<QListBean> qList;
	private List<StyleListBean> styleList;

	public boolean isIsConfidence() {
		return isConfidence();
	}

	public List<PListBean> getPList() {
		return pList;
	}

	public List<QListBean> getQList() {
		return qList;
	}

	public List<StyleListBean> getStyleList() {
		return styleList;
	}

	/** A photo: its id and URL. */
	public static class PListBean {
		private String id;
		private String picture;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}
	}

	public static class QListBean extends PListBean {
	}

	public static class StyleListBean extends PListBean {
	}
}
