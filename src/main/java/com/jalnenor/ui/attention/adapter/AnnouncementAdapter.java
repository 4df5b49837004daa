/*
 * Feeds a ListView with hall announcements, one row per HallAnnouncement, and reuses inflated rows
 * through a view holder. On every bind, getView fills the row's texts and thumbnail. It also
 * attaches fresh listener objects that capture the adapter, the holder and the row's position.
 * Those package classes read the adapter's fields directly: the list, the activity, userId and the
 * overlay views. The overlay must be set with setAnimationViews before a thumbnail tap, and
 * setUserId should be called before a praise tap or 0 is sent. setAnnouncements only swaps the
 * list reference and notifies no observers.
 */
package com.jalnenor.ui.attention.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DateUtils;

import java.util.List;

public class AnnouncementAdapter extends BaseAdapter {
	/**
	 * Indexed by row position from every listener, so it must hold an item for each position that
	 * was bound. The layout and expand listeners write each item's isExit flag back into it.
	 */
	List<HallAnnouncement> announcements;

	Activity activity;
	
	/**
	 * The full-size image and the layout that animates it in are shared by all rows. Both stay
	 * null until setAnimationViews is called, and AnnouncementImageClickListener uses them.
	 */
	View bigImageView;
	
	RelativeLayout animationLayout;
	
	private DisplayMetrics displayMetrics;
	
	/**
	 * Cleared by a thumbnail tap in AnnouncementImageClickListener; only setCanShowImage sets it
	 * back.
	 */
	boolean canShowImage = true;
	
	//标识是否正在进行动画
	boolean isAnimating = true;

	/**
	 * Sent as user_id with each praise request; it stays 0 until setUserId is called.
	 */
	int userId;

	public AnnouncementAdapter(Activity activity, List<HallAnnouncement> announcements, DisplayMetrics disMetrics) {
		this.activity = activity;
		this.announcements = announcements;
		this.displayMetrics = disMetrics;
	}
	
	public void setCanShowImage(boolean b){
		canShowImage = b;
	}
	
	public boolean isCanShowImage(){
		return canShowImage;
	}

	public void setAnnouncements(List<HallAnnouncement> announcements) {
		this.announcements = announcements;
	}
	
	public void setAnimationViews(View imageview,RelativeLayout relativeLayout){
		this.bigImageView = imageview;
		animationLayout = relativeLayout;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return announcements.size();
	}

	@Override
	public Object getItem(int position) {
		return announcements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the item id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnnouncementViewHolder holder = null;
		// On first use of a row slot, the layout is inflated and its child views are cached in a
		// holder stored as the view's tag. Later binds of a recycled row skip the lookups.
		if (convertView == null) {
			holder = new AnnouncementViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.hallannouncement_item, parent, false);
			holder.timeText = (TextView) convertView.findViewById(R.id.bottom_time);
			holder.titleText = (TextView) convertView.findViewById(R.id.bottom_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.bottom_content);
			holder.discussText = (TextView) convertView.findViewById(R.id.discuss);
			holder.praiseText = (TextView) convertView.findViewById(R.id.Praise);
			holder.outImage = (RoundImageView) convertView.findViewById(R.id.out_image);
			holder.bottomImage = (RoundImageView) convertView.findViewById(R.id.bottom_image);
			holder.expandImage = (ImageView) convertView.findViewById(R.id.list_down);
			holder.shareText = (TextView) convertView.findViewById(R.id.share);
			convertView.setTag(holder);
		} else {
			holder = ((AnnouncementViewHolder) convertView.getTag());
		}

		// ADDTIME is parsed to milliseconds and shown through AppUtil.formatRelativeTime.
		holder.timeText.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(announcements.get(position).getADDTIME())));
		if (announcements != null) {
			HallAnnouncement announcement = announcements.get(position);
			// Each field falls back to empty text, and the thumbnail to GONE, when the item is
			// null or the value is blank. This way a recycled row never keeps text from the item
			// it showed before.
			if (announcement != null && !CommonUtils.isBlank(announcement.getPIC())) {
				holder.bottomImage.setVisibility(View.VISIBLE);
				BitmapHelper2.getIconBitmapUtils(activity).display(holder.bottomImage, announcement.getPIC());
			}else{
				holder.bottomImage.setVisibility(View.GONE);
			}
			if (announcement != null && !CommonUtils.isBlank(announcement.getTITLE())) {
				holder.titleText.setText(announcements.get(position).getTITLE());
			} else {
				holder.titleText.setText("");
			}
			if (announcement != null && !CommonUtils.isBlank(announcement.getCONTENT())) {
				holder.contentText.setText(announcements.get(position).getCONTENT());
			} else {
				holder.contentText.setText("");
			}
			if (announcement != null && !CommonUtils.isBlank(announcement.getREVIEWNUM())) {
				holder.discussText.setText(announcements.get(position).getREVIEWNUM());
			} else {
				holder.discussText.setText("");
			}
			if (announcement != null && !CommonUtils.isBlank(announcement.getZANNUM())) {
				holder.praiseText.setText(announcements.get(position).getZANNUM());
			} else {
				holder.praiseText.setText("");
			}

		}

		// A recycled holder still has the listener registered for its previous position. Removing
		// it keeps that old listener from clamping this row against another item's isExit flag.
		if (holder.layoutListener != null) {
			holder.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(holder.layoutListener);
		}
		// The new listener is kept in the holder so the next bind of this row can remove it.
		AnnouncementLayoutListener layoutListener = new AnnouncementLayoutListener(this, holder, position);
		holder.layoutListener = layoutListener;
		holder.contentText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// Every listener is rebuilt on each bind so it captures the current position. As a result,
		// ExpandClickListener starts collapsed again whenever the row is rebound.
		AnnouncementLinkClickListener linkClickListener = new AnnouncementLinkClickListener(this, position);
		holder.titleText.setOnClickListener(linkClickListener);

		ExpandClickListener expandClickListener = new ExpandClickListener(this, position, holder);
		holder.expandImage.setOnClickListener(expandClickListener);

		DiscussClickListener discussClickListener = new DiscussClickListener(this, position);
		holder.discussText.setOnClickListener(discussClickListener);

		PraiseClickListener praiseClickListener = new PraiseClickListener(this, holder, position);
		holder.praiseText.setOnClickListener(praiseClickListener);
		
		AnnouncementImageClickListener imageClickListener = new AnnouncementImageClickListener(this , holder , position);
		holder.bottomImage.setOnClickListener(imageClickListener);

		// A fresh share helper is built per bind and reports outcomes to a ShareHandler, which
		// shows a toast.
		final ShareDialogHelper sharelayout = new ShareDialogHelper(activity, new ShareHandler(this));

		holder.shareText.setOnClickListener(new ShareDialogClickListener(this, sharelayout));

		return convertView;
	}

	/**
	 * Caches one row's child views plus the layout listener currently registered on contentText,
	 * which getView removes before registering a new one.
	 */
	class AnnouncementViewHolder {
		TextView timeText;
		TextView titleText;
		TextView contentText;
		TextView discussText;
		TextView praiseText;
		RoundImageView outImage;
		RoundImageView bottomImage;
		ImageView expandImage;
		TextView shareText;
		AnnouncementLayoutListener layoutListener;

	}
}
