/*
 * Routes clicks on the news tab bar. The school and local tabs select pages 0 and 1 through
 * selectTab, and the search button opens SchoolNewsSearchActivity with the current news type in
 * the extra flag.
 */
package com.jalnenor.ui.newstory;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;

class TabClickListener implements View.OnClickListener {
    final SchoolNewsActivity owner;

    TabClickListener(SchoolNewsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_school:// 校园新闻
                owner.selectTab(0);
                break;
            case R.id.news_local: // 本地新闻
                owner.selectTab(1);
                break;
            case R.id.search: // 搜索
                Intent intent = new Intent();
                // An empty currentFlag becomes schoolFlag and is kept on the owner, so later
                // searches also send it.
                if ("".equals(owner.currentFlag)) {
                    // 默认类型为校园新闻
                    owner.currentFlag = SchoolNewsActivity.schoolFlag;
                }
                intent.putExtra("flag", owner.currentFlag);
                owner.startActivityWithIntent(SchoolNewsSearchActivity.class, intent);
                break;
            default:
                break;
        }
    }
}
