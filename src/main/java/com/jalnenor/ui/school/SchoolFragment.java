/*
 * Shows one tab of a school page: a pull-to-refresh layout with the chosen school's name, a banner
 * pager with dot indicators, and a grid of that school's apps. onCreateView inflates the views,
 * and for the first tab it also starts loading at once. The other tabs load from
 * setUserVisibleHint the first time the pager shows them, keyed on SchoolActivity.currentTab
 * rather than this fragment's own tab number. Requests go out through loadAdvertise and loadApps
 * with SchoolAdCallback and SchoolIndexHandler, and showBanners and showApps fill the pager and
 * grid from result lists. The school name, school id and loaded flags are static, so every
 * instance shares them until onDestroy resets them.
 */
package com.jalnenor.ui.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.search.AppListUrls;
import com.jalnenor.bean.FirstRspBean;
import com.jalnenor.bean.school.SchoolIndexContent;
import com.jalnenor.http.NetClient;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.login.req.AdvertiseReq;
import com.jalnenor.ui.main.LoginManager;
import com.jalnenor.ui.school.adapter.AppGridAdapter;
import com.jalnenor.ui.school.adapter.BannerPagerAdapter;
import com.jalnenor.ui.school.download.DownloadManager;
import com.jalnenor.ui.school.download.DownloadService;
import com.jalnenor.ui.school.view.ChildViewPager;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class SchoolFragment extends BaseFragment {
    String logTag = SchoolFragment.class.getSimpleName();

    /**
     * Holds 1, 2 or 3 from the "number" argument and selects the onCreateView branch; it is -1
     * when the fragment has no arguments.
     */
    private int tabIndex;
    private LayoutInflater inflater;
    private View rootView;
    private TextView schoolNameView;
    /**
     * Shared by all instances: filled from the logged-in user's profile in onCreate when blank,
     * replaced by a school-list result in onActivityResult, and reset to an empty string in
     * onDestroy.
     */
    private static String schoolName;
    PullToRefreshView refreshView; // 下拉刷新
    SchoolActivity activity;// 真正的Activity
    // ********************************************************************
    static boolean tab0Loaded = true;
    /**
     * loadApps sets the current tab's flag to true; setUserVisibleHint reloads tab 0 only when its
     * flag is false, and tabs 1 and 2 when their flag is false or they have not been visited yet.
     */
    static boolean tab1Loaded = true;
    static boolean tab2Loaded = true;
    // ********************************************************************

    // banner**************************************************************
    private ChildViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    /**
     * One dot per banner page; the first starts white and the rest grey.
     */
    ImageView[] pointImages;
    private LinearLayout pointLayout;
    /**
     * Set from the list's size in showBanners.
     */
    int bannerCount;
    private ArrayList<View> bannerViews;
    ArrayList<SchoolIndexContent> appList;
    ArrayList<FirstRspBean> banners;
    // ********************************************************************

    private boolean tab0Visited = true;
    /**
     * True until the tab is first shown, so tabs 1 and 2 still load once on first visibility even
     * though their loaded flags start true.
     */
    private boolean tab1Visited = true;
    private boolean tab2Visited = true;

    // apps****************************************************************
    private GridView gridView;
    AppGridAdapter gridAdapter;

    /**
     * 按钮
     */
    TextView numberButton;
    TextView newButton;
    /**
     * These start at "1" and are passed as the last loadApps argument for tabs 0, 1 and 2.
     */
    String page0Index = "1";
    String page1Index = "1";
    String page2Index = "1";

    Handler handler = new HeaderTouchListener(this);

    // handler****************************************************************

    static SchoolFragment newInstance(int num) {
        // The tab number goes into the arguments Bundle under "number", so it survives system
        // recreation of the fragment and is read back in onCreate.
        SchoolFragment f = new SchoolFragment();
        Bundle args = new Bundle();
        args.putInt("number", num);
        f.setArguments(args);
        return f;
    }

    /**
     * 在Activity onCreate()时被调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // With -1 no onCreateView case matches, so no layout is inflated and rootView stays null.
        tabIndex = arg != null ? arg.getInt("number") : -1;
        // The cast requires SchoolActivity as host; any other activity throws ClassCastException
        // here.
        activity = (SchoolActivity) getActivity();
        // A name that is already set is kept. Only a blank name is refilled from the login
        // profile, and when nobody is logged in both name and id stay as they were.
        if (CommonUtils.isBlank(schoolName)) {// 判断学校名称是为是空
            if (LoginManager.getUserMessage(getActivity()) != null) {// 判断是否登录
                schoolName = LoginManager.getUserMessage(getActivity()).getUserSchool();
                schoolId = LoginManager.getUserMessage(getActivity()).getSchoolID();
            }
        }
        DebugLog.info("schoolName", schoolName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private boolean viewJustCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the view as new so that the onResume right after creation skips the grid refresh.
        viewJustCreated = true;
        switch (tabIndex) {
            case 1:// 不要把inflate放到这个类的成员变量里
                initViews(inflater, container);
                // Tab number 1 pairs with currentTab 0, so the first tab loads here while the
                // other tabs wait for setUserVisibleHint.
                if (SchoolActivity.currentTab == 0) {
                    loadAdvertise("5", "0");
                    loadApps("1", schoolId, "1", "1");
                }
                break;
            case 2:
                initViews(inflater, container);
                break;
            case 3:
                initViews(inflater, container);
                break;
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        DownloadManager downloader = DownloadService.getDownloadManager(activity);
        // Rebuilds grid rows only on a resume that is not the first after view creation, only when
        // downloads exist and a grid adapter has been created. notifyDataSetInvalidated makes
        // every row bind again, so progress bars pick up the current download state.
        if (!viewJustCreated && downloader.getDownloadInfoCount() > 0 && gridAdapter != null) {
            gridAdapter.notifyDataSetInvalidated();
        }
        // Cleared after the first resume so later resumes do refresh.
        viewJustCreated = false;
    }

    static String schoolId;

    /**
     * 获取广告数据
     */
    final void loadAdvertise(String schoolID, String adClassID) {
        if (LoginManager.getUserMessage(getActivity()) != null) {// 判断是否登录
            LoginManager.getUserMessage(getActivity()).getCityId();
        }
        // The ad request uses the hosting activity, and SchoolAdCallback receives this fragment.
        AdvertiseReq.schoolAd(activity, new SchoolAdCallback(this));
    }

    /**
     * 初始化view
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the container supplies only layout params, and the fragment
        // manager attaches rootView itself.
        rootView = inflater.inflate(R.layout.school_tj, container, false);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(new SchoolFooterRefreshListener(this));


        schoolNameView = (TextView) rootView.findViewById(R.id.schoolname);
        numberButton = (TextView) rootView.findViewById(R.id.btn_number);
        newButton = (TextView) rootView.findViewById(R.id.btn_new);
        pointLayout = (LinearLayout) rootView.findViewById(R.id.point_layout);
        bannerPager = (ChildViewPager) rootView.findViewById(R.id.bannerViewPager);
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        schoolNameView.setOnClickListener(new OpenSchoolListClickListener(this));
        numberButton.setOnClickListener(new LeftOptionClickListener(this));
        newButton.setOnClickListener(new RightOptionClickListener(this));
    }

    /**
     * 显示banner
     *
     * @param bannerCount 显示结果数
     * @param banners     图片地址链接
     */
    final void showBanners(int bannerCount, ArrayList<FirstRspBean> banners) {
        // The page count comes from the list, not the bannerCount argument. For 3 banners this
        // builds 3 pages and 3 dots: dot 0 white, dots 1 and 2 grey. An empty list changes
        // nothing, so the old pager and dots stay.
        this.bannerCount = banners.size();
        if (this.bannerCount > 0) {
            bannerViews = new ArrayList<View>();
            inflater = LayoutInflater.from(activity);
            pointImages = new ImageView[this.bannerCount];
            View[] pages = new View[this.bannerCount];
            // Drops dots from an earlier call so that repeated loads, such as after a school
            // change, do not stack indicators.
            pointLayout.removeAllViews();
            bannerViews.clear();
            for (int i = 0; i < this.bannerCount; i++) {
                FirstRspBean bean = banners.get(i);
                pointImages[i] = new ImageView(activity);
                pages[i] = inflater.inflate(R.layout.school_banner, null);
                ImageView icoView = (ImageView) pages[i].findViewById(R.id.bannerImage);
                // Each dot is 30 by 20 pixels, with 10 pixels of left padding as spacing.
                pointImages[i].setLayoutParams(new RelativeLayout.LayoutParams(30, 20));
                pointImages[i].setPadding(10, 0, 0, 0);
                BitmapUtils iconBitmapUtils = BitmapHelper2.getIconBitmapUtils(activity);
                // xUtils BitmapUtils fetches each image asynchronously into the page's bannerImage
                // view.
                iconBitmapUtils.display(icoView, banners.get(i).getPIC());
                pointLayout.addView(pointImages[i]);
                bannerViews.add(pages[i]);
                if (i == 0) {
                    pointImages[i].setImageResource(R.drawable.white_point);
                } else {
                    pointImages[i].setImageResource(R.drawable.grey_point);
                }
            }
            bannerPager.setCurrentItem(0);// 选择第0页
            // A limit of 20 keeps up to 20 pages on either side of the current one attached, so
            // banner pages are rarely destroyed and rebuilt while swiping.
            bannerPager.setOffscreenPageLimit(20);
            bannerAdapter = new BannerPagerAdapter(bannerViews);
            bannerPager.setAdapter(bannerAdapter);
            bannerAdapter.notifyDataSetChanged();
            bannerPager.setOnPageChangeListener(new PageIndicatorListener(this));
            // Single taps go to SchoolBannerClickListener, together with the same list the pages
            // were built from.
            bannerPager.setOnSingleTouchListener(new SchoolBannerClickListener(this, banners));
        }
    }

    final void loadApps(String appCatagor, String schoolId, String pageIndex, String pageNum) {
        // Records that the currently shown tab has been requested, which keeps setUserVisibleHint
        // from requesting tab 0 again.
        if (SchoolActivity.currentTab == 0) {
            tab0Loaded = true;
        } else if (SchoolActivity.currentTab == 1) {
            tab1Loaded = true;
        } else if (SchoolActivity.currentTab == 2) {
            tab2Loaded = true;
        }
        DialogManager.getInstance().showProgress(activity, "努力加载中，请稍后(^_^)");
        // Until results arrive, the grid uses a hasData false adapter. That adapter reports six
        // cells and hides each one, so the grid keeps its space without showing apps from the
        // previous school or tab.
        gridAdapter = new AppGridAdapter(activity, new ArrayList<SchoolIndexContent>(), false);
        gridView.setAdapter(gridAdapter);
        // Refreshes the title from the shared name on every load, including after a school change.
        schoolNameView.setText(schoolName);
        String url = AppListUrls.appListUrl(appCatagor, schoolId, pageIndex, pageNum);
        // No body is sent: every parameter is in the URL from AppListUrls.appListUrl, and the
        // reply goes to SchoolIndexHandler, which holds this fragment.
        new NetClient().post(url, null, new SchoolIndexHandler(this));
    }

    /**
     * 展示app
     */
    final void showApps(int appCount, ArrayList<SchoolIndexContent> appList) {
        // Starts an icon load for every app before the grid is built; each bean goes to the loader
        // along with a SchoolImageLoadListener. AppGridAdapter shows whatever getIcon returns, or
        // a default image when it is null.
        for (int i = 0; i < appList.size(); i++) {
            SchoolIndexContent school = appList.get(i);
            String iconPath = appList.get(i).getApp_icon();
            loadIcon(null, iconPath, activity, school);
        }
        // An empty list gives a hasData false adapter, so the grid shows six hidden placeholder
        // cells; appCount is not read.
        if (appList.size() > 0) {
            gridAdapter = new AppGridAdapter(activity, appList, true);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        } else {
            gridAdapter = new AppGridAdapter(activity, appList, false);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 点击了不同tab时候Fragmnet会调用 该方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (tab0Loaded && tab2Loaded && tab1Loaded) {

            }
            DebugLog.info("tag", "getPasue-----" + SchoolActivity.currentTab);
            // Tab 0 reloads only if its loaded flag is false, since onCreateView already loaded
            // it. Tabs 1 and 2 load on their first visit or whenever their loaded flag is false.
            if (SchoolActivity.currentTab == 0 && !tab0Loaded) {
                loadApps("1", schoolId, "1", page0Index);
                DebugLog.info("tag", "getView-----" + SchoolActivity.currentTab);
            } else if (SchoolActivity.currentTab == 1) {
                if (tab1Visited || !tab1Loaded) {
                    // The flag is cleared before loading, so later visits keep the existing grid
                    // instead of requesting again.
                    tab1Visited = false;
                    loadAdvertise("6", "0");
                    loadApps("2", schoolId, "1", page1Index);
                    DebugLog.info("tag", "getView-----" + SchoolActivity.currentTab);
                }
            } else if (SchoolActivity.currentTab == 2) {
                if (tab2Visited || !tab2Loaded) {
                    tab2Visited = false;
                    loadAdvertise("7", "0");
                    loadApps("3", schoolId, "1", page2Index);
                    DebugLog.info("tag", "getView-----" + SchoolActivity.currentTab);
                }
            }
        } else {
            DebugLog.info("tag", "getResume-----" + SchoolActivity.currentTab);
        }
        // The superclass call comes after loading, so getUserVisibleHint still returns the
        // previous value while loadApps runs.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with request code 4100 carries the chosen school in the "schoolname" and
        // "schoolid" extras; other codes and null data are ignored.
        switch (requestCode) {
            case 4100:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Both statics are replaced, so every tab fragment sees the new school.
                        // Only the current tab's ads and apps are reloaded, and each tab keeps its
                        // own first loadApps argument ("1", "2" or "3") and page index.
                        schoolName = bundle.getString("schoolname");
                        schoolId = bundle.getString("schoolid");
                        Log.i("schoolName", schoolName + "--" + schoolId);
                        schoolNameView.setText(schoolName);
                        if (SchoolActivity.currentTab == 0) {
                            loadAdvertise("5", "0");
                            loadApps("1", schoolId, "1", page0Index);
                        } else if (SchoolActivity.currentTab == 1) {
                            loadAdvertise("6", "0");
                            loadApps("2", schoolId, "1", page1Index);
                        } else if (SchoolActivity.currentTab == 2) {
                            loadAdvertise("7", "0");
                            loadApps("3", schoolId, "1", page2Index);
                        }

                    }
                }
                break;
        }
    }

    /**
     * 加载app图标
     */
    private Drawable loadIcon(ImageView tryDefaultDrawable, String imgLink,
                              Context context, SchoolIndexContent iconBitmap) {
        // showApps passes a null view and ignores the returned drawable.
        Drawable l = new ImageLoader().loadIntoContent(tryDefaultDrawable,
                iconBitmap, context, imgLink, new SchoolImageLoadListener(this));
        return l;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static state outlives the fragment, so it is reset here; a later instance then does not
        // inherit this one's school or loaded flags.
        tab0Loaded = true;
        tab1Loaded = true;
        tab2Loaded = true;
        schoolId = "";
        schoolName = "";
    }

    @Override
    protected FragmentActivity getSelfActivity() {
        return getActivity();
    }
}
