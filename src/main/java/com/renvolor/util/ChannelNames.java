package com.renvolor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel names whose programme-server name differs from the name the channel list gives, keyed
 * by the channel's name. The project holds no such pairs; a channel without an entry is asked for
 * under its own name.
 */
public class ChannelNames {

	public static final Map<String, String> nameMap = new HashMap<String, String>();
}
