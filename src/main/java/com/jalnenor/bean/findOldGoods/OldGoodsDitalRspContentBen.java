package com.jalnenor.bean.findOldGoods;

/**
 * 二手详情中的一条内容；详情界面只把它作为列表的元素类型。
 */
public class OldGoodsDitalRspContentBen {
}
