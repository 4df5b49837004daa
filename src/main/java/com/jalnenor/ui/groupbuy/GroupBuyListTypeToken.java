/*
 * TypeToken subclass whose getType() gives ArrayList<GroupBuyIndex> for Gson in
 * GroupBuyListCallback.
 */
package com.jalnenor.ui.groupbuy;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.groupbuy.GroupBuyIndex;

import java.util.ArrayList;

/**
 * 团购列表类型
 */
class GroupBuyListTypeToken extends TypeToken<ArrayList<GroupBuyIndex>>
{
    final GroupBuyListCallback owner;

    GroupBuyListTypeToken(GroupBuyListCallback owner)
    {
        super();
        this.owner = owner;
    }
}
