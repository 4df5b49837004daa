/*
 * Builds the app's custom dialogs. Most factories inflate a layout into a Dialog with the dialog
 * style, center it at the display width minus 100 pixels, fill its text views and attach listener
 * objects to the buttons, then return it for the caller to show. Several factories also store the
 * new dialog in a static field, and the separate listener classes close that field's dialog rather
 * than the one they were attached to, so the field must still hold the same dialog when a button
 * is clicked. showConfirm, createPicDialog and the createDialog-based factories keep no static
 * reference, and showTicketInfo is the only method here that shows its dialog itself.
 */
package com.jalnenor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;

import java.text.SimpleDateFormat;

/**
 * Description: 各种dialog使用
 */
public class DialogUtil {

    /**弹出一个确定的对话框,点确定时回掉;返回的对话框由调用者show*/
    public static Dialog showConfirm(Activity activity, String title, String message,
            ClickCallback clickCallback) {
        // Both buttons close the dialog; only 确定 then calls clickCallback, which must not be
        // null.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        // ConfirmYesListener dismisses through the DialogInterface it is handed, so unlike the
        // notice listeners it needs no static field.
        builder.setPositiveButton("确定", new ConfirmYesListener(clickCallback));
        builder.setNegativeButton("取消", null);
        return builder.create();
    }

    /**会员账号登录提示框*/
    public static Dialog visitorLoginDialog;

