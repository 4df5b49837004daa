/*
 * Screen where a logged-in user rates a shop and writes a review with up to three photos, then
 * submits it through ShopApi. initViews builds three rows of five tappable star views plus three
 * photo slots, and loadIntentData then fills labels and the camera photo path from the launching
 * Intent and the current user. Taps on stars update the shared ratingValues list, while each photo
 * goes through request codes 4096 to 4099 in onActivityResult (capture or gallery pick, then
 * CropImageActivity), is written to tempPath and is uploaded by ImageUploader. Submit checks the
 * overall bar, all three scores, the text and login in that order before sending, and the back key
 * asks for confirmation once anything has been entered.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.business.BusinessDetailContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.shop.ShopApi;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.CropImageActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.SampledBitmapLoader;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 商户评价添加界面
 * 
 */
public class CommentAdd extends BaseActivity implements OnClickListener {
    private TextView titleTv;
    private TextView scoreTv1;
    private TextView scoreTv2;
    private TextView scoreTv3;

    private RelativeLayout fen1BgLayout;
    private RelativeLayout fen1ClickLayout;
    private RelativeLayout fen2BgLayout;
    private RelativeLayout fen2ClickLayout;
    private RelativeLayout fen3BgLayout;
    private RelativeLayout fen3ClickLayout;

    private TextView fen1Tv1;
    private TextView fen1Tv2;
    private TextView fen1Tv3;
    private TextView fen1Tv4;
    private TextView fen1Tv5;

    private TextView fen2Tv1;
    private TextView fen2Tv2;
    private TextView fen2Tv3;
    private TextView fen2Tv4;
    private TextView fen2Tv5;

    private TextView fen3Tv1;
    private TextView fen3Tv2;
    private TextView fen3Tv3;
    private TextView fen3Tv4;
    private TextView fen3Tv5;
    /**
     * Width of one star cell in pixels, set in initViews to a fifth of the usable row width;
     * RatingClickListener multiplies it by the star level to size the highlight.
     */
    private int starWidth; 
    private int starHeight;
    /**
     * Three groups, one per score row, each holding that row's five star views in left-to-right
     * order; group index 0, 1 and 2 matches ratingValues.
     */
    private ArrayList<ArrayList<TextView>> ratingViews;

    RatingBar ratingBar;
    TextView contentNumTv;
    EditText commentEdit;
    /**
     * Current score of each of the three rows, parallel to ratingViews; 0 means the row has not
     * been rated yet, which blocks submit and counts as no input on back.
     */
    ArrayList<Integer> ratingValues;

