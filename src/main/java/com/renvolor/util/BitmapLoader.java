package com.renvolor.util;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes the image at a URL into ImageUtils.cachedBitmap; on failure the field is
 * left as it was.
 */
class BitmapLoader implements Runnable {

	private final String url;

	BitmapLoader(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			ImageUtils.cachedBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
