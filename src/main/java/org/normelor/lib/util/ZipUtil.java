/*
 * Unpacks a zip archive into a directory, creating the directory and any folders the entries need,
 * and copies each file entry's bytes through FileUtil. Each entry's resolved path is checked
 * against the destination before anything is written for it.
 */
package org.normelor.lib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip archives.
 */
public class ZipUtil {

	/**
	 * Extracts every entry of the zip file into destDir.
	 */
	public static void unZipFile(String zipPath, String destDir) throws IOException {
		File dest = new File(destDir);
		dest.mkdirs();
		String destPath = dest.getCanonicalPath();
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(dest, entry.getName());
				String filePath = file.getCanonicalPath();
				// Canonical paths resolve "..", so an entry named "../a.txt" lands outside dest
				// and fails here; adding the separator stops a sibling such as "/out2" from
				// passing a prefix test against "/out".
				if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
					throw new IOException("Zip entry outside destination directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(file);
				try {
					FileUtil.copy(in, out);
				} finally {
					FileUtil.close(in);
					FileUtil.close(out);
				}
			}
		} finally {
			zip.close();
		}
	}
}
