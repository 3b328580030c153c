// Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry): a plain address holder.
package com.baidu.location;

public class BDLocation {
	private String province, city, district, addrStr;

	public String getProvince() { return province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getDistrict() { return district; }
	public String getAddrStr() { return addrStr; }
}
