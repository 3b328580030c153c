package com.renvolor.preview;

// 启用标识
public class PreviewState {
	/**
	 * Starts false; CameraPreview keeps the instance it is given.
	 */
	public boolean enabled = false;
}
