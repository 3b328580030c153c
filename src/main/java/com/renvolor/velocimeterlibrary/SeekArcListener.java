package com.renvolor.velocimeterlibrary;

/**
 * Told when the user drags a SeekArc; progress runs 0..100.
 */
public interface SeekArcListener {

	void onArcTouchStart(SeekArc arc);

	void onArcProgress(SeekArc arc, int progress, boolean fromUser);

	void onArcTouchStop(SeekArc arc);
}
