// Stand-in for Baidu's BitmapDescriptor: a marker's image; nothing is drawn, so it holds none.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}

	public void recycle() {
	}
}
