/*
 * Stand-in for the mapabc map SDK (com.mapabc.mapapi), which is not served to this build.
 * Written for this project from the way its code calls the SDK; not the SDK's own code. A plain
 * stand-in: no map tiles or map service, only what the app's map screens need to run.
 * MapView: a view that holds the map's centre and zoom, a MapController, a list of overlays (drawn
 * in order over a plain background, and offered taps) and child views placed at map positions
 * with MapView.LayoutParams. Dragging moves the map. It shows no map tiles.
 */
package com.mapabc.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mapabc.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is fetched here: the view paints only its background colour and then the overlays,
 * whereas the mapabc SDK's own MapView draws map tiles from its map service beneath them.
 */
public class MapView extends ViewGroup {

    static final int MIN_ZOOM = 3;
    static final int MAX_ZOOM = 19;

    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = 12;
    private boolean builtInZoomControls;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        if (getBackground() == null) {
            setBackgroundColor(0xFFEDEAE2);
        }
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    /** Whether zoom buttons are wanted; this stand-in keeps the setting and shows none. */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    int applyZoom(int zoom) {
        zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        mapMoved();
        return zoomLevel;
    }

    void applyCenter(GeoPoint point) {
        center = point;
        mapMoved();
    }

    private void mapMoved() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    // The map follows the finger: the pixel under it keeps its position.
                    applyCenter(projection.fromPixels((int) (getWidth() / 2f - (event.getX() - lastX)),
                            (int) (getHeight() / 2f - (event.getY() - lastY))));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
                    List<Overlay> current = new ArrayList<Overlay>(overlays);
                    for (int i = current.size() - 1; i >= 0; i--) {
                        if (current.get(i).onTap(point, this)) {
                            break;
                        }
                    }
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Point anchor = new Point();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : null;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = 0;
            int y = 0;
            int alignment = LayoutParams.TOP_LEFT;
            if (lp != null) {
                if (lp.point != null) {
                    projection.toPixels(lp.point, anchor);
                    x = anchor.x;
                    y = anchor.y;
                }
                x += lp.x;
                y += lp.y;
                alignment = lp.alignment;
            }
            switch (alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    x -= w / 2;
                    break;
                case Gravity.RIGHT:
                    x -= w;
                    break;
                default:
                    break;
            }
            switch (alignment & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    y -= h / 2;
                    break;
                case Gravity.BOTTOM:
                    y -= h;
                    break;
                default:
                    break;
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0, LayoutParams.TOP_LEFT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Where a child view sits: at the pixel of point (or of the view's top left when point is
     * null), moved by (x, y), and aligned there by alignment (Gravity bits, e.g. 81 = bottom centre).
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;

        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.alignment = TOP_LEFT;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams other = (LayoutParams) source;
                point = other.point;
                x = other.x;
                y = other.y;
                alignment = other.alignment;
            } else {
                alignment = TOP_LEFT;
            }
        }
    }
}
