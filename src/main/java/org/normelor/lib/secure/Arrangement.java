/*
 * Signs request query strings. The nonce, timestamp and fixed token are sorted, joined and SHA-1
 * hashed to lowercase hex, and getSignatureValue appends all three results to the caller's
 * builder.
 */
package org.normelor.lib.secure;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

/**
 * 原始签名认证
 * 1.开发者将token、timestamp、nonce三个参数进行字典序排序,
 * 2.将三个参数字符串拼接成一个字符串进行sha1加密
 */
public class Arrangement {
	/**
	 * Last non-null builder passed to getSignatureValue; a call with null returns it, or null if
	 * no builder was ever passed.
	 */
	private StringBuilder mBuilder;
	private Random randGen= new Random();
	/**
	 * 72 entries in which the digits appear twice, so each digit is twice as likely to be picked
	 * as each letter.
	 */
	private char[] numbersAndLetters= ("0123456789abcdefghijklmnopqrstuvwxyz"+
			"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
	private final String token = "YOUR_TOKEN_HERE";
	public Arrangement(){}

	private String doSignature(String nonce, Long timestamp) {
		String[] arr = new String[]{nonce, timestamp.toString(), token};
		// 将token、timestamp、nonce三个参数进行字典序排序  
		Arrays.sort(arr);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			sb.append(arr[i]);
		}
		String temps = null;
		// 将三个参数字符串拼接成一个字符串进行sha1加密  
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// getBytes() uses the platform default charset.
			byte[] digest = md.digest(sb.toString().getBytes());
			temps = hex(digest);
		} catch (Exception e) {
			// A missing SHA-1 provider surfaces as an unchecked exception.
			throw new RuntimeException(e);
		}
		return temps;
	}

	private String hex(byte[] arr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			// ORing in 0x100 forces three hex digits and substring keeps the last two. For
			// example, 0x0a becomes "10a", which yields "0a". SHA-1 therefore gives 40 characters.
			sb.append(Integer.toHexString((arr[i] & 0xFF) | 0x100).substring(1, 3));
		}
		return sb.toString();
	}

	/**
	 * Returns the same builder it was given, with a 6-character nonce, the epoch-millisecond
	 * timestamp and the signature appended.
	 */
	public StringBuilder getSignatureValue(StringBuilder mBuilder){
		if(mBuilder!=null){
			String nonce = randomString(6);
			long timestamp = System.currentTimeMillis();
			String signature = doSignature(nonce, timestamp);
			mBuilder.append("&nonce="+nonce);
			mBuilder.append("&timestamp="+timestamp);
			mBuilder.append("&signature="+signature);
			this.mBuilder=mBuilder;
		}
		return this.mBuilder;
	}

	public String randomString(int length) {
		// A length below 1 yields null.
		if (length<1){
			return null;
		}
		char [] randBuffer= new char[length];
		for (int i=0; i<randBuffer.length; i++) {
			randBuffer[i]= numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
		}
		return new String(randBuffer);
	}
}
