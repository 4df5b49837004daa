package com.service.pushservice;

/**
 * 应用自定义的推送通知布局：布局资源ID及其中标题、内容、日期控件的ID
 * （由 IPushService.saveCustomRemoteViewsLayout 保存到 "source_id_file"）。
 */
public class CustomRemoteViews {
	int mRemoteViewsLayout;
	int mTitleId;
	int mContentId;
	int mDateId;
}
