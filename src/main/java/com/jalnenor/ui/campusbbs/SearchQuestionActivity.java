/*
 * Lets the user search consultation questions by keyword within one hall and group type, and pages
 * through the results in a pull-to-refresh list. The hall id and group type come from the
 * launching Intent, and initViews wires the list, keyword field and buttons to listener classes
 * that hold this activity. loadQuestions posts an encrypted JSON request for one page and hands
 * the reply to QuestionListCallback. The header and footer refresh handlers move currentPage and
 * call loadQuestions again. QuestionAdapter renders the questions list that it shares with the
 * activity.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索咨询页面
 */
public class SearchQuestionActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ImageView deleteButton;
    private RelativeLayout backLayout;
    EditText keywordInput;
    private TextView searchButton;
    /**
     * onFooterRefresh compares currentPage against this page count to stop further load-more
     * pulls.
     */
    private int totalPages;

    ListView listView;
    QuestionAdapter adapter;
    PullToRefreshView refreshView;

    /**
     * This same list object is handed to QuestionAdapter, so changes to it show once the adapter
     * is notified.
     */
    List<QuestionList> questions = new ArrayList<QuestionList>();
    List<QuestionList> pendingQuestions;

    /**
     * One-based page number sent as currentPage. Header refresh resets it to 1, and footer refresh
     * advances it.
     */
    int currentPage = 1;
    private String hallId;
    String consultName;
    String groupType;
    private UserMessage userMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_search);

        userMessage = baseApplication.getUserMessage(this);

        // Both extras are optional. When they are absent, hallId and groupType stay null and are
        // put into the request map as null.
        if(getIntent().hasExtra("hallId")){
           hallId = getIntent().getStringExtra("hallId");
        }

        if(getIntent().hasExtra("groupType")){
            groupType = getIntent().getStringExtra("groupType");
        }

        initViews();
    }


    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The result list starts hidden with pull-down refresh disabled, and nothing in initViews
        // turns either back on.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new QuestionAdapter(this, questions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchResultClickListener(this));

        keywordInput = (EditText) findViewById(R.id.keyword);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new SearchClearClickListener(this));
        searchButton = (TextView) findViewById(R.id.search);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));


        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Requests one page of matches for keyword. showDialog is only forwarded to
     * QuestionListCallback; the progress dialog below is shown on every call regardless of it.
     */
    final void loadQuestions(String keyword, int page, final boolean showDialog) {

        DialogManager.getInstance().showProgress(this, "加载数据中...");

        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The request map carries the user's uid, the hall, the keyword as consultName, the group
        // type and the page number.
        params.put("userId", userMessage.getUid());
        params.put("hallId", hallId);
        params.put("consultName", keyword);
        params.put("groupType", groupType);
        params.put("currentPage", page);

        // Results go to a new QuestionListCallback built with this activity and showDialog.
        client.postJsonEncrypted(SearchQuestionActivity.this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=consultQueryLike", params, new QuestionListCallback(this,showDialog));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Adapter over the list passed to its constructor. getItem returns the QuestionList itself,
     * and getItemId returns just the position.
     */
    class QuestionAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionList> questions;

        public QuestionAdapter(Context context, List<QuestionList> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final QuestionViewHolder holder;

            // A row is inflated only when no recycled view is given. A recycled row reuses the
            // QuestionViewHolder stored in its tag, which avoids repeated findViewById calls.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.question_item, null);

                holder = new QuestionViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.userPhoto);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.viewCount = (TextView) convertView.findViewById(R.id.eye);
                holder.praiseCount = (TextView) convertView.findViewById(R.id.good);
                holder.answerCount = (TextView) convertView.findViewById(R.id.say);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.userName = (TextView) convertView.findViewById(R.id.userName);
                holder.topIcon = (ImageView) convertView.findViewById(R.id.istop);

                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder) convertView.getTag();
            }

            // Every holder field is set on each call, so a recycled row never keeps another
            // question's text or avatar.
            BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo_new).display(holder.avatar, questions.get(position).getAvatar());

            holder.content.setText(questions.get(position).getConsultContent());
            holder.userName.setText(questions.get(position).getUserName());
            holder.time.setText(questions.get(position).getConsultDate());
            holder.praiseCount.setText(questions.get(position).getPraiseCount());
            holder.answerCount.setText(questions.get(position).getAnswerCount());
            holder.viewCount.setText(questions.get(position).getReadCount());
            // 非置顶的隐藏置顶图标，复用的行需重新显示
            if (!CommonUtils.isBlank(questions.get(position).getIsStick()) && questions.get(position).getIsStick().equals("0")) {
                // Only an isStick value of exactly "0" hides the icon. For example, "1", a blank
                // value or null all show it.
                holder.topIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.topIcon.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class QuestionViewHolder {
            ImageView avatar;
            TextView content;
            TextView viewCount;
            TextView praiseCount;
            TextView answerCount;
            TextView time;
            TextView userName;
            ImageView topIcon;

        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before loading, so the first footer pull after a search asks for
        // page 2.
        currentPage++;

        loadQuestions(consultName, currentPage,false);

        // The check runs right after the request is sent. For example, with 3 pages, the pull that
        // requests page 3 switches load-more off.
        if (currentPage == totalPages) {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down restarts at page 1 and re-enables load-more, which an earlier last-page pull
        // may have switched off.
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadQuestions(consultName, currentPage,false);
    }
}
