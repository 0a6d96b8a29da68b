// Stand-in for Baidu's MapStatus: where the map looks and how close; nothing is drawn, so nothing is kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public static class Builder {

		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
