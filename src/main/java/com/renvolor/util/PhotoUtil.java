/*
 * Makes timestamped photo paths on external storage, saves bitmaps to files, and shrinks image
 * files to 800 pixels on the longer side. compressFile validates its input and wraps
 * compressImage, which alone uses the shared compressFormat and quality fields; saveBitmap fixes
 * JPEG at quality 50.
 */
package com.renvolor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

/**
 * Image Operator Utility
 */
public class PhotoUtil {
	private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private static int quality = 100;

	/**
	 * Returns null when external storage is not mounted. Only the last folder level is created.
	 * The name has one-second resolution, so two calls in the same second return the same path.
	 */
	public static String createPhotoPath(Context ct) {
		String path = null;
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()
					+ File.separator
					+ Environment.DIRECTORY_DCIM
					+ File.separator
					+ "yaopai";
			File tempFile = new File(path);
			if (!tempFile.exists()) {
				if (tempFile.mkdir()) {
					log("创建文件夹成功！");
				} else {
					log("创建文件夹失败！");
				}
			}
			path = path + File.separator + "yaopai_"
					+ new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
							.format(System.currentTimeMillis()) + ".jpg";
		}
		return path;
	}

	/**
	 * Creates one directory level only; errors are printed and not rethrown, so the caller is not
	 * told whether the file was written.
	 */
	public static void saveBitmap(Bitmap bitmap, String dir, String filePath) {
		File dirFile = new File(dir);
		if(!dirFile.exists()){
		 dirFile.mkdir();
		}
		File f = new File(filePath);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void compressImage(File inputFile, File outputFile)
			throws IOException {
		int compressPicturePixel = 800;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 1;
		// A bounds-only decode returns no pixels but fills outWidth and outHeight.
		opt.inJustDecodeBounds = true;
		Bitmap b = BitmapFactory.decodeFile(inputFile.getPath(), opt);
		int bitmapSize = opt.outHeight * opt.outWidth * 4;
		log("bitmapSize:" + bitmapSize);
		// Aims at about 5,000,000 bytes at 4 bytes per pixel: 4000x3000 gives 48,000,000 /
		// 5,000,000 = 9 by integer division; small images give 0, which the decoder treats as 1.
		opt.inSampleSize = bitmapSize / 5000000;
		log("Image2:opt.inSampleSize:" + opt.inSampleSize);

		opt.inJustDecodeBounds = false;
		b = BitmapFactory.decodeFile(inputFile.getPath(), opt);
		log("bitmap size1   :" + b.getRowBytes() * b.getHeight());

		int picWidth;
		int picHeight;
		// Scales the longer side to 800 and keeps the aspect ratio, so 1000x750 becomes 800x600.
		if (b.getHeight() > b.getWidth()) {
			picHeight = compressPicturePixel;
			picWidth = b.getWidth() * compressPicturePixel / b.getHeight();
		} else {
			picWidth = compressPicturePixel;
			picHeight = b.getHeight() * compressPicturePixel / b.getWidth();
		}
		b.getWidth();

		// OPTIONS_RECYCLE_INPUT recycles the decoded bitmap, so only the thumbnail remains.
		b = ThumbnailUtils.extractThumbnail(b, picWidth, picHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		log("bitmap size2   :" + b.getRowBytes() * b.getHeight());

		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(
					outputFile.getPath()), 4096);
			b.compress(compressFormat, quality, os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	public static void log(Object msg) {
		if (msg != null) {
			Log.e("yaopai", msg.toString());
		} else {
			Log.e("yaopai", "null");
		}
	}

	/**
	 * Synchronized on the class, so one compression runs at a time. Returns false with a log line
	 * for a missing, non-file or unreadable source, and for any exception or OutOfMemoryError from
	 * compressImage.
	 */
	public static synchronized boolean compressFile(File fromFile,
			File toFileDir, Boolean fileExist) {
		if (!fromFile.exists()) {
			log("!fromFile.exists()");
			return false;
		}
		if (!fromFile.isFile()) {
			log("!fromFile.isFile()");
			return false;
		}
		if (!fromFile.canRead()) {
			log("!fromFile.canRead()");
			return false;
		}
		if (!toFileDir.getParentFile().exists()) {
			if (toFileDir.getParentFile().mkdirs()) {
				log("mnt 文件夹创建成功");
			}
		}
		// Deletes an existing output only when fileExist is true; fileExist is unboxed only if the
		// output exists, and a null value then throws NullPointerException.
		if (toFileDir.exists() && fileExist == true) {
			toFileDir.delete();
		}
		try {
			compressImage(fromFile, toFileDir);
		} catch (Exception e) {
			return false;
		} catch (OutOfMemoryError e2) {
			return false;
		}

		return true;
	}
}
