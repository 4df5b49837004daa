/*
 * Handles a tap on an answer row's avatar. It acts only when answerType is "0" and the type,
 * viewer uid and answerer id are all non-blank. If the answerer is someone else, it opens
 * FriendPageActivity with the answerer's id. If the viewers tap their own avatar, they get a toast
 * instead. Every other case, such as answerType "1" or a blank id, does nothing.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class AnswerClickListener implements android.view.View.OnClickListener {
    final AnswerAdapter adapter;
    final AnswerDetail detail;

    AnswerClickListener(AnswerAdapter answeradapter, AnswerDetail answerdetail) {
        adapter = answeradapter;
        detail = answerdetail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // adapter.user must be non-null before any tap, since getUid is called on it after only
        // detail has been checked.
        if (detail != null && !CommonUtils.isBlank(detail.getAnswerType()) && !CommonUtils.isBlank(adapter.user.getUid())&&!CommonUtils.isBlank(detail.getAnswerUserId())&&detail.getAnswerType().equals("0") && !adapter.user.getUid().equals(detail.getAnswerUserId())) {
        	// 跳到朋友圈
            intent = new Intent(adapter.context, FriendPageActivity.class);
            intent.putExtra("userid", detail.getAnswerUserId());
            adapter.context.startActivity(intent);
        }else if (detail != null && !CommonUtils.isBlank(detail.getAnswerType()) && !CommonUtils.isBlank(adapter.user.getUid())&&!CommonUtils.isBlank(detail.getAnswerUserId())&&detail.getAnswerType().equals("0") && adapter.user.getUid().equals( detail.getAnswerUserId())) {
        	Toast.makeText(adapter.context, "您不能在此访问自己的主页，试试点别的小伙伴吧", Toast.LENGTH_SHORT).show();
        } 
    }
}
