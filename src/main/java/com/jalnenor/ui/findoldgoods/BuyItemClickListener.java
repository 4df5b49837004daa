/*
 * Opens a detail screen for a tapped list row. It takes the item at that position from the
 * fragment's shown list and picks the transfer detail screen when the fragment's category is "1",
 * or the buy detail screen otherwise. It passes the item id, class id, sign and title as extras
 * and starts the screen with a left-slide transition.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsRspContentBen;

/**
 * 列表项点击事件
 */
class BuyItemClickListener implements AdapterView.OnItemClickListener {

    final NumberCardFragment fragment;

    BuyItemClickListener(NumberCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, which is the same list the adapter in initViews was
        // built on.
        OldGoodsRspContentBen item = (OldGoodsRspContentBen) fragment.items.get(position);
        String messageId = item.getID();
        String classID = item.getCLASS_ID();
        Intent intent = new Intent();

        // The type is the category this fragment loads; setUserVisibleHint resets it to match the
        // activity's current tab.
        if (fragment.type.equals("1")) {
            intent.setClass(fragment.getActivity(), TransferDetialMsgActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), BuyDetialMsgActivity.class);
        }

        intent.putExtra("id", messageId);
        intent.putExtra("classId", classID);
        intent.putExtra("sign", fragment.sign);
        intent.putExtra("title", fragment.title);



        fragment.startActivity(intent);

        // The transition is set right after startActivity so that it applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.left_in,
                R.anim.left_out);
    }
}
