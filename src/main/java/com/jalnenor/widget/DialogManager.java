/*
 * Lazily created singleton that opens the app's progress, binding, date and list dialogs. Each
 * show method replaces the shared dialog field, and the list methods also set the handler field,
 * with the price and station lists storing items as well. The listener objects are built once in
 * field initializers and read those fields when clicked, so they act on the most recent dialog.
 * Results go back through the Handler passed in, as messages carrying a what code. Progress
 * dialogs are tracked in separate fields and closed by dismissAll().
 */
package com.jalnenor.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.findoldgoods.adapter.ProvinceAdapter;
import com.jalnenor.util.AppUtil;

import java.util.ArrayList;

/**
 * 对话框管理类
 *
 */
public class DialogManager {

    /**
     * Created on the first getInstance() call; every caller then shares the same fields.
     */
    private static DialogManager instance;
    /**Context**/
    private Context context;
    /**Handler对象**/
    Handler handler;
    /**是否为开始选择或是结束选择**/
    boolean isStartDateSelect;
    /**选择好的日期**/
    String selectedDate;
    /**日常对话框**/
    Dialog dialog;
    /**进度对话框**/
    private Dialog progressDialog;
    /**进度对话框(v4包)**/
    private ProgressDialogFragment progressFragment;

    /**
     * Tapping this area closes the bind dialog through DialogDismissListener.
     */
    private RelativeLayout closeLayout;
    /**确定按钮**/
    private Button okButton;
    /**电话号码与身份证号码**/
    TextView phoneNumberView , cardIdView;
    /**列表数据**/
    ArrayList<String> items;
    /***
     * 获取实例
     * @return
     */
    public static DialogManager getInstance(){
        // Created on first use and then kept in the static field.
        if(instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 获取简单的普通对话框
     * @param ctx
     * @param msg
     */
    @SuppressWarnings("deprecation")
    public void showProgress(Context ctx , String msg){
        try {
            // A progress dialog that is still showing is closed first, so only one stays on
            // screen; any exception while closing is ignored.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
        try {
            // An AlertDialog is shown before setContentView because it installs its own layout
            // when first shown, which would otherwise replace the custom view.
            progressDialog = new AlertDialog.Builder(ctx).create();
            View customView = LayoutInflater.from(ctx).inflate(R.layout.view_progress_dialog_anim, null);
            TextView infoView = (TextView) customView.findViewById(R.id.tv_info);
            infoView.setText(msg);
            progressDialog.show();
            // Any exception while building or showing the dialog is swallowed, so it does not
            // reach the caller.
            progressDialog.setContentView(customView);
        } catch (Exception e) {

        }
    }

    /***
     * 显示绑定Dialog
     * @param ctx
     * @param number
     * @param id
     * @param handler
     */
    public void  showBindDialog(Context ctx , String number , String id , Handler handler) {
        // Replaces the shared dialog, which DialogDismissListener and DismissAndNotifyListener
        // close later.
        dialog = new Dialog(ctx, R.style.mine_Dialog);
        // The dialog is shown before its window content is set; the findViewById calls below then
        // search the bind layout.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.bind_dialog);
        phoneNumberView = (TextView) dialogWindow.findViewById(R.id.phone_number);
        phoneNumberView.setText(number);
        cardIdView = (TextView) dialogWindow.findViewById(R.id.card_id);
        cardIdView.setText(id);
        okButton = (Button) dialogWindow.findViewById(R.id.dialog_button_ok);
        closeLayout = (RelativeLayout) dialogWindow.findViewById(R.id.closed_bind_layout);
        // OK closes the dialog and sends what 1 to the handler passed in, while the close area
        // only closes the dialog.
        okButton.setOnClickListener(new DismissAndNotifyListener(this , handler));
        closeLayout.setOnClickListener(new DialogDismissListener(this));
    }


    /***
     * 显示绑定成功Dialog
     * @param ctx
     * @param number
     * @param id
     * @param handler
     */
    public void  showBindSuccessDialog(Context ctx , String number , String id , Handler handler) {
        dialog = new Dialog(ctx, R.style.mine_Dialog);
        // The back key and taps outside do not close this dialog, so the user leaves it through
        // the OK button.
        dialog.setCancelable(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.bind_sucess_dialog);
        TextView phoneNumberView = (TextView) dialogWindow.findViewById(R.id.number);
        phoneNumberView.setText(number);
        TextView cardIdView = (TextView) dialogWindow.findViewById(R.id.card_id);
        cardIdView.setText(id);
        Button okButton = (Button) dialogWindow.findViewById(R.id.dialog_button_ok);
        // BindSuccessOkListener receives the handler passed to this method, not the manager's
        // handler field.
        okButton.setOnClickListener(new BindSuccessOkListener(this , handler));
    }

    /***
     * 显示开始日期选择对话框
     * @param handler 回调Handler
     * @param ctx 上下文对象
     * @param isSelectedStartDate 是否选择开始时间
     */
    public void showStartDatePicker(Handler handler , Context ctx , boolean isSelectedStartDate){
        // Both values are stored so the OK listener and the date listener can read them after the
        // user acts.
        this.isStartDateSelect = isSelectedStartDate;
        this.handler = handler;
        dialog = new Dialog(ctx, R.style.mine_Dialog);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.card_start_time_dialog_layout);
        DatePicker timeSelectPicker = (DatePicker) dialogWindow.findViewById(R.id.time_select);
        // AppUtil.getTodayDate() must return year, month and day joined by dashes; otherwise the
        // split or parseInt below throws.
        String currentDate = AppUtil.getTodayDate();
        String[] todayString = currentDate.split("-");
        // The month is reduced by one because DatePicker months start at 0; for example, a month
        // part of 3 becomes 2.
        int[] todayNumber = new int[] { Integer.parseInt(todayString[0]),
                Integer.parseInt(todayString[1]) - 1,
                Integer.parseInt(todayString[2]) };
        // dateChangedListener writes selectedDate only when the date changes, so if the user never
        // moves the picker, selectedDate keeps its earlier value.
        timeSelectPicker.init(todayNumber[0], todayNumber[1], todayNumber[2], dateChangedListener);
        Button ok = (Button) dialogWindow.findViewById(R.id.dialog_button_ok);
        ok.setOnClickListener(new StartDateOkListener(this));
    }
    /**
     * 日期改变监听器
     */
    DatePicker.OnDateChangedListener dateChangedListener = new DateChangedFormatter(this);

    /**
     * 显示第4版本进度对话框
     * @param fm FragmentActivity
     * @param msg 提示信息
     */
    public void showProgressFragment(FragmentActivity fm , String msg){
        // A null activity is ignored.
        if(fm != null) {
            try {
                // Each call makes a new fragment and drops the previous reference, so dismissAll()
                // reaches only the latest one.
                progressFragment = new ProgressDialogFragment();
                FragmentTransaction ft = fm.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                progressFragment.setMessage(msg);
                // Shown under the tag "df" through the override that commits while allowing state
                // loss; exceptions are swallowed.
                progressFragment.show(ft, "df");
            } catch (Exception e) {

            }
        }
    }

    /**
     * 消除所有的对话框
     */
    public void dismissAll(){
        // Only the two progress dialogs are closed; the shared dialog field is left open.
        try {
            if (progressFragment != null)
                progressFragment.dismiss();
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * 获取列表选择的对话框
     * @param ctx Context对象
     * @param handler Handler
     * @param p_items 列表
     */
    public void showProvinceList(Context ctx , Handler handler , ArrayList<String> p_items){
        this.context = ctx;
        this.handler = handler;
        // The size is set before show(): the height is half the display height, so 1920 pixels
        // gives 960.
        dialog = new Dialog(context, R.style.mine_Dialog);
        Window dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialog.getWindow()
                .getAttributes();
        p1.height = d.getHeight() / 2; // 高度设置为屏幕的一半
        dialog.getWindow().setAttributes(p1);
        dialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
        // As in the other methods, the content is set after show().
        dialogWindow.setContentView(R.layout.province_select_layuout);
        ListView listView = (ListView) dialogWindow.findViewById(R.id.list_view);
        ProvinceAdapter adapter = new ProvinceAdapter(ctx, p_items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Clicks go to provinceClickListener, which is built once with this manager.
        listView.setOnItemClickListener(provinceClickListener);
    }

    /**
     * 点击Dialog中的ListView
     */
    AdapterView.OnItemClickListener provinceClickListener = new ProvinceItemClickListener(this);

    /***
     * 获取简易Dialog列表对象
     * @param ctx
     * @param handler
     * @param p_items
     * @param city
     */
    public void showPriceList(Context ctx , Handler handler,
                              ArrayList<String> p_items, String city){
        // items is kept so a click listener can map a list position back to its string.
        items = p_items;
        context = ctx;
        this.handler = handler;
        dialog = new Dialog(context, R.style.mine_Dialog);
        Window dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialog.getWindow()
                .getAttributes();
        p1.height = d.getHeight() / 2; // 高度设置为屏幕的一半
        dialog.getWindow().setAttributes(p1);
        this.handler = handler;
        dialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.price_select_layout);

        // The city text is set only when city is non-null; otherwise the layout's default text
        // stays.
        if (city != null) {
            TextView city_Tv = (TextView) dialogWindow
                    .findViewById(R.id.select_city_text);
            city_Tv.setText(city);
        }

        ListView listView = (ListView) dialogWindow.findViewById(R.id.list_view);
        ProvinceAdapter adapter = new ProvinceAdapter(ctx, p_items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(priceClickListener);
    }
    /**
     * 点击Dialog中的ListView
     */
    AdapterView.OnItemClickListener priceClickListener = new PriceItemClickListener(this);

    /***
     * 站点信息列表
     * @param ctx
     * @param handler
     * @param p_items
     */
    public void showStationList(Context ctx , Handler handler, ArrayList<String> p_items){
        items = p_items;
        context = ctx;
        this.handler = handler;
        dialog = new Dialog(context, R.style.mine_Dialog);
        Window dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        p1.height = d.getHeight() / 2; // 高度设置为屏幕的一半
        dialog.getWindow().setAttributes(p1);
        this.handler = handler;
        dialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.station_select_layout);
        ListView listView = (ListView) dialogWindow.findViewById(R.id.list_view);
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list itself is also capped at half the display height, so long lists scroll inside
        // it.
        params.height = d.getHeight() / 2;
        listView.setLayoutParams(params);
        ProvinceAdapter adapter = new ProvinceAdapter(ctx, p_items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(stationItemListener);
    }

    /**
     * 站点列表选择监听器
     */
    AdapterView.OnItemClickListener stationItemListener = new StationItemClickListener(this);



    /***
     * 站点信息列表
     * @param ctx
     * @param handler
     * @param p_items
     */
    public void showStationSimpleList(Context ctx , Handler handler, ArrayList<String> p_items){
        // Unlike showStationList, this method applies no size, so the window keeps the size given
        // by its style and layout.
        items = p_items;
        context = ctx;
        this.handler = handler;
        dialog = new Dialog(context, R.style.mine_Dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getWindowManager().getDefaultDisplay();
        this.handler = handler;
        dialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(R.layout.station_select_layout);
        ListView listView = (ListView) dialogWindow.findViewById(R.id.list_view);
        ProvinceAdapter adapter = new ProvinceAdapter(ctx, p_items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Selections go to StartStationClickListener, which sends what 5 with the chosen item.
        listView.setOnItemClickListener(startStationClickListener);
    }

    /**
     * Built once in the field initializer; it reads items, handler and dialog at click time.
     */
    AdapterView.OnItemClickListener startStationClickListener = new StartStationClickListener(this);

    /**
     * A second DateChangedFormatter that writes the same selectedDate field.
     */
    DatePicker.OnDateChangedListener dateFormatListener = new DateChangedFormatter(this);
}
