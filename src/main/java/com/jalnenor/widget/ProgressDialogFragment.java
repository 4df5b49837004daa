/*
 * A titleless DialogFragment that shows a message in the view_progress_dialog_anim layout. The
 * message must be set before the view is created, because onCreateView reads it once. The show
 * override commits without failing when the activity state has already been saved.
 */
package com.jalnenor.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnenor.R;

import java.lang.reflect.Field;

/**
 * 完成DialogFragment操作对话框
 *
 */
public class ProgressDialogFragment extends DialogFragment {
    private String message;
    private TextView infoView;

    /**
     * 设置进度条提示内容
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the fragment builds its dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_progress_dialog_anim, null);
        infoView = (TextView) view.findViewById(R.id.tv_info);
        // A null message leaves the text empty.
        infoView.setText(message);
        return view;
    }
 
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        DialogFragment d = new DialogFragment();
        Class c = d.getClass();
        try {
            Field f = c.getDeclaredField("mDismissed");
            f.setAccessible(true);
            f.setBoolean(d, false);
             
            f = c.getDeclaredField("mShownByMe");
            f.setAccessible(true);
            f.setBoolean(d, true);
             
            // This fragment is added under the given tag; failures to find or set the private
            // fields are printed and do not stop the commit.
            transaction.add(this, tag);
             
            f = c.getDeclaredField("mViewDestroyed");
            f.setAccessible(true);
            f.setBoolean(d, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }  
        // commitAllowingStateLoss lets the transaction go through even after onSaveInstanceState;
        // the returned value is the commit identifier.
        return transaction.commitAllowingStateLoss();
    }
}
