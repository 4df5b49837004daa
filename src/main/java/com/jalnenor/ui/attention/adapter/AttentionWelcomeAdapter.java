/*
 * Lists welcome entries, each showing a picture, a title and a group description from an
 * AttentionWelcomeBean. Rows are reused through a view holder kept in the view's tag, and every
 * bind reloads the picture from PIC with the ball drawable passed to BitmapHelper2. The list
 * passed to the constructor is held as is and there is no setter, so changing what is shown means
 * changing that same list.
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
import com.jalnenor.bean.Attention.AttentionWelcomeBean;
import com.jalnenor.util.BitmapHelper2;

import java.util.List;

public class AttentionWelcomeAdapter extends BaseAdapter {

	private Context context;

	private List<AttentionWelcomeBean> welcomeItems;

	public AttentionWelcomeAdapter(Context context, List<AttentionWelcomeBean> welcomeItems) {
		super();
		this.context = context;
		this.welcomeItems = welcomeItems;
	}

	@Override
	public int getCount() {
		return welcomeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return welcomeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WelcomeViewHolder holder = null;
		// A new row is inflated without a parent and its three child views are looked up once.
		// Recycled rows take them from the tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.attention_welcome_item, null);
			holder = new WelcomeViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (WelcomeViewHolder) convertView.getTag();
		}
		AttentionWelcomeBean welcomeBean = welcomeItems.get(position);
		BitmapHelper2.getBitmapUtilsWithPlaceholder(context, R.drawable.ball).display(holder.image, welcomeBean.getPIC());
		holder.title.setText(welcomeBean.getTITLE());
		holder.content.setText(welcomeBean.getGROUP_DESC());

		return convertView;
	}

	class WelcomeViewHolder {
		ImageView image;
		TextView title;
		TextView content;
	}
}
