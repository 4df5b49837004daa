/*
 * When the card popup closes, this removes its image view from the window manager, but only if
 * that view exists.
 */
package com.jalnenor.ui.login;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final CardLoginActivity.CardPopup popup;
	
	PopupDismissListener(CardLoginActivity.CardPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		if (popup.imageView != null) {
			popup.windowManager.removeView(popup.imageView);
		}
	}
	
}
