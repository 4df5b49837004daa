/*
 * Holds the views of one area-stock row, found once and reused through the row's tag.
 */
package com.jalnenor.ui.groupbuy.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 地区库存列表项目控件声明
 */
class AreaStockViewHolder
{
    LinearLayout titleLine1;
    LinearLayout titleLine2;
    TextView areaNameView;
    TextView shopNameView;
    TextView addressView;
    TextView stockView;
}
