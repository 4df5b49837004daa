/*
 * Shows one shop's detail screen. On creation it reads the shop id and the city flag from the
 * launching intent, shows a progress dialog and asks ShopApi for the shop detail, passing a
 * callback object that holds this activity. The shopDetail field holds the loaded data, and
 * fillCommentView and fillZanList bind the latest review and the avatars of users who liked the
 * shop from whatever that field holds when they run. Taps open the comment form, the full-size
 * image, a like request, a route map, a web page, the dialer or the full comment list. Returning
 * from the comment form reloads the detail, and the back key reports a result code that depends on
 * dataChanged and selectedCity.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.shop.ShopApi;
import com.jalnenor.api.shop.ZanApi;
import com.jalnenor.bean.business.BusinessZan;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.bean.business.ShopComment;
import com.jalnenor.bean.business.ShopDetailContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮布局
    private RelativeLayout backLayout;
    /**
     * Read from the "isSelectedCity" intent extra, defaulting to false. It is passed on to the
     * route map and helps choose the result code in onKeyDown.
     */
    boolean selectedCity;
    //评论图标
    private ImageView commentIv;
    //图片
    RoundImageView detailImg;
    //标题
    TextView detailTitle;
    //评分
    RatingBar detailRating;
    //等级
    TextView detailGrade;
    //地址
    TextView detailAddress;
    //优惠信息
    TextView detailDiscount;
    //优惠
    TextView detailDiscountBtn;
    //电话
    TextView detailPhone;
    //点评
    private LinearLayout detailCommentLayout;
    //点评标签
    TextView detailCommentMenu;
    //点评人姓名
    TextView detailCommentName;
    //点评评分
    RatingBar detailCommentRating;
    //点评时间
    TextView detailCommentTime;
    //点评内容
    TextView detailCommentDetail;
    //商家id
    String shopId;

    String shopType;

    private RelativeLayout addressLayout;
    //判断是否有改变
    boolean dataChanged = false;

    //原始数据
    ShopDetailContent shopDetail = new ShopDetailContent();

    private ShopComment shopComment = new ShopComment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {    
    	// The layout must be set before initViews, because every findViewById there looks up views
    	// in this content.
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.businessdetail);
    	initViews();
        loadData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backLayout = (RelativeLayout)findViewById(R.id.back_layout);
        // Back handling is attached through the overridden back method, which installs a
        // BackClickListener on the layout.
        back(backLayout);

        commentIv = (ImageView) findViewById(R.id.comment_iv);
        commentIv.setOnClickListener(this);
        detailImg = (RoundImageView) findViewById(R.id.detail_img_iv);
        detailImg.setOnClickListener(this);
        detailTitle = (TextView)findViewById(R.id.detail_title_tv);
        detailRating = (RatingBar)findViewById(R.id.detail_rb);
        detailGrade = (TextView)findViewById(R.id.detail_grade_tv);
        ((LinearLayout)findViewById(R.id.detail_zanimg_ll)).setOnClickListener(this);
        detailAddress = (TextView)findViewById(R.id.detail_address_tv);
        detailDiscount = (TextView)findViewById(R.id.detail_discount_tv);
        detailDiscountBtn = (TextView)findViewById(R.id.detail_discount_btn);
        detailDiscountBtn.setOnClickListener(this);
        detailPhone = (TextView)findViewById(R.id.detail_phone_tv);
        detailPhone.setOnClickListener(this);
        detailCommentLayout = (LinearLayout)findViewById(R.id.detail_comment_ll);
        detailCommentLayout.setOnClickListener(this);
        detailCommentMenu = (TextView)findViewById(R.id.detail_comment_menu_tv);
        detailCommentName = (TextView)findViewById(R.id.detail_comment_name_tv);
        detailCommentRating = (RatingBar)findViewById(R.id.detail_comment_rb);
        detailCommentTime = (TextView)findViewById(R.id.detail_comment_time_tv);
        detailCommentDetail = (TextView)findViewById(R.id.detail_comment_detail_tv);

        addressLayout = (RelativeLayout)findViewById(R.id.detail_address_layout);
        addressLayout.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // The progress dialog is shown before the request starts; dismissing it is left to the
        // callback, since nothing in this class hides it.
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中，请稍后(^_^)");
        // Shop id taken from the "shopid" extra. If the extra is absent it is null, and that null
        // is passed on to the request and to later intents.
        shopId = getIntent().getStringExtra("shopid");
        selectedCity = getIntent().getBooleanExtra("isSelectedCity", false);
        try {
            //加载商家详情
            requestShopDetail(shopId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求商家详情
     *
     */
    private void requestShopDetail(String shopId) {
        // The 2 is passed through unchanged, and the same value is used again on reload in
        // onActivityResult.
        ShopApi.loadShopDetail(getSelfActivity(), shopId, 2,new ShopDetailCallback(this));
    }



    /**
     * 绑定点评
     *
     */
    final void fillCommentView() {
        // Nothing is bound when there is no review, so the no-comment layout stays as the XML
        // defines it.
        SCommentDetail commentDetail = shopDetail.getDianping();
        if (commentDetail!=null){

            //点评显示
            if(shopDetail.getDianpingcount()>0){
                // The count label is rewritten only when the count is above zero. Otherwise the
                // menu keeps its layout text while the review fields are still filled.
                detailCommentMenu.setText("点评（共" + AppUtil.parseIntOrDefault(shopDetail.getDianpingcount(),0) + "条）");
            }
            detailCommentName.setText(commentDetail.getUSERNAME());
            // The star rating is parsed with 0f passed in as the fallback for a value that cannot
            // be parsed.
            detailCommentRating.setRating(AppUtil.parseFloatOrDefault(commentDetail.getXINGJI(),0f));
            detailCommentTime.setText(CommonUtils.formatCompactDateTime(commentDetail.getADDTIME()));
            detailCommentDetail.setText(commentDetail.getCONTENT());
                ((LinearLayout) findViewById(R.id.detail_havecomment_ll)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.detail_nocomment_ll)).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定点赞列表
     *
     */
    final void fillZanList() {

        // 点赞列表
        DebugLog.info("BusinessDetailActivity","点赞人列表"+shopDetail.getZanList());
        // With a null or empty like list, neither the avatar row nor the empty placeholder changes
        // visibility.
        if (shopDetail.getZanList()!=null && shopDetail.getZanList().size()>0){
            LinearLayout zanListLl = (LinearLayout)findViewById(R.id.detail_zan_ll);
            int margin = dip2px(getSelfActivity(), 5);
            // Fits six avatars per row: the window width, less 30dp of padding and five 5dp gaps,
            // is split six ways with integer division. For example, at 1080px wide and density 3,
            // margin is 15 and width is (1080 - 90 - 75) / 6 = 152px.
            int width = ((getWindowWidth() - dip2px(getSelfActivity(), 30) - margin * 5)) / 6;
            // Clearing first stops repeated calls, such as after a reload, from appending
            // duplicate avatars.
            zanListLl.removeAllViews();
            for (BusinessZan zan : shopDetail.getZanList()) {
                View view = LayoutInflater.from(getSelfActivity()).inflate(R.layout.business_detail_zan,null);

                RoundImageView img = (RoundImageView)view.findViewById(R.id.zan_img);

                // Each avatar is a square of the computed width, with a right margin to give the
                // gap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(0, 0, margin, 0);
                img.setLayoutParams(params);
                BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.take_photo_new).display(img, zan.getAVATAR());
                if(!"".equals(zan.getAVATAR())){
                }
                // Clicking an avatar's item hands that liker's BusinessZan to
                // FriendPageClickListener.
                view.setOnClickListener(new FriendPageClickListener(this, zan));
                TextView txt = (TextView)view.findViewById(R.id.zan_txt);
                // The name label gets the same width as its avatar so the names line up under the
                // images.
                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(width,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                txt.setLayoutParams(txtParams);
                txt.setText(zan.getUSERNAME());
                zanListLl.addView(view);
            }
            zanListLl.setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.detail_nozan_ll)).setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            //评论
            case R.id.comment_iv:
                // A login state of 0 shows the visitor login dialog instead of opening the comment
                // form.
                if(baseApplication.getLoginState() == 0){
                    DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getSelfActivity(), CommentAdd.class);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("shoptype",shopType);
                    // Request code 4097 must match the case in onActivityResult so the detail
                    // reloads after the form closes.
                    startActivityForResult(intent, 4097);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
            //图片
            case R.id.detail_img_iv:
                showBigImage();
                break;
            case R.id.detail_zanimg_ll:
                // Sends the like request with the current user's uid, this shop's id and a fixed
                // 5, and the result is handled by ZanCallback.
                ZanApi.doZan(this,baseApplication.getUserMessage(getSelfActivity()).getUid(),shopId,5,new ZanCallback(this));
                break;
            //地址
            case R.id.detail_address_layout:
                if(shopDetail != null){
                    // The map screen takes a list, so this shop is wrapped as a single
                    // OutSchoolIndexContent built from the loaded detail. The distance comes from
                    // the "distance" extra this activity was started with.
                    ArrayList<OutSchoolIndexContent> newList = new ArrayList<OutSchoolIndexContent>();
                    OutSchoolIndexContent shopItem = new OutSchoolIndexContent();
                    shopItem.setID(shopId);
                    shopItem.setNAME(shopDetail.getNAME());
                    shopItem.setGOOGLE_MAP_DIM(shopDetail.getGOOGLE_MAP_DIM());
                    shopItem.setGOOGLE_MAP_LONG(shopDetail.getGOOGLE_MAP_LONG());
                    shopItem.setXINGJI(shopDetail.getXINGJI());
                    shopItem.setDistance(getIntent().getStringExtra("distance"));
                    newList.add(shopItem);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("businessAllList", newList);
                    DebugLog.info("BusinessDetailActivity","dsada"+ newList);
                    intent.putExtra("isSelectedCity",selectedCity);
                    startActivityForIntent(BusinessRouteMapActivity.class,intent);
                }
                break;
            /**
             * 优惠信息
             */
            case R.id.detail_discount_btn:
                // Opens the in-app web view with a fixed title and page address passed in a
                // Bundle.
                Intent intent=new Intent(getSelfActivity(), MyWebView.class);
                Bundle bundle = new Bundle();   
                bundle.putString("title","联盟会员");
                bundle.putString("url", "http://wap.portal.example/12580LMHYJLB.shtml");
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            //拨号界面
            case R.id.detail_phone_tv:
                if(!"".equals(AppUtil.toTrimmedString(shopDetail.getTELEPHONE())) && shopDetail != null){
                    // ACTION_CALL places the call directly rather than opening the dialer, using
                    // the raw TELEPHONE value.
                    Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDetail.getTELEPHONE()));
                    startActivity(intentphone);
                }
                break;

             //评论条目点击响应
            case R.id.detail_comment_ll:
                // Only the shop id is passed; the comment list screen loads its own data.
                Intent intentcomment = new Intent();
                intentcomment.putExtra("shopid", shopId);
                startActivityForIntent(BusinessCommentActivity.class, intentcomment);
                break;
        }
    }
    /**
     * 显示大图
     */
    private void showBigImage()
    {
        // Nothing happens when the shop has no image URL.
        if(shopDetail!=null && shopDetail.getIMG()!=null){
            Intent intent = new Intent();
            intent.putExtra("picUrl", shopDetail.getIMG());
            startActivityForIntent(ChatBigImageActivity.class,intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch(requestCode){
            // Reloads for any resultCode, including a cancelled form, so the shown detail reflects
            // a review that may have just been posted.
            case 4097:
                //重新加载商家详情
                ShopApi.loadShopDetail(getSelfActivity(), shopId, 2, new ReloadShopDetailCallback(this));
                break;
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        // Used throughout as the context for dialogs, intents and inflation, so every helper
        // receives this activity.
        return this;
    }
    /**
     * 处理返回事件
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first back press is handled here. Auto-repeats and other keys fall through to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	DebugLog.info("getActivity()",String.valueOf(keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0));
        	// Result 200 is set only when dataChanged is true and no city was selected; every
        	// other case, including dataChanged false, sets 100. The same "data" extra goes with
        	// both.
        	if(dataChanged && !selectedCity){
        		Intent intent = new Intent();
                intent.putExtra("data","dddddd");
               
                setResult(200, intent);
        	}else{
        		Intent intent = new Intent();
                intent.putExtra("data","dddddd");
                setResult(100, intent);
        	}
        	// Finishing goes through ActivityManager's top activity rather than finish(), and the
        	// slide-out animation is applied right after it.
        	ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else flag = super.onKeyDown(keyCode, event);
        // For a handled back press, flag is still false when it is returned.
        return flag;
    }

    @Override
    protected void back(View view){
        // Overridden so the back layout closes the screen through BackClickListener, which holds
        // this activity.
        view.setOnClickListener(new BackClickListener(this));
    }

}
