/*
 * Draws camera preview frames held in the shared PreviewBuffer onto a GLSurfaceView through a
 * YuvTextureDrawer. GL resources are created lazily on the first onDrawFrame rather than in
 * onSurfaceCreated, and only the first surface size is passed to the drawer. pauseDrawing keeps
 * clearing the screen but skips the frame. setFrameSize must be called before the first frame is
 * drawn, because the drawer sizes its textures from it.
 */
package com.renvolor.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.renvolor.preview.PreviewBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FrameRenderer implements GLSurfaceView.Renderer
{

	/**
	 * Static, so these sizes are shared by every renderer instance.
	 */
	public static int screenWidth, screenHeight;
	public static int frameWidth = 0, frameHeight = 0;
	public static int surfaceWidth = 0, surfaceHeight = 0;
	private YuvTextureDrawer drawer;
	private boolean sizeApplied = false;
	private boolean glInitialized = false;

	public boolean drawingPaused;

	public FrameRenderer(Context context)
	{

		drawer = new YuvTextureDrawer(context);
	}

	public void pauseDrawing()
	{
		drawingPaused = true;
	}

	public void setFrameSize(int width, int height)
	{
		frameWidth = width;
		frameHeight = height;

		drawer.setFrameSize(width, height);
	}

	public void resumeDrawing()
	{
		drawingPaused = false;
	}

	public void release()
	{
		
		PreviewBuffer.buffer = null;
		
		drawer = null;
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{

		if (!glInitialized) {
			drawer.initGl(gl);
			glInitialized = true;
			
		}

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
				| GLES20.GL_DEPTH_BUFFER_BIT);
		// The clear colour set here takes effect from the next glClear, so each frame is cleared
		// with the colour set on the frame before.
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		if (PreviewBuffer.buffer != null)
		{
			if(!drawingPaused)
			{
				// Holds PreviewBuffer.lock while the drawer reads the buffer, so a writer taking
				// the same lock cannot change it mid-upload.
				synchronized (PreviewBuffer.lock) {
					drawer.drawFrame(gl, PreviewBuffer.buffer);
				}
			}
			
		}

		GLES20.glFinish();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{

		screenWidth = width;
		screenHeight = height;
		surfaceWidth = width;
		surfaceHeight = height;

		// Later size changes update only the static fields; the drawer keeps the first view size.
		if (!sizeApplied) {
			drawer.setViewSize(width, height);
			sizeApplied = true;
		}

		GLES20.glDisable(GLES20.GL_CULL_FACE);

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{

	}
}
