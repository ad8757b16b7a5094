/*
 * Hashes a string's UTF-8 bytes with MD5 and turns the 16-byte digest into 32 lowercase hex
 * characters, high nibble first.
 */
package com.evberia.report.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密, 用于登录密码比对
 */
public class MD5Converte {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 取字符串(UTF-8)的MD5值
	 * @param plain 明文
	 * @return 32位小写十六进制串, 明文为null时返回null
	 */
	public static String MD5(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(plain.getBytes("UTF-8"));
			char[] str = new char[b.length * 2];
			int k = 0;
			for (int i = 0; i < b.length; i++) {
				// The & 0xf mask drops the sign-extended bits of a negative byte, so byte 0xA3
				// gives 'a' and then '3'.
				str[k++] = HEX[b[i] >>> 4 & 0xf];
				str[k++] = HEX[b[i] & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
