/*
 * Supplies the addresses of the shop module's server actions, each a constant URL for the same
 * service.do endpoint that differs only in its key parameter. None takes arguments, so request
 * data must travel separately from the address.
 */
package com.jalnenor.api.shop2;

public class ShopUrls {
    // 拼团列表
    public static String groupPurchaseListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=GroupPurchaseList";
    }

    // 我的订单列表
    public static String myOrderListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=MyOrderList";
    }

    // 拼团详情
    public static String goodsTgInfoUrl() {
        // The key spells TG in capitals although the method name uses Tg; only the string is sent.
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=GoodsTGInfo";
    }

    // 获取库存
    public static String goodsStockUrl() {
        // The key carries a Get prefix that the method name lacks.
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=GetGoodsStock";
    }

    // 提交配送信息
    public static String deliverySubmitUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=DeliverySubmit";
    }

    // 获取WXTQ区域列表
    public static String wxtqAreaListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=GetWXTQAreaList";
    }

    // 获取大厅列表
    public static String hallListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=GetHallList";
    }

    // 提交大厅信息
    public static String hallSubmitUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallSubmit";
    }
}
