/*
 * Lets the user choose a department of their school, either from the list fetched for the school
 * or by searching by name, and returns the choice to the caller. The school id and name come from
 * the stored UserMessage and stay empty strings when there is none. Both fetch paths parse the
 * JSON reply into DepartmentModel objects with Gson, convert them to DepartmentBean and pass the
 * list to handler, which appends a placeholder entry and refreshes the adapter. Picking a real
 * entry returns its id and name under DEPARTMENT_CODE, while picking the placeholder opens
 * CurriculumDepartmentFeedback with the school.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.DepartmentAdapter;
import com.jalnenor.ui.curriculum.bean.DepartmentBean;
import com.jalnenor.ui.curriculum.model.DepartmentModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;

import java.util.ArrayList;

public class CurriculumDepartmentSelectorActivity extends BaseActivity {
    /**
     * Result code that goes with the chosen department's id and name extras.
     */
    public static final int DEPARTMENT_CODE=0x1005;
    public static final String DEPARTMENT_NAME="department_name";
    public static final String DEPARTMENT_ID="department_id";
    /**
     * Extra keys for the feedback screen; their values must match the keys that
     * CurriculumDepartmentFeedback reads.
     */
    public static final String SCHOOL_ID="school_id";
    public static final String SCHOOL_NAME="school_name";
    private final String TAG="CurriculumDepartmentSelectorActivity";
    /**
     * The what value that tags messages carrying a department list to handler.
     */
    private final int WHTA_DEPARTMENTS=1;
    private ArrayList<DepartmentBean>departmentBeans;
    private ListView departmentList;
    DepartmentAdapter departmentAdapter;
    String schoolId="";
    String schoolName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_string_selector);
        back(findViewById(R.id.back_layout));
        UserMessage userMessage=baseApplication.getUserMessage(getSelfActivity());
        if(userMessage!=null){
            schoolId=userMessage.getSchoolID();
            schoolName=userMessage.getUserSchool();
        }
        departmentBeans=new ArrayList<DepartmentBean>();
        departmentList=(ListView)findViewById(R.id.listView);
        // The adapter starts empty, and handler replaces its list whenever a fetch succeeds.
        departmentAdapter=new DepartmentAdapter(getSelfActivity(),departmentBeans);
        departmentList.setAdapter(departmentAdapter);
        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartmentBean departmentBean= (DepartmentBean) parent.getAdapter().getItem(position);
                // The id "-1" marks the placeholder that handler appends, not a real department.
                if(departmentBean.getId().equals("-1")){
                    Intent intent=new Intent();
                    intent.putExtra(SCHOOL_ID,schoolId);
                    intent.putExtra(SCHOOL_NAME,schoolName);
                    startActivityForIntent(CurriculumDepartmentFeedback.class,intent);
                }else{
                    Intent intent=new Intent();
                    intent.putExtra(DEPARTMENT_ID,departmentBean.getId());
                    intent.putExtra(DEPARTMENT_NAME,departmentBean.getDepartmentName());
                    // The result is set before finishing so the caller gets it: tapping a real row
                    // returns that row's id and name with code 0x1005.
                    setResult(DEPARTMENT_CODE,intent);
                    ActivityManager.getInstance().finishTopActivity();
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                }
            }
        });
        EditText editText=(EditText)findViewById(R.id.searchEditText);
        editText.addTextChangedListener(mTextWatcher);
        // The first load shows the departments returned for the user's school id.
        getDepartmentBySchoolId();
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Searches departments by name. On code "0" the message is the JSON array itself, which is
     * parsed and handed to handler; any other code shows a network hint toast.
     */
    final void getDepartmentByName(String name){
        CurriculumRequest.fetchDepartmentByName(getSelfActivity(), name, new ResultCallback() {
            @Override
            public void success(String code, String message) {
                DebugLog.info("CurriculumDepartment", message);
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    ArrayList<DepartmentModel> departmentModels = gson.fromJson(message, new TypeToken<ArrayList<DepartmentModel>>() {
                    }.getType());
                    ArrayList<DepartmentBean> LS = CurriculumUtils.department_models2beans(departmentModels);
                    Message message_lv = handler.obtainMessage();
                    message_lv.what = WHTA_DEPARTMENTS;
                    message_lv.obj = LS;
                    handler.sendMessage(message_lv);
                } else {
                    showToast("貌似网络有点不好，再试一下吧(^_^)");
                }

            }

            // A failed request shows nothing and leaves the current list in place.
            @Override
            public void fail() {

            }
        });
    }
    /**
     * Parses and hands off its reply the same way as getDepartmentByName, but queries by the
     * stored school id, which is empty when no user message was found.
     */
    final void getDepartmentBySchoolId(){
        CurriculumRequest.fetchDepartmentBySchoolId(getSelfActivity(), schoolId, new ResultCallback() {
            @Override
            public void success(String code, String message) {
                DebugLog.info("CurriculumDepartmentSelector", message);
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    ArrayList<DepartmentModel> departmentModels = gson.fromJson(message, new TypeToken<ArrayList<DepartmentModel>>() {
                    }.getType());
                    ArrayList<DepartmentBean> LS = CurriculumUtils.department_models2beans(departmentModels);
                    Message message_lv = handler.obtainMessage();
                    message_lv.what = WHTA_DEPARTMENTS;
                    message_lv.obj = LS;
                    handler.sendMessage(message_lv);
                } else {
                    showToast("貌似网络有点不好，再试一下吧(^_^)");
                }
            }

            @Override
            public void fail() {

            }
        });
    }
    private TextWatcher mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each text change starts a new request: blank or space-only text reloads the school's
            // list, and any other text searches by the trimmed name.
            String newText=s.toString().trim();
            if("".equals(newText)){
                getDepartmentBySchoolId();
            }else{
                getDepartmentByName(newText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Created along with the activity and bound to the looper of the thread that constructs it, so
     * adapter updates run on that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHTA_DEPARTMENTS:
                    ArrayList<DepartmentBean>LS= (ArrayList<DepartmentBean>) msg.obj;
                    // A placeholder is appended to each list received, so it always comes last,
                    // and tapping it leads to the feedback form.
                    DepartmentBean departmentBean=new DepartmentBean();
                    departmentBean.setId("-1");
                    departmentBean.setDepartmentName("未发现要找的学院");
                    LS.add(departmentBean);
                    departmentAdapter.setDepartments(LS);
                    // Tells the ListView to redraw from the list just handed to the adapter.
                    departmentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

}
