package com.jalnenor.ui.findoldgoods;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the card/phone number of the transfer form. A changed number is no longer the one that
 * was checked, so both check flags (sent as "istrue") go back to "0".
 */
class CardNumberWatcher implements TextWatcher {
    final PublishFragment fragment;

    CardNumberWatcher(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.trueFlag = "0";
        fragment.trueFlagOther = "0";
    }
}
