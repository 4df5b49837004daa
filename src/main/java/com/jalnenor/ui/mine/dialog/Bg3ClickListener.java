/*
 * When the third background tile is tapped, closes the dialog, sets default_bg3 on the layout and
 * saves that drawable id under "id". The chooser reads this key to mark the selected tile.
 */
package com.jalnenor.ui.mine.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnenor.R;

final class Bg3ClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SharedPreferences.Editor editor;
    final LinearLayout layout;

    Bg3ClickListener(Dialog dialog, SharedPreferences.Editor editor, LinearLayout linearLayout) {
        this.dialog = dialog;
        this.editor = editor;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putInt("id", R.drawable.default_bg3);
        this.layout.setBackgroundResource(R.drawable.default_bg3);
        // The putInt above does not take effect until this commit, which writes synchronously.
        this.editor.commit();
    }
}
