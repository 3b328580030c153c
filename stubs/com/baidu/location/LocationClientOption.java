// Stand-in for the Baidu location SDK's client options: the stand-in client ignores them.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setLocationMode(LocationMode mode) {}
	public void setCoorType(String type) {}
	public void setScanSpan(int ms) {}
	public void setIsNeedAddress(boolean need) {}
	public void setOpenGps(boolean open) {}
	public void setLocationNotify(boolean notify) {}
	public void setIgnoreKillProcess(boolean ignore) {}
	public void setEnableSimulateGps(boolean enable) {}
	public void setIsNeedLocationDescribe(boolean need) {}
	public void setIsNeedLocationPoiList(boolean need) {}
}
