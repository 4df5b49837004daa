/*
 * Shows the cards bound to the signed-in user's phone number and reports changes in card count
 * back to the caller. onCreate runs initViews, which wires the refresh view, the back row and the
 * alert layout. initViews then calls loadCards, which requests the list through CardRq with a
 * CardBindListCallback. CardListAdapter draws one row per card plus a trailing add-card row, and
 * each card row's unbind link carries that card to the unbind listener. When another activity
 * returns result code 10, the new card's number, password and school id are kept, and onKeyDown
 * later sends them back in its result intent.
 */
package com.jalnenor.ui.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.ui.card.resp.CardListBean;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class CardBindActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	PullToRefreshView refreshView;
	ListView listView;
	RelativeLayout alertLayout;
	private RelativeLayout backLayout;
	CardListAdapter adapter;
	Dialog dialog;
	/**
	 * Card list that onKeyDown compares against originalSize; while it is null, a key press sets
	 * no result.
	 */
	ArrayList<CardListBean> cardList;
	//当前列表初始长度
	int originalSize;
	//当前列表长度
	int currentSize;
	//标志位是否新添加卡
	boolean hasNewCard;
	EditText passwordEdit;
	RelativeLayout loadingLayout;
	//加载卡时传递的参数
	String cardPass, cardNumber, schoolId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_bind);
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		refreshView = (PullToRefreshView) findViewById(R.id.pull);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The refresh view starts hidden and with pull-to-refresh off; nothing in this class turns
		// either back on.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		backLayout = (RelativeLayout)findViewById(R.id.back_layout);
		// The back row gets BindDoneClickListener through the overridden back, not the base
		// activity's default listener.
		back(backLayout);
		listView = (ListView) findViewById(R.id.listview);
		alertLayout = (RelativeLayout) findViewById(R.id.alert_layout);
		alertLayout.setOnClickListener(new AlertCloseListener(this));
		loadCards();
	}
	
	/**
	 * 返回监听
	 */
	@Override
	protected void back(View layout){
		layout.setOnClickListener(new BindDoneClickListener(this));
	}
	
	/**
	 * 按键时根据卡数量的变化回传结果
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Counts are compared only once a list exists; with a null list the key goes straight to
		// default handling.
		if (cardList != null) {
			// currentSize is recomputed on every key event, so it reflects any cards added or
			// removed since loading.
			currentSize=cardList.size();
			// Three exclusive cases each set result code 11 with the latest card number, password
			// and school id: none to some, some to none, and a changed nonzero count, which alone
			// adds flag "1". Example: originalSize 2 and currentSize 3 fails the first two tests
			// and matches the third; equal counts match none and set no result here.
			if (originalSize==0&&currentSize>0) {
				Intent intent = new Intent();
				intent.putExtra("size", currentSize);
				intent.putExtra("cardPass", cardPass);
				intent.putExtra("card", cardNumber);
				intent.putExtra("schoolId", schoolId);
				setResult(11, intent);
				DebugLog.info("cardList.size()", originalSize+"-0-"+currentSize);
			}
			if (originalSize>0&&currentSize==0) {
				Intent intent = new Intent();
				intent.putExtra("size", currentSize);
				intent.putExtra("cardPass", cardPass);
				intent.putExtra("card", cardNumber);
				intent.putExtra("schoolId", schoolId);
				setResult(11, intent);
				DebugLog.info("cardList.size()", originalSize+"-1-"+currentSize);
			}
			if (originalSize!=currentSize&&originalSize>0&&currentSize>0) {
				Intent intent = new Intent();
				intent.putExtra("flag", "1");
				intent.putExtra("size", currentSize);
				intent.putExtra("cardPass", cardPass);
				intent.putExtra("card", cardNumber);
				intent.putExtra("schoolId", schoolId);
				setResult(11, intent);
				DebugLog.info("cardList.size()", originalSize+"-2-"+currentSize);
			}
			DebugLog.info("cardList.size()", originalSize+"-4-"+currentSize);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 加载卡
	 */
	private void loadCards(){
		// The request is made only when the user's phone number is not blank; otherwise no
		// progress dialog appears and the list is not loaded.
		if(!CommonUtils.isBlank(baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber())){
			DialogManager.getInstance().showProgress(this, "努力加载中...");
			CardRq.getCardList(getSelfActivity(), baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber(), new CardBindListCallback(this));
		}
	}
	
	/**
	 * 卡已绑定列表
	 * @ClassName: CardListAdapter
	 */
	class CardListAdapter extends BaseAdapter{
		final CardBindActivity activity = CardBindActivity.this;
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<CardListBean> cards;
		
		/**
		 * The adapter keeps the list reference it is given rather than a copy, so it reads
		 * whatever that list holds at draw time.
		 */
		public CardListAdapter(Context context, ArrayList<CardListBean> cards){
			this.context = context;
			this.cards = cards;
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * The count is one more than the number of cards so the last position holds the add-card
		 * button: with 2 cards getCount is 3 and position 2 is the button.
		 */
		@Override
		public int getCount(){
			// 多出的一个
			return cards.size()+1;
		}

		/**
		 * getItem and getItemId both return the position itself, not a CardListBean.
		 */
		@Override
		public Object getItem(int position){
			return position;
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// Every call inflates a new view and ignores convertView, so each row gets fresh
			// listeners bound to its current position.
			View view;
			// The position equal to the card count selects the add-card row; every smaller
			// position is a card.
			if(position==cards.size()){
				view=inflater.inflate(R.layout.card_bind_listitem_btn, null);
				((LinearLayout) view.findViewById(R.id.add)).setOnClickListener(new BindCardClickListener(this));
			}else{
			view = inflater.inflate(R.layout.card_bind_listitem, null);
			// 显示手机号码
			final String mphone = cards.get(position).getMPHONE();
			final String cardno = cards.get(position).getCARDNO();
			final String bingtime = cards.get(position).getBINGTIME();
			final String signtype  =cards.get(position).getSIGNTYPE();
			TextView mobile = (TextView) view.findViewById(R.id.mobile);
			TextView cardnumber = (TextView) view.findViewById(R.id.cardnumber);
			TextView time = (TextView) view.findViewById(R.id.time);
			mobile.setText("手机号码:" + mphone);
			cardnumber.setText("一卡通账号:" + cardno);
			time.setText("绑定时间:" + bingtime);
			TextView delete = (TextView) view.findViewById(R.id.unbind);
			// The unbind listener captures this row's position, phone, card number and signtype
			// for the dialog and the request.
			delete.setOnClickListener(new UnbindClickListener(this, position,mphone, cardno,signtype));
			}
			return view;
		}
	}
	
	/**
	 * 解绑
	 */
	protected Dialog showUnbindDialog(final int position, final String mphone, final String cardno, final String signtype){
		// The dialog is built once and then reused; its width is the display width minus 100
		// pixels, so a 1080-pixel display gives 980.
		if(this.dialog == null){
			View view =  LayoutInflater.from(this).inflate(R.layout.card_unbind_dialog, null);
			this.dialog = new Dialog(this, R.style.dialog);
			this.dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			this.dialog.getWindow().setGravity(Gravity.CENTER);
			Display d = this.getWindowManager().getDefaultDisplay();    
			WindowManager.LayoutParams p = this.dialog.getWindow().getAttributes();  
			p.width = d.getWidth()-100;   
			this.dialog.getWindow().setAttributes(p);
		}
		// 密码
		this.passwordEdit=(EditText)this.dialog.findViewById(R.id.password);
		// Views and listeners are looked up again on every call, so the reused dialog's submit
		// button carries this call's position and card rather than those of the first call.
		this.loadingLayout=(RelativeLayout)this.dialog.findViewById(R.id.login_loading);
		((ImageView)this.dialog.findViewById(R.id.dialog_cancel)).setOnClickListener(new DismissClickListener(this));
		((TextView)this.dialog.findViewById(R.id.btn_ok)).setOnClickListener(new PasswordSubmitListener(this,position, mphone, cardno,signtype));
		return this.dialog;
	}
	
	/**
	 * 解除绑定
	 * @param mphone
	 * @param cardno
	 * @param signtype
	 * @param password
	 */
	final void unbindCard(final int position, final String mphone, final String cardno, final String signtype,final String password){
		   // The request sends phone, card number and signtype; the position goes to
		   // CardUnbindCallback.
		   CardRq.unBind(getSelfActivity(), mphone, cardno, signtype, new CardUnbindCallback(this,position));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
         	// Only result code 10 is handled. Its extras hold the newly bound card's password,
         	// number and school id, which onKeyDown later returns; hasNewCard is set and the list
         	// reloads.
         	if(resultCode==10){
         		//这里更新参数
         		cardPass=data.getStringExtra("cardPass");
         		cardNumber=data.getStringExtra("card");
         		schoolId=data.getStringExtra("schoolId");
         		hasNewCard=true;
         		loadCards();
         	}
	}
	
	@Override
	protected BaseActivity getSelfActivity(){
		return CardBindActivity.this;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads the list the same way the first load does.
		loadCards();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}
}
