/*
 * Reacts to category picks delivered as what == 2 messages by switching the card-number field of
 * FindOldGoodsMainActivity between recharge-card and phone-number input. The message text is shown
 * in cardNumberText, the edit is cleared, and its hint and maximum length change to match.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;

class CardTypeHintHandler extends Handler {
    final FindOldGoodsMainActivity activity;

    CardTypeHintHandler(FindOldGoodsMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        if (message.what == 2 && message.obj.toString().trim() != null)
        {
            // "充值卡" allows at most 17 characters and "号卡" allows 11. Any other text leaves all the
            // views as they were.
            if (message.obj.toString().trim().equals("充值卡"))
            {
            	activity.cardNumberText.setText(message.obj.toString());
            	activity.cardNumberEdit.setHint("请输入充值卡号");
            	activity.cardNumberEdit.setText("");
            	// setFilters replaces the whole filter array, so after each switch the edit has
            	// exactly one length limit.
            	activity.cardNumberEdit.setFilters(new InputFilter[] {
                        new android.text.InputFilter.LengthFilter(17)
                    });
            }
            if (message.obj.toString().trim().equals("号卡"))
            {
            	activity.cardNumberText.setText(message.obj.toString());
            	activity.cardNumberEdit.setHint("请输入电话号码");
            	activity.cardNumberEdit.setText("");
            	activity.cardNumberEdit.setFilters(new InputFilter[] {
                        new android.text.InputFilter.LengthFilter(11)
                    });
            }
        }
    }
}
