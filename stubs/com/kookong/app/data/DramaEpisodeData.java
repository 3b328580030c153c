// Stand-in for the programme SDK's data bean com.kookong.app.data.DramaEpisodeData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

import java.util.List;

/** One episode of a drama and its airings. */
public class DramaEpisodeData {
	public int epi;
	public List<ProgramData.PairProgram> pgs;
}
