/*
 * Handles the buttons of BusTicketsConfirmBuyActivity. OK submits the order through submitOrder.
 * The four icons step the adult and child counts, which are kept as doubles on the activity, by
 * one. After each step calculateTotalPrice runs and the new totalPrice is shown. Adding is refused
 * with a toast once the two counts reach four together, and removing stops at zero.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;
import android.widget.Toast;

import com.jalnenor.R;

class ConfirmBuyClickListener implements View.OnClickListener {
    final BusTicketsConfirmBuyActivity confirmBuyActivity;

    ConfirmBuyClickListener(BusTicketsConfirmBuyActivity confirmBuyActivity) {
        this.confirmBuyActivity = confirmBuyActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok:
                confirmBuyActivity.submitOrder();
                break;
            case R.id.delete_adults_icon:
                // Only the adult count changes and children are not trimmed, so 1 adult and 1
                // child become 0 and 1.
                if (confirmBuyActivity.adultsCount > 0)
                    confirmBuyActivity.adultsCount -= 1.0;
                confirmBuyActivity.calculateTotalPrice();
                // The cast drops the fraction, so the label shows 2 rather than 2.0.
                confirmBuyActivity.adultsCountView.setText((int) confirmBuyActivity.adultsCount + "");
                confirmBuyActivity.totalPriceView.setText("￥" + confirmBuyActivity.totalPrice);
                break;

            case R.id.add_adults_icon:
                // The limit applies to the sum of both counts. For example, 3 adults and 1 child
                // make 4, which refuses either add.
                if (confirmBuyActivity.adultsCount + confirmBuyActivity.childCount >= 4) {
                    Toast.makeText(confirmBuyActivity, "一共限制买4张，成人票限制2张",Toast.LENGTH_SHORT).show();
                } else {
                    if (confirmBuyActivity.adultsCount >= 0 && confirmBuyActivity.adultsCount < 4) {
                        confirmBuyActivity.adultsCount += 1.0;
                    }
                    confirmBuyActivity.adultsCountView.setText((int) confirmBuyActivity.adultsCount + "");
                }
                // calculateTotalPrice runs even when the add was refused, so the shown total is
                // refreshed either way.
                confirmBuyActivity.calculateTotalPrice();
                confirmBuyActivity.totalPriceView.setText("￥" + confirmBuyActivity.totalPrice);
                break;

            case R.id.delete_child_icon:
                if (confirmBuyActivity.childCount > 0)
                    confirmBuyActivity.childCount -= 1.0;
                confirmBuyActivity.childCountView.setText((int) confirmBuyActivity.childCount + "");
                confirmBuyActivity.calculateTotalPrice();
                confirmBuyActivity.totalPriceView.setText("￥" + confirmBuyActivity.totalPrice);
                break;

            case R.id.add_child_icon:
                // Children do not depend on the adult count here. With no adults, repeated taps
                // raise the child count from 0 up to 4.
                if (confirmBuyActivity.adultsCount + confirmBuyActivity.childCount >= 4) {
                    Toast.makeText(confirmBuyActivity, "一共限制买4张，成人票限制2张",Toast.LENGTH_SHORT).show();
                } else {
                    if (confirmBuyActivity.childCount >= 0 && confirmBuyActivity.childCount < 4) {
                        confirmBuyActivity.childCount += 1.0;
                    }
                    confirmBuyActivity.childCountView.setText((int) confirmBuyActivity.childCount + "");
                }
                confirmBuyActivity.calculateTotalPrice();
                confirmBuyActivity.totalPriceView.setText("￥" + confirmBuyActivity.totalPrice);
                break;
            default:
                break;
        }
    }
}
