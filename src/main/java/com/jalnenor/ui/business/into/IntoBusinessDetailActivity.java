/*
 * Shows one shop's detail page: price, rating, address, discount, phone, latest comment and the
 * avatars of users who liked it. onCreate reads the "model" and "type" extras and wires the views
 * and their click handlers. It then shows a progress dialog and requests the detail by shop id
 * through ShopApi with a BusinessDetailCallback. shopDetail stays null until a response fills it,
 * so the click handlers that need it check it first, while showComment and showZanList expect it
 * to be set. Returning from the add-comment screen reloads the detail, and the back key reports
 * hasChanged to the caller as result code 200 or 100.
 */
package com.jalnenor.ui.business.into;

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
import com.jalnenor.bean.business.InSchoolIndexContent;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.bean.business.ShopDetailContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.BusinessRouteMapActivity;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class IntoBusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is the Parcelable passed as "model". initViews tolerates null, but loadData reads its
     * id, so the extra must be present.
     */
    InSchoolIndexContent businessModel;
    private RelativeLayout backLayout;
    private ImageView commentIcon;
    RoundImageView detailImage;
    TextView titleView;
    RatingBar ratingBar;
    TextView gradeView;
    TextView addressView;
    TextView discountView;
    private TextView discountButton;
    TextView phoneView;
    private RelativeLayout commentLayout;
    TextView commentMenuView, commentNameView, commentTimeView, commentContentView;
    RatingBar commentRatingBar;

    /**
     * This is compared with equals in initViews, so the "type" extra must be present. Types "1"
     * and "2" show the per-person price, and types "2" and "3" hide the menu entry.
     */
    private String businessType;
    private TextView priceView;
    String shopId, shopType;
    /**
     * This stays null until a detail response sets it.
     */
    ShopDetailContent shopDetail;
    private RelativeLayout addressClickLayout, menuLayout;
    /**
     * When back is pressed, this selects result code 200 instead of 100.
     */
    boolean hasChanged;
    private boolean isCitySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intobusinessdetail);
        businessModel = (InSchoolIndexContent) getIntent().getExtras().getParcelable("model");
        businessType = getIntent().getExtras().getString("type");
        initViews();
        loadData();
    }

    private void initViews() {
        priceView = (TextView)findViewById(R.id.price);
        // The price shows only when the model exists, its RENJUN value is non-empty and the type
        // is "1" or "2". Every other case hides it with INVISIBLE, which keeps its space in the
        // layout.
        if(businessModel != null && !AppUtil.isEmpty(businessModel.getRENJUN())){
            if(businessType.equals("1")||businessType.equals("2")){
                priceView.setText("￥"+businessModel.getRENJUN()+"/人");
            }else{
                priceView.setVisibility(View.INVISIBLE);
            }
        }else{
            priceView.setVisibility(View.INVISIBLE);
        }
        
        menuLayout = (RelativeLayout)findViewById(R.id.Menu);
        menuLayout.setOnClickListener(this);
        if(businessType.equals("2")||businessType.equals("3")){
            menuLayout.setVisibility(View.GONE);
        }
        
        backLayout = (RelativeLayout)findViewById(R.id.back_layout);
        back(backLayout);
        commentIcon = (ImageView) findViewById(R.id.comment_iv);
        commentIcon.setOnClickListener(this);
        detailImage = (RoundImageView) findViewById(R.id.detail_img_iv);
        detailImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.detail_title_tv);
        ratingBar = (RatingBar) findViewById(R.id.detail_rb);
        gradeView = (TextView) findViewById(R.id.detail_grade_tv);
        LinearLayout zanImgll = (LinearLayout) findViewById(R.id.detail_zanimg_ll);
        zanImgll.setOnClickListener(this);

        addressView = (TextView) findViewById(R.id.detail_address_tv);
        discountView = (TextView) findViewById(R.id.detail_discount_tv);
        discountButton = (TextView) findViewById(R.id.detail_discount_btn);
        discountButton.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.detail_phone_tv);
        phoneView.setOnClickListener(this);
        commentLayout = (RelativeLayout) findViewById(R.id.detail_comment_ll);
        commentLayout.setOnClickListener(this);
        commentMenuView = (TextView) findViewById(R.id.detail_comment_menu_tv);
        commentNameView = (TextView) findViewById(R.id.detail_comment_name_tv);
        commentRatingBar = (RatingBar) findViewById(R.id.detail_comment_rb);
        commentTimeView = (TextView) findViewById(R.id.detail_comment_time_tv);
        commentContentView = (TextView) findViewById(R.id.detail_comment_detail_tv);
        addressClickLayout = (RelativeLayout) findViewById(R.id.detail_address_layout);
        addressClickLayout.setOnClickListener(this);

    }

    private void loadData() {
        // The dialog is shown before the request starts so that it covers the whole load.
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中，请稍后(^_^)");
        // shopId is stored in the field because the click handlers and onActivityResult reuse it.
        shopId = businessModel.getID();
        loadDetail(shopId);
    }

    private void loadDetail(String shopId) {
        // onActivityResult repeats this call with the same shop id and the same 1, changing only
        // the callback.
        ShopApi.loadShopDetail(getSelfActivity(), shopId, 1, new BusinessDetailCallback(this));
    }
    
    /**
     * Fills the latest-comment block from shopDetail, which must be set before the call. Without a
     * comment, the layouts keep the visibility the XML gives them.
     */
    final void showComment() {
        if (shopDetail.getDianping() != null) {
            SCommentDetail comment = shopDetail.getDianping();
            // The count label is rewritten only for a positive count, so a count of zero keeps the
            // layout's own text.
            if (shopDetail.getDianpingcount() > 0) {
                commentMenuView.setText("点评（共" + CommonUtils.parseIntOrDefault(shopDetail.getDianpingcount(), 0) + "条）");
            }
            commentNameView.setText(comment.getUSERNAME());
            // A missing or unparsable star value shows as 0 stars.
            commentRatingBar.setRating(CommonUtils.parseFloatOrDefault(comment.getXINGJI(), 0.0f));
            commentTimeView.setText(AppUtil.formatCompactDateTime(comment.getADDTIME()));
            commentContentView.setText(comment.getCONTENT());
            ((LinearLayout)findViewById(R.id.detail_havecomment_ll)).setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.detail_nocomment_ll)).setVisibility(View.GONE);
        }
    }
    
    /**
     * Rebuilds the row of liker avatars from shopDetail; a null or empty list leaves the no-like
     * placeholder visible.
     */
    final void showZanList() {
        DebugLog.info("IntoBusinessDetailActivity", "点赞人列表" +  shopDetail.getZanList());
        if (shopDetail.getZanList() != null && shopDetail.getZanList().size() > 0) {
            LinearLayout zanLayout = (LinearLayout)findViewById(R.id.detail_zan_ll);
            int margin = dip2px(getSelfActivity(), 5);
            // six avatars per row, separated by the margin
            int width = (getWindowWidth() - dip2px(getSelfActivity(), 30) - margin * 5) / 6;
            // The row is cleared first so that calling this again after a reload does not append a
            // second copy of the avatars.
            zanLayout.removeAllViews();
            for (BusinessZan zan : shopDetail.getZanList()) {
                View zanView = LayoutInflater.from(getSelfActivity()).inflate(R.layout.business_detail_zan, null);
                RoundImageView ri = (RoundImageView) zanView.findViewById(R.id.zan_img);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                // Each avatar gets only a right margin, which matches the five gaps subtracted
                // when computing width.
                params.setMargins(0, 0, margin,0);
                ri.setLayoutParams(params);
                BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.take_photo_new).display(ri, zan.getAVATAR());
                if(!"".equals(zan.getAVATAR())){
                }
                zanView.setOnClickListener(new ZanUserClickListener(this, zan));
                TextView tx = (TextView) zanView.findViewById(R.id.zan_txt);
                // The name label takes the avatar's width so that each name lines up under its
                // image.
                tx.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                tx.setText(zan.getUSERNAME());
                zanLayout.addView(zanView);
            }
            zanLayout.setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.detail_nozan_ll)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onActivityResult matches request code 0x1001 to reload the detail when the
            // add-comment screen returns.
            case R.id.comment_iv:
                Intent intent = new Intent();
                intent.setClass(IntoBusinessDetailActivity.this, IntoCommentAdd.class);
                intent.putExtra("shopid", shopId);
                intent.putExtra("shoptype", shopType);
                startActivityForResult(intent, 0x1001);
                this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.detail_img_iv:
                showBigImage();
                break;
            case R.id.detail_zanimg_ll:
                // Sends a like for the current user and this shop; ZanCallback handles the
                // response.
                ZanApi.doZan(this, baseApplication.getUserMessage(getSelfActivity()).getUid(), shopId, 4, new ZanCallback(this));
                break;

            case R.id.detail_address_layout:
                // The route map takes a list, so the one shop is wrapped as a single-element list
                // carrying its id, name, coordinates and star rating.
                if(shopDetail!=null){
                    ArrayList<OutSchoolIndexContent> businessAllList = new ArrayList<OutSchoolIndexContent>();
                    OutSchoolIndexContent shopItem;
                    shopItem = new OutSchoolIndexContent();
                    shopItem.setID(shopId);
                    shopItem.setNAME(shopDetail.getNAME());
                    shopItem.setGOOGLE_MAP_DIM(shopDetail.getGOOGLE_MAP_DIM());
                    shopItem.setGOOGLE_MAP_LONG(shopDetail.getGOOGLE_MAP_LONG());
                    shopItem.setXINGJI(shopDetail.getXINGJI());
                    businessAllList.add(shopItem);
                    intent = new Intent();
                    intent.putParcelableArrayListExtra("businessAllList", businessAllList);
                    intent.putExtra("isSelectedCity", isCitySelected);
                    startActivityForIntent(BusinessRouteMapActivity.class, intent);
                }
                break;
            case R.id.detail_discount_btn:
                // Opens the member page in the in-app web view, passing the title and url through
                // a Bundle.
                intent = new Intent(getSelfActivity(), MyWebView.class);
                Bundle b = new Bundle();
                b.putString("title", "联盟会员");
                b.putString("url", "http://wap.carrier.example/alliance.shtml");
                intent.putExtras(b);
                startActivity(intent);
                this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.detail_phone_tv:
                // Dials only when the detail has loaded and the trimmed number is non-empty.
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                if(shopDetail!=null&&!"".equals(CommonUtils.toTrimmedString(shopDetail.getTELEPHONE()))){
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDetail.getTELEPHONE()));
                    startActivity(intent);
                }
                break;
            case R.id.detail_comment_ll:
                // The id is passed under "shopid", the key IntoBusinessCommentActivity reads.
                intent = new Intent();
                intent.putExtra("shopid", shopId);
                startActivityForIntent(IntoBusinessCommentActivity.class, intent);
                break;
            case R.id.Menu:
                intent = new Intent();
                intent.putExtra("shopid", shopId);
                startActivityForIntent(MenuActivity.class, intent);
                break;
        }
    }

    private void showBigImage() {
        DebugLog.info("IntoBusinessDetailActivity", "yreereryyyu" + shopDetail);
        // The full-screen viewer opens only when a detail with an image URL has loaded.
        if (shopDetail != null && shopDetail.getIMG() != null) {
            Intent intent = new Intent();
            intent.putExtra("picUrl", shopDetail.getIMG());
            startActivityForIntent(ChatBigImageActivity.class, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0x1001:
                // Any result for request 0x1001, including a cancel, reloads the same detail, this
                // time with DetailReloadCallback instead of the first-load callback.
                ShopApi.loadShopDetail(getSelfActivity(), shopId, 1, new DetailReloadCallback(this));
                break;
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return IntoBusinessDetailActivity.this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Only the first event of a back press is handled here; repeats and other keys go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            DebugLog.info("getActivity()", ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) + "");
            // The result code tells the caller whether something changed: 200 when hasChanged is
            // set and 100 otherwise. The extra is the same in both cases.
            if (hasChanged) {
                DebugLog.info("text", hasChanged);
                Intent intent = new Intent();
                intent.putExtra("data", "dddddd");
                setResult(200, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", "dddddd");
                setResult(100, intent);
            }

            // The activity is closed through ActivityManager rather than finish(), and the
            // right-side animation plays on exit.
            ActivityManager.getInstance().finishTopActivity();
            this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
    @Override
    protected void back(View v){
        v.setOnClickListener(new BackClickListener(this));
    }

}
