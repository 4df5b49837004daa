/*
 * Drives two flow gauges from a FloWBean. The main dial has three digit images, per-network
 * figures and a remaining amount, and a second "zhuanyong" dial has two digit images. initViews
 * binds every widget and registers layout listeners on both arrows. showFlow then fills in text,
 * picks a background drawable and animates each arrow, while reset clears everything and swings
 * both arrows back to angleOffset. gprsAngle and zhuanyongAngle hold the angle each arrow was last
 * sent to and are the start of the next animation, so every rotate call is followed by storing its
 * target. initViews must run before showFlow or reset.
 */
package com.jalnenor.ui.main.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.FloWBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FlowDashboardView {
	//=================仪表盘============================================
		private RelativeLayout bgLayout;	//背景区
		private TextView bgTitleText;	//背景区文字
		
		private ImageView flowDigit1;//流量百位图片
		private ImageView flowDigit2;//流量十位图片
		private ImageView flowDigit3;//流量个位图片
		private TextView twoNetNum;//二网流量数字
		private TextView twoNetUnit;//二网单位
		private TextView threeNetNum;//三网流量数字
		private TextView threeNetUnit;//三网单位
		private TextView fourNetNum;//四网流量数字
		private TextView fourNetUnit;//四网单位
		private TextView titleText;//本月流量标题
		private TextView bottomText;//流量数字
		private TextView bottomUnit;//流量单位
		private ImageView gprsArrow;//流量箭头
		/**
		 * Angle the main arrow was last rotated to; it is read as the start of the next rotation
		 * and written right after each one, including by GprsArrowLayoutListener.
		 */
		int gprsAngle;
		private int gprsTargetAngle;
		/**
		 * Added to every arrow target and used as the resting angle by reset and both first-layout
		 * listeners; a full-scale reading of 240 therefore lands at 208.
		 */
		int angleOffset = -32;
		/**
		 * Set to false after the first layout callback, so the snap to angleOffset happens only on
		 * that first pass.
		 */
		boolean gprsFirstLayout = true;
		
		//================专用流量===========================================
		private RelativeLayout zhuanyongBgLayout;	//背景区
		private ImageView zhuanyongDigit1;	//专用流量十位图片
		private ImageView zhuanyongDigit2;	//专用流量个位图片
		private ImageView zhuanyongArrow;//专用流量箭头
		private TextView zhyBottomText;//专用流量数字
		private TextView zhyBottomUnit;//专用流量单位
		private TextView zhyTitleText;//专用流量标题
		/**
		 * Same role as gprsAngle for the zhuanyong arrow, written by showFlow, reset and
		 * ZhuanyongArrowLayoutListener.
		 */
		int zhuanyongAngle;
		private int zhuanyongTargetAngle;
		boolean zhuanyongFirstLayout = true;
		
		/**
		 * Indexed by a single decimal digit from 0 to 9; any index of 10 or more throws.
		 */
		int[] digitImages = { R.drawable.number_0, R.drawable.number_01,
				R.drawable.number_02, R.drawable.number_03, R.drawable.number_04,
				R.drawable.number_05, R.drawable.number_06, R.drawable.number_07,
				R.drawable.number_08, R.drawable.number_09 };
		
		int[] zhuanyongDigitImages = { R.drawable.zhuanyong_0, R.drawable.zhuanyong_1,
				R.drawable.zhuanyong_2, R.drawable.zhuanyong_3, R.drawable.zhuanyong_4,
				R.drawable.zhuanyong_5, R.drawable.zhuanyong_6, R.drawable.zhuanyong_7,
				R.drawable.zhuanyong_8, R.drawable.zhuanyong_9 };
		
		/**
		 * Always prints two decimals, e.g. 0.5 becomes "0.50". US symbols keep the decimal
		 * separator a '.' whatever the device locale, which the Float.parseFloat calls on this
		 * output rely on.
		 */
		DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		
		
	public void initViews(View view){
		bgLayout = (RelativeLayout) view.findViewById(R.id.bg);
		zhuanyongBgLayout = (RelativeLayout) view.findViewById(R.id.bg_zhuanyong);
		//四网流量
		twoNetNum = (TextView) view.findViewById(R.id.TwoNetnum);
		threeNetNum = (TextView) view.findViewById(R.id.ThreeNetnum);
		fourNetNum = (TextView) view.findViewById(R.id.FourNetnum);
		bottomText = (TextView) view.findViewById(R.id.bottom);

		bgTitleText = (TextView) view.findViewById(R.id.bg_title);
		titleText = (TextView) view.findViewById(R.id.title);

		twoNetUnit = (TextView) view.findViewById(R.id.twoM);
		threeNetUnit = (TextView) view.findViewById(R.id.ThreeM);
		fourNetUnit = (TextView) view.findViewById(R.id.FourM);
		bottomUnit = (TextView) view.findViewById(R.id.bottomM);

		flowDigit1 = (ImageView) view.findViewById(R.id.number1);
		flowDigit2 = (ImageView) view.findViewById(R.id.number2);
		flowDigit3 = (ImageView) view.findViewById(R.id.number3);

		
		//==============专用流量=====================================
		zhyBottomUnit = (TextView) view.findViewById(R.id.zhy_bottomM);
		zhyBottomText = (TextView) view.findViewById(R.id.zhy_bottom);
		zhuanyongDigit1 = (ImageView) view.findViewById(R.id.zhyflow_number1);
		zhuanyongDigit2 = (ImageView) view.findViewById(R.id.zhyflow_number2);
		zhyTitleText = (TextView) view.findViewById(R.id.zhy_title);
		
		// The arrows are bound last; the listeners registered there hold a reference to this
		// instance.
		initArrows(view);
	}

	/**
	 * 刷新流量
	 */

	public void showFlow(FloWBean bean, String phoneNum) {

		// For numbers failing this check only the banner text is set; bean must be non-null for
		// numbers that pass.
		if (AppUtil.isOperatorNumber(phoneNum)) {
			//如果套餐是流量不封顶
			if(!CommonUtils.isBlank(bean.getIsUnlimit())&&"1".equals(bean.getIsUnlimit())){//是不限量
					bgTitleText.setText("流量不封顶，游戏视频high起来。");
					//二三四网填0，已用流量填unlimit_used
					twoNetNum.setText("0.0");
					threeNetNum.setText("0.0");
					fourNetNum.setText("0.0");
					titleText.setText("本月已使用：");
					if(!CommonUtils.isBlank(bean.getUnlimit_used())){
						bottomText.setText(bean.getUnlimit_used());
					}
					
			}
			else{
				//二三四网本月流量
				if (!CommonUtils.isBlank(bean.getTotal())) {
					// Values above 1000 (not 1024) switch to G and are divided by 1024, so 1536 is
					// formatted as "1.50" before being parsed back. Exactly 1000 stays in M and
					// shows the raw string.
					if (CommonUtils.parseDoubleSafe(bean.getTwoNet()) > 1000) {
						twoNetNum.setText(""+CommonUtils.parseFloatSafe(decimalFormat
										.format((float) CommonUtils.parseDoubleSafe(bean.getTwoNet()) / 1024f)));
						twoNetUnit.setText("G");
					} else {
						twoNetNum.setText(bean.getTwoNet());
						twoNetUnit.setText("M");
					}
					if (CommonUtils.parseDoubleSafe(bean.getThreeNet()) > 1000) {
						threeNetNum.setText(""+CommonUtils.parseFloatSafe(decimalFormat
										.format((float) CommonUtils.parseDoubleSafe(bean.getThreeNet()) / 1024f)));
						threeNetUnit.setText("G");
					} else {
						threeNetNum.setText(bean.getThreeNet());
						threeNetUnit.setText("M");
					}
					DebugLog.info("main", bean.getFourNet() + "main");
					if (CommonUtils.parseDoubleSafe(bean.getFourNet()) > 1000) {
						fourNetNum.setText(""+CommonUtils.parseFloatSafe(decimalFormat
										.format((float) CommonUtils.parseDoubleSafe(bean.getFourNet()) / 1024f)));
						fourNetUnit.setText("G");
					} else {
						fourNetNum.setText(bean.getFourNet());
						fourNetUnit.setText("M");
					}
					//剩余流量
					if (CommonUtils.parseFloatSafe(bean.getTotal())
							- CommonUtils.parseFloatSafe(bean.getUsed()) > 1000) {
						bottomUnit.setText("G");
						bottomText
								.setText(decimalFormat
										.format((CommonUtils.parseFloatSafe(bean.getTotal()) - CommonUtils.parseFloatSafe(bean.getUsed())) / 1024f));
					} else {
						bottomUnit.setText("M");
						bottomText.setText(decimalFormat
								.format(CommonUtils.parseFloatSafe(bean.getTotal())
										- CommonUtils.parseFloatSafe(bean.getUsed())));
					}
	
					// 判断手机流量处在什么状态
					float twoThreeSum = CommonUtils
							.parseFloatSafe(bean.getTwoNet())
							+ CommonUtils.parseFloatSafe(bean.getThreeNet());

					// Total of all three networks, used only to tell the two zero-total cases
					// below apart.
					float totalNetSum = CommonUtils
							.parseFloatSafe(bean.getFourNet())
							+ twoThreeSum;
					// A zero total gives 0 here without dividing.
					int percentage = CommonUtils.parseFloatSafe(bean.getTotal()) == 0 ? 0 : (int) ((Float.parseFloat(decimalFormat
							.format(CommonUtils.parseFloatSafe(bean.getUsed())
									/ CommonUtils.parseFloatSafe(bean.getTotal())))) * 100);
					if (percentage > 100) {
						percentage = 100;
					}
					DebugLog.info("text", percentage + "----");
					// Exhausted or negative: overwrites the remaining text set above with 0, shows
					// digits 1-0-0 on red, and drives the arrow to 240 + angleOffset = 208.
					if (percentage >= 100||percentage<0) {
						bottomText.setText("0");
						flowDigit1.setImageResource(R.drawable.number_01);
						flowDigit2.setImageResource(R.drawable.number_0);
						flowDigit3.setImageResource(R.drawable.number_0);
						bgTitleText
								.setText("流量用完也不怕，立即开通流量叠加包，继续冲浪.");
						bgLayout
								.setBackgroundResource(R.drawable.bg_dashboard_red);
						gprsTargetAngle = (int) CommonUtils
								.parseFloatSafe(decimalFormat.format(240.0));
						gprsTargetAngle += angleOffset;
						rotateGprsArrow(gprsAngle, gprsTargetAngle, 1000);
						gprsAngle = gprsTargetAngle; // 把新角度作为下次旋转的起始角度
					}
					else {
						// 三网流量都为0 提示文字
						if (CommonUtils.parseFloatSafe(bean.getTotal()) == 0
								&& totalNetSum == 0) {
							bgTitleText.setText("开通手机上网，享受移动互联网生活");
							bgLayout
									.setBackgroundResource(R.drawable.bg_dashboard_green);
						}

						else if (CommonUtils.parseFloatSafe(bean.getTotal()) == 0
								&& totalNetSum != 0) {
							// The arrow goes to 208 (240 + angleOffset). The early return skips
							// the special-flow section after storing 208 in gprsAngle.
							bgTitleText.setText("立即开通流量套餐，手机上网更省钱");
							bgLayout.setBackgroundResource(R.drawable.bg_dashboard_red);
							rotateGprsArrow(gprsAngle, 208.0f, 1000);
							gprsAngle = 208;
							return;
						} else {
							// 弧线使用率小于60%显示绿色背景 大于60%小于85%显示橙色背景 大于85%显示红色
							if (percentage <= 60) {
								flowDigit1
										.setImageResource(digitImages[percentage / 100]);
								flowDigit2
										.setImageResource(digitImages[percentage / 10]);
								flowDigit3
										.setImageResource(digitImages[percentage % 10]);
								bgTitleText.setText("流量很充足，尽情体验移动生活");
								bgLayout
										.setBackgroundResource(R.drawable.bg_dashboard_green);
							}

							else if (percentage > 60 && percentage < 85) {
								flowDigit1
										.setImageResource(digitImages[percentage / 100]);
								flowDigit2
										.setImageResource(digitImages[percentage / 10]);
								flowDigit3
										.setImageResource(digitImages[percentage % 10]);
								bgTitleText.setText("流量使用较多，建议开通流量叠加包，继续冲浪");
								bgLayout
										.setBackgroundResource(R.drawable.bg_dashboard_orange);
							}

							else if (percentage < 100 && percentage >= 85) {
								flowDigit1
										.setImageResource(digitImages[percentage / 100]);
								flowDigit2
										.setImageResource(digitImages[percentage / 10]);
								flowDigit3
										.setImageResource(digitImages[percentage % 10]);
								bgTitleText.setText("流量快用完了，建议开通流量叠加包，继续冲浪");
								bgLayout
										.setBackgroundResource(R.drawable.bg_dashboard_red);
							}

							else if (percentage == 100) {
								flowDigit1
										.setImageResource(digitImages[percentage / 100]);
								flowDigit2
										.setImageResource(digitImages[percentage / 10]);
								flowDigit3
										.setImageResource(digitImages[percentage % 10]);
								bgTitleText.setText("流量快用完了，建议开通流量叠加包，继续冲浪");
								bgLayout
										.setBackgroundResource(R.drawable.bg_dashboard_red);
							}

						}
						// A zero total gives a target of 0 before the offset is added, again
						// avoiding a division by zero.
						gprsTargetAngle = CommonUtils.parseFloatSafe(bean.getTotal()) == 0 ? 0 : (int) (Float
								.parseFloat(decimalFormat.format(CommonUtils
										.parseFloatSafe(bean.getUsed())
										/ CommonUtils.parseFloatSafe(bean.getTotal()) * 2.4)) * 100);
						gprsTargetAngle += angleOffset;
						rotateGprsArrow(gprsAngle, gprsTargetAngle, 1000);
						DebugLog.info("tag", gprsAngle + "start");
						// 把新角度作为下次旋转的起始角度
						gprsAngle = gprsTargetAngle;
	
					}
	
				}
			
				
				
				
				//专用流量开启后的显示
				if(!CommonUtils.isBlank(bean.getZyTotal())&&"1".equals(bean.getIsUsedZy())){
					// Same 1000 threshold and 1024 divisor as the main remaining figure.
					if(CommonUtils.parseFloatSafe(bean.getZyTotal())-CommonUtils.parseFloatSafe(bean.getZyUsed())>1000){
						zhyBottomUnit.setText("G");
						zhyBottomText.setText(decimalFormat.format((CommonUtils.parseFloatSafe(bean.getZyTotal()) - 
								CommonUtils.parseFloatSafe(bean.getZyUsed())) / 1024f));
					}
					else{
						zhyBottomUnit.setText("M");
						zhyBottomText
						.setText(decimalFormat
								.format(CommonUtils.parseFloatSafe(bean.getZyTotal())
										- CommonUtils.parseFloatSafe(bean.getZyUsed())));
					}
					
					int percentage = CommonUtils.parseFloatSafe(bean.getZyTotal()) == 0 ? 0 : (int) ((Float.parseFloat(decimalFormat
							.format(CommonUtils.parseFloatSafe(bean.getZyUsed())
									/ CommonUtils.parseFloatSafe(bean.getZyTotal())))) * 100);
					if (percentage > 100) {
						percentage = 100;
					}
					// Exhausted or negative returns at once, after the remaining text is set,
					// leaving the zhuanyong digits, arrow and zhuanyongAngle as they were.
					if (percentage >= 100||percentage<0) {
						return;
					}
					else {
						// 专用流量总量为0
						if (CommonUtils.parseFloatSafe(bean.getZyTotal()) == 0) {
							// A zero total moves the arrow to 208 and stores it in
							// zhuanyongAngle.
							rotateZhuanyongArrow(zhuanyongAngle, 208.0f, 1000);
							zhuanyongAngle = 208;
						} else {
							//专用流量数字
							zhuanyongDigit1.setImageResource(zhuanyongDigitImages[percentage/10]);
							zhuanyongDigit2.setImageResource(zhuanyongDigitImages[percentage%10]);
							zhuanyongTargetAngle = (int) (Float
									.parseFloat(decimalFormat.format(CommonUtils
											.parseFloatSafe(bean.getZyUsed())
											/ CommonUtils.parseFloatSafe(bean.getZyTotal()) * 2.4)) * 100);
							zhuanyongTargetAngle += angleOffset;
							rotateZhuanyongArrow(
									zhuanyongAngle, zhuanyongTargetAngle,
									1000);
							// 把新角度作为下次旋转的起始角度
							zhuanyongAngle = zhuanyongTargetAngle;
						}
	
					}
				}
				else if ("0".equals(bean.getIsUsedZy())) {
					zhyTitleText.setText("未开通");
				}
			}
		} else {
			bgTitleText.setText("Hi、赶快更换示例通信号码吧，4G带你体验前所未有的极速感！");
		}
	}
	
	
	
	
	/**
	 * bottomUnit, zhyBottomUnit and zhyTitleText are used without null checks, and both rotate
	 * calls read the arrow views, so initViews must have run first.
	 */
	public void reset() {
		if(bgLayout!=null){
			bgLayout.setBackgroundResource(R.drawable.bg_dashboard_green);
		}
		if(zhuanyongBgLayout!=null){
			zhuanyongBgLayout.setBackgroundResource(R.drawable.zhuanyongflow);
		}
		if (twoNetNum != null) {
			twoNetNum.setText("");

		}
		if (threeNetNum != null) {
			threeNetNum.setText("");

		}
		if (fourNetNum != null) {
			fourNetNum.setText("");

		}
		if (bottomText != null) {
			bottomText.setText("");

		}
		if (zhyBottomText != null) {
			zhyBottomText.setText("");

		}
		bottomUnit.setText("");
		zhyBottomUnit.setText("");
		zhyTitleText.setText("本月剩余:");
		if (flowDigit1 != null) {
			flowDigit1.setImageResource(R.drawable.number_0);
		}
		if (flowDigit2 != null) {
			flowDigit2.setImageResource(R.drawable.number_0);
		}
		if (flowDigit3 != null) {
			flowDigit3.setImageResource(R.drawable.number_0);
		}
		if (zhuanyongDigit1 != null) {
			zhuanyongDigit1.setImageResource(R.drawable.zhuanyong_0);
		}
		if (zhuanyongDigit2 != null) {
			zhuanyongDigit2.setImageResource(R.drawable.zhuanyong_0);
		}
		// Animates from the stored angles, then records angleOffset, so the next showFlow sweeps
		// from rest.
		rotateGprsArrow(gprsAngle, angleOffset, 1000);
		rotateZhuanyongArrow(zhuanyongAngle, angleOffset, 1000);
		gprsAngle = angleOffset;
		zhuanyongAngle = angleOffset;
	}
	
	
	/**
	 * Adds one global-layout listener per arrow; each snaps its arrow to angleOffset on the first
	 * layout only.
	 */
	private void initArrows(View view) {
		gprsArrow = (ImageView) view.findViewById(R.id.gprssearchsangle);
		zhuanyongArrow = (ImageView) view.findViewById(R.id.zhuanyong_jiantou);
		//==================专用流量=================================================
		zhuanyongArrow.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ZhuanyongArrowLayoutListener(this));
		//主仪表盘流量箭头
		gprsArrow.getViewTreeObserver()
				.addOnGlobalLayoutListener(new GprsArrowLayoutListener(this));
		
	}
	
	/**
	 * The pivot is the centre computed from the arrow's current size, which is 0 by 0 before the
	 * view is laid out. The animation starts at fromDegree rather than the view's present
	 * rotation, so callers pass the stored angle and then update it.
	 */
	final void rotateGprsArrow(float fromDegree, float toDegree, int duration) {
		ViewHelper.setPivotX(gprsArrow, gprsArrow.getWidth() / 2f);
		ViewHelper.setPivotY(gprsArrow, gprsArrow.getHeight() / 2f);
		ObjectAnimator.ofFloat(gprsArrow, "rotation", new float[]{fromDegree, toDegree})
				.setDuration(duration).start();
	}
	
	/**
	 * Same as rotateGprsArrow, applied to the zhuanyong arrow.
	 */
	final void rotateZhuanyongArrow(float fromDegree, float toDegree, int duration) {
		ViewHelper.setPivotX(zhuanyongArrow, zhuanyongArrow.getWidth() / 2f);
		ViewHelper.setPivotY(zhuanyongArrow, zhuanyongArrow.getHeight() / 2f);
		ObjectAnimator.ofFloat(zhuanyongArrow, "rotation", new float[]{fromDegree, toDegree})
				.setDuration(duration).start();
	}

}
