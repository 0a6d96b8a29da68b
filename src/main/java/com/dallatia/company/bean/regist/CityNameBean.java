/*
 * Holds the address tree three levels deep: a province name, its cities with id and name, and each
 * city's districts with id and name. The province level has only a name and no id. All fields have
 * getters only, and a list the source omits stays null, so walking the tree needs a null check at
 * each level.
 */
package com.dallatia.company.bean.regist;

import java.util.List;

/**
 * A province with its cities and their districts.
 */
public class CityNameBean {
	private String province;
	private List<CityListBean> cityList;

	public String getProvince() {
		return province;
	}

	public List<CityListBean> getCityList() {
		return cityList;
	}

	public static class CityListBean {
		private String cityId;
		private String cityName;
		private List<DistrictListBean> districtList;

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public List<DistrictListBean> getDistrictList() {
			return districtList;
		}
	}

	public static class DistrictListBean {
		private String districtId;
		private String districtName;

		public String getDistrictId() {
			return districtId;
		}

		public String getDistrictName() {
			return districtName;
		}
	}
}
