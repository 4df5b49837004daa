/*
 * Shows the entrance years from the current year − 5 through the current year + 1 as a tappable
 * list. A tap returns the year's value and label under ENTRANCE_VALUE and ENTRANCE_NAME with
 * result ENTRANCE_CODE, which CurriculumResigtActivity.onActivityResult reads. If the calendar
 * year is N, the list has seven rows, N − 5 to N + 1, oldest first.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.EntranceTimeAdapter;
import com.jalnenor.ui.curriculum.bean.EntranceTimeBean;

import java.util.ArrayList;
import java.util.Calendar;

public class CurriculumYearSelectorActivity extends BaseActivity {
    /**
     * Result code matched by the registration screen, distinct from the school code 4100.
     */
    public static final int ENTRANCE_CODE = 4102;
    public static final String ENTRANCE_NAME = "entranceName";
    public static final String ENTRANCE_VALUE = "entranceValue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_entrance_selector);
        back(findViewById(R.id.back_layout));
        // The shared selector layout has a search bar that this short year list doesn't use.
        findViewById(R.id.searchlayout).setVisibility(View.GONE);
        ArrayList<EntranceTimeBean> entranceTimeList = new ArrayList<EntranceTimeBean>();
        int period = 5;
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int startYear = currYear - period;
        int endYear = currYear + 1;
        // Each row keeps the plain year string as both id and value, with the 年 suffix added only
        // to the display name.
        for(;startYear <= endYear;startYear++){
            EntranceTimeBean entrance = new EntranceTimeBean();
            entrance.setId(String.valueOf(startYear));
            entrance.setEntranceName(startYear + "年");
            entrance.setEntranceValue(String.valueOf(startYear));
            entranceTimeList.add(entrance);
        }
        ListView departmentListView = (ListView)findViewById(R.id.listView);
        EntranceTimeAdapter adapterDepartment = new EntranceTimeAdapter(getSelfActivity(),entranceTimeList);
        departmentListView.setAdapter(adapterDepartment);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EntranceTimeBean entranceTimeBean = (EntranceTimeBean)adapterView.getAdapter().getItem(i);
                Intent intent = new Intent();
                intent.putExtra(ENTRANCE_VALUE, entranceTimeBean.getEntranceValue());
                intent.putExtra(ENTRANCE_NAME, entranceTimeBean.getEntranceName());
                // The result is set before ActivityManager closes the screen, so both extras reach
                // the caller.
                CurriculumYearSelectorActivity.this.setResult(ENTRANCE_CODE, intent);
                ActivityManager.getInstance().finishTopActivity();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
