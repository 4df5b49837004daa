/*
 * Shows one second-hand post in detail. onCreate reads the goods id, class id and other extras,
 * builds the view arrays, binds the views in initViews and calls loadDetail, which posts a request
 * handled by TransferDetailRequestCallback. renderDetail turns a detail JSON string into the bean
 * and fills in the texts, preview images, similar-goods row and favourite icon. One shared
 * TransferDetailClickListener serves the buttons and preview images, while toggleCollect,
 * submitPrepaidCard and deleteGoods each post a request with their own callback. renderDetail sets
 * favType and the picture urls that toggleCollect and showBigImage read, and it also sets ownerId,
 * phone and cardNo in package-visible fields.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsDetialReqBeanBean;
import com.jalnenor.bean.findOldGoods.OldGoodsDitalRspContentBen;
import com.jalnenor.bean.findOldGoods.OtherIconRspBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DateUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 转让详情界面
 */
public class TransferDetialMsgActivity extends BaseActivity {
    /**
     * Read from the boolean "flag" extra, false when the extra is absent.
     */
    private boolean flag;
    String sign;
    /**
     * 帖子标题
     */
    String title;
    private String remark = "";
    String extra;
    private boolean loaded = false;
    /**
     * Made when the field is initialised, before onCreate runs; this one instance handles clicks
     * for every view that initViews registers.
     */
    private View.OnClickListener clickListener = new TransferDetailClickListener(this);
    private ArrayList<OldGoodsDitalRspContentBen> contentList;
    private ArrayList<OtherIconRspBean> iconList;
    /**
     * 详情中的两张图片
     */
    private ImageView[] lookIcons;
    /**
     * 第一张图片
     */
    private ImageView lookIcon1;
    /**
     * 第二张图片
     */
    private ImageView lookIcon2;
    /**
     * 第一张同类图片的Layout
     */
    private LinearLayout picIcon1Layout;
    /**
     * 第二张同类图片的Layout
     */
    private LinearLayout picIcon2Layout;
    /**
     * 第三张同类图片的Layout
     */
    private LinearLayout picIcon3Layout;

    /**
     * 两张图片的Layout
     */
    private LinearLayout lookIconLayout;
    /**
     * 第一张同类图片
     */
    private ImageView picIcon1;
    /**
     * 第二张同类图片
     */
    private ImageView picIcon2;
    /**
     * 第三张同类图片
     */
    private ImageView picIcon3;
    /**
     * Holds picIcon1 to picIcon3 by slot so renderSameGoods can use the list index as the slot
     * index; initViews fills it.
     */
    private ImageView[] picIcons;
    /**
     * 第一张同类商品价格
     */
    private TextView picIcon1Price;
    /**
     * 第二张同类商品价格
     */
    private TextView picIcon2Price;
    /**
     * 第三张同类商品价格
     */
    private TextView picIcon3Price;
    /**
     * Price labels in the same slot order as picIcons, so index i labels the image at index i.
     */
    private TextView[] picPrices;
    private TextView zeng;
    String goodsId = "";

    private LinearLayout iconLayout1;
    private LinearLayout iconLayout2;
    /**
     * Logged-in user from the application, possibly null; only its uid is used, to set userId.
     */
    UserMessage user;
    /**
     * Similar goods from the last rendered detail; may be null when the bean has none.
     */
    private ArrayList<OldGoodsDetialReqBeanBean.SameGoods> sameGoods;
    private LinearLayout zenlayout;
    /**
     * Replaced in onCreate by the "classId" extra and may become null; every check writes
     * "10".equals(classId), so a null value just counts as another class.
     */
    String classId = "";
    ShareDialogHelper shareHelper;
    /**
     * Given to ShareDialogHelper in onCreate so that share results come back through
     * ShareResultHandler with this activity.
     */
    private Handler handler = new ShareResultHandler(this);
    String logTag = "TransferDetialMsgActivity";
    private String zeroValue = "0";
    private String defaultValue = "0";

    String sortKey;
    String filterKey;
    String searchKey;

    /**
     * 标记底部收藏按钮的状态
     * 1 为 未收藏
     * 2 为 已收藏
     */
    String favType;

