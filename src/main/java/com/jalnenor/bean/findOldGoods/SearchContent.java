package com.jalnenor.bean.findOldGoods;

/**
 * 二手头部搜索结果中的一条；搜索的两个实体类只把它作为列表的元素类型。
 */
public class SearchContent {
}
