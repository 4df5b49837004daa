/*
 * TypeToken subclass whose getType() gives ArrayList<MyGroupBuy> for Gson in MyGroupBuyCallback.
 */
package com.jalnenor.ui.groupbuy;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.groupbuy.MyGroupBuy;

import java.util.ArrayList;

/**
 * 我的团购列表类型
 */
class MyGroupBuyTypeToken extends TypeToken<ArrayList<MyGroupBuy>>
{
    final MyGroupBuyCallback owner;

    MyGroupBuyTypeToken(MyGroupBuyCallback owner)
    {
        super();
        this.owner = owner;
    }
}
