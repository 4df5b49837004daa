/*
 * Binds a list of OutSchoolIndexContent entries to rows of business_index_list_item in a list
 * owned by BusinessIndexActivity. Each getView call reads the row's fields, reuses a recycled row
 * through its tagged holder, loads the icon with one shared BitmapUtils, and sets the rating, hot
 * marker, count, name, address and distance. The isSelectedCity flag, fixed at construction, hides
 * the count and distance columns. BusinessItemClickListener reads this adapter's activity and flag
 * fields directly to open the detail screen when a row is tapped.
 */
package com.jalnenor.ui.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.BusinessIndexActivity;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class BusinessIndexAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged; getCount
     * and getView index it directly.
     */
    private ArrayList<OutSchoolIndexContent> contents;
    private LayoutInflater inflater;
    private boolean showDistance = false;
    /**
     * Package-private together with isSelectedCity so BusinessItemClickListener can read both when
     * a row is tapped.
     */
    BusinessIndexActivity activity;
    boolean isSelectedCity;
    private BitmapUtils bitmapUtils;

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public BusinessIndexAdapter(BusinessIndexActivity activity, ArrayList<OutSchoolIndexContent> contents, boolean isSelectedCity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.contents = contents;
        this.isSelectedCity = isSelectedCity;
        // One loader per adapter, stored under the image cache directory; rows show
        // R.drawable.defauld while an image loads and when a load fails.
        bitmapUtils = new BitmapUtils(activity, ImageCacheConfig.getCacheDir());
        bitmapUtils.configDefaultLoadingImage(R.drawable.defauld);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.defauld);
        DebugLog.info("listttt", "$$$$$$$$$$");
    }


    @Override
    public int getCount() {
        return this.contents.size();
    }


    @Override
    public Object getItem(int position) {
        return this.contents.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;

        // Every field is read from the current position on each call, because a recycled row may
        // still show another entry's values.
        final String id = this.contents.get(position).getID();
        String name = this.contents.get(position)
                .getNAME();
        String address = this.contents.get(position)
                .getADDRESS();
        int countZan = this.contents.get(position)
                .getCountZan();
        String is_hot = this.contents.get(position)
                .getIS_HOT();
        String xingJi = this.contents.get(position).getXINGJI();
        String imgUrl = this.contents.get(position).getIMG();
        final String distance = this.contents.get(position).getDistance();
        if (convertView == null) {

            holder = new ViewHolder2();

            convertView = this.inflater.inflate(R.layout.business_index_list_item, null);
            holder.nameText = ((TextView) convertView.findViewById(R.id.name));
            holder.addressText = ((TextView) convertView.findViewById(R.id.address));
            holder.zanText = ((TextView) convertView.findViewById(R.id.zan));
            holder.distanceText = ((TextView) convertView.findViewById(R.id.distance));
            holder.iconView = ((ImageView) convertView.findViewById(R.id.icon));
            holder.hotView = ((ImageView) convertView.findViewById(R.id.hot));
            holder.ratingBar = ((RatingBar) convertView.findViewById(R.id.ratingBar));
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder2) convertView.getTag();
        }
        DebugLog.info("ListAdapter", position + "--" + imgUrl);
        DebugLog.info("ListAdapter", position + "--" + name);

        // Called on every bind so a recycled ImageView is retargeted to this row's URL.
        bitmapUtils.display(holder.iconView, imgUrl);
        float rating = 0f;
        // For example "3.5" sets three and a half stars.
        if (!CommonUtils.isBlank(xingJi)) {
            // Blank or non-numeric ratings show as no stars.
            try {
                rating = Float.parseFloat(xingJi);
            } catch (NumberFormatException e) {
                rating = 0f;
            }
        }
        holder.ratingBar.setRating(rating);
        // Any non-blank value other than "0" counts as hot; INVISIBLE rather than GONE keeps the
        // row's layout the same either way.
        if ((!CommonUtils.isBlank(is_hot))
                && (!is_hot.equals("0"))) {
            holder.hotView.setVisibility(View.VISIBLE);
        } else {
            holder.hotView.setVisibility(View.INVISIBLE);
        }

        // Both count checks set visibility explicitly, because a recycled row may still carry its
        // previous entry's state.
        if (countZan != 0) {

            holder.zanText.setVisibility(View.VISIBLE);
            holder.zanText.setText(countZan + "");
        }

        if (countZan == 0) {

            holder.zanText.setVisibility(View.INVISIBLE);
        }
        // Runs after the count checks so it overrides them, and the count stays hidden in the
        // selected-city case.
        if (this.isSelectedCity) {
            holder.zanText.setVisibility(View.INVISIBLE);
        }

        holder.nameText.setText(name);
        holder.addressText.setText(address);
        if (isSelectedCity) {
            holder.distanceText.setVisibility(View.INVISIBLE);
        } else {
            if (showDistance) {
            }
            holder.distanceText.setVisibility(View.VISIBLE);
            // The distance is rounded to whole meters, e.g. "1234.6" shows as "1235米".
            holder.distanceText.setText(Math.round(CommonUtils.parseDoubleSafe(distance)) + "米");
        }

        // A new listener on each bind keeps the captured id and distance matched to the entry now
        // shown in this recycled row.
        convertView.setOnClickListener(new BusinessItemClickListener(this, id, distance));

        return convertView;
    }

    /**
     * Child views of one row, stored as the row's tag at inflation so later binds skip
     * findViewById.
     */
    private class ViewHolder2 {

        TextView nameText;

        TextView addressText;

        TextView zanText;

        ImageView iconView;

        ImageView hotView;

        TextView distanceText;

        RatingBar ratingBar;
    }
}
