/*
 * Collects a school card number, password and school, confirms through a bind dialog, and
 * remembers bound cards on the device. submitLogin checks the three inputs and passes the phone
 * and card number to DialogManager's bind dialog along with resultHandler. bindCard sends the
 * request through CardRq with a CardBindCallback, and saveCard records the card in the "CardLogin"
 * preferences. Cards are stored as a joined set under "cards" plus one "schoolText##schoolId"
 * entry per card number, which restoreSavedCards and showCardDropdown read back. The school comes
 * from the request-4100 activity result, and loadSchools with showSchoolDialog is a second way to
 * list schools.
 */
package com.jalnenor.ui.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.card.NewCardSchoolBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.ui.main.MainActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 学校卡
 */
public class CardBindingActivity extends BaseActivity{
	private String TAG = MainActivity.class.getSimpleName();

	private RelativeLayout backLayout;
	TextView schoolSelect;
	public ImageView cardSelectButton;
	EditText cardInput;
	private EditText passwordInput;
	TextView confirmButton;

	String emptyText = "";

	private CardDropdown cardDropdown; // 一卡通下移菜单
	private ListView schoolListView;
	// 传递的参数
	String schoolId;
	SharedPreferences prefs;
	/**
	 * A single listener instance serves the dropdown button, the school field and the confirm
	 * button.
	 */
	private View.OnClickListener clickListener = new CardBindingClickListener(this);
	Dialog schoolDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_login);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews(){
		cardDropdown = new CardDropdown(this);
		cardInput = (EditText) findViewById(R.id.card_input_edittext);
		
		passwordInput = (EditText)findViewById(R.id.school_card_password_editText);
		cardSelectButton = (ImageView) findViewById(R.id.card_login_selection);
		cardSelectButton.setOnClickListener(clickListener);
		schoolSelect = (TextView) findViewById(R.id.school_select_editText);
		schoolSelect.setOnClickListener(clickListener);
		// Restoring must come after cardInput, cardSelectButton and schoolSelect are looked up,
		// because it writes to all three.
		restoreSavedCards();
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(clickListener);
		backLayout = (RelativeLayout)findViewById(R.id.card_back_image_layout);
		back(backLayout);
	}

	/**
	 * 读取保存在SharedPreferences中的卡
	 */
	private void restoreSavedCards(){
		prefs = getSharedPreferences("CardLogin", MODE_PRIVATE);
		LinkedHashSet<String> cards = CommonUtils.splitToSet(prefs.getString("cards", ""));
		// With no saved cards the dropdown button is made unclickable, since there is nothing to
		// list.
		if(cards.size() <= 0){
			cardSelectButton.setClickable(false);
		}else{
			cardSelectButton.setClickable(true);
			// Only a single saved card is prefilled; with two or more, the fields stay empty and
			// the user picks one from the dropdown.
			if(cards.size() == 1){
				String selectedCardName = cards.iterator().next();
				cardInput.setText(selectedCardName);
				// The stored value is split on "##". For example, "学校: A##42" gives the text "学校:
				// A" and schoolId "42".
				String[] schoolInfo = prefs.getString(selectedCardName, "").split("##");
				schoolSelect.setText(schoolInfo[0]);
				schoolId = schoolInfo[1];
			}
		}
	}
	
	/**
	 * 提交绑定
	 */
	String cardNumber;
	String cardPassword;
	private String loginPhone = "";
	final void submitLogin(){
		cardNumber = cardInput.getText().toString();
		cardPassword = passwordInput.getText().toString();
		String school = schoolSelect.getText().toString();
		// Checks run in the order card, password, school, and the first empty one shows its toast
		// and returns. getText().toString() does not return null, so the emptiness test does the
		// real work.
		if(cardNumber == null || "".equals(cardNumber)){
			Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
			return;
		}

		if(cardPassword == null || "".equals(cardPassword)){
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(school == null || "".equals(school)){
			Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
			return;
		}
		// Without user info, the dialog is shown with an empty phone.
		if (baseApplication.getUserMessage(getSelfActivity()) != null) {
			loginPhone = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
		} else {
			loginPhone = "";
		}
		DialogManager dialog = new DialogManager();
		dialog.showBindDialog(CardBindingActivity.this, loginPhone, cardNumber, resultHandler);
		// The password field is cleared after the dialog opens, while the cardPassword field keeps
		// the typed value.
		passwordInput.setText("");
	}
	Handler resultHandler = new CardBindingHandler(this);
	/**
	 * 绑定卡
	 */
	String bindPhone = "";
	final void bindCard(final String cardNumber, final String cardPassword){
		// Confirm is made unclickable before the request is sent, so further taps do not start
		// another bind.
		confirmButton.setClickable(false);
		String nickName = "";
		UserMessage userInfo = baseApplication.getUserMessage(getSelfActivity());
		// Without user info, bindPhone keeps its previous value (empty at first) and the nick name
		// stays empty.
		if(userInfo != null){
			bindPhone = userInfo.getUserPhoneNumber();
			nickName = userInfo.getUserNick();
		}
		CardRq.bindCard(getSelfActivity(), bindPhone, cardNumber, cardPassword, nickName, schoolId, new CardBindCallback(this, cardNumber, cardPassword));
	}

	/**
	 * 将卡信息保存到SharedPreferences中
	 */
	final void saveCard(final String cardNumber, final String cardPassword){
		// The set is read fresh from preferences. A LinkedHashSet keeps the saved order and
		// ignores a card number that is already present, so rebinding the same card leaves one
		// entry but rewrites its school.
		SharedPreferences prefs = getSharedPreferences("CardLogin", MODE_PRIVATE);
		LinkedHashSet<String> cards = CommonUtils.splitToSet(prefs.getString("cards", ""));
		cards.add(cardNumber);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("cards", CommonUtils.joinSet(cards));
		// The school entry uses the current school text and schoolId, so this must be called while
		// they still describe the card being saved.
		editor.putString(cardNumber, schoolSelect.getText().toString() + "##" + schoolId);
		// commit writes synchronously and blocks until the preferences are stored.
		editor.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			// Request 4100 carries "schoolname" and "schoolid"; other request codes and missing
			// extras leave the school unchanged.
			case 4100:
				if(data != null){
					Bundle schoolBundle = data.getExtras();
					if(schoolBundle != null){
						String school = schoolBundle.getString("schoolname");
						schoolId = schoolBundle.getString("schoolid");
						// The "学校: " prefix stays in the text, and saveCard then stores it in the
						// card's saved entry.
						schoolSelect.setText("学校: "+school);
					}
				}
			break;
		}
		
	}

	/**
	 * 下拉列表的adapter
	 */
	class CardNameAdapter extends BaseAdapter {
		private Context context;
		private List<String> items;

		public CardNameAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String name = items.get(position);
			CardNameViewHolder viewHolder;

			// Recycled rows reuse their holder's label, so the layout is inflated only for new
			// rows.
			if (convertView == null) {
				viewHolder = new CardNameViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem, null);
				viewHolder.label = (TextView) convertView.findViewById(R.id.listitem);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CardNameViewHolder) convertView.getTag();
			}

			viewHolder.label.setText(name);
			return convertView;
		}
		
		class CardNameViewHolder{
			TextView label;
		}
	}

	/**
	 * 下拉框对话框
	 */
	class CardDropdown{
		final CardBindingActivity outer = CardBindingActivity.this;
		Activity activity;
		WindowManager windowManager;
		PopupWindow popup;
		private View popupView;
		ListView listView;
		ImageView anchorImage;

		/**
		 * The popup content and its list are inflated once here and reused on every show2 call;
		 * taps on list items go to SchoolSelectItemListener.
		 */
		public CardDropdown(Activity activity){
			this.activity = activity;
			popup = null;
			windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.drop_card, null);
			listView = (ListView) popupView.findViewById(R.id.toast_list);
			listView.setOnItemClickListener(new SchoolSelectItemListener(this,CardBindingActivity.this));
		}

		/**
		 * Does nothing when no popup is showing, and clears popup so the next show2 builds a new
		 * one.
		 */
		public void dismiss(){
			if(popup != null){
				popup.dismiss();
				popup = null;
			}
		}

		/**
		 * Any earlier popup is closed first so only one is open, and a new PopupWindow is created
		 * at the given width with wrap-content height.
		 */
		public void show2(View anchorView, int x, int y, int width, final List<String> items){
			dismiss();
			popup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with setOutsideTouchable lets touches outside close
			// the popup; focusable lets it take focus while it is open.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);

			popup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, x, y);
			// The adapter is set after showing, using the items passed to this call.
			listView.setAdapter(new CardNameAdapter(activity, items));
			popup.setOnDismissListener(new PopupDismissListener(this));
		}
	}
	
	/**
	 *加载学校列表
	 */
	final void loadSchools(){
		DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
		com.jalnenor.ui.login.req.CardRq.schoolSelect(getSelfActivity(),"",new CardSchoolCallback(this));
	}

	
	/**
	 *弹出已保存卡号的下拉列表
	 */
	final void showCardDropdown(){
		// The saved set is copied into a list in its stored order for the adapter.
		LinkedHashSet<String> cardSet = CommonUtils.splitToSet(prefs.getString("cards", ""));
		List<String> cardList = new ArrayList<String>();

		for(String card : cardSet){
			cardList.add(card);
		}

		Rect inputFrame = new Rect();
		Rect buttonFrame = new Rect();

		cardSelectButton.getGlobalVisibleRect(buttonFrame);
		// The popup width is the dropdown button's width plus the card input's width, each taken
		// as right minus left of its visible rect. For example, a 60-pixel button and a 500-pixel
		// input give 560.
		int buttonWidth = buttonFrame.right - buttonFrame.left;
		cardInput.getGlobalVisibleRect(inputFrame);
		int inputHeight = inputFrame.right - inputFrame.left;
		int popupWidth = buttonWidth + inputHeight;

		// The popup is placed at the input's left edge and bottom, so the list opens just under
		// the card field.
		cardDropdown.show2(cardInput, inputFrame.left, inputFrame.bottom, popupWidth, cardList);
	}
	/**
	 * 显示选择绑定的学校
	 */
	protected Dialog showSchoolDialog(final ArrayList<NewCardSchoolBean> cardSchoolBeans){
		DebugLog.info("cardSchoolBeans", cardSchoolBeans.size());
		// The school dialog is built once and reused, with its width set to the display width
		// minus 100 pixels.
		if(schoolDialog == null){
			View view =  LayoutInflater.from(this).inflate(R.layout.schooldialog, null);
			schoolDialog = new Dialog(this, R.style.dialog);
			schoolDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			schoolDialog.getWindow().setGravity(Gravity.CENTER);
			Display d = this.getWindowManager().getDefaultDisplay();    
			WindowManager.LayoutParams p = schoolDialog.getWindow().getAttributes();  
			p.width = d.getWidth()-100;   
			schoolDialog.getWindow().setAttributes(p);
		}
		// Each call sets a new adapter, so the reused dialog always shows the list it was given
		// this time.
		this.schoolListView=(ListView)schoolDialog.findViewById(R.id.listview);
		SchoolListAdapter adapter = new SchoolListAdapter(this, cardSchoolBeans);
		schoolListView.setAdapter(adapter);
		return this.schoolDialog;
	}
	
	/**
	 * 学校列表的adapter
	 */
	class SchoolListAdapter extends BaseAdapter{
		final CardBindingActivity outer = CardBindingActivity.this;
		private Context context;
		private LayoutInflater inflater;
		ArrayList<NewCardSchoolBean> schools;
		
				
		public SchoolListAdapter(Context context, ArrayList<NewCardSchoolBean> schools){
			this.context = context;
			this.schools = schools;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount(){
			return schools.size();
		}

		@Override
		public Object getItem(int position){
			// getItem returns the position itself, not a NewCardSchoolBean.
			return position;
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			SchoolViewHolder view;
			if (convertView == null) {
				view = new SchoolViewHolder();
				convertView = inflater.inflate(R.layout.card_school_dialog_list_item, null);
				view.schoolNameView = (TextView) convertView.findViewById(R.id.schoolname);
				convertView.setTag(view);
			} else {
				view = (SchoolViewHolder) convertView.getTag();
			}
			view.schoolNameView.setText(schools.get(position).getSCHOOL_NAME());
			// The listener is set on every bind, so a recycled row gets a listener with its
			// current position, not the position it was first created for.
			view.schoolNameView.setOnClickListener(new SchoolOptionClickListener(this,position));
			return convertView;
		}
		private class SchoolViewHolder{
			TextView schoolNameView;
		}
	}


	@Override
	protected BaseActivity getSelfActivity(){
		return CardBindingActivity.this;
	}
	
}
