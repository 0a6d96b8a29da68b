// Stand-in for Baidu's LocationClientOption: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between two reports; below 1000 the client reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
