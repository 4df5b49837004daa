/*
 * Computes a keyed digest in the HMAC pattern. The key is XORed into 64-byte inner and outer pads,
 * and the message is hashed with the inner pad. The first 16 bytes of that hash are then hashed
 * with the outer pad, and the result is returned as lowercase hex.
 */
package com.jalnenor.util;

import com.jalnenor.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class HmacUtil {

	public static String hmac(String message, String key) {

		DebugLog.info("tag", "---------");

		byte[] value = null;
		byte[] eStr = null;
		byte[] k_ipad = new byte[64];
		byte[] k_opad = new byte[64];

		try {
			// The default charset is used only if UTF-8 is reported unsupported.
			eStr = key.getBytes("UTF-8");
			value = message.getBytes("UTF-8");

		} catch (UnsupportedEncodingException e) {
			eStr = key.getBytes();
			value = message.getBytes();
		}

		// 填充内外两个64字节的密钥块
		Arrays.fill(k_ipad, eStr.length, 64, (byte) 0x36);
		Arrays.fill(k_opad, eStr.length, 64, (byte) 0x5c);

		// Key bytes are XORed with 0x36 and 0x5c into the low positions. Positions from the key
		// length up to 63 already hold the bare pad constants.
		for (int i = 0; i < eStr.length; i++) {
			k_ipad[i] = (byte) (eStr[i] ^ 0x36);
			k_opad[i] = (byte) (eStr[i] ^ 0x5c);
		}

		byte[] keybcd = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			// An unavailable digest algorithm makes the whole method return null.
			return null;
		}
		md.update(k_ipad);
		md.update(value);
		keybcd = md.digest();

		md.reset();
		md.update(k_opad);
		md.update(keybcd, 0, 16);

		byte[] result = md.digest();

		return bytesToHex(result);
	}

	/**
	 * A null array returns null. Masking with 0xff maps each signed byte into 0–255 before
	 * printing.
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuffer hexstring = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if (b < 0x10) {
				hexstring.append("0");
			}
			hexstring.append(Integer.toString(b, 16));
		}
		return hexstring.toString();
	}

}
