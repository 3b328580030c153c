// Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry): a plain address holder.
// Only the city is given to it; the province, district and address are never known.
package com.baidu.location;

public class BDLocation {
	private String city;

	public String getProvince() { return null; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getDistrict() { return null; }
	public String getAddrStr() { return null; }
}
