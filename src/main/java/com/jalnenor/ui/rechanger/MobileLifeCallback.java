/*
 * Turns a successful decrypted response into the service grid of a MobileLifeActivity. The body is
 * parsed as a list of MobileLifeBean, and a parsed list becomes a MobileLifeAdapter set on the
 * activity's grid. Failures only reach the parent handler.
 */
package com.jalnenor.ui.rechanger;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.rechanger.adapter.MobileLifeAdapter;
import com.jalnenor.ui.rechanger.bean.MobileLifeBean;
import com.jalnenor.util.JsonBinder;

import java.util.ArrayList;

// 解析业务列表并填充网格
class MobileLifeCallback extends DecryptResponseHandler {

    final MobileLifeActivity activity;

    MobileLifeCallback(MobileLifeActivity mobilelifeactivity) {
        super();
        activity = mobilelifeactivity;
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
    }

    @Override
    public void success(String response, String code) {
        super.success(response, code);
        ArrayList<MobileLifeBean> serviceList = null;
        try {
            serviceList = (ArrayList<MobileLifeBean>) JsonBinder.fromJson(response, MobileLifeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse exception leaves the list null, so the grid keeps whatever adapter it had.
        if(serviceList != null){
            // Each cell is a third of the window width less 10 dp, e.g. 1080 px less 30 px at 3x
            // density gives 350 px.
            int w = (activity.getWindowWidth() - activity.dip2px(activity.getSelfActivity(), 10.0F)) / 3;
            activity.serviceAdapter = new MobileLifeAdapter(activity, serviceList, w);
            activity.serviceGrid.setAdapter(activity.serviceAdapter);
        }
    }
}
