/*
 * Collects the school, department and entrance year that the confirm screen needs, then forwards
 * them as a RegistInforBean to CurriculumRegistConfirmActivity. onCreate prefills the school and
 * department from the stored user message. Each field that is still empty can be filled from a
 * picker: CurriculumSchoolsActivity, CurriculumDepartmentSelectorActivity, or a bottom dialog of
 * years. onActivityResult and the dialog's item click store an id in a field and the matching
 * label in a TextView. The confirm click copies both the ids and the labels into the bean.
 */
package com.jalnenor.ui.curriculum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.EntranceTimeAdapter;
import com.jalnenor.ui.curriculum.bean.EntranceTimeBean;
import com.jalnenor.ui.curriculum.bean.RegistInforBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 注册课表用户信息
 */
public class CurriculumResigtActivity extends BaseActivity {

	public static final String TAG = CurriculumResigtActivity.class.getSimpleName();
	/**
	 * Extra key under which the confirm click puts the RegistInforBean for
	 * CurriculumRegistConfirmActivity.
	 */
	public static final String REGIST_INFOR = "regist_infor";
	public static final String CURRICULUM = "curriculum_space";
	public static final String CURRICULUM_DATA = "curriculum";
	/**
	 * schoolId, departmentId and entranceTime hold the values behind the visible labels, and
	 * confirm copies them next to the label text. Whatever sets a label must set its id at the
	 * same time, or the bean gets mismatched pairs.
	 */
	String schoolId;

	String departmentId;
	String entranceTime;
	TextView schoolView, departmentView, entranceView;

	private String schoolName;
	private String departmentName;
    String userId;

