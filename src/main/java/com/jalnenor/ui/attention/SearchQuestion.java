/*
 * Activity that searches one hall's questions by keyword and shows the paged results in a
 * pull-to-refresh list. The hall id and group type come from the starting intent, and initViews
 * attaches the search button, editor action, clear and item-click listeners. loadQuestions posts
 * the user id, hall id, keyword, group type and page to the server, and hands the reply to
 * QuestionListCallback2 with the loadmore flag. The header refresh restarts at page 1 with the
 * last keyword, the footer refresh asks for the next page, and QuestionAdapter draws the shared
 * questions list.
 */
package com.jalnenor.ui.attention;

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
 * 问一问搜索
 *
 */

public class SearchQuestion extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private RelativeLayout backLayout;
    EditText keywordInput;
    private ImageView deleteButton;
    private TextView searchButton;
    List<QuestionList> questionList;
    QuestionAdapter adapter;
    ListView listView;
    PullToRefreshView refreshView;
    /**
     * Keyword of the current search, reused by the header and footer refreshes.
     */
    String searchText;
    private String hallId;
    String groupType;
    /**
     * Shared with the adapter by reference, so changes to it appear once the adapter is notified.
     */
    List<QuestionList> questions = new ArrayList<>();
    private UserMessage userMessage;
    private int totalPages;
    /**
     * The page last requested, starting at 1.
     */
    int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_search);
        userMessage = baseApplication.getUserMessage(SearchQuestion.this);
        // Missing extras leave hallId and groupType null, and they are then sent as null
        // parameters.
        if (getIntent().hasExtra("hallId"))
            this.hallId = getIntent().getStringExtra("hallId");
        if (getIntent().hasExtra("groupType"))
            groupType = getIntent().getStringExtra("groupType");
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The results list starts hidden and cannot be pulled down until something turns these
        // back on.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter keeps this questions instance itself, so results have to be changed in this
        // list rather than in a replacement list.
        adapter = new QuestionAdapter(SearchQuestion.this , questions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));
        keywordInput = (EditText) findViewById(R.id.keyword);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new ClearSearchClickListener(this));
        searchButton = (TextView) findViewById(R.id.search);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }


    /**
     * Shows a progress dialog and then posts the search; currrentPage is sent as an Integer under
     * currentPage, and loadmore is only passed on to the callback.
     */
    final void loadQuestions(String consultName, int currrentPage, boolean loadmore) {
        DialogManager.getInstance().showProgress(this, "加载数据中...");
        NetClient netClient = new NetClient();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userMessage.getUid());
        param.put("hallId", hallId);
        param.put("consultName", consultName);
        param.put("groupType", groupType);
        param.put("currentPage", currrentPage);
        netClient.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=consultQueryLike", param,
                new QuestionListCallback2(this, loadmore));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request; for example, from page 1 a pull-up asks for
        // page 2. When the new page equals totalPages, load-more is turned off, so no later page
        // is requested.
        pageNumber++;
        loadQuestions(searchText, pageNumber, false);
        if (pageNumber == totalPages) {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Starts over from page 1 and re-enables load-more, reusing the keyword of the last
        // search.
        pageNumber = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadQuestions(searchText, pageNumber, false);
    }


    /**
     * Draws question rows from the list given to its constructor, reusing rows through a view
     * holder.
     */
    class QuestionAdapter extends BaseAdapter {

        private Context context;
        private List<QuestionList> questions;

        /**
         * 构造函数
         *
         * @param context   Context
         * @param questions questions
         */
        public QuestionAdapter(Context context, List<QuestionList> questions) {
            this.context = context;
            this.questions = questions;
        }


        @Override
        public int getCount() {
            // Reads the size on every call, so rows added to the shared list show after
            // notifyDataSetChanged.
            return this.questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionViewHolder viewHolder;
            // Only a new row inflates the layout and looks up its child views; a recycled row gets
            // them back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.question_item, null);
                viewHolder = new QuestionViewHolder();
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.userPhoto);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.readCount = (TextView) convertView.findViewById(R.id.eye);
                viewHolder.praiseCount = (TextView) convertView.findViewById(R.id.good);
                viewHolder.answerCount = (TextView) convertView.findViewById(R.id.say);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
                viewHolder.topIcon = (ImageView) convertView.findViewById(R.id.istop);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuestionViewHolder) convertView.getTag();
            }
            BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo_new).display(viewHolder.avatar, questions.get(position).getAvatar());
            viewHolder.content.setText(questions.get(position).getConsultContent());
            viewHolder.userName.setText(questions.get(position).getUserName());
            viewHolder.time.setText(questions.get(position).getConsultDate());
            viewHolder.praiseCount.setText(questions.get(position).getPraiseCount());
            viewHolder.answerCount.setText(questions.get(position).getAnswerCount());
            viewHolder.readCount.setText(questions.get(position).getReadCount());
            // 复用的条目先恢复置顶图标
            viewHolder.topIcon.setVisibility(View.VISIBLE);
            // The top icon is hidden only when isStick is exactly "0"; for example, "1", a blank
            // value or any other value keeps it visible.
            if (!CommonUtils.isBlank(questions.get(position).getIsStick())) {
                if (questions.get(position).getIsStick().equals("0")) {
                    viewHolder.topIcon.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Holds the child views of one row, so they are looked up once per inflated row.
         */
        class QuestionViewHolder {
            ImageView avatar;
            TextView userName,time,readCount,praiseCount,answerCount;
            TextView content;
            ImageView topIcon;
        }
    }
}
