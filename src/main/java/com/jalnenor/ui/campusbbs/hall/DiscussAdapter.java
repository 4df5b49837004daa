/*
 * Adapter for DiscussActivity's comment list, using business_comment_list_item. Each row shows a
 * DiscussBean's user name, formatted time and content. The layout's rating bar and three images
 * are hidden on every bind. The three image slots are still sized once per inflated row from the
 * activity's window width. setItems has to be called before the list view asks for getCount.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.DiscussBean;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.campusbbs.DiscussActivity;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class DiscussAdapter extends BaseAdapter {
    private DiscussActivity activity;
    private LayoutInflater inflater;
    private List<DiscussBean> list;
    private BitmapUtils imageLoader;
    public DiscussAdapter(DiscussActivity activity){
        inflater = LayoutInflater.from(activity);
        this.activity=activity;
		// The loader caches to ImageCacheConfig's disk path and shows the same drawable while
		// loading and after a failed load.
		imageLoader = new BitmapUtils(activity, ImageCacheConfig.getDiskCachePath());
		imageLoader.configDefaultLoadingImage(R.drawable.icon_app_downloading);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
    }
    public void setItems(List<DiscussBean> list){
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three fields are read before the holder is resolved, so the bean at this position
        // must be non-null.
        String name= list.get(position).getUSER_NAME();
        String time= list.get(position).getADDTIME();
        String content= list.get(position).getCONTENT();
        DiscussViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DiscussViewHolder();
            convertView = inflater.inflate(R.layout.business_comment_list_item,null);
            viewHolder.username = (TextView) convertView.findViewById(R.id.username);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // Image sizes are set only when a row is inflated. Recycled rows keep the sizes from
            // their first layout.
            layoutImages(viewHolder.image1,viewHolder.image2,viewHolder.image3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiscussViewHolder) convertView.getTag();
        }
        // The rating bar and the three images are hidden on every bind, including recycled rows,
        // so this adapter leaves them hidden.
        viewHolder.ratingBar.setVisibility(View.GONE);
        viewHolder.image1.setVisibility(View.GONE);
        viewHolder.image2.setVisibility(View.GONE);
        viewHolder.image3.setVisibility(View.GONE);
        // A null name shows 匿名用户 (anonymous user). An empty string is shown as it is.
        if(name==null){
            name="匿名用户";
        }
        DebugLog.info("tag", name+"username");
        viewHolder.username.setText(name);
        // The raw time string is formatted by CommonUtils.formatCompactDateTime before display.
        viewHolder.time.setText(CommonUtils.formatCompactDateTime(time));
        viewHolder.content.setText(content);
        return convertView;
    }
    private class DiscussViewHolder {
        TextView username;
        TextView time;
        TextView content;
        ImageView image1,image2,image3;
        RatingBar ratingBar;
    }
    /**
     * Lays out three equal squares in one row, with gap g = dip2px(20) and window width W. The
     * side is s = (W − 4g) / 3. The left margins are g, s + 2g, and 2(W − 4g)/3 + 3g. Example with
     * W = 1080 and g = 60: s = 840 / 3 = 280, and the lefts are 60, 400 and 740. That leaves gaps
     * of 60 between the squares and 60 at the right edge, since 740 + 280 = 1020.
     */
    private void layoutImages(ImageView img1,ImageView img2,ImageView img3){
        RelativeLayout.LayoutParams imageParams1;
        RelativeLayout.LayoutParams imageParams2;
        RelativeLayout.LayoutParams imageParams3;
        imageParams1 = new RelativeLayout.LayoutParams((activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3, (activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3);
        imageParams1.leftMargin=activity.dip2px(activity, 20);
        imageParams2 = new RelativeLayout.LayoutParams((activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3, (activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3);
        imageParams2.leftMargin=(activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3 + activity.dip2px(activity, 20)*2;
        imageParams3 = new RelativeLayout.LayoutParams((activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3, (activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )/3);
        imageParams3.leftMargin=(activity.getWindowWidth() - activity.dip2px(activity, 20)*4 )*2/3 + activity.dip2px(activity, 20)*3;
        img1.setLayoutParams(imageParams1);
        img2.setLayoutParams(imageParams2);
        img3.setLayoutParams(imageParams3);
    }
}
