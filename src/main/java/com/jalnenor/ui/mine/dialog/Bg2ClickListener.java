/*
 * When the second background tile is tapped, closes the dialog, sets default_bg2 on the layout and
 * saves that drawable id under "id". The chooser reads this key to decide which marker to show.
 */
package com.jalnenor.ui.mine.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnenor.R;

final class Bg2ClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SharedPreferences.Editor editor;
    final LinearLayout layout;

    Bg2ClickListener(Dialog dialog, SharedPreferences.Editor editor, LinearLayout linearLayout) {
        this.dialog = dialog;
        this.editor = editor;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putInt("id", R.drawable.default_bg2);
        this.layout.setBackgroundResource(R.drawable.default_bg2);
        // The editor is shared with the other tile listeners, and only this commit saves the value
        // put above.
        this.editor.commit();
    }
}
