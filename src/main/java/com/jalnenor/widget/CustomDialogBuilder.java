/*
 * Builds a centered dialog from one inflated layout whose title, message, content area and two
 * buttons are filled by chained setters. The setters only record text, listeners and has* flags.
 * create() reads those flags to show or hide each part, sizes the window to half the screen and
 * wires the buttons. Button clicks pass through DialogButtonListener, which dismisses the dialog
 * before calling the caller's listener. The Context given to the constructor must be an Activity,
 * because create() reads that activity's window manager for the screen size.
 */
package com.jalnenor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.im.adapter.StringListAdapter;

import java.util.ArrayList;

/**
 * 自定义弹出框构造器
 *
 */
@SuppressLint("NewApi")
public class CustomDialogBuilder {
    private Context context;
    /**
     * One view tree, inflated in the constructor; every setter edits it, and create() installs it
     * as the dialog's content.
     */
    private View rootView;
    private RelativeLayout titleLayout;
    private LinearLayout dialogLayout;
    private TextView messageView , titleDivider , buttonDivider , titleView;
    private TextView positiveButton , negativeButton , buttonBetweenView;
    private LinearLayout buttonLayout , contentContainer;
    private ViewGroup buttonGroup;
    /**
     * When true, create() hides the spacer between the two buttons; when false, it makes the
     * spacer visible.
     */
    private boolean singleButtonMode = false;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean titleVisible = true;
    private boolean autoDismiss = true;
    /**
     * create() reads this to decide whether the positive button is wrapped so it dismisses first,
     * or receives the caller's listener directly.
     */
    private boolean positiveAutoDismiss = true;
    /**
     * Style passed to the Dialog constructor in create().
     */
    private int  dialogTheme = R.style.dialog;
    private android.view.View.OnClickListener positiveListener,  negativeListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnShowListener showListener;
    private Activity activity;

