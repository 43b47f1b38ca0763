/*
 * Makes request tokens with MD5; AdsTransport.invoke calls it once for each request.
 */
package com.solbelor.rpc.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenGenerator {

	// the request token: MD5 of key and timestamp, in lower-case hex
	public static String generateToken(String key, String timestamp) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((key + timestamp).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255 before formatting: byte -1 becomes
				// 255 and prints ff, and byte 10 prints 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these are rethrown unchecked
			// rather than declared.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