    ImageView shareButton;
    ImageView collectButton;
    private LinearLayout otherLayout;
    private ImageView deleteButton;
    private ImageView photoImage;
    private TextView priceText;
    private TextView lookCount;
    private TextView timeText;
    private TextView categoryText;
    TextView locationText;
    private TextView simText;
    private TextView phoneText;
    private TextView nameText;
    private TextView detailText;
    TextView titleText;
    private TextView backButton;
    TextView confirmButton;
    private ImageView callButton;
    private ImageView messageButton;

    /**
     * 当前登录用户的id
     */
    private String userId;
    /**
     * 充值卡号
     */
    String cardNo;
    /**
     * 卖家的电话号码
     */
    String phone;
    /**
     * 卖家的userId
     */
    String ownerId;
    /**
     * 充值卡查询结果：状态、类型与有效期
     */
    String vcStatus, resType, expDate;

    /**
     * Gives the base class and the helpers that need a BaseActivity this instance, for example the
     * bitmap loaders and the prepaid card request.
     */
    @Override
    protected BaseActivity getSelfActivity() {
        return TransferDetialMsgActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transer_detial_msg_activity);
        // Runs before ShareDialogHelper is built with this activity and the share result handler.
        ShareSDK.initSDK(this);
        shareHelper = new ShareDialogHelper(TransferDetialMsgActivity.this, handler);
        user = baseApplication.getUserMessage(getApplicationContext());

