/*
 * Holds the remote that is being set up, as one shared mutable object from i(). Each setter for a
 * device kind overwrites its own fields and clears some others. Any field a setter does not touch
 * keeps its earlier value.
 */
package com.hzy.tvmao.control.bean;

import com.kookong.app.data.RemoteList;

/**
 * 遥控设备信息,设备来源，type等信息
 */
public class BrandInfoBean {
	public int comeFrom;
	public String brandname;
	public int brandtype;
	public int spid;
	public int areaid;
	public int searchstb;
	public int brandid;
	public int iptv;
	public String remotes;
	public int searchstbtype;
	public boolean isOpenOn;
	public RemoteList dataList;
	/**
	 * Created lazily by i() and never replaced, so every caller edits the same object.
	 */
	private static BrandInfoBean bean;

	public static BrandInfoBean i() {
		if (bean == null)
			bean = new BrandInfoBean();
		return bean;
	}

	public void setAreaId(int arid) {
		areaid = arid;
	}

	public void setIPTVData(int type, String name, int iptv, String remotes) {
		this.iptv = iptv;
		this.remotes = remotes;
		brandtype = type;
		brandname = name;
		// IPTV entries carry no brand id, so -1 is stored in its place.
		brandid = -1;
	}

	public void setSTBData(int brandType, String brandName, int provinceId, int cityId, int brandid, RemoteList remoteList) {
		brandname = brandName;
		brandtype = brandType;
		// The names cross over: cityId is stored in spid and provinceId in areaid.
		spid = cityId;
		areaid = provinceId;
		iptv = 0;
		searchstbtype = 0;
		remotes = null;
		this.dataList = remoteList;
		this.brandid = brandid;
	}

	/**
	 * Unlike the STB and TV setters, this one leaves iptv, searchstbtype and dataList as they
	 * were, and it stores stbtype in searchstb.
	 */
	public void setSearchSTBata(int type, String name, int brandid, int stbtype, int areaid) {
		this.brandid = brandid;
		brandname = name;
		brandtype = type;
		searchstb = stbtype;
		this.areaid = areaid;
		remotes = null;
	}
	
	public void setSearchStbType(int type) {
		this.searchstbtype = type;
	}

	/**
	 * Clears the IPTV and STB-search fields but keeps spid, areaid and searchstb.
	 */
	public void setTVData(int brandType, String brandName, int brandid, RemoteList remoteList) {
		this.brandid = brandid;
		brandname = brandName;
		brandtype = brandType;
		iptv = 0;
		searchstbtype = 0;
		remotes = null;
		dataList = remoteList;
	}
}
