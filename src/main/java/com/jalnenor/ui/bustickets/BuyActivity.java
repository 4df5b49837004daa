/*
 * Shows the confirmation screen for a bus ticket order and starts its payment. The order details
 * arrive as intent extras. readIntentExtras copies them into fields, and initViews shows part of
 * them. A ten-minute OrderCountdownTimer meanwhile updates the clock and stops the OK button from
 * taking clicks when it runs out. startPayment calls signOrder, which also sets requestId, then
 * either posts a JSON pay query or runs PayRunnable on a new thread, depending on the payment
 * type. buildPayQuery lays out the same values that signOrder hashes, in the same order, so the
 * two must change together.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.NetClient;
import com.jalnenor.request.params.TicketParams;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.HmacUtil;
import com.jalnenor.util.SchoolCodeResolver;
import com.jalnenor.widget.DialogManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BuyActivity extends BaseActivity {

	TextView countdownUnit;
	String startStation;
	private String endStation;
	private String travelTime;
	private String trainNumber;
	private String distance;
	private String busModel;
	private String ticketCount;
	private String ticketPrice;
	private String childPrice;
	String stationCity;
	private String paymentType;
	private String time;
	private RelativeLayout backLayout;
	private ImageView imageView;
	private TextView startStationView;
	private TextView endStationView;
	private TextView totalPriceView;
	TextView countdownValue;
	private TextView countdownLabel;
	private Button okButton;
	private Intent intent;
	String amount;
	String hmac;
	/**
	 * The fixed values from here down to orderDate go into both the query string and the signature
	 * input, so changing one of them changes the signature as well.
	 */
	String payGatewayUrl = "http://203.0.113.20:60020/ips/APITrans2";
	String callbackUrl = "http://wap.busticket.example/cylmwap/wap_pay_success.jsp";
	String ipAddress = "172.0.0.1";
	String notifyUrl = "http://203.0.113.30:8888/pay_web/pay_web_notify.jsp";
	/**
	 * Set from the "serilId" extra on create, but signOrder replaces it with a timestamp plus the
	 * order id each time a payment starts.
	 */
	String requestId = "";
	String extraParam = "";
	String pageStyle = "";
	String period = "10";
	String periodUnit = "3";
	String productDesc = "汽车票支付";
	String productId = "TICKET";
	String productName = "ST_TICKET";
	String reserved = "reserved";
	String mobilePhone = "0";
	private double totalPrice = 0;
	private String getMallUId = "0";
	String orderId = "0";
	private String allowNote = "0";// 是否允许备注
	String authorizeMode = "WAP";// 支持接入产品代码
	String banks = "";// 银行代码
	String currency = "CNY";// 币种，默认人民币
	String deliverFlag = "0";// 非送货
	String invoiceFlag = "0";// 非发票
	/**
	 * Formatted once, when the activity is constructed. A payment made after midnight therefore
	 * still carries the day the screen was opened.
	 */
	String orderDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
			.format(new Date());
	/**
	 * The handler and the click listener both receive this activity, so they can reach its
	 * package-visible fields and startPayment.
	 */
	Handler handler = new BuyHandler(this);
	private OrderCountdownTimer countdownTimer;
	private View.OnClickListener okClickListener = new BuyClickListener(this);

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.buy_ticket_activity);
		readIntentExtras();
		initViews();
		// Counts down 10 × 60 × 1000 = 600000 ms, which is ten minutes, with a tick every 1000 ms.
		// initViews must run first, because each tick writes to countdownValue.
		countdownTimer = new OrderCountdownTimer(10 * 60 * 1000, 1 * 1000);
		countdownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops later onTick and onFinish calls from writing to views after
		// the screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Only the first four reads check for the extra. The later ones assume the intent carries an
	 * extras bundle.
	 */
	private void readIntentExtras() {
		if (intent != null && intent.hasExtra("time")) {
			this.time = intent.getStringExtra("time");
		}

		if (intent != null && intent.hasExtra("amount")) {
			this.amount = intent.getStringExtra("amount");
		}
		DebugLog.info("tag", amount + "amount");
		if (intent != null && intent.hasExtra("serilId")) {
			this.requestId = intent.getStringExtra("serilId");
		}
		if (intent != null && intent.hasExtra("hamc")) {
			this.hmac = intent.getStringExtra("hamc");
		}
		// travelTime reads the same "time" extra that the guarded block above stored in time.
		startStation = getIntent().getExtras().getString("startStation");
		endStation = getIntent().getExtras().getString("endStation");
		travelTime = getIntent().getExtras().getString("time");
		trainNumber = getIntent().getExtras().getString("trainNumber");
		distance = getIntent().getExtras().getString("distance");
		busModel = getIntent().getExtras().getString("busModel");
		ticketCount = getIntent().getExtras().getString("ticketCount");
		ticketPrice = getIntent().getExtras().getString("ticketPrice");
		childPrice = getIntent().getExtras().getString("childPrice");
		stationCity = getIntent().getExtras().getString("stationCity");
		// If "totalPrice" is absent, Bundle.getDouble returns 0.0, and the screen shows "￥0.0".
		totalPrice = getIntent().getExtras().getDouble("totalPrice");
		getMallUId = getIntent().getExtras().getString("getMallUId");
		orderId = getIntent().getExtras().getString("getKl_orderId");
		mobilePhone = getIntent().getExtras().getString("mphone");
		paymentType = getIntent().getExtras().getString("type");

	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.card_back_image_layout);
		back(backLayout);
		imageView = (ImageView) findViewById(R.id.payment_value);
		// paymentType must not be null here. "1" and "2" pick a payment icon, and any other value
		// keeps the layout's default image.
		if (paymentType.equals("1")) {
			imageView.setImageResource(R.drawable.zhifubao);
		} else if (paymentType.equals("2")) {
			imageView.setImageResource(R.drawable.icon_cmcc_logo);
		}

		startStationView = (TextView) findViewById(R.id.start_station);
		startStationView.setText(startStation);
		endStationView = (TextView) findViewById(R.id.end_station);
		endStationView.setText(endStation);

		okButton = (Button) findViewById(R.id.dialog_button_ok);
		okButton.setOnClickListener(okClickListener);

		totalPriceView = (TextView) findViewById(R.id.total_price_value);
		// String concatenation of the double keeps one decimal place, so 30 shows as "￥30.0" and
		// 25.5 as "￥25.5".
		totalPriceView.setText("￥" + totalPrice);

		countdownValue = (TextView) findViewById(R.id.time_value);
		countdownLabel = (TextView) findViewById(R.id.time_text);
		countdownUnit = (TextView) findViewById(R.id.time_text_text);

	}

	/**
	 * Runs on the main thread's CountDownTimer callbacks, so it can change views directly.
	 */
	class OrderCountdownTimer extends CountDownTimer {
		public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownLabel.setVisibility(View.GONE);
			countdownUnit.setVisibility(View.GONE);
			// Hides the label and the unit, shows the timeout message in the value view, and stops
			// the OK button from taking clicks, so no payment can start after ten minutes.
			countdownValue.setText("订单已超时，请重新下单");
			okButton.setClickable(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are split into minutes and a zero-padded remainder. For example,
			// 125000 ms gives 125 s, which shows as "2:05".
			long second = millisUntilFinished / 1000;

			long minute = second / 60;
			long sec = second % 60;
			countdownValue.setText(String.format(Locale.CHINA, "%d:%02d", minute, sec));

		}
	}

	/**
	 * Signs first, because signOrder also sets requestId, and buildPayQuery reads both requestId
	 * and hmac. For a payment type other than "1" or "2", only the progress dialog and the signing
	 * happen, and no request is sent.
	 */
	final void startPayment() {
		DialogManager.getInstance().showProgress(this, "准备支付.......");

		hmac = signOrder(orderId);
		if (paymentType.equals("1")) {
			HashMap<String, Object> params = TicketParams.payOrderParams(
					mobilePhone, orderId, getMallUId, "苏州", "cash");
			DebugLog.info("bus", params.toString());
			NetClient netClient = new NetClient();
			String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryPay";
			netClient.postJson(this, url, params, new BuyCallback(this));
		} else if (paymentType.equals("2")) {

			// Type "2" runs PayRunnable on a background thread instead of using NetClient.
			new Thread(new PayRunnable(this)).start();

		}
	}

	/**
	 * 组织带签名参数的订单支付请求报文，包括商户号
	 * 
	 * @return 支付请求报文
	 */
	public String buildPayQuery() {
		// Builds a key=value string joined by "&". Its values must match, in order, the ones
		// signOrder concatenated when it produced hmac. merchantId comes from the code that
		// SchoolCodeResolver returns for stationCity and startStation, and notifyMobile and
		// userToken both carry the user's phone number.
		StringBuffer stringBuffer = new StringBuffer();
		SchoolCodeResolver.SchoolCode code = SchoolCodeResolver
				.resolveSchoolCode(stationCity, startStation);
		stringBuffer.append("hmac").append("=").append(hmac).append("&")
				.append("&").append("callbackUrl").append("=")
				.append(callbackUrl).append("&")
				.append("ipAddress").append("=")
				.append(ipAddress).append("&")
				.append("merchantId").append("=")
				.append(code.code).append("&").append("notifyUrl").append("=")
				.append(notifyUrl).append("&")
				.append("notifyEmail").append("=")
				.append("notify@mail.example").append("&")
				.append("notifyMobile").append("=")
				.append(baseApplication.getUserMessage(getSelfActivity())
						.getUserPhoneNumber()).append("&")
				.append("requestId").append("=")
				.append(requestId).append("&")
				.append("signType").append("=")
				.append("MD5").append("&")
				.append("type").append("=")
				.append("DODIRECTPAYMENT").append("&")
				.append("version").append("=")
				.append("1.0.0").append("&")
				.append("allowNote").append("=")
				.append(allowNote).append("&")
				.append("amount").append("=")
				.append(amount).append("&")
				.append("authorizeMode").append("=")
				.append(authorizeMode).append("&")
				.append("banks").append("=")
				.append(banks).append("&")
				.append("currency").append("=")
				.append(currency).append("&")
				.append("deliverFlag").append("=")
				.append(deliverFlag).append("&")
				.append("invoiceFlag").append("=")
				.append(invoiceFlag).append("&")
				.append("orderDate").append("=")
				.append(orderDate).append("&")
				.append("orderId").append("=")
				.append(orderId).append("&")
				.append("pageStyle").append("=")
				.append(pageStyle).append("&")
				.append("period").append("=")
				.append(period).append("&")
				.append("periodUnit").append("=")
				.append(periodUnit).append("&")
				.append("productDesc").append("=")
				.append(productDesc).append("&")
				.append("productId").append("=")
				.append(productId).append("&")
				.append("productName").append("=")
				.append(productName).append("&")
				.append("reserved").append("=")
				.append(reserved).append("&")
				.append("userToken").append("=")
				.append(baseApplication.getUserMessage(getSelfActivity())
						.getUserPhoneNumber());
		return stringBuffer.toString();
	}

	/**
	 * 生成订单支付请求的签名，并以当前时间加订单号生成请求流水号
	 * 
	 * @param orderId
	 *            订单号
	 * @return 签名
	 */
	public String signOrder(String orderId) {

		// A 14-digit yyyyMMddHHmmss timestamp followed by the order id, so order "123" gives 14
		// digits then "123". Because it is stored in the field, buildPayQuery sends the same
		// value.
		requestId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(new Date()) + orderId;
		SchoolCodeResolver.SchoolCode code = SchoolCodeResolver
				.resolveSchoolCode(stationCity, startStation);
		String phone = baseApplication.getUserMessage(getSelfActivity())
				.getUserPhoneNumber();
		StringBuilder builder = new StringBuilder();
		// Joins the values with no separators, in the same order that buildPayQuery writes its
		// parameters (hmac left out). merchantId is code.code, and the phone number appears twice,
		// for notifyMobile and userToken.
		builder.append(this.callbackUrl).append(this.ipAddress)
				.append(code.code).append(notifyUrl).append("notify@mail.example")
				.append(phone).append(requestId).append("MD5")
				.append("DODIRECTPAYMENT").append("1.0.0").append(allowNote)
				.append(amount).append(authorizeMode).append(banks)
				.append(currency).append(deliverFlag).append(invoiceFlag)
				.append(orderDate).append(orderId).append(pageStyle)
				.append(period).append(periodUnit).append(productDesc)
				.append(productId).append(productName).append(reserved)
				.append(phone);

		// The joined string goes through HmacUtil.hmac twice. The outer call is keyed with the key
		// that SchoolCodeResolver returned with the merchant code.
		String signature = HmacUtil.hmac(HmacUtil.hmac(
				builder.toString(), ""), code.key);

		return signature;
	}
}
