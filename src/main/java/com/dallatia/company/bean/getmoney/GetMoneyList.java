/*
 * Wraps the red-packet advert response. data holds a MoneyListBean with two lists: the filter
 * conditions and the adverts. There are only getters, so every field is filled from outside, and a
 * field the source omits stays null. AdvertList implements Serializable so an advert can be passed
 * whole, and its fields are all strings or string lists.
 */
package com.dallatia.company.bean.getmoney;

import com.dallatia.company.bean.PublicBean;

import java.io.Serializable;
import java.util.List;

/**
 * The adverts that pay red packets, and the conditions to filter them by.
 */
public class GetMoneyList {
	private MoneyListBean data;

	public MoneyListBean getData() {
		return data;
	}

	public static class MoneyListBean {
		private List<ConditionBean> conditions;
		private List<AdvertList> advertList;

		public List<ConditionBean> getConditions() {
			return conditions;
		}

		public List<AdvertList> getAdvertList() {
			return advertList;
		}

		public static class ConditionBean extends PublicBean {
			private static final long serialVersionUID = 1L;
		}

		/** An advert: a picture list or a video (showType), its link, and what the list shows of it. */
		public static class AdvertList implements Serializable {
			/**
			 * The fixed id keeps serialized adverts readable after fields are added. Removing a
			 * field or changing its type can still break reading.
			 */
			private static final long serialVersionUID = 1L;
			private String advertId;
			private String title;
			private String content;
			private String thumbnail;
			private String showType;
			private List<String> pictureList;
			private String videoUrl;
			private String url;
			private List<String> tags;
			/**
			 * The range is held as strings, so any numeric use must parse each entry first.
			 */
			private List<String> redPacketsRange;

			public String getAdvertId() {
				return advertId;
			}

			public String getTitle() {
				return title;
			}

			public String getContent() {
				return content;
			}

			public String getThumbnail() {
				return thumbnail;
			}

			public String getShowType() {
				return showType;
			}

			public List<String> getPictureList() {
				return pictureList;
			}

			public String getVideoUrl() {
				return videoUrl;
			}

			public String getUrl() {
				return url;
			}

			public List<String> getTags() {
				return tags;
			}

			public List<String> getRedPacketsRange() {
				return redPacketsRange;
			}
		}
	}
}
