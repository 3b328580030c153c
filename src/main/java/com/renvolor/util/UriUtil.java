/*
 * Turns a picked image's Uri into a file path by its kind: a file Uri gives its own path, a
 * document Uri (API 19 and up) is resolved by its provider's authority, and another content Uri is
 * looked up directly. getPath and getDocumentPath both end in queryDataColumn, which reads the
 * data column of the first row and closes the cursor. Cases it can't resolve give null.
 */
package com.renvolor.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picked image's Uri, or null when it has none.
 */
public class UriUtil {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris also use the content scheme, so this check must come before the plain
		// content branch or they would be queried as ordinary content Uris.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return queryDataColumn(context, uri, null, null);
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentPath(Context context, Uri uri) {
		String documentId = DocumentsContract.getDocumentId(uri);
		String authority = uri.getAuthority();
		// Only the "primary" volume maps to a path: "primary:DCIM/a.jpg" gives the external
		// storage directory plus "/DCIM/a.jpg"; other volumes fall through to null.
		if ("com.android.externalstorage.documents".equals(authority)) {
			// "primary:DCIM/a.jpg"
			String[] parts = documentId.split(":", 2);
			if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
				return Environment.getExternalStorageDirectory() + "/" + parts[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			try {
				// The downloads document id is a row number appended to the public downloads Uri;
				// an id that isn't a number gives null.
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
				return queryDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority)) {
			// "image:42"
			String[] parts = documentId.split(":", 2);
			// Only images are looked up: "image:42" queries the image table for _ID "42"; other
			// media kinds give null.
			if ("image".equals(parts[0]) && parts.length == 2) {
				return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.MediaColumns._ID + "=?", new String[] { parts[1] });
			}
		}
		return null;
	}

	private static String queryDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
			// moveToFirst is false on an empty result, which falls through to null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (IllegalArgumentException e) {
			// A result without the data column makes getColumnIndexOrThrow throw, which becomes
			// null here.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
