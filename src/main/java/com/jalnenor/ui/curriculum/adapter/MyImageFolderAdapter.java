/*
 * Shows the image files of one folder as selectable grid cells and keeps the chosen full paths in
 * a static list shared by every instance, capped at three. convert resets each cell to a
 * placeholder and the unselected icon, then loads the file at folder path plus "/" plus name. It
 * then reapplies the selected look if that path is already in the list. A click adds or removes
 * the path, updates the counter text and clickability of two static views on
 * CurriculumChooseImgActivity, and then calls updatePreviewBtn, so those views must exist before
 * any cell is bound.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumChooseImgActivity;
import com.jalnenor.ui.curriculum.util.ViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片文件夹适配器类
 */
public class MyImageFolderAdapter extends CommonAdapter<String>{
	
	String mDirPath;
	/**
	 * Holds full paths rather than bare names, so files with the same name in different folders
	 * count as separate picks; being static, picks survive switching folders and building new
	 * adapters.
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	Context context;

	public MyImageFolderAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, final String item)
	{		
			// 设置默认图片
			helper.setImageResource( R.id.id_item_image, R.drawable.icon_app_downloading);
			// Both images are reset before the state is read back, so the cell's look depends only
			// on whether this item's path is selected.
			helper.setImageResource(R.id.id_item_select,
					R.drawable.picture_unselected);
			
			helper.setImageByUrl(R.id.id_item_image, mDirPath + "/"	+ item);
		final	ImageView imageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView selectView = (ImageView) helper.getView(R.id.id_item_select);
		
		// 重置
		imageView.setColorFilter(null);
		// The label shows the running count, e.g. two picks give "完成(2/3)".
		if (mSelectedImage.contains(mDirPath + "/" + item)) {
			selectView.setImageResource(R.drawable.pictures_selected);
			CurriculumChooseImgActivity.tv_img_numbers.setText("完成"+"("+
					mSelectedImage.size()+"/3)");
		} 
		// With nothing picked, both the finish label and the preview view stop taking clicks.
		if(mSelectedImage.size()==0){
			CurriculumChooseImgActivity.tv_img_numbers.setClickable(false);
			CurriculumChooseImgActivity.id_look_pic.setClickable(false);
		} 
		// 设置ImageView的点击事件
		imageView.setOnClickListener(new OnClickListener()
		{
			// 选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v)
			{
				// 已经选择过该图片
				if (mSelectedImage.contains(mDirPath + "/" + item))
				{
					// After a removal the size is 0 to 2, so the label either drops back to plain
					// "完成" or shows the smaller count.
					mSelectedImage.remove(mDirPath + "/" + item);
					selectView.setImageResource(R.drawable.picture_unselected);
					imageView.setColorFilter(null);
					if(mSelectedImage.size()==0){
						CurriculumChooseImgActivity.tv_img_numbers.setText("完成");
						CurriculumChooseImgActivity.tv_img_numbers.setBackgroundResource(R.drawable.btn_chooseimg_no);
						CurriculumChooseImgActivity.tv_img_numbers.setClickable(false);
						CurriculumChooseImgActivity.id_look_pic.setClickable(false);
					}else if(mSelectedImage.size()<=3){
						CurriculumChooseImgActivity.tv_img_numbers.setText("完成"+"("+
								mSelectedImage.size()+"/3)");
						CurriculumChooseImgActivity.tv_img_numbers.setBackgroundResource(R.drawable.btn_chooseimg_com);
						CurriculumChooseImgActivity.tv_img_numbers.setClickable(true);
						CurriculumChooseImgActivity.id_look_pic.setClickable(true);
					}
				} 
				// 未选择该图片
				else if(mSelectedImage.size()<3)
				{
					// Reached only while fewer than three paths are held, so the list never grows
					// past three; after the add the size is 1 to 3 and the label shows, e.g.,
					// "完成(3/3)".
					mSelectedImage.add(mDirPath + "/" + item);
					selectView.setImageResource(R.drawable.pictures_selected);
					imageView.setColorFilter(Color.parseColor("#77000000"));
						if(mSelectedImage.size()==0){
							CurriculumChooseImgActivity.tv_img_numbers.setText("完成");
							CurriculumChooseImgActivity.tv_img_numbers.setBackgroundResource(R.drawable.btn_chooseimg_no);
							CurriculumChooseImgActivity.tv_img_numbers.setClickable(false);
							CurriculumChooseImgActivity.id_look_pic.setClickable(false);
						}else if(mSelectedImage.size()<=3){
							CurriculumChooseImgActivity.tv_img_numbers.setText("完成"+"("+
									mSelectedImage.size()+"/3)");
							CurriculumChooseImgActivity.tv_img_numbers.setBackgroundResource(R.drawable.btn_chooseimg_com);
							CurriculumChooseImgActivity.tv_img_numbers.setClickable(true);
							CurriculumChooseImgActivity.id_look_pic.setClickable(true);
						}
				} else {
					// A fourth pick leaves the cell unselected and shows a toast instead of
					// changing the list.
					selectView.setImageResource(R.drawable.picture_unselected);
					imageView.setColorFilter(null);
					Toast.makeText(context, "已超过图片选择上限", Toast.LENGTH_SHORT).show();
				}
				// Runs after every branch, including the rejected pick.
				CurriculumChooseImgActivity.updatePreviewBtn();
				
			}
		});
		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item))
		{
			// Applies the same translucent dark filter used on click, so a re-bound cell matches
			// its selection state.
			selectView.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

	

}
