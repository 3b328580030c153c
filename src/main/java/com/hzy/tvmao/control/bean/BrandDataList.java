/*
 * Plain holder for one brand's id, names, initial and type.
 */
package com.hzy.tvmao.control.bean;

public class BrandDataList  {
	/** 品牌名 */
	public String ename;

	public int brandId;
	
	/** 类型 */
	public int type;
	
	public String initial;
	
	public String cname;
}
