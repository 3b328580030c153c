// Stand-in for the programme SDK's data bean com.kookong.app.data.ObjectHeadData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

/** The head of a programme's detail page. */
public class ObjectHeadData {
	public String resId;
	public short typeId;
	public String name;
	public String cate;
}
