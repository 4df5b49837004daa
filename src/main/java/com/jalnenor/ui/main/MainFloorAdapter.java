/*
 * Binds a list of home-screen floors to a ListView and picks one of three layouts for each floor
 * from its FLOW_TYPE. getItemViewType maps each floor to a view type. getView inflates or reuses
 * the matching layout and keeps its child views in a holder stored as the view's tag. It then
 * fills the floor header and walks the floor's detail items, placing each one in a slot chosen by
 * its POSITION. Every clickable slot and every more link gets a listener built from this adapter,
 * a title, a link and the application's version code.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.MainFloorData;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.BitmapHelper2;

import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes to that list show after
 * notifyDataSetChanged. getCount, getItem and getView all index straight into it.
 */
public class MainFloorAdapter extends BaseAdapter {
    Context context;
    private List<MainFloorData> floorDataList;
    /**
     * Detail items of the floor being bound right now. Every getView call overwrites it, so its
     * value only holds during that call.
     */
    private List<MainFloorData.MainFloorDetail> flowList;

    public MainFloorAdapter(Context context, List<MainFloorData> floorDataList) {
        super();
        this.context = context;
        this.floorDataList = floorDataList;
    }

    @Override
    public int getCount() {
        return floorDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return floorDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an item's id changes when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        flowList = floorDataList.get(position).getFlowList();
        Floor4Holder floor4Holder = null;
        Floor3Holder floor3Holder = null;
        Floor1Holder floor1Holder = null;
        int type = this.getItemViewType(position);
        // Read once per row. The application context must be a BaseApplication or this cast throws
        // ClassCastException. The value goes unchanged to every click listener created below.
        final int versionCode = ((BaseApplication) context.getApplicationContext()).getVersionCode();
        // ListView only passes back a convertView from a row of the same view type, because
        // getViewTypeCount returns 3 and getItemViewType stays within 0 to 2. So the tag cast in
        // the else branch always finds the holder type created here.
        if (convertView == null) {
            switch (type) {
                // Type 0 (FLOW_TYPE "1") has a header, a more link and four slots, each with a
                // title text, a subtitle text, an image and a clickable container.
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.main_floor4, null);
                    floor4Holder = new Floor4Holder();
                    floor4Holder.leftBigText = (TextView) convertView.findViewById(R.id.tv_gzgw_left_big);
                    floor4Holder.leftSmallText = (TextView) convertView.findViewById(R.id.tv_gzgw_left_small);
                    floor4Holder.rightTopBigText = (TextView) convertView.findViewById(R.id.tv_gzgw_rightshang_big);
                    floor4Holder.rightTopSmallText = (TextView) convertView.findViewById(R.id.tv_gzgw_rightshang_small);
                    floor4Holder.rightBottom1BigText = (TextView) convertView.findViewById(R.id.tv_gzgw_rightxia_big1);
                    floor4Holder.rightBottom1SmallText = (TextView) convertView.findViewById(R.id.tv_gzgw_rightxia_small1);
                    floor4Holder.rightBottom2BigText = (TextView) convertView.findViewById(R.id.tv_gzgw_rightxia_big2);
                    floor4Holder.rightBottom2SmallText = (TextView) convertView.findViewById(R.id.tv_gzgw_rightxia_small2);
                    floor4Holder.floorName = (TextView) convertView.findViewById(R.id.floorName4);
                    floor4Holder.leftImage = (ImageView) convertView.findViewById(R.id.img_gzgw_left);
                    floor4Holder.rightTopImage = (ImageView) convertView.findViewById(R.id.img_gzgw_rightshang);
                    floor4Holder.rightBottom1Image = (ImageView) convertView.findViewById(R.id.img_gzgw_rightxia1);
                    floor4Holder.rightBottom2Image = (ImageView) convertView.findViewById(R.id.img_gzgw_rightxia2);
                    floor4Holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_GZGW_more);
                    floor4Holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_gzgw_left);
                    floor4Holder.rightTopLayout = (RelativeLayout) convertView.findViewById(R.id.rl_gzgw_rightshang);
                    floor4Holder.rightBottom1Layout = (LinearLayout) convertView.findViewById(R.id.ll_gzgw_rightxia1);
                    floor4Holder.rightBottom2Layout = (LinearLayout) convertView.findViewById(R.id.ll_gzgw_rightxia2);

