/*
 * Shows a chosen bus trip from the launching Intent and tracks how many adult and child tickets
 * the user picks, both starting at zero. onCreate reads the extras into package-private fields,
 * then bindViews writes them into the views and attaches one BusTicketsDetailClickListener to the
 * four count buttons, the OK button and its surrounding layout. calculateTotal rebuilds totalPrice
 * from the price strings and counts but does not touch totalPriceView. readIntentExtras must run
 * before bindViews, since binding only copies fields already read.
 */
package com.jalnenor.ui.bustickets;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

public class BusTicketsDetialActivity extends BaseActivity {
    private RelativeLayout cardBackLayout;
    String startStation;
    String endStation;
    String time;
    String trainNumber;
    String distance;
    String busModel;
    String ticketCount;
    String ticketPrice;
    String childPrice;
    String stationCity;

    private TextView startStationView;
    private TextView endStationView;
    private TextView timeView;
    private TextView carNumberView;
    private TextView distanceView;
    private TextView carModelView;
    private TextView ticketCountView;
    private TextView ticketPriceView;
    private Button deleteAdultsButton;
    private Button addAdultsButton;
    TextView adultsCountView;
    private Button deleteChildButton;
    private Button addChildButton;
    TextView childCountView;
    TextView totalPriceView;
    private Button okButton;
    private RelativeLayout okButtonLayout;
    /**
     * Counts are ints here, unlike the doubles in BusTicketsConfirmBuyActivity, and are displayed
     * as 0 at bind time.
     */
    int adultsCount = 0;
    int childCount = 0;
    /**
     * Stays 0.0 until calculateTotal runs.
     */
    double totalPrice;
    String priceId;

    String reachStationCode;
    String rideStationCode;
    String insurance;

    /**
     * A single listener, built with this during field initialisation, receives clicks from all
     * buttons and the OK layout.
     */
    private View.OnClickListener clickListener = new BusTicketsDetailClickListener(this);

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    private void bindViews() {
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
        ticketPriceView.setText("\uffe5" + ticketPrice);
        deleteAdultsButton = (Button)findViewById(R.id.delete_adults_icon);
        deleteAdultsButton.setOnClickListener(clickListener);
        adultsCountView = (TextView)findViewById(R.id.adults_ticket_count);
        addAdultsButton = (Button)findViewById(R.id.add_adults_icon);
        addAdultsButton.setOnClickListener(clickListener);
        adultsCountView.setText("" + adultsCount);
        deleteChildButton = (Button)findViewById(R.id.delete_child_icon);
        deleteChildButton.setOnClickListener(clickListener);
        childCountView = (TextView)findViewById(R.id.child_ticket_count);
        addChildButton = (Button)findViewById(R.id.add_child_icon);
        addChildButton.setOnClickListener(clickListener);
        childCountView.setText("" + childCount);

        // The OK layout and the OK button share the listener, so a tap on either area reaches the
        // same handler.
        okButtonLayout = (RelativeLayout) findViewById(R.id.dialog_button_ok_layout);
        okButtonLayout.setOnClickListener(clickListener);
        // Bound but not filled here, so it keeps the layout's own text until something sets it.
        totalPriceView = (TextView)findViewById(R.id.total_price_value);
        okButton = (Button)findViewById(R.id.dialog_button_ok);
        okButton.setOnClickListener(clickListener);

        cardBackLayout = (RelativeLayout) findViewById(R.id.card_back_image_layout);
        back(cardBackLayout);
    }

    /**
     * 更新总的金额
     */
    final void calculateTotal() {
        // Parses both price strings on every call; a missing price extra makes parseDouble throw
        // NullPointerException. Example: ticketPrice "30", childPrice "15", 1 adult and 2 children
        // give 30 + 30 = 60.0.
        double adultPrice = Double.parseDouble(ticketPrice);
        double childPrice_value = Double.parseDouble(childPrice);
        totalPrice = BigDecimal.valueOf(adultPrice).multiply(BigDecimal.valueOf(adultsCount))
                .add(BigDecimal.valueOf(childPrice_value).multiply(BigDecimal.valueOf(childCount)))
                .doubleValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bindViews so findViewById can locate the views.
        setContentView(R.layout.bus_tickets_detial_activity);
        readIntentExtras();
        bindViews();
    }

    private void readIntentExtras() {
        // Station codes, insurance and price_id are read here but not displayed by bindViews.
        rideStationCode =  getIntent().getExtras().getString("ridesite_code");
        reachStationCode =  getIntent().getExtras().getString("reachsite_code");
        insurance = getIntent().getExtras().getString("insurance");
        startStation = getIntent().getExtras().getString("startStation");
        endStation = getIntent().getExtras().getString("endStation");
        priceId = getIntent().getExtras().getString("price_id");
        time = getIntent().getExtras().getString("time");
        trainNumber = getIntent().getExtras().getString("trainNumber");
        distance = getIntent().getExtras().getString("distance");
        busModel = getIntent().getExtras().getString("busModel");
        ticketCount = getIntent().getExtras().getString("ticketCount");
        ticketPrice = getIntent().getExtras().getString("ticketPrice");
        childPrice = getIntent().getExtras().getString("childPrice");
        stationCity = getIntent().getExtras().getString("stationCity");
    }
}
