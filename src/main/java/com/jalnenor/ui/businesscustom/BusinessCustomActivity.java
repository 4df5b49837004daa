/*
 * Shows the business menu in a drag-and-drop grid, loads its network icons in the background and
 * saves the new order when the user leaves. The menu list, adapter, grid, popup and changed flag
 * are static, and the package's listener classes reach them through the activity. Dragging and
 * deleting set changed, and saveMenus writes only when it is set. The back button, the back key
 * and onDestroy all call saveMenus, so it may run several times on one exit.
 */
package com.jalnenor.ui.businesscustom;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.businesscustom.adapter.MenuAdapter;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;
import com.jalnenor.widget.DragGridView;

import java.util.List;

/**
 * 业务定制界面
 */
public class BusinessCustomActivity extends BaseActivity {

    private static DragGridView gridView;
    public static MenuAdapter menuAdapter;
    static List<Menu> menus;
    private TextView backButton;
    static ToastPopup toast;
    private int versionCode;
    private IconLoadTask iconTask;
    /**
     * Set by removeMenu and MenuDragListener and cleared once saveMenus has written, so later
     * saves write nothing.
     */
    static Boolean changed = false;
    static int dragPosition = -1;
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesses_custom);
        // Must run before initViews because loadMenus takes versionCode; if the package lookup
        // fails, versionCode stays 0.
        loadVersionCode();
        initViews();
    }

    private void initViews() {
        // 加载菜单数据
        menus = MenuUtils.loadMenus(this, versionCode, R.raw.menu_data);
        gridView = (DragGridView) findViewById(R.id.dgv_business_custom_selected_menu);
        menuAdapter = new MenuAdapter(this, menus);
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setSelector(R.drawable.trspanrent_bg);
        // 监听DragGridView的顺序改变
        gridView.setOnChangeListener(new MenuDragListener(this));
        backButton = (TextView) findViewById(R.id.back);
        back(backButton);
        toast = new ToastPopup(this);
        // 110 is the pixel size each downloaded icon is scaled to, and the task works on the same
        // list the adapter shows.
        iconTask = new IconLoadTask(this, 110, menus);
        iconTask.execute();
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void back(View view) {
        view.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result for any key, not only back, before the default handling runs.
        setResult(10);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取版本号
     */
    private void loadVersionCode() {
        PackageManager pm = getPackageManager();// 包管理器
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存排序后的模块列表
     */
    final void saveMenus() {
        if (changed) {
            // Each item's list index becomes its stored sort value, so the third item gets 2, and
            // each item is written under its own id.
            for (int i = 0; i < menus.size(); i++) {
                MenuModel tem = (MenuModel) menus.get(i);
                tem.setMenuSort(i);
                MenuUtils.updateMenuByMyId(this, tem, tem.getMyId());
            }
            changed = false;
        }
        setResult(10);
    }

    /**
     * 删除指定位置的模块（sysCfg 为 0 的模块不删除）
     * @param position
     */
    public static void removeMenu(int position) {
        // Items whose sysCfg is 0 are kept; the adapter is refreshed and changed is set only when
        // an item is removed.
        if (((MenuModel) menus.get(position)).sysCfg != 0) {
            menus.remove(position);
            menuAdapter.notifyDataSetChanged();
            changed = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            // This runs on key-down, so the order is saved before onKeyDown and the default back
            // handling close the activity.
            case KeyEvent.KEYCODE_BACK:
                saveMenus();
                break;
            default:
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs while menus is still set. If the task is still running, cancel(false) lets its loop
        // finish, but AsyncTask then calls onCancelled instead of onPostExecute.
        saveMenus();
        iconTask.cancel(false);
        // Drop the shared references only if they still belong to this instance.
        if (gridView != null && gridView.getContext() == this) {
            gridView = null;
            menuAdapter = null;
            menus = null;
            toast = null;
        }
    }
}
