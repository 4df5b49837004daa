/*
 * Shows a map centred on the first business in the passed-in list, with a marker for each listed
 * business and an overlay for the user's position, and lets the user ask for a route from the
 * stored location to that business. onCreate reads the user's latitude and longitude from the
 * application object before initViews turns both ends into GeoPoints, starts a reverse geocode of
 * the destination and wires the buttons to separate listener classes. searchRoute shows a progress
 * dialog, then either posts message 3 or 4 to messageHandler when an end point is null, or runs
 * RouteCalculateTask on a new thread. Position updates are enabled in onResume and disabled by a
 * thread started in onPause.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.business.adapter.MarkerOverlay;
import com.jalnenor.ui.location.PositionOverlay;
import com.jalnenor.util.ReverseGeocoder;
import com.jalnenor.widget.DialogManager;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.MapActivity;
import com.mapabc.mapapi.map.MapController;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.RouteMessageHandler;
import com.mapabc.mapapi.map.RouteOverlay;
import com.mapabc.mapapi.route.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商家显示站内路线
 */
public class BusinessRouteMapActivity extends MapActivity implements RouteMessageHandler
{
    /**
     * Left package-private, unlike the private fields, so other classes in this package can reach
     * them.
     */
    MapView mapView;
    MapController mapController;

    PositionOverlay myLocationOverlay;

    /**
     * Boxed values: if the application has no location, unboxing in initViews throws, which is
     * caught there and leaves myPoint null.
     */
    private Double myLatitude;
    private Double myLongitude;
    private Double destLatitude;
    private Double destLongitude;

    /**
     * myPoint stays null when the location is missing, and destPoint stays null when the business
     * list is empty.
     */
    GeoPoint myPoint;
    GeoPoint destPoint;

    List<Route> routes;

    RouteOverlay routeOverlay;
    /**
     * Starts at 0, and no code in this class changes it.
     */
    int routeMode = 0;

    private RelativeLayout backLayout;

    private ImageView curPosButton;
    ImageView busButton;
    ImageView carButton;

    // 商家list
    private ArrayList<OutSchoolIndexContent> businessList;
    // 是否已经选择了城市
    boolean isSelectedCity;
    // 解码handler
    private Handler geoHandler = new CityChangeHandler(this);

    BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers this screen on the shared activity stack, which onKeyDown later uses to close
        // it.
        ActivityManager.getInstance().addActivity(BusinessRouteMapActivity.this);
        ActivityManager.getInstance().logActivityStack();
        setContentView(R.layout.business_route_map);
        application = (BaseApplication) getApplication();
        // Read before initViews, which converts these values into myPoint.
        myLatitude = application.getLatitude();
        myLongitude = application.getLongitude();
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the disabling thread started in onPause, so position updates run only while
        // the screen is visible.
        myLocationOverlay.enableMyLocation();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The disabling runs off the main thread, and onPause returns without waiting for it.
        new RouteLocationDisableThread(this).start();
    }

    private void initViews()
    {
        // The caller must supply this extra, because the size check below dereferences the list.
        businessList = getIntent().getParcelableArrayListExtra("businessAllList");
        isSelectedCity = getIntent().getBooleanExtra("isSelectedCity", false);
        mapView = (MapView) findViewById(R.id.map_location);
        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        try
        {
            // Scales degrees to integer microdegrees, for example 39.9042 becomes 39904200.
            myPoint = new GeoPoint((int) (myLatitude * 1E6), (int) (myLongitude * 1E6));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Only the first business becomes the destination, while all of them get markers below.
        if (businessList.size() > 0)
        {
            // A non-numeric coordinate string makes parseDouble throw NumberFormatException, which
            // nothing here catches.
            destLatitude = Double.parseDouble(businessList.get(0).getGOOGLE_MAP_DIM());
            destLongitude = Double.parseDouble(businessList.get(0).getGOOGLE_MAP_LONG());
            destPoint = new GeoPoint((int) (destLatitude * 1E6), (int) (destLongitude * 1E6));
            // geoHandler is passed in to receive the result of the lookup for the destination
            // point.
            ReverseGeocoder.reverseGeocode(BusinessRouteMapActivity.this, destLatitude, destLongitude, geoHandler);
        }
        mapController.setZoom(15); // 设置地图zoom级别
        mapController.setCenter(destPoint); // 设置地图中心点

        Drawable drawable = getResources().getDrawable(R.drawable.icon_position_red);
        // Drawables start with empty bounds, so without this the marker would have no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        MarkerOverlay markerOverlay = new MarkerOverlay(BusinessRouteMapActivity.this, drawable, businessList);
        mapView.getOverlays().add(markerOverlay);

        myLocationOverlay = new PositionOverlay(this, mapView);
        // Added after the marker overlay, so it comes later in the overlay list.
        mapView.getOverlays().add(myLocationOverlay);

        // 标题栏
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        bindBackButton(backLayout);
        busButton = (ImageView) findViewById(R.id.btn_bus);
        carButton = (ImageView) findViewById(R.id.btn_car);
        busButton.setOnClickListener(new BusRouteModeClickListener(BusinessRouteMapActivity.this));
        carButton.setOnClickListener(new CarRouteModeClickListener(BusinessRouteMapActivity.this));

        curPosButton = (ImageView) findViewById(R.id.curpos);
        curPosButton.setOnClickListener(new RouteCenterClickListener(BusinessRouteMapActivity.this));
    }

    public void searchRoute(GeoPoint start, GeoPoint end)
    {
        DialogManager.getInstance().showProgress(BusinessRouteMapActivity.this, "努力查询中，请稍后(^_^)");
        DebugLog.info("GeoPoint", start + "--" + end);
        Route.FromAndTo ft = new Route.FromAndTo(start, end);
        // Example: if the location lookup failed in initViews, start is null and message 3 is
        // posted instead of searching.
        if (start == null)
        {
            messageHandler.sendMessage(Message.obtain(messageHandler, 3));
        }
        else if (start != null && end == null)
        {
            messageHandler.sendMessage(Message.obtain(messageHandler, 4));
        }
        else
        {
            // The route calculation runs on its own thread so the main thread is not blocked while
            // it works.
            new Thread(new RouteCalculateTask(BusinessRouteMapActivity.this, ft)).start();
        }
    }

    /**
     * A field initializer, so the handler exists before onCreate and before any call to
     * searchRoute.
     */
    Handler messageHandler = new RouteResultHandler(BusinessRouteMapActivity.this);

    @Override
    public void onDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint point)
    {
    }

    @Override
    public void onDragBegin(MapView mapView, RouteOverlay overlay, int index, GeoPoint point)
    {
    }

    @Override
    public void onDragEnd(MapView mapView, RouteOverlay overlay, int index, GeoPoint point)
    {
    }

    @Override
    public boolean onRouteEvent(MapView mapView, RouteOverlay overlay, int index, int eventType)
    {
        return false;
    }

    /**
     * 绑定返回按钮点击事件
     */
    protected void bindBackButton(View view)
    {
        view.setOnClickListener(new RouteBackClickListener(BusinessRouteMapActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isContinue = true;
        // Only the first press is intercepted; auto-repeat events from a held key, with a repeat
        // count above 0, go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            isContinue = false;
            // Closes the topmost activity on the shared stack, then plays the slide-out animation.
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
        // When the back press was handled here, super is skipped and false is returned.
        return isContinue ? super.onKeyDown(keyCode, event) : false;
    }
}
