// Stand-in for the programme SDK's data bean com.kookong.app.data.TvcsectionData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

import java.util.List;

/** The sections (dated episodes) of a TV column. */
public class TvcsectionData {
	public List<Section> sections;

	public static class Section {
	}
}
