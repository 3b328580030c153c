// Stand-in for the programme SDK's data bean com.kookong.app.data.ProgramData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

import java.util.Date;
import java.util.List;

/** The programmes airing on a lineup's (or one channel's) channels. */
public class ProgramData {
	public Date nowTime;
	public List<PairProgram> pgs;

	/** One airing of a programme on a channel. */
	public static class PairProgram {
		/** channel id */
		public int cid;
		/** programme name */
		public String sn;
		public String resId;
		/** episode, 0 when none */
		public int epi;
		/** 11 drama, 12 TV column, 13 sports, 51 movie, 0 unknown */
		public short typeId;
		/** the catalogue's category codes, space separated */
		public String cate;
		/** the TV wall categories, comma separated */
		public String flcate;
		public short ishd;
		public int ilike;
		public Date cdate;
		public Date cedate;
	}
}
