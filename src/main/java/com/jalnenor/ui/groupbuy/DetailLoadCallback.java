/*
 * Renders the group-buy detail screen from the detail response and stores the values that later
 * clicks depend on. On a flag of "0" it reads the goodsTGInfo object. It stores statusText (taken
 * from distType), groupBuyName (taken from the top-level flag field), orderNum and goodsId on the
 * activity for BuyButtonClickListener and the ordering steps. It then fills the texts, the price
 * rows, the tiered progress bar and the images. Every outcome ends in DialogManager.dismissAll,
 * and only a fully rendered response skips the failure toast.
 */
package com.jalnenor.ui.groupbuy;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;
import com.jalnenor.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class DetailLoadCallback extends DecryptResponseHandler {
    final GroupBuyDetailActivity activity;

    DetailLoadCallback(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String flag) {
        super.success(response, flag);
        // The raw decrypted response is logged under groupTag before any parsing.
        DebugLog.info("groupTag", response);
        try {
            // Rendering happens only for a flag of "0" with a non-blank body and a goodsTGInfo
            // object. Every other case falls through to the shared failure toast below.
            if (!CommonUtils.isBlank(flag) && flag.equals("0")) {
                if (!CommonUtils.isBlank(response)) {
                    JSONObject json = new JSONObject(response);
                    if (json != null) {
                        JSONObject buyInfo = JsonHelper.getJsonObject(json,
                                "goodsTGInfo");
                        if (buyInfo != null) {
                            // getString throws when a key is missing, and the catch then shows the
                            // failure toast. Views set before that point keep their new values, so
                            // a response missing a later key leaves the screen partly filled.
                            activity.statusText = buyInfo.getString("distType");
                            // The button label is written in layers: first by statusText, then by
                            // orderStatus, then by groupBuyName. The last rule that matches wins.
                            if (!CommonUtils.isBlank(activity.statusText)
                                    && activity.statusText.equals("1")) {
                                activity.buyButton.setText("立即参加");
                                activity.distTypeImage
                                        .setBackgroundResource(R.drawable.pic_buy);
                            }
                            if (!CommonUtils.isBlank(activity.statusText)
                                    && activity.statusText.equals("0")) {
                                activity.buyButton.setText("立即购买");
                                activity.distTypeImage
                                        .setBackgroundResource(R.drawable.pic_buyonline);
                            }
                            // orderStatus is only read here, not set. An order awaiting payment
                            // switches the label to the continue-payment text, and groupBuyName
                            // may still change it again below.
                            if(!CommonUtils.isBlank(activity.orderStatus)&&activity.orderStatus.equals("待付款")){
                                activity.buyButton.setText("继续支付");
                            }
                            // groupBuyName and orderNum come from the top level of the response,
                            // not from goodsTGInfo. BuyButtonClickListener later pairs
                            // groupBuyName "2" with orderNum to resume payment.
                            activity.groupBuyName = JsonHelper.getString(json, "flag");
                            activity.orderNum = JsonHelper
                                    .getString(json, "orderNum");
                            // Values "1" and "4" also make the button unclickable. Values "2", "3"
                            // and "5" change only text and background, and any other value keeps
                            // the label chosen above.
                            if (!CommonUtils.isBlank(activity.groupBuyName)
                                    && activity.groupBuyName.equals("1")) {
                                activity.buyButton.setText("已支付");
                                activity.buyButton
                                        .setBackgroundResource(R.drawable.group_buy_cancle);
                                activity.buyButton.setClickable(false);
                            } else if (!CommonUtils.isBlank(activity.groupBuyName)
                                    && activity.groupBuyName.equals("2")) {
                                activity.buyButton.setText("继续支付");
                                activity.buyButton
                                        .setBackgroundResource(R.drawable.group_buy_ok);
                            } else if (!CommonUtils.isBlank(activity.groupBuyName)
                                    && activity.groupBuyName.equals("3")) {
                                activity.buyButton.setText("立即购买");
                                activity.buyButton
                                        .setBackgroundResource(R.drawable.group_buy_ok);
                            } else if (!CommonUtils.isBlank(activity.groupBuyName)
                                    && activity.groupBuyName.equals("4")) {
                                activity.buyButton.setText("已参加");
                                activity.buyButton
                                        .setBackgroundResource(R.drawable.group_buy_cancle);
                                activity.buyButton.setClickable(false);
                            } else if (!CommonUtils.isBlank(activity.groupBuyName)
                                    && activity.groupBuyName.equals("5")) {
                                activity.buyButton.setText("立即参加");
                                activity.buyButton
                                        .setBackgroundResource(R.drawable.group_buy_ok);
                            }
                            activity.goodsId = buyInfo.getString("goodsNum");
                            // The sale price is shown struck through with the yuan suffix. The
                            // same string is reused as the first entry of the price row below.
                            String originalPrice = buyInfo.getString("salePrice");
                            SpannableString spanString = new SpannableString(originalPrice+"元");
                            StrikethroughSpan span = new StrikethroughSpan();
                            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            activity.groupPriceText2.setText(spanString);
                            String descString = buyInfo.getString("groupBuyDesc");
                            // The description is rendered as HTML, not plain text.
                            activity.infoText.setText(Html.fromHtml(descString));
                            activity.groupPriceText.setText(buyInfo
                                    .getString("groupBuyPrice"));
                            activity.buyPhoneName.setText(buyInfo
                                    .getString("groupBuyName"));
                            activity.buyUserCount.setText(buyInfo
                                    .getString("soldCount"));
                            activity.buyTimeText.setText(buyInfo
                                    .getString("endTime"));
                            // leftTime is passed to the activity's countdown as the raw string.
                            activity.updateCountdown(buyInfo.getString("leftTime"));
                            activity.buyPhoneAddress.setText(buyInfo
                                    .getString("groupBuyTitle"));

                            // The three threshold counts go through parseIntSafe, and the bar's
                            // three segments span 0 to qituanNum, qituanNum to jietiNum, and
                            // jietiNum to jietuanNum.
                            int qituanNum = CommonUtils.parseIntSafe(buyInfo
                                    .getString("qituanNum"));
                            int jietiNum = CommonUtils.parseIntSafe(buyInfo
                                    .getString("jietiNum"));
                            int jietuanNum = CommonUtils.parseIntSafe(buyInfo
                                    .getString("jietuanNum"));

                            // Row 0 holds the head-count labels 0, qituanNum, jietiNum and
                            // jietuanNum, with 0 as its last argument. The price row added below
                            // passes the tier reached instead, from 1 to 4.
                            activity.addPriceTags(0, "0人", qituanNum + "人", jietiNum
                                    + "人", jietuanNum + "人", 0);

                            // soldCount is the same field already shown in buyUserCount, parsed
                            // here as a number for the tier arithmetic.
                            int soldCount = CommonUtils.parseIntSafe(buyInfo
                                    .getString("soldCount"));

                            // The progress bar has three equal segments, one per price tier
                            if (soldCount == 0) {
                                // With nothing sold, the bar is empty and the full qituanNum is
                                // still needed.
                                activity.progressLayout.setRedWidth(0);
                                activity.addPriceTags(1, originalPrice + "元",
                                        buyInfo.getString("qituanPrice") + "元",
                                        buyInfo.getString("jietiPrice") + "元",
                                        buyInfo.getString("jietuanPrice") + "元",
                                        1);
                                activity.showText.setText("还需要" + qituanNum
                                        + "位小伙伴又可以便宜啦!");
                            } else if (soldCount > 0 && soldCount < qituanNum) {
                                activity.addPriceTags(1, originalPrice + "元",
                                        buyInfo.getString("qituanPrice") + "元",
                                        buyInfo.getString("jietiPrice") + "元",
                                        buyInfo.getString("jietuanPrice") + "元",
                                        1);
                                // Bar width W is the window width minus twice dip2px(40). In the
                                // first tier the red part is W/3 scaled by soldCount/qituanNum:
                                // for W = 900, qituanNum = 10 and soldCount = 4 it is 300 × 0.4 =
                                // 120. The test soldCount > 0 && soldCount < qituanNum keeps the
                                // divisor at least 1.
                                activity.progressLayout
                                        .setRedWidth(
                                                (int) ((activity.getWindowWidth()-activity.dip2px(activity.getSelfActivity(), 40.0F)*2) / 3
                                                        * ((double) soldCount / (double) qituanNum)));
                                // The count still needed is the gap to the next threshold, here
                                // qituanNum − soldCount.
                                activity.showText.setText("还需要"
                                        + (qituanNum - soldCount)
                                        + "位小伙伴又可以便宜啦!");
                            } else if (soldCount >= qituanNum
                                    && soldCount < jietiNum) {
                                activity.addPriceTags(1, originalPrice + "元",
                                        buyInfo.getString("qituanPrice") + "元",
                                        buyInfo.getString("jietiPrice") + "元",
                                        buyInfo.getString("jietuanPrice") + "元",
                                        2);
                                // In the second tier the red part is one full third plus a third
                                // scaled by progress between the thresholds. For W = 900,
                                // qituanNum = 10, jietiNum = 30 and soldCount = 20 it is 300 + 300
                                // × 10/20 = 450. Any soldCount that enters this range makes
                                // jietiNum − qituanNum at least 1.
                                activity.progressLayout
                                        .setRedWidth(
                                                (int) ((activity.getWindowWidth()-activity.dip2px(activity.getSelfActivity(), 40.0F)*2) / 3 + (activity.getWindowWidth()-activity.dip2px(activity.getSelfActivity(), 40.0F)*2)
                                                        / 3
                                                        * ((double) (soldCount - qituanNum) / (double) (jietiNum - qituanNum))));
                                activity.showText.setText("还需要"
                                        + (jietiNum - soldCount)
                                        + "位小伙伴又可以便宜啦!");
                            } else if (soldCount < jietuanNum
                                    && soldCount >= jietiNum) {
                                activity.addPriceTags(1, originalPrice + "元",
                                        buyInfo.getString("qituanPrice") + "元",
                                        buyInfo.getString("jietiPrice") + "元",
                                        buyInfo.getString("jietuanPrice") + "元",
                                        3);
                                // In the third tier the red part is two full thirds plus the
                                // scaled remainder. For W = 900, jietiNum = 30, jietuanNum = 50
                                // and soldCount = 40 it is 600 + 300 × 10/20 = 750. Entering the
                                // range again keeps the divisor positive.
                                activity.progressLayout
                                        .setRedWidth((int) ((activity.getWindowWidth()-activity.dip2px(activity.getSelfActivity(), 40.0F)*2) / 3 * 2 + (activity.getWindowWidth()-activity.dip2px(activity.getSelfActivity(), 40.0F)*2)
                                                / 3
                                                * ((double) (soldCount - jietiNum) / (double) (jietuanNum - jietiNum))));
                                activity.showText.setText("还需要"
                                        + (jietuanNum - soldCount)
                                        + "位小伙伴又可以便宜啦!");
                            } else if (soldCount >= jietuanNum) {
                                activity.addPriceTags(1, originalPrice + "元",
                                        buyInfo.getString("qituanPrice") + "元",
                                        buyInfo.getString("jietiPrice") + "元",
                                        buyInfo.getString("jietuanPrice") + "元",
                                        4);
                                // At or past jietuanNum, the bar takes the whole width W and the
                                // still-needed message row is hidden.
                                activity.progressLayout.setRedWidth(activity.getWindowWidth()-activity.dip2px(activity.getSelfActivity(), 40.0F)*2);
                                activity.showTextLayout.setVisibility(View.GONE);
                            }
                            // picListUrl is stored on the activity as well as shown in the main
                            // image.
                            activity.picUrl = buyInfo.getString("picListUrl");
                            BitmapHelper2.getDefaultBitmapUtils(activity.getSelfActivity())
                                    .display(activity.mainPicImage, activity.picUrl);
                            // optString gives an empty string for a missing key, so an absent
                            // extra picture counts as empty here.
                            String picUrl1  = buyInfo.optString("groupBuyPic1") == null? "" : buyInfo.optString("groupBuyPic1");
                            String picUrl2  = buyInfo.optString("groupBuyPic2") == null? "" : buyInfo.optString("groupBuyPic2");
                            String picUrl3  = buyInfo.optString("groupBuyPic3") == null? "" : buyInfo.optString("groupBuyPic3");
                            // The extra-picture row is hidden only when all three URLs are empty.
                            // Otherwise each non-empty URL loads into its own image, and empty
                            // slots are left as they were.
                            if(picUrl1.equals("")&&picUrl2.equals("")&&picUrl3.equals("")){
                                activity.picLayout.setVisibility(View.GONE);
                            }else{
                                if(!picUrl1.equals("")){
                                    BitmapHelper2.getDefaultBitmapUtils(activity.getSelfActivity())
                                            .display(activity.picImage1, picUrl1);
                                }
                                if(!picUrl2.equals("")){
                                    BitmapHelper2.getDefaultBitmapUtils(activity.getSelfActivity())
                                            .display(activity.picImage2, picUrl2);
                                }
                                if(!picUrl3.equals("")){
                                    BitmapHelper2.getDefaultBitmapUtils(activity.getSelfActivity())
                                            .display(activity.picImage3, picUrl3);
                                }
                            }
                            // Returning here is what skips the failure toast below. Reaching the
                            // next statement means the body was blank or goodsTGInfo was missing.
                            DialogManager.getInstance().dismissAll();
                            return;
                        }
                    }
                }
                DialogManager.getInstance().dismissAll();
                activity.showToast("请求失败!");
            } else {
                DialogManager.getInstance().dismissAll();
                activity.showToast("请求失败!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogManager.getInstance().dismissAll();
            activity.showToast("请求失败!");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A network failure closes every dialog, shows a toast, and then lets the base handler
        // run.
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
        super.onFailure(error, content);
    }
}
