/*
 * List adapter for the answers under a post. Each row shows the avatar, name, time and content of
 * one AnswerDetail. The userId given to the constructor decides the type tag and name color. Rows
 * with answerType "1" show a fixed logo. Inflated rows are reused through AnswerViewHolder. A tap
 * on the avatar goes to AnswerClickListener, which reads this adapter's user and context fields.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    private List<AnswerDetail> answers;
    private String userId;
    private String tag;
    /**
     * Package-visible so AnswerClickListener can read the viewer's uid and start activities from
     * this context.
     */
    UserMessage user;
    Context context;

    public AnswerAdapter(List<AnswerDetail> answers, Context context, String string, String tag, UserMessage userMessage) {
        this.answers = answers;
        user = userMessage;
        userId = string;
        this.tag = tag;
        this.context = context;
        // One loader is built per adapter and shared by every row, rather than one per bind.
        imageLoader = BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo_new);
    }
    private BitmapUtils imageLoader;
    /**
     * Only the list reference changes. The ListView redraws after the caller invokes
     * notifyDataSetChanged, as with any BaseAdapter.
     */
    public void setAnswers(List<AnswerDetail> mAnswers) {
        this.answers = mAnswers;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder viewHolder;
        // Views are looked up once per inflated row. A recycled row gets its holder back from the
        // view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_item, null);
            viewHolder = new AnswerViewHolder();
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.userPhoto);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (AnswerViewHolder) convertView.getTag();
        final AnswerDetail detail = answers.get(position);
        DebugLog.info("hhh",detail.getAvatar()+"----"+userId+"--"+detail.getAnswerUserId());
        if (detail != null ) {
            // A blank avatar sets the placeholder directly, which also clears a picture left by
            // the recycled row.
            if(!CommonUtils.isBlank(detail.getAvatar())){
            	imageLoader.display(viewHolder.photo,detail.getAvatar());
            }else{
            	 viewHolder.photo.setImageResource(R.drawable.take_photo_new);
            }
            viewHolder.nameView.setText(detail.getAnswerUserName());
            // Three cases set the row's look. If the answerer id equals userId, the name gets
            // color -13607785 and the type tag shows. Otherwise, answerType "1" gets color
            // -473497, the logo replaces the avatar and the tag is hidden. In every other case the
            // name uses -13607785 and the tag is hidden. Each branch sets both color and tag
            // visibility, so recycled rows never carry over the previous state. Example: answerer
            // id "42" with userId "42" and type "1" takes the first branch, so the loaded avatar
            // stays.
            if(detail!=null&&!CommonUtils.isBlank(detail.getAnswerUserId())&&detail.getAnswerUserId().equals(userId)){
            	   DebugLog.info("hhh","eeeeeee");
            	viewHolder.nameView.setTextColor(-13607785);
            	viewHolder.typeView.setVisibility(View.VISIBLE);
            }else{
            	if(detail!=null&&!CommonUtils.isBlank(detail.getAnswerType())&&detail.getAnswerType().equals("1")){
            		   viewHolder.nameView.setTextColor(-473497);
            		   viewHolder.photo.setImageResource(R.drawable.logo_id);
            		   viewHolder.typeView.setVisibility(View.GONE);
            	}else{
            		  viewHolder.nameView.setTextColor(-13607785);
            		  viewHolder.typeView.setVisibility(View.GONE);
            	}
            }

            viewHolder.timeView.setText(CommonUtils.formatCompactDateTime(detail.getAnswerDate()));
            viewHolder.contentView.setText(detail.getAnswerContent());
            // An isDelete of 1 replaces the text with the fixed removal notice. Any other value
            // shows the answer content.
            if (detail.getIsDelete() == 1) {
                viewHolder.contentView.setText("回复内容因为违反法律法规被删除");
            } else
                viewHolder.contentView.setText(detail.getAnswerContent());
            // A new listener is made per bind, capturing this row's detail, so a recycled view
            // opens the current answerer and not the previous one.
            viewHolder.photo.setOnClickListener(new AnswerClickListener(this, detail));
        }
        return convertView;
    }

    class AnswerViewHolder {
        ImageView photo;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView typeView;//回复类型
    }
}
