/*
 * Feeds a list of school news items to an Android list view, inflating one row per item and
 * reusing rows through a view holder kept in each row's tag. setNewsList must be called before the
 * list asks for counts or rows, because newsList starts out null. Each row's title is prefixed
 * with a bracketed label chosen from the item's type code.
 */
package com.jalnenor.ui.newstory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;

import java.util.ArrayList;

public class SchoolNewsAdapter extends BaseAdapter {

    private ArrayList<SchoolNewsInfo> newsList;

    private Context context;

    public SchoolNewsAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setNewsList(ArrayList<SchoolNewsInfo> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2 = null;
        SchoolNewsInfo info = newsList.get(position);
        // A fresh row is inflated and its two text views looked up once; a recycled row gets the
        // same holder back from its tag, which avoids repeated view lookups.
        if (convertView == null) {
            viewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.school_news_item_layout, null);
            viewHolder2.titleView = (TextView) convertView.findViewById(R.id.news_title);
            viewHolder2.infoView = (TextView) convertView.findViewById(R.id.news_info);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        DebugLog.error("shz", "title = " + info.getTitle());
        DebugLog.error("shz", "info = " + info.getIntroduce());
        String type = info.getType();
        DebugLog.error("shz", "type = " + type);
        // Type codes "1", "2" and "3" pick the first three labels; any other value, including
        // null, falls to the fourth. For example, type "2" with title T shows the second label
        // followed by T.
        if ("1".equals(type)) {
            typeLabel = "【招聘】";
        } else if ("2".equals(type)) {
            typeLabel = "【新闻】";
        } else if ("3".equals(type)) {
            typeLabel = "【讲座】";
        } else {
            typeLabel = "【攻略】";
        }
        viewHolder2.titleView.setText(typeLabel + info.getTitle());
        DebugLog.info("html", position + info.getIntroduce());
        viewHolder2.infoView.setText(info.getIntroduce());
        return convertView;
    }

    /**
     * Holds only the label for the row most recently built; each getView call overwrites it before
     * using it.
     */
    private String typeLabel;

    private class ViewHolder2 {
        TextView titleView;

        TextView infoView;
    }

}
