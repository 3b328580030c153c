package com.renvolor.preview;

import android.hardware.Camera;

import com.renvolor.camera.BufferPool;

/**
 * Sets up a camera for the preview: the supported preview size that best fits the view, and NV21
 * frames when the camera offers them (CameraPreview and the renderer read NV21).
 */
public class CameraConfigurer {

	/**
	 * width and height are in the camera's landscape orientation, so a portrait screen passes its
	 * height as width. A size or format the camera lacks leaves its default.
	 */
	public static void configure(Camera camera, int width, int height) {
		Camera.Parameters params = camera.getParameters();
		Camera.Size size = BufferPool.getOptimalSize(params.getSupportedPreviewSizes(), width, height);
		if (size != null) {
			params.setPreviewSize(size.width, size.height);
		}
		int format = CameraPreview.findNv21Format(params.getSupportedPreviewFormats());
		if (format != -1) {
			params.setPreviewFormat(format);
		}
		camera.setParameters(params);
	}
}
