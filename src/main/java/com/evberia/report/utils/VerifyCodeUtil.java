/*
 * Builds a verify code by passing a random UUID joined to an id with '-' through EncryptUtil, and
 * reads either part back by decoding and splitting at the last '-'.
 */
package com.evberia.report.utils;

import java.io.IOException;
import java.util.UUID;

/**
 * 生成app验证码的方法的工具类
 * 基于uuid生成校验的验证码
 */
public class VerifyCodeUtil {

	/**
	 * 获取验证码
	 */
	public static String getVerifyCode(Integer id) {
		UUID uuid = UUID.randomUUID();
		// A null id gives the text "uuid-null" here; bytes use the platform default charset, as
		// does the decoding below.
		String s = uuid.toString()+"-"+id;
		String es = EncryptUtil.Base64Encrypt(s.getBytes());
		return es;
	}

	/**
	 * 获取uuid
	 *
	 * @param verifyCode
	 */
	public static String getUUID(String verifyCode) {
		String s = null;
		try {
			byte[] bys = EncryptUtil.Base64Decrypt(verifyCode);
			s = new String(bys);
			// The UUID text itself contains '-', so only the last one separates it from the
			// appended id.
			int index = s.lastIndexOf("-");
			return s.substring(0,index);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns an empty string when decoding throws an IOException.
		return "";

	}

	/**
	 * 获取用户ID
	 *
	 * @param verifyCode
	 */
	public static String getUserID(String verifyCode) {
		String s = null;
		try {
			byte[] bys = EncryptUtil.Base64Decrypt(verifyCode);
			s = new String(bys);
			int index = s.lastIndexOf("-")+1;
			return s.substring(index);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";

	}


	public static void main(String[] args) {
		String verifyCode = VerifyCodeUtil.getVerifyCode(1);
	}

}
