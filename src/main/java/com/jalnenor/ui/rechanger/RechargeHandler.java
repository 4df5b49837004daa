/*
 * Redraws the RechagerActivity dashboard from the activity's flowBean each time a message arrives,
 * without reading the message. It follows the activity's dial logic but parses each string figure
 * with CommonUtils.parseFloatSafe and rounds with the activity's decimalFormat. It reads and
 * writes the activity's package fields, including lastAngle, so each redraw animates from where
 * the last one left the needle. It is built with the no-argument Handler constructor inside the
 * activity, so it runs on the looper of the thread that created the activity.
 */
package com.jalnenor.ui.rechanger;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;

class RechargeHandler extends Handler {

    final RechagerActivity activity;

    RechargeHandler(RechagerActivity rechageractivity) {
        super();
        activity = rechageractivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing is drawn without a stored user.
        UserMessage user = activity.baseApplication.getUserMessage(activity.getSelfActivity());
        if (user == null) {
            return;
        }
        if (AppUtil.isSupportedCarrierNumber(user.getUserPhoneNumber())) {
            // Unlimited plan: only the title and per-network figures change, and the rest of the
            // dashboard keeps its current values.
            if (!CommonUtils.isBlank(activity.flowBean.getIsUnlimit()) && activity.flowBean.getIsUnlimit().equals("1")) {// 不限量套餐
                activity.titleText.setText("流量不封顶，游戏视频high起来。");
                activity.twoNetText.setText("0.0");
                activity.threeNetText.setText("0.0");
                activity.fourNetText.setText("0.0");
            }
            else {

                // A blank total string stops the redraw, so the previous values stay on screen.
                if (CommonUtils.isBlank(activity.flowBean.getTotal())) {
                    return;
                }
                if (CommonUtils.isBlank(activity.flowBean.getTotal())) {
                    return;
                }
                // Per-network figures are shown as the raw strings held in flowBean.
                activity.twoNetText.setText(activity.flowBean.getTwoNet());
                activity.threeNetText.setText(activity.flowBean.getThreeNet());
                activity.fourNetText.setText(activity.flowBean.getFourNet());
                // Remaining is total minus used, e.g. "1024" and "300.5" show 723.50.
                activity.bottomText.setText(activity.decimalFormat.format(CommonUtils.parseFloatSafe(activity.flowBean.getTotal()) - CommonUtils.parseFloatSafe(activity.flowBean.getUsed()))); // 剩余流量
                // 2G、3G、4G流量之和
                float otherSum = CommonUtils.parseFloatSafe(activity.flowBean.getTwoNet()) + CommonUtils.parseFloatSafe(activity.flowBean.getThreeNet());
                float sum = CommonUtils.parseFloatSafe(activity.flowBean.getFourNet()) + otherSum;

                // The ratio is rounded to two decimals, read back with Float.parseFloat and
                // scaled, e.g. used 850 of 1000 gives "0.85" and then 85; reading it back needs
                // decimalFormat to write a period as the separator.
                int percent = (int) (Float.parseFloat(activity.decimalFormat.format(CommonUtils.parseFloatSafe(activity.flowBean.getUsed()) / CommonUtils.parseFloatSafe(activity.flowBean.getTotal()))) * 100);
                if (percent > 100) // 超出总量时按100计
                {
                    percent = 100;
                }

                if (percent < 100 && percent >= 0) {
                    // Total 0 with no per-network usage gets the green prompt, then the angle step
                    // below with the used-to-total ratio.
                    if (CommonUtils.parseFloatSafe(activity.flowBean.getTotal()) == 0 && sum == 0) {// 0-0
                        activity.titleText.setText("开通手机上网，享受移动互联网生活");
                        activity.backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_green);
                    }
                    else if (CommonUtils.parseFloatSafe(activity.flowBean.getTotal()) == 0 && sum != 0) {// 0-x
                        activity.titleText.setText("立即开通流量套餐，手机上网更省钱");
                        activity.backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
                        activity.rotateNeedle(activity.lastAngle, 208, 1000);
                        return;
                    }
                    else if (percent < 60) {// 0-60
                        // 百位
                        activity.hundredsDigit.setImageResource(activity.digitImages[percent / 100]);
                        // 十位
                        activity.tensDigit.setImageResource(activity.digitImages[percent / 10]);
                        // 个位
                        activity.onesDigit.setImageResource(activity.digitImages[percent % 10]);
                        activity.titleText.setText("流量很充足，尽情体验移动生活");
                        activity.backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_green);
                    }
                    else if (percent >= 60 && percent < 85) {// 60-85
                        activity.hundredsDigit.setImageResource(activity.digitImages[percent / 100]);
                        activity.tensDigit.setImageResource(activity.digitImages[percent / 10]);
                        activity.onesDigit.setImageResource(activity.digitImages[percent % 10]);
                        activity.titleText.setText("流量使用较多，建议开通流量叠加包，继续冲浪");
                        activity.backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_orange);
                    }
                    else if (percent >= 85) {// 85-100
                        activity.hundredsDigit.setImageResource(activity.digitImages[percent / 100]);
                        activity.tensDigit.setImageResource(activity.digitImages[percent / 10]);
                        activity.onesDigit.setImageResource(activity.digitImages[percent % 10]);
                        activity.titleText.setText("流量快用完了，建议开通流量叠加包，继续冲浪");
                        activity.backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
                    }
                    // Needle angle, e.g. 0.85 times 2.4 gives 2.04, then 204, minus 32 is 172
                    // degrees; lastAngle then records it as the next start.
                    activity.targetAngle = (int) (Float.parseFloat(activity.decimalFormat.format((CommonUtils.parseFloatSafe(activity.flowBean.getUsed()) / CommonUtils.parseFloatSafe(activity.flowBean.getTotal())) * 2.4)) * 100);
                    activity.targetAngle -= 32;
                    activity.rotateNeedle(activity.lastAngle, activity.targetAngle, 1000);
                    DebugLog.info("tag", activity.lastAngle + "start");
                    activity.lastAngle = activity.targetAngle;

                }
                else {
                    // Used at or above total: remaining shows 0, the digits read 100 and the
                    // needle goes to 240 - 32 = 208 degrees.
                    activity.bottomText.setText("0");
                    activity.hundredsDigit.setImageResource(activity.digitImages[1]);
                    activity.tensDigit.setImageResource(activity.digitImages[0]);
                    activity.onesDigit.setImageResource(activity.digitImages[0]);
                    activity.titleText.setText("流量快用完了，建议开通流量叠加包，继续冲浪");
                    activity.backgroundLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
                    float percentNeedle;
                    percentNeedle = (float) (240 * 1.0);
                    activity.targetAngle = (int) CommonUtils.parseFloatSafe(activity.decimalFormat.format(percentNeedle));
                    activity.targetAngle -= 32;
                    activity.rotateNeedle(activity.lastAngle, activity.targetAngle, 1000);
                    activity.lastAngle = activity.targetAngle;

                }
            }
        }
        else {// 其他运营商号码
            activity.titleText.setText("Hi、赶快更换示例运营商号码吧，4G带你体验前所未有的极速感！");
        }
    }
}
