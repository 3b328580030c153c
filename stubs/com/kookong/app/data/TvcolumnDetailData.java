// Stand-in for the programme SDK's data bean com.kookong.app.data.TvcolumnDetailData (no registry serves the SDK):
// Jackson makes it from the reply, and the layer only passes it on and reads none of its fields.
package com.kookong.app.data;

/** A TV column (a recurring show). */
public class TvcolumnDetailData {
}
