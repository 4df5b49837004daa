/*
 * Binds consultation questions into rows. Each row shows the asker's photo and name, the date, the
 * question text, the praise, answer and read counts, and a pinned marker. Rows keep their child
 * views in a holder stored as the view's tag, so a recycled row only rebinds values. setQuestions
 * swaps the list reference without notifying the list view, and getCount reads that list directly.
 */
package com.jalnenor.ui.attention.adapter;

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

public class QuestionListAdapter extends BaseAdapter {

	private Context context;

	private List<QuestionList> questions;

	public QuestionListAdapter(Context context, List<QuestionList> questions) {
		this.context = context;
		this.questions = questions;
	}

	public void setQuestions(List<QuestionList> questions) {
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent; the eight child views are found once per new row.
			convertView = LayoutInflater.from(context).inflate(R.layout.question_item, null);
			holder = new QuestionViewHolder();
			holder.userPhoto = (ImageView) convertView.findViewById(R.id.userPhoto);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.eyeText = (TextView) convertView.findViewById(R.id.eye);
			holder.goodText = (TextView) convertView.findViewById(R.id.good);
			holder.sayText = (TextView) convertView.findViewById(R.id.say);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.topImage = (ImageView) convertView.findViewById(R.id.istop);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		// Every one of the row's views is set on each bind, so a recycled row shows nothing from
		// its previous question.
		BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo_new).display(holder.userPhoto, questions.get(position).getAvatar());
		holder.contentText.setText(questions.get(position).getConsultContent());
		holder.userName.setText(questions.get(position).getUserName());
		holder.timeText.setText(questions.get(position).getConsultDate());
		
		// The praise, answer and read counts go to the good, say and eye texts respectively.
		holder.goodText.setText(questions.get(position).getPraiseCount());
		holder.sayText.setText(questions.get(position).getAnswerCount());
		holder.eyeText.setText(questions.get(position).getReadCount());
		
		// Only an isStick of "0" hides the pin marker. A blank or any other value shows it.
		if (!CommonUtils.isBlank(questions.get(position).getIsStick()) && questions.get(position).getIsStick().equals("0")) {
			holder.topImage.setVisibility(View.INVISIBLE);
		} else {
			holder.topImage.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class QuestionViewHolder {
		ImageView userPhoto;
		TextView userName;
		TextView timeText;
		TextView contentText;
		TextView goodText;
		TextView sayText;
		TextView eyeText;
		ImageView topImage;
	}

}
