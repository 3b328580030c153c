// Stand-in for the programme SDK's data bean com.kookong.app.data.CompetitionDetailData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

/** A sports broadcast. */
public class CompetitionDetailData {
	public String resId;
	public String name;
	public String desc;
}
