// Stand-in for the programme SDK's data bean com.kookong.app.data.DramaDetailData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

/** A drama series. */
public class DramaDetailData {
	public String name;
	public int epis;
}
