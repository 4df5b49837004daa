/*
 * Lists homework and note entries, each with the author's avatar and name, a relative time, text,
 * a type label, a private marker and up to three thumbnails loaded through xUtils BitmapUtils.
 * getView fills a cached holder per row, and initImageViews sizes the thumbnails from the window
 * width whenever a row is inflated. Tapping a thumbnail opens ChatBigImageActivity with that
 * picture's URL. Tapping the avatar opens FriendPageActivity, unless the entry's ID equals the
 * signed-in user's uid. The context must be a BaseActivity, because sizing uses its getWindowWidth
 * and dip2px.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.curriculum.bean.NoteWorkBean;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DateUtils;
import com.jalnenor.util.ParseUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class NoteWorkAdapter extends BaseAdapter {

	/**作业和笔记总列表**/
	private ArrayList<NoteWorkBean> commentAllList;
	
	/**图片加载**/
	private BitmapUtils bitmapUtils;
	
	BaseActivity context;
	
	/**
	 * The list is kept by reference, not copied. The same drawable serves as both the loading
	 * image and the failure image.
	 */
	public NoteWorkAdapter(BaseActivity context, ArrayList<NoteWorkBean> commentAllList) {
		super();
		this.context = context;
		this.commentAllList = commentAllList;
		
		// 实例化图片缓存工具
		bitmapUtils = new BitmapUtils(context, ImageCacheConfig.getDiskCachePath());
		// 设置显示等待加载提示图
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
		// 当加载失败时显示的提示图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
	
	}

	@Override
	public int getCount() {
		return commentAllList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NoteWorkBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String username = commentAllList.get(position).getUSERNAME();
		String avatar = commentAllList.get(position).getAVATAR();
		String create_TIME = commentAllList.get(position).getCREATE_TIME();
		String content = commentAllList.get(position).getCONTENT();
		int private_OR_SCORE = commentAllList.get(position).getPRIVATE_OR_SCORE();
		int type = commentAllList.get(position).getTYPE();
		String pic_PATH = commentAllList.get(position).getPIC_PATH();
		// This ID is both the "userid" extra for the friend page and the value compared with the
		// current user's uid.
		final  String id = commentAllList.get(position).getID();
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.curriculum_notework_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.add_time);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.content);

			holder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.imageView3 = (ImageView) convertView.findViewById(R.id.image3);
			
			holder.img_private = (RelativeLayout) convertView.findViewById(R.id.img_private);
			
			// Sizing happens only when a row is inflated; a reused row keeps the sizes set on it
			// then.
			initImageViews(holder.imageView1, holder.imageView2, holder.imageView3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ArrayList<String> list =new ArrayList<>();
		String[] str=null;
		// The path field is a comma-separated list, e.g. "a.jpg,b.jpg" gives two thumbnails.
		if(!ParseUtils.isEmpty(pic_PATH)){
			str=pic_PATH.split(",");
			for(int i=0;i<str.length;i++){
				list.add(str[i]);
			}
		}
		
		// With no images the slots are GONE so the row collapses. With one or two, the unused
		// slots are INVISIBLE, so the filled ones keep their positions.
		if (list.size() == 0) {
			holder.imageView1.setVisibility(View.GONE);
			holder.imageView2.setVisibility(View.GONE);
			holder.imageView3.setVisibility(View.GONE);
		} else if (list.size() == 1) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.INVISIBLE);
			holder.imageView3.setVisibility(View.INVISIBLE);
			bitmapUtils.display(holder.imageView1, list.get(0));
		} else if (list.size() == 2) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.INVISIBLE);
			bitmapUtils.display(holder.imageView1, list.get(0));
			bitmapUtils.display(holder.imageView2, list.get(1));
		} else if (list.size() == 3) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.VISIBLE);
			bitmapUtils.display(holder.imageView1, list.get(0));
			bitmapUtils.display(holder.imageView2, list.get(1));
			bitmapUtils.display(holder.imageView3, list.get(2));
		}
		// Listeners are set again on every bind so they capture this row's list; each one checks
		// the size so an unused slot does nothing.
		holder.imageView1.setOnClickListener(new OnClickListener() {

            // 跳转到图片浏览界面
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                	jumpBigImgActivity(list.get(0));
                }
            }
        });
		holder.imageView2.setOnClickListener(new OnClickListener() {

            // 跳转到图片浏览界面
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 1) {
                	jumpBigImgActivity(list.get(1));
                }
            }
        });
		holder.imageView3.setOnClickListener(new OnClickListener() {

            // 跳转到图片浏览界面
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 2) {
                	jumpBigImgActivity(list.get(2));
                }
            }
        });
		if (!ParseUtils.isEmpty(username)) {
			holder.nameTextView.setText(username);
		} else {
			holder.nameTextView.setText("");
		}
		
		if (!ParseUtils.isEmpty(avatar)) {
			bitmapUtils.display(holder.avatar, avatar);	
			holder.avatar.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// When no user message is available, the tap does nothing.
					UserMessage user=((BaseApplication)context.getApplicationContext()).getUserMessage(context);
					if(user!=null){
						if(!ParseUtils.isEmpty(id)&&id.equals(user.getUid())){
							Toast.makeText(context, "您不能在此访问自己的主页，试试点别的小伙伴吧", Toast.LENGTH_SHORT).show();
						}else{
							Intent intent=new Intent(context,FriendPageActivity.class);
							intent.putExtra("userid", id);
							context.startActivity(intent);
						}
					}
				}
			});
	    } else {
			holder.avatar.setImageResource(R.drawable.curriculum_user_icon);
			// Clearing the listener keeps a row without an avatar from opening a page set up for a
			// previous entry.
			holder.avatar.setOnClickListener(null);
		}

		if (!ParseUtils.isEmpty(create_TIME)) {
			// The stored time string is parsed to milliseconds and then formatted as a relative
			// time.
			holder.timeTextView.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(create_TIME)));
		} else {
			holder.timeTextView.setText("");
		}
		if (!ParseUtils.isEmpty(content)) {
			holder.contentTextView.setText(content);
		} else {
			holder.contentTextView.setText("");
		}
		// Only 1 (作业) and 2 (笔记) set the label; any other value leaves the text as it was.
		if (!ParseUtils.isEmpty(type)) {
			if(type==1){
				holder.type.setText("作业");
			}
			if(type==2){
				holder.type.setText("笔记");
			}
		}
		// 0 hides the private marker and 1 shows it; INVISIBLE keeps its space in the layout.
		if (!ParseUtils.isEmpty(private_OR_SCORE)) {
			if(private_OR_SCORE==0){
				holder.img_private.setVisibility(View.INVISIBLE);
			}
			if(private_OR_SCORE==1){
				holder.img_private.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	private void initImageViews(ImageView iv1, ImageView iv2, ImageView iv3) {
		// Four 20dp gaps are taken from the width and the rest is split into three square cells.
		// For example, a 1080px window with 20dp = 60px gives (1080 − 240) / 3 = 280px squares at
		// left margins 60, 400 and 740, leaving 60px on the right.
		LayoutParams lp1 = new LayoutParams((context.getWindowWidth()-context.dip2px(context, 20)*4) / 3,
				(context.getWindowWidth()-context.dip2px(context, 20)*4) / 3);
		lp1.leftMargin = context.dip2px(context, 20);
		LayoutParams lp2 = new LayoutParams((context.getWindowWidth()-context.dip2px(context, 20)*4) / 3,
				(context.getWindowWidth()-context.dip2px(context, 20)*4) / 3);
		lp2.leftMargin = (context.getWindowWidth()-context.dip2px(context, 20)*4) / 3 + context.dip2px(context, 20) * 2;
		LayoutParams lp3 = new LayoutParams((context.getWindowWidth()-context.dip2px(context, 20)*4) / 3,
				(context.getWindowWidth()-context.dip2px(context, 20)*4) / 3);
		lp3.leftMargin = (context.getWindowWidth()-context.dip2px(context, 20)*4) * 2 / 3
				+ context.dip2px(context, 20) * 3;

		iv1.setLayoutParams(lp1);
		iv2.setLayoutParams(lp2);
		iv3.setLayoutParams(lp3);
	}
	
	/**
	 * description: 跳转到图片浏览界面
	 */
	final void jumpBigImgActivity(String picUrl) {
		// The transition override comes after startActivity so that it applies to this launch.
		Intent intent = new Intent(context, ChatBigImageActivity.class);
		intent.putExtra("picUrl", picUrl);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	/**
	 * View复用
	 */
	private class ViewHolder {
		public ImageView avatar;
		public TextView nameTextView;
		public TextView timeTextView;
		public TextView type;
		public TextView contentTextView;

		private ImageView imageView1;
		private ImageView imageView2;
		private ImageView imageView3;
		
		RelativeLayout img_private;
	}
}
