/*
 * Reads a text file from the app assets as UTF-8 and turns "\r\n" line endings into "\n". Returns
 * null if opening or reading fails.
 */
package com.renvolor.util;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetUtils {
	public static String readAssetText(String fileName, Resources resources) {
		String resultString = null;

		try {
			// read text from a file in assets
			InputStream inputStream = resources.getAssets().open(fileName);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// Collects every byte in memory first, so the whole file is decoded at once and
			// multibyte UTF-8 characters are never split.
			int i = inputStream.read();

			while (i != -1) {
				bo.write(i);
				i = inputStream.read();
			}

			byte[] byteArray = bo.toByteArray();
			bo.close();
			inputStream.close();
			resultString = new String(byteArray, "UTF-8");
			resultString = resultString.replaceAll("\\r\\n", "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultString;
	}
}
