// Stand-in for Baidu's LocationClientOption: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;

	/** The location comes from a setting, so the source and the coordinate type change nothing. */
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between two reports; below 1000 the client reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
