// Stand-in for Baidu's BDLocation. The device is not rebuilt: the location comes from the system
// properties location.latitude, location.longitude, location.city and location.address (defaults below,
// the one place they are read).
package com.baidu.location;

public class BDLocation {
	private static final float ACCURACY_METRES = 30f;
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String address;

	BDLocation() {
		latitude = Double.parseDouble(System.getProperty("location.latitude", "22.5431"));
		longitude = Double.parseDouble(System.getProperty("location.longitude", "114.0579"));
		city = System.getProperty("location.city", "深圳市");
		address = System.getProperty("location.address", "广东省深圳市福田区深南大道1001号");
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return ACCURACY_METRES;
	}

	public String getCity() {
		return city;
	}

	/** The part of the address after its district (区 or 县), or the whole address. */
	public String getStreet() {
		int i = Math.max(address.lastIndexOf('区'), address.lastIndexOf('县'));
		return address.substring(i + 1);
	}
}