                    // Storing the holder as the tag lets a reused row skip all of these
                    // findViewById lookups.
                    convertView.setTag(floor4Holder);
                    break;
                // Type 1 (FLOW_TYPE "2") has three slots, and the right-hand container's
                // visibility is switched while the items are bound below.
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.main_floor3, null);
                    floor3Holder = new Floor3Holder();
                    floor3Holder.leftTopBigText = (TextView) convertView.findViewById(R.id.tv_jctj_leftshang_big);
                    floor3Holder.leftTopSmallText = (TextView) convertView.findViewById(R.id.tv_jctj_leftshang_small);
                    floor3Holder.leftBottomBigText = (TextView) convertView.findViewById(R.id.tv_jctj_leftxia_big);
                    floor3Holder.leftBottomSmallText = (TextView) convertView.findViewById(R.id.tv_jctj_leftxia_small);
                    floor3Holder.rightBigText = (TextView) convertView.findViewById(R.id.tv_jctj_right_big);
                    floor3Holder.rightSmallText = (TextView) convertView.findViewById(R.id.tv_jctj_right_small);
                    floor3Holder.floorName = (TextView) convertView.findViewById(R.id.floorName3);
                    floor3Holder.leftTopImage = (ImageView) convertView.findViewById(R.id.img_jctj_leftshang);
                    floor3Holder.leftBottomImage = (ImageView) convertView.findViewById(R.id.img_jctj_leftxia);
                    floor3Holder.rightImage = (ImageView) convertView.findViewById(R.id.img_jctj_right);
                    floor3Holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_JCTJ_more);
                    floor3Holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.ll_jctj_right);
                    floor3Holder.leftTopLayout = (RelativeLayout) convertView.findViewById(R.id.rl_jctj_leftshang);
                    floor3Holder.leftBottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_jctj_leftxia);
                    floor3Holder.floorLayout = (LinearLayout) convertView.findViewById(R.id.floor3);
                    convertView.setTag(floor3Holder);

                    break;
                // Type 2 covers every other FLOW_TYPE, null included, and has a single slot.
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.main_floor1, null);
                    floor1Holder = new Floor1Holder();
                    floor1Holder.bigText = (TextView) convertView.findViewById(R.id.tv_4g_xiaoyuan_big);
                    floor1Holder.smallText = (TextView) convertView.findViewById(R.id.tv_4g_xiaoyuan_small);
                    floor1Holder.floorName = (TextView) convertView.findViewById(R.id.floorName1);
                    floor1Holder.image = (ImageView) convertView.findViewById(R.id.img_4g_xiaoyuan);
                    floor1Holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_4G_more);
                    floor1Holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_4g_xiaoyuan);
                    convertView.setTag(floor1Holder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    floor4Holder = (Floor4Holder) convertView.getTag();
                    break;
                case 1:
                    floor3Holder = (Floor3Holder) convertView.getTag();
                    break;
                case 2:
                    floor1Holder = (Floor1Holder) convertView.getTag();
                    break;
            }
        }

        // The header is handled the same way for all three types; only the listener class on the
        // more link differs.
        String link = floorDataList.get(position).getLINK();
        String floorName = floorDataList.get(position).getFLOW_NAME();

        switch (type) {
            case 0:
                // A null or empty name leaves the header text as it was, so a reused row keeps the
                // name from the floor it showed before.
                if (floorName != null && !"".equals(floorName)) {
                    floor4Holder.floorName.setText(floorName);
                }
                // The more link is hidden when the floor has no link and shown otherwise, which
                // also resets any visibility a reused view carries.
                if (link == null || "".equals(link)) {
                    floor4Holder.moreLayout.setVisibility(View.GONE);
                } else {
                    floor4Holder.moreLayout.setVisibility(View.VISIBLE);
                    floor4Holder.moreLayout.setOnClickListener(new NonEmptyUrlClickListener(this, floorName, link, versionCode));
                }

                break;
            case 1:
                if (floorName != null && !"".equals(floorName)) {
                    floor3Holder.floorName.setText(floorName);
                }
                if (link == null || "".equals(link)) {
                    floor3Holder.moreLayout.setVisibility(View.GONE);
                } else {
                    floor3Holder.moreLayout.setVisibility(View.VISIBLE);
                    floor3Holder.moreLayout.setOnClickListener(new NonEmptyUrlSwapClickListener(this, floorName, link, versionCode));
                }

                break;
            case 2:
                if (floorName != null && !"".equals(floorName)) {
                    floor1Holder.floorName.setText(floorName);
                }
                if (link == null || "".equals(link)) {
                    floor1Holder.moreLayout.setVisibility(View.GONE);
                } else {
                    floor1Holder.moreLayout.setVisibility(View.VISIBLE);
                    floor1Holder.moreLayout.setOnClickListener(new PopupActionClickListener(this, floorName, link, versionCode));
                }

                break;
        }

        // Each detail item goes to the slot matching its POSITION, and items with a null TITLE or
        // CONTENT_TITLE are skipped. In type 0 and type 2 rows, a POSITION with no matching slot
        // is ignored. Example: in a type 0 row, a complete item with POSITION 3 fills the
        // rightBottom1 texts and image and gets a ModuleClickListener.
        for (int i = 0; i < flowList.size(); i++) {

            final int blockOrder = flowList.get(i).getPOSITION();
            final String bigText = flowList.get(i).getTITLE();
            final String smallText = flowList.get(i).getCONTENT_TITLE();
            final String imageUrl = flowList.get(i).getPIC();
            final String jumLink = flowList.get(i).getLINK();

            switch (type) {
                case 0:
                    if (blockOrder == 1 && bigText != null && smallText != null) {

                        floor4Holder.leftBigText.setText(bigText);
                        floor4Holder.leftSmallText.setText(smallText);
                        // The image is loaded by the helper that BitmapHelper2.getIconBitmapUtils
                        // returns for this context, given the target view and the item's PIC url.
                        BitmapHelper2.getIconBitmapUtils(context).display(floor4Holder.leftImage, imageUrl);
                        floor4Holder.leftLayout.setOnClickListener(new ShortcutClickListener(this, jumLink, bigText, versionCode));
                    } else if (blockOrder == 2 && bigText != null && smallText != null) {
                        floor4Holder.rightTopBigText.setText(bigText);
                        floor4Holder.rightTopSmallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor4Holder.rightTopImage, imageUrl);
                        floor4Holder.rightTopLayout.setOnClickListener(new ServiceClickListener(this, jumLink, bigText, versionCode));
                    } else if (blockOrder == 3 && bigText != null && smallText != null) {
                        floor4Holder.rightBottom1BigText.setText(bigText);
                        floor4Holder.rightBottom1SmallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor4Holder.rightBottom1Image, imageUrl);
                        floor4Holder.rightBottom1Layout.setOnClickListener(new ModuleClickListener(this, jumLink, bigText, versionCode));
                    } else if (blockOrder == 4 && bigText != null && smallText != null) {
                        floor4Holder.rightBottom2BigText.setText(bigText);
                        floor4Holder.rightBottom2SmallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor4Holder.rightBottom2Image, imageUrl);
                        floor4Holder.rightBottom2Layout.setOnClickListener(new EntryClickListener(this, jumLink, bigText, versionCode));
                    }
                    break;
                case 1:
                    if (blockOrder == 1 && bigText != null && smallText != null) {
                        floor3Holder.leftTopBigText.setText(bigText);
                        floor3Holder.leftTopSmallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor3Holder.leftTopImage, imageUrl);
                        floor3Holder.leftTopLayout.setOnClickListener(new TileClickListener(this, jumLink, bigText, versionCode));
                    } else if (blockOrder == 2 && bigText != null && smallText != null) {
                        // The right container is made visible only while a complete order-2 item
                        // is bound, since a reused row may have it hidden.
                        floor3Holder.rightLayout.setVisibility(View.VISIBLE);
                        floor3Holder.rightBigText.setText(bigText);
                        floor3Holder.rightSmallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor3Holder.rightImage, imageUrl);
                        floor3Holder.rightLayout.setOnClickListener(new BannerClickListener2(this, jumLink, bigText, versionCode));
                    } else if (blockOrder == 3 && bigText != null && smallText != null) {
                        floor3Holder.leftBottomBigText.setText(bigText);
                        floor3Holder.leftBottomSmallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor3Holder.leftBottomImage, imageUrl);
                        floor3Holder.leftBottomLayout.setOnClickListener(new UrlTitleClickListener(this, jumLink, bigText, versionCode));
                    } else {
                        // Any item that is not a complete order 1, 2 or 3 entry, including one
                        // with a null title, hides the right container.
                        floor3Holder.rightLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Type 2 uses only an order-1 item, and its image container is the click
                    // target.
                    if (blockOrder == 1 && bigText != null && smallText != null) {
                        floor1Holder.bigText.setText(bigText);
                        floor1Holder.smallText.setText(smallText);
                        BitmapHelper2.getIconBitmapUtils(context).display(floor1Holder.image, imageUrl);
                        // Here the version code comes before the title in the arguments, unlike
                        // the other slot listeners.
                        floor1Holder.imageLayout.setOnClickListener(new LoginStatusClickListener(this, jumLink, versionCode, bigText));
                    }
                    break;
            }

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps FLOW_TYPE to a view type: "1" gives 0, "2" gives 1, and anything else, null
        // included, gives 2. Calling equals on the constant means a null FLOW_TYPE does not throw.
        return "1".equals(floorDataList.get(position).getFLOW_TYPE()) ? 0 : ("2".equals(floorDataList.get(position).getFLOW_TYPE()) ? 1 : 2);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType can return, so ListView keeps one reuse
        // pool per layout.
        return 3;
    }

    /**
     * Child views of the type 0 layout: the header name, the more link, and a title text, subtitle
     * text, image and clickable container for each of the four slots.
     */
    static class Floor4Holder {
        TextView floorName;
        TextView leftBigText;
        TextView leftSmallText;
        TextView rightTopBigText;
        TextView rightTopSmallText;
        TextView rightBottom1BigText;
        TextView rightBottom1SmallText;
        TextView rightBottom2BigText;
        TextView rightBottom2SmallText;
        LinearLayout moreLayout;
        RelativeLayout rightTopLayout;
        LinearLayout leftLayout;
        LinearLayout rightBottom1Layout;
        LinearLayout rightBottom2Layout;
        ImageView leftImage;
        ImageView rightTopImage;
        ImageView rightBottom1Image;
        ImageView rightBottom2Image;
    }

    /**
     * FLOW_TYPE=2
     */
    static class Floor3Holder {
        TextView floorName;
        TextView leftTopBigText;
        TextView leftTopSmallText;
        TextView leftBottomBigText;
        TextView leftBottomSmallText;
        TextView rightBigText;
        TextView rightSmallText;
        LinearLayout moreLayout;
        LinearLayout rightLayout;
        LinearLayout floorLayout;
        RelativeLayout leftTopLayout;
        RelativeLayout leftBottomLayout;
        ImageView leftTopImage;
        ImageView leftBottomImage;
        ImageView rightImage;
    }

    /**
     * Child views of the type 2 layout: the header name, the more link, and one slot made of two
     * texts, an image and its clickable container.
     */
    static class Floor1Holder {
        TextView floorName;
        TextView bigText;
        TextView smallText;
        LinearLayout moreLayout;
        ImageView image;
        RelativeLayout imageLayout;
    }


}
