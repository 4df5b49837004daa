/*
 * Lists schools grouped by city and hands the chosen school back to the caller. The left list
 * shows AppUtil's city names. Tapping a city stores its index in cusPostion and calls
 * getSchoolName with the matching network type id. getSchoolName posts that id as cityId and
 * parses the decrypted response twice: schoolListContent is shown and later filtered, while
 * tempSchoolListContent keeps the full list to filter from. Tapping a school either returns
 * SCHOOL_NAME and SCHOOL_ID with result SCHOOL_CODE, or opens CampusYingytActivity when flag is
 * set. A result of 0 with flag set makes onActivityResult reload the school list.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.campusbbs.CampusYingytActivity;
import com.jalnenor.ui.school.adapter.CityAdapter;
import com.jalnenor.ui.school.adapter.SchoolListAdapter;
import com.jalnenor.ui.school.util.SchoolFilter;
import com.jalnenor.ui.school.bean.SchoolListBean;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.JsonBinder;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CurriculumSchoolsActivity extends BaseActivity {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Chooses what a school tap does: false returns the school to the caller, true opens
     * CampusYingytActivity. It is only set from the result extras in onActivityResult.
     */
    boolean flag = false;
    private Animation cityListAnimation;
    Animation schoolListAnimation;
    ListView cityListView;
    ListView schoolListView;
    EditText searchEditText;
    LinearLayout schoolLayout;
    private RelativeLayout backLayout;
    /**
     * Static, so the selected city index outlives this instance. It is written on each city tap
     * and reset to 0 in onDestroy.
     */
    public static int cusPostion = 0;
    CityAdapter cityListAdapter;
    SchoolListAdapter schoolListAdapter;
    ArrayList<SchoolListBean> schoolListContent;
    ArrayList<SchoolListBean> tempSchoolListContent;
    /**
     * Stays false until the first successful response, so the search watcher never filters the
     * still-null tempSchoolListContent.
     */
    boolean isLoad;
    public static final String SCHOOL_NAME = "school_name";
    public static final String SCHOOL_ID = "school_id";

    /**
     * Result code the registration screen matches in onActivityResult to read SCHOOL_ID and
     * SCHOOL_NAME.
     */
    public static final int SCHOOL_CODE = 4100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_list);
        initViews();
        initAnims();
        // The first load uses network type id "2", the same id onActivityResult reloads with.
        getSchoolName("2");
    }

    private void initViews() {
        cityListView = (ListView) findViewById(R.id.city);
        cityListView.setSelection(0);
        schoolListView = (ListView) findViewById(R.id.school);
        searchEditText = (EditText) findViewById(R.id.search);
        schoolLayout = (LinearLayout) findViewById(R.id.school_layout);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        cityListAdapter = new CityAdapter(CurriculumSchoolsActivity.this, AppUtil.getCityNames(), AppUtil.getNetworkTypeIds(), cityListView);
        cityListView.setAdapter(cityListAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                DebugLog.info("position11", position + "");
                // The index is stored before notifyDataSetChanged so the redrawn city rows reflect
                // the new selection. The fetch then uses the id at the same position in
                // AppUtil.getNetworkTypeIds().
                cusPostion = position;
                cityListAdapter.notifyDataSetChanged();
                cityListView.invalidate();
                getSchoolName(AppUtil.getNetworkTypeIds()
                        .get(position));
            }
        });

        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // position indexes schoolListContent, which must be the list the current adapter
                // shows. The watcher and the success handler therefore always replace the list and
                // the adapter together.
                String id = schoolListContent.get(position).getID();
                // Rows without an id are ignored in both modes.
                if (!ParseUtils.isEmpty(id)) {
                    if (!flag) {
                        Intent intent = new Intent();
                        intent.putExtra(SCHOOL_NAME,
                                schoolListContent.get(position).getSCHOOL_NAME());
                        intent.putExtra(SCHOOL_ID,
                                schoolListContent.get(position).getID());
                        intent.putExtra("flag", true);
                        intent.putExtra("changer", false);
                        // The result is set before ActivityManager closes the screen, so the
                        // caller receives SCHOOL_CODE with the name and id.
                        setResult(SCHOOL_CODE, intent);
                        ActivityManager.getInstance().finishTopActivity();
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    } else {
                        Intent intent = new Intent(
                                CurriculumSchoolsActivity.this,
                                CampusYingytActivity.class);
                        intent.putExtra("school_id", schoolListContent
                                .get(position).getID());
                        intent.putExtra("flag", true);
                        // Request code 0; its return is handled in onActivityResult through the
                        // flag extra.
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (isLoad) {
                    // Filtering always starts from the full tempSchoolListContent, so deleting
                    // characters widens the results instead of narrowing an already filtered list.
                    // A fresh adapter is set each time because the filter returns a new list
                    // object.
                    schoolListContent = SchoolFilter.filterSchools(searchEditText
                            .getText().toString(), tempSchoolListContent);
                    schoolListAdapter = new SchoolListAdapter(
                            CurriculumSchoolsActivity.this, schoolListContent);
                   schoolListView.setAdapter(schoolListAdapter);
                    schoolListAdapter.notifyDataSetChanged();
                    DebugLog.info("onTextChanged", s + "--" + start + "--"
                            + before + "--" + count);
                    DebugLog.info("schoolListContent",
                            schoolListContent.toString());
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
    }

    // 初始化动画效果
    private void initAnims() {
        cityListAnimation = AnimationUtils.loadAnimation(this,
                R.anim.city_list_left);
        schoolListAnimation = AnimationUtils.loadAnimation(this,
                R.anim.school_list_left);
        cityListView.startAnimation(cityListAnimation);
    }

    final void getSchoolName(final String networkType) {
        sharedPreferences = this.getSharedPreferences("NET_CACHE", MODE_PRIVATE);
        // Each call opens the "NET_CACHE" preferences and an editor before the request is sent.
        editor = sharedPreferences.edit();
        NetClient net = new NetClient(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", networkType);
        net.request(getSelfActivity(), "http://203.0.113.10:8080/mzone_app_new/service.do?key=schoolDetailByCityId", map, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String body) {
                super.onFailure(error, body);
                showToast("貌似网络有点不好，检查一下吧(^_^)");
            }

            @Override
            public void success(String quanxian, String stufCInfo) {
                super.success(quanxian, stufCInfo);
                // A parse failure is logged and leaves an empty list, not the previous city's.
                try {
                    // Parsing twice gives two separate list objects, so replacing
                    // schoolListContent while searching leaves the full copy in
                    // tempSchoolListContent.
                    schoolListContent = (ArrayList<SchoolListBean>) JsonBinder.fromJson(quanxian, SchoolListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    schoolListContent = new ArrayList<>();
                }
                try {
                    tempSchoolListContent = (ArrayList<SchoolListBean>) JsonBinder.fromJson(quanxian, SchoolListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    tempSchoolListContent = new ArrayList<>();
                }
                // The adapter, panel, animation and isLoad change only when a list is present; a
                // failed parse gives an empty list, so the panel shows no schools.
                if (schoolListContent != null) {
                    schoolListAdapter = new SchoolListAdapter(CurriculumSchoolsActivity.this, schoolListContent);
                    schoolListView.setAdapter(schoolListAdapter);
                    // The school panel becomes visible and slides in only after data arrives;
                    // before that only the city list shows.
                    schoolLayout.setVisibility(View.VISIBLE);
                    schoolLayout.startAnimation(schoolListAnimation);
                    isLoad = true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static index means the next opening starts with the first city selected.
        cusPostion = 0;
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.info("tag", "dddddd");
        // Only a return with result code 0 is examined. The flag extra then switches later school
        // taps to open CampusYingytActivity and triggers a reload.
        if (resultCode == 0) {
            flag = data.getBooleanExtra("flag", false);
            if (flag) {
                getSchoolName("2");
            }
        }
    }
}
