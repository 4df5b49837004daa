/*
 * Builds the form-style parameter string sent at login, signed with an MD5 digest of the same
 * values. buildLoginUrl gathers the stored user's phone, the subscriber id, the Wi-Fi MAC from
 * getWifiMacAddress, the application's city code and the app version. It stamps them with
 * currentTimestamp and currentDate and ends with a DES hex encryption of the phone. Each missing
 * value becomes an empty string.
 */
package com.jalnenor.ui.login.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DesCipher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginUrlBuilder {


    public static String buildLoginUrl(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage message = application.getUserMessage(context);
        // With no stored user the phone is empty, so both the sign input and the encrypted msisdn
        // are computed from "".
        String loginmobile = message == null ? "" : message.getUserPhoneNumber();
        String imsi = AppConfig2.getSubscriberId2(context) == null ? "" : AppConfig2.getSubscriberId2(context);
        String imsimobile = "";
        String deviceid = getWifiMacAddress(context);
        // The imei parameter carries the application's city code, not an identifier read from the
        // device.
        String imei = application.getCityCode() == null ? "" : application.getCityCode();
        String platform = "android";
        String channel = "jalnenor";
        String version = AppUtil2.getAppVersion(context) == null ? "" : AppUtil2.getAppVersion(context);
        String time = currentTimestamp();
        String day = currentDate();
        // The signed string joins the values with no separators, leaves out imsimobile and ends
        // with a fixed suffix; changing any field, its order or the suffix changes the digest.
        String signStr = loginmobile + imsi + deviceid + imei + platform + channel + version + time + day + "activity!@#";
        String sign = CommonUtils.md5(signStr);
        String url = loginmobile +
            "|" + imsi + "|" + "|" + deviceid + "|" + imei + "|" + platform + "|" + channel +
            "|" + version + "|" + time + "|" + day + "|activity!@#";
        return "loginmobile=" + loginmobile + "&" +
            "imsi=" + imsi + "&" +
            "imsimobile=" + imsimobile + "&" +
            "deviceid=" + deviceid + "&" +
            "imei=" + imei + "&" +
            "platform=" + platform + "&" +
            "channel=" + channel + "&" +
            "version=" + version + "&" +
            "time=" + time + "&" +
            "day=" + day + "&" +
            "sign=" + sign + "&" +
            "msisdn=" + DesCipher.encryptDesToHex(loginmobile);
    }


    /**
     * 获取wifi的mac地址
     *
     * @param context
     * @return
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info.getMacAddress() == null) {
            return "";
        } else {
            return info.getMacAddress();
        }
    }

    public static  String currentTimestamp(){
        Date date = new Date();
        // Fourteen digits, year down to seconds, in the device's default time zone.
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(date);
    }

    public static  String currentDate(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(date);
    }
}
