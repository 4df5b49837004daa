package com.jalnenor.bean.card;

/**
 * 一卡通绑定信息的返回项（CardBindInfo.rescontent 中的元素）。
 * No caller reads a field of it; the bound cards the app shows come from ui.card.resp.CardListBean.
 */
public class CardBindContent {

}