    Button submitButton;
    /**
     * The three photo ImageViews, index 0 to 2; their tags supply the file values sent on submit
     * and checked on back.
     */
    ArrayList<ImageView> photoViews;
    /**
     * Delete icons parallel to photoViews; the one at a slot's index is made visible once that
     * slot holds a picture.
     */
    private ArrayList<ImageView> deleteButtons;
    /**
     * Last decoded picture, replaced on every crop result and shown in the current slot.
     */
    private Bitmap bitmap;
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Folder for the camera photo and the shared upload file; both photoPath and tempPath are
     * built under it.
     */
    public String picturesDir = Environment
            .getExternalStorageDirectory() + "/.mzone" + File.separator + "pictures";
    /**
     * Single fixed file that every slot's picture is written to just before ImageUploader reads
     * it, so each upload sends whatever was saved last.
     */
    private String tempPath;
    /**
     * Path the camera capture and its crop are read from; empty until loadIntentData builds it.
     */
    String photoPath = "";
    File outputPath;
    String shopId;
    private RelativeLayout backLayout;
    com.jalnenor.util.ActivityImageHelper helper;

   
    /**
     * Index of the photo slot that the next crop result fills and uploads; it must be 0 to 2 to
     * index photoViews and deleteButtons.
     */
    int currentImageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_comment_add);

        // 不让虚拟键盘弹起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews runs before loadIntentData because the latter writes into scoreTv1 and
        // titleTv, which are only looked up in initViews.
        helper = com.jalnenor.util.ActivityImageHelper.getInstance();
        initViews();
        loadIntentData();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        // Each row's list is added here first and filled with its star views below, so ratingViews
        // holds live references to the same lists.
        ratingViews = new ArrayList<ArrayList<TextView>>();
        ratingValues = new ArrayList<Integer>();
        ArrayList<TextView> views = new ArrayList<TextView>();
        ArrayList<TextView> views1 = new ArrayList<TextView>();
        ArrayList<TextView> views2 = new ArrayList<TextView>();
        ratingViews.add(views);
        ratingViews.add(views1);
        ratingViews.add(views2);
        // All three scores start at 0, the "not rated" value the submit and back checks look for.
        ratingValues.add(0);
        ratingValues.add(0);
        ratingValues.add(0);
        ratingBar = (RatingBar) findViewById(R.id.comment_rb);
        titleTv = (TextView) findViewById(R.id.comment_title_tv);
        scoreTv1 = (TextView) findViewById(R.id.comment_fen1_tv);
        fen1BgLayout = (RelativeLayout) findViewById(R.id.comment_fen1_bg_rl);
        fen1ClickLayout = (RelativeLayout) findViewById(R.id.comment_fen1_clickbg_rl);
        fen1Tv1 = (TextView) findViewById(R.id.comment_fen1_tv1);
        views.add(fen1Tv1);
        fen1Tv2 = (TextView) findViewById(R.id.comment_fen1_tv2);
        views.add(fen1Tv2);
        fen1Tv3 = (TextView) findViewById(R.id.comment_fen1_tv3);
        views.add(fen1Tv3);
        fen1Tv4 = (TextView) findViewById(R.id.comment_fen1_tv4);
        views.add(fen1Tv4);
        fen1Tv5 = (TextView) findViewById(R.id.comment_fen1_tv5);
        views.add(fen1Tv5);
        
        scoreTv2 = (TextView) findViewById(R.id.comment_fen2_tv);
        fen2BgLayout = (RelativeLayout) findViewById(R.id.comment_fen2_bg_rl);
        fen2ClickLayout = (RelativeLayout) findViewById(R.id.comment_fen2_clickbg_rl);
        fen2Tv1 = (TextView) findViewById(R.id.comment_fen2_tv1);
        views1.add(fen2Tv1);
        fen2Tv2 = (TextView) findViewById(R.id.comment_fen2_tv2);
        views1.add(fen2Tv2);
        fen2Tv3 = (TextView) findViewById(R.id.comment_fen2_tv3);
        views1.add(fen2Tv3);
        fen2Tv4 = (TextView) findViewById(R.id.comment_fen2_tv4);
        views1.add(fen2Tv4);
        fen2Tv5 = (TextView) findViewById(R.id.comment_fen2_tv5);
        views1.add(fen2Tv5);
        
        scoreTv3 = (TextView) findViewById(R.id.comment_fen3_tv);
        fen3BgLayout = (RelativeLayout) findViewById(R.id.comment_fen3_bg_rl);
        fen3ClickLayout = (RelativeLayout) findViewById(R.id.comment_fen3_clickbg_rl);
        fen3Tv1 = (TextView) findViewById(R.id.comment_fen3_tv1);
        views2.add(fen3Tv1);
        fen3Tv2 = (TextView) findViewById(R.id.comment_fen3_tv2);
        views2.add(fen3Tv2);
        fen3Tv3 = (TextView) findViewById(R.id.comment_fen3_tv3);
        views2.add(fen3Tv3);
        fen3Tv4 = (TextView) findViewById(R.id.comment_fen3_tv4);
        views2.add(fen3Tv4);
        fen3Tv5 = (TextView) findViewById(R.id.comment_fen3_tv5);
        views2.add(fen3Tv5);
        
        //测量星级评分
        int totalwidth = getWindowWidth() - dip2px(getSelfActivity(), 75);
        // The star row spans the window width minus 75dp and is split into five equal cells; for
        // example a 1080 px window at density 3 gives 1080 minus 225 = 855 px and starWidth 171,
        // with starHeight 40dp = 120 px.
        starHeight = dip2px(getSelfActivity(), 40);
        starWidth = totalwidth / 5;
        // One LayoutParams instance sized to the whole row is shared by the three background
        // layouts.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalwidth,  starHeight);
        fen1BgLayout.setLayoutParams(layoutParams);
        fen2BgLayout.setLayoutParams(layoutParams);
        fen3BgLayout.setLayoutParams(layoutParams);
        // The first star has no position rule, and each later star is placed RIGHT_OF the one
        // before it by id, so five cells of starWidth line up left to right across the row.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        fen1Tv1.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lp2.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv1);
        fen1Tv2.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lp3.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv2);
        fen1Tv3.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lp4.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv3);
        fen1Tv4.setLayoutParams(lp4);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lp5.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv4);
        fen1Tv5.setLayoutParams(lp5);
        
        // Each star gets its row's highlight layout, its level 1 to 5, and the row's group index
        // 0; tapping star 4 therefore sets row 0 to 4.
        fen1Tv1.setOnClickListener(new RatingClickListener(fen1ClickLayout, 1, 0));
        fen1Tv2.setOnClickListener(new RatingClickListener(fen1ClickLayout, 2, 0));
        fen1Tv3.setOnClickListener(new RatingClickListener(fen1ClickLayout, 3, 0));
        fen1Tv4.setOnClickListener(new RatingClickListener(fen1ClickLayout, 4, 0));
        fen1Tv5.setOnClickListener(new RatingClickListener(fen1ClickLayout, 5, 0));
        
        // Fresh LayoutParams are built for every star view because RIGHT_OF rules are stored per
        // params object.
        RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        fen1Tv1.setLayoutParams(lparams1);
        RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams2.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv1);
        fen1Tv2.setLayoutParams(lparams2);
        RelativeLayout.LayoutParams lparams3 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams3.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv2);
        fen1Tv3.setLayoutParams(lparams3);
        RelativeLayout.LayoutParams lparams4 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams4.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv3);
        fen1Tv4.setLayoutParams(lparams4);
        RelativeLayout.LayoutParams lparams5 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams5.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv4);
        fen1Tv5.setLayoutParams(lparams5);
        
        fen1Tv1.setOnClickListener(new RatingClickListener(fen1ClickLayout, 1,0));
        fen1Tv2.setOnClickListener(new RatingClickListener(fen1ClickLayout, 2,0));
        fen1Tv3.setOnClickListener(new RatingClickListener(fen1ClickLayout, 3,0));
        fen1Tv4.setOnClickListener(new RatingClickListener(fen1ClickLayout, 4,0));
        fen1Tv5.setOnClickListener(new RatingClickListener(fen1ClickLayout, 5,0));
        
        // Second score row, laid out the same way and mapped to group 1.
        RelativeLayout.LayoutParams lparams6 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        fen2Tv1.setLayoutParams(lparams6);
        RelativeLayout.LayoutParams lparams7 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams7.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv1);
        fen2Tv2.setLayoutParams(lparams7);
        RelativeLayout.LayoutParams lparams8 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams8.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv2);
        fen2Tv3.setLayoutParams(lparams8);
        RelativeLayout.LayoutParams lparams9 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams9.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv3);
        fen2Tv4.setLayoutParams(lparams9);
        RelativeLayout.LayoutParams lparams10 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams10.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv4);
        fen2Tv5.setLayoutParams(lparams10);
        
        
        // Second row's listeners write group 1 and widen fen2ClickLayout.
        fen2Tv1.setOnClickListener(new RatingClickListener(fen2ClickLayout, 1,1));
        fen2Tv2.setOnClickListener(new RatingClickListener(fen2ClickLayout, 2,1));
        fen2Tv3.setOnClickListener(new RatingClickListener(fen2ClickLayout, 3,1));
        fen2Tv4.setOnClickListener(new RatingClickListener(fen2ClickLayout, 4,1));
        fen2Tv5.setOnClickListener(new RatingClickListener(fen2ClickLayout, 5,1));
        
        // Third score row, laid out the same way and mapped to group 2.
        RelativeLayout.LayoutParams lparams11 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        fen3Tv1.setLayoutParams(lparams11);
        RelativeLayout.LayoutParams lparams12 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams12.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv1);
        fen3Tv2.setLayoutParams(lparams12);
        RelativeLayout.LayoutParams lparams13 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams13.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv2);
        fen3Tv3.setLayoutParams(lparams13);
        RelativeLayout.LayoutParams lparams14 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams14.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv3);
        fen3Tv4.setLayoutParams(lparams14);
        RelativeLayout.LayoutParams lparams15 = new RelativeLayout.LayoutParams(starWidth, starHeight);
        lparams15.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv4);
        fen3Tv5.setLayoutParams(lparams15);
        
        // Third row's listeners write group 2 and widen fen3ClickLayout.
        fen3Tv1.setOnClickListener(new RatingClickListener(fen3ClickLayout, 1,2));
        fen3Tv2.setOnClickListener(new RatingClickListener(fen3ClickLayout, 2,2));
        fen3Tv3.setOnClickListener(new RatingClickListener(fen3ClickLayout, 3,2));
        fen3Tv4.setOnClickListener(new RatingClickListener(fen3ClickLayout, 4,2));
        fen3Tv5.setOnClickListener(new RatingClickListener(fen3ClickLayout, 5,2));
        
        //照片
        photoViews = new ArrayList<ImageView>();
        // Three photo slots are inflated; each cell is a third of the window width minus 30dp, for
        // example (1080 minus 90) / 3 = 330 px, and the image inside is 10dp smaller, 300 px,
        // centred.
        deleteButtons = new ArrayList<ImageView>();
        LinearLayout imgsLl = (LinearLayout) findViewById(R.id.comment_imgs_ll);
        int width = (getWindowWidth() - dip2px(getSelfActivity(), 30)) / 3;
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(getSelfActivity()).inflate(R.layout.business_comment_img,
                    null);
            ImageView imageView = (ImageView) view.findViewById(R.id.comment_img);
            ImageView deleteView = (ImageView) view.findViewById(R.id.comment_img_del);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            view.setLayoutParams(params);
            int tWidth = width - dip2px(getSelfActivity(), 10);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(tWidth,
                    tWidth);
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(imgParams);
            // The pick and delete listeners receive the slot index i, so slot positions stay tied
            // to the same index in photoViews and deleteButtons.
            imageView.setOnClickListener(new PhotoPickClickListener(this,i));
            deleteView.setOnClickListener(new PhotoRemoveClickListener(this,i));
            photoViews.add(imageView);
            deleteButtons.add(deleteView);
            imgsLl.addView(view);
        }

        contentNumTv = (TextView) findViewById(R.id.comment_content_num_tv);
        commentEdit = (EditText) findViewById(R.id.comment_content_et);
        // The watcher is given the activity so it can update contentNumTv from the text.
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        submitButton = (Button) findViewById(R.id.comment_submit);
        submitButton.setOnClickListener(this);
    }

    private void loadIntentData() {
        // shopId is kept for the submit call; shoptype only chooses the label of the first score
        // row and the title text.
        shopId = getIntent().getStringExtra("shopid");
        String shoptype = getIntent().getStringExtra("shoptype");
        scoreTv1.setText(BusinessDetailContent.getFenName(shoptype));
        titleTv.setText(BusinessDetailContent.getFenTitleName(shoptype));

        // The camera file name is the logged-in user's phone number plus "_l.jpg" under
        // picturesDir, with a fixed fallback name when no user is logged in.
        if (baseApplication.getUserMessage(getSelfActivity()) != null) {
            photoPath = picturesDir + File.separator + baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
                    + "_l" + ".jpg";
        } else {
            photoPath = picturesDir + File.separator + "13800000000" + "_l" + ".jpg";
        }
    }

    /**
     * Colours the first rating views of a row white and the rest grey, then stores the score; for
     * rating 3 in a row of five, indices 0 to 2 turn white and 3 to 4 grey, and
     * ratingValues[index] becomes 3. Index must be 0 to 2.
     */
    public void setRating(int index, int rating) {
        for (int i = 0; i < ratingViews.get(index).size(); i++) {
            if (i < rating) {
                ratingViews.get(index).get(i).setTextColor(Color.WHITE);
            } else {
                ratingViews.get(index).get(i).setTextColor(Color.rgb(111, 111, 111));
            }
        }
        ratingValues.set(index, rating);
    }

    /**
     * Click handler for one star: it both resizes the row's highlight layout and records the
     * score, so the visual bar and ratingValues stay in step.
     */
    class RatingClickListener implements OnClickListener {
        RelativeLayout clickArea;
        int level;
        int group;

        /**
         * level is the star number (1 to 5) and group is the group index into ratingViews and
         * ratingValues.
         */
        public RatingClickListener(RelativeLayout area, int level, int group) {
            clickArea = area;
            this.level = level;
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            // The highlight width is level times starWidth at full star height; with starWidth
            // 171, tapping the third star makes it 513 px wide, covering stars 1 to 3.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(starWidth*level, starHeight);
            clickArea.setLayoutParams(lp);
            setRating(group, level);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_submit:// 提交
                // The overall RatingBar value is rounded, so a rating below 0.5 counts as none and
                // 0.5 or more passes.
                float ratingScore = ratingBar.getRating();
                if (Math.round(ratingScore) == 0) {
                    showToast("请输入星级评价(*@_@*)");
                } else {
                    int score1 = ratingValues.get(0);
                    int score2 = ratingValues.get(1);
                    int score3 = ratingValues.get(2);

                    // All three row scores must be set; any row still at 0 stops the submit with a
                    // toast.
                    if (score1 == 0 || score2 == 0 || score3 == 0) {
                        showToast("请输入评分(*@_@*)");
                        return;
                    }

                    // The text is trimmed before the empty check, so whitespace-only input is
                    // rejected.
                    String comment = commentEdit.getText().toString().trim();
                    if (comment.length() == 0) {
                        showToast("请输入评价内容(*@_@*)");
                        return;
                    }

                    // Line breaks are removed so the comment is sent as a single line.
                    if (!CommonUtils.isBlank(comment) && comment.contains("\n")) {
                        comment = comment.replaceAll("\n", "");
                    }

                    // Listed ASCII and full-width punctuation characters are deleted from the text
                    // before sending.
                    Pattern pattern = Pattern
                            .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}‘”“’]");
                    comment = pattern.matcher(comment).replaceAll("").toString();

                    // Each photo slot's tag is converted to a string and sent as one of the three
                    // file values.
                    String file1 = AppUtil.toStringOrDefault(photoViews.get(0).getTag(), 0);
                    String file2 = AppUtil.toStringOrDefault(photoViews.get(1).getTag(), 0);
                    String file3 = AppUtil.toStringOrDefault(photoViews.get(2).getTag(), 0);
                    // Login is checked after the field checks, so a logged-out user only sees this
                    // toast once everything else is filled.
                    if (baseApplication.getUserMessage(getSelfActivity()) == null) {
                        showToast("请先登录(*@_@*)");
                        return;
                    }

                    // The button is disabled and a progress dialog shown before the request
                    // starts, so a second tap cannot send the same comment again while it runs.
                    submitButton.setClickable(false);
                    DialogManager.getInstance().showProgress(CommentAdd.this, "努力提交数据中，请稍后(^_^)");
                    // The callback is given the activity and the first file value along with the
                    // request.
                    ShopApi.addShopComment(getSelfActivity(), "2",
                            baseApplication.getUserMessage(getSelfActivity()).getUid(), shopId, ratingScore, score1,
                            score2, score3, comment, file1, file2, file3,
                            new CommentUploadCallback(this, file1));
                }

                break;
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return CommentAdd.this;
    }

    /**
     * 处理相册返回的逻辑
     * 
     * @param uri
     */
    private void handleImageUri(Uri uri) {
        // Content URIs have an authority and are resolved to a file path through the MediaStore
        // DATA column; URIs without one use their own path. Either way the path goes to
        // CropImageActivity with request code 4098.
        Intent intent = null;

        if (!TextUtils.isEmpty(uri.getAuthority())) {
            // 查询选择图片
            Cursor cursor = getContentResolver().query(uri, new String[] {
                    MediaStore.Images.Media.DATA
            }, null, null, null);
            // A null cursor, an empty result or a missing DATA column all end with the same "not
            // found" toast and no crop.
            if (null == cursor) {
                Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                return;
            }
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst() || index < 0) {
                cursor.close();
                Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                return;
            }
            // The cursor is closed as soon as the path is read, before the crop screen starts.
            String path = cursor.getString(index);
            cursor.close();

            intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, 4098);
        } else {
            intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", uri.getPath());
            startActivityForResult(intent, 4098);
        }
    }

    /**
     * Writes the bitmap as a JPEG at the given quality (0 to 100), creating parent folders and the
     * file first if missing; IO errors are printed and not rethrown, so callers get no sign of
     * failure.
     */
    public void saveBitmap(String filePath, Bitmap bitmap, int quality) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.info("image", requestCode + "---" + resultCode + "---" + data + photoPath);
        Intent intent = null;

        // 4096 is the camera result, cropped from photoPath under 4099; 4097 is the gallery
        // result, cropped under 4098 after handleImageUri; 4098 and 4099 are the crop results that
        // fill and upload the current slot.
        switch (requestCode) {
            case 4096:
                // The captured image is read back from photoPath, so the camera must have written
                // there for the crop to find it.
                if (resultCode == RESULT_OK) {
                    // 启动程序裁剪photoPath
                    intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", photoPath);
                    startActivityForResult(intent, 4099);
                }
                break;
            case 4097:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    handleImageUri(uri);
                } else {
                    Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4098:
                // A null result Intent from the crop screen is treated as a cancelled crop.
                if (data == null) {
                    Toast.makeText(this, "取消裁剪图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The cropped file's location comes back in the "path" extra.
                final String path = data.getStringExtra("path");
                BitmapFactory.decodeFile(path);
                // 获得分辨率
                this.readScreenMetrics();
                try {
                    bitmap = new SampledBitmapLoader().decodeSampledBitmap(path, screenWidth,
                            screenHeight);
                    if (null != bitmap) {
                        // The picture is shown in the chosen slot, saved at full JPEG quality to
                        // the shared tempPath, and only then uploaded, since ImageUploader reads
                        // that file.
                        tempPath = picturesDir + File.separator + "1.jpg";
                        photoViews.get(currentImageIndex).setImageDrawable(new BitmapDrawable(bitmap));
                        photoViews.get(currentImageIndex).setScaleType(ImageView.ScaleType.FIT_XY);
                        saveBitmap(tempPath, bitmap, 100);

                        deleteButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                                                    
                        ImageUploader tUploader = new ImageUploader(currentImageIndex);
                        DialogManager.getInstance().showProgress(CommentAdd.this, "努力加载中，请稍后(^_^)");
                        tUploader.upload();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();

                }
                break;
            case 4099:
                if (data == null) {
                    Toast.makeText(this, "取消裁剪图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.readScreenMetrics();
                try {
                    // Unlike 4098, this case decodes photoPath itself rather than a path from the
                    // result, and a decode failure only leaves bitmap null so the slot is left
                    // unchanged without a toast.
                    bitmap = new SampledBitmapLoader().decodeSampledBitmap(photoPath, screenWidth,
                            screenHeight);

                } catch (Exception e) {
                    bitmap = null;
                }

                if (null != bitmap) {
                    tempPath = picturesDir + File.separator + "1.jpg";
                    photoViews.get(currentImageIndex).setImageDrawable(new BitmapDrawable(bitmap));
                    photoViews.get(currentImageIndex).setScaleType(ImageView.ScaleType.FIT_XY);
                    saveBitmap(tempPath, bitmap, 100);
                    deleteButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                    ImageUploader tUploader = new ImageUploader(currentImageIndex);
                    DialogManager.getInstance().showProgress(CommentAdd.this, "努力加载中，请稍后(^_^)");
                    tUploader.upload();
                }
                break;
        }
    }

    

    /**
     * 处理图片异步上传逻辑
     * 
     */
    class ImageUploader {
        /**
         * Uploads the picture stored at tempPath for one slot; the slot index travels to the
         * response handler through this object.
         */
        final CommentAdd commentAdd = CommentAdd.this;
        int index;

        public ImageUploader(int index) {
            this.index = index;
        }

        public void upload() {
            // If tempPath cannot be opened, all dialogs are dismissed, including the progress
            // dialog shown by the caller, and a failure toast is shown.
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(tempPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DialogManager.getInstance().dismissAll();
                showToast("图片上传失败");
                return;
            }

            RequestParams params = new RequestParams();
            NetClient tClient = new NetClient();
            HashMap<String, String> tMap = new HashMap<String, String>();
            UserMessage user = baseApplication.getUserMessage(CommentAdd.this);
            // With a user, the file stream is added under the tempPath key with a name made of
            // "Upload", the user id and "business" joined by "|", and posted as multipart to the
            // image upload endpoint with a handler tied to this uploader.
            if (user != null) {
                params.put(tempPath, fis, "Upload" + "|" + user.getUid() + "|business",
                        "multipart/form-data");
                tClient.post("http://203.0.113.10:8080/app_new/imageupload", params,
                        new CommentImageUploadHandler(this));
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores the display size in pixels into screenWidth and screenHeight, which the crop branches
     * use as decode bounds.
     */
    private void readScreenMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        screenHeight = metric.heightPixels; // 屏幕高度（像素）
    }

    @Override
    protected void back(View view) {
        view.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * 按下返回键时，未填写任何内容则退出Activity，否则弹出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not repeats from holding the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Any entered data counts: a rounded overall rating, any non-zero row score, non-blank
            // text, or a non-empty tag on any photo slot.
            if (Math.round(ratingBar.getRating()) != 0 || ratingValues.get(0) != 0
                    || ratingValues.get(1) != 0 || ratingValues.get(2) != 0
                    || commentEdit.getText().toString().trim().length() != 0
                    || !AppUtil.toStringOrDefault(photoViews.get(0).getTag(), 0).equals("")
                    || !AppUtil.toStringOrDefault(photoViews.get(1).getTag(), 0).equals("")
                    || !AppUtil.toStringOrDefault(photoViews.get(2).getTag(), 0).equals("")) {
                // With data present a confirmation dialog is shown and the activity stays open
                // until the dialog's listener acts.
                DialogUtil.showConfirm(CommentAdd.this, "提示", "您确认取消评论?", new ExitDialogListener(this))
                        .show();
                return false;
            }
            // With nothing entered every open CommentAdd instance is finished and the slide-out
            // animation is applied.
            ActivityManager.getInstance().finishActivitiesByClass(CommentAdd.class);
            this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
