/*
 * Image picker screen: scans the media store once, groups image paths by parent folder, and shows
 * the largest folder in a grid whose adapter records selections. The done and preview buttons are
 * static so updatePreviewBtn can refresh them from other screens; they are cleared in onDestroy
 * and the method does nothing while they are null.
 */
package com.jalnenor.ui.curriculum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.MyImageFolderAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：列出手机里的图片文件夹，默认显示图片最多的一个，最多选 3 张（选中的路径在
 * MyImageFolderAdapter.mSelectedImage 中），点“完成”回到发表页，点“预览”查看已选图片。
 */
public class CurriculumChooseImgActivity extends BaseActivity {

	/** 完成按钮，显示已选张数，由 MyImageFolderAdapter 更新 */
	public static TextView tv_img_numbers;
	/** 预览按钮 */
	public static View id_look_pic;

	private GridView mGirdView;
	private TextView mChooseDir, mImageCount;
	/** 文件夹路径 → 其中的图片文件名 */
	private final Map<String, List<String>> mFolders = new LinkedHashMap<String, List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_choose_img);
		back(findViewById(R.id.back_layout));
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mImageCount = (TextView) findViewById(R.id.tv_img_num);
		tv_img_numbers = (TextView) findViewById(R.id.tv_img_numbers);
		id_look_pic = findViewById(R.id.id_look_pic);
		tv_img_numbers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing the top activity returns to the previous screen; the selection stays
				// in the shared adapter list.
				ActivityManager.getInstance().finishTopActivity();
			}
		});
		id_look_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// position "2" and ID 0 tell the gallery it came from this screen and should open
				// on the first selected image.
				intent.putExtra("position", "2");
				intent.putExtra("ID", 0);
				startActivityForIntent(CurriculumGalleryActivity.class, intent);
			}
		});
		mChooseDir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFolderDialog();
			}
		});
		scanImages();
		String biggest = null;
		// Strict greater-than keeps the first of equal folders; map order follows the newest-first
		// query, so ties go to the folder holding the more recent image.
		for (Map.Entry<String, List<String>> e : mFolders.entrySet()) {
			if (biggest == null || e.getValue().size() > mFolders.get(biggest).size()) {
				biggest = e.getKey();
			}
		}
		if (biggest == null) {
			showToast("没有找到图片");
			mImageCount.setText("0张");
		} else {
			showFolder(biggest);
		}
		// Must run after the listeners above are set, since setOnClickListener makes a view
		// clickable again and this call disables the buttons when nothing is selected.
		updatePreviewBtn();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 预览页可能删掉了已选图片
		if (mGirdView.getAdapter() != null) {
			((MyImageFolderAdapter) mGirdView.getAdapter()).notifyDataSetChanged();
		}
		updatePreviewBtn();
	}

	/**
	 * 从媒体库读出所有图片，按所在文件夹分组。
	 */
	private void scanImages() {
		// Only the file path column is read, newest modified first; a null cursor leaves the
		// folder map empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File parent = new File(path).getParentFile();
				if (parent == null) {
					continue;
				}
				List<String> names = mFolders.get(parent.getAbsolutePath());
				if (names == null) {
					names = new ArrayList<String>();
					mFolders.put(parent.getAbsolutePath(), names);
				}
				// Only the file name is stored; the folder path is passed to the adapter
				// separately in showFolder.
				names.add(new File(path).getName());
			}
		} finally {
			// Closed in finally so an exception mid-scan does not leave the cursor open.
			cursor.close();
		}
	}

	private void showFolder(String dirPath) {
		List<String> names = mFolders.get(dirPath);
		// A new adapter per folder; the selection lives in a static list, so it carries across
		// folder switches.
		mGirdView.setAdapter(new MyImageFolderAdapter(getSelfActivity(), names, R.layout.curriculum_choose_img_item, dirPath));
		mChooseDir.setText(new File(dirPath).getName());
		mImageCount.setText(names.size() + "张");
	}

	private void showFolderDialog() {
		if (mFolders.isEmpty()) {
			return;
		}
		// Dialog rows follow map order; dirs maps the clicked row index back to its folder path.
		final String[] dirs = mFolders.keySet().toArray(new String[0]);
		String[] labels = new String[dirs.length];
		for (int i = 0; i < dirs.length; i++) {
			labels[i] = new File(dirs[i]).getName() + "（" + mFolders.get(dirs[i]).size() + "）";
		}
		new AlertDialog.Builder(this).setTitle("选择相册").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showFolder(dirs[which]);
			}
		}).show();
	}

	/**
	 * 按已选张数更新完成和预览按钮。
	 */
	public static void updatePreviewBtn() {
		if (tv_img_numbers == null || id_look_pic == null) {
			return;
		}
		int size = MyImageFolderAdapter.mSelectedImage.size();
		if (size == 0) {
			tv_img_numbers.setText("完成");
			tv_img_numbers.setBackgroundResource(R.drawable.btn_chooseimg_no);
			// Disabled buttons ignore taps until something is selected.
			tv_img_numbers.setClickable(false);
			id_look_pic.setClickable(false);
			if (id_look_pic instanceof TextView) {
				((TextView) id_look_pic).setText("预览");
			}
		} else {
			// Example: two selected images show "完成(2/3)" and "预览(2)".
			tv_img_numbers.setText("完成" + "(" + size + "/3)");
			tv_img_numbers.setBackgroundResource(R.drawable.btn_chooseimg_com);
			tv_img_numbers.setClickable(true);
			id_look_pic.setClickable(true);
			if (id_look_pic instanceof TextView) {
				((TextView) id_look_pic).setText("预览(" + size + ")");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tv_img_numbers = null;
		id_look_pic = null;
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
