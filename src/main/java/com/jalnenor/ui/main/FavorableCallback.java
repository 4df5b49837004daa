/*
 * Handles the favorable-data response. On status "0" it parses the JSON into a FavorableAllBean
 * and stores its list and both counts on host. A non-empty list is also put into
 * host.requestParamsMap under "hotMonth". host.saveNotReadCount runs last. Any other status and
 * fail() change nothing.
 */
package com.jalnenor.ui.main;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.hotsell.bean.FavorableAllBean;
import com.jalnenor.util.ParseUtils;

class FavorableCallback implements ResultCallback {
    final MainFragment host;

    FavorableCallback(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void success(String statusCode, String result) {
        if ("0".equals(statusCode)) {
            Gson gson = new Gson();
            // FavorableTypeToken supplies the FavorableAllBean type that Gson needs to build the
            // bean.
            FavorableAllBean favorableAllBean = gson.fromJson(result,
                    new FavorableTypeToken(this).getType());
            String province_sum = favorableAllBean.getProvince_sum();
            String statistical_sum = favorableAllBean.getTotal();
            host.favorableList = favorableAllBean.getList();
            // Each count is overwritten only when its field is non-empty; a non-numeric value
            // makes Integer.parseInt throw NumberFormatException.
            if (!ParseUtils.isEmpty(province_sum)) {
                host.notReadCount = Integer.parseInt(province_sum);
            }
            if (!ParseUtils.isEmpty(statistical_sum)) {
                host.notReadCountLogged = Integer.parseInt(statistical_sum);
            }
            // A null or empty list leaves any earlier "hotMonth" entry in the map as it was.
            if (host.favorableList != null && host.favorableList.size() != 0) {
                host.requestParamsMap.put("hotMonth", host.favorableList);
            }
            DebugLog.info(host.logTag, "--d--province_sum----" + host.notReadCount);
            DebugLog.info(host.logTag, "--s--province----" + province_sum);
            DebugLog.info(host.logTag, "--a--totals----" + statistical_sum);
            DebugLog.info(host.logTag, "--a--hotList----" + (host.favorableList == null ? "null" : String.valueOf(host.favorableList.size())));
            // Runs after both counts are assigned, so it persists the values from this response.
            host.saveNotReadCount();
        }

    }

    @Override
    public void fail() {

    }
}
