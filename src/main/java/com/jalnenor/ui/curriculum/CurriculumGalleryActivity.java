/*
 * Full-screen pager over the shared selected-image list, opened on the page given by the ID extra.
 * Deleting removes the current entry from that list, rebuilds every page, refreshes the picker's
 * buttons, and closes the screen once the list is empty.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.MyImageFolderAdapter;
import com.jalnenor.util.BitmapHelper2;

/**
 * 已选图片预览：左右滑动查看 MyImageFolderAdapter.mSelectedImage 中的图片，可删除当前一张。
 * extras：position（"1" 从发表页进入，"2" 从相册选图页进入），ID（先显示第几张，从 0 起）。
 */
public class CurriculumGalleryActivity extends BaseActivity {

	private ViewPager pager;
	private TextView titleView;
	private GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_gallery);
		back(findViewById(R.id.back_layout));
		titleView = (TextView) findViewById(R.id.gallery_title);
		pager = (ViewPager) findViewById(R.id.gallery_pager);
		adapter = new GalleryAdapter();
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle();
			}
		});
		Intent intent = getIntent();
		int id = intent.getIntExtra("ID", 0);
		// An out-of-range ID is ignored and the pager stays on the first page.
		if (id >= 0 && id < MyImageFolderAdapter.mSelectedImage.size()) {
			pager.setCurrentItem(id, false);
		}
		updateTitle();
		findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int size = MyImageFolderAdapter.mSelectedImage.size();
				if (size == 0) {
					return;
				}
				// Removes by page index, so list order and page order must match, which holds
				// because getCount and instantiateItem read the same list.
				MyImageFolderAdapter.mSelectedImage.remove(pager.getCurrentItem());
				adapter.notifyDataSetChanged();
				// Keeps the picker's buttons in step; the call returns at once if that screen is
				// gone.
				CurriculumChooseImgActivity.updatePreviewBtn();
				if (MyImageFolderAdapter.mSelectedImage.isEmpty()) {
					ActivityManager.getInstance().finishTopActivity();
				} else {
					updateTitle();
				}
			}
		});
	}

	private void updateTitle() {
		int size = MyImageFolderAdapter.mSelectedImage.size();
		// Shows a one-based page number, e.g. index 1 of 3 reads "2/3".
		titleView.setText(size == 0 ? "0/0" : (pager.getCurrentItem() + 1) + "/" + size);
	}

	/**
	 * 每页一张图片，页数跟随已选列表。
	 */
	class GalleryAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return MyImageFolderAdapter.mSelectedImage.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the ImageView itself, as returned from instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(CurriculumGalleryActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each page reads its path from the list at the moment it is created.
			BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(image, MyImageFolderAdapter.mSelectedImage.get(position));
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are removed on destroy so a rebuild after a delete does not stack old views.
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后重建所有页
			return POSITION_NONE;
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
