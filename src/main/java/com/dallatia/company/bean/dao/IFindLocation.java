/*
 * Collects six location values, lautitude and longitude included, as strings through setters; the
 * class has no getters.
 */
package com.dallatia.company.bean.dao;

/**
 * The last located address and coordinates, as LocationDao reads them from the preferences.
 */
public class IFindLocation {
	private String city;
	private String province;
	private String street;
	private String district;
	private String lautitude;
	private String longitude;

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Coordinates are kept as text, so any number format is stored without checks.
	 */
	public void setLautitude(String lautitude) {
		this.lautitude = lautitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
