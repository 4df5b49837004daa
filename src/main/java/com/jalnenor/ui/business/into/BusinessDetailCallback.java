/*
 * Fills the shop detail screen from the server's detail response. On code "0" the JSON is parsed
 * through ShopDetailToken into a ShopDetailBean, and its shop map is stored on the activity as
 * shopDetail. The header, scores, contact fields, latest comment and like list are then drawn from
 * it in turn. Both success and failure close the dialogs first. Other codes change nothing else,
 * and a network failure shows a toast.
 */
package com.jalnenor.ui.business.into;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.bean.business.ShopDetailBean;
import com.jalnenor.bean.business.ShopDetailContent;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

class BusinessDetailCallback implements ResultCallback {
  final IntoBusinessDetailActivity activity;

  BusinessDetailCallback(IntoBusinessDetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void success(String code, String result) {
    DebugLog.info("IntoBusinessDetailActivity", "校内商户详情" + result);
    DialogManager.getInstance().dismissAll();
    // Only code "0" carries a detail payload; every other code leaves the screen as it was.
    if (code.equals("0")) {
      ShopDetailBean shopDetailBean = null;
      // Any exception while parsing leaves shopDetailBean null, and the check below then returns
      // without drawing anything.
      try {
        ShopDetailToken token = new ShopDetailToken(BusinessDetailCallback.this);
        shopDetailBean = new Gson().fromJson(result, token.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (shopDetailBean == null) {
        return;
      }
      // shopDetail is shared with the other callbacks: DetailRefreshCallback and
      // DetailReloadCallback later overwrite this same field.
      activity.shopDetail = shopDetailBean.getShopMap();
      // The header image is requested only when a URL is present, and the load callback passed in
      // has an empty body.
      if (activity.shopDetail.getIMG() != null) {
          new ImageLoader().load(activity.detailImage, activity.getApplicationContext(), activity.shopDetail.getIMG(), new ImageLoadCallback(BusinessDetailCallback.this));
      }
      activity.titleView.setText(AppUtil.toTrimmedString(activity.shopDetail.getNAME()));
      activity.ratingBar.setRating(AppUtil.parseFloatOrDefault(activity.shopDetail.getXINGJI(), 0f));
      activity.shopType = AppUtil.toTrimmedString(activity.shopDetail.getSHOPTYPE_S());
      // The hot badge is shown only when IS_HOT is "1" after trimming; nothing in this method
      // hides it again.
      if (AppUtil.toTrimmedString(activity.shopDetail.getIS_HOT()).equals("1")) {
        ImageView hotImage = (ImageView) activity.findViewById(R.id.detail_hot_iv);
        hotImage.setVisibility(View.VISIBLE);
      }
      // scores rounded to one decimal place
      float temp_fen1 = Math.round(AppUtil.parseFloatOrDefault(activity.shopDetail.getFEN1(), 0f) * 10f) / 10f;
      // Same rounding as the line above. For example, 4.26 times 10 is 42.6, Math.round gives 43,
      // and dividing by 10f gives 4.3.
      float temp_fen2 = Math.round(AppUtil.parseFloatOrDefault(activity.shopDetail.getFEN2(), 0f) * 10f) / 10f;
      float temp_fen3 = Math.round(AppUtil.parseFloatOrDefault(activity.shopDetail.getFEN3(), 0f) * 10f) / 10f;
      StringBuilder builder = new StringBuilder();
      // The text is built as HTML so Html.fromHtml can grey the three numbers and separate them
      // with two non-breaking spaces. The first label comes from the shop type.
      builder.append(ShopDetailContent.getFenName(activity.shopDetail.getSHOPTYPE_S())).append(":").append("<font color='#6f6f6f'>").append(temp_fen1).append("</font>&nbsp;&nbsp;");
      builder.append("环境:").append("<font color='#6f6f6f'>").append(temp_fen2).append("</font>&nbsp;&nbsp;");
      builder.append("服务:").append("<font color='#6f6f6f'>").append(temp_fen3).append("</font>");
      activity.gradeView.setText(Html.fromHtml(builder.toString()));
      // Address and phone are written only when present, so an empty value leaves the view's
      // existing text in place.
      if (!CommonUtils.isBlank(activity.shopDetail.getADDRESS())) {
          activity.addressView.setText(AppUtil.toTrimmedString(activity.shopDetail.getADDRESS()));
      }
      if (!"".equals(AppUtil.toTrimmedString(activity.shopDetail.getTELEPHONE()))){
          activity.phoneView.setText(AppUtil.toTrimmedString(activity.shopDetail.getTELEPHONE()));
      }
      if (!ParseUtils.isEmpty(activity.shopDetail.getSHOWCOUNT())) {
        activity.discountView.setText(activity.shopDetail.getSHOWCOUNT());   
      }
      // Without a comment, neither the has-comment nor the no-comment panel is touched; only a
      // present comment swaps their visibility.
      SCommentDetail comment = activity.shopDetail.getDianping();
      if (comment != null) {
        // The count heading is replaced only for a positive count.
        if (activity.shopDetail.getDianpingcount() > 0) {
          activity.commentMenuView.setText("点评" + "（共" + AppUtil.parseIntOrDefault(activity.shopDetail.getDianpingcount(), 0) + "条）");
        }
        activity.commentNameView.setText(comment.getUSERNAME());
        activity.commentRatingBar.setRating(AppUtil.parseFloatOrDefault(comment.getXINGJI(), 0f));
        activity.commentTimeView.setText(CommonUtils.formatCompactDateTime(comment.getADDTIME()));
        activity.commentContentView.setText(comment.getCONTENT());
        final LinearLayout havecomment = (LinearLayout) activity.findViewById(R.id.detail_havecomment_ll);
        havecomment.setVisibility(View.VISIBLE);
        final LinearLayout nocomment = (LinearLayout) activity.findViewById(R.id.detail_nocomment_ll);
        nocomment.setVisibility(View.GONE);
      }
      // The like list is drawn after every successful parse, whether or not a comment was present.
      activity.showZanList();
    }
  }

  @Override
  public void fail() {
    // The failure log shows businessModel, because no response body exists on this path.
    DebugLog.info("IntoBusinessDetailActivity", "校内商户详情" + activity.businessModel);
    DialogManager.getInstance().dismissAll();
    activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
  }
}
