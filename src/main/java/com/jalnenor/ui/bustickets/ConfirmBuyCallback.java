/*
 * Handles the reply to the order submission of BusTicketsConfirmBuyActivity, and dismisses all
 * dialogs on every reply or failure. When state is "success", the body is parsed in one of two
 * forms depending on the activity's stationCity. A code of "success" then goes on to the
 * activity's static startBuyActivity or to openPayActivity. Every other case shows the same retry
 * toast.
 */
package com.jalnenor.ui.bustickets;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jalnenor.bean.busTickets.DindDan;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.TicketOrder;
import com.jalnenor.widget.DialogManager;

class ConfirmBuyCallback extends DecryptResponseHandler {
    final BusTicketsConfirmBuyActivity confirmBuyActivity;

    ConfirmBuyCallback(BusTicketsConfirmBuyActivity confirmBuyActivity) {
        this.confirmBuyActivity = confirmBuyActivity;
    }

    @Override
    public void success(String successResponse, String state) {
        super.success(successResponse, state);
        DialogManager.getInstance().dismissAll();
        Gson gson = new Gson();
        TicketOrder ticketOrder;
        // equals is called on state itself, so state must not be null here; any value other than
        // "success" skips parsing.
        if (state.equals("success")) {
            // stationCity decides the reply's shape. The listed cities get the DindDan form and
            // every other city gets the TicketOrder form; the match is exact.
            if(confirmBuyActivity.stationCity.equals("苏州")||confirmBuyActivity.stationCity.equals("无锡")||confirmBuyActivity.stationCity.equals("江阴")){
                DindDan dindDan = null;
                // If Gson cannot parse the body, dindDan stays null. That reads as a missing code
                // and falls through to the toast instead of throwing.
                try {
                    dindDan = gson.fromJson(successResponse, new DindDanTypeToken(this).getType());
                } catch (JsonParseException e) {
                    Log.e("====resCode===", "unparseable response", e);
                }
                String resCode = dindDan != null ? dindDan.getCode() : null;
                Log.e("====resCode===", "===resCode=========: " + resCode);
                if (resCode != null && !"".equals(resCode) && resCode.equals("success")) {
                    // The parsed DindDan is passed together with the activity to its static
                    // startBuyActivity.
                    BusTicketsConfirmBuyActivity.startBuyActivity(confirmBuyActivity, dindDan);
                } else {
                    Toast.makeText(confirmBuyActivity, "获取失败，请稍后重试",
                            Toast.LENGTH_SHORT).show();
                }

            }else{
                ticketOrder = null;
                // This uses the same null-safe parse and code check as the other branch; only an
                // exact "success" code opens payment.
                try {
                    ticketOrder = gson.fromJson(successResponse,new TicketOrderTypeToken(this).getType());
                } catch (JsonParseException e) {
                    Log.e("====resCode===", "unparseable response", e);
                }
                String resCode = ticketOrder != null ? ticketOrder.getCode() : null;
                Log.e("====resCode===", "===resCode=========: " + resCode);
                if (resCode != null && !"".equals(resCode) && resCode.equals("success")) {
                    confirmBuyActivity.openPayActivity(ticketOrder);
                } else {
                    Toast.makeText(confirmBuyActivity, "获取失败，请稍后重试",
                    Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(confirmBuyActivity, "获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable e, String responseMsg) {
        super.onFailure(e, responseMsg);
        DialogManager.getInstance().dismissAll();
        Toast.makeText(confirmBuyActivity, "获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
