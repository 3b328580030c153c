// Stand-in for the programme SDK's data bean com.kookong.app.data.TvcolumnDetailData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

/** A TV column (a recurring show). */
public class TvcolumnDetailData {
	public String resId;
	public String name;
	public String desc;
}
