/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters. Blank input, or any
 * exception during hashing, returns the input unchanged.
 */
package org.normelor.lib.secure;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法处理
 */
public class MD5Util {

	public static String Md5(String plainText) {
		// Null or whitespace-only input is returned as-is, not hashed.
		if (plainText == null || plainText.trim().equals("")) {
			return plainText;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f' };
			byte[] strTemp = plainText.getBytes("UTF8");
			md.update(strTemp);
			byte[] md5Bytes = md.digest();
			StringBuilder hexValue = new StringBuilder();
			for (int i = 0; i < md5Bytes.length; i++) {
				// Writes the high nibble, then the low one; for example, byte 0xA7 yields 'a' then
				// '7'.
				int val = md5Bytes[i] & 0xf0;
				val >>>= 4;
				hexValue.append(hexDigits[val]);
				val = md5Bytes[i] & 0xf;
				hexValue.append(hexDigits[val]);
			}
			return hexValue.toString();
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception ex) {
		}
		return plainText;
	}

}
