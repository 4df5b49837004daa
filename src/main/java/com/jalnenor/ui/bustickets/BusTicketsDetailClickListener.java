/*
 * Handles the buttons of BusTicketsDetialActivity. The four icons change the adult and child
 * counts held on the activity. The confirm button checks the login state and the counts before it
 * sends the trip details to BusTicketsConfirmBuyActivity. After each count change it calls
 * calculateTotal and shows the activity's totalPrice, so that method must read the updated counts.
 * The icons keep the two counts at four or fewer together, and they never let children outnumber
 * adults.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

/**
 * 车票详情点击事件
 */
class BusTicketsDetailClickListener implements View.OnClickListener{
    final BusTicketsDetialActivity ticketDetailActivity;

    BusTicketsDetailClickListener(BusTicketsDetialActivity ticketDetailActivity) {
        this.ticketDetailActivity = ticketDetailActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok_layout:
            case R.id.dialog_button_ok:
                // A login state of 0 shows the visitor login dialog and stops here; any other
                // value counts as logged in.
                if (ticketDetailActivity.baseApplication.getLoginState() == 0) {// 未登录
                    DialogUtil.createVisitorLoginDialog(ticketDetailActivity.getSelfActivity()).show();
                } else {// 已登录
                    // Three cases are rejected, each with a toast and an early return: no tickets
                    // at all, children with no adult, and one adult with two children.
                    if (ticketDetailActivity.adultsCount == 0 && ticketDetailActivity.childCount == 0) {
                        ticketDetailActivity.showToast("请添加车票");
                        return;
                    } else if (ticketDetailActivity.adultsCount == 0
                            && (ticketDetailActivity.childCount == 1 ||ticketDetailActivity. childCount ==2)) {
                        ticketDetailActivity.showToast("购买儿童票必须要购买成人票");
                        return;
                    } else if (ticketDetailActivity.adultsCount==1 && ticketDetailActivity.childCount == 2) {
                        ticketDetailActivity.showToast("一名成人最多只能携带一名儿童");
                        return;
                    }
                    // Every value comes from fields of the activity. The counts and the total go
                    // in as doubles, so the receiving screen must read them with getDouble under
                    // these keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("startStation", ticketDetailActivity.startStation);
                    bundle.putString("ridesite_code", ticketDetailActivity.rideStationCode);
                    bundle.putString("reachsite_code", ticketDetailActivity.reachStationCode);
                    bundle.putString("endStation", ticketDetailActivity.endStation);
                    bundle.putString("time", ticketDetailActivity.time);
                    bundle.putString("trainNumber", ticketDetailActivity.trainNumber);
                    bundle.putString("insurance", ticketDetailActivity.insurance);
                    bundle.putString("distance", ticketDetailActivity.distance);
                    bundle.putString("busModel", ticketDetailActivity.busModel);
                    bundle.putString("ticketCount", ticketDetailActivity.ticketCount);
                    bundle.putString("ticketPrice", ticketDetailActivity.ticketPrice);
                    bundle.putString("childPrice", ticketDetailActivity.childPrice);
                    bundle.putString("stationCity", ticketDetailActivity.stationCity);
                    bundle.putDouble("adultsTicketCount", ticketDetailActivity.adultsCount);
                    bundle.putDouble("childTicketCount", ticketDetailActivity.childCount);
                    bundle.putString("price_id", ticketDetailActivity.priceId);
                    bundle.putDouble("totalPrice", ticketDetailActivity.totalPrice);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(ticketDetailActivity, BusTicketsConfirmBuyActivity.class);
                    ticketDetailActivity.startActivity(intent);
                    ticketDetailActivity.overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    ActivityManager.getInstance().finishTopActivity();
                }
                break;
            case R.id.delete_adults_icon:
                // Removing an adult stops at zero. If children then outnumber adults, the child
                // count is lowered to match, e.g. 2 adults and 2 children become 1 and 1.
                if (ticketDetailActivity.adultsCount > 0)
                    ticketDetailActivity.adultsCount -= 1;
                if(ticketDetailActivity.adultsCount<ticketDetailActivity.childCount){
                    ticketDetailActivity.childCount = ticketDetailActivity.adultsCount;
                    ticketDetailActivity.childCountView.setText("" + ticketDetailActivity.adultsCount);
                }
                // calculateTotal runs after the counts change and before totalPrice is shown, so
                // the label shows the new total.
                ticketDetailActivity.calculateTotal();
                ticketDetailActivity.totalPriceView.setText("￥" + ticketDetailActivity.totalPrice);
                ticketDetailActivity.adultsCountView.setText("" + ticketDetailActivity.adultsCount);
                break;

            case R.id.add_adults_icon:
                // At four tickets in all, the tap does nothing and the total is not recomputed.
                // Below four, one adult is added, e.g. 2 adults and 1 child become 3 and 1.
                if(ticketDetailActivity.adultsCount + ticketDetailActivity.childCount >= 4){
                }else{
                    if ((ticketDetailActivity.adultsCount + ticketDetailActivity.childCount) < 4 ) {
                        if (ticketDetailActivity.adultsCount >= 0 && ticketDetailActivity.adultsCount < 4)
                            ticketDetailActivity.adultsCount += 1;
                        ticketDetailActivity.adultsCountView.setText("" + ticketDetailActivity.adultsCount);
                    }
                    ticketDetailActivity.calculateTotal();
                    ticketDetailActivity.totalPriceView.setText("￥" + ticketDetailActivity.totalPrice);
                }
                break;

            case R.id.delete_child_icon:
                // Removing a child stops at zero and needs no check against the adult count.
                if (ticketDetailActivity.childCount > 0)
                    ticketDetailActivity.childCount -= 1;
                ticketDetailActivity.childCountView.setText("" + ticketDetailActivity.childCount);
                ticketDetailActivity.calculateTotal();
                ticketDetailActivity.totalPriceView.setText("￥" + ticketDetailActivity.totalPrice);
                break;
            case R.id.add_child_icon:
                // A child is added only when there is at least one adult, and one adult may take
                // at most one child; otherwise the tap is ignored. Past these checks the
                // four-ticket limit still applies, e.g. 3 adults and 1 child cannot get another
                // child, though the total is recomputed.
                if(ticketDetailActivity.adultsCount == 0) {
                }else if (ticketDetailActivity.adultsCount == 1 && (ticketDetailActivity.childCount == 1 ||ticketDetailActivity. childCount ==2)){
                }else{
                    if ((ticketDetailActivity.adultsCount + ticketDetailActivity.childCount) < 4){
                        if (ticketDetailActivity.childCount >= 0 && ticketDetailActivity.childCount < 4)
                            ticketDetailActivity.childCount += 1;
                        ticketDetailActivity.childCountView.setText("" + ticketDetailActivity.childCount);
                    }
                    ticketDetailActivity.calculateTotal();
                    ticketDetailActivity.totalPriceView.setText("￥" + ticketDetailActivity.totalPrice);
                }
                break;
            default:
                break;
        }
    }
}
