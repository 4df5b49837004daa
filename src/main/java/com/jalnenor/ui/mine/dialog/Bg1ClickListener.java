/*
 * When the first background tile is tapped, closes the dialog, sets default_bg1 as the layout's
 * background and saves that drawable id under "id". BgChooserDialog reads this value the next time
 * it opens to mark the current choice.
 */
package com.jalnenor.ui.mine.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnenor.R;

final class Bg1ClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SharedPreferences.Editor editor;
    final LinearLayout layout;

    Bg1ClickListener(Dialog dialog, SharedPreferences.Editor editor, LinearLayout linearLayout) {
        this.dialog = dialog;
        this.editor = editor;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putInt("id", R.drawable.default_bg1);
        this.layout.setBackgroundResource(R.drawable.default_bg1);
        // Nothing is written to the preferences file until commit, which writes synchronously.
        this.editor.commit();
    }
}
