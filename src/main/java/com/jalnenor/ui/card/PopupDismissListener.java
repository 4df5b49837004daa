/*
 * Removes the dropdown's anchor image from its WindowManager when the popup closes, if that image
 * exists.
 */
package com.jalnenor.ui.card;

import android.widget.PopupWindow;

class PopupDismissListener implements
		PopupWindow.OnDismissListener {

	final CardBindingActivity.CardDropdown holder;

	PopupDismissListener(CardBindingActivity.CardDropdown dropdown) {
		this.holder = dropdown;
	}

	@Override
	public void onDismiss() {
		if (holder.anchorImage != null) {
			holder.windowManager.removeView(holder.anchorImage);
		}
	}

}
