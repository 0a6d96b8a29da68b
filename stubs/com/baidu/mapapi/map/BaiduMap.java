// Stand-in for Baidu's map (a renderer, not rebuilt): keeps the markers the code adds and the user's
// location data; nothing is drawn, so the map status and the location layer change nothing. Touching a
// marker is clickMarker(marker), which hands it to the click listener.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** A touch on the marker: false if no listener took it. */
	public boolean clickMarker(Marker marker) {
		return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
