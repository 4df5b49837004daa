/*
 * Handles the reply to a phone verification request. Every reply first makes the send view
 * clickable again; result code "0" then posts a message with what=5 and arg1=1 to the caller's
 * handler and shows any resultText in a dialog. Code "-2" and every other code show the same
 * dialog without the message. A body that is not valid JSON, or a failed request, shows a
 * network-trouble toast instead.
 */
package com.jalnenor.ui.findoldgoods.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonUtils;

import org.json.JSONObject;

final class VerifyCallback extends DecryptResponseHandler{

    /**
     * May be null; success then skips the message but still shows the dialog.
     */
    final Handler		handler;

    final Context		context;
    final TextView		view;

    VerifyCallback(TextView view, Handler handler, Context context) {
        super();
        this.view = view;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void success(String response, String code) {
        super.success(response, code);
        DebugLog.info("phone", response);
        // Done before the code check so the send view is usable again after every reply, whatever
        // its code.
        view.setClickable(true);
        // isBlank is checked first so a null code never reaches equals; only "0" notifies the
        // handler.
        if (CommonUtils.isBlank(code) == false && code.equals("0")) {
            if (JsonUtils.isValidJson(response)) {
                String text = "";
        		// Sent before resultText is read, so a "0" reply notifies the handler even when it
        		// carries no text.
        		Message message = new Message();
        		message.what = 5;
        		message.arg1 = 1;
        		if (handler != null)
        			handler.sendMessage(message);
                // A parse failure or a missing resultText leaves text empty, and the blank check
                // below then shows no dialog.
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("resultText")) {
                        text = json.getString("resultText");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!CommonUtils.isBlank(text))
                    DialogUtil.createEnterDialog(context, "提示", text).show();
            } else {
                Toast.makeText(context, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
            }

        } else if (CommonUtils.isBlank(code) == false && code.equals("-2")) {
            if (JsonUtils.isValidJson(response)) {
                String text = "";
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("resultText")) {
                        text = json.getString("resultText");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!CommonUtils.isBlank(text))
                    DialogUtil.createEnterDialog(context, "提示", text).show();
            } else {
                Toast.makeText(context, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
            }

        } else {
            if (JsonUtils.isValidJson(response)) {
                String text = "";
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("resultText")) {
                        text = json.getString("resultText");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!CommonUtils.isBlank(text))
                    DialogUtil.createEnterDialog(context, "提示", text).show();
            } else {
                Toast.makeText(context, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Restored first so the user can try again after a failed request.
        view.setClickable(true);
        Toast.makeText(context, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
        super.onFailure(error, content);
    }
}
