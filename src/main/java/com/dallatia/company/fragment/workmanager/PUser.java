package com.dallatia.company.fragment.workmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the nearby map (a position or a resume): its id, the name and picture shown on the
 * marker, and where it is. It travels in the marker's extra info.
 */
public class PUser implements Parcelable {
	private String id;
	private String name;
	private String imageUrl;
	private double latitude;
	private double longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(imageUrl);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public static final Creator<PUser> CREATOR = new Creator<PUser>() {
		@Override
		public PUser createFromParcel(Parcel in) {
			PUser u = new PUser();
			u.id = in.readString();
			u.name = in.readString();
			u.imageUrl = in.readString();
			u.latitude = in.readDouble();
			u.longitude = in.readDouble();
			return u;
		}

		@Override
		public PUser[] newArray(int size) {
			return new PUser[size];
		}
	};
}
