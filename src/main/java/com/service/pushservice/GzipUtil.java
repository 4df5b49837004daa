/*
 * Converts strings to gzip bytes and back, reporting failure as null after printing the stack
 * trace instead of throwing.
 */
package com.service.pushservice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 推送报文的 gzip 压缩/解压。
 */
public class GzipUtil {

	/**
	 * 把字符串（按 charset 编码）压缩成 gzip 字节；str 为null或压缩失败时返回null。
	 */
	public static byte[] compressToByte(String str, String charset) {
		if (str == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(charset));
			// Closing writes the gzip trailer, so it must come before toByteArray or the output
			// would be incomplete.
			gzip.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解压 gzip 字节，按 charset 还原成字符串；data 为null或解压失败时返回null。
	 */
	public static String uncompressToString(byte[] data, String charset) {
		if (data == null) {
			return null;
		}
		try {
			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// Reads until the stream returns -1 at the end of the data; corrupt input throws an
			// IOException and yields null.
			while ((n = gzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			gzip.close();
			return out.toString(charset);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
