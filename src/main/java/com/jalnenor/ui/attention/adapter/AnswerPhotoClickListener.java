/*
 * Click handler for an answer's photo, acting only when the answer type is "0" and both ids are
 * non-blank. An answer by another user opens FriendPageActivity with that user's id as "userid".
 * The viewer's own answer shows a toast saying they cannot visit their own page here.
 */
package com.jalnenor.ui.attention.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class AnswerPhotoClickListener implements View.OnClickListener {

	final AnswerAdapter adapter;
	final AnswerDetail detail;

	AnswerPhotoClickListener(AnswerAdapter adapter, AnswerDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Both branches repeat the null and blank checks, so no blank id ever reaches equals.
		if (detail != null && !CommonUtils.isBlank(detail.getAnswerType())
				&& !CommonUtils.isBlank(adapter.user.getUid())
				&& !CommonUtils.isBlank(detail.getAnswerUserId())
				&& detail.getAnswerType().equals("0") && !adapter.user.getUid().equals(detail.getAnswerUserId()))
		{
			Intent intent = new Intent(adapter.context,
					FriendPageActivity.class);
			intent.putExtra("userid", detail.getAnswerUserId());
			adapter.context.startActivity(intent);
		}else if(detail != null && !CommonUtils.isBlank(detail.getAnswerType())
				&& !CommonUtils.isBlank(adapter.user.getUid())
				&& !CommonUtils.isBlank(detail.getAnswerUserId())
				&& detail.getAnswerType().equals("0") && adapter.user.getUid().equals(detail.getAnswerUserId())){
			Toast.makeText(adapter.context, "您不能在此访问自己的主页，试试点别的小伙伴吧", Toast.LENGTH_SHORT).show();
		}
	}

}
