// Stand-in for Baidu's MyLocationConfiguration: only its location modes are used.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}
}
