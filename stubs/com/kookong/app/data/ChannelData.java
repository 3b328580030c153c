// Stand-in for the programme SDK's data bean com.kookong.app.data.ChannelData (no registry serves the SDK): the fields the
// programme-data layer and the stand-in server (stubs/server, Epg*) use; Jackson fills it from the reply.
package com.kookong.app.data;

import java.util.List;

/** Channels found by name. */
public class ChannelData {
	public List<Channel> chs;

	public static class Channel {
		public int num;
	}
}
