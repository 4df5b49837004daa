/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * ItemizedOverlay: a set of markers. A subclass says how many there are (size) and makes each
 * (createItem), then calls populate(). Each marker is drawn with the default marker drawable at
 * its position; a tap on a marker goes to onTap(index); setFocus tells the focus listener.
 */
package com.mapabc.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    /** Hears the focused marker change (null when none is focused). */
    @SuppressWarnings("rawtypes")
    public interface OnFocusChangeListener {
        void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
    }

    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();
    private Item focus;
    private OnFocusChangeListener focusChangeListener;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the drawable's bounds so that (0, 0) is the middle of its bottom edge. */
    protected static Drawable boundCenterBottom(Drawable drawable) {
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.setBounds(-w / 2, -h, w - w / 2, 0);
        }
        return drawable;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Takes the markers from createItem(0 .. size()-1). */
    protected final void populate() {
        items.clear();
        int count = size();
        for (int i = 0; i < count; i++) {
            items.add(createItem(i));
        }
        focus = null;
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    public Item getFocus() {
        return focus;
    }

    public void setFocus(Item item) {
        if (focus == item) {
            return;
        }
        focus = item;
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(this, item);
        }
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || defaultMarker == null) {
            return;
        }
        Projection projection = mapView.getProjection();
        Point point = new Point();
        for (Item item : items) {
            projection.toPixels(item.getPoint(), point);
            canvas.save();
            canvas.translate(point.x, point.y);
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }

    /** Finds the top marker under the tap and passes its index to onTap(int). */
    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        if (defaultMarker == null || point == null) {
            return false;
        }
        Projection projection = mapView.getProjection();
        Point tap = projection.toPixels(point, null);
        Point at = new Point();
        Rect bounds = defaultMarker.getBounds();
        for (int i = items.size() - 1; i >= 0; i--) {
            projection.toPixels(items.get(i).getPoint(), at);
            if (bounds.contains(tap.x - at.x, tap.y - at.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    /** A tap on marker index; true when it was used. */
    protected boolean onTap(int index) {
        return false;
    }
}
