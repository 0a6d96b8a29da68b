package com.dallatia.company.bean.findjob;

import com.dallatia.company.bean.getmoney.GetMoneyList;

/**
 * The advert shown between list rows, with the red packet it pays and the shares of the referrers.
 */
public class InsertAdvertBean {
	private String code;
	private InsertBean data;

	public String getCode() {
		return code;
	}

	public InsertBean getData() {
		return data;
	}

	public static class InsertBean {
		private AdvertBean advert;
		private String redPacket;
		private String parentRedPacketMoney;
		private String parentParentRedPacketMoney;

		public AdvertBean getAdvert() {
			return advert;
		}

		public String getRedPacket() {
			return redPacket;
		}

		public String getParentRedPacketMoney() {
			return parentRedPacketMoney;
		}

		public String getParentParentRedPacketMoney() {
			return parentParentRedPacketMoney;
		}

		/** The same advert as the ones of the money list. */
		public static class AdvertBean extends GetMoneyList.MoneyListBean.AdvertList {
			private static final long serialVersionUID = 1L;
		}
	}
}