    /**
     * 构造器
     * @param ctx
     */
    public CustomDialogBuilder(Context ctx){
        context = ctx;
        // The cast throws ClassCastException for any Context that is not an Activity; the activity
        // is needed later to read the display size.
        activity = (Activity) ctx;
        // The views must be looked up before any setter runs, since every setter writes straight
        // into them.
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        // Inflated with no parent, so the root's layout params only take effect once create() sets
        // it as the dialog content.
        rootView = LayoutInflater.from(context).inflate(R.layout.picker_layout, null);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_title_layout);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleDivider = (TextView) rootView.findViewById(R.id.dialog_title_divide);
        dialogLayout = (LinearLayout) rootView.findViewById(R.id.dialog_layout);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.button_layout);
        contentContainer =(LinearLayout) rootView.findViewById(R.id.view_container);
        messageView = (TextView) rootView.findViewById(R.id.dialog_message);
        buttonGroup = (ViewGroup) rootView.findViewById(R.id.dialog_button_group);
        buttonDivider = (TextView) rootView.findViewById(R.id.dialog_button_divide);
        positiveButton = (TextView) rootView.findViewById(R.id.confirm);
        negativeButton = (TextView) rootView.findViewById(R.id.cancel);
        buttonBetweenView = (TextView) rootView.findViewById(R.id.dialog_button_between);
    }

    /**
     * 设置自动关闭标志
     * @param b
     * @return
     */
    public CustomDialogBuilder setAutoDismiss(boolean b){
        autoDismiss = b;
        return this;
    }

    /**
     * 设置标题
     * @param title 标题名字
     * @return
     */
    public CustomDialogBuilder setTitle(String title){
        titleView.setText(title);
        return this;
    }

    /**
     * 设置是否显示标题
     * @param b
     * @return
     */
    public CustomDialogBuilder setTitleDivider(boolean b){
        // b is stored in titleVisible, which create() uses to show or hide the whole title layout.
        this.titleVisible = b;
        titleDivider.setVisibility(View.GONE);
        return this;
    }

    /**
     * Set by either message setter; create() shows the message view only when this is true and
     * removes it otherwise.
     */
    boolean hasMessage = false;
    /**
     * 设置内容资源ID
     * @param resId
     * @return
     */
    public CustomDialogBuilder setMessageResId(int resId){
        messageView.setText(resId);
        hasMessage = true;
        return this;
    }

    /**
     * 设置内容信息
     * @param message
     * @return
     */
    public CustomDialogBuilder setMessage(String message){
        messageView.setText(message);
        hasMessage = true;
        return this;
    }

    /**
     * 设置内容View
     * @param v
     * @return
     */
    public CustomDialogBuilder setContentView(View v){
        // Earlier content is always removed first, so a second call replaces rather than stacks,
        // and passing null leaves the container empty.
        contentContainer.removeAllViews();
        if (v != null)
            contentContainer.addView(v, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        return this;
    }

    /**
     * create() shows the positive button only when this flag is set and hides it otherwise;
     * hasNegativeButton works the same way for the negative button.
     */
    boolean hasPositiveButton = false;
    /**
     * 设置正确按钮
     * @param resId
     * @param listener
     * @return
     */
    public CustomDialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
        // resId is a string resource. The listener may be null; when the button is wrapped, a
        // click then only dismisses the dialog.
        positiveButton.setText(resId);
        positiveListener = listener;
        hasPositiveButton = true;
        return this;
    }

    boolean hasNegativeButton = false;
    /**
     * 设置不同意按钮
     * @param resId
     * @param listener
     * @return
     */
    public CustomDialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setText(resId);
        negativeListener = listener;
        hasNegativeButton = true;
        return this;
    }

    /**
     * 获取dialog对象
     * @return
     */
    public Dialog create(){
        // Each call builds a new Dialog with the configured theme.
        final Dialog dialog = new Dialog(context, dialogTheme);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display display  = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width and height are each half of the default display; for example, a 1080 by 1920
        // display gives a 540 by 960 window.
        params.width = (int) (display.getWidth()*0.5);
        params.height = (int)(display.getHeight()*0.5);
        params.alpha = 1f;
        // A dimAmount of 0 leaves the screen behind undimmed, and an alpha of 1 keeps the dialog
        // fully opaque.
        params.dimAmount = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(rootView);
        //设置内容是否显示
        if (hasMessage)
            messageView.setVisibility(View.VISIBLE);
        else
            messageView.setVisibility(View.GONE);
        //设置positive按钮
        boolean hasButton = false;
        // When wrapped, a click dismisses the dialog first and then calls positiveListener; when
        // unwrapped, the dialog stays open unless that listener closes it.
        if (hasPositiveButton) {
            positiveButton.setVisibility(View.VISIBLE);
            if (positiveAutoDismiss)
                positiveButton.setOnClickListener(wrapButtonListener(dialog, positiveListener));
            else
                positiveButton.setOnClickListener(positiveListener);
            hasButton = true;
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        //设置negative按钮
        if (hasNegativeButton) {
            negativeButton.setVisibility(View.VISIBLE);
            // The negative button is always wrapped, so a click dismisses the dialog whatever its
            // listener does.
            negativeButton.setOnClickListener(wrapButtonListener(dialog, negativeListener));
            hasButton = true;
        } else
            negativeButton.setVisibility(View.GONE);
        //如果没有按钮
        if (hasButton) {
            buttonGroup.setVisibility(View.VISIBLE);
        } else {
            // With neither button set, both the divider and the whole button group are removed, so
            // the dialog ends at its content.
            buttonDivider.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.GONE);
        }
        //设置标题显示与否
        if (titleVisible)
            titleLayout.setVisibility(View.VISIBLE);
        else
            titleLayout.setVisibility(View.GONE);
        //设置是否用户可控
        dialog.setCancelable(cancelable);
        // Both flags default to true, so the back key and taps outside close the dialog unless
        // they are changed.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        //设置dialog事件监听器
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnShowListener(showListener);
        //设置按钮中间空隙是否显示
        if (isSingleButtonMode()) {
            // The spacer between the buttons is hidden in single-button mode and shown otherwise;
            // its visibility is only changed when it differs from the wanted state.
            if (buttonBetweenView.getVisibility() == View.VISIBLE) {
                buttonBetweenView.setVisibility(View.GONE);
            }
        } else {
            if (buttonBetweenView.getVisibility() == View.GONE) {
                buttonBetweenView.setVisibility(View.VISIBLE);
            }
        }
        // The dialog is returned without being shown; the caller or show() must display it.
        return dialog;
    }

    /**
     * 创建并显示对话框
     * @return
     */
    public Dialog show() {
        // Runs create() and then displays the result, returning the visible dialog so the caller
        // can dismiss it later.
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

    /**
     * 包装按钮监听器，点击后关闭对话框
     * @param dialog
     * @param listener
     * @return
     */
    private View.OnClickListener wrapButtonListener(final Dialog dialog, final View.OnClickListener listener){
        // Each button gets its own wrapper, which holds this dialog and that button's listener.
        return new DialogButtonListener(this , dialog , listener);
    }

    /**
     * 创建简单的Dialog列表
     * @param title
     * @param items
     * @param listener
     * @return
     */
    public Dialog showListDialog(String title , ArrayList<String> items , AdapterView.OnItemClickListener listener){
        // A null or empty title leaves whatever title text the layout or an earlier setTitle call
        // provided.
        if (title != null && !"".equals(title)) {
            setTitle(title);
        }
        View listLayout = LayoutInflater.from(context).inflate(R.layout.dialog_listview_bak, null);
        ListView list_view = (ListView) listLayout.findViewById(R.id.dialog_listview);
        // Items are shown through StringListAdapter; item clicks go straight to listener and do
        // not dismiss the dialog.
        list_view.setAdapter(new StringListAdapter(context, items));
        list_view.setOnItemClickListener(listener);
        // Replaces any earlier content with the list layout.
        setContentView(listLayout);
        // The dialog is created but not shown, so the caller must call show() on it.
        return create();
    }

    /**
     * 是否为单一按钮模式
     * @return
     */
    public boolean isSingleButtonMode() {
        return singleButtonMode;
    }
}
