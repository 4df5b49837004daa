/*
 * Profile screen for the signed-in user. It shows the nickname, school, sex icon and photo, a dot
 * for unread messages, and rows that open other screens or web pages. refreshUserInfo fills the
 * header from the application's user record and completes the pull-to-refresh, with
 * MineRefreshListener attached as the header listener. Rows for paid web pages first go through
 * checkBindAndRedirect, which opens the 4G page instead when the phone check fails. Editing opens
 * UserUpdateActivity for a result, and onActivityResult re-queries the user when result code 4097
 * comes back.
 */
package com.jalnenor.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.service.MessageService;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.card.CardActivity;
import com.jalnenor.ui.mine.dialog.BgChooserDialog;
import com.jalnenor.ui.school.SchoolManageActivity;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.UserQueryHelper;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private LinearLayout bgLayout;
    private TextView messagePointView;
    private TextView nameView;
    PullToRefreshView refreshView;
    private ImageView sexView;
    private TextView schoolView;
    private ImageView userPhotoView;

    @Override // com.jalnenor.ui.BaseActivity
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override // com.jalnenor.ui.BaseActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mine_fragment_main);
        initViews();
        refreshUserInfo();
    }

    /**
     * Checked on every return to the front, so the dot follows changes to
     * MessageService.unreadCount made while another screen was showing.
     */
    public void onResume() {
        if (MessageService.unreadCount > 0) {
            this.messagePointView.setVisibility(View.VISIBLE);
        } else {
            this.messagePointView.setVisibility(View.INVISIBLE);
        }
        super.onResume();
    }

    private void initViews() {
        this.messagePointView = (TextView) findViewById(R.id.my_message_point);
        ((ImageView) findViewById(R.id.mine_edit)).setOnClickListener(this);
        ((TextView) findViewById(R.id.back_tv)).setOnClickListener(this);
        this.bgLayout = (LinearLayout) findViewById(R.id.mine_bg_ll);
        this.bgLayout.setOnClickListener(this);
        // The background resource id is read from the "bgimg" preferences under "id", falling back
        // to default_bg1. BgChooserDialog receives bgLayout when the background is tapped.
        this.bgLayout.setBackgroundResource(getSharedPreferences("bgimg", MODE_PRIVATE).getInt("id", R.drawable.default_bg1));
        this.userPhotoView = (ImageView) findViewById(R.id.mine_userphoto);
        this.userPhotoView.setOnClickListener(this);
        this.nameView = (TextView) findViewById(R.id.mine_name);
        this.sexView = (ImageView) findViewById(R.id.mine_sex);
        this.schoolView = (TextView) findViewById(R.id.mine_schoolname);
        ((RelativeLayout) findViewById(R.id.mine_wdykt_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdyb_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wktdyw_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdyhq_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdcp_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdfb_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdsc_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdxz_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdcp_pa)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdcp_ms)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.mine_wdhd_rl)).setOnClickListener(this);
        this.refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        this.refreshView.setOnHeaderRefreshListener(new MineRefreshListener(this));
    }

    final void refreshUserInfo() {
        // getUserMessage is called again for each field. With no signed-in user the header keeps
        // what it already shows, but the refresh is still completed below.
        if (this.baseApplication.getUserMessage(getSelfActivity()) != null) {
            String userImageUrl = this.baseApplication.getUserMessage(getSelfActivity()).getUserImageUrl();
            this.nameView.setText(this.baseApplication.getUserMessage(getSelfActivity()).getUserNick());
            this.schoolView.setText(this.baseApplication.getUserMessage(getSelfActivity()).getUserSchool());
            // Sex "2" picks the female icon and card_photo; any other value, null included, picks
            // the male icon and take_photo.
            if ("2".equals(this.baseApplication.getUserMessage(getSelfActivity()).getUserSex())) {
                this.sexView.setImageResource(R.drawable.icon_famale);
                this.userPhotoView.setImageResource(R.drawable.card_photo);
            } else {
                this.sexView.setImageResource(R.drawable.icon_male);
                this.userPhotoView.setImageResource(R.drawable.take_photo);
            }
            // Only a URL that is non-blank after trimming loads the remote photo, through a helper
            // set up with take_photo. Otherwise the default image set just above stays.
            if (!"".equals(AppUtil.toTrimmedString(userImageUrl))) {
                BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.take_photo).display(this.userPhotoView, userImageUrl);
            }
        }
        // Runs in every case, including when no user is signed in, so a pull-to-refresh never
        // keeps spinning.
        this.refreshView.onHeaderRefreshComplete();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_bg_ll:
                // The dialog is handed bgLayout, the view whose background it may change.
                BgChooserDialog.createDialog(getSelfActivity(), this.bgLayout).show();
                return;
            case R.id.back_tv:
                // Back closes the activity on top of ActivityManager's stack rather than calling
                // finish on this one directly.
                ActivityManager.getInstance().finishTopActivity();
                return;
            case R.id.mine_edit:
                // The edit icon and the photo both open UserUpdateActivity with request code 4097
                // and the same slide animation.
                startActivityForResult(new Intent(getSelfActivity(), UserUpdateActivity.class), 4097);
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            case R.id.mine_userphoto:
                startActivityForResult(new Intent(getSelfActivity(), UserUpdateActivity.class), 4097);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            case R.id.mine_wdykt_rl:
                startActivityForNoIntent(CardActivity.class);
                return;
            case R.id.mine_wdyb_rl:
                // If checkBindAndRedirect returns true, it has already opened the 4G page and this
                // row opens nothing more. Otherwise it opens MyWebView with this title, this URL
                // and isPay set to true.
                if (!checkBindAndRedirect()) {
                    Intent intent = new Intent(getSelfActivity(), MyWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的e币");
                    bundle.putString("url", "http://wap.portal.example/activity/77?s=923&ch=0w");
                    bundle.putBoolean("isPay", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    return;
                }
                return;
            case R.id.mine_wktdyw_rl:
                if (!checkBindAndRedirect()) {
                    Intent intent = new Intent(getSelfActivity(), MyWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我开通的业务");
                    bundle.putString("url", "http://wap.portal.example/CX.thtml?ch=0w");
                    bundle.putBoolean("isPay", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    return;
                }
                return;
            // This row and mine_wdhd_rl use the same title but different URLs.
            case R.id.mine_wdyhq_rl:
                if (!checkBindAndRedirect()) {
                    Intent intent = new Intent(getSelfActivity(), MyWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的活动");
                    bundle.putString("url", "http://wap.portal.example/YHHDTCJYWCX_YXYW.thtml");
                    bundle.putBoolean("isPay", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    return;
                }
                return;
            case R.id.mine_wdcp_pa:
                // Rows without the phone check open their screen straight away, with the same
                // left_in/left_out slide.
                startActivity(new Intent(getSelfActivity(), MineAttention.class));
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            case R.id.mine_wdhd_rl:
                if (!checkBindAndRedirect()) {
                    Intent intent = new Intent(getSelfActivity(), MyWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的活动");
                    bundle.putString("url", "http://wap.portal.example/TCJYWCX_YXYW.shtml?ch=0w");
                    bundle.putBoolean("isPay", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    return;
                }
                return;
            case R.id.mine_wdcp_ms:
                startActivity(new Intent(getSelfActivity(), MineMessage.class));
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            case R.id.mine_wdcp_rl:
                Intent ticketIntent = new Intent();
                ticketIntent.setClass(getSelfActivity(), MineTicketActivity.class);
                startActivity(ticketIntent);
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            case R.id.mine_wdfb_rl:
                Intent publishIntent = new Intent();
                publishIntent.setClass(getSelfActivity(), MinePublishActivity.class);
                startActivity(publishIntent);
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            case R.id.mine_wdsc_rl:
                Intent collectIntent = new Intent();
                collectIntent.setClass(getSelfActivity(), MineCollectActivity.class);
                startActivity(collectIntent);
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            // The mine_wdxz_rl row opens SchoolManageActivity.
            case R.id.mine_wdxz_rl:
                Intent downloadIntent = new Intent();
                downloadIntent.setClass(getSelfActivity(), SchoolManageActivity.class);
                startActivity(downloadIntent);
                getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return;
            default:
                return;
        }
    }

    // Opens the 4G page when the user's phone number fails the check; returns true if it did.
    private boolean checkBindAndRedirect() {
        // With no signed-in user the check fails and the 4G page opens.
        if (this.baseApplication.getUserMessage(getSelfActivity()) != null
                && AppUtil.isChinaMobilePhone(this.baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber())) {
            return false;
        }
        // Extras go straight onto the Intent here rather than through a Bundle, using the same
        // keys as the web rows. The title comes from the wap_4g_title string resource.
        Intent intent = new Intent(getSelfActivity(), MyWebView.class);
        intent.putExtra("url", AppConfig2.fourGPageUrl);
        intent.putExtra("title", getSelfActivity().getResources().getString(R.string.wap_4g_title));
        intent.putExtra("isPay", true);
        startActivity(intent);
        getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Switches on resultCode, not requestCode, so the refresh runs only when the child
        // activity finishes with result code 4097.
        switch (resultCode) {
            case 4097:
                // Needs a signed-in user. UserQueryHelper is given the phone number and the four
                // header views to update.
                UserQueryHelper.queryUser(this.baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber(), getSelfActivity(), this.userPhotoView, this.nameView, this.schoolView, this.sexView);
                return;
            default:
                return;
        }
    }
}
