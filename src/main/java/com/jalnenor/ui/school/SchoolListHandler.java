/*
 * Handles the decrypted school list response for the list activity. success parses the same
 * content twice: into cities, the list on screen, and into schools, the full list the search
 * watcher filters. It then sets a new adapter over cities, reveals the school layout with its
 * animation, and sets schoolsLoaded so typing starts filtering.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.school.adapter.SchoolListAdapter;
import com.jalnenor.ui.school.bean.SchoolListBean;
import com.jalnenor.util.JsonBinder;

import java.util.ArrayList;

class SchoolListHandler extends DecryptResponseHandler {
    final SchoolListActivity activity;

    SchoolListHandler(SchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Network failure only shows a toast; the lists and schoolsLoaded keep their values.
        this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }

    @Override
    public void success(String content, String extra) {
        super.success(content, extra);

        try {
            // Each parse has its own try, so one failure leaves the other field set. On failure
            // the field becomes an empty list, not the previous city's schools, and the user is told.
            this.activity.cities = (ArrayList<SchoolListBean>)JsonBinder.fromJson(content, SchoolListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.cities = new ArrayList<>();
            this.activity.showToast("数据加载失败，请稍后再试");
        }

        // A failed parse here gives an empty schools list, so later searches find nothing.
        try {
            this.activity.schools = (ArrayList<SchoolListBean>)JsonBinder.fromJson(content, SchoolListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.schools = new ArrayList<>();
        }

        // When parsing failed, cities is an empty list at this point, so the view still switches
        // to an empty school list.
        if(this.activity.cities != null) {
            this.activity.schoolAdapter = new SchoolListAdapter(this.activity, this.activity.cities);
            this.activity.schoolList.setAdapter(this.activity.schoolAdapter);
            this.activity.schoolLayout.setVisibility(View.VISIBLE);
            this.activity.schoolLayout.startAnimation(this.activity.schoolAnimation);
            this.activity.schoolsLoaded = true;
        }
    }
}
