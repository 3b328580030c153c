// Stand-in for the programme SDK's data bean com.kookong.app.data.StillsData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

import java.util.List;

/** The addresses of a programme's stills. */
public class StillsData {
	public List<String> pics;
}
