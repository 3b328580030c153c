package com.renvolor.app;

import android.os.Environment;

import java.io.File;

/**
 * All paths sit under a "yipai" directory on external storage and are fixed when the class loads.
 */
public class AppStorage {
	public final static String rootDir = Environment
			.getExternalStorageDirectory() + File.separator + "yipai";
	public final static String rootDirSlash = rootDir + File.separator;

	public final static String logosZipPath = rootDir + File.separator + "TVLogos" + ".zip";
	public final static String logosDirPath = rootDir + File.separator + "TVLogos";
	public final static String logosDirSlash = logosDirPath + File.separator;
    public final static String xmlDirPath = rootDir + File.separator + "xml";
    public final static String flashImagePath =
            rootDirSlash + "flash_image" + ".jpg";
    public final static String regularImagePath =
            rootDirSlash + "regular_image" + ".jpg";
    public final static String alarmFilePath = rootDirSlash + "alarm" + ".in";

    /**
     * Deletes direct children only; a non-empty subdirectory stays in place.
     */
    private static void deleteChildren(File dir) {
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				f.delete();
			}
		}
	}

	private static void ensureDir(String path) {
		File f = new File(path);
		// mkdirs also creates missing parent directories; a failure is ignored.
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	public static void ensureRootDir() {
		ensureDir(rootDir);

	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory.
	 */
	public static void clearLogos() {
		File logoZip = new File(logosZipPath);
		if (logoZip.exists()) {
			logoZip.delete();
		}

		File file = new File(logosDirPath);
		if (file.exists()) {
			if (file.isDirectory()) {
                deleteChildren(file);
                file.delete();
            } else {
                file.delete();
            }
		}

	}
}
