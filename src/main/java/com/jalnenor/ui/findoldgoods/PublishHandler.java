/*
 * Reacts only to message 2 with a non-null obj, on the thread of the Looper it was created on.
 * Each known label sets classId to a value from "10" to "14". It then either shows the number row
 * with its own label, hint and length limit, or hides the row. The label is stored in
 * categoryLabel and shown in cardNumberText only after one of the five matches.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;

/**
 * Applies the category picked for the transfer form. Message 2 carries the label in obj; it sets
 * the shown text, classId and the number row the same way the form's initial category does. A
 * label outside the five known ones changes nothing.
 */
class PublishHandler extends Handler {
    final PublishFragment fragment;

    PublishHandler(PublishFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other message, or a missing label, returns before the form is touched.
        if (message.what != 2 || message.obj == null) {
            return;
        }
        String label = message.obj.toString().trim();
        if (label.equals("充值卡")) {
            fragment.classId = "11";
            fragment.phoneText.setText("序列号");
            // Removes any drawable next to the label; the phone-number case leaves the drawables
            // as they are.
            fragment.phoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showNumberRow(true);
            fragment.cardNumberEdit.setHint("请输入充值卡号");
            fragment.cardNumberEdit.setText("");
            // The text was cleared first, dropping a number typed for another category; new input
            // is capped at 17 characters.
            fragment.cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
        } else if (label.equals("号卡")) {
            fragment.classId = "10";
            fragment.phoneText.setText("手机号");
            showNumberRow(true);
            fragment.cardNumberEdit.setHint("请输入电话号码");
            // Phone numbers are capped at 11 characters, and the old text is cleared right after.
            fragment.cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
            fragment.cardNumberEdit.setText("");
        } else if (label.equals("手机")) {
            fragment.classId = "12";
            showNumberRow(false);
        } else if (label.equals("书籍")) {
            fragment.classId = "13";
            showNumberRow(false);
        } else if (label.equals("日常百货")) {
            fragment.classId = "14";
            showNumberRow(false);
        } else {
            // With an unknown label, classId and the shown text keep their previous values.
            return;
        }
        // Reached only for the five known labels.
        fragment.categoryLabel = label;
        fragment.cardNumberText.setText(label);
    }

    /** 号卡与充值卡需要填写号码，其他分类隐藏号码栏 */
    private void showNumberRow(boolean show) {
        // One visibility value keeps the confirm button, number field, label row and divider in
        // step.
        int visibility = show ? View.VISIBLE : View.GONE;
        fragment.confirmButton.setVisibility(visibility);
        fragment.cardNumberLayout.setVisibility(visibility);
        fragment.phoneLayout.setVisibility(visibility);
        // splitLine1 is a static field of PublishFragment, not a per-instance view.
        PublishFragment.splitLine1.setVisibility(visibility);
    }
}
