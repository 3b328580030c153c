/*
 * Holds one search result row whose fields are public; equals compares only the bname field.
 */
package com.hzy.tvmao.control.bean;

public class SearchDataList {
	public int brandId;
	public String ename;
	public String bname;
	public int title;
	public int remoteId;
	public int itemtype;
	public String mname;

	/**
	 * Two different objects are equal only when both have the same non-null bname, e.g. bname
	 * "abc" in each, whatever the other fields are. If bname is null, an object equals only
	 * itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		else if (this == o)
			return true;
		else {
			SearchDataList list = o instanceof SearchDataList ? (SearchDataList) o : null;
			if (list != null && bname != null && bname.equals(list.bname))
				return true;
		}
		return false;
	}
}
