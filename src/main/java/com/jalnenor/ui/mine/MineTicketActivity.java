/*
 * Lists the signed-in user's tickets with a single request and no paging, made once from onCreate.
 * requestTickets posts the parameters TicketParams.mobileParams builds from the user's phone
 * number, passing a MineTicketCallback bound to this activity. Without a user it only closes the
 * progress dialog. The ticket list and the no-data layout are package-visible fields that this
 * class does not fill beyond setup.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.request.params.TicketParams;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.mine.adapter.TicketAdapter;
import com.jalnenor.ui.mine.bean.TicketBean;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

/**
 * 我的票券
 */
public class MineTicketActivity extends BaseActivity {
    ListView listView;
    TicketAdapter adapter;
    ArrayList<TicketBean.TicketInfo> ticketList;
    RelativeLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_ticket);
        initViews();
        loadData();
    }

    private void initViews() {
        TextView backView = (TextView) findViewById(R.id.back);
        back(backView);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rl);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new TicketAdapter(getSelfActivity());
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // A new list object per load; this class creates it but does not fill it.
        ticketList = new ArrayList<TicketBean.TicketInfo>();
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
        requestTickets();
    }

    private void requestTickets() {
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (userMessage != null) {
            NetClient client = new NetClient(this);
            client.postJsonEncrypted(this,
                    "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryOrderByMobile",
                    TicketParams.mobileParams(baseApplication.getUserMessage(getSelfActivity())
                            .getUserPhoneNumber()), new MineTicketCallback(this));
        } else {
            DialogManager.getInstance().dismissAll();
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return MineTicketActivity.this;
    }
}
