/*
 * Places one map marker per OutSchoolIndexContent at its GOOGLE_MAP_DIM and GOOGLE_MAP_LONG
 * coordinates and paints each entry's name above its marker. The constructor builds all
 * OverlayItems before populate reads them back through createItem and size, so the list must be
 * complete before populate runs. draw writes the titles first and then lets the base class paint
 * the markers over them; tapping a marker gives it focus.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> overlayItems = new ArrayList<OverlayItem>();
	private Drawable marker;
	private ArrayList<OutSchoolIndexContent> contents;
	private Context context;

	public MarkerOverlay(Context context, Drawable marker,ArrayList<OutSchoolIndexContent> contents) {
		super(boundCenterBottom(marker));// 以Marker图标底部中心为绘制参考点
		this.marker = marker;
		this.context = context;
		this.contents=contents;
		// Coordinates are decimal-degree strings turned into integer microdegrees, e.g. "39.9"
		// becomes 39900000; a null string places the item at 0, and a non-numeric one makes
		// Double.parseDouble throw out of the constructor.
		for (int i = 0; i < contents.size(); i++) {
			double latitude = contents.get(i).getGOOGLE_MAP_DIM() == null ? 0
					: Double.parseDouble(contents.get(i).getGOOGLE_MAP_DIM());
			double longitude = contents.get(i).getGOOGLE_MAP_LONG() == null ? 0
					: Double.parseDouble(contents.get(i).getGOOGLE_MAP_LONG());
			GeoPoint latLngPoint = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));
			// The snippet holds the list index as text, e.g. "5", which links the marker back to
			// its entry in contents.
			overlayItems.add(new OverlayItem(latLngPoint,contents.get(i).getNAME(), ""+i));
		}
		populate();// 通过createItem填充所有OverlayItem
	}

	// populate方法会调用此方法以获取指定索引的OverlayItem
	@Override
	protected OverlayItem createItem(int i) {
		return overlayItems.get(i);
	}

	// 返回Overlay中OverlayItem的数量，这个方法必须要写！
	@Override
	public int size() {
		return overlayItems.size();
	}

	// 自定义内容：添加标题
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

		// 得到投影
		Projection projection = mapView.getProjection();

		// 遍历所有的overlayItem
		for (int i = size() - 1; i >= 0; i--) {
			// 取得OverlayItem
			OverlayItem overlayItem = getItem(i);
			String title = overlayItem.getTitle();
			// 把经纬度变换到相对于MapView左上角的屏幕像素坐标
			Point point = projection.toPixels(overlayItem.getPoint(), null);
			// 画上标题
			Paint paintText = new Paint();
			paintText.setColor(Color.BLACK);
			paintText.setTextSize(15);
			paintText.setStrokeWidth(10);
			// The text starts 30 px left of and 25 px above the marker's anchor, the bottom center
			// of the icon, so it sits near the icon; a new Paint is built for each item on every
			// draw.
			canvas.drawText(title, point.x-30, point.y-25, paintText);
		}
		// Runs after the titles, so markers cover any text they overlap.
		super.draw(canvas, mapView, shadow);
		// 调整一个drawable边界，使得（0，0）是这个drawable底部最后一行中心的一个像素
		boundCenterBottom(marker);
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {

		return super.onTap(point, mapView);
	}

	// 处理当点击事件
	@Override
	protected boolean onTap(int i) {
		// Returning true reports the tap as handled.
		setFocus(overlayItems.get(i));//设置被触摸的地图上的Marker为获取焦点的

		return true;
	}

}
