/*
 * Shows a data-usage dashboard. onCreate reads the total, per-network, used and unlimited-plan
 * values from the launching Intent, then updateDashboard wires nine service buttons and fills the
 * dial. For a supported carrier number it either shows the unlimited-plan text or works out the
 * used share of the total. It then picks a colour and message by band, draws the percentage as
 * three digit images and animates the needle from lastAngle to the new angle. NeedleLayoutListener
 * and RechargeHandler share lastAngle, targetAngle and rotateNeedle, and each button opens
 * MyWebView with a fixed URL and title.
 */
package com.jalnenor.ui.rechanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.FloWBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @desc 流量仪表盘与业务入口界面
 */
public class RechagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views and angles are package-private because RechargeHandler and NeedleLayoutListener
     * read and write them directly.
     */
    RelativeLayout backgroundLayout;
    TextView twoNetText, threeNetText, fourNetText, titleText, bottomText;
    ImageView hundredsDigit, tensDigit, onesDigit;
    /**
     * lastAngle is the needle's current rotation in degrees; -32 is the empty position, every
     * animation starts from lastAngle and its end is then stored back here.
     */
    int lastAngle = -32, targetAngle;

    private ImageView gprsSearchNeedle; // 指针
    private TextView usedLabel;

    private Intent intent;
    /**
     * Filled only from Intent extras in onCreate; an absent extra leaves the value at 0.
     */
    private float total = 0, twoNet = 0, threeNet = 0, fourNet = 0, used = 0, angle = 0;
    /**
     * Stay null when their extras are absent, so they are checked with isBlank before use.
     */
    private String isUnlimit, unlimitUsed;
    /**
     * Keeps two decimals.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /**
     * Rounds ratios to two decimals before they become percentages and angles.
     */
    private final DecimalFormat ratioFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));

    private RelativeLayout bottomLinear; // 底部布局
    /**
     * NeedleLayoutListener sets this false after the first layout pass, so only that pass resets
     * the needle to -32.
     */
    boolean firstLayout = true;

    private TextView backText;
    // 业务入口按钮
    private ImageView zdcxButton, jfdhButton, yhhdButton, cltdButton, qdcxButton, llzqButton, wsczylButton, indexButton, wap4gButton;
    /**
     * Holds the usage figures as strings, which RechargeHandler parses and draws.
     */
    FloWBean flowBean;

    /**
     * Index i holds the image for digit i, so percent / 100, percent / 10 and percent % 10 pick
     * images directly; this stays within 0-9 only while percent is below 100.
     */
    int[] digitImages = new int[] { R.drawable.number_0, R.drawable.number_01, R.drawable.number_02,
            R.drawable.number_03, R.drawable.number_04, R.drawable.number_05, R.drawable.number_06,
            R.drawable.number_07, R.drawable.number_08, R.drawable.number_09, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechanger);

        // Each extra is read only when present; the used amount comes under the key spelled uesd,
        // which the sender has to use as well.
        intent = this.getIntent();
        if (intent.hasExtra("total")) {
            total = intent.getExtras().getFloat("total");
        }
        if (intent.hasExtra("TwoNet")) {
            twoNet = intent.getExtras().getFloat("TwoNet");
        }
        if (intent.hasExtra("ThreeNet")) {
            threeNet = intent.getExtras().getFloat("ThreeNet");
        }
        if (intent.hasExtra("FourNet")) {
            fourNet = intent.getExtras().getFloat("FourNet");
        }
        if (intent.hasExtra("uesd")) {
            used = intent.getExtras().getFloat("uesd");
        }
        if (intent.hasExtra("IsUnlimit")) {
            isUnlimit = intent.getExtras().getString("IsUnlimit");
        }
        if (intent.hasExtra("Unlimit_used")) {
            unlimitUsed = intent.getExtras().getString("Unlimit_used");
        }

        backgroundLayout = (RelativeLayout) findViewById(R.id.bg);
        // 初始化组件
        twoNetText = (TextView) findViewById(R.id.TwoNetnum);
        threeNetText = (TextView) findViewById(R.id.ThreeNetnum);
        fourNetText = (TextView) findViewById(R.id.FourNetnum);
        bottomText = (TextView) findViewById(R.id.bottom);
        titleText = (TextView) findViewById(R.id.bg_title);
        titleText.requestFocus();
        hundredsDigit = (ImageView) findViewById(R.id.number1);
        tensDigit = (ImageView) findViewById(R.id.number2);
        onesDigit = (ImageView) findViewById(R.id.number3);
        usedLabel = (TextView) findViewById(R.id.title);

        // Runs only after all dashboard views are found, because updateDashboard writes to them.
        updateDashboard();
    }

    protected void onStart() {
        super.onStart();
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    private Handler handler = new RechargeHandler(this);

    /**
     * Passed to getUserMessage here and in RechargeHandler to look up the stored user.
     */
    @Override
    protected BaseActivity getSelfActivity() {
        return RechagerActivity.this;
    }

    private void updateDashboard() {


        bottomLinear = (RelativeLayout) findViewById(R.id.bottom_linear);
        gprsSearchNeedle = (ImageView) findViewById(R.id.gprssearchsangle);
        // The listener fires on every layout pass, but firstLayout limits its work to the first,
        // when the needle has a measured size for its pivot.
        gprsSearchNeedle.getViewTreeObserver().addOnGlobalLayoutListener(new NeedleLayoutListener(this));
        backText = (TextView) findViewById(R.id.back);
        back(backText);

        // 业务入口按钮
        // 阅读
        indexButton = (ImageView) findViewById(R.id.index);
        indexButton.setOnClickListener(this);
        // 彩铃天地
        cltdButton = (ImageView) findViewById(R.id.cltd);
        cltdButton.setOnClickListener(this);
        // 积分兑换
        jfdhButton = (ImageView) findViewById(R.id.jfdh);
        jfdhButton.setOnClickListener(this);
        // 套餐提醒:剩余流量
        qdcxButton = (ImageView) findViewById(R.id.qdcx);
        qdcxButton.setOnClickListener(this);
        // 账单详情
        zdcxButton = (ImageView) findViewById(R.id.zdcx);
        zdcxButton.setOnClickListener(this);
        // 流量查询
        llzqButton = (ImageView) findViewById(R.id.llzq);
        llzqButton.setOnClickListener(this);
        // 充值交费
        wsczylButton = (ImageView) findViewById(R.id.wsczyl);
        wsczylButton.setOnClickListener(this);
        // 精彩活动
        yhhdButton = (ImageView) findViewById(R.id.yhhd);
        yhhdButton.setOnClickListener(this);
        // 4G专区
        wap4gButton = (ImageView) findViewById(R.id.wap_4g);
        wap4gButton.setOnClickListener(this);

        // 按钮宽度为屏幕三等分
        int width = (this.getWindowWidth() - this.dip2px(this, 20.0F)) / 3;
        // One LayoutParams instance is shared by all nine buttons, so each gets the same square
        // size; this type suits buttons whose parent is a LinearLayout.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        indexButton.setLayoutParams(params);
        cltdButton.setLayoutParams(params);
        jfdhButton.setLayoutParams(params);
        qdcxButton.setLayoutParams(params);
        zdcxButton.setLayoutParams(params);
        llzqButton.setLayoutParams(params);
        wsczylButton.setLayoutParams(params);
        yhhdButton.setLayoutParams(params);
        wap4gButton.setLayoutParams(params);

        // Without a stored user the method stops after wiring the buttons, leaving the dial and
        // texts as the layout defines them.
        UserMessage user = baseApplication.getUserMessage(getSelfActivity());
        if (user == null) {
            return;
        }
        // Only numbers the app supports get dial data; any other number just gets a prompt line.
        if (AppUtil.isSupportedCarrierNumber(user.getUserPhoneNumber())) {
            // Unlimited plan: per-network figures read 0.0, the used text is shown as passed in,
            // and the method returns with the needle left at its layout position.
            if (!CommonUtils.isBlank(isUnlimit) && isUnlimit.equals("1")) {// 不限量套餐
                titleText.setText("流量不封顶，游戏视频high起来。");
                twoNetText.setText("0.0");
                threeNetText.setText("0.0");
                fourNetText.setText("0.0");
                usedLabel.setText("已经使用：");
                if (!CommonUtils.isBlank(unlimitUsed)) {
                    bottomText.setText(unlimitUsed);
                }
                return;
            }
            else {
                if (!CommonUtils.isBlank(total + "") && !CommonUtils.isBlank(total + "")) {

                    // GPRS流量
                    twoNetText.setText(twoNet + "");
                    threeNetText.setText(threeNet + "");
                    fourNetText.setText(fourNet + "");

                    // 剩余流量
                    bottomText.setText(decimalFormat.format(total - used));
                    // 2G、3G、4G流量之和
                    float otherSum = twoNet + threeNet;
                    float sum = fourNet + otherSum;

                    // The ratio is rounded to two decimals before scaling, e.g. used 300 of 1000
                    // gives "0.30" and then 30; a total of 0 is mapped to ratio 0 instead of being
                    // divided by.
                    int percent = (int) (Float.parseFloat(ratioFormat.format(total == 0 ? 0 : used / total)) * 100);
                    // 在这里对percent的值处理
                    if (percent > 100) // 超出总量时按100计
                    {
                        percent = 100;
                    }
                    // Any percent of 100 or more, which includes ratios that round to 1.00, falls
                    // to the used-up branch.
                    if (percent < 100 && percent >= 0) {
                        // With no quota and no per-network usage the digits are left alone, but
                        // the angle step below still runs with ratio 0 and puts the needle at -32.
                        if (total == 0 && sum == 0) {
                            titleText.setText("开通手机上网，享受移动互联网生活");
                            backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_green);
                        }
                        else if (total == 0 && sum != 0) {
                            titleText.setText("立即开通流量套餐，手机上网更省钱");
                            backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
                            rotateNeedle(lastAngle, 208.0F, 1000);
                            return;
                        }
                        else if (percent < 60) {
                            hundredsDigit.setImageResource(digitImages[percent / 100]);
                            tensDigit.setImageResource(digitImages[percent / 10]);
                            onesDigit.setImageResource(digitImages[percent % 10]);
                            titleText.setText("流量很充足，尽情体验移动生活");
                            backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_green);
                        }
                        else if (percent >= 60 && percent < 85) {
                            hundredsDigit.setImageResource(digitImages[percent / 100]);
                            tensDigit.setImageResource(digitImages[percent / 10]);
                            onesDigit.setImageResource(digitImages[percent % 10]);
                            titleText.setText("流量使用较多，建议开通流量叠加包，继续冲浪");
                            backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_orange);
                        }
                        else if (percent >= 85) {
                            hundredsDigit.setImageResource(digitImages[percent / 100]);
                            tensDigit.setImageResource(digitImages[percent / 10]);
                            onesDigit.setImageResource(digitImages[percent % 10]);
                            titleText.setText("流量快用完了，建议开通流量叠加包，继续冲浪");
                            backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
                        }
                        // A full quota spans 240 degrees, offset by -32, e.g. ratio 0.30 times 2.4
                        // gives 0.72, then 72, minus 32 is 40 degrees; lastAngle then records it
                        // as the next start.
                        targetAngle = (int) (Float.parseFloat(ratioFormat.format((total == 0 ? 0 : used / total) * 2.4)) * 100);
                        targetAngle -= 32;
                        rotateNeedle(lastAngle, targetAngle, 1000);
                        DebugLog.info("tag", lastAngle + "start");
                        lastAngle = targetAngle;
                    }
                    else {// 流量已用完
                        // Used up: remaining shows 0, the digits read 100 and the needle goes to
                        // full scale, 240 - 32 = 208 degrees.
                        bottomText.setText("0");
                        hundredsDigit.setImageResource(digitImages[1]);
                        tensDigit.setImageResource(digitImages[0]);
                        onesDigit.setImageResource(digitImages[0]);
                        titleText.setText("流量快用完了，建议开通流量叠加包，继续冲浪");
                        backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
                        float percentNeedle = (float) (240 * 1.0);
                        targetAngle = (int) CommonUtils.parseFloatSafe(ratioFormat.format(percentNeedle));
                        targetAngle -= 32;
                        rotateNeedle(lastAngle, targetAngle, 1000);
                        lastAngle = targetAngle;
                    }
                }
            }
        }
        else {// 其他运营商号码
            titleText.setText("Hi、赶快更换示例运营商号码吧，4G带你体验前所未有的极速感！");
        }

    }

    /**
     * 指针动画
     */
    final void rotateNeedle(float fromAngle, float toAngle, int duration) {
        // The pivot is the needle's centre at its current size, which is why the first call waits
        // for layout; before layout the size is 0 and the pivot would sit at the corner.
        ViewHelper.setPivotX(gprsSearchNeedle, gprsSearchNeedle.getWidth() / 2.0F);
        ViewHelper.setPivotY(gprsSearchNeedle, gprsSearchNeedle.getHeight() / 2.0F);
        // The nineoldandroids rotation property animates from fromAngle to toAngle over duration
        // milliseconds; duration 0 makes a jump with no visible motion.
        ObjectAnimator animator = ObjectAnimator.ofFloat(gprsSearchNeedle, "rotation", new float[] { fromAngle, toAngle });
        animator.setDuration(duration).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each button id maps to one portal page and title, passed as extras to MyWebView; an
        // unmatched id starts nothing because intent stays null.
        switch (v.getId()) {
        case R.id.yhhd: // 精彩活动
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/YHHD.shtml?ch=0w");
            intent.putExtra("title", "精彩活动");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.wsczyl: // 充值交费
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/WSCZYL.shtml?ch=0w");
            intent.putExtra("title", "充值交费");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.wap_4g: // 4g专区
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/userfiles/page/4Gwap/4Gwap_1.html?ch=0w");
            intent.putExtra("title", "4G专区");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.llzq: // 流量查询
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/LLZQ.shtml?ch=0w");
            intent.putExtra("title", "流量查询");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.zdcx: // 账单查询
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/ZDCX.shtml?ch=0w");
            intent.putExtra("title", "账单查询");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.qdcx: // 套餐提醒:套餐使用情况
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/TCSYQK.shtml?ch=0w");
            intent.putExtra("title", "套餐余量");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.jfdh: // 积分兑换
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/JFDH_JFDHXYW.shtml?ch=0w");
            intent.putExtra("title", "积分兑换");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.cltd: // 彩铃天地
            intent = new Intent();
            intent.putExtra("url", "http://wap.portal.example/CLTD_GJB.shtml?ch=0w");
            intent.putExtra("title", "彩铃天地");
            startActivityForIntent(MyWebView.class, intent);
            break;
        case R.id.index: // 阅读
            intent = new Intent();
            intent.putExtra("url", "http://read.portal.example/u/index?ch=0w");
            intent.putExtra("title", "手机阅读");
            startActivityForIntent(MyWebView.class, intent);
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
