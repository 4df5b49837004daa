/*
 * Map overlay that replaces the default my-location marker with an accuracy circle, a faint fill
 * plus a stronger outline whose radius is the fix's accuracy converted from meters to pixels, and
 * a bitmap centred on the position.
 */
package com.jalnenor.ui.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;

import com.jalnenor.R;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.MyLocationOverlay;
import com.mapabc.mapapi.map.Projection;

public class PositionOverlay extends MyLocationOverlay {
	
	private final float offsetX;
	private final float offsetY;
	
	protected final Paint fillPaint = new Paint();
	protected final Paint strokePaint = new Paint();
	
	private Bitmap bitmap = null;
	private Point screenPoint = new Point();

	public PositionOverlay(Context context, MapView mapView) {
		super(context, mapView);
		bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon_position_green_nomal)).getBitmap();
		// Half the bitmap size minus half a pixel; width 40 gives 40 / 2 = 20 by integer division,
		// minus 0.5 = 19.5, and width 41 also gives 19.5.
		offsetX = (float) (bitmap.getWidth() / 2 - 0.5);
		offsetY = (float) (bitmap.getHeight() / 2 - 0.5);
	}
	
	@Override
	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		Projection projection = mapView.getProjection();
		// Without a fix nothing is drawn, not even the bitmap.
		if (lastFix != null) {			
			screenPoint = projection.toPixels(myLocation, null);
			// Converts the accuracy radius in meters to pixels at the map's current zoom.
			float radius = projection.metersToEquatorPixels(lastFix.getAccuracy());
			
			strokePaint.setAntiAlias(true);
			strokePaint.setARGB(35, 131, 182, 222);
			// setAlpha replaces the alpha of 35 given to setARGB, so the fill is drawn at alpha
			// 50.
			strokePaint.setAlpha(50);     
			strokePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(screenPoint.x, screenPoint.y, radius, strokePaint);
			
			strokePaint.setARGB(225, 131, 182, 222);
			// Likewise the outline ends up at alpha 150, not 225.
			strokePaint.setAlpha(150);     
			strokePaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(screenPoint.x, screenPoint.y, radius, strokePaint);
			// Subtracting the offsets puts the bitmap's centre on the position point; fillPaint
			// keeps default settings.
			canvas.drawBitmap(bitmap, screenPoint.x - offsetX, screenPoint.y - offsetY, fillPaint);
		}
	}


}
