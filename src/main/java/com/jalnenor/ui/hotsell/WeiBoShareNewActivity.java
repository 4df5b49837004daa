/*
 * Share screen with an editable message and share buttons. onCreate finds the views, then
 * loadShareData fills the message, link and title from defaults and from intent extras, and
 * registers with the share API, and only then are listeners bound. A 140-character counter
 * subtracts half the link length, and afterTextChanged removes input beyond that limit. The two
 * wired buttons build a webpage message from shareUrl, weixinValue and a thumbnail, then send it.
 */
package com.jalnenor.ui.hotsell;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.image.file.BitmapFileUtils;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.BitmapHelper2;
import com.tencent.mm.sdk.a.b;

import java.io.File;

/**
 * 微信分享
 */
public class WeiBoShareNewActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher{

    /**
     * Bound to share_add, but onClick takes no action for its id.
     */
    private ImageView shareAddView;
    private String imagePath;
    /**
     * Comes from the "shareIcon" extra. shareToWeixin falls back to the drawable thumbnail when
     * this is null.
     */
    private Bitmap shareBitmap;
    private boolean hasShareIcon = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: loadShareData writes to contentInput and countText, so initViews must run
		// first. Listeners are bound last, so the setText on contentInput in loadShareData does
		// not reach afterTextChanged while inputText is still null.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weiboshare_new);
		setupTitleBar("分享");
		initViews();
		loadShareData();
		bindListeners();
	}
	
	/**
	 * A null title is shown as empty text. The back button is optional and gets a listener only if
	 * the layout has one.
	 */
	protected void setupTitleBar(String title) {
		ImageButton back_button = (ImageButton) this.findViewById(R.id.back_btn);

		TextView mTitleView = (TextView) this.findViewById(R.id.top_title);
		mTitleView.setText(title == null ? "" : title);
		if (back_button != null)
			back_button
					.setOnClickListener(new ShareBackClickListener(this));
	}

	private TextView countText;
	private EditText contentInput;
	private ImageView haoyouquanButton;
	private ImageView weixinButton;
	private ImageView wxPyqButton;
	private ImageView sinaButton;
	private ImageView fxButton;
	private View loadingView;
	private View loadFailView;
	private View failClickView;

	/**
	 * Every view found here must exist in weiboshare_new, because bindListeners and loadShareData
	 * use them without null checks.
	 */
	private void initViews() {
		countText = (TextView) this.findViewById(R.id.tv_et_number);

		contentInput = (EditText) this.findViewById(R.id.et_share);
		haoyouquanButton = (ImageView) this.findViewById(R.id.share_haoyouquan);
		weixinButton = (ImageView) this.findViewById(R.id.share_weixin);
		wxPyqButton = (ImageView) this.findViewById(R.id.share_wx_pyq);
		sinaButton = (ImageView) this.findViewById(R.id.share_sina);
		fxButton = (ImageView) this.findViewById(R.id.share_fx);
		shareAddView=(ImageView)this.findViewById(R.id.share_add);
		loadingView = this.findViewById(R.id.load);
		loadFailView = this.findViewById(R.id.lay_loading_fail);
		failClickView = this.findViewById(R.id.tv_fail_onclick);

	}

	/**
	 * Five share buttons are bound, but onClick acts only on share_weixin and share_wx_pyq.
	 */
	private void bindListeners() {
		haoyouquanButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		wxPyqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		fxButton.setOnClickListener(this);
		contentInput.addTextChangedListener(this);
		shareAddView.setOnClickListener(this);
	}

	private String cacheImagePath;
	private String mailTitle;
	private String shareMessage;
	private String pageType;
	private String pageItem;
	private String shareLink;
	private boolean backToEcmc;

	/**
	 * 加载分享数据
	 */
	private void loadShareData() {
		// Path inside the app cache directory for a cached share image.
		cacheImagePath = this.getCacheDir().getAbsolutePath() + "/share_img.jpg";
		String phoneNo = "";
		UserMessage userMessage = baseApplication.getUserMessage(this.getSelfActivity());
		if (userMessage != null) {
			if (userMessage.getUserPhoneNumber() != null) {
				phoneNo = userMessage.getUserPhoneNumber();
				// 隐藏手机号中间四位
				if (phoneNo.length() == 11) {
					phoneNo = phoneNo.substring(0, 3) + "****"
							+ phoneNo.substring(7, 11);
				}
			}
		}
		pageType = getResources().getString(R.string.Activity_Menu_ShareActivity);
		pageItem = "";
		// Default message. It is replaced when the "msg_share_value" extra is present.
		shareMessage = "您的好友" + phoneNo
				+ "推荐您使用示例通信掌厅客户端，官方出品，实时掌握最新优惠活动、快速进行账详单查询，更享丰富充值优惠起，点击下载: http://wap.example/s/go.jsp?app=sjyyt1";

		weixinValue = getResources().getString(R.string.weixin_share_value);
		shareUrl = "http://wap.example/xa02";
		mailTitle = "您的好友" + phoneNo + "向您推荐示例通信手机营业厅客户端";
		shareLink = "";
		
		// Each extra overrides its default only when it is non-null. A missing bundle keeps every
		// default.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String textStr = bundle.getString("share_content");
			String mailTitle = bundle.getString("mail_title");
			String message = bundle.getString("msg_share_value");
			String weixinStr = bundle.getString("weixin_value");
			String shareLinks = bundle.getString("weixin_link");
			String pageTypeStr = bundle.getString("page_type");
			String pageItemStr = bundle.getString("page_item");
			String backEcmcStr = bundle.getString("backEcmc");
			imagePath = bundle.getString("file_image");
			shareBitmap = (Bitmap) bundle.getParcelable("shareIcon");
			if (null != shareBitmap) {
				hasShareIcon = true;
			}
			String getFromServerStr = bundle.getString("getFromServer");
			if (null != textStr) {
				// When a link extra is also given, the text is cut before its first "http", so
				// "Try it http…" becomes "Try it ". This stops the link appearing in the editable
				// text while it is counted separately through shareLink.
				if (null != shareLinks) {
					if (textStr.contains("http") )
						textStr = textStr.substring(0, textStr.indexOf("http"));
					this.shareLink = shareLinks;
				}
				
				contentInput.setText(textStr);
			}
			if (null != mailTitle)
				this.mailTitle = mailTitle;
			if (null != message)
				this.shareMessage = message;
			// Only the exact string "1" sets backToEcmc.
			if (null != backEcmcStr && "1".equals(backEcmcStr))
				this.backToEcmc = true;
			if (null != weixinStr) {
				this.weixinValue = weixinStr;
			}
			// The same weixin_link extra sets both shareLink, used by the counter, and shareUrl,
			// used for the shared webpage.
			if (null != shareLinks) {
				this.shareUrl = shareLinks;
			}
			if (null != pageTypeStr)
				this.pageType = pageTypeStr;
			if (null != pageItemStr)
				this.pageItem = pageItemStr;
			if (null != getFromServerStr) {
			}
		}
		// Remaining characters are 140 minus the text length minus half the link length, using
		// integer division. For example, 20 characters of text and a 41-character link give 140 −
		// 20 − 20 = 100.
		countText.setText("还可以输入"
				+ (140 - contentInput.getText().toString().length() - this.shareLink
						.length() / 2) + "个字");
		try {
			// The result of this class lookup is not kept. A missing class is swallowed and setup
			// continues.
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
		} catch (ClassNotFoundException e) {
		}
		registerWeixin();
	}

    private b wxApi;
    private final String appId = "YOUR_APP_ID"; 
    private final String defaultServiceUrl = "http://service.example/index.jsp";
    private String serviceUrl = "http://service.example/index.jsp";

	/**
	 * 向微信注册应用
	 */
	private void registerWeixin() {
		// The creation call and the registration call use the same app id string.
		wxApi = com.tencent.mm.sdk.a.d.a(this.getApplicationContext(), "YOUR_WEIXIN_APP_ID", true);
		wxApi.a("YOUR_WEIXIN_APP_ID");	
	}

	@Override
	public void afterTextChanged(Editable s) {
		// inputText was set by onTextChanged for the same edit, which runs before this method.
		selectionStart = contentInput.getSelectionStart();
		selectionEnd = contentInput.getSelectionEnd();
		countText.setText("还可以输入"
				+ (140 - inputText.length() - this.shareLink.length() / 2) + "个字");
		// 超过可输入字数时删除刚输入的字符
		if (inputText.length() > 140 - this.shareLink.length() / 2) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = this.selectionStart;
			// setText runs the watcher again. The shorter text is within the limit, so that second
			// pass only updates the counter.
			contentInput.setText(s);
			contentInput.setSelection(tempSelection);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	private int selectionEnd;
	private int selectionStart;
	private CharSequence inputText;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		inputText = s;
	}

	@Override
	public void onClick(View v) {
		// share_weixin passes flag 0 and share_wx_pyq passes flag 1. Other ids do nothing.
		switch (v.getId()) {
		// 微信
		case R.id.share_wx_pyq:
		case R.id.share_weixin:
			shareToWeixin((R.id.share_weixin == v.getId()) ? 0 : 1);
			break;
		}
	}

	private String weixinValue;
	private String shareUrl;
    
	/**
	 * Builds a webpage message for shareUrl. With flag 1, weixinValue is the only text set. Any
	 * other flag sets a fixed product title plus weixinValue. The flag is also copied into the
	 * request.
	 */
	private void shareToWeixin(int flag) {
		com.tencent.mm.sdk.a.g webpage = new com.tencent.mm.sdk.a.g();
		webpage.a_3 = shareUrl;
		com.tencent.mm.sdk.a.f mediaMessage = new com.tencent.mm.sdk.a.f(webpage);
		if (flag == 1) {
			mediaMessage.b = weixinValue;
		} else {
			mediaMessage.b = "示例通信掌上营业厅客户端";
			mediaMessage.c = weixinValue;
		}
		
		Bitmap shareImgBitmap = null;
		// screen.jpg is used only when it decodes and a shareIcon extra was given. Otherwise the
		// weixin_log drawable is used.
		File shareImgFile = BitmapFileUtils.getFile("screen.jpg");
		if (shareImgFile.exists()) {
			shareImgBitmap = BitmapFileUtils.decodeFile(shareImgFile);
		}
		if (shareImgBitmap == null || shareBitmap==null) {
			shareImgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.weixin_log);
		}
        //获取图片bitmap数据
		byte[] thumbData = BitmapHelper2.bitmapToPngBytes(shareImgBitmap, true);
		mediaMessage.d = thumbData;

		com.tencent.mm.sdk.a.c.a request = new com.tencent.mm.sdk.a.c.a();
		// The transaction id is "webpage" followed by the current time in milliseconds.
		request.a_3 = buildTransaction("webpage");

		request.b = mediaMessage;
		request.c = flag;
		DebugLog.info("WeiBoShare", request.c +","+ request.b);
		// The request is sent only when both checks on wxApi return true. The install toast
		// appears only when the first check fails; if the second fails, nothing is shown.
		if (wxApi.a()) {
			if (wxApi.b()) {
				wxApi.a(request);
				Toast.makeText(this.getApplicationContext(), "微信朋友圈分享成功",
						Toast.LENGTH_LONG).show();
			}

		} else {
			showToast("请安装微信客户端!");
		}
	}

	private String buildTransaction(String type) {

		// A null type gives just the millisecond digits. Otherwise the type is prefixed to them.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
