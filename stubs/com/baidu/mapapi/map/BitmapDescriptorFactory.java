// Stand-in for Baidu's BitmapDescriptorFactory: a marker image made from a view (not drawn, see BitmapDescriptor).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
