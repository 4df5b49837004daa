/*
 * A paged, filterable goods list shown as one of two pager tabs: the argument "number" 1 builds
 * the category "1" list, and 2 builds the category "2" list. loadList posts the filter fields to
 * the list service. OldGoodsListCallback hands a return code "0" reply to onListLoaded, which
 * parses it, replaces the rows on page 1 or appends later pages, and sets the load-more state from
 * totalPages. FilterClickListener, FilterHandler and BuyItemClickListener read and write the
 * package-private fields directly. The static first-load flags and NumberCardActivity.currentTab
 * are shared by all instances and are reset in onDestroy.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsReqBeanBean;
import com.jalnenor.bean.findOldGoods.OldGoodsRspContentBen;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.findoldgoods.adapter.GoodsListAdapter;
import com.jalnenor.ui.school.SchoolActivity;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NumberCardFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * This value comes from the "number" argument, or is -1 without arguments. onCreateView builds
     * a view only for 1 or 2; for any other value it returns null.
     */
    private int number;


    /**
     * The title comes from the "title" argument and is only forwarded to the detail screen.
     */
    String title;


    //分类
    String type = "1";

    // == 筛选条件 ==
    String cityId = "0";


    /**
     * "0" means no price filter; FilterHandler replaces it with a picker label.
     */
    String price = "0";
    /**
     * The default "2" is the same code the new button sets.
     */
    String sortType = "2";

    // == 分页相关 ==
    int currentPage = 1; // 当前页   从1开始计算
    /**
     * This is taken from the last reply's total page count. It is 0 before any reply, so
     * onFooterRefresh (1 < 0 is false) only closes the footer.
     */
    private int totalPages;
    /**
     * The page to request next. Filters and header refresh reset it to 1, and footer refresh
     * increments it.
     */
    int pageIndex = 1;


    // == 数据相关 ==
    private ArrayList<OldGoodsRspContentBen> pageItems = new ArrayList<OldGoodsRspContentBen>();
    /**
     * The adapter's backing list, also read by BuyItemClickListener by position; onListLoaded
     * clears it on page 1 and appends to it otherwise.
     */
    ArrayList<OldGoodsRspContentBen> items = new ArrayList<OldGoodsRspContentBen>();
    private ArrayList<OldGoodsRspContentBen> allItems;
    private ArrayList<OldGoodsRspContentBen> pendingItems;
    private static String lastCity;
    private static String lastPrice;
    /**
     * Stays true until the first category "2" request. While it is true, setUserVisibleHint loads
     * the tab 1 list when it becomes visible, so that automatic load runs once per instance.
     */
    private boolean buyLoaded = true;


    // == 初始化条件相关 ==
    private String initialType = "1";
    private String initialSort = "1";
    private String initialCity = "1";

    // == 控件 ==
    private View contentView;
    private ListView listView;
    private GoodsListAdapter adapter;


    private PullToRefreshView refreshView;
    /**
     * These buttons are package-private so that FilterClickListener and FilterHandler can restyle
     * them and change their text.
     */
    Button provinceButton, priceButton, newButton, hotButton;
    /**
     * The labels offered by the price picker, filled in by initWindowSize.
     */
    ArrayList<String> priceOptions;
    /**
     * Sent as classId in every request and passed on to the detail screen; it stays null when no
     * "sign" argument exists.
     */
    String sign;

    /**
     * Read from the "flag" argument; when true, setUserVisibleHint clears firstTransferLoad so
     * that tab 0 reloads on every show.
     */
    private boolean flag;

    /**
     * The host must be a NumberCardActivity, or the cast in onCreate throws; it is passed to
     * NetClient for each request.
     */
    private NumberCardActivity activity;

    // 是否第一次加载
    private static boolean firstTransferLoad = true;
    private static boolean firstBuyLoad = true;
    private static boolean firstShow = true;


    /**
     * Only "number" is stored here; flag, sign and title stay unset unless they are added to the
     * arguments Bundle before onCreate.
     */
    static NumberCardFragment newInstance(int num) {
        NumberCardFragment fragment = new NumberCardFragment();


        Bundle args = new Bundle();
        args.putInt("number", num);

        DebugLog.info("tag", num + "oooo");


        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // -1 matches no case in onCreateView.
        number = args != null ? args.getInt("number") : -1;

        activity = (NumberCardActivity) getActivity();

        if (getArguments().containsKey("flag")) {
            flag = getArguments().getBoolean("flag");
        }


        if (getArguments().containsKey("sign")) {
            sign = getArguments().getString("sign");
        }

        if (getArguments().containsKey("title")) {
            title = getArguments().getString("title");
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view gets the same layout, adapter and rows;
        // the lists are allocated only on the first call.
        if (contentView == null) {
            allItems = new ArrayList<OldGoodsRspContentBen>();
            pendingItems = new ArrayList<OldGoodsRspContentBen>();
            priceOptions = new ArrayList<String>();

            switch (number) {
                case 1:
                    initViews(inflater, container);
                    initWindowSize();
                    // Only this list loads at creation, and only while tab 0 is current; the
                    // category "2" list waits for setUserVisibleHint.
                    if (NumberCardActivity.currentTab == 0) {
                        loadList(type, cityId, price, sortType, "" + pageIndex, false);
                    }
                    break;

                case 2:
                    // The type must be set before initViews, because the adapter is built with
                    // Integer.parseInt(type).
                    type = "2";
                    initViews(inflater, container);
                    initWindowSize();
                    break;
            }
        }

        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // The pager shows the start page before onCreate has read the arguments, so the category
        // sent by the loads below is taken from them here.
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
        }


        // With flag set, the tab 0 branch below reloads every time this fragment becomes visible.
        if (flag) {
            firstTransferLoad = false;
        }

        if (isVisibleToUser) {
            if (firstTransferLoad && firstShow && firstBuyLoad) {

            }


            // These requests pass literal type and sort values instead of the fields. The tab 0
            // reload restarts at page 1; the tab 1 load keeps the current pageIndex.
            if (NumberCardActivity.currentTab == 0) {
                if (!firstTransferLoad) {
                    DebugLog.info("tag", "getView-----" + SchoolActivity.currentTab);

                    pageIndex = 1;
                    loadList("1", cityId, price, "2", "" + pageIndex, false);
                }
            } else if (NumberCardActivity.currentTab == 1) {
                // Example: the first time tab 1 becomes visible, buyLoaded is true, so
                // loadList("2", ...) runs and sets it false; later visits do not reload.
                if (buyLoaded) {
                    loadList("2", cityId, price, "2", "" + pageIndex, false);
                }

            }

        }


        // This runs on every call, visible or not, so this instance's type follows the activity's
        // current tab, and later refresh and filter loads use that category.
        if (NumberCardActivity.currentTab == 0) {
            type = "1";
        } else if (NumberCardActivity.currentTab == 1) {
            type = "2";
        }


    }


    /**
     * 填充价格筛选选项
     */
    private void initWindowSize() {

        // The list is cleared first so that repeated calls do not duplicate the labels; "全部" and
        // "500以上" are the two labels loadList rewrites.
        priceOptions.clear();
        priceOptions.add("全部");
        priceOptions.add("0-100");
        priceOptions.add("100-200");
        priceOptions.add("200-300");
        priceOptions.add("300-400");
        priceOptions.add("400-500");
        priceOptions.add("500以上");
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    /**
     * 初始化列表与筛选按钮
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated without attaching it; onCreateView returns it to the pager.
        contentView = inflater.inflate(R.layout.number_card_buy_activity, container, false);
        refreshView = (PullToRefreshView) contentView.findViewById(R.id.refreshview);
        DebugLog.info("tag", "eeeee");
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The list stays hidden, with pull-to-refresh off, until onListLoaded receives data.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);


        listView = (ListView) contentView.findViewById(R.id.list_view);

        // The adapter wraps items itself, so changes to items show after notifyDataSetChanged.
        adapter = new GoodsListAdapter(getSelfActivity(), items, Integer.parseInt(type));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        provinceButton = (Button) contentView.findViewById(R.id.province_button);
        provinceButton.setOnClickListener(clickListener);

        priceButton = (Button) contentView.findViewById(R.id.price_button);
        priceButton.setOnClickListener(clickListener);

        newButton = (Button) contentView.findViewById(R.id.new_button);
        newButton.setOnClickListener(clickListener);

        hotButton = (Button) contentView.findViewById(R.id.hot_button);
        hotButton.setOnClickListener(clickListener);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Resetting the shared statics lets the next instance start with first-load behaviour and
        // tab 0 selected.
        firstTransferLoad = true;
        firstBuyLoad = true;
        firstShow = true;
        lastCity = "";
        lastPrice = "";
        NumberCardActivity.currentTab = 0;
    }


    /**
     * 列表项点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new BuyItemClickListener(this);




    /**
     * 省份、价格、最新、热门按钮点击事件
     */
    private View.OnClickListener clickListener = new FilterClickListener(this);

    /**
     * The handler passed to the province and price dialogs; FilterHandler applies their result.
     */
    Handler handler = new FilterHandler(this);

    @Override
    protected FragmentActivity getSelfActivity() {
        return getActivity();
    }


    /**
     * Example with totalPages 3: at pageIndex 2, page 3 is requested and load-more is turned off;
     * at pageIndex 3, only the footer is closed.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (pageIndex < totalPages) {
            pageIndex++;
            loadList(type, cityId, price, sortType, "" + pageIndex, false);

            if (pageIndex == totalPages) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else {
            refreshView.onFooterRefreshComplete();
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 makes onListLoaded clear the old rows before adding the new ones.
        pageIndex = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadList(type, cityId, price, sortType, "" + pageIndex, false);
    }


    /**
     * 恢复筛选按钮的默认背景
     */
    final void resetTabBackgrounds() {
        // Restores all four buttons, and the caller then highlights the tapped one.
        provinceButton.setBackgroundResource(R.drawable.btn_school_nomal);
        priceButton.setBackgroundResource(R.drawable.btn_school_nomal);
        newButton
                .setBackgroundResource(R.drawable.findold_new_left_corners_bg_press);
        hotButton.setBackgroundResource(R.drawable.findold_hot_right_corners_bg_press);
    }

    /**
     * 按筛选条件请求列表
     */
    final void loadList(String type, String city, String price, String sort, String page, final boolean showProgress) {

        // The progress dialog is shown on every call; OldGoodsListCallback dismisses it on both
        // success and failure.
        DialogManager.getInstance().showProgress(getActivity(), "加载数据中...");

        // The parameter is reassigned, so only the request value changes and the fragment's price
        // keeps its label; other labels such as "100-200" are sent unchanged.
        if (price.equals("500以上")) {
            price = "500-100000";
        }

        // 当全部时price传0
        if (price.equals("全部")) {
            price = "0";
        }

        // Any category "2" request stops the one-time tab 1 load in setUserVisibleHint.
        if (type.equals("2")) {
            buyLoaded = false;
        }
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sort", sort);
        params.put("price", price);
        params.put("type", type);
        params.put("currentPage", page);
        params.put("cityId", city);
        params.put("classId", sign);
        // The reply arrives in OldGoodsListCallback, which calls onListLoaded only for return code
        // "0".
        netClient.postJsonEncrypted(activity, "http://203.0.113.10:8080/app/service.do?key=oldGoodsList", params, new OldGoodsListCallback(this));



    }

    /**
     * 解析列表数据并刷新界面
     */
    final void onListLoaded(String response) {


        // Both pull indicators are closed before the data check, so they also stop on an empty
        // reply.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();

        if (JsonUtils.hasData(response)) {
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setEnablePullTorefresh(true);
            refreshView.setFooterViewVisable(false);
            OldGoodsReqBeanBean goodsList = new Gson().fromJson(response, new OldGoodsListTypeToken(this).getType());
            if (goodsList != null) {
                // The total page count must be a numeric string, or Integer.parseInt throws.
                totalPages = Integer.parseInt(goodsList.getTotalpage());
                // A null list counts as an empty page.
                pageItems = goodsList.getList() == null ? new ArrayList<OldGoodsRspContentBen>() : (ArrayList<OldGoodsRspContentBen>) goodsList.getList();

            }

            // Example: 10 rows per page; page 1 leaves items at 10 rows and page 2 brings it to
            // 20.
            if (pageIndex == 1) {
                items.clear();
            }
            // On a non-empty last page, the done toast shows and load-more is turned off; an empty
            // last page leaves the footer and load-more on.
            if (pageIndex == totalPages) {

                if (pageItems.size() != 0) {
                    showToast("已加载完所有数据，尽情围观吧(^_^)");
                    refreshView.setEnablePullLoadMoreDataStatus(false);
                    refreshView.setFooterViewVisable(false);
                } else {
                    refreshView.setEnablePullLoadMoreDataStatus(true);
                    refreshView.setFooterViewVisable(true);
                }
            } else {
                refreshView.setEnablePullLoadMoreDataStatus(true);
                refreshView.setFooterViewVisable(true);

            }
            items.addAll(pageItems);
            adapter.notifyDataSetChanged();
        } else {

            // This branch runs when the reply has no data: the toast shows and the list area is
            // hidden again.
            showToast("还没小伙伴发布哦，马上发布，变废为宝(^_^)");

            refreshView.setEnablePullTorefresh(true);
            refreshView.setFooterViewVisable(false);
            refreshView.setVisibility(View.INVISIBLE);

        }
    }
}
