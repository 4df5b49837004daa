/*
 * Screen for choosing a start station, an end station and a departure date before a bus ticket
 * query. onCreate builds eleven date strings starting today and wires the views to shared
 * click-listener and handler objects that receive this activity. Picked stations come back through
 * onActivityResult with request code 0x1004, and resetEndCityPending decides whether a result
 * fills the start or the end field. createDateDialog shows the dates on a wheel and resets
 * selectedDate. validateInput checks the three displayed values before a query.
 */
package com.jalnenor.ui.bustickets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusTicketsActivity extends BaseActivity {
    private Button queryButton;
    private RelativeLayout startOffTimeLayout;
    private RelativeLayout startStationLayout;
    private RelativeLayout endStationLayout;
    private EditText startCityEdit;
    private EditText endCityEdit;
    private TextView endCityText;
    private RelativeLayout backLayout;
    /**
     * While true, the next station result becomes the start station and the end station is
     * cleared. While false, the result fills the end station.
     */
    boolean resetEndCityPending = true;
    String startStationName = "";
    String endStationName = "";
    String departureTime = "";
    TextView startCityText;
    TextView startOffTimeText;
    RelativeLayout alertLayout;
    EditText startOffTimeEdit;
    /**
     * Set only when a station result carries the matching extra. Otherwise the previous value is
     * kept.
     */
    String rideSiteCode;
    String reachSiteCode;
    String viaStationCode;
    String selectedStartCity;
    /**
     * Filled once by initDates with eleven yyyy-MM-dd strings. Index 0 is today. The wheel adapter
     * and createDateDialog read it by index.
     */
    List<String> dates = new ArrayList<String>();
    Dialog dateDialog;
    String selectedDate;
    private ArrayList<String> weekLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickets_fragment_main);
        // Must run before createDateDialog can be called, since that method reads dates.get(0).
        initDates();
        initViews();
        initWeekLabels();
    }

    private String TAG = BusTicketsActivity.class.getSimpleName();

    /**
     * Field initializers run when the activity object is constructed, before onCreate. So this
     * listener already exists when initViews attaches it, even though it is declared below
     * onCreate.
     */
    private View.OnClickListener clickListener = new BusTicketsClickListener(this);

    private Handler handler = new BusTicketsHandler(this);

    private void initViews() {
        startCityText = (TextView) findViewById(R.id.start_city_text);
        endCityText = (TextView) findViewById(R.id.end_city_text);
        startOffTimeText = (TextView) findViewById(R.id.start_off_time_text);
        alertLayout = (RelativeLayout) findViewById(R.id.alert_layout);
        alertLayout.setOnClickListener(clickListener);
        startCityEdit = (EditText) findViewById(R.id.start_city_edittext);
        endCityEdit = (EditText) findViewById(R.id.end_city_edittext);
        queryButton = (Button) findViewById(R.id.query_button);
        queryButton.setOnClickListener(clickListener);
        startOffTimeLayout = (RelativeLayout) findViewById(R.id.start_off_time_layout);
        startOffTimeLayout.setOnClickListener(clickListener);
        startOffTimeEdit = (EditText) findViewById(R.id.start_off_time_editText);
        // Pre-filling today's date means validateInput's empty-time check passes unless the text
        // is cleared.
        startOffTimeText.setText(AppUtil.getTodayDate());
        startStationLayout = (RelativeLayout) findViewById(R.id.start_station_layout);
        startStationLayout.setOnClickListener(clickListener);
        endStationLayout = (RelativeLayout) findViewById(R.id.end_station_layout);
        endStationLayout.setOnClickListener(clickListener);
        backLayout = (RelativeLayout) findViewById(R.id.card_back_image_layout);
        back(backLayout);

    }

    /**
     * Copies the trimmed texts into the three name and time fields even when validation fails. The
     * checks run in order: start, end, then time. Only the first failure shows a toast and makes
     * the method return false.
     */
    final boolean validateInput() {
        boolean flag = false;
        startStationName = startCityText.getText().toString().trim();
        endStationName = endCityText.getText().toString().trim();
        departureTime = startOffTimeText.getText().toString().trim();
        // "请选择" is the placeholder text, so matching it means no station has been chosen yet.
        if (startStationName.equals("请选择")) {
            Toast.makeText(getSelfActivity(), "请输入起点站", Toast.LENGTH_SHORT).show();
        } else if (endStationName.equals("请选择")) {
            Toast
                    .makeText(getSelfActivity(), "请输入终点站", Toast.LENGTH_SHORT)
                    .show();
        } else if (departureTime.equals("")) {
            Toast.makeText(getSelfActivity(), "请输入出发时间", Toast.LENGTH_SHORT)
                    .show();
        } else
            flag = true;
        return flag;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0x1004 is handled. Any other result is ignored, and super is not
        // called.
        switch (requestCode) {
            case 0x1004:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        String stationName = bundle.getString("station");
                        if (data.hasExtra("ridesite_code")) {
                            rideSiteCode = bundle.getString("ridesite_code");
                        }
                        if (data.hasExtra("reachsite_code")) {
                            reachSiteCode = bundle.getString("reachsite_code");
                        }
                        // Choosing a new start station resets the end text to the placeholder.
                        // This forces the end station to be picked again.
                        if (resetEndCityPending) {
                            startCityText.setText(stationName.trim());
                            endCityText.setText("请选择");
                        } else {
                            endCityText.setText(stationName.trim());
                        }
                        // The via-station code is read only when the start-city text contains this
                        // literal.
                        if (startCityText.getText().toString().trim()
                                .contains("扬州")) {
                            viaStationCode = bundle.getString("station1");
                        }

                    }
                }
                break;
        }
    }

    private void initWeekLabels() {
        weekLabels = new ArrayList<String>();
        // Builds eleven labels for offsets 0 to 10, matching the eleven entries in dates.
        for (int i = 0; i < 11; i++) {
            String weekLabel = AppUtil.getDateOffset(i);
            weekLabels.add(weekLabel);
        }
    }

    public Dialog createDateDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.date_seleter_bus_ticket_dialog, null);
        dateDialog = new Dialog(this, R.style.dialog);
        dateDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dateDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dateDialog.getWindow().getAttributes();
        // The dialog is 100 px narrower than the display. For example, a 1080 px wide display
        // gives a 980 px dialog.
        lp.width = display.getWidth() - 100;
        dateDialog.getWindow().setAttributes(lp);
        WheelView dateWheelView = (WheelView) dateDialog.findViewById(R.id.date_wheel);
        dateWheelView.setVisibleItems(3);
        dateWheelView.setCenterDrawable(getResources().getDrawable(R.drawable.wheel_val_left));
        dateWheelView.setViewAdapter(new DateWheelAdapter());
        // Each new dialog starts with today selected, so confirming without scrolling picks index
        // 0.
        selectedDate = dates.get(0);
        dateWheelView.addWheelListener(new BusTicketsWheelListener(this));
        TextView btnOk = (TextView) dateDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new BusTicketsConfirmClickListener(this));
        return dateDialog;
    }

    private void initDates() {
        long currTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        dates.add(format.format(new Date(currTime)));
        // Each entry is the current time plus a whole number of 24-hour steps, formatted in the
        // default time zone. For example, offset 1 adds 86,400,000 ms. The L suffix makes the
        // final multiplication long.
        dates.add(format.format(new Date(currTime + 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 2 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 3 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 4 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 5 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 6 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 7 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 8 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 9 * 24 * 3600 * 1000L)));
        dates.add(format.format(new Date(currTime + 10 * 24 * 3600 * 1000L)));

    }

    private class DateWheelAdapter extends WheelViewAdapter {

        /**
         * Inflates a fresh row for every call and ignores convertView. Index is expected to be
         * within 0 to 10 of dates.
         */
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            String date = dates.get(index);
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.phone_market_select_top_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_market_seletec_top_item);
            text.setText(date);
            return view;
        }

        @Override
        public int getItemsCount() {
            // dates is set at construction and never reassigned, so after initDates this returns
            // 11.
            return dates != null ? dates.size() : 0;
        }

    }

    @Override
    protected BaseActivity getSelfActivity() {
        // Supplies this activity to BaseActivity and serves as the context for the toasts.
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first press of Back is handled here. Repeated Back events and all other keys go
        // to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            DebugLog.info("getActivity()", (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) + "");
            // Closes the top activity through ActivityManager and plays the slide-out animation.
            // This branch returns false.
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
