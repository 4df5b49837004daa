/*
 * Shows the stored current teaching week as a Chinese label and lets the user pick a new one from
 * a wheel dialog. Tapping the week row builds a new dialog whose wheel lists 25 labels made by
 * getWeekText, and currentPostion follows the wheel as it moves. Confirming returns that index as
 * the "current_week" extra under RESULT_CODE and finishes through ActivityManager, while
 * cancelling only dismisses the dialog. The stored preference is one-based, but the wheel index
 * and the returned value are zero-based.
 */
package com.jalnenor.ui.curriculum;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CurriculumCurrentWeekActivity extends BaseActivity {
    public static final int RESULT_CODE=0x1009;
    /**
     * Zero-based wheel index. It is reset to 0 whenever the dialog opens and changes when the
     * wheel moves, so confirming without scrolling sends 0, the first week the wheel displays.
     */
    int currentPostion;
    /**
     * Chinese numerals for 1 through 10, read as number[d-1]; getWeekText handles a zero ones
     * digit in separate branches so that, for i from -1 upward, it never reads number[-1].
     */
    private String[] number={"一","二","三","四","五","六","七","八","九","十"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_current_week_activity);
        initViews();
    }

    private void initViews(){
        RelativeLayout relativeLayout= (RelativeLayout)findViewById(R.id.current_week);
        back((RelativeLayout)findViewById(R.id.back_layout));
        TextView current_week=(TextView)findViewById(R.id.current_week_tv);
        // The stored week is one-based, hence the storedWeek-1 before building the label.
        int storedWeek=PreferenceHelper.getInteger(getSelfActivity(),"curriculum_current_week");
        current_week.setText(getWeekText(storedWeek-1));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPostion=0;
                // A new dialog, wheel, set of listeners and adapter are created on every tap of
                // the week row, with Gravity.BOTTOM passed to CurriculumDialog.
                final  Dialog weekdialog= CurriculumDialog.createDialog(getSelfActivity(), R.layout.curriculum_current_week_select_dialog, Gravity.BOTTOM);
                WheelView wheelView=(WheelView)weekdialog.findViewById(R.id.week_wheel);
                TextView ok=(TextView)weekdialog.findViewById(R.id.btn_ok);
                TextView cancle=(TextView)weekdialog.findViewById(R.id.btn_cancle);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first keeps the dialog from staying attached to an activity
                        // that is about to finish.
                        weekdialog.dismiss();
                        Intent intent=new Intent();
                        // Sends the zero-based index: picking the third label, "第三周", sends 2.
                        intent.putExtra("current_week", currentPostion);
                        setResult(RESULT_CODE,intent);
                        ActivityManager.getInstance().finishTopActivity();
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weekdialog.dismiss();
                    }
                });

                wheelView.addOnWheelChangedListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        currentPostion=newValue;
                    }
                });
                List<String> selete_List=new ArrayList<String>();
                // Fixed at 25 entries, so i runs from 0 to 24 and the labels go from "第一周" to
                // "第二十五周".
                for(int i=0;i<25;i++){
                    selete_List.add(getWeekText(i));
                }
                MyClassAdapter myClassAdapter=new MyClassAdapter(selete_List);
                wheelView.setViewAdapter(myClassAdapter);
                weekdialog.show();

            }
        });
    }
    // Builds the Chinese label for the zero-based week index, e.g. 0 -> "第一周", 11 -> "第十二周"
    final String getWeekText(int i){
        // This default stays only when i+1 is 0, as for i = -1, where a and b are both 0; for i
        // from 0 to 8 the last branch replaces it.
        String week="第一周";
        // a is the tens digit and b the ones digit of the one-based week: i = 19 gives 20, so a =
        // 2 and b = 0, and the branch below yields "第二十周".
        int a=(i+1)/10;
        int b=(i+1)%10;
        // A tens digit of 1 is written as "十" alone, not "一十": i = 13 gives 14, a = 1, b = 4, so
        // the label is "第十四周".
        if(a==1){
            if(b==0){
                week="第十周";
            }else{
                week="第十"+number[b-1]+"周";
            }
        }else if(a>1){
            if(b==0){
                week="第"+number[a-1]+"十周";
            }else{
                // For i = 20, a = 2 and b = 1, so the label is "第" + "二" + "十" + "一" + "周" =
                // "第二十一周".
                week="第"+number[a-1]+"十"+number[b-1]+"周";
            }
        }else{
            if(b!=0){
                week="第"+number[b-1]+"周";
            }
        }
        return week;
    }
    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
    class MyClassAdapter extends WheelViewAdapter {
        List<String> selete_List;
        /**
         * Constructor
         *
         */
        public MyClassAdapter(List<String>sList) {
            this.selete_List=sList;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and sets its text to the label at index.
            String weekLabel = selete_List.get(index);
            LayoutInflater layoutInflater=getLayoutInflater();
            LinearLayout linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.phone_market_select_top_item,null);
            TextView textView=(TextView)linearLayout.findViewById(R.id.txt_market_seletec_top_item);
            textView.setText(weekLabel);
            return linearLayout;
        }

        @Override
        public int getItemsCount() {
            // A null list reports zero items, so the wheel shows nothing.
            return selete_List!=null?selete_List.size():0;
        }
    }
}
