/*
 * Shows EntranceTimeBean items as two-text rows, a name and a value, in curriculum_entrance_item.
 * getView inflates a row only when none is recycled and keeps both TextViews in a ViewHolder on
 * the view's tag. setDepartments replaces the backing list. It does not notify the AdapterView, so
 * the caller must trigger a redraw.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.bean.EntranceTimeBean;

import java.util.List;

public class EntranceTimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced whole by setDepartments; getCount, getItem and getView read whatever list is
     * current.
     */
    private List<EntranceTimeBean> entranceBeans;

    public EntranceTimeAdapter(Context context, List<EntranceTimeBean> entranceBeans) {
        this.context = context;
        this.entranceBeans = entranceBeans;
    }


    @Override
    public int getCount() {
        return entranceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return entranceBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids change when the list is swapped or reordered.
        return position;
    }

    public void setDepartments(List<EntranceTimeBean> entranceBeans) {
        // Only swaps the reference; the AdapterView keeps showing old rows until
        // notifyDataSetChanged is called.
        this.entranceBeans = entranceBeans;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntranceTimeBean entranceBean = entranceBeans.get(position);
        ViewHolder viewHolder = null;

        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.curriculum_entrance_item, null);
            viewHolder.entranceNameView = (TextView) convertView.findViewById(R.id.entranceName);
            viewHolder.entranceValueView = (TextView) convertView.findViewById(R.id.entranceValue);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row shows only the current bean's
        // values.
        viewHolder.entranceNameView.setText(entranceBean.getEntranceName());
        viewHolder.entranceValueView.setText(entranceBean.getEntranceValue());
        return convertView;
    }
    /**
     * Caches the name and value views of one row.
     */
    class ViewHolder {
        TextView entranceNameView;
        TextView entranceValueView;

    }

}
