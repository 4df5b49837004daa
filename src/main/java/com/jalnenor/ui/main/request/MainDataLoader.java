/*
 * Static entry points that start the main screen's network loads, each pairing a request with a
 * callback that reports back through a Handler or the application object. loadMenus is the mixed
 * case. It first posts locally stored menus from MenuUtils as message 9, chosen by whether the
 * user version is 0, and only then requests the remote grid config. decimalFormat is shared with
 * FlowCallback.
 */
package com.jalnenor.ui.main.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.flow.FlowListService;
import com.jalnenor.model.Menu;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.login.req.MsgPullReq;
import com.jalnenor.ui.main.dashboard.VersionHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainDataLoader {
    /**
     * Locale.US symbols force '.' as the separator whatever the device locale, and "##0.00" always
     * prints two decimals and at least one integer digit, so 0.5 becomes "0.50".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));

    public static void loadNormalComment(Context context, BaseApplication app) {
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryNormalComment";
        HashMap<String, Object> params = new HashMap<>();
        new NetClient().postJsonEncrypted(context, url, params, new CommentCallback(app));
    }

    public static void loadFlow(Context context, BaseApplication app, Handler handler) {
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryFlow";
        HashMap<String, Object> params = new HashMap<>();
        // Needs getUserMessage to return non-null, or reading the phone number throws before any
        // request is sent.
        params.put("msisdn", app.getUserMessage(context).getUserPhoneNumber());

        new NetClient().postJsonEncrypted(context, url, params, new FlowCallback(handler, context));
    }

    public static void loadBanners(Context context, Handler handler) {
        BannerRequest.loadBanners(context, new BannerAdCallback(handler));
    }

    public static void loadHomeProms(Context context, Handler handler) {
        HomePromRequest.loadHomeProms(context, new AdListCallback(handler));
    }

    public static void loadFlowList(Context context, Handler handler) {
        FlowListService.loadFlowList(context, new MainFloorCallback(handler));
    }

    public static void loadMessages(Context context, int userVersion, final ImageView badge, Dialog dialog, Handler handler) {
        // The literal 1 goes to pullMsg unchanged; the badge, dialog and handler go to
        // NoticeCallback for handling the reply.
        MsgPullReq.pullMsg(context, 1, new NoticeCallback(context, userVersion, badge, dialog, handler));
    }

    public static void loadSpecialMenus(Context context, int userVersion, Handler handler) {
        MainMenuConfig.loadSpecialMenu(context, new MainMenuCallback(context, userVersion, handler));
    }

    public static void loadMenus(Context context, int userVersion, Handler handler, int businessCode) {
        int versionCode = new VersionHelper().getVersionCode(context);
        List<Menu> list = new ArrayList<>();
        // userVersion 0 selects the tourist menu set; any other value loads stored menus for the
        // app's version code and the business code.
        if (userVersion != 0) {
            list = MenuUtils.loadMenus(context, versionCode, businessCode);
        } else {
            list = MenuUtils.loadTouristMenus(context, businessCode);
        }
        // The local list is posted as what 9 before the request in loadMenuConfig is even started.
        Message localMsg = handler.obtainMessage();
        localMsg.obj = list;
        localMsg.what = 9;
        handler.sendMessage(localMsg);
        loadMenuConfig(context, userVersion, handler, businessCode);
    }

    private static void loadMenuConfig(Context context, int userVersion, Handler handler, int businessCode) {
        MainMenuConfig.loadMenu(context, new GridViewCallback(context, userVersion, businessCode, handler));
    }

    public static void loadEduInfo(Context context, String number, Handler handler) {
        CurriculumRequest.fetchEduInfor(context, number, new EduInfoCallback(number, context, handler));
    }

    /**
     * 显示或隐藏消息红点
     */
    static void showMessageBadge(Dialog dialog, boolean show) {
        // Only the dialog's badge is changed; the activity's own message_image is left as is.
        if (dialog != null) {
            if (show) {
                dialog.findViewById(R.id.message_image2)
                        .setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.message_image2).setVisibility(
                        View.GONE);
            }
        }
    }

    static boolean isValid(String str) {
        // Treats null, the empty string and the literal text "null" as invalid, so a field sent as
        // "null" counts as missing; calling equals on the literals keeps a null from throwing.
        if ("".equals(str) || "null".equals(str) || str == null) {
            return false;
        }
        return true;
    }
}
