/*
 * Lists comments with user name, time, text and up to three pictures, recycling row views through
 * a holder. Each getView call collects the non-blank picture paths in order, shows exactly that
 * many image slots, and hands each path to xUtils BitmapUtils, which loads it asynchronously with
 * disk caching. Image sizes come from the activity's window width and are set once, when a row is
 * first inflated.
 */
package com.jalnenor.ui.timetable.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.BusinessCommentPic;
import com.jalnenor.bean.timetable.CommentDetailList;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.timetable.TimetableCommentDetailActivity;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CommentDetailAdapter extends BaseAdapter {
    private TimetableCommentDetailActivity activity;
    private ArrayList<CommentDetailList> comments;
    private BitmapUtils imageLoader;
    private LayoutInflater inflater;

    /**
     * Caches the six child views of one row so recycled rows skip findViewById.
     */
    private class CommentViewHolder {
        TextView content;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView time;
        TextView username;
    }

    public CommentDetailAdapter(TimetableCommentDetailActivity activity, ArrayList<CommentDetailList> comments) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.comments = comments;
        // One loader serves all rows, caching under the configured disk cache path; the
        // downloading icon is shown both while a picture loads and when loading fails.
        this.imageLoader = new BitmapUtils(activity, ImageCacheConfig.getDiskCachePath());
        this.imageLoader.configDefaultLoadingImage(R.drawable.icon_app_downloading);
        this.imageLoader.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    /**
     * Returns the boxed position, not the comment object.
     */
    @Override
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        String userName = this.comments.get(i).getUSERNAME();
        String time = this.comments.get(i).getCOMMENTTIME();
        String content = this.comments.get(i).getCONTEXT();
        String commentPic1 = this.comments.get(i).getIMAGEPATH1();
        String commentPic2 = this.comments.get(i).getIMAGEPATH2();
        String commentPic3 = this.comments.get(i).getIMAGEPATH3();
        String hiddentype = this.comments.get(i).getHIDDENTYPE();
        // Blank paths are skipped and the kept ones shift left: a comment with only the second and
        // third paths shows them in image1 and image2.
        ArrayList<BusinessCommentPic> picData = new ArrayList<>();
        if (!CommonUtils.isBlank(commentPic1)) {
            BusinessCommentPic businessCommentPic1 = new BusinessCommentPic();
            businessCommentPic1.setPic_address(commentPic1);
            picData.add(businessCommentPic1);
        }
        if (!CommonUtils.isBlank(commentPic2)) {
            BusinessCommentPic businessCommentPic2 = new BusinessCommentPic();
            businessCommentPic2.setPic_address(commentPic2);
            picData.add(businessCommentPic2);
        }
        if (!CommonUtils.isBlank(commentPic3)) {
            BusinessCommentPic businessCommentPic3 = new BusinessCommentPic();
            businessCommentPic3.setPic_address(commentPic3);
            picData.add(businessCommentPic3);
        }
        // Views and layout params are set only on first inflation; a recycled view keeps its
        // holder, taken from the tag, and its sizes.
        if (view == null) {
            holder = new CommentViewHolder();
            view = this.inflater.inflate(R.layout.timetable_comment_list_item, (ViewGroup) null);
            holder.username = (TextView) view.findViewById(R.id.username);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.image1 = (ImageView) view.findViewById(R.id.image1);
            holder.image2 = (ImageView) view.findViewById(R.id.image2);
            holder.image3 = (ImageView) view.findViewById(R.id.image3);
            setImageLayoutParams(holder.image1, holder.image2, holder.image3);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        // Every branch sets all three visibilities, because recycled rows keep the previous state.
        // With no pictures, all are GONE and the row collapses. Unused slots are INVISIBLE, so
        // used slots keep their positions.
        if (picData.size() <= 0) {
            holder.image1.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
        } else if (picData.size() == 1) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.INVISIBLE);
            holder.image3.setVisibility(View.INVISIBLE);
            this.imageLoader.display(holder.image1, picData.get(0).getPic_address());
        } else if (picData.size() == 2) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image3.setVisibility(View.INVISIBLE);
            this.imageLoader.display(holder.image1, picData.get(0).getPic_address());
            this.imageLoader.display(holder.image2, picData.get(1).getPic_address());
        } else if (picData.size() == 3) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.VISIBLE);
            holder.image3.setVisibility(View.VISIBLE);
            this.imageLoader.display(holder.image1, picData.get(0).getPic_address());
            this.imageLoader.display(holder.image2, picData.get(1).getPic_address());
            this.imageLoader.display(holder.image3, picData.get(2).getPic_address());
        }
        // hiddentype "1" shows the real name and "2" the anonymous label; other values set no name
        // here.
        if (hiddentype.equals("1")) {
            holder.username.setText(userName);
        } else if (hiddentype.equals("2")) {
            holder.username.setText("匿名");
        }
        holder.time.setText(time);
        holder.content.setText(content);
        return view;
    }

    /**
     * Lays the three images out as equal squares in one row with a 20 dp gap d: side = (W - 4d) /
     * 3 and left margins d, 2d + side and 3d + 2(W - 4d) / 3. For W = 1080 px and d = 60 px, side
     * is 280 and the margins are 60, 400 and 740, leaving 60 px gaps between images and before the
     * right edge.
     */
    private void setImageLayoutParams(ImageView image1, ImageView image2, ImageView image3) {
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3, ((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3);
        layoutParams1.leftMargin = this.activity.dip2px(this.activity, 20.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3, ((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3);
        layoutParams2.leftMargin = this.activity.dip2px(this.activity, 20.0f) * 2 + ((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3;
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3, ((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) / 3);
        layoutParams3.leftMargin = (this.activity.dip2px(this.activity, 20.0f) * 3) + ((this.activity.getWindowWidth() - this.activity.dip2px(this.activity, 20.0f)) - (this.activity.dip2px(this.activity, 20.0f) * 3)) * 2 / 3;
        image1.setLayoutParams(layoutParams1);
        image2.setLayoutParams(layoutParams2);
        image3.setLayoutParams(layoutParams3);
    }
}
