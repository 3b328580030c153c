/*
 * Renders a YUV preview frame as two textures on a full-screen quad, combined by shaders loaded
 * from assets. A full-size luminance texture comes from the Y plane, and a half-size
 * luminance-alpha texture comes from the interleaved chroma bytes that follow it. initGl must run
 * on the GL thread before drawFrame; it creates the textures and program and resets textureReady,
 * so the next drawFrame allocates texture storage instead of drawing. Each later drawFrame
 * replaces both textures in place and draws the quad rotated by 270 degrees, and setViewSize crops
 * the texture coordinates so the frame fills the view without stretching.
 */
package com.renvolor.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.renvolor.camera.BufferPool;
import com.renvolor.camera.GlProgram;
import com.renvolor.util.AssetUtils;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class YuvTextureDrawer
{

	private final String VSSHAREDER_SOURCE_FILE = "SCANE_VERTEX_SHADER.sh";
	private final String FSSSHAREDER_SOURCE_FILE = "SCANE_FRAGMENT_SHADER.sh";

	/**
	 * Texture names from glGenTextures, valid only in the GL context where initGl ran.
	 */
	private int yTexture, uvTexture;

	public int viewWidth = 0, viewHeight = 0;
	private int frameWidth = 0, frameHeight = 0;
	private Buffer vertexBuffer, normalBuffer, texCoordBuffer, indexBuffer;

	private int program = 0;

	private int positionAttr = 0;
	private int normalAttr = 0;
	private int texCoordAttr = 0;
	private int yTextureUniform = 0;
	private int uvTextureUniform = 0;
	private int mvpMatrixUniform = 0;
	private int imageWidthFactorUniform = 0;
	private int imageHeightFactorUniform = 0;
	private int timeUniform = 0;
	private int openUniform = 0;

	private boolean textureReady = false;
	private boolean initialized = false;

	/**
	 * Six indices, forming two triangles that cover the quad.
	 */
	private int indexCount = 6;

	private Context context;

	/**
	 * Four corners of a quad spanning clip space from -1 to 1, in the order the index list walks
	 * them.
	 */
	private double vertexData[] = { -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f,
			1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f };

	/**
	 * Per-vertex u,v pairs; updateTexCoords overwrites entries in place, so values from an earlier
	 * call remain on whichever axis a later call leaves alone.
	 */
	private double texCoordData[] = { 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f,
			0.0f };

	private double normalData[] = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f, 1.0f };
	private short indexData[] = { 0, 1, 2, 2, 3, 0 };

	/**
	 * Selects both the crop axis in updateTexCoords and the rotation matrix in drawFrame; any
	 * other value skips both.
	 */
	private int rotation = 1; // 1:270度 2:0度

	public YuvTextureDrawer(Context context)
	{
		this.context = context;

	}

	/**
	 * Compares view aspect with frame aspect (swapped for the 270-degree case) and trims the
	 * texture range symmetrically on the longer side. Example for rotation 1: a 1280x720 frame in
	 * a 1080x1800 view gives viewRatio 0.6 above frameRatio 0.5625, so h = 1280*1080/720 = 1920
	 * and s = (1 - 1800/1920)/2 = 0.03125, and u runs from 0.03125 to 0.96875. Equal ratios leave
	 * the coordinates untouched.
	 */
	private void updateTexCoords()
	{
		float viewRatio = 1f * viewWidth / viewHeight;
		if (rotation == 1) // 旋转270
		{
			float frameRatio = 1f * frameHeight / frameWidth;

			if (viewRatio > frameRatio)
			{
				float h = frameWidth * viewWidth * 1f / frameHeight;
				float s = (1 - 1f * viewHeight / h) / 2;

				texCoordData[0] = s;
				texCoordData[2] = 1 - s;
				texCoordData[4] = 1 - s;
				texCoordData[6] = s;

			} else if (viewRatio < frameRatio)
			{
				float b = frameHeight * viewHeight * 1f / frameWidth;
				float s = (1 - 1f * viewWidth / b) / 2;

				texCoordData[1] = 1 - s;
				texCoordData[3] = 1 - s;
				texCoordData[5] = s;
				texCoordData[7] = s;

			}

		} else if (rotation == 2) // 不旋转
		{
			float frameRatio = 1f * frameWidth / frameHeight;

			if (viewRatio > frameRatio)
			{
				float h = frameHeight * viewWidth * 1f / frameWidth;
				float s = (1 - 1f * viewHeight / h) / 2;

				texCoordData[1] = 1 - s;
				texCoordData[3] = 1 - s;
				texCoordData[5] = s;
				texCoordData[7] = s;

			} else if (viewRatio < frameRatio)
			{
				float b = frameWidth * viewHeight * 1f / frameHeight;
				float s = (1 - 1f * viewWidth / b) / 2;

				texCoordData[0] = s;
				texCoordData[2] = 1 - s;
				texCoordData[4] = 1 - s;
				texCoordData[6] = s;

			}

		}

		// The crop only reaches the GPU through this buffer, so each call rebuilds it from the
		// array.
		this.texCoordBuffer = BufferPool.toFloatBuffer(texCoordData);
	}

	private void uploadTextures(GL10 gl, ByteBuffer buffer)
	{

		// 上传纹理Y
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);
		// The Y plane occupies the first frameWidth*frameHeight bytes, at one byte per texel.
		buffer.position(0);
		GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_LUMINANCE,
				frameWidth, frameHeight, 0, GL10.GL_LUMINANCE,
				GL10.GL_UNSIGNED_BYTE, buffer);

		// 上传纹理UV
		GLES20.glBindTexture(GL10.GL_TEXTURE_2D, uvTexture);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);
		// Offset of the chroma plane: for a 1280x720 frame, 640*4*360 = 921600 = 1280*720, the end
		// of the Y plane. The chroma is then read as 640x360 texels of two bytes each; odd
		// dimensions round down under integer division.
		buffer.position(frameWidth / 2 * 4 * (frameHeight / 2));
		GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_LUMINANCE_ALPHA,
				frameWidth / 2, frameHeight / 2, 0, GL10.GL_LUMINANCE_ALPHA,
				GL10.GL_UNSIGNED_BYTE, buffer);

		// From here on drawFrame uses glTexSubImage2D, which keeps the size given here, so a later
		// frame size change does not resize the textures.
		textureReady = true;
	}

	/**
	 * Recomputes the crop on every call; the frame size should already be set, or the ratios are
	 * computed from zeros.
	 */
	public void setViewSize(int width, int height)
	{
		if (!initialized) {
			initialized = true;

		}

		this.viewWidth = width;
		this.viewHeight = height;

		updateTexCoords();

	}

	void initGl(GL10 gl)
	{

		// Both names land in one array, filled by one glGenTextures call per slot.
		int textures[] = new int[2];

		// 创建纹理Y
		GLES20.glGenTextures(1, textures, 0);
		this.yTexture = textures[0];

		// 创建纹理UV
		GLES20.glGenTextures(1, textures, 1);
		this.uvTexture = textures[1];

		// Shader source is read from the 2DShaders asset folder; the attribute and uniform
		// locations below are looked up by name in the linked program, and a name the shaders do
		// not use yields -1.
		this.program = GlProgram.createProgram(AssetUtils.readAssetText(
				"2DShaders" + File.separator
						+ VSSHAREDER_SOURCE_FILE, context.getResources()),
				AssetUtils.readAssetText("2DShaders" + File.separator
						+ FSSSHAREDER_SOURCE_FILE, context.getResources()));

		this.positionAttr = GLES20.glGetAttribLocation(this.program,
				"vertexPosition");
		this.normalAttr = GLES20
				.glGetAttribLocation(this.program, "vertexNormal");
		this.texCoordAttr = GLES20.glGetAttribLocation(this.program,
				"vertexTexCoord");
		this.yTextureUniform = GLES20.glGetUniformLocation(this.program,
				"videoFrameY");
		this.uvTextureUniform = GLES20.glGetUniformLocation(this.program,
				"videoFrameUV");
		this.mvpMatrixUniform = GLES20.glGetUniformLocation(this.program,
				"modelViewProjectionMatrix");
		this.imageWidthFactorUniform = GLES20.glGetUniformLocation(this.program,
				"imageWidthFactor");
		this.imageHeightFactorUniform = GLES20.glGetUniformLocation(
				this.program, "imageHeightFactor");
		this.timeUniform = GLES20.glGetUniformLocation(this.program, "time");
		this.openUniform = GLES20.glGetUniformLocation(this.program, "open");

		this.vertexBuffer = BufferPool.toFloatBuffer(vertexData);
		this.indexBuffer = BufferPool.toShortBuffer(indexData);
		this.normalBuffer = BufferPool.toFloatBuffer(normalData);

		// Forces the next drawFrame to allocate fresh storage in the newly created textures.
		this.textureReady = false;

	}

	public final void drawFrame(GL10 gl, ByteBuffer buffer)
	{

		// The first call after initGl only uploads; nothing is drawn until the following frame.
		if (!this.textureReady)
		{
			uploadTextures(gl, buffer);
		} else
		{

			// 更新纹理Y
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTexture);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_CLAMP_TO_EDGE);
			buffer.position(0);
			GLES20.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, frameWidth,
					frameHeight, GL10.GL_LUMINANCE, GL10.GL_UNSIGNED_BYTE,
					buffer);

			// 更新纹理UV
			GLES20.glBindTexture(GL10.GL_TEXTURE_2D, this.uvTexture);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_CLAMP_TO_EDGE);
			buffer.position(frameWidth / 2 * 4 * (frameHeight / 2));
			GLES20.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, frameWidth / 2,
					frameHeight / 2, GL10.GL_LUMINANCE_ALPHA,
					GL10.GL_UNSIGNED_BYTE, buffer);

			// setRotateM overwrites the whole matrix, so the identity set just before it only
			// survives when rotation is neither 1 nor 2.
			float[] m_mvMatrix = new float[16];
			Matrix.setIdentityM(m_mvMatrix, 0);

			if (rotation == 1)
			{
				Matrix.setRotateM(m_mvMatrix, 0, 270, 0, 0, 1f);

			} else if (rotation == 2)
			{
				Matrix.setRotateM(m_mvMatrix, 0, 0, 0, 0, 1f);

			}

			GLES20.glDepthFunc(GLES20.GL_LEQUAL);

			GLES20.glUseProgram(this.program);

			// Tightly packed buffers (stride 0) hold three floats per position and normal and two
			// per texture coordinate.
			GLES20.glVertexAttribPointer(this.positionAttr, 3,
					GLES20.GL_FLOAT, false, 0, vertexBuffer);

			GLES20.glVertexAttribPointer(this.normalAttr, 3, GLES20.GL_FLOAT,
					false, 0, normalBuffer);

			GLES20.glVertexAttribPointer(this.texCoordAttr, 2,
					GLES20.GL_FLOAT, false, 0, texCoordBuffer);

			GLES20.glEnableVertexAttribArray(this.positionAttr);

			GLES20.glEnableVertexAttribArray(this.normalAttr);

			GLES20.glEnableVertexAttribArray(this.texCoordAttr);

			GLES20.glEnable(GLES20.GL_BLEND);

			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			// Y is bound to unit 0 and UV to unit 1, matching the integers given to the sampler
			// uniforms.
			GLES20.glActiveTexture(GL10.GL_TEXTURE0);
			GLES20.glBindTexture(GL10.GL_TEXTURE_2D, this.yTexture);
			GLES20.glUniform1i(this.yTextureUniform, 0);

			GLES20.glActiveTexture(GL10.GL_TEXTURE1);
			GLES20.glBindTexture(GL10.GL_TEXTURE_2D, this.uvTexture);
			GLES20.glUniform1i(this.uvTextureUniform, 1);

			GLES20.glUniformMatrix4fv(this.mvpMatrixUniform, 1, false,
					m_mvMatrix, 0);
			// Half the frame size in pixels; time and open are fixed at zero for every frame.
			GLES20.glUniform1f(this.imageWidthFactorUniform, frameWidth * 0.5f);
			GLES20.glUniform1f(this.imageHeightFactorUniform,
					frameHeight * 0.5f);
			GLES20.glUniform1f(this.timeUniform, 0.0f);
			GLES20.glUniform1i(this.openUniform, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount,
					GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);


			// Blending, the attribute arrays, the texture binding on unit 1 and the program are
			// reset after each draw; the active texture unit stays at 1.
			GLES20.glDisable(GLES20.GL_BLEND);

			GLES20.glDisableVertexAttribArray(this.positionAttr);
			GLES20.glDisableVertexAttribArray(this.normalAttr);
			GLES20.glDisableVertexAttribArray(this.texCoordAttr);
			GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			GLES20.glUseProgram(0);
		}

	}
	
	/**
	 * Only records the size; it must be called before the first drawFrame, since uploadTextures
	 * sizes the textures from these fields.
	 */
	public void setFrameSize(int width, int height)
	{
		this.frameWidth = width;
		this.frameHeight = height;
	}
}
