/*
 * Adapts CurriculumBean objects into course rows for CurriculumAddbyHandActivity, using the same
 * search_by_coursename_item layout and ViewHolder caching as the search adapter. A new row is
 * inflated and its eight views are looked up once; a recycled row gets its holder back from the
 * view tag. The join and exit controls pass the row's bean to the activity's addPreCurriculum and
 * exitPreCurriculum. The joined flag picks which control is visible, before the text fields are
 * filled.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumAddbyHandActivity;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

public class CourseHandDetailListAdapter extends BaseAdapter {
    /**
     * The caller's list is held directly, so changes to it affect the count and the rows once the
     * view is redrawn.
     */
    private ArrayList<CurriculumBean> curriculumList;
    /**
     * Used to inflate rows and to receive the add and exit callbacks for the clicked bean.
     */
    CurriculumAddbyHandActivity activity;

    public CourseHandDetailListAdapter(CurriculumAddbyHandActivity activity, ArrayList<CurriculumBean> curriculumList) {
        this.activity = activity;
        this.curriculumList = curriculumList;

    }


    @Override
    public int getCount() {
        return curriculumList.size();
    }

    @Override
    public Object getItem(int position) {
        return curriculumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // final because the anonymous listeners capture it, which ties each click to the bean now
        // shown.
        final CurriculumBean bean = curriculumList.get(position);
        ViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its views are cached in a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_by_coursename_item, null);

            holder.courseName = (TextView) convertView.findViewById(R.id.course_name);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.class_name = (TextView) convertView.findViewById(R.id.class_name);
            holder.jieshu_name = (TextView) convertView.findViewById(R.id.jieshu_name);
            holder.zhoushu_name = (TextView) convertView.findViewById(R.id.zhoushu_name);
            holder.classmate_num = (TextView) convertView.findViewById(R.id.classmate_num);
            holder.btn_join = (TextView) convertView.findViewById(R.id.btn_join);
            holder.btn_exit = (TextView) convertView.findViewById(R.id.btn_exit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reassigned on every bind; otherwise a reused row would act on the bean from its earlier
        // position.
        holder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addPreCurriculum(activity,bean);
            }
        });
        holder.btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exitPreCurriculum(activity, bean);
            }
        });

        String curriculum_name = bean.getCurriculum_name(); //课程名称
        String teacher_name = bean.getTeacher_name();    //老师名称
        String class_name = bean.getClass_name();   //地点
        String week_no = bean.getWeek_no();   //第8-10周
        int student_no = bean.getStudent_no();    //同学数量
        int section_no_start = bean.getSection_no_start();   //开始节点
        int section_no_end = bean.getSection_no_end();  //结束节点
        String week = bean.getWeek();  //周几
        String joined = bean.getJoined();
        if (!ParseUtils.isEmpty(joined)) {
            // Only the exact string "0" shows the join control; any other non-empty value, e.g.
            // "1", shows exit instead. INVISIBLE keeps the hidden control's space.
            if ("0".equals(joined)) {
                holder.btn_join.setVisibility(View.VISIBLE);
                holder.btn_exit.setVisibility(View.INVISIBLE);
            } else {
                holder.btn_join.setVisibility(View.INVISIBLE);
                holder.btn_exit.setVisibility(View.VISIBLE);
            }
        }
        if (!ParseUtils.isEmpty(curriculum_name)) {
            holder.courseName.setText(curriculum_name);
        }
        if (!ParseUtils.isEmpty(teacher_name)) {
            holder.teacher_name.setText(teacher_name);
        }
        if (!ParseUtils.isEmpty(class_name)) {
            holder.class_name.setText(class_name);
        }
        if (!ParseUtils.isEmpty(week_no)) {
            holder.zhoushu_name.setText(week_no);
        }
        if (!ParseUtils.isEmpty(student_no)) {
            // Concatenates the int into the label, e.g. 12 becomes "有12位同学".
            holder.classmate_num.setText("有" + student_no + "位同学");
        }
        // Set only if start, end and week all pass the check; e.g. "周一", 1 and 2 give "周一1-2节".
        if (!ParseUtils.isEmpty(section_no_start) && !ParseUtils.isEmpty(section_no_end) && !ParseUtils.isEmpty(week)) {
            holder.jieshu_name.setText(week + section_no_start + "-" + section_no_end + "节");
        }

        return convertView;
    }

    /**
     * Holds the eight views found at inflation, so later binds use them directly.
     */
    class ViewHolder {
        TextView courseName;
        TextView teacher_name;
        TextView class_name;
        TextView jieshu_name;
        TextView zhoushu_name;
        TextView classmate_num;
        TextView btn_join;
        TextView btn_exit;
    }
}
