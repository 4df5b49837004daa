/*
 * Static helpers build Dialogs from a layout resource and size the window to the display's width.
 * When the gravity is CENTER the width is reduced, and optional x and y offsets are given in dp.
 * The class also builds fixed semester labels and a 13-entry list of academic years, labelled by
 * study year relative to a start year. Every dialog builder casts the context to Activity to read
 * the display, so a non-Activity context fails with ClassCastException.
 */
package com.jalnenor.ui.curriculum.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.bean.YearGrade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CurriculumDialog {
    /**
     * Inflates the layout with no parent and fills the dialog with it, then sets the width from
     * the default display before applying gravity.
     */
    public static Dialog createDialog(Context context,int resourceId,int gravity,int themeId){
        View dialog_view = LayoutInflater.from(context).inflate(resourceId,null);
        Dialog dialog = new Dialog(context,themeId);
        dialog.setContentView(dialog_view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        wl.width = display.getWidth();
        if (gravity == Gravity.CENTER) {
            // The 100 is subtracted in raw pixels, not dp. On a 1080-pixel-wide display a centred
            // dialog is 980 pixels wide.
            wl.width = display.getWidth()-100;
        }
        window.setGravity(gravity);
        window.setAttributes(wl);
        return dialog;
    }


    /**
     * Same as the four-argument createDialog but without the CENTER narrowing, so the width always
     * equals the display width. The height is left unchanged.
     */
    public static Dialog createFullScreenDialog(Context context,int resourceId,int gravity,int themeId){
        View dialog_view = LayoutInflater.from(context).inflate(resourceId,null);
        Dialog dialog = new Dialog(context,themeId);
        dialog.setContentView(dialog_view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        wl.width = display.getWidth();
        window.setGravity(gravity);
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * Uses the R.style.mysetDialog theme in place of a caller-supplied one.
     */
    public static Dialog createDialog(Context context,int resourceId,int gravity){
        View dialog_view = LayoutInflater.from(context).inflate(resourceId,null);
        Dialog dialog = new Dialog(context,R.style.mysetDialog);
        dialog.setContentView(dialog_view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        wl.width = display.getWidth();
        if (gravity == Gravity.CENTER) {
            wl.width = display.getWidth()-100;
        }
        window.setGravity(gravity);
        window.setAttributes(wl);
        return dialog;
    }
    /**
     * The x and y offsets are taken in dp and converted with dip2px. Android applies them relative
     * to the chosen gravity.
     */
    public static Dialog createDialog(Context context,int resourceId,int gravity,int themeId,int x,int y){
        View dialog_view = LayoutInflater.from(context).inflate(resourceId,null);
        Dialog dialog = new Dialog(context,themeId);
        dialog.setContentView(dialog_view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        wl.width = display.getWidth();

        wl.x = dip2px(context, x);
        wl.y = dip2px(context, y);
        window.setGravity(gravity);
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * The same as the offset variant above, with the R.style.mysetDialog theme.
     */
    public static Dialog createDialog(Context context,int resourceId,int gravity,int x,int y){
        View dialog_view = LayoutInflater.from(context).inflate(resourceId,null);
        Dialog dialog = new Dialog(context,R.style.mysetDialog);
        dialog.setContentView(dialog_view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        wl.width = display.getWidth();

        wl.x = dip2px(context, x);
        wl.y = dip2px(context, y);
        window.setGravity(gravity);
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * Returns a new list each call, with the first semester label before the second.
     */
    public static List<String> getSemester() {
        List<String> mlist = new ArrayList<String>();
        mlist.add("第一学期");
        mlist.add("第二学期");
        return mlist;
    }
    /**
     * Covers the current calendar year from 6 below to 6 above, so the list always has 13 entries.
     * Only years 0 to 4 after startYear get a grade label. For example, with current year 2024 and
     * startYear 2020, the list runs 2018 to 2030; 2020 becomes "2020-2021(大一)", 2024 becomes
     * "2024-2025(大五)", and 2025 is plain "2025-2026" with an empty grade.
     */
    public static ArrayList<YearGrade> getYears(int startYear) {
        Calendar c = Calendar.getInstance();
        int  currentYear= c.get(Calendar.YEAR);
        ArrayList<YearGrade> mlist = new ArrayList<YearGrade>();
        for (int i = currentYear-6; i <= currentYear+6; i++) {
            YearGrade bean = new YearGrade();
            if (i-startYear==0) {
                bean.setText((i)+"-"+(i+1)+"(大一)");
                bean.setGrade("大一");
                bean.setYear((i)+"-"+(i+1));
            }else if (i-startYear==1) {
                bean.setText((i)+"-"+(i+1)+"(大二)");
                bean.setGrade("大二");
                bean.setYear((i)+"-"+(i+1));
            }else if (i-startYear==2) {
                bean.setText((i)+"-"+(i+1)+"(大三)");
                bean.setGrade("大三");
                bean.setYear((i)+"-"+(i+1));
            }else if (i-startYear==3) {
                bean.setText((i)+"-"+(i+1)+"(大四)");
                bean.setGrade("大四");
                bean.setYear((i)+"-"+(i+1));
            }else if (i-startYear==4) {
                bean.setText((i)+"-"+(i+1)+"(大五)");
                bean.setGrade("大五");
                bean.setYear((i)+"-"+(i+1));
            }else{
                bean.setText((i)+"-"+(i+1));
                bean.setGrade("");
                bean.setYear((i)+"-"+(i+1));
            }
            mlist.add(bean);
        }
        return mlist;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. At density
        // 1.5, 15 dp gives 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way. At density 2.0, 31 px gives 15.5 + 0.5 = 16.
        return (int) (pxValue / scale + 0.5f);
    }
}
