/*
 * Shows a selected bus trip from the launching Intent, lets the user adjust adult and child ticket
 * counts, and submits an order request before handing off to BuyActivity. onCreate reads the
 * extras into fields, then bindViews shows them, prefills buyer name and phone, and attaches one
 * shared click listener. submitOrder validates the inputs, saves the name and calls requestOrder,
 * which posts an encrypted JSON request with a ConfirmBuyCallback. openBuyActivity and
 * openPayActivity both pass the same trip fields, counts and orderType to BuyActivity, so whatever
 * requestOrder and submitOrder stored is what gets forwarded.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.busTickets.DindDan;
import com.jalnenor.http.NetClient;
import com.jalnenor.request.params.TicketParams;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.TicketOrder;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.SaveUtils;
import com.jalnenor.widget.DialogManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BusTicketsConfirmBuyActivity extends BaseActivity {
    private RelativeLayout cardBackLayout;
    private TextView timeView;
    private TextView carNumberView;
    private TextView distanceView;
    private TextView carModelView;
    private TextView ticketCountView;
    private TextView ticketPriceView;
    private Button okButton;
    private String startStation;
    private String endStation;
    private String time;
    private String trainNumber;
    private String distance;
    private String busModel;
    private String ticketCount;
    private String ticketPrice;
    private String childPrice;
    String stationCity;

    private EditText nameInput;
    private EditText phoneInput;
    private TextView startStationView;
    private TextView endStationView;
    private String priceId;
    private Button deleteAdultsButton;
    private Button addAdultsButton;
    TextView adultsCountView;
    private Button deleteChildButton;
    private Button addChildButton;
    TextView childCountView;
    TextView totalPriceView;
    /**
     * Forwarded as the "type" extra to BuyActivity; it stays "1" until requestOrder picks "1" or
     * "2" from the current city.
     */
    private String orderType = "1";
    private String rideStationCode;
    private String reachStationCode;
    private NetClient orderClient;
    String successUrl = "http://wap.bus-pay.example/cylmwap/wap_pay_success.jsp";
    String notifyUrl = "http://203.0.113.20:8888/pay_web/pay_web_notify.jsp";
    String payChannel = "WAP";
    String remark = "";
    String currency = "CNY";
    String flag = "0";
    String reserved0 = "0";
    String dateString = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    String serialId = "";
    String extra1 = "";
    String extra2 = "";
    String expireMinutes = "10";
    String payMode = "3";
    String productName = "汽车票支付";
    String productType = "TICKET";
    String productCode = "ST_TICKET";
    String reserved = "reserved";
    private String insurance;
    /**
     * Counts and total arrive as doubles from the intent; counts are cast to int (truncating)
     * wherever they are shown or sent, so 2.0 becomes "2".
     */
    double adultsCount = 0;
    double childCount = 0;
    double totalPrice = 0;
    private String amount;
    private String phone;
    private String signature;
    private String ipAddress = "172.0.0.1";
    private String fee = "0";

    /**
     * One listener instance serves both pairs of count buttons and the OK button; it is built with
     * this during field initialisation, before onCreate runs.
     */
    private View.OnClickListener clickListener = new ConfirmBuyClickListener(this);

    // Static access to openBuyActivity for helper classes in this package.
    static void startBuyActivity(BusTicketsConfirmBuyActivity activity, DindDan dan) {
        activity.openBuyActivity(dan);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_tickets_confirm_buy_activity);
        // A client per activity instance; requestOrder posts through it, so it is created before
        // any view can trigger a submit.
        orderClient = new NetClient();

        // Extras must be read first because bindViews copies these fields into the views; an
        // intent with no extras makes getExtras() return null and this throws.
        readIntentExtras();

        bindViews();

    }

    private void readIntentExtras() {
        // String extras missing from the bundle come back null.
        reachStationCode = getIntent().getExtras().getString("reachsite_code");
        rideStationCode = getIntent().getExtras().getString("ridesite_code");
        startStation = getIntent().getExtras().getString("startStation");
        endStation = getIntent().getExtras().getString("endStation");
        time = getIntent().getExtras().getString("time");
        priceId = getIntent().getExtras().getString("price_id");
        insurance = getIntent().getExtras().getString("insurance");

        trainNumber = getIntent().getExtras().getString("trainNumber");
        distance = getIntent().getExtras().getString("distance");
        busModel = getIntent().getExtras().getString("busModel");
        ticketCount = getIntent().getExtras().getString("ticketCount");
        ticketPrice = getIntent().getExtras().getString("ticketPrice");
        childPrice = getIntent().getExtras().getString("childPrice");
        stationCity = getIntent().getExtras().getString("stationCity");

        // getDouble yields 0.0 for a missing key, so counts and total default to zero rather than
        // failing.
        adultsCount = getIntent().getExtras().getDouble("adultsTicketCount");
        childCount = getIntent().getExtras().getDouble("childTicketCount");
        totalPrice = getIntent().getExtras().getDouble("totalPrice");
    }

    private void bindViews() {
        cardBackLayout = (RelativeLayout) findViewById(R.id.card_back_image_layout);
        back(cardBackLayout);
        startStationView = (TextView)findViewById(R.id.start_station);
        startStationView.setText(startStation);
        endStationView = (TextView)findViewById(R.id.end_station);
        endStationView.setText(endStation);
        timeView = (TextView)findViewById(R.id.time_text_value);
        timeView.setText(time);
        carNumberView = (TextView)findViewById(R.id.car_number_value);
        carNumberView.setText(trainNumber);
        distanceView = (TextView)findViewById(R.id.distance_text_value);
        distanceView.setText(distance);
        carModelView = (TextView)findViewById(R.id.car_model_value);
        carModelView.setText(busModel);
        ticketCountView = (TextView)findViewById(R.id.tickets_count_text_value);
        ticketCountView.setText(ticketCount);
        ticketPriceView = (TextView)findViewById(R.id.tickets_price_value);
        // Prefixes the fullwidth currency sign to the raw price string from the intent.
        ticketPriceView.setText("\uffe5" + ticketPrice);
        deleteAdultsButton = (Button)findViewById(R.id.delete_adults_icon);
        deleteAdultsButton.setOnClickListener(clickListener);
        adultsCountView = (TextView)findViewById(R.id.adults_ticket_count);
        addAdultsButton = (Button)findViewById(R.id.add_adults_icon);
        addAdultsButton.setOnClickListener(clickListener);
        // The double count is truncated to int so 1.0 shows as "1" rather than "1.0".
        adultsCountView.setText("" + (int)adultsCount);
        deleteChildButton = (Button)findViewById(R.id.delete_child_icon);
        deleteChildButton.setOnClickListener(clickListener);
        childCountView = (TextView)findViewById(R.id.child_ticket_count);
        addChildButton = (Button)findViewById(R.id.add_child_icon);
        addChildButton.setOnClickListener(clickListener);
        childCountView.setText("" + (int)childCount);
        okButton = (Button)findViewById(R.id.dialog_button_ok);
        okButton.setOnClickListener(clickListener);
        nameInput = (EditText) findViewById(R.id.buy_ticket_name_value);
        phoneInput = (EditText)findViewById(R.id.phone_number_value);

        // These locals shadow the phone field, which stays null until submitOrder reads the input.
        String phone = "";
        String name = "";

        // Without a stored user, transformLogin is called and binding still continues, leaving
        // phone and name empty.
        if (baseApplication.getUserMessage(getSelfActivity())!=null) {
            phone = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
            name = baseApplication.getUserMessage(getSelfActivity()).getUserNick();
        }else{
            transformLogin();
        }

        // The phone box is only prefilled when the profile has a non-empty number.
        if(phone !=null&&!"".equals(phone)){
            phoneInput.setText(phone);
        }
        // A name saved by an earlier submitOrder takes precedence over the profile nickname; the
        // nickname is used only when nothing was saved.
        if(SaveUtils.getShareJson(getSelfActivity(), "nameString").equals("")){
            nameInput.setText(name);
        }else{
            nameInput.setText(SaveUtils.getShareJson(getSelfActivity(), "nameString"));
        }

        totalPriceView = (TextView)findViewById(R.id.total_price_value);
        // Shows the total passed in by the caller, not a recomputed one; the double is
        // concatenated as-is, so 50.0 displays as "￥50.0".
        totalPriceView.setText("\uffe5" + totalPrice);
    }

    /**
     * Sends trip details, counts and the two order ids from entivity to BuyActivity;
     * startBuyActivity is the package-visible route here. mphone is the phone field, so it is null
     * unless submitOrder has run.
     */
    private void openBuyActivity(final DindDan entivity) {
        Bundle bundle = new Bundle();
        bundle.putString("startStation", startStation);
        bundle.putString("getMallUId", entivity.getMallUId());
        bundle.putString("getKl_orderId", entivity.getKl_orderId());
        bundle.putString("mphone", phone);
        bundle.putString("endStation", endStation);
        bundle.putString("time", time);
        bundle.putString("trainNumber", trainNumber);
        bundle.putString("distance", distance);
        bundle.putString("busModel", busModel);
        bundle.putString("ticketCount", ticketCount);
        bundle.putString("ticketPrice", ticketPrice);
        bundle.putString("childPrice", childPrice);
        bundle.putString("stationCity", stationCity);

        bundle.putDouble("adultsTicketCount", adultsCount);
        bundle.putDouble("childTicketCount", childCount);
        bundle.putDouble("totalPrice", totalPrice);

        // Holds the value from the last requestOrder call, or the default "1" if none ran.
        bundle.putString("type", orderType);


        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(BusTicketsConfirmBuyActivity.this, BuyActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        ActivityManager.getInstance().finishTopActivity();
    }

    /**
     * 更新总的金额
     */
    final void calculateTotalPrice() {
        // Prices are parsed from the intent strings, so a missing price throws
        // NullPointerException and a non-numeric one NumberFormatException.
        double adultPrice = Double.parseDouble(ticketPrice);
        double childPrice_value = Double.parseDouble(childPrice);
        // BigDecimal.valueOf goes through each double's decimal string, keeping the products exact
        // before one conversion back to double; e.g. ticketPrice "25.5", childPrice "12.75", 2
        // adults and 1 child give 51.0 + 12.75 = 63.75. Only the field changes, so the caller must
        // refresh totalPriceView.
        totalPrice = BigDecimal.valueOf(adultPrice).multiply(BigDecimal.valueOf(adultsCount))
                .add(BigDecimal.valueOf(childPrice_value).multiply(BigDecimal.valueOf(childCount)))
                .doubleValue();
    }

    /**
     * 提交订单
     * 1.检查取票人姓名和电话号码
     * 2.保存取票人信息
     * 3.发送请求获取订单
     */
    final void submitOrder() {
        String name = nameInput.getText().toString().trim();
        // Stored in the field before validation, so both handoffs to BuyActivity later send this
        // value as mphone.
        phone = phoneInput.getText().toString().trim();
        if (CommonUtils.isBlank(name)) {
            showToast("取票人不能为空");
            return;
        }
        if (CommonUtils.isBlank(phone)) {
            showToast("手机号不能为空");
            return;
        }
        // The name is saved before the request is sent, and bindViews reads it back as the default
        // on the next visit.
        SaveUtils.putShareValue(BusTicketsConfirmBuyActivity.this, "nameString", name);
        if (name!= null && !"".equals(name) && phone!= null && !"".equals(phone)){
            // The progress dialog is shown before the request; no code in this class dismisses it.
            DialogManager.getInstance().showProgress(this, "获取订单中......");
            requestOrder(phone);
        }

    }



    private void requestOrder(String mphone) {
        String dept_code;
        String arri_code;

        // The three listed city names select one departure/arrival code pair and order type "1";
        // every other city gets the other pair and type "2". This choice also fixes orderType for
        // the later BuyActivity handoff.
        if(AppConfig.currentCity.equals("苏州")||AppConfig.currentCity.equals("无锡")||AppConfig.currentCity.equals("江阴")){
            dept_code="93";
            arri_code="11";
            orderType = "1";
        }else{
            dept_code="71";
            arri_code="09";
            orderType = "2";
        }
        HashMap<String, String> param = new HashMap<>();
        // The ticket list always has two entries, priceId with the adult count and type "1" with
        // the child count, both truncated to int; e.g. 2.0 adults and 0.0 children give numbers
        // "2" and "0", so the child entry is sent even at zero.
        param.put("type", priceId);
        param.put("number", "" + (int)adultsCount);
        HashMap<String, String> param2 = new HashMap<>();
        param2.put("type", "1");
        param2.put("number", "" + (int)childCount);

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        list.add(param);
        list.add(param2);

        // TicketParams builds the request body from the total, route, station codes, both
        // configured cities, vehicle number, ticket list and insurance.
        HashMap<String, Object> parameters = TicketParams.bookApplyParams(
                totalPrice,
                distance,
                mphone,
                arri_code,
                AppConfig.currentCity,
                rideStationCode,
                reachStationCode,
                AppConfig.selectedCity,
                trainNumber,
                list,
                insurance,
                dept_code
        );
        DebugLog.info("bus", parameters.toString());
        // Posts the parameters as encrypted JSON; the result goes to a ConfirmBuyCallback built on
        // this activity.
        orderClient.postJsonEncrypted(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryOrderGeneration", parameters, new ConfirmBuyCallback(this));
    }

    public void openPayActivity(TicketOrder ticketOrder) {
        // Converts the money string to minor units: trim, shift the decimal point two places
        // right, then intValue truncates, so "12.50" becomes "1250" and "12.345" becomes "1234". A
        // non-numeric money string throws NumberFormatException.
        amount = (String.valueOf(new BigDecimal(ticketOrder.getMoney().trim()).movePointRight(2).intValue()));
        DebugLog.info("tag", amount);
        // Carries the same trip extras as openBuyActivity plus amount, serilId and hamc, with the
        // ids taken from ticketOrder instead of DindDan.
        Bundle bundle = new Bundle();
        bundle.putString("time", ticketOrder.getRunsTime());
        bundle.putString("startStation", startStation);
        bundle.putString("getMallUId", ticketOrder.getMallUId());
        bundle.putString("getKl_orderId", ticketOrder.getOrderno());
        bundle.putString("amount", amount);
        bundle.putString("serilId", serialId);
        bundle.putString("mphone", phone);
        bundle.putString("endStation", endStation);
        bundle.putString("time", time);
        bundle.putString("trainNumber", trainNumber);
        bundle.putString("hamc", signature);
        bundle.putString("distance", distance);
        bundle.putString("busModel", busModel);
        bundle.putString("ticketCount", ticketCount);
        bundle.putString("ticketPrice", ticketPrice);
        bundle.putString("childPrice", childPrice);
        bundle.putString("stationCity", stationCity);

        bundle.putDouble("adultsTicketCount", adultsCount);
        bundle.putDouble("childTicketCount", childCount);
        bundle.putDouble("totalPrice", totalPrice);

        bundle.putString("type", orderType);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(BusTicketsConfirmBuyActivity.this, BuyActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        ActivityManager.getInstance().finishTopActivity();
    }
}
