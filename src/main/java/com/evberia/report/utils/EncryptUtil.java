/*
 * Converts bytes to standard Base64 text and back with java.util.Base64. Malformed input makes
 * decoding throw IllegalArgumentException.
 */
package com.evberia.report.utils;

import java.io.IOException;

import java.util.Base64;

/**
 * Base64编码与解码
 */
public class EncryptUtil {

	public static String Base64Encrypt(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	public static byte[] Base64Decrypt(String s) throws IOException {
		return Base64.getDecoder().decode(s);
	}
}
