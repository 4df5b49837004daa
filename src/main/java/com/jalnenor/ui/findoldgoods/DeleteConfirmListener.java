/*
 * Confirm action of the delete dialog: through the owning click listener, it deletes the
 * activity's current goodsId under the signed-in user's uid.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.util.DialogUtil;

class DeleteConfirmListener implements DialogUtil.ClickCallback {

    final TransferDetailClickListener outer;

    DeleteConfirmListener(TransferDetailClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        outer.activity.deleteGoods(outer.activity.goodsId, outer.activity.user.getUid());
    }
}
