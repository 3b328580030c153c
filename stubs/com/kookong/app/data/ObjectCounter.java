// Stand-in for the programme SDK's data bean com.kookong.app.data.ObjectCounter (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

/** How liked a programme is and how often it airs. */
public class ObjectCounter {
	public int ilike;
	public int playCount;
}
