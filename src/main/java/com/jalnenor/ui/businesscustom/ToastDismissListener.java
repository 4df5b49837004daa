/*
 * When the description popup closes, removes its separately added arrow window from the
 * WindowManager.
 */
package com.jalnenor.ui.businesscustom;

import android.widget.PopupWindow;

class ToastDismissListener implements PopupWindow.OnDismissListener {
	final ToastPopup toast;
	
	ToastDismissListener(ToastPopup toast){
		this.toast=toast;
	}

	@Override
	public void onDismiss() {
		if (toast.img != null) {
			toast.wm.removeView(toast.img);
		}
	}
}
