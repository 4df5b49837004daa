/*
 * Parses the decrypted ticket reply into a TicketBean. The list is stored on MineTicketActivity
 * only when both the handler status and the bean's code equal "success". When that list also has
 * entries, the list view is shown, the no-data layout is hidden and the adapter is refreshed. Any
 * other outcome leaves the views as they were, and a failure only dismisses dialogs.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.mine.bean.TicketBean;
import com.jalnenor.widget.DialogManager;

class MineTicketCallback extends DecryptResponseHandler {
    final MineTicketActivity activity;

    MineTicketCallback(MineTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String json, String status) {
        super.success(json, status);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("bus", json + "----" + status);
        TicketBean ticketBean;
        if (status.equals("success")) {
            Gson gson = new Gson();
            ticketBean = gson.fromJson(json, new MineTicketTypeToken(this).getType());
            if (ticketBean != null && "success".equals(ticketBean.getCode())) {
                activity.ticketList = ticketBean.getObjlist();
                // ticketList is overwritten even when the reply's list is null or empty, but the
                // views switch only when it has entries.
                if (activity.ticketList != null && activity.ticketList.size() > 0) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.adapter.setList(activity.ticketList);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        DialogManager.getInstance().dismissAll();
    }
}
