/*
 * Builds a dialog for choosing one of four background images. It reads the drawable id saved in
 * the "bgimg" preferences, with the first background as the default, and makes the marker on the
 * matching tile visible. Each tile gets a listener that shares one editor and the target layout;
 * when tapped, it closes the dialog, sets the layout background and saves the new id. The caller
 * must show the returned dialog itself.
 */
package com.jalnenor.ui.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnenor.R;

public class BgChooserDialog {

	public static Dialog createDialog(final Context context,
			final LinearLayout layout) {
		SharedPreferences shp = context.getSharedPreferences("bgimg",
				Context.MODE_PRIVATE);
		// A single editor is given to all four listeners, so whichever tile is tapped writes
		// through it.
		final SharedPreferences.Editor editor = shp.edit();
		int function = shp.getInt("id", R.drawable.default_bg1);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_mine_bg, null);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		Activity act = (Activity) context;
		Display d = act.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// For example, on a screen 1080 pixels wide the dialog becomes 980 pixels wide.
		p.width = (d.getWidth() - 100); // 宽度设置为屏幕宽度减100
		dialog.getWindow().setAttributes(p);
		ImageView bg1,bg2,bg3,bg4;
		final ImageView bg_chose1 = (ImageView) view
				.findViewById(R.id.bg_chose1);
		final ImageView bg_chose2 = (ImageView) view
				.findViewById(R.id.bg_chose2);
		final ImageView bg_chose3 = (ImageView) view
				.findViewById(R.id.bg_chose3);
		final ImageView bg_chose4 = (ImageView) view
				.findViewById(R.id.bg_chose4);
		// The saved value is a drawable resource id. If it matches none of the four, no marker is
		// made visible.
		switch (function) {
		case R.drawable.default_bg1:
			bg_chose1.setVisibility(View.VISIBLE);
			break;
		case R.drawable.default_bg2:
			bg_chose2.setVisibility(View.VISIBLE);
			break;
		case R.drawable.default_bg3:
			bg_chose3.setVisibility(View.VISIBLE);
			break;
		case R.drawable.default_bg4:
			bg_chose4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		bg1 = (ImageView) view.findViewById(R.id.bg1);
		bg1.setOnClickListener(new Bg1ClickListener(dialog, editor, layout));

		bg2 = (ImageView) view.findViewById(R.id.bg2);
		bg2.setOnClickListener(new Bg2ClickListener(dialog, editor, layout));

		bg3 = (ImageView) view.findViewById(R.id.bg3);
		bg3.setOnClickListener(new Bg3ClickListener(dialog, editor, layout));

		bg4 = (ImageView) view.findViewById(R.id.bg4);
		bg4.setOnClickListener(new Bg4ClickListener(dialog, editor, layout));
		return dialog;
	}
}
