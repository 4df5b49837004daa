/*
 * Fetches an image synchronously over HttpURLConnection after NetClient.resolveUrl maps the
 * address, decodes the body with BitmapFactory and turns every failure into null.
 */
package com.jalnenor.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络下载图片；地址先经 NetClient.resolveUrl 映射。
 */
public class ImageDownloader {

	/**
	 * Milliseconds; the connect timeout and the read timeout each use this value.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 在调用线程上下载并解码图片，失败（网络错误、非 200、不是图片）返回 null。
	 */
	public static Bitmap downloadBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(NetClient.resolveUrl(url)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setInstanceFollowRedirects(true);
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			DebugLog.error("ImageDownloader", "download failed: " + url + " " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				// Runs after the stream is closed and releases the connection in every outcome,
				// including early returns.
				conn.disconnect();
			}
		}
	}
}
