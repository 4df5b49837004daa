/*
 * Adapter for the hall announcement list. Each row binds one HallAnnouncement's time, optional
 * picture, title, content, and review and like counts. It then attaches one listener object each
 * to the title, expand arrow, discuss, like, picture and share views, passing this adapter and the
 * row position. After layout, a TextLinesChecker posted to the content view decides whether the
 * content is cut to two lines and whether the arrow shows. That checker records its decision in
 * the announcement's type through the announcements list held here.
 */
package com.jalnenor.ui.campusbbs.hall;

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
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class HallAnnouncementAdapter extends BaseAdapter {
    private DisplayMetrics displayMetrics;
    View headerView;
    RelativeLayout headerLayout;
    int userId;
    Activity activity;
    /**
     * Package-visible and shared with TextLinesChecker, which reads entries and writes them back
     * at the same index.
     */
    List<HallAnnouncement> announcements;
    /**
     * expanded and footerVisible both start true. setExpanded and isExpanded only store and return
     * the flag.
     */
    boolean expanded = true;
    boolean footerVisible = true;

    /**
     * The list reference is kept, not copied. Each bind reads it again, so changes show once
     * notifyDataSetChanged is called.
     */
    public HallAnnouncementAdapter(Activity activity, List<HallAnnouncement> announcements, DisplayMetrics displayMetrics) {
        this.activity = activity;
        this.announcements = announcements;
        this.displayMetrics = displayMetrics;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAnnouncements(List<HallAnnouncement> announcements) {
        this.announcements = announcements;
    }

    public void setHeader(View headerView, RelativeLayout headerLayout) {
        this.headerView = headerView;
        this.headerLayout = headerLayout;
    }

    public void setUserId(int userId) {
        this.userId = userId;

    }

    @Override
    public int getCount() {
        return announcements.size();
    }

    @Override
    public Object getItem(int i) {
        return announcements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup viewGroup) {
        HallViewHolder vHolder;
        // Views are looked up once per inflated row. Recycled rows get their holder back from the
        // view tag.
        if (conView == null) {
            vHolder = new HallViewHolder();
            conView = LayoutInflater.from(activity)
                    .inflate(R.layout.hallannouncement_item, viewGroup,
                            false);
            vHolder.time = (TextView) conView
                    .findViewById(R.id.bottom_time);
            vHolder.title = (TextView) conView
                    .findViewById(R.id.bottom_title);
            vHolder.content = (TextView) conView
                    .findViewById(R.id.bottom_content);
            vHolder.discuss = (TextView) conView
                    .findViewById(R.id.discuss);
            vHolder.praise = (TextView) conView
                    .findViewById(R.id.Praise);
            vHolder.outImage = (RoundImageView) conView.findViewById(R.id.out_image);
            vHolder.bottomImage = (RoundImageView) conView.findViewById(R.id.bottom_image);
            vHolder.listDown = (ImageView) conView.findViewById(R.id.list_down);
            vHolder.share = (TextView) conView.findViewById(R.id.share);
            conView.setTag(vHolder);
        } else {
            vHolder = (HallViewHolder) conView.getTag();
        }
        vHolder.time.setText(CommonUtils.formatCompactDateTime(announcements.get(position).getADDTIME()));
        if (announcements != null) {
            HallAnnouncement announcement = announcements.get(position);
            // The picture view is hidden when PIC is blank, so a recycled row never shows the
            // previous announcement's picture. The icon loader is fetched on each bind.
            if (announcement != null && !CommonUtils.isBlank(announcement.getPIC())) {
                vHolder.bottomImage.setVisibility(View.VISIBLE);
                BitmapUtils imageLoader = BitmapHelper2.getIconBitmapUtils(activity);
                imageLoader.display(vHolder.bottomImage, announcement.getPIC());
            } else {
                vHolder.bottomImage.setVisibility(View.GONE);
            }
            // Title, content, review count and like count are set only when non-blank. A blank
            // field clears the text left by the recycled view (counts go back to the layout's "0",
            // which LikeResponseCallback parses).
            if (announcement != null && !CommonUtils.isBlank(announcement.getTITLE())) {
                vHolder.title.setText(announcements.get(position).getTITLE());
            } else {
                vHolder.title.setText("");
            }
            if (announcement != null && !CommonUtils.isBlank(announcement.getCONTENT())) {
                vHolder.content.setText(announcements.get(position).getCONTENT());
            } else {
                vHolder.content.setText("");
            }
            if (announcement != null && !CommonUtils.isBlank(announcement.getREVIEWNUM())) {
                vHolder.discuss.setText(announcements.get(position).getREVIEWNUM());
            } else {
                vHolder.discuss.setText("0");
            }
            if (announcement != null && !CommonUtils.isBlank(announcement.getZANNUM())) {
                vHolder.praise.setText(announcements.get(position).getZANNUM());
            } else {
                vHolder.praise.setText("0");
            }
        }
        // Line count exists only after the TextView is laid out, so the check is posted to the
        // content view and runs on a later pass of the UI thread. It captures this holder and
        // position. For example, content that wraps to four lines at position 3 is cut to two
        // lines and shows the arrow.
        vHolder.content.post(new TextLinesChecker(this, vHolder, position));
        vHolder.content.getViewTreeObserver();
        // Listeners are rebuilt on every bind with the current position, replacing the ones a
        // recycled row held for its old position.
        vHolder.title.setOnClickListener(new OpenLinkClickListener(this, position));


        vHolder.listDown.setOnClickListener(new ExpandToggleClickListener(this, position, vHolder));
        vHolder.discuss.setOnClickListener(new DiscussClickListener(this, position));
        vHolder.praise.setOnClickListener(new LikeClickListener(this, vHolder, position));
        vHolder.bottomImage.setOnClickListener(new PicShowClickListener(this, vHolder, position));
        // A new ShareDialogHelper is built on every bind.
        ShareDialogHelper dialog = new ShareDialogHelper(activity, new ShareResultHandler(this));
        vHolder.share.setOnClickListener(new ShareDialogClickListener(this, dialog));
        return conView;
    }

    /**
     * Package-visible so TextLinesChecker and the click listeners given this holder can reach its
     * views.
     */
    class HallViewHolder {
        TextView time, title, content, discuss, praise;
        TextView share;

        RoundImageView bottomImage, outImage;
        ImageView listDown;
    }
}
