// Stand-in for the programme SDK's data bean com.kookong.app.data.RemoteList (no registry serves the SDK):
// the layer's beans only hold and pass it on, and read none of its fields.
package com.kookong.app.data;

/** A list of remotes of a brand (only passed along by the layer). */
public class RemoteList {
}
