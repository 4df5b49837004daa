/*
 * Binds QuestionList entries to question_item rows: avatar, question text, user name, formatted
 * consult date, praise, answer and read counts, and a stick icon. Rows are recycled through a
 * QuestionItemHolder saved as the view's tag. Every field, icon visibility included, is set on
 * each bind, so a recycled row keeps nothing from its previous item. setItems swaps the list
 * without notifying, so the caller refreshes the list view.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionList> items;

    /**
     * Caches the eight child views of one question row and is stored as that row's tag.
     */
    class QuestionItemHolder {
        ImageView avatar;
        TextView content;
        TextView readCount;
        TextView praiseCount;
        TextView answerCount;
        TextView time;
        TextView userName;
        ImageView stickIcon;

        QuestionItemHolder() {
        }
    }

    public QuestionAdapter(Context context, List<QuestionList> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Only replaces the reference; getCount and getView read the new list on their next call.
     */
    public void setItems(List<QuestionList> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout_ attributes on the layout's root are not
            // applied by the inflater.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.question_item, null);
            holder = new QuestionItemHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.userPhoto);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.readCount = (TextView) convertView.findViewById(R.id.eye);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.good);
            holder.answerCount = (TextView) convertView.findViewById(R.id.say);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.stickIcon = (ImageView) convertView.findViewById(R.id.istop);
            convertView.setTag(holder);
        } else {
            holder = (QuestionItemHolder) convertView.getTag();
        }
        BitmapHelper2.getBitmapUtilsWithPlaceholder(this.context, R.drawable.take_photo_new).display(holder.avatar,
                this.items.get(position).getAvatar());
        holder.content.setText(this.items.get(position).getConsultContent());
        holder.userName.setText(this.items.get(position).getUserName());
        // The raw consult date is passed through formatCompactDateTime before display.
        holder.time.setText(CommonUtils.formatCompactDateTime(this.items.get(position).getConsultDate()));
        holder.praiseCount.setText(this.items.get(position).getPraiseCount());
        holder.answerCount.setText(this.items.get(position).getAnswerCount());
        holder.readCount.setText(this.items.get(position).getReadCount());
        // Only an explicit "0" hides the icon; null, blank or any other value shows it.
        if (!CommonUtils.isBlank(this.items.get(position).getIsStick()) &&
                this.items.get(position).getIsStick().equals("0")) {
            // INVISIBLE keeps the icon's space, so the row layout does not shift between stuck and
            // ordinary items.
            holder.stickIcon.setVisibility(View.INVISIBLE);
        } else {
            // recycled rows may have hidden the icon before
            holder.stickIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
