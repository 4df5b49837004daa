/*
 * Lists the users whom the signed-in user follows. onCreate sets up the views, wires the back
 * button, then posts user_id to the HallMyFollowList service, with AttentionLoadCallback receiving
 * the reply. attentionList, adapter, listView and noDataLayout are package-visible. The adapter is
 * given the user's uid and the no-data layout before any data arrives.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.mine.MineAttentionBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.mine.adapter.AttentionAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MineAttention extends BaseActivity {
    ArrayList<MineAttentionBean> attentionList;
    AttentionAdapter adapter;
    private TextView attentionButton;
    private TextView backView;
    ListView listView;
    RelativeLayout noDataLayout;

    @Override // com.jalnenor.ui.BaseActivity
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override // com.jalnenor.ui.BaseActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mine_attention);
        initViews();
        // Runs after initViews, which is what assigns backView.
        back(this.backView);
        loadAttentionList();
    }

    private void initViews() {
        this.attentionButton = (TextView) findViewById(R.id.Attention);
        this.attentionButton.setOnClickListener(new MineAttentionClickListener(this));
        this.adapter = new AttentionAdapter(this);
        // Needs a signed-in user: getUserMessage is dereferenced at once, here and again when
        // loading.
        this.adapter.setUid(this.baseApplication.getUserMessage(getSelfActivity()).getUid());
        this.backView = (TextView) findViewById(R.id.back);
        this.listView = (ListView) findViewById(R.id.listview);
        this.listView.setOnItemClickListener(new MineAttentionItemClickListener(this));
        this.noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rl);
        // The adapter gets the no-data layout, so the layout is in place before the reply arrives.
        this.adapter.setNoDataLayout(this.noDataLayout);
    }

    private void loadAttentionList() {
        NetClient netClient = new NetClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_id", this.baseApplication.getUserMessage(getSelfActivity()).getUid());
        // A new NetClient posts the map as JSON, passing this activity as context and to the
        // callback it builds.
        netClient.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallMyFollowList", hashMap, new AttentionLoadCallback(this));
    }
}
