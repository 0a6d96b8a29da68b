/*
 * Carries a red-packet response as five strings and moves it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel work as a pair: the first writes the
 * fields in a fixed order and the second reads them back in that same order, so the two must
 * change together when a field is added or moved. The class has no setters, so its fields are set
 * only by the parcel reader or by code that fills private fields directly.
 */
package com.dallatia.company.bean.getmoney;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet: the amount (data) and the shares of the two referrers above the user; passed on to
 * the video screen in an intent.
 */
public class BornRedPacket implements Parcelable {
	private String code;
	private String msg;
	private String data;
	private String parentRedPacketMoney;
	private String parentParentRedPacketMoney;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public String getParentRedPacketMoney() {
		return parentRedPacketMoney;
	}

	public String getParentParentRedPacketMoney() {
		return parentParentRedPacketMoney;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: code, msg, data, parentRedPacketMoney,
		// parentParentRedPacketMoney. Swapping two writes on one side only would, for example, put
		// the msg text into data on the receiving side.
		dest.writeString(code);
		dest.writeString(msg);
		dest.writeString(data);
		dest.writeString(parentRedPacketMoney);
		dest.writeString(parentParentRedPacketMoney);
	}

	public static final Creator<BornRedPacket> CREATOR = new Creator<BornRedPacket>() {
		@Override
		public BornRedPacket createFromParcel(Parcel in) {
			// Builds an empty object and assigns the private fields directly, which the nested
			// class may do. Each readString matches one writeString above, and a null that was
			// written is read back as null.
			BornRedPacket b = new BornRedPacket();
			b.code = in.readString();
			b.msg = in.readString();
			b.data = in.readString();
			b.parentRedPacketMoney = in.readString();
			b.parentParentRedPacketMoney = in.readString();
			return b;
		}

		@Override
		public BornRedPacket[] newArray(int size) {
			return new BornRedPacket[size];
		}
	};
}
