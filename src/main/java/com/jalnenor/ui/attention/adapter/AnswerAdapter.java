/*
 * List adapter for the answers to a post, recycling answer_item rows through a ViewHolder2 kept in
 * each row's tag. Each row shows the answerer's photo, name, date and content. The viewer's own
 * answers show the type label, and other answers of type "1" get their own name color and the logo
 * as photo. Photo taps go to AnswerPhotoClickListener, which reads this adapter's user and
 * context.
 */
package com.jalnenor.ui.attention.adapter;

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

public class AnswerAdapter extends BaseAdapter
{

	private List<AnswerDetail> answers;
	private BitmapUtils bitmapUtils;

	/**
	 * currentUserId decides which answers are styled as the viewer's own, and user and context are
	 * read by AnswerPhotoClickListener.
	 */
	public AnswerAdapter(List<AnswerDetail> answers, Context context, String currentUserId, String userType, UserMessage user)
	{
		this.answers = answers;
		this.user = user;
		this.currentUserId = currentUserId;
		this.userType = userType;
		this.context = context;
		// Remote avatars load through BitmapUtils with take_photo_new as the placeholder.
		bitmapUtils = BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo_new);
	}

	/**
	 * This does not notify the list, so call notifyDataSetChanged afterwards for the rows to
	 * redraw.
	 */
	public void setAnswers(List<AnswerDetail> answers)
	{
		this.answers = answers;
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
		ViewHolder2 holder;
		// Only a freshly inflated row looks up its views, and recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.answer_item, null);
			holder = new ViewHolder2();
			holder.photo = (ImageView) convertView.findViewById(R.id.userPhoto);
			holder.name = (TextView) convertView.findViewById(R.id.userName);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder2) convertView.getTag();
		}
		AnswerDetail detail = answers.get(position);
		DebugLog.info("hhh", detail.getAvatar() + "----" + currentUserId + "--" + detail.getAnswerUserId());
		if (detail != null)
		{
			// A blank avatar URL sets take_photo_new directly instead of starting a load.
			if (!CommonUtils.isBlank(detail.getAvatar()))
			{
				bitmapUtils.display(holder.photo, detail.getAvatar());
			} else
			{
				holder.photo.setImageResource(R.drawable.take_photo_new);
			}
			holder.name.setText(detail.getAnswerUserName());
			// The own-answer check runs first, so the viewer's answer keeps its avatar and shows
			// the type label even when its answer type is "1".
			if (detail != null && !CommonUtils.isBlank(detail.getAnswerUserId()) && detail.getAnswerUserId().equals(currentUserId))
			{
				DebugLog.info("hhh", "eeeeeee");
				// Every branch sets the color and the type visibility explicitly, because a
				// recycled row still carries the previous row's state.
				holder.name.setTextColor(0xff305c97);
				holder.type.setVisibility(View.VISIBLE);
			}else if(detail!= null &&!CommonUtils.isBlank(detail.getAnswerType())&&detail.getAnswerType().equals("1"))
			{
				holder.name.setTextColor(0xfff8c667);
				// This replaces the avatar set above, so other users' type "1" answers show
				// logo_id.
				holder.photo.setImageResource(R.drawable.logo_id);
				holder.type.setVisibility(View.GONE);
			}else
			{
				holder.name.setTextColor(0xff305c97);
				holder.type.setVisibility(View.GONE);
			}
			holder.time.setText(detail.getAnswerDate());

			holder.content.setText(detail.getAnswerContent());

			// An isDelete of 1 shows the removal notice in place of the answer content.
			if (detail.getIsDelete() == 1)
			{
				holder.content.setText("回复内容因为违反法律法规被删除");
			} else
			{
				holder.content.setText(detail.getAnswerContent());
			}
			// A new listener on each bind ties the click to this row's current detail, not the one
			// the recycled view showed before.
			holder.photo.setOnClickListener(new AnswerPhotoClickListener(this, detail));
		}
		return convertView;
	}

	/**
	 * Compared with each answer's user id to mark the viewer's own answers.
	 */
	private String currentUserId;

	private String userType;
	UserMessage user;
	Context context;

	class ViewHolder2
	{
		ImageView photo;
		TextView name, time, type ,content;
	}

}
