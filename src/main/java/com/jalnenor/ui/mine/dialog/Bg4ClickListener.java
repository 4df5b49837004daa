/*
 * When the fourth background tile is tapped, closes the dialog, sets default_bg4 on the layout and
 * saves that drawable id under "id". The chooser reads this key to mark the selected tile.
 */
package com.jalnenor.ui.mine.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnenor.R;

final class Bg4ClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SharedPreferences.Editor editor;
    final LinearLayout layout;

    Bg4ClickListener(Dialog dialog, SharedPreferences.Editor editor, LinearLayout linearLayout) {
        this.dialog = dialog;
        this.editor = editor;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putInt("id", R.drawable.default_bg4);
        this.layout.setBackgroundResource(R.drawable.default_bg4);
        // Saving happens only here; the background change above is visible even before it is
        // stored.
        this.editor.commit();
    }
}
