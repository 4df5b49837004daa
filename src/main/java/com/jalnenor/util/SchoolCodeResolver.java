package com.jalnenor.util;

/**
 * 汽车票支付用的商户号和商户密钥。
 * 真实的商户号与密钥不在代码中，这里是占位值，支付网关会拒绝这样签名的请求。
 */
public class SchoolCodeResolver {

	private static final String MERCHANT_ID = "CHANGEME";
	private static final String MERCHANT_KEY = "CHANGEME";

	/** 商户号（code）与签名密钥（key） */
	public static class SchoolCode {
		public final String code;
		public final String key;

		public SchoolCode(String code, String key) {
			this.code = code;
			this.key = key;
		}
	}

	/**
	 * 按出发城市和上车站取商户信息；各城市、车站共用同一商户
	 */
	public static SchoolCode resolveSchoolCode(String city, String station) {
		return new SchoolCode(MERCHANT_ID, MERCHANT_KEY);
	}
}