        // For a visitor or a user without a uid, userId stays null and that null is sent in the
        // detail request.
        if (user != null && !CommonUtils.isBlank(user.getUid()))
            userId = user.getUid();
        // The extras have to be read before initViews, because initViews checks classId to decide
        // whether the card layout and confirm button are shown.
        Intent delIntent = getIntent();
        goodsId = delIntent.getStringExtra("id");
        sign = delIntent.getStringExtra("sign");
        flag = delIntent.getBooleanExtra("flag", false);
        title = delIntent.getStringExtra("title");
        classId = delIntent.getStringExtra("classId");
        // Sizes match the views: two preview images, three similar-goods images and three prices;
        // initViews writes into these arrays, so they must exist first.
        this.lookIcons = new ImageView[2];
        this.picIcons = new ImageView[3];
        this.picPrices = new TextView[3];
        this.contentList = new ArrayList<>();
        this.iconList = new ArrayList<>();
        initViews();
        // Called last, once the views exist, because the detail reply renders into them.
        loadDetail(goodsId, userId);
    }

    /**
     * Looks up every view, attaches the shared listener to the buttons and preview images, and
     * stores the image and price views in the arrays by slot. The similar-goods images get their
     * listeners later in renderSameGoods, because each listener needs the list items it opens.
     */
    private void initViews() {
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(clickListener);
        photoImage = (ImageView) findViewById(R.id.photo);
        photoImage.setOnClickListener(clickListener);

        lookIconLayout = (LinearLayout) findViewById(R.id.look_icon_layout);
        iconLayout1 = (LinearLayout) findViewById(R.id.icon_layout1);
        iconLayout2 = (LinearLayout) findViewById(R.id.icon_layout2);
        picIcon1Layout = (LinearLayout) findViewById(R.id.pic_icon1_layout);
        picIcon2Layout = (LinearLayout) findViewById(R.id.pic_icon2_layout);
        picIcon3Layout = (LinearLayout) findViewById(R.id.pic_icon3_layout);
        otherLayout = (LinearLayout) findViewById(R.id.other_layout);

        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(clickListener);
        collectButton = (ImageView) findViewById(R.id.collect_button);
        collectButton.setOnClickListener(clickListener);

        zeng = (TextView) findViewById(R.id.zeng);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        zenlayout = (LinearLayout) findViewById(R.id.zenlayout);

        /**
         * 不属于话费或充值卡时，隐藏zenLayout与确认按钮
         */
        if ("10".equals(classId) || "11".equals(classId)) {

        } else {
            // Runs for any class other than 10 or 11, including a null classId; for 10 and 11 the
            // empty branch leaves both views visible.
            zenlayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);

        lookIcon1 = (ImageView) findViewById(R.id.look_icon1);
        lookIcon2 = (ImageView) findViewById(R.id.look_icon2);
        lookIcon1.setOnClickListener(clickListener);
        lookIcon2.setOnClickListener(clickListener);
        // Slots 0 and 1 match picUrl1 and picUrl2, which showBigImage opens.
        lookIcons[0] = lookIcon1;
        lookIcons[1] = lookIcon2;

        titleText = (TextView) findViewById(R.id.title);
        priceText = (TextView) findViewById(R.id.price_text_view);
        lookCount = (TextView) findViewById(R.id.look_count);
        timeText = (TextView) findViewById(R.id.time_text_value);
        categoryText = (TextView) findViewById(R.id.categroy_text_value);
        locationText = (TextView) findViewById(R.id.location_value);
        simText = (TextView) findViewById(R.id.sim_text_view_value);
        detailText = (TextView) findViewById(R.id.detial_text_value);
        nameText = (TextView) findViewById(R.id.name);
        phoneText = (TextView) findViewById(R.id.contactor_phone_number);
        picIcon1 = (ImageView) findViewById(R.id.pic_icon1);
        picIcons[0] = picIcon1;
        picIcon2 = (ImageView) findViewById(R.id.pic_icon2);
        picIcons[1] = picIcon2;
        picIcon3 = (ImageView) findViewById(R.id.pic_icon3);
        picIcons[2] = picIcon3;
        picIcon1Price = (TextView) findViewById(R.id.pic_icon1_price);
        picPrices[0] = picIcon1Price;
        picIcon2Price = (TextView) findViewById(R.id.pic_icon2_price);
        picPrices[1] = picIcon2Price;
        picIcon3Price = (TextView) findViewById(R.id.pic_icon3_price);
        picPrices[2] = picIcon3Price;
        callButton = (ImageView) findViewById(R.id.call_button);
        callButton.setOnClickListener(clickListener);
        messageButton = (ImageView) findViewById(R.id.message_button);
        messageButton.setOnClickListener(clickListener);
    }

    /**
     * 根据用户选择的图片，来显示其大图
     *
     * @param picId
     */
    final void showBigImage(int picId) {
        // Index 0 opens picUrl1 and index 1 opens picUrl2 in ChatBigImageActivity; any other
        // index, or a blank url, does nothing. Example: when the post has only one image, picUrl2
        // stays unset and a tap on slot 1 is ignored.
        if (picId == 0) {
            if (!CommonUtils.isBlank(picUrl1)) {
                Intent intent = new Intent();
                intent.putExtra("picUrl", picUrl1);
                startActivityForIntent(ChatBigImageActivity.class, intent);
            }
        } else if (picId == 1) {
            if (!CommonUtils.isBlank(picUrl2)) {
                Intent intent = new Intent();
                intent.putExtra("picUrl", picUrl2);
                startActivityForIntent(ChatBigImageActivity.class, intent);
            }
        }
    }


    /**
     * Each branch sets the listener, image and price of its visible slots, and lists longer than
     * three use only the first three items. Images load through BitmapHelper2 with the default
     * placeholder and are skipped when the url is null. A null price writes an empty label;
     * otherwise the price gets a yuan sign in front.
     */
    private void renderSameGoods(ArrayList<OldGoodsDetialReqBeanBean.SameGoods> list) {
        /**
         * 同类商品分为多种情况
         * 若为0个，则隐藏同类商品的Layout
         * 若为1个，则第一个显示，后两个隐藏
         * 若为2个，则前两个显示，第三个隐藏
         * 若为3个及以上，三个都显示
         */

        int size = 0;
        // A null list counts as size 0, so the whole similar-goods row is hidden.
        if (null != list)
            size = list.size();
        /**
         * 当其大小为0时，隐藏同类商品的Layout
         */
        if (size == 0) {
            otherLayout.setVisibility(View.GONE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            if (size == 1) {
                /**
                 * 加载第一张图标,绑定其点击事件，加载价格，图标等
                 */
                OldGoodsDetialReqBeanBean.SameGoods thirdSameGoods = list.get(0);
                String picurl = thirdSameGoods.getPIC_ADDRESS();
                String price = thirdSameGoods.getPRICE();
                // The one-item case gives the item itself to SameGoodsClickListener; the two- and
                // three-item cases give the whole list to a listener for each slot.
                picIcon1.setOnClickListener(new SameGoodsClickListener(this, thirdSameGoods));
                if (null != picurl) {
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.defauld).display(picIcons[0], picurl);
                }
                // INVISIBLE rather than GONE keeps the empty slots' space, so the first slot keeps
                // its place in the row.
                picIcon2Layout.setVisibility(View.INVISIBLE);
                picIcon3Layout.setVisibility(View.INVISIBLE);

                if (null != price) {
                    picPrices[0].setText("￥" + price);
                } else {
                    picPrices[0].setText("");
                }
            }

            if (size == 2) {

                /**
                 * 加载第一张图标,绑定其点击事件，加载价格，图标等
                 */
                picIcon1.setOnClickListener(new FirstSameGoodsClickListener(this, list));
                /**
                 * 加载第二张图标，绑定其点击事件，加载价格，图标等
                 */
                picIcon2.setOnClickListener(new SecondSameGoodsClickListener(this, list));
                if (null != list.get(0).getPIC_ADDRESS())
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.defauld).display(picIcons[0], list.get(0).getPIC_ADDRESS());
                if (null != list.get(1).getPIC_ADDRESS())
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.defauld).display(picIcons[1], list.get(1).getPIC_ADDRESS());
                // Only the third slot is hidden; slots 0 and 1 show list items 0 and 1.
                picIcon3Layout.setVisibility(View.INVISIBLE);

                if (null != list.get(0).getPRICE())
                    picPrices[0].setText("￥" + list.get(0).getPRICE());
                else
                    picPrices[0].setText("");
                if (null != list.get(1).getPRICE())
                    picPrices[1].setText("￥" + list.get(1).getPRICE());
                else
                    picPrices[1].setText("");
            }

            if (size >= 3) {
                /**
                 * 加载第一张图标,绑定其点击事件，加载价格，图标等
                 */
                picIcon1.setOnClickListener(new FirstSameGoodsCollectClickListener(this, list));
                /**
                 *加载第二张图标，绑定其点击事件，加载价格，图标等。
                 */
                picIcon2.setOnClickListener(new SecondSameGoodsIntentClickListener(this, list));
                /**
                 * 加载第三张图标，绑定其点击事件，加载价格，图标等
                 */
                picIcon3.setOnClickListener(new ThirdSameGoodsClickListener(this, list));
                // Example: a list of five similar goods fills slots 0, 1 and 2 with items 0 to 2
                // and ignores items 3 and 4.
                for (int i = 0; i < 3; i++) {
                    OldGoodsDetialReqBeanBean.SameGoods sameGoods = list.get(i);
                    String picurl = sameGoods.getPIC_ADDRESS();
                    String price = sameGoods.getPRICE();
                    if (null != picurl) {
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.defauld).display(picIcons[i], picurl);
                    }
                    if (null != price) {
                        picPrices[i].setText("￥" + price);
                    } else {
                        picPrices[i].setText("");
                    }
                }
            }
        }
    }

    /**
     * 加载相关商品的详细信息
     *
     * @param goodsId
     */
    private void loadDetail(final String goodsId, String userId) {
        // Shows a progress dialog, then posts the goods id, the userId and this activity's classId
        // as JSON to the goods info service; TransferDetailRequestCallback gets the reply.
        DialogManager.getInstance().showProgress(this, "加载数据中...");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", goodsId);
        params.put("userId", userId);
        params.put("classId", this.classId);
        new NetClient().postJson(this, "http://203.0.113.1:8080/mzone_app_new/service.do?key=oldGoodsInfo", params, new TransferDetailRequestCallback(this));
    }

    /**
     * 渲染转让详情界面，将返回的商品详情Json类型的字符串进行解析
     * 成对应的实体
     *
     * @param content
     */
    final void renderDetail(String content) {
        // Does nothing unless content is JSON and parses to a non-null bean. Several later steps
        // write to zeng and zenlayout, so for those views the step that runs last decides what is
        // shown.
        if (JsonUtils.isJson(content)) {
            // OldGoodsDetailTypeToken gives Gson the bean's type.
            OldGoodsDetialReqBeanBean detial = new Gson().fromJson(content, new OldGoodsDetailTypeToken(this).getType());
            DebugLog.info(logTag, "转让详情" + content);
            if (null != detial) {
                // 加载相关商品
                sameGoods = detial.getSameGoods();
                renderSameGoods(sameGoods);

                // Shows the card layout again for classes 10 and 11; a later step hides it if the
                // bean has no card number.
                if ("10".equals(classId) || "11".equals(classId)) {
                    zenlayout.setVisibility(View.VISIBLE);
                }
                // phone starts as the poster's mobile number and may be replaced below by the
                // first 11 characters of the title.
                phone = detial.getMPHONE();
                if (!CommonUtils.isBlank(detial.getUSERID())) {
                    ownerId = detial.getUSERID();
                    // When the viewer owns the post, the collect button is hidden and the delete
                    // button shown; a null userId never matches.
                    if (!CommonUtils.isBlank(ownerId) && ownerId.equals(userId)) {
                        collectButton.setVisibility(View.INVISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
                /**
                 * 话费或充值卡时显示卡号，否则隐藏
                 */
                if (!CommonUtils.isBlank(detial.getISTRUE()) && ("1").equals(detial.getISTRUE()) && (("10").equals(classId) || ("11").equals(classId))) {

                    // ISTRUE "1" with class 10 or 11 shows the card number and keeps the view's
                    // compound drawables.
                    zeng.setText(detial.getKAHAO());
                } else if (!("10").equals(classId) && !("11").equals(classId)) {
                    // Other classes hide the card number but keep its space.
                    zeng.setVisibility(View.INVISIBLE);
                } else {
                    zeng.setText(detial.getKAHAO());
                    // Class 10 or 11 without ISTRUE "1" still shows the number but removes the
                    // view's compound drawables.
                    zeng.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // 没有卡号时隐藏zenlayout
                if(detial.getKAHAO() == null)
                {
                    // This runs after the class checks, so a null KAHAO hides the layout even for
                    // class 10 or 11.
                    zenlayout.setVisibility(View.GONE);
                }
                // This local title hides the title field read from the intent, which stays as it
                // was.
                String title = detial.getTITLE();
                String class_ID = detial.getCLASS_ID();
                DebugLog.info("class_id", class_ID);
                if (!CommonUtils.isBlank(class_ID)) {
                    // Uses the bean's CLASS_ID, not the intent's classId. For class 10 it shows
                    // zenlayout again, even if the null card check hid it. A title longer than 11
                    // characters is split: the first 11 characters become phone and the card text,
                    // and the rest becomes the shown title. Example: a 15-character title gives an
                    // 11-character phone and a 4-character title.
                    if (("10").equals(class_ID)) {
                        zenlayout.setVisibility(View.VISIBLE);
                        if (title != null && title.length() > 11) {
                            phone = title.substring(0, 11);
                            zeng.setText(phone);
                            title = title.substring(11, title.length());
                            DebugLog.info("phoneNumber", phone);
                        }
                    }
                }
                if (!CommonUtils.isBlank(class_ID)) {
                    // cardNo is set only when the bean's class is 11; otherwise it keeps its
                    // earlier value.
                    if (("11").equals(class_ID)) {
                        //充值卡
                        this.cardNo = detial.getKAHAO();
                    }
                }
                if (!CommonUtils.isBlank(title)) {
                    titleText.setText(title);
                }
                if (!CommonUtils.isBlank(detial.getADDTIME())) {
                    DebugLog.info(logTag, "添加时间" + detial.getADDTIME());
                    // The add time string is parsed to milliseconds and shown as a relative time.
                    timeText.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(detial.getADDTIME())));
                }

                if (!CommonUtils.isBlank(detial.getPRICE())) {
                    priceText.setText("￥" + detial.getPRICE());
                }

                if (!CommonUtils.isBlank(detial.getTYPE())) {
                    String type = detial.getTYPE();
                    /**
                     * type为1时为转让，否则为求购
                     */
                    if ("1".equals(type)) {
                        categoryText.setText("转让");
                    } else {
                        categoryText.setText("求购");
                    }
                }

                if (!CommonUtils.isBlank(detial.getPOSITION())) {
                    locationText.setText(detial.getPOSITION());
                }

                if (!CommonUtils.isBlank(detial.getCONTENT())) {
                    detailText.setText(detial.getCONTENT());
                }

                if (!CommonUtils.isBlank(detial.getCONTACTOR())) {
                    nameText.setText(detial.getCONTACTOR());
                }

                if (!CommonUtils.isBlank(detial.getMPHONE())) {
                    phoneText.setText(detial.getMPHONE());
                }

                // The avatar loads without a blank check, with take_photo as the placeholder.
                BitmapHelper2.getBitmapUtilsWithPlaceholder(getApplicationContext(), R.drawable.take_photo).display(photoImage, detial.getAVATAR());

                // These four checks cover every combination of Icon and Icon1. If only one is set,
                // it goes to slot 0 as picUrl1 and slot 1 is hidden. If neither is set, the
                // preview row is removed. If both are set, both slots are filled, Icon as picUrl1
                // and Icon1 as picUrl2.
                if (!CommonUtils.isBlank(detial.getIcon()) && CommonUtils.isBlank(detial.getIcon1())) {
                    picUrl1 = detial.getIcon();
                    lookIconLayout.setVisibility(View.VISIBLE);
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getApplicationContext(), R.drawable.defauld).display(lookIcons[0], detial.getIcon());
                    lookIcons[1].setVisibility(View.INVISIBLE);
                    iconLayout2.setVisibility(View.INVISIBLE);
                }
                if (!CommonUtils.isBlank(detial.getIcon1()) && CommonUtils.isBlank(detial.getIcon())) {
                    picUrl1 = detial.getIcon1();
                    lookIconLayout.setVisibility(View.VISIBLE);
                    iconLayout2.setVisibility(View.INVISIBLE);
                    lookIcons[1].setVisibility(View.INVISIBLE);
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getApplicationContext(), R.drawable.defauld).display(lookIcons[0], detial.getIcon1());
                }
                if (CommonUtils.isBlank(detial.getIcon1()) && CommonUtils.isBlank(detial.getIcon())) {
                    lookIconLayout.setVisibility(View.GONE);
                }

                if (!CommonUtils.isBlank(detial.getIcon1()) && !CommonUtils.isBlank(detial.getIcon())) {
                    picUrl1 = detial.getIcon();
                    picUrl2 = detial.getIcon1();
                    lookIconLayout.setVisibility(View.VISIBLE);
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getApplicationContext(), R.drawable.defauld).display(lookIcons[0], detial.getIcon());
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(getApplicationContext(), R.drawable.defauld).display(lookIcons[1], detial.getIcon1());
                }

                // A blank SHOW value is shown as zero viewers.
                if (!CommonUtils.isBlank(detial.getSHOW())) {
                    lookCount.setText("已有" + detial.getSHOW() + "人浏览");
                } else {
                    lookCount.setText("已有0人浏览");
                }

                // isFav picks the icon and favType: not favourited gives "1" and favourited gives
                // "2", and toggleCollect sends this value as the request type.
                if (!detial.isFav()) {
                    collectButton.setImageResource(R.drawable.collect);
                    favType = "1";
                } else {
                    collectButton.setImageResource(R.drawable.already_collect);
                    favType = "2";
                }

            }
        }
    }

    /********************************************************************************************************************************************************************************************
     *                                                                                         监听类                                                                                    *
     ********************************************************************************************************************************************************************************************/

    /**
     * 两张大图的地址
     */
    private String picUrl1, picUrl2;


    /**
     * 收藏和取消收藏
     *
     * @param userId
     * @param id
     */
    final void toggleCollect(String userId, String id) {
        // Posts the goods id, the userId and the current favType to the favourite service, and
        // CollectRequestCallback handles the reply. Within this class favType is set only in
        // renderDetail, so a second tap sends the same type unless something else changes it.
        NetClient netClient = new NetClient();
        HashMap<String, Object> pramas = new HashMap<String, Object>();
        pramas.put("id", id);
        pramas.put("userId", userId);
        pramas.put("type", favType);
        netClient.postJson(getApplicationContext(), "http://203.0.113.1:8080/mzone_app_new/service.do?key=oldGoodsFav", pramas, new CollectRequestCallback(this));
    }

    /**
     * 提交话费充值卡
     *
     * @param phoneNumber
     * @param cardNumber
     * @param accountNUm
     */
    final void submitPrepaidCard(String phoneNumber, String cardNumber, String accountNUm) {
        // Sends phoneNumber as mPhone and cardNumber as cardNo, with an empty cityId;
        // ChzCardRequestCallback handles the reply.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mPhone", phoneNumber);
        map.put("cardNo", cardNumber);
        map.put("cityId", "");
        new NetClient().postJson(getSelfActivity(), "http://203.0.113.1:8080/mzone_app_new/service.do?key=prepaidCard", map, new ChzCardRequestCallback(this));
    }

    /**
     * 删除发布的二手货
     *
     * @param goodsId
     * @param userId
     */
    final void deleteGoods(String goodsId, String userId) {
        // Posts the userId and the goods id to the delete service; DeleteSecondHandRequestCallback
        // handles the outcome.
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("id", goodsId);
        netClient.postJson(getApplicationContext(), "http://203.0.113.1:8080/mzone_app_new/service.do?key=oldGoodsDel", params, new DeleteSecondHandRequestCallback(this));
    }

}
