/*
 * Fills BusinessDetailActivity's detail screen from the shop-detail response. On code "0" it
 * parses a ShopDetailBean and stores its shop map in shopDetail. It then writes the image, name,
 * rating, shop type, hot badge, three scores, address, discount, phone and latest comment into the
 * activity's views, and finally calls fillZanList. Most text goes through AppUtil.toTrimmedString,
 * and numbers through parse helpers with a 0 default. Dialogs close on success and on failure.
 */
package com.jalnenor.ui.business;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.R;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.bean.business.ShopDetailBean;
import com.jalnenor.bean.business.ShopDetailContent;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class ShopDetailCallback implements ResultCallback {
    final BusinessDetailActivity activity;

    ShopDetailCallback(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success (String code, String content) {
        DebugLog.info("BusinessDetailActivity", "校外商户详情" + content);
        DialogManager.getInstance().dismissAll();
        if ("0".equals(code)) {
            Gson gson = new Gson();
            ShopDetailBean shopDetailBean = null;
            try {
                // A JsonSyntaxException is logged and leaves the bean null, which ends the update
                // just below.
                shopDetailBean = gson.fromJson(content, new ShopDetailTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (shopDetailBean == null) {
                return;
            }
            activity.shopDetail = shopDetailBean.getShopMap();
            // A null or empty IMG falls back to the bundled default drawable. Otherwise a new
            // ImageLoader loads into detailImg, and ShopImageCallback takes no further action.
            if (activity.shopDetail.getIMG() != null && !"".equals(activity.shopDetail.getIMG())) {
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.load(activity.detailImg, activity.getApplicationContext(),
                        activity.shopDetail.getIMG(), new ShopImageCallback(this));
            } else {
                activity.detailImg.setImageResource(R.drawable.defauld);
            }
            activity.detailTitle.setText(AppUtil.toTrimmedString(activity.shopDetail.getNAME()));
            // XINGJI becomes the star rating, or 0 when it cannot be parsed.
            activity.detailRating.setRating(AppUtil.parseFloatOrDefault(
                    activity.shopDetail.getXINGJI(),
                    Float.valueOf(0f)));
            activity.shopType = AppUtil
                    .toTrimmedString(activity.shopDetail.getSHOPTYPE_S());
            // An IS_HOT of "1" reveals the hot badge; this code never hides it again.
            if ("1".equals(AppUtil.toTrimmedString(activity.shopDetail
                    .getIS_HOT()))) {
                ImageView detail_hot_iv = (ImageView) activity
                        .findViewById(R.id.detail_hot_iv);
                detail_hot_iv.setVisibility(View.VISIBLE);
            }
            // Each score falls back to 0 when its text cannot be parsed.
            float score1 = AppUtil.parseFloatOrDefault(
                    activity.shopDetail.getFEN1(), Float.valueOf(0f));
            float score2 = AppUtil.parseFloatOrDefault(
                    activity.shopDetail.getFEN2(), Float.valueOf(0f));
            float score3 = AppUtil.parseFloatOrDefault(
                    activity.shopDetail.getFEN3(), Float.valueOf(0f));
            // Rounds to one decimal. For 4.26: times 10 is 42.6, Math.round gives 43, and the
            // float cast then division by 10 gives 4.3. Casting before dividing keeps the
            // fraction.
            score1 = (float) (Math.round(score1 * 10)) / 10;
            score2 = (float) (Math.round(score2 * 10)) / 10;
            score3 = (float) (Math.round(score3 * 10)) / 10;
            StringBuilder sb = new StringBuilder();

            // The first score's label comes from getFenName for the shop type; the other two are
            // fixed as environment and service. Each value sits in a grey font tag, separated by
            // two non-breaking spaces, and Html.fromHtml renders the markup.
            sb.append(ShopDetailContent.getFenName(activity.shopDetail.getSHOPTYPE_S()))
                    .append(":").append("<font color='#6f6f6f'>").append(score1).append("</font>").append("&nbsp;&nbsp;");
            sb.append("环境").append(":").append("<font color='#6f6f6f'>").append(score2).append("</font>").append("&nbsp;&nbsp;");
            sb.append("服务").append(":").append("<font color='#6f6f6f'>").append(score3).append("</font>");

            activity.detailGrade.setText(Html.fromHtml(sb.toString()));
            // Address, discount and phone are written only when their text is non-empty, so blank
            // values leave the layout's current text.
            if (!CommonUtils.isBlank(activity.shopDetail.getADDRESS())) {
                activity.detailAddress.setText(AppUtil.toTrimmedString(activity.shopDetail.getADDRESS()));
            }
            // A non-empty SHOWCOUNT also reveals detailDiscountBtn.
            if (!"".equals(AppUtil.toTrimmedString(activity.shopDetail.getSHOWCOUNT()))) {
                activity.detailDiscount.setText(AppUtil.toTrimmedString(activity.shopDetail.getSHOWCOUNT()));
                activity.detailDiscountBtn.setVisibility(View.VISIBLE);
            }
            if (!"".equals(AppUtil.toTrimmedString(activity.shopDetail.getTELEPHONE()))) {
                activity.detailPhone.setText(AppUtil.toTrimmedString(activity.shopDetail
                        .getTELEPHONE()));
            }
            SCommentDetail comment = activity.shopDetail.getDianping();
            // Without a latest comment, the have-comment and no-comment layouts keep their current
            // visibility.
            if (comment != null) {
                // The count label changes only for a positive dianpingcount; 12 gives 点评（共12条）.
                if(activity.shopDetail.getDianpingcount()>0)
                    activity.detailCommentMenu.setText("点评（共"+AppUtil.parseIntOrDefault(Integer.valueOf(activity.shopDetail.getDianpingcount()),0)+"条）");
                activity.detailCommentName.setText(comment.getUSERNAME());
                activity.detailCommentRating.setRating(AppUtil
                        .parseFloatOrDefault(comment.getXINGJI(), Float
                                .valueOf(0f)));
                activity.detailCommentTime.setText(CommonUtils
                        .formatCompactDateTime(comment.getADDTIME()));
                activity.detailCommentDetail.setText(comment.getCONTENT());
                LinearLayout have_llayout = (LinearLayout) activity
                        .findViewById(R.id.detail_havecomment_ll);
                have_llayout.setVisibility(View.VISIBLE);
                LinearLayout no_llayout = (LinearLayout) activity
                        .findViewById(R.id.detail_nocomment_ll);
                no_llayout.setVisibility(View.GONE);
            }
            // Runs last, after shopDetail is set, whenever code is "0" and parsing produced a
            // bean.
            activity.fillZanList();
        }
    }

    @Override
    public void fail() {
        // Dialogs are closed here as well, so a failed load does not leave the loading dialog up.
        DialogManager.getInstance().dismissAll();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
