package com.jalnenor.bean.card;

/**
 * 查询用户一卡通的返回项：用户绑定的一张卡（QueryUserCard、QueryUserCardList 中的元素）。
 * The app only keeps lists of this type (CardActivity, CardFragment); it reads no field of it.
 * The bound cards it shows come from ui.card.resp.CardListBean.
 */
public class QueryUserCardRepBean {

}
