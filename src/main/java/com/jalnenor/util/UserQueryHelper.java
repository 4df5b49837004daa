package com.jalnenor.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 按手机号向服务器查询用户资料，刷新"我的"页头部（头像、昵称、学校、性别），
 * 并把新资料写回本地保存的用户信息。
 */
public class UserQueryHelper {

	private static final String QUERY_USER_URL = "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryUser";

	public static void queryUser(String phone, Context context, ImageView photoView,
			TextView nameView, TextView schoolView, ImageView sexView) {
		if (CommonUtils.isBlank(phone)) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mphone", phone);
		new com.jalnenor.http.NetClient().postJson(context, QUERY_USER_URL, params,
				new UserQueryCallback(context, photoView, nameView, schoolView, sexView));
	}

	static final class UserQueryCallback extends DecryptResponseHandler {
		final Context context;
		final ImageView photoView;
		final TextView nameView;
		final TextView schoolView;
		final ImageView sexView;

		UserQueryCallback(Context context, ImageView photoView, TextView nameView,
				TextView schoolView, ImageView sexView) {
			this.context = context;
			this.photoView = photoView;
			this.nameView = nameView;
			this.schoolView = schoolView;
			this.sexView = sexView;
		}

		@Override
		public void success(String content, String code) {
			super.success(content, code);
			if (!"0".equals(code) || !JsonUtils.isJsonObject(content)) {
				return;
			}
			JSONObject user;
			try {
				JSONArray list = new JSONObject(content).optJSONArray("list");
				if (list == null || list.length() == 0) {
					return;
				}
				user = list.getJSONObject(0);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			String avatar = user.optString("customAvatar", "");
			String name = user.optString("username", "");
			String school = user.optString("school_name", "");
			String sex = user.optString("sex", "");
			if (!CommonUtils.isBlank(name)) {
				nameView.setText(name);
			}
			if (!CommonUtils.isBlank(school)) {
				schoolView.setText(school);
			}
			// 性别 "2" 为女，其它为男
			sexView.setImageResource("2".equals(sex) ? R.drawable.icon_famale : R.drawable.icon_male);
			if (!CommonUtils.isBlank(avatar)) {
				BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.take_photo)
						.display(photoView, avatar);
			}
			BaseApplication application = (BaseApplication) context.getApplicationContext();
			UserMessage message = application.getUserMessage(context);
			if (message != null) {
				if (!CommonUtils.isBlank(name)) {
					message.setUserNick(name);
				}
				if (!CommonUtils.isBlank(school)) {
					message.setUserSchool(school);
				}
				message.setUserSex(sex);
				if (!CommonUtils.isBlank(avatar)) {
					message.setUserImageUrl(avatar);
				}
				application.saveUserMessage(context, message);
			}
		}
	}
}