	public static final int FOR_EDUINFOR = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_register);
		back(findViewById(R.id.back_layout));
		departmentView = (TextView) findViewById(R.id.department);
		departmentView.setOnClickListener(mClickListener);
		entranceView = (TextView) findViewById(R.id.year);
		entranceView.setOnClickListener(mClickListener);
		schoolView = (TextView) findViewById(R.id.schools);
		schoolView.setOnClickListener(mClickListener);
		findViewById(R.id.confirm).setOnClickListener(mClickListener);
		// With no stored message, every field stays empty and all three must be picked before
		// confirm succeeds.
		UserMessage message = baseApplication.getUserMessage(CurriculumResigtActivity.this);
		if (message != null) {
			userId = message.getUid();
			schoolId = message.getSchoolID();
			departmentId = message.getDepartmentId();
			schoolName = message.getUserSchool();
			departmentName = message.getDepartmentName();
			schoolView.setText(schoolName);
			departmentView.setText(departmentName);
			// The department arrow is hidden only when a department name exists, while the school
			// arrow is hidden whenever a message exists.
			if (departmentName != null && !"".equals(departmentName))
				findViewById(R.id.departmentMore).setVisibility(View.INVISIBLE);
			findViewById(R.id.schoolMore).setVisibility(View.INVISIBLE);
		}

	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.schools:
				// The picker opens only while the field is still empty; a prefilled school shows a
				// toast instead, so it can't be changed here.
				if (schoolView.getText().equals("")) {
                    startActivityForResult(CurriculumSchoolsActivity.class);
                } else {
					showToast("修改学校信息，请在我的模块个人资料中修改!");
				}
				break;
			case R.id.department:
				if (departmentView.getText().equals("")) {
                    startActivityForResult(CurriculumDepartmentSelectorActivity.class);
                } else {
					showToast("修改学校信息，请在我的模块个人资料中修改!");
				}
				break;
			case R.id.year:
				// The dialog writes the year label and entranceTime directly, so this path needs
				// no onActivityResult branch.
				Dialog dialog = createEntraneDialog(CurriculumResigtActivity.this);
				dialog.show();
				break;
			case R.id.confirm:
				// Checks run in the order school, department, year on the displayed text. The
				// first empty field shows its toast and returns without starting the confirm
				// screen.
				Intent intent = new Intent();
				RegistInforBean registInforBean = new RegistInforBean();
                registInforBean.setUserId(userId);
				String schoolStr = schoolView.getText().toString();
				if ("".equals(schoolStr)) {
					showToast("请选择学校！");
					return;
				} else {
					registInforBean.setSchoolId(schoolId);
					registInforBean.setSchoolName(schoolStr);
				}

				String departStr = departmentView.getText().toString();
				if ("".equals(departStr)) {
					showToast("请选择院系！");
					return;
				} else {
					registInforBean.setDepartmentId(departmentId);
					registInforBean.setDepartmentName(departStr);
				}
				String year = entranceView.getText().toString();
				if ("".equals(year)) {
					showToast("请选择入学年份！");
					return;
				} else {
					registInforBean.setEntranceName(year);
					// The label goes into EntranceName and the raw year string into EntranceValue,
					// for example the label with its 年 suffix and plain digits as the value.
					registInforBean.setEntranceValue(entranceTime);
				}

				intent.putExtra(REGIST_INFOR, registInforBean);
				startActivityForIntent(CurriculumRegistConfirmActivity.class, intent);
			}

		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode rather than requestCode. Each picker returns its
        // own code (4100 for schools, 4102 for years, DEPARTMENT_CODE for departments).
        if(resultCode == CurriculumSchoolsActivity.SCHOOL_CODE){
            schoolId = data.getStringExtra(CurriculumSchoolsActivity.SCHOOL_ID);
            schoolView.setText(data.getStringExtra(CurriculumSchoolsActivity.SCHOOL_NAME));
        } else if(resultCode == CurriculumDepartmentSelectorActivity.DEPARTMENT_CODE){
            // These literal keys must match the extras the department selector puts into its
            // result.
            departmentId = data.getStringExtra("department_id");
            departmentView.setText(data.getStringExtra("department_name"));
        } else if(resultCode == CurriculumYearSelectorActivity.ENTRANCE_CODE){
            String entraName = data.getStringExtra(CurriculumYearSelectorActivity.ENTRANCE_NAME);
            entranceTime = data.getStringExtra(CurriculumYearSelectorActivity.ENTRANCE_VALUE);
            entranceView.setText(entraName);
        }
	}

	/**
	 * Builds one bean per year from currYear − 5 through currYear + 1, oldest first, which is
	 * seven entries. If the calendar year is N, the list starts at N − 5 and ends at N + 1. Each
	 * entry has the year string as id and value, and the year plus 年 as name.
	 */
	private ArrayList<EntranceTimeBean> initEntranceTimeList(){
		ArrayList<EntranceTimeBean> entranceTimeList = new ArrayList<EntranceTimeBean>();
		int period = 5;
		Calendar calendar = Calendar.getInstance();
		int currYear = calendar.get(Calendar.YEAR);
		int startYear = currYear - period;
		int endYear = currYear + 1;
		for(;startYear <= endYear;startYear++){
			EntranceTimeBean entrance = new EntranceTimeBean();
			entrance.setId(String.valueOf(startYear));
			entrance.setEntranceName(startYear + "年");
			entrance.setEntranceValue(String.valueOf(startYear));
			entranceTimeList.add(entrance);
		}
		return entranceTimeList;
	}
	final Dialog createEntraneDialog(Context context)
	{
		Dialog dialog = new Dialog(context, R.style.dialog);
		ArrayList<EntranceTimeBean> entranceTimeList = initEntranceTimeList();
		View view = LayoutInflater.from(context).inflate(R.layout.curriculum_entrance_time_dialog, null);
		ListView entranceListView = (ListView)view.findViewById(R.id.entranceListView);
		EntranceTimeAdapter adapterEntrance = new EntranceTimeAdapter(getSelfActivity(),entranceTimeList);
		entranceListView.setAdapter(adapterEntrance);
		entranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The tapped bean's name becomes the label and its value becomes entranceTime, the
				// same pair the year selector returns.
				EntranceTimeBean entranceTimeBean = (EntranceTimeBean)adapterView.getAdapter().getItem(i);
				entranceView.setText(entranceTimeBean.getEntranceName());
                entranceTime = entranceTimeBean.getEntranceValue();
				dialog.dismiss();
			}
		});
		dialog.show();
		//我们需要在dialog设置其视图融入我们自定义的视图当中
		dialog.setContentView(view,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// Anchors the dialog to the bottom and sets the window width to the full display width, so
		// the year list spans the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}


    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
