// Stand-in for the programme SDK's data bean com.kookong.app.data.ObjectHeadData (no registry serves the SDK):
// Jackson makes it from the reply, and the layer only passes it on and reads none of its fields.
package com.kookong.app.data;

/** The head of a programme's detail page. */
public class ObjectHeadData {
}
