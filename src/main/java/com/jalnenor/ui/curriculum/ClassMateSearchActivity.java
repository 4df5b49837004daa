/*
 * Lets the user search a shared list of user maps by nickname substring and shows the matches in a
 * grid. Every text change rebuilds search_list from source_list, and the adapter is created lazily
 * on the first non-blank query and then reused. Tapping a match opens that user's friend page,
 * except the user's own entry. A Timer pops up the soft keyboard shortly after creation and is
 * cancelled in onDestroy.
 */
package com.jalnenor.ui.curriculum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.model.ValueLogic;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.campusbbs.hall.MoreAttentionAdapter;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClassMateSearchActivity extends BaseActivity {

    EditText search_edit;
    List<HashMap<String, String>> source_list;//用户数据源
    /**
     * This is the one list handed to the adapter; it is cleared and refilled in place on each
     * keystroke rather than replaced.
     */
    List<HashMap<String, String>> search_list = new ArrayList<HashMap<String, String>>();
    MoreAttentionAdapter adapter;
    GridView gridview;
    private TextView deleteTxt;
    private ImageView deleteImg;
    private RelativeLayout backLayout;
    private Timer keyboardTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_attention_search);
        // The shared data list from ValueLogic must be non-null here, since its size is logged
        // right away.
        source_list = ValueLogic.getInsatnce().getDataList();
        DebugLog.error("shz", "source_list = " + source_list.size());
        // initView assigns backLayout, gridview and the other views, so it has to run before
        // back() and before the listeners below are attached.
        initView();
        back(backLayout);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent;
                // With no logged-in user, a tap does nothing.
                final UserMessage userMessage = baseApplication.getUserMessage(ClassMateSearchActivity.this);
                if (userMessage != null) {
                    // A match whose userid equals the current uid as text is the user themself, so
                    // a toast is shown instead of opening the page.
                    if (!CommonUtils.isBlank(search_list.get(position).get("userid")) && search_list.get(position).get("userid").equals(userMessage.getUid() + "")) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                    } else {
                        intent = new Intent();
                        intent.putExtra("userid", search_list.get(position).get("userid"));
                        startActivityForIntent(FriendPageActivity.class, intent);
                    }
                }


            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing the text fires the watcher, which empties the results grid.
                search_edit.setText("");
            }
        });

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Finishes the top activity with a slide-out transition.
                ActivityManager.getInstance().finishTopActivity();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });

        keyboardTimer = new Timer();
        // Asks once, 500 ms after creation, for the soft keyboard on the focused search field; the
        // task runs on the Timer's own thread.
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_edit, 0);
            }
        }, 500);
    }

    private void initView() {
        search_edit = (EditText) findViewById(R.id.keyword);
        search_edit.setFocusable(true);
        search_edit.setFocusableInTouchMode(true);
        search_edit.requestFocus();
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change rebuilds the results from scratch, so stale matches never carry
                // over.
                search_list.clear();
                // A query of only whitespace empties the grid. The adapter may still be null if
                // nothing has been typed yet, hence the check.
                if (("").equals(search_edit.getText().toString().trim())) {
                    if (adapter != null) {
                        adapter.setItems(search_list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < source_list.size(); i++) {
                        String nickName = source_list.get(i).get("title");
                        // The match is a case-sensitive contains on the untrimmed text, so "Li"
                        // matches "Li Ming" but "li" does not.
                        if (nickName.contains(search_edit.getText().toString())) {
                            search_list.add(source_list.get(i));
                        }
                    }
                    DebugLog.error("shz", "search_list = " + search_list.size());
                    DebugLog.error("shz", "null == adapter = " + (null == adapter));
                    // The adapter is built on the first non-blank query and bound to search_list;
                    // later queries only refresh it.
                    if (null == adapter) {
                        adapter = new MoreAttentionAdapter(ClassMateSearchActivity.this, search_list);
                        gridview.setAdapter(adapter);
                    } else {
                        adapter.setItems(search_list);
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deleteTxt = (TextView) findViewById(R.id.search);
        deleteTxt.setText("关闭");
        deleteImg = (ImageView) findViewById(R.id.delete);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        gridview = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a keyboard request that is still pending from running after the
        // activity is gone.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

}
