/*
 * Builds an HTTP POST aimed at a payment gateway and sends it once. A caller gets an instance from
 * create(), fills the shared post field with buildPayUrl or submitPayRequest, and then calls
 * sendRequest with the body. sendRequest dereferences post, so a build call must come first. The
 * reply is read as GB2312 text of key=value pairs joined by '&'. A session id together with the
 * raw reply is returned only when no failing returnCode appears, and the HTTP client is shut down
 * at the end of every send.
 */
package com.jalnenor.util;

import android.util.Log;

import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class PaymentClient {
	private HttpPost post;// HTTP请求 POST
	private HttpClient httpClient;// HTTP客户端请求

	/**
	 * 实例化HTTP 超时时常
	 */
	private PaymentClient() {
		// Connection and socket timeouts are both 30 seconds, given in milliseconds.
		HttpParams httpParams = new BasicHttpParams();// HTTP请求参数
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);// 连接超时时常
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);// HTTP请求线程 超时时常
		httpClient = new DefaultHttpClient(httpParams);// HTTP对象 初始化
	}

	/**
	 * 创建支付客户端
	 * 
	 * @return 支付客户端
	 */
	public static PaymentClient create() {
		return new PaymentClient();
	}

	/**
	 * 创建 支付地址
	 * 
	 * @param amount
	 *            支付金额
	 * @param args
	 *            其他..
	 */
	public void buildPayUrl(String orderId, String amount, String... args) {
		// Arguments are positional: args[1] to args[7] are read and args[0] is not, so any
		// non-empty call needs at least eight values; with none, post is left as it was.
		if (args.length != 0) {
			// The order date is the device's current day as eight digits: year, month, day.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
					Locale.CHINA);
			String date = dateFormat.format(new Date());
			// The mobile number at args[7] is sent twice, as notifyMobile and as userToken.
			String mobile = args[7];

			StringBuilder builder = new StringBuilder(
					"http://203.0.113.10:60020/ips/APITrans2");
			builder.append("?");
			builder.append("callbackUrl=");
			builder.append(args[1]);
			builder.append("&hmac=");
			builder.append(args[2]);
			builder.append("&ipAddress=");
			builder.append(args[3]);
			builder.append("&merchantId=");
			builder.append(args[4]);
			// merchantCert is sent with an empty value, and so are serverCert, banks and pageStyle
			// further down.
			builder.append("&merchantCert=");
			builder.append("&notifyUrl=");
			builder.append(args[5]);
			builder.append("&notifyEmail=");
			builder.append("notify@mail.example");
			builder.append("&notifyMobile=");
			builder.append(mobile);
			builder.append("&requestId=");
			builder.append(args[6]);
			builder.append("&signType=");
			builder.append("MD5");
			builder.append("&serverCert=");
			builder.append("&type=");
			builder.append("DODIRECTPAYMENT");
			builder.append("&version=");
			builder.append("1.0.0");
			builder.append("&allowNote=");
			builder.append("0");
			builder.append("&amount=");
			builder.append(amount);
			builder.append("&authorizeMode=");
			builder.append("WAP");
			builder.append("&banks=");
			builder.append("");
			builder.append("&currency=");
			builder.append("CNY");
			builder.append("&deliverFlag=");
			builder.append("0");
			builder.append("&invoiceFlag=");
			builder.append("0");
			builder.append("&orderDate=");
			builder.append(date);// 日期
			builder.append("&orderId=");
			builder.append(orderId);
			builder.append("&pageStyle="); // 页面风格
			builder.append("");
			builder.append("&period=");
			builder.append("10");
			builder.append("&periodUnit=");
			builder.append("3");
			builder.append("&productDesc=");
			builder.append("汽车票支付");
			builder.append("&productId="); // 商品ID值
			builder.append("TICKET");
			builder.append("&productName="); // 商品名称
			builder.append("ST_TICKET");
			builder.append("&reserved="); // 备注信息
			builder.append("reserved");
			builder.append("&userToken="); // 用户令牌令牌为用户手机号
			builder.append(mobile);

			// Values are appended as given with no URL encoding; the finished string goes through
			// NetClient.resolveUrl before it becomes the request target.
			post = new HttpPost(NetClient.resolveUrl(builder.toString()));
		}
	}

	/**
	 * 创建 支付请求：向支付网关地址提交，地址上带商户号、流水号、订单号、金额和签名
	 * 
	 * @param requestId
	 *            请求流水号
	 * @param amount
	 *            支付金额（分）
	 * @param orderId
	 *            订单号
	 * @param payUrl
	 *            支付网关地址
	 * @param ipAddress
	 *            客户端地址
	 * @param notifyUrl
	 *            支付结果通知地址
	 * @param merchantId
	 *            商户号
	 * @param hmac
	 *            签名
	 * @param notifyMobile
	 *            通知手机号（取票人手机号）
	 * @param userToken
	 *            用户令牌，为用户手机号
	 */
	public void submitPayRequest(String requestId, String amount, String orderId, String payUrl,
			String ipAddress, String notifyUrl, String merchantId, String hmac, String notifyMobile,
			String userToken) {
		// Appends a fixed subset of the gateway parameters after payUrl in this order, again
		// without URL encoding.
		StringBuilder builder = new StringBuilder(payUrl);
		builder.append("?");
		builder.append("merchantId=");
		builder.append(merchantId);
		builder.append("&requestId=");
		builder.append(requestId);
		builder.append("&orderId=");
		builder.append(orderId);
		builder.append("&amount=");
		builder.append(amount);
		builder.append("&hmac=");
		builder.append(hmac);
		builder.append("&ipAddress=");
		builder.append(ipAddress);
		builder.append("&notifyUrl=");
		builder.append(notifyUrl);
		builder.append("&notifyMobile=");
		builder.append(notifyMobile);
		builder.append("&type=");
		builder.append("DODIRECTPAYMENT");
		builder.append("&userToken=");
		builder.append(userToken);

		post = new HttpPost(NetClient.resolveUrl(builder.toString()));
	}

	/**
	 * 发送支付请求
	 * 
	 * @param body
	 *            请求 参数字段
	 * @return 请求结果
	 */
	public String sendRequest(String body) {
		Log.e("TAG_BODY", "sending payment request");
		try {
			// post 写法
			StringEntity stringEntity = new StringEntity(body, HTTP.UTF_8);
			// The body is sent as a UTF-8 string entity.
			post.setEntity(stringEntity);
			// Sets the socket timeout on this request as well, at the same 30000 ms as the client.
			post.getParams()
					.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpResponse httpResponse = httpClient.execute(post);
			Log.e("TAG_RE_CODE", "code: "
					+ httpResponse.getStatusLine().getStatusCode());
			// Any status other than 200 skips parsing and ends in the null return after the
			// finally block.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				DebugLog.info("tag", httpResponse.getStatusLine().toString());
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream in = httpEntity.getContent();
				ByteArrayOutputStream outarray = new ByteArrayOutputStream();
				byte b[] = new byte[1024];
				int len = 0;
				// Copies the whole response body in 1024-byte chunks until read returns -1.
				while ((len = in.read(b)) != -1) {
					outarray.write(b, 0, len);
				}
				in.close();
				// The reply is decoded as GB2312 even though the request body was sent as UTF-8.
				String msg = outarray.toString("GB2312");
				Log.e("TAG_RESULT_MSG", "msg length: " + msg.length());
				if (null != msg && msg.length() > 0) {
					String[] params_field = msg.split("&");
					Map<String, String> tmap = new HashMap<String, String>();
					for (String str : params_field) {
						if (null != str && str.length() > 0) {
							// A pair without '=' throws on index 1 and is dropped by the empty
							// catch. For "a=b=c" only "b" is kept, and a repeated key keeps its
							// last value.
							String[] str_key_value = str.split("=");
							try {
								tmap.put(str_key_value[0], str_key_value[1]);
							} catch (Exception e) {

							}
						}
					}
					// A returnCode other than "000000" means failure and gives null; a reply with
					// no returnCode at all is not treated as a failure.
					if (tmap.containsKey("returnCode")) {
						if (!"000000".equals(tmap.get("returnCode"))) {
							return null;// 支付失败
						}
					}
					if (tmap.containsKey("SESSIONID")) {
						// For "returnCode=000000&SESSIONID=abc" the result is
						// "abc:returnCode=000000&SESSIONID=abc".
						return tmap.get("SESSIONID") + ":" + msg;
					}
				}
				// Reached for an empty reply or for one without SESSIONID.
				msg = null;// 支付为空值
				return msg;

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the successful returns, so this client cannot send
			// again; call create() for the next request.
			httpClient.getConnectionManager().shutdown();// 关闭HTTP 请求连接
		}
		return null;
	}
}
