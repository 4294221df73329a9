/*
 * Maps an image URI to a cache path built from its MD5 digest. The 32 lowercase hex characters are
 * placed under two directory levels taken from the first four of them.
 */
package com.torbevio.video.helper;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5FileNameGenerator implements FileNameGenerator {
	/**
	 * Returns null if the MD5 algorithm is unavailable.
	 */
	private static byte[] computeMd5(byte[] message) {
		byte[] digest = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(message);
			digest = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			L.e(e);
		}
		return digest;
	}
	@Override
	public String generate(String input) {
		// getBytes uses the platform default charset.
		byte[] md5 = computeMd5(input.getBytes());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < md5.length; i++) {
			String s = Integer.toHexString(0xFF & md5[i]);
			// toHexString drops the leading zero, so byte 0x0a gives "a". Padding it to "0a" keeps
			// every byte at two characters and the result at 32.
			if(s.length()==1)
				sb.append('0');
			sb.append(s);
		}
		String result = sb.toString();
		// For example, "d41d8c..." becomes "d4/1d/d41d8c...".
		StringBuilder dir = new StringBuilder().append(result.substring(0, 2)).append("/")
				.append(result.substring(2, 4)).append("/").append(result);
		return dir.toString();
	}
}
