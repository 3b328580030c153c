/*
 * Converts bitmaps to and from base64 text and fetches a remote image scaled to a target size.
 * loadScaledBitmap runs a BitmapLoader on a separate thread, waits for it to end, and reads the
 * result from the shared cachedBitmap field.
 */
package com.renvolor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {
	
	/**
	 * Hand-off slot between loadScaledBitmap and the loader thread, guarded by that method's
	 * class-level lock.
	 */
	static Bitmap cachedBitmap = null;
	
	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
	 * returns null when the bytes are not an image.
	 */
	public static Bitmap decodeBase64Bitmap(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	
	/**
	 * Synchronized on the class so concurrent callers cannot reset or overwrite each other's
	 * cachedBitmap. Blocks the caller until the loader thread ends.
	 */
	static synchronized public Bitmap loadScaledBitmap(String avatarUrl, final int maxWidth) {
		BitmapLoader loader = new BitmapLoader(avatarUrl);
		cachedBitmap = null;
		Thread loaderThread = new Thread(loader);
		loaderThread.start();			
		try {
			loaderThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag for the caller and returns null instead of a partial
			// result.
			Thread.currentThread().interrupt();
			return null;
		}
		if (cachedBitmap != null) {
			Matrix matrix = new Matrix();
            // Scales so the longer side equals maxWidth, enlarging small images as well. Examples
            // with maxWidth 150: 300x600 gives a scale of 0.25 and 75x150; 800x400 gives 0.1875
            // and 150x75.
            float scale = (float) maxWidth / cachedBitmap.getHeight();
            if (cachedBitmap.getHeight() < cachedBitmap.getWidth())
            	scale = (float) maxWidth / cachedBitmap.getWidth();
            matrix.postScale(scale, scale);
            cachedBitmap = Bitmap.createBitmap(
			        cachedBitmap, 0, 0, 
			        cachedBitmap.getWidth(), cachedBitmap.getHeight(), 
			        matrix, true);
		}
		return ImageUtils.cachedBitmap;
	}
	
	public static String encodeBitmapToBase64(Bitmap bmp) {		
			
	    String base64String = null;
	    ByteArrayOutputStream baos = null;
	    try {	    	 
	        // A null bitmap gives a null result.
	        if (bmp != null){	       
	            baos = new ByteArrayOutputStream();
	            // JPEG has no transparency, so any alpha is lost. Base64.DEFAULT output includes
	            // line breaks.
	            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	            baos.flush();
	            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
	            // afterwards.
	            baos.close();
	            
	            byte[] barr = baos.toByteArray();
	            base64String = Base64.encodeToString(barr, Base64.DEFAULT);            
	        }
	         
	    } catch (IOException e) {
	        e.printStackTrace();
	    }finally{
	        try{
	            if(baos != null){
	                baos.flush();
	                baos.close();
	            }
	        }catch(IOException e){
	            e.printStackTrace();
	        }
	    }	 
	    return base64String;
	}
}
