/*
 * Turns the decrypted flow query into a FloWBean for the main screen. When code is "0", it parses
 * the JSON with Gson, divides every non-blank traffic field by 1024, formats it to two decimals
 * with MainDataLoader.decimalFormat, and sends the bean to the handler as message 2. Any other
 * code, and any network failure, show a long toast instead. Failure also dismisses all dialogs
 * held by DialogManager.
 */
package com.jalnenor.ui.main.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.FloWBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

final class FlowCallback extends DecryptResponseHandler {

        final Handler handler;
        final Context context;

        FlowCallback(Handler handler, Context context) {
            this.handler = handler;
            this.context = context;
        }

        @Override
        public void success(String result, String code) {
            super.success(result, code);
            DebugLog.info("tag", "流量---->" + result);
            Gson gson = new Gson();
            // code must not be null, since equals is called on it.
            if (code.equals("0")) {
                FloWBean floWBean = gson.fromJson(result,
                        new FlowTypeToken(FlowCallback.this).getType());
                // 各项流量除以1024后按两位小数格式化
                if (!CommonUtils.isBlank(floWBean.getTotal()))
                    floWBean.setTotal(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils
                            .parseDoubleSafe(floWBean.getTotal()) / 1024)) + "");
                // Each field is converted the same way: a raw "2048" becomes 2048 / 1024 = 2.0,
                // printed as "2.00" by the Locale.US pattern and then passed through formatNumber.
                // Blank fields keep their parsed value.
                if (!CommonUtils.isBlank(floWBean.getTwoNet()))
                    floWBean.setTwoNet(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils
                            .parseDoubleSafe(floWBean.getTwoNet()) / 1024))
                            + "");
                if (!CommonUtils.isBlank(floWBean.getThreeNet()))
                    floWBean.setThreeNet(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils
                            .parseDoubleSafe(floWBean.getThreeNet()) / 1024))
                            + "");
                if (!CommonUtils.isBlank(floWBean.getFourNet()))
                    floWBean.setFourNet(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils
                            .parseDoubleSafe(floWBean.getFourNet()) / 1024))
                            + "");
                if (!CommonUtils.isBlank(floWBean.getUsed()))
                    floWBean.setUsed(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils
                            .parseDoubleSafe(floWBean.getUsed()) / 1024))
                            + "");
                // The two Zy fields get exactly the same rescaling as the totals above.
                if (!CommonUtils.isBlank(floWBean.getZyTotal()))
                    floWBean.setZyTotal(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils.parseDoubleSafe(floWBean
                            .getZyTotal()) / 1024)) + "");
                if (!CommonUtils.isBlank(floWBean.getZyUsed()))
                    floWBean.setZyUsed(CommonUtils.formatNumber(MainDataLoader.decimalFormat.format((float) CommonUtils.parseDoubleSafe(floWBean.getZyUsed()) / 1024))
                            + "");

                // The bean goes out only on code "0"; the handler receives what 2 with the
                // converted bean as obj.
                Message flowMsg = handler.obtainMessage();
                flowMsg.obj = floWBean;
                flowMsg.what = 2;
                handler.sendMessage(flowMsg);

            } else {
                // A non-"0" code shows the same toast as a transport failure, so the user sees no
                // difference between them.
                Toast.makeText(context, "貌似网络有点不好，检查一下吧(^_^)",
                        Toast.LENGTH_LONG).show();
            }
            // Logged on both branches, after the message or toast, with code appended directly to
            // the result text.
            DebugLog.info("flow", result
                    + code);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);

            // Only the failure path dismisses DialogManager's dialogs; on success and on a non-"0"
            // code they are left open.
            DialogManager.getInstance().dismissAll();
            Toast.makeText(context, "貌似网络有点不好，检查一下吧(^_^)",
                    Toast.LENGTH_LONG).show();
        }

    }
