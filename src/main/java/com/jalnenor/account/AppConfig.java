/*
 * Holds mutable static settings for local storage: a debug flag, a database version, and the data
 * directories and database file name.
 */
package com.jalnenor.account;

public class AppConfig {

	public static boolean debugEnabled = false;
	public static int dbVersion = 1;

	public static String dbDirectory = "/data/data/com.jalnenor/databases/";
	public static String fileDirectory = "/data/data/com.jalnenor/files/";
	public static String dbFileName = "home.db";

}