    /**
     * Login prompt for visitor accounts; the new dialog replaces visitorLoginDialog, and its OK
     * and cancel buttons get listener objects built here.
     */
    public static Dialog createVisitorLoginDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_visitor_login, null);
        visitorLoginDialog = new Dialog(context, R.style.dialog);
        visitorLoginDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        visitorLoginDialog.getWindow().setGravity(Gravity.CENTER);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here, and the other centered factories below make the same cast.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = visitorLoginDialog.getWindow().getAttributes();
        // Width is the display width in pixels minus 100, e.g. 1080 gives 980, leaving a margin on
        // each side once centered; the other centered factories use the same formula.
        params.width = display.getWidth() - 100;
        visitorLoginDialog.getWindow().setAttributes(params);

        visitorLoginDialog.findViewById(R.id.btn_ok).setOnClickListener(new LoginRedirectListener(context));
        visitorLoginDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissLoginDialogListener());
        // Clears the field only if it still holds the dialog being dismissed, so dismissing an
        // older login dialog after a newer one was created leaves the newer reference in place.
        visitorLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (visitorLoginDialog == d) {
                    visitorLoginDialog = null;
                }
            }
        });
        return visitorLoginDialog;
    }

    /**升级*/
    public static Dialog updateDialog;

    /**
     * Upgrade prompt stored in updateDialog, replacing any earlier one; cancel goes to the cancel
     * button and callback to the OK button. Touches outside are ignored, but the back key can
     * still cancel it, and that runs neither callback.
     */
    public static Dialog createUpdateDialog(Context context, String title, String html, final ClickCallback callback,final ActionCallback cancel){
        View richDialog = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
        updateDialog = new Dialog(context, R.style.dialog);
        updateDialog.setContentView(richDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = updateDialog.getWindow().getAttributes();
        params.width = display.getWidth() - 100;
        updateDialog.getWindow().setAttributes(params);
        updateDialog.setCanceledOnTouchOutside(false); // 禁止取消

        TextView tvInfo = (TextView) updateDialog.findViewById(R.id.dialog_content);
        // Html.fromHtml renders markup tags in html; when CommonUtils.isBlank reports it blank, a
        // fixed confirmation question is shown instead.
        CharSequence spt = Html.fromHtml(CommonUtils.isBlank(html)?"确定更新吗?":html);
        tvInfo.setText(spt);

        TextView btnCancel = (TextView) updateDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new CancelCallbackListener(cancel));
        TextView btnOk = (TextView) updateDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new ConfirmOnlyListener(callback));

        return updateDialog;
    }

    /**设置网络提示框*/
    public static Dialog noticeDialog;

    /**
     * Notice dialog with cancel and OK buttons; it shares noticeDialog with createAttentionDialog,
     * so whichever was built last is the one both button listeners close. html is set as plain
     * text, so any markup shows literally, unlike in createUpdateDialog.
     */
    public static Dialog createNetDialog(Context context, String title, String html,
            final ClickCallback callback) {
        View richDialog = LayoutInflater.from(context).inflate(R.layout.school_detail_net_dialog,
                null);
        noticeDialog = new Dialog(context, R.style.dialog);
        noticeDialog.setContentView(richDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        noticeDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = noticeDialog.getWindow().getAttributes();
        params.width = display.getWidth() - 100;
        noticeDialog.getWindow().setAttributes(params);

        TextView tvInfo = (TextView) noticeDialog.findViewById(R.id.dialog_content);
        tvInfo.setText(html);

        TextView btnCancel = (TextView) noticeDialog.findViewById(R.id.btn_cancel);
        // DismissListener only closes noticeDialog; the OK listener closes it first and then calls
        // callback, so a callback that builds a new notice dialog is not closed by that same
        // click.
        btnCancel.setOnClickListener(new DismissListener());
        TextView btnOk = (TextView) noticeDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new ConfirmOkListener(callback));

        return noticeDialog;
    }

    /**
     * Read by ActionCancelListener and ActionOkListener at click time, so it must still reference
     * the dialog whose button was pressed.
     */
    public static Dialog netDialogWithButtons;

    /**
     * Like createNetDialog but with its own static field, caller-supplied button labels and
     * callbacks for both buttons; touches outside are ignored, while the back key still closes it
     * without running either callback.
     */
    public static Dialog createNetDialogWithButtons(Context context, String title, String html,
            final ClickCallback callback,final ActionCallback cancel,String... btns) {
        View richDialog = LayoutInflater.from(context).inflate(R.layout.school_detail_net_dialog,
                null);
        netDialogWithButtons = new Dialog(context, R.style.dialog);
        netDialogWithButtons.setContentView(richDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        netDialogWithButtons.getWindow().setGravity(Gravity.CENTER);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = netDialogWithButtons.getWindow().getAttributes();
        params.width = display.getWidth() - 100;
        netDialogWithButtons.getWindow().setAttributes(params);
        netDialogWithButtons.setCanceledOnTouchOutside(false); // 禁止取消

        TextView tvInfo = (TextView) netDialogWithButtons.findViewById(R.id.dialog_content);
        tvInfo.setText(html);

        TextView btnCancel = (TextView) netDialogWithButtons.findViewById(R.id.btn_cancel);
        TextView btnOk = (TextView) netDialogWithButtons.findViewById(R.id.btn_ok);
        // btns labels the buttons in order, cancel first and then OK; e.g. ("Later", "Retry")
        // gives cancel Later and OK Retry. With fewer labels the remaining buttons keep their
        // layout text, labels past the second are ignored, and btns is null only if a caller
        // passes a null array explicitly.
        if(btns!=null){
            if(btns.length>0){
                btnCancel.setText(btns[0]);
            }
            if(btns.length>1){
                btnOk.setText(btns[1]);
            }
        }
        // Both listeners close netDialogWithButtons before calling back, so a callback may safely
        // build the next such dialog.
        btnCancel.setOnClickListener(new ActionCancelListener(cancel));
        btnOk.setOnClickListener(new ActionOkListener(callback));

        return netDialogWithButtons;
    }

    /**关注弹框*/
    public static Dialog createAttentionDialog(Context context, String title, String html,
            final ClickCallback callback) {
        // Uses the attention layout but stores into noticeDialog, the same field as
        // createNetDialog, replacing any notice dialog created earlier; its buttons close whatever
        // that field holds at click time.
        View richDialog = LayoutInflater.from(context).inflate(
                R.layout.attention_dialog, null);
        noticeDialog = new Dialog(context, R.style.dialog);
        noticeDialog.setContentView(richDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        noticeDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = noticeDialog.getWindow().getAttributes();
        params.width = display.getWidth() - 100;
        noticeDialog.getWindow().setAttributes(params);

        TextView tvInfo = (TextView) noticeDialog.findViewById(R.id.dialog_content);
        tvInfo.setText(html);

        TextView btnCancel = (TextView) noticeDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new CancelDismissListener());
        TextView btnOk = (TextView) noticeDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new AttentionOkListener(callback));

        return noticeDialog;
    }

    //单按钮提示框
    public static Dialog enterDialog;

    /**
     * Single-button message dialog stored in enterDialog; the OK button only closes it.
     * createEnterNewDialog writes the same field, so an OK click closes whichever of the two was
     * built last.
     */
    public static Dialog createEnterDialog(Context context, String title, String html) {
        View richDialog = LayoutInflater.from(context).inflate(R.layout.dialog_enter, null);
        enterDialog = new Dialog(context, R.style.dialog);
        enterDialog.setContentView(richDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        enterDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = enterDialog.getWindow().getAttributes();
        params.width = display.getWidth() - 100;
        enterDialog.getWindow().setAttributes(params);

        TextView tvInfo = (TextView) enterDialog.findViewById(R.id.dialog_content);
        tvInfo.setText(html);

        TextView btnOk = (TextView) enterDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new EnterOkListener());

        return enterDialog;
    }

    /**
     * Three-line variant of the single-button dialog: type, money and time go to separate text
     * views exactly as passed; showTicketInfo does the formatting.
     */
    public static Dialog createEnterNewDialog(Context context, String title, String type,
            String money, String time) {
        View richDialog = LayoutInflater.from(context).inflate(R.layout.dialog_enter_new, null);
        enterDialog = new Dialog(context, R.style.dialog);
        enterDialog.setContentView(richDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        enterDialog.getWindow().setGravity(Gravity.CENTER);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        LayoutParams params = enterDialog.getWindow().getAttributes();
        params.width = display.getWidth() - 100;
        enterDialog.getWindow().setAttributes(params);

        TextView tv_type = (TextView) enterDialog.findViewById(R.id.dialog_content_type);
        tv_type.setText(type);
        TextView tv_money = (TextView) enterDialog.findViewById(R.id.dialog_content_money);
        tv_money.setText(money);
        TextView tv_time = (TextView) enterDialog.findViewById(R.id.dialog_content_time);
        tv_time.setText(time);

        TextView btnOk = (TextView) enterDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new EnterNewOkListener());

        return enterDialog;
    }

    /**
     * 显示状态、面值与有效期信息
     */
    public static void showTicketInfo(Context context, String title, String state, String content,
            String time) {
        // content is split only when it contains an underscore; otherwise it is shown as passed.
        String[] cotentArray = null;
        if (content != null && content.contains("_")) {
            cotentArray = content.split("_");
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Longer times are cut to their first 10 characters, e.g. a 19-character yyyy-MM-dd
        // HH:mm:ss value keeps only its yyyy-MM-dd part; a null time is shown as the text null by
        // the concatenation below.
        if (time != null && time.length() > 10) {
            time = time.substring(0, 10);
        }
        // The second underscore piece replaces content, e.g. A_50_B becomes 50. split drops
        // trailing empty pieces, so 50_ yields one piece and content stays 50_.
        if (cotentArray != null && cotentArray.length >= 2) {
            content = cotentArray[1];
        }
        Dialog dialog = DialogUtil.createEnterNewDialog(context, title, "状态：" + state, "面值："
                + content, "有效期：" + time);
        // Unlike the create methods this one shows the dialog at once and returns nothing, so
        // later code can reach it only through enterDialog.
        dialog.show();

    }

    /**
     * Run by confirm, OK and picture-source buttons; it gets no arguments, so any state it needs
     * must be captured by the implementation.
     */
    public interface ClickCallback {
        void onClick();
    }

    /**
     * Run by cancel buttons that need their own action, such as the first button of
     * createNetDialogWithButtons after ActionCancelListener closes the dialog.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Receives the user's choice as a boolean; ConfirmNoListener passes false after closing the
     * dialog it was given.
     */
    public interface ConfirmCallback{
        void onResult(boolean ok);
    }

    /**图片选择框*/
    public static Dialog createPicDialog(final Activity activity, final ClickCallback cameraCallback,
            final ClickCallback albumCallback) {
        // Bottom sheet for picking an image source, spanning the full display width at the bottom
        // of the screen; it takes an Activity directly, so no cast is needed. Each listener holds
        // this dialog, so several pickers can exist without closing one another.
        View view = LayoutInflater.from(activity).inflate(R.layout.register_pic_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = activity.getWindowManager().getDefaultDisplay();
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);

        TextView camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(new PicCameraListener(cameraCallback,dialog));

        TextView album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(new PicAlbumListener(albumCallback,dialog));

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new PicCancelListener(dialog));
        return dialog;
    }

    /**
     * Shared base for the later factories: inflates the layout and sets it as content with the
     * given style, but sets no gravity, width or listeners, so callers add those and findViewById
     * works on the result.
     */
    private static Dialog createDialog(Context context, int id, int dialogStyle) {
        View view = LayoutInflater.from(context).inflate(id, null);
        final Dialog dialog = new Dialog(context, dialogStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return dialog;
    }

    /**
     * Defaults the style to R.style.dialog, the style used by the centered factories above.
     */
    private static Dialog createDialog(Context context, int id) {
        return createDialog(context, id , R.style.dialog);
    }

    /**
     * Explanation dialog whose okBtn gets a listener built with this dialog, so no static field is
     * involved.
     */
    public static Dialog createCurriculumGainExplainDialog(Context context) {
        Dialog dialog = createDialog(context, R.layout.curriculum_gain_explain_dialog);
        dialog.setCanceledOnTouchOutside(false); // 禁止取消
        dialog.findViewById(R.id.okBtn).setOnClickListener(new DialogDismissListener(dialog));
        return dialog;
    }

    /**
     * Same shape as the explanation dialog on the copy layout, with a different listener class for
     * okBtn.
     */
    public static Dialog createCopyDesDialog(Context context) {
        Dialog dialog = createDialog(context, R.layout.copy_des_dialog);
        dialog.setCanceledOnTouchOutside(false); // 禁止取消
        dialog.findViewById(R.id.okBtn).setOnClickListener(new DialogDismissOnlyListener(dialog));
        return dialog;
    }

    /**
     * Two-choice dialog: the note view gets noteCallback and the work view gets workCallback, each
     * listener also receiving the dialog. The style passed here equals the one the shorter
     * overload uses.
     */
    public static Dialog createSelectTypeDialog(Context context, final ClickCallback noteCallback,final ClickCallback workCallback) {
        Dialog dialog = createDialog(context, R.layout.select_type_dialog, R.style.dialog);
        View note = dialog.findViewById(R.id.note);
        note.setOnClickListener(new ConfirmDialogListener(noteCallback,dialog));
        View work  = dialog.findViewById(R.id.work);
        work.setOnClickListener(new ConfirmDialogListenerTwo(workCallback,dialog));
        return dialog;
    }

    /**
     * Same shape as createSelectTypeDialog on a different layout with different listener classes;
     * note and work are the view ids of the two choices.
     */
    public static Dialog createSelectPrivateDialog(Context context, final ClickCallback noteCallback,final ClickCallback workCallback) {
        Dialog dialog = createDialog(context, R.layout.select_private_dialog, R.style.dialog);
        View note = dialog.findViewById(R.id.note);
        note.setOnClickListener(new ConfirmDialogListenerThree(noteCallback,dialog));
        View work  = dialog.findViewById(R.id.work);
        work.setOnClickListener(new ConfirmDialogListenerFour(workCallback,dialog));
        return dialog;
    }

    /**
     * Waiting dialog with its own style and no buttons, so the code that shows it must dismiss it;
     * touches outside are ignored but the back key can still cancel it.
     */
    public static Dialog createMyWaitDialog(Context context) {
        Dialog dialog = createDialog(context, R.layout.my_wait_dialog, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(false); // 禁止取消
        return dialog;
    }
}
