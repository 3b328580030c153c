// Stand-in for the programme SDK's data bean com.kookong.app.data.PlayingTimeData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

import java.util.Date;
import java.util.List;

/** When and where one programme airs. */
public class PlayingTimeData {
	public List<PlayingTime> tvs;

	public static class PlayingTime {
		public Date cdate;
		public Date cedate;
	}
}
