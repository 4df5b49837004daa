/*
 * Shows a paged list of questions for the group given by the "hallId" extra, filtered by three
 * integer choices: type, status and order. Each consultPageQuery request sends these as a nested
 * "conditions" map, and QuestionListCallback receives each response with the requested page.
 * onCreate reads the extras, builds the views and requests page 1. Header refresh, a child result
 * of 1 and the listeners feed back into loadQuestions. Tapping a filter label opens a dialog at
 * the top of the screen with an arrow placed from anchorX, the type label's left edge.
 */
package com.jalnenor.ui.attention;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.attention.adapter.QuestionListAdapter;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private Button postButton;
    private ListView listView;
    TextView noContentText;
    PullToRefreshView refreshView;
    private TextView backText;
    LinearLayout titleLayout;
    private String userId;
    private int totalPages;
    /**
     * Controls footer paging. It starts true, is reset to true by header refresh, and is
     * package-visible so other classes here can change it.
     */
    boolean hasMore = true;
    private TextView searchButtonText;
    /**
     * All three filters start at 0 and are sent with every request.
     */
    int typeFilter = 0;
    int statusFilter = 0;
    int orderFilter = 0;
    List<QuestionList> questions = new ArrayList<QuestionList>();
    List<QuestionList> cachedQuestions = new ArrayList<QuestionList>();
    QuestionListAdapter adapter;
    private int currentPage = 1;
    TextView typeText, statusText, orderText;


    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    String hallId;
    String groupType;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        // Both extras are read before initViews, because initViews relabels the title and the post
        // button from groupType.
        if (getIntent().hasExtra("hallId")) {
            hallId = getIntent().getStringExtra("hallId");
        }
        if (getIntent().hasExtra("groupType")) {
            groupType = getIntent().getStringExtra("groupType");
        }
        initViews();
        // The filters are still at their defaults here, so the first request is page 1 with type,
        // status and order all 0.
        loadQuestions(1, hallId, typeFilter, statusFilter, orderFilter);
        DialogManager.getInstance().showProgress(this, "正在加载数据...");
    }

    private void initViews() {
        adapter = new QuestionListAdapter(this, questions);
        noContentText = (TextView) findViewById(R.id.noContent);
        titleLayout = (LinearLayout) findViewById(R.id.title);
        searchButtonText = (TextView) findViewById(R.id.search_button_txt);
        searchButtonText.setOnClickListener(new QuestionSearchClickListener(this));
        typeText = (TextView) findViewById(R.id.type);
        statusText = (TextView) findViewById(R.id.status);
        orderText = (TextView) findViewById(R.id.order);
        typeText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        orderText.setOnClickListener(this);
        refreshView = (PullToRefreshView) findViewById(R.id.pull);
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        searchInput = (EditText) findViewById(R.id.question);
        searchInput.setOnClickListener(new QuestionFocusClickListener(this));
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuestionItemClickListener(this));
        backText = (TextView) findViewById(R.id.back);
        postButton = (Button) findViewById(R.id.button);
        postButton.setOnClickListener(new AddQuestionClickListener(this));
        back(backText);
        // Relabels only when groupType is present and not "11". A missing groupType keeps the
        // layout's labels.
        if (!CommonUtils.isBlank(groupType) && !groupType.equals("11")) {
            backText.setText("帖子列表");
            postButton.setText("我要发帖");
        }
    }

    @SuppressLint("NewApi")
    final void loadQuestions(int page, String groupId, int type, int status, int order) {
        // Both extras feed userId, and "hallid" is read second, so its value is sent when both are
        // present. With neither, userId keeps its earlier value or null. Note that "hallid"
        // differs in case from the "hallId" extra read in onCreate.
        if (getIntent().hasExtra("userid")) {
            userId = getIntent().getStringExtra("userid");
        }
        if (getIntent().hasExtra("hallid")) {
            userId = getIntent().getStringExtra("hallid");
        }
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("userId", userId);
        params.put("currentPage", page);
        // The group id comes from the argument, which every caller here passes as the hallId
        // field.
        params.put("hallId", groupId);
        params.put("groupType", groupType);
        // Sent as a map nested inside params, e.g. {type=0, status=0, order=0} for the defaults.
        HashMap<String, Integer> conditions = new HashMap<String, Integer>();
        conditions.put("type", type);
        conditions.put("status", status);
        conditions.put("order", order);
        params.put("conditions", conditions);
        DebugLog.info("question", params.toString());
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=consultPageQuery", params, new QuestionListCallback(this, page));
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Unlike the other list screens, this checks hasMore rather than currentPage < totalPages.
        // With totalPages 2, moving from page 1 to 2 requests page 2 and turns load-more off.
        if (hasMore) {
            currentPage++;
            loadQuestions(currentPage, hallId, typeFilter, statusFilter, orderFilter);
            if (currentPage == totalPages) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        hasMore = true;
        // Header refresh shows the progress dialog itself, while footer loads show none.
        DialogManager.getInstance().showProgress(this, "正在加载数据...");
        loadQuestions(1, hallId, typeFilter, statusFilter, orderFilter);
    }

    @Override
    public void onClick(View view) {
        // Each label maps to a dialog kind, which OptionAdapter uses to pick its option array:
        // type gives "1", status gives "2" and order gives "3".
        switch (view.getId()) {
            case R.id.type:
                createTypeDialog("1").show();
                break;
            case R.id.order:
                createTypeDialog("3").show();
                break;
            case R.id.status:
                createTypeDialog("2").show();
                break;
            default:
                break;
        }
    }

    String[] typeOptions = new String[]{"全部提问", "我发布的", "我参与的"};
    String[] statusOptions = new String[]{"全部类型", "已回答", "未回答"};
    String[] orderOptions = new String[]{"时间排序", "热度排序", "回答量排序"};
    /**
     * Holds the most recently built dialog; each call to createTypeDialog replaces it.
     */
    Dialog dialog;

    protected Dialog createTypeDialog(final String type) {
        View layout = LayoutInflater.from(QuestionActivity.this).inflate(
                R.layout.business_type_dialog, null);
        dialog = new Dialog(this, R.style.dialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        dialog.setContentView(layout, params);
        // The dialog spans the display width, sits at the top and is pushed down by dip2px(this,
        // 90) pixels.
        dialog.getWindow().setGravity(Gravity.TOP);
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.width = display.getWidth();
        p.y = dip2px(this, 90);
        dialog.getWindow().setAttributes(p);
        // Point the arrow at the filter button that opened the dialog
        ImageView arrow = (ImageView) dialog.findViewById(R.id.arrow);
        // Each arrow is 10dp tall. For "1" it sits at anchorX plus half of 90dp: anchorX 20 and
        // dip2px(this, 90) returning 180 give a margin of 110.
        if (!CommonUtils.isBlank(type) && type.equals("1")) {
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 10));
            arrowParams.leftMargin = anchorX + dip2px(this, 90) / 2;
            arrow.setLayoutParams(arrowParams);
        } else if (!CommonUtils.isBlank(type) && type.equals("3")) {
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 10));
            // For "3" the margin adds up half the window width, half of 100dp, twice anchorX and
            // half of 90dp.
            arrowParams.leftMargin = getWindowWidth() / 2 + dip2px(this, 100) / 2 + anchorX * 2 + dip2px(this, 90) / 2;
            arrow.setLayoutParams(arrowParams);
        } else {
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 10));
            // Any other kind, in practice "2", is placed at half the window width minus 10dp.
            arrowParams.leftMargin = getWindowWidth() / 2 - dip2px(this, 10);
            arrow.setLayoutParams(arrowParams);
        }
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        OptionAdapter optionAdapter = new OptionAdapter(type);
        listView.setAdapter(optionAdapter);
        return dialog;
    }

    /**
     * Left edge of the type label. It stays 0 until the window first gains focus, so a dialog
     * opened before then places arrows as if the label sat at the left border.
     */
    private int anchorX;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here rather than in onCreate, where views have not been laid out yet and getLeft()
        // would still be 0.
        anchorX = typeText.getLeft();


    }

    /**
     * Lists one filter kind's options in the dialog and passes each row's tap to
     * FilterOptionClickListener with that row's position.
     */
    class OptionAdapter extends BaseAdapter {
        String filterType;
        final QuestionActivity activity = QuestionActivity.this;
        private LayoutInflater inflater;

        public OptionAdapter(String type) {
            filterType = type;
            inflater = LayoutInflater.from(QuestionActivity.this);
        }

        @Override
        public int getCount() {
            // All three filter kinds use this count, so statusOptions and orderOptions must stay
            // as long as typeOptions, 3 entries each for now, or getView reads past their end.
            return typeOptions.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the option text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View layout = inflater.inflate(R.layout.business_type_dialog_list_item, null);
            TextView text = (TextView) layout.findViewById(R.id.text);
            RelativeLayout top = (RelativeLayout) layout.findViewById(R.id.layout);
            // A kind other than "1", "2" or "3" leaves the text as the row layout set it.
            if (!CommonUtils.isBlank(filterType) && filterType.equals("1")) {
                text.setText(typeOptions[position]);
            } else if (!CommonUtils.isBlank(filterType) && filterType.equals("2")) {
                text.setText(statusOptions[position]);
            } else if (!CommonUtils.isBlank(filterType) && filterType.equals("3")) {
                text.setText(orderOptions[position]);
            }
            // The listener is attached to the row's outer layout and receives this adapter and the
            // position, e.g. 1 for the second option.
            top.setOnClickListener(new FilterOptionClickListener(this, position));
            return layout;
        }
    }

    EditText searchInput;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.info("question", resultCode);
        // Result 1 is what QuestionAnswer sets when it closes. It triggers a reload of page 1 with
        // the current filters, and currentPage is left unchanged.
        if (resultCode == 1) {
            DialogManager.getInstance().showProgress(this, "正在加载数据...");
            loadQuestions(1, hallId, typeFilter, statusFilter, orderFilter);
        }
    }

    @Override
    protected void back(View view) {
        super.back(view);
        // Sets result 4101 for the caller on top of the base class's back handling.
        setResult(4101);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled here; repeats from holding it go to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            DebugLog.info("getActivity()", (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) + "");
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            setResult(4101);
            // Returning false skips super.onKeyDown, so the base class's key handling does not run
            // for this press.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
