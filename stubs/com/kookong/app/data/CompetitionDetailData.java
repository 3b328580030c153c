// Stand-in for the programme SDK's data bean com.kookong.app.data.CompetitionDetailData (no registry serves the SDK):
// Jackson makes it from the reply, and the layer only passes it on and reads none of its fields.
package com.kookong.app.data;

/** A sports broadcast. */
public class CompetitionDetailData {
}
