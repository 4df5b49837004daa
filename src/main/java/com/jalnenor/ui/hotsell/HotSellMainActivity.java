/*
 * Offers screen with three tabs: all offers, offers the user joined, and mall offers. onCreate
 * finds the views, builds four fixed categories, and requests all offers. showFavorables sorts a
 * fetched list into four per-category buckets and binds the selected bucket to the content list.
 * updateViewState shows the loading, failure or no-data overlay according to viewState, and both
 * of these methods are package-visible so other classes in the package can call them. The static
 * currentTab records the active tab; the retry handler, the no-data text and onResume all read it.
 */
package com.jalnenor.ui.hotsell;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.hotsell.adapter.DiscountAdapter;
import com.jalnenor.ui.hotsell.adapter.DiscountTitleAdapter;
import com.jalnenor.ui.hotsell.adapter.MyJoinAdapter;
import com.jalnenor.ui.hotsell.cache.HotSellCache;
import com.jalnenor.ui.hotsell.bean.FavorableInfo;
import com.jalnenor.ui.hotsell.bean.ListItem;
import com.jalnenor.ui.hotsell.req.HotSellRequest;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

/**
 * 优惠活动页面
 *
 */
public class HotSellMainActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout backLayout, allDiscountLayout, myJoinLayout,
            mallLayout, loadingFailLayout, noDataLayout, loadingLayout;
    private TextView allDiscountText, myJoinText, mallText, failRetryText,
            noDataText;
    private ImageView allDiscountImg, myJoinImg, mallImg;
    // 分类列表，点击切换显示。
    private ListView allDiscountList;
    // 筛选的列表数据内容
    ListView contentList, myJoinList;

    // 全部优惠主体显示
    LinearLayout allFavorableLayout;

    // 我参与主体显示
    LinearLayout myJoinFavorableLayout;

    // 商城优惠主体显示
    LinearLayout mallFavorableLayout;

    private LinearLayout refreshLayout;

    /**
     * Holds "0", "1" or "2" for the all, joined and mall tabs. It is compared as a string
     * everywhere.
     */
    public static String currentTab = "0";

    DiscountTitleAdapter categoryAdapter;
    MyJoinAdapter contentAdapter;

    /**
     * List position is the category index: 0 hot, 1 flow, 2 recharge, 3 more. selectedCategory and
     * showContentForType rely on this order.
     */
    private ArrayList<ListItem> categories = new ArrayList<ListItem>();

    ArrayList<FavorableInfo> allFavorables = new ArrayList<FavorableInfo>();

    /**
     * Filled only by showFavorables, which appends, so they must be cleared before reloading. One
     * offer can sit in several buckets.
     */
    ArrayList<FavorableInfo> hotFavorables = new ArrayList<FavorableInfo>();
    ArrayList<FavorableInfo> flowFavorables = new ArrayList<FavorableInfo>();
    ArrayList<FavorableInfo> rechargeFavorables = new ArrayList<FavorableInfo>();
    ArrayList<FavorableInfo> moreFavorables = new ArrayList<FavorableInfo>();

    int selectedCategory = 0;

    /**
     * Values handled by updateViewState: 1 hides the overlay, 3 shows the failure panel, 4 shows
     * the no-data panel, 11 shows loading, and anything else falls to the default.
     */
    int viewState = 0;

    /**
     * Final ints with constant initialisers are compile-time constants, which is what lets them
     * serve as switch case labels.
     */
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;

    Handler handler = new HotSellMessageHandler(this);

    // 阅读过的纪录
    HotSellCache config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotsell_main);
        currentTab = "0";

        // Must run before anything else here, because the later steps dereference the view fields
        // it assigns.
        initViews();

        initCategories();

        loadAllFavorables();
        bindListeners();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BackToMainClickListener(this));

        allDiscountText = (TextView) findViewById(R.id.all_discount);
        myJoinText = (TextView) findViewById(R.id.my_join);
        mallText = (TextView) findViewById(R.id.mall_activity);
        failRetryText = (TextView) findViewById(R.id.tv_fail_onclick);
        noDataText = (TextView) findViewById(R.id.tv_nodata_msg);

        allDiscountLayout = (RelativeLayout) findViewById(R.id.rl_alldiscount);
        myJoinLayout = (RelativeLayout) findViewById(R.id.rl_my_join);
        mallLayout = (RelativeLayout) findViewById(R.id.rl_mall);
        allFavorableLayout = (LinearLayout) findViewById(R.id.privilege_all_favorable);
        myJoinFavorableLayout = (LinearLayout) findViewById(R.id.privilege_my_join);
        mallFavorableLayout = (LinearLayout) findViewById(R.id.privilege_ex_ly);

        allDiscountImg = (ImageView) findViewById(R.id.discount_img);
        myJoinImg = (ImageView) findViewById(R.id.my_img);
        mallImg = (ImageView) findViewById(R.id.mall_img);

        allDiscountList = (ListView) findViewById(R.id.all_discount_list);
        contentList = (ListView) findViewById(R.id.list_content);
        myJoinList = (ListView) findViewById(R.id.myjoin_listview);

        refreshLayout = (LinearLayout) findViewById(R.id.refresh_ly);
        loadingFailLayout = (RelativeLayout) findViewById(R.id.lay_loading_fail);
        noDataLayout = (RelativeLayout) findViewById(R.id.lay_loading_nodata);
        loadingLayout = (RelativeLayout) findViewById(R.id.lay_loading);

        // Supplies the read records that every DiscountAdapter built in showContentForType
        // receives.
        config = new HotSellCache(getSelfActivity());
    }

    private void initCategories() {
        Resources resources = getResources();

        // Add order fixes the indices. Index 0 (hot) receives type code "1", and so on up to index
        // 3 for "4".
        ListItem cate = new ListItem();
        cate.setTitle("热门活动");
        cate.setImg(resources.getDrawable(R.drawable.dicount_hot));
        categories.add(cate);

        cate = new ListItem();
        cate.setTitle("流量优惠");
        cate.setImg(resources.getDrawable(R.drawable.discount_flow));
        categories.add(cate);

        cate = new ListItem();
        cate.setTitle("充值优惠");
        cate.setImg(resources.getDrawable(R.drawable.discount_recharge));
        categories.add(cate);

        cate = new ListItem();
        cate.setTitle("更多优惠");
        cate.setImg(resources.getDrawable(R.drawable.discount_more));
        categories.add(cate);

    }

    /**
     * 加载全部的优惠活动
     */
    private void loadAllFavorables() {
        // The device id is sent as the authentication value, with the platform string "android".
        String authentication = baseApplication.getAppDeviceId();

        HotSellRequest.getFavorableAll(getSelfActivity(), "android",
                authentication, new FavorableAllCallback(this));
    }

    /**
     * 按系统默认分类显示活动信息
     */
    final void showFavorables(ArrayList<FavorableInfo> favorables) {
        // A fresh adapter on every call resets the highlighted category to selectedCategory.
        categoryAdapter = new DiscountTitleAdapter(getSelfActivity(),
                categories);
        categoryAdapter.setSelected(selectedCategory);
        allDiscountList.setAdapter(categoryAdapter);
        // A null or empty list skips sorting but still binds the selected, possibly empty, bucket.
        if (favorables != null && favorables.size() != 0) {
            for (int i = 0; i < favorables.size(); i++) {
                FavorableInfo favInfo = favorables.get(i);
                String type = favInfo.getType();

                // A comma-separated code is split and the offer is added once per matching code.
                // Example: "1,3" splits to ["1","3"] and lands in the hot and recharge buckets. A
                // lone "," has length 1, so it takes the else branch and matches nothing. Unknown
                // codes are dropped.
                if (type.length() > 1 && type.contains(",")) {
                    String arr[] = type.split(",");
                    for (int k = 0; k < arr.length; k++) {
                        if (arr[k].equals("1")) {
                            hotFavorables.add(favInfo);
                        } else if (arr[k].equals("2")) {
                            flowFavorables.add(favInfo);
                        } else if (arr[k].equals("3")) {
                            rechargeFavorables.add(favInfo);
                        } else if (arr[k].equals("4")) {
                            moreFavorables.add(favInfo);
                        }
                    }
                } else {
                    if (favInfo.getType().equals("1")) {
                        hotFavorables.add(favInfo);
                    } else if (favInfo.getType().equals("2")) {
                        flowFavorables.add(favInfo);
                    } else if (favInfo.getType().equals("3")) {
                        rechargeFavorables.add(favInfo);
                    } else if (favInfo.getType().equals("4")) {
                        moreFavorables.add(favInfo);
                    }
                }
            }
        }

        showContentForType(selectedCategory);
    }

    private void bindListeners() {
        allDiscountLayout.setOnClickListener(this);
        myJoinLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        failRetryText.setOnClickListener(this);

        allDiscountList.setOnItemClickListener(new TabItemClickListener(this));

        // 绑定子列表的点击事件
        contentList.setOnItemClickListener(new FavorableItemClickListener(this));

    }

    /**
     * 加载当前用户参与的优惠活动
     */
    private void loadMyJoin() {
        // The joined-offers request is keyed by the logged-in user's phone number.
        String current_number = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();

        HotSellRequest.getMyJoin(getSelfActivity(), current_number,
                new MyJoinCallback(this));
    }

    /**
     * 显示相应内容
     */
    private void showContentForType(int tab_type) {
        // Only 0–3 are handled; any other value leaves the current adapter bound. Each branch
        // rebuilds the adapter so the read records are reloaded.
        if (tab_type == 0) {
            // 热门活动
            contentList.setAdapter(new DiscountAdapter(getSelfActivity(),
                    hotFavorables, config.getReadRecords()));
        }

        if (tab_type == 1) {
            // 流量优惠
            contentList.setAdapter(new DiscountAdapter(getSelfActivity(),
                    flowFavorables, config.getReadRecords()));
        }

        if (tab_type == 2) {
            // 充值优惠
            contentList.setAdapter(new DiscountAdapter(getSelfActivity(),
                    rechargeFavorables, config.getReadRecords()));
        }

        if (tab_type == 3) {
            // 更多优惠
            contentList.setAdapter(new DiscountAdapter(getSelfActivity(),
                    moreFavorables, config.getReadRecords()));
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets currentTab, highlights its own icon and text, hides all three body
        // layouts, shows the loading overlay, and then starts its request.
        switch (v.getId()) {
            case R.id.rl_alldiscount:
                currentTab = "0";

                allDiscountImg.setVisibility(View.VISIBLE);
                myJoinImg.setVisibility(View.INVISIBLE);
                mallImg.setVisibility(View.INVISIBLE);
                allDiscountText.setTextColor(0xFFFF4800);
                myJoinText.setTextColor(0xFF6E6E6E);
                mallText.setTextColor(0xFF6E6E6E);
                allFavorableLayout.setVisibility(View.GONE);
                myJoinFavorableLayout.setVisibility(View.GONE);
                mallFavorableLayout.setVisibility(View.GONE);

                viewState = 11;
                updateViewState();

                // Needed because showFavorables appends to the buckets; without this, a reload
                // would duplicate entries.
                clearFavorables();
                loadAllFavorables();
                break;
            case R.id.rl_my_join:
                currentTab = "1";

                allDiscountImg.setVisibility(View.INVISIBLE);
                myJoinImg.setVisibility(View.VISIBLE);
                mallImg.setVisibility(View.INVISIBLE);
                allDiscountText.setTextColor(0xFF6E6E6E);
                myJoinText.setTextColor(0xFFFF4800);
                mallText.setTextColor(0xFF6E6E6E);
                allFavorableLayout.setVisibility(View.GONE);
                myJoinFavorableLayout.setVisibility(View.GONE);
                mallFavorableLayout.setVisibility(View.GONE);

                // 游客，不能进入
                if (baseApplication.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
                    return;
                }

                viewState = 11;
                updateViewState();

                loadMyJoin();

                break;
            case R.id.rl_mall:
                currentTab = "2";

                allDiscountImg.setVisibility(View.INVISIBLE);
                myJoinImg.setVisibility(View.INVISIBLE);
                mallImg.setVisibility(View.VISIBLE);
                allDiscountText.setTextColor(0xFF6E6E6E);
                myJoinText.setTextColor(0xFF6E6E6E);
                mallText.setTextColor(0xFFFF4800);
                allFavorableLayout.setVisibility(View.GONE);
                myJoinFavorableLayout.setVisibility(View.GONE);
                mallFavorableLayout.setVisibility(View.GONE);

                // 游客，不能进入
                if (baseApplication.getLoginState() == 0) {
                    DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
                    return;
                }

                viewState = 11;
                updateViewState();

                loadMallUrl();
                break;
            case R.id.tv_fail_onclick:
                // The retry reloads whichever tab currentTab names and shows a progress dialog
                // first. Only the all-offers tab needs its buckets cleared.
                if ("0".equals(currentTab)) {
                    DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
                    clearFavorables();
                    loadAllFavorables();
                } else if ("1".equals(currentTab)) {
                    DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
                    loadMyJoin();
                } else if ("2".equals(currentTab)) {
                    DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
                    loadMallUrl();
                }
                break;
        }
    }

    /**
     * 清空列表数据
     */
    private void clearFavorables() {
        if (hotFavorables != null && hotFavorables.size() != 0) {
            hotFavorables.clear();
        }
        if (flowFavorables != null && flowFavorables.size() != 0) {
            flowFavorables.clear();
        }
        if (rechargeFavorables != null && rechargeFavorables.size() != 0) {
            rechargeFavorables.clear();
        }
        if (rechargeFavorables != null && moreFavorables.size() != 0) {
            moreFavorables.clear();
        }
    }

    /**
     * 加载商城优惠的URL
     */
    private void loadMallUrl() {
        String authentication = baseApplication.getAppDeviceId();

        HotSellRequest.getMallUrl(getSelfActivity(), authentication,
                new MallUrlCallback(this));
    }

    /**
     * Sends the same request as loadMallUrl but with MallUrlOpenCallback; only onResume uses this
     * path.
     */
    private void loadMallUrlRetry() {
        String authentication = baseApplication.getAppDeviceId();

        HotSellRequest.getMallUrl(getSelfActivity(), authentication,
                new MallUrlOpenCallback(this));
    }

    /**
     * 更新View状态
     */
    final void updateViewState() {
        DebugLog.info("tag", "=========" + viewState);
        switch (viewState) {
            case stateOne:
                refreshLayout.setVisibility(View.GONE);
                break;
            case stateThree:
                refreshLayout.setVisibility(View.VISIBLE);

                loadingFailLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);

                DebugLog.info("tag", "2222222");
                break;
            case 4:
                refreshLayout.setVisibility(View.VISIBLE);

                loadingFailLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);

                DebugLog.info("tag", "33333333");
                // The no-data message depends on which tab is active.
                if ("0".equals(currentTab)) {
                    noDataText.setText("暂无优惠活动");
                }
                if ("1".equals(currentTab)) {
                    noDataText.setText("您暂时没有参加活动");
                }
                if ("2".equals(currentTab)) {
                    noDataText.setText("暂无商城专属活动");
                }
                break;
            case 11:
                refreshLayout.setVisibility(View.VISIBLE);

                loadingFailLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            // Unlike the other cases, this one leaves the loading panel's visibility as it was.
            default:
                refreshLayout.setVisibility(View.GONE);

                loadingFailLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only tabs "1" and "2" reload on resume, and only once the user is logged in. Because
        // currentTab is static, onCreate sets it back to "0" so a new instance starts on the
        // all-offers tab.
        if ("1".equals(currentTab) && baseApplication.getLoginState() != 0) {
            loadMyJoin();
        } else if ("2".equals(currentTab) && baseApplication.getLoginState() != 0) {
            // The mall tab reloads through the retry variant, so its response is handled by
            // MallUrlOpenCallback.
            loadMallUrlRetry();
        }

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

}
