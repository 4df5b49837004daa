/*
 * Builds request parameter maps for ride sites, schedules, booking, mobile lookup and order
 * payment. Each method returns a new HashMap and sends nothing itself. All three ride-site
 * builders and the schedule builder pair an action with subAction "list", which picks the
 * operation, and then add the caller's values under the field names that request uses.
 */
package com.jalnenor.request.params;

import java.util.HashMap;
import java.util.List;

public class TicketParams {

	public static HashMap<String, Object> rideSiteListByArea(String area) {
		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("action", "ridesite");
		post.put("subAction", "list");
		post.put("area", area);
		return post;
	}

	/**
	 * The three ride-site builders nest: each one adds a single key to the previous one, first
	 * ridesite_code and then province.
	 */
	public static HashMap<String, Object> rideSiteListByCode(String area, String ridesite_code) {
		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("action", "ridesite");
		post.put("subAction", "list");
		post.put("area", area);
		post.put("ridesite_code", ridesite_code);

		return post;
	}

	public static HashMap<String, Object> rideSiteListByProvince(String area, String ridesite_code, String province) {
		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("action", "ridesite");
		post.put("subAction", "list");
		post.put("area", area);
		post.put("ridesite_code", ridesite_code);
		post.put("province", province);

		return post;
	}

	/**
	 * Arguments are renamed on the way in: reachSite becomes reachsite_code and rideDate becomes
	 * ridedate.
	 */
	public static HashMap<String, Object> scheduleListParams(String area, String ridesite_code, String reachSite, String rideDate) {
		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("action", "schedule");
		post.put("subAction", "list");
		post.put("area", area);
		post.put("ridesite_code", ridesite_code);
		post.put("reachsite_code", reachSite);
		post.put("ridedate", rideDate);
		return post;

	}

	/**
	 * mile must not be null, since its length is read. The other values go in as given, and amount
	 * is sent as a Double.
	 */
	public static HashMap<String, Object> bookApplyParams(double amount, String mile, String mobile, String pay_type, String area, String ridesite_code, String reachsite_code, String ridedate, String runs_id,
			List<HashMap<String, String>> objlist_tickets, String insurance, String channel) {

		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("VERSION", "1.0");
		// 长度大于 3 时去掉末尾两个字符后提交
		if (mile.length() > 3) {
			mile = mile.subSequence(0, mile.length() - 2).toString();
			// Examples: "12345" is sent as "123", and "1234" as "12". For "123" or anything
			// shorter, the mile key is left out of the map entirely.
			post.put("mile", mile);
		}
		post.put("action", "book");
		post.put("subAction", "apply");
		post.put("mobile", mobile);
		post.put("pay_type", pay_type);
		post.put("area", area);
		post.put("ridesite_code", ridesite_code);
		post.put("reachsite_code", reachsite_code);
		post.put("ridedate", ridedate);
		// runs_id is sent under the camel-case key runsId, unlike the snake-case keys around it.
		post.put("runsId", runs_id);
		post.put("objlist_tickets", objlist_tickets);
		post.put("insurance", insurance);
		// freeNum, privilege, encrypt, source and src are fixed values that no caller can change
		// through this method.
		post.put("freeNum", "0");
		post.put("privilege", "no");
		post.put("channel", channel);
		post.put("encrypt", "");
		post.put("source", "ANDROID_TICKET_SZBS_46");
		post.put("src", "CLIENT");
		post.put("amount", amount);
		return post;
	}

	public static HashMap<String, Object> mobileParams(String mobile) {
		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("mobile", mobile);
		return post;
	}

	/**
	 * The arguments are renamed: mall_u_id goes under MALL_U_ID and area goes under areaCode.
	 * VERSION is fixed at "1.0", as in the booking request.
	 */
	public static HashMap<String, Object> payOrderParams(String terminalId, String orderId, String mall_u_id, String area, String payType) {
		HashMap<String, Object> post = new HashMap<String, Object>();
		post.put("VERSION", "1.0");
		post.put("terminalId", terminalId);
		post.put("orderId", orderId);
		post.put("MALL_U_ID", mall_u_id);
		post.put("areaCode", area);
		post.put("payType", payType);
		return post;
	}
}
