/*
 * Copies an asset into a folder and reads and writes whole UTF-8 text files, all through the
 * shared copy and close helpers. Failures print their stack trace and come back as false or null
 * instead of throwing, and the streams are closed in finally blocks whether or not the work
 * succeeded.
 */
package org.normelor.lib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on the external storage.
 */
public class FileUtil {

	/**
	 * Copies the asset assetName to destDir/assetName; false when it fails.
	 */
	public static boolean CopyAsset2SDcard(Context context, String destDir, String assetName) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File dir = new File(destDir);
			// The mkdirs result isn't checked; if the folder can't be made, opening the output
			// file throws and the method returns false.
			dir.mkdirs();
			in = context.getAssets().open(assetName);
			out = new FileOutputStream(new File(dir, assetName));
			copy(in, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// close skips null, so a stream that never opened needs no separate check.
			close(in);
			close(out);
		}
	}

	/**
	 * The file's text (UTF-8), or null when it can't be read.
	 */
	public static String readSDFile(String path) {
		File file = new File(path);
		// A missing path or a directory gives null without opening anything.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// The bytes are gathered whole before decoding, so a multi-byte character split across
			// two buffer reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Writes text (UTF-8) to the file, making its folders; false when it fails.
	 */
	public static boolean writeSDFile(String path, String text) {
		OutputStream out = null;
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			// A bare file name has no parent, so no folders are made for it.
			if (dir != null) {
				dir.mkdirs();
			}
			// FileOutputStream replaces any existing content of the file.
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// read returns -1 at the end of the stream, and each pass writes only the n bytes just
		// read.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	static void close(java.io.Closeable c) {
		if (c != null) {
			// A failure while closing is dropped, so it can't change the caller's result.
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
