// Stand-in for the programme SDK's data bean com.kookong.app.data.IrData (no registry serves the SDK):
// the layer's beans only hold and pass it on, and read none of its fields.
package com.kookong.app.data;

/** An IR code set of a remote (only passed along by the layer). */
public class IrData {
}
