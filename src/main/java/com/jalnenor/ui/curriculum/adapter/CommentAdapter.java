/*
 * Binds course comments to list rows, each showing a name, avatar, relative time, text, an integer
 * score as a rating, and up to three comment pictures. getView reuses rows through a ViewHolder
 * whose three picture views are sized once by initImageViews. It then splits the comma-separated
 * PIC_PATH to choose which picture views show and which URL each opens. Images load through a
 * BitmapUtils configured in the constructor; tapping a picture opens ChatBigImageActivity, and
 * tapping the avatar opens FriendPageActivity unless the id matches the signed-in user.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.curriculum.bean.CommentBean;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DateUtils;
import com.jalnenor.util.ParseUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    BaseActivity context;
    /**
     * Held by reference, and getCount reads its size on each call, so the caller's changes show
     * after notifyDataSetChanged.
     */
    private ArrayList<CommentBean> commentAllList;
    private BitmapUtils bitmapUtils;

    public CommentAdapter(BaseActivity ctx, ArrayList<CommentBean> list) {
        this.context = ctx;
        this.commentAllList = list;
        // One BitmapUtils per adapter, shared by every row for avatars and pictures. The same
        // drawable is shown while loading and after a failed load.
        bitmapUtils = new BitmapUtils(context, ImageCacheConfig.getDefault());
        // 设置图片在下载期间显示的图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
        // 设置图片加载失败后显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
    }

    @Override
    public int getCount() {
        return commentAllList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the CommentBean; callers needing the comment
        // must index the list they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String username = commentAllList.get(i).getUSERNAME();
        String avatar = commentAllList.get(i).getAVATAR();
        String time = commentAllList.get(i).getCREATE_TIME();
        String content = commentAllList.get(i).getCONTENT();
        int ratingBar = commentAllList.get(i).getPRIVATE_OR_SCORE();
        String pic_path = commentAllList.get(i).getPIC_PATH();
        String id = commentAllList.get(i).getID();
        ViewHolder holder;
        // Only a freshly inflated row looks up its children and sizes its pictures; a recycled row
        // keeps both through its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.curriculum_comment_item, null);
            holder.avatar = (ImageView) view
                    .findViewById(R.id.avatar);
            holder.nameTextView = (TextView) view
                    .findViewById(R.id.name);
            holder.timeTextView = (TextView) view
                    .findViewById(R.id.add_time);
            holder.ratingBar = (RatingBar) view
                    .findViewById(R.id.ratingBar);
            holder.contentTextView = (TextView) view
                    .findViewById(R.id.content);
            holder.imageView1 = (ImageView) view
                    .findViewById(R.id.image1);
            holder.imageView2 = (ImageView) view
                    .findViewById(R.id.image2);
            holder.imageView3 = (ImageView) view
                    .findViewById(R.id.image3);

            initImageViews(holder.imageView1, holder.imageView2, holder.imageView3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Rebuilt on each bind and captured by this row's click listeners, so a recycled view's
        // listeners open this comment's pictures.
        final List<String> list = new ArrayList<String>();
        if (!ParseUtils.isEmpty(pic_path)) {
            // Example: "a.jpg,b.jpg" gives two entries, so the first two picture views show and
            // the third is invisible.
            String[] indexStrings = pic_path.split(",");
            for (int s = 0; s < indexStrings.length; s++) {
                list.add(indexStrings[s]);
            }
        }

        // Zero pictures removes all three views with GONE, while one or two pictures hide the
        // unused slots with INVISIBLE instead.
        if (list.size() == 0) {
            holder.imageView1.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.INVISIBLE);
            holder.imageView3.setVisibility(View.INVISIBLE);
            bitmapUtils.display(holder.imageView1, list.get(0));
            DebugLog.info("Comment", list.get(0));
        } else if (list.size() == 2) {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.INVISIBLE);
            bitmapUtils.display(holder.imageView1, list.get(0));
            bitmapUtils.display(holder.imageView2, list.get(1));
            DebugLog.info("Comment", list.get(0));
            DebugLog.info("Comment", list.get(1));
        } else if (list.size() == 3) {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.VISIBLE);
            bitmapUtils.display(holder.imageView1, list.get(0));
            bitmapUtils.display(holder.imageView2, list.get(1));
            bitmapUtils.display(holder.imageView3, list.get(2));
            DebugLog.info("Comment", list.get(0));
            DebugLog.info("Comment", list.get(1));
            DebugLog.info("Comment", list.get(2));
        }
        // Listeners are reset on every bind and check the list size, so tapping a slot with no
        // picture does nothing.
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                    jumpBigImgActivity(list.get(0));
                }
            }
        });
        holder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 1) {
                    jumpBigImgActivity(list.get(1));
                }
            }
        });
        holder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 2) {
                    jumpBigImgActivity(list.get(2));
                }
            }
        });

        // Each text field is set in both branches so a recycled row does not keep the previous
        // comment's text.
        if (!ParseUtils.isEmpty(username)) {
            holder.nameTextView.setText(username);
        } else {
            holder.nameTextView.setText("");
        }
        // The avatar image and click listener are set when an avatar is present and cleared
        // otherwise.
        if (!ParseUtils.isEmpty(avatar)) {
            bitmapUtils.display(holder.avatar, avatar);
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
                    UserMessage userMessage = baseApplication.getUserMessage(context);
                    if (userMessage != null) {
                        // The comment's ID field is compared with the signed-in uid. On a match a
                        // toast is shown instead of opening the friend page, and with no signed-in
                        // user the tap does nothing.
                        if (!ParseUtils.isEmpty(id) && id.equals(userMessage.getUid())) {
                            Toast.makeText(context, "您不能在此访问自己的主页，试试点别的小伙伴吧", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context,
                                    FriendPageActivity.class);
                            intent.putExtra("userid", id);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            // Resetting the image and clearing the listener keeps a recycled row from showing or
            // opening the previous commenter's avatar.
            holder.avatar.setImageResource(R.drawable.curriculum_user_icon);
            holder.avatar.setOnClickListener(null);
        }
        if (!ParseUtils.isEmpty(time)) {
            // CREATE_TIME is parsed to milliseconds and then shown as a relative time.
            holder.timeTextView.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(time)));
        } else {
            holder.timeTextView.setText("");
        }
        if (!ParseUtils.isEmpty(content)) {
            holder.contentTextView.setText(content);
        } else {
            holder.contentTextView.setText("");
        }

        if (!ParseUtils.isEmpty(ratingBar)) {
            // The integer score is converted to float through its string form; otherwise the
            // rating is reset to 0.
            holder.ratingBar.setRating(Float.parseFloat(ratingBar + ""));
        } else {
            holder.ratingBar.setRating(0);
        }
        return view;
    }

    /**
     * Sizes three square picture views in one row, using the window width W and d, the value
     * dip2px returns for 20. Each side is (W - 4d) / 3, which leaves d before the first view,
     * between the views and after the last. Example: W 1080 and d 60 give 280-pixel squares at
     * left margins 60, 400 and 740, ending at 1020.
     */
    private void initImageViews(ImageView image1, ImageView image2, ImageView image3) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3,
                (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3);
        params.leftMargin = context.dip2px(context, 20);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3,
                (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3);
        // Side plus 2d: one d of outer margin and one d of gap after the first view.
        params1.leftMargin = (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3 + context.dip2px(context, 20) * 2;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3,
                (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) / 3);
        // Two sides plus 3d, computed as (W - 4d) * 2 / 3 before dividing, so integer rounding can
        // differ from twice the side by a pixel.
        params2.leftMargin = (context.getWindowWidth() - context.dip2px(context, 20) * 3 - context.dip2px(context, 20)) * 2 / 3 + context.dip2px(context, 20) * 3;

        image1.setLayoutParams(params);
        image2.setLayoutParams(params1);
        image3.setLayoutParams(params2);
    }

    /**
     * Caches the child views of one row and is stored as that row's tag.
     */
    private class ViewHolder {
        ImageView avatar;
        TextView nameTextView;
        TextView timeTextView;
        TextView contentTextView;
        RatingBar ratingBar;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
    }

    /**
     * Opens the full-size viewer for one picture URL, passed as the "picUrl" extra, with the same
     * left_in and left_out slide animation the classmate screen uses.
     */
    final void jumpBigImgActivity(String bigUrl) {
        Intent intent = new Intent(context, ChatBigImageActivity.class);
        intent.putExtra("picUrl", bigUrl);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

}
