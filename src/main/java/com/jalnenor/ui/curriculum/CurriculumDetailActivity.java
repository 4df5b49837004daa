/*
 * Shows one timetable course passed in through the intent (name, teacher, room, section range and
 * weeks) and fills three panels from separate server requests: up to five classmates who added the
 * course, the newest comment with its count and average rating, and the newest note or homework
 * with its count. onCreate must bind the views first, then read the intent, then start the
 * requests, because getIntentData writes into the TextViews and initData reads mCurriculum. Clicks
 * open the edit screen, classmate profiles, the full classmate list and the comment and note
 * lists, and coming back from those redraws the header or reloads the matching panel. Deleting a
 * course calls the server, then hands the bean to a Handler that removes the local database rows
 * and closes the screen.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.campusbbs.MoreAttentionActivity;
import com.jalnenor.ui.curriculum.bean.ClassMates;
import com.jalnenor.ui.curriculum.bean.CommentBean;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.NewestComment;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.request.CommentRequest;
import com.jalnenor.ui.curriculum.request.CourseRequest;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DateUtils;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own OnClickListener, so a single onClick switch on the view id serves the
 * edit, delete, panel and avatar views registered in initViews; the grid and back layout get their
 * listeners elsewhere.
 */
@SuppressWarnings("all")
public class CurriculumDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_teacherName;
	private TextView tv_courseName;
	private TextView tv_place;
	private TextView tv_jieshu;
	private TextView tv_zhoushu;
	private GridView grid;// 最近五名同学
	private RelativeLayout rl_toCommentList;// 去评论列表页(所有的评论)
	private RelativeLayout rl_toNoteworkList;// 去笔记与作业列表页(所有的笔记与作业)

	private RelativeLayout back_layout;
	private ImageView edit;
	private ImageView comment_more;
	private Button btn_deleteCourse;
	private String course_name;
	private String teacher_name;
	private String class_room;
	private String week;
	private String jie_start;
	private String jie_end;
	private String week_no;
	private String curriculum_id;
	/**
	 * text1 to text5 are the name labels under avatar slots friend1 to friend5, and text6 is the
	 * label under the friendmore slot.
	 */
	TextView text1, text2, text3, text4, text5, text6;// 显示头像下方的名字
	ImageView friend1, friend2, friend3, friend4, friend5, friendmore;
	/**
	 * Each map holds the keys "avatar", "title" and "userid" for one classmate; index i feeds
	 * avatar slot i for the first five entries, and the list is cleared and refilled on every
	 * successful classmate response.
	 */
	ArrayList<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
	
	TextView comment_numbers, notework_numbers, new_comment_content, comment_date, new_name,note_type;
	TextView note_content, name_note, note_date;
	/**
	 * Cached from the latest comment and note responses; they are only read back to build the
	 * count labels.
	 */
	int noteCounts, commentCounts;
	float avgComment;
	RatingBar avg_rating, new_rating;
	ImageView avatar, avatar_note;
	/**
	 * ADD_COMMENT and ADD_NOTEWORK are request codes, and onActivityResult switches on them to
	 * decide which panel to reload on return.
	 */
	public static final int ADD_COMMENT = 0x1001;// 去添加评论
	public static final int ADD_NOTEWORK = 0x1002;// 去添加笔记与作业
	CurriculumBean mCurriculum;// 传过来的当前课程
	private SemesterBean mSemester;// 传过来的当前学期
	private String timetableid;// 课表的id
	String userId;
	UserMessage message;
	/**
	 * Passed when the edit screen is started; onActivityResult detects an edit by the edit
	 * screen's result code, not by this request code.
	 */
	public static final int REQUEST_CODE_MODIFY_CURRICULUM = 0x1003 ;
	/**
	 * Message what value that the delete callback sends and the handler below matches.
	 */
	private final int WHAT_EXIT_CURRICULUM_NO = 4;
	/**
	 * Set only inside the handler, from the bean of the course being deleted.
	 */
	String semesterId;//学期id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_detail);
		// Views must be bound before getIntentData writes text into them, and getIntentData must
		// run before initData, which reads mCurriculum.
		initViews();
		getIntentData();
		initData();
	}

	/** 从上一个页面获取数据 */
	private void getIntentData() {
		// When no user message is available, userId stays null and is passed as is to the note
		// request and the delete request.
		message = baseApplication.getUserMessage(this);
		if (!ParseUtils.isEmpty(message)) {
		userId = message.getUid();}
		// 传过来的currentCurriculum
		Intent intent = getIntent();
		if (intent != null) {
			mCurriculum = (CurriculumBean) intent
					.getSerializableExtra("CurriculumBean");
			mSemester = (SemesterBean) intent
					.getSerializableExtra("SemesterBean");
			
			tv_courseName.setText(mCurriculum.getCurriculum_name());// 课程名称
			tv_teacherName.setText(mCurriculum.getTeacher_name());// 老师名称
			tv_place.setText(mCurriculum.getClass_name());// 上课地点

			// Week and section numbers are joined with no separator, so a week value "Mon" with
			// sections 3 and 4 displays as "Mon3-4".
			tv_jieshu.setText(mCurriculum.getWeek()
					+ mCurriculum.getSection_no_start() + "-"
					+ mCurriculum.getSection_no_end());// 上课时间
			tv_zhoushu.setText(mCurriculum.getWeek_no());// 周数
		}

	}

	private void initData() {
		// Hides all six avatar slots and labels first, so only slots filled by a successful
		// classmate response become visible.
		setView_Visble();
		/** 被五名同学添加 */
		get5ClassMates(mCurriculum.getCurriculum_main());
		/** 最新的评论数据 */
		getNewCommentData(mCurriculum.getCurriculum_main());
		/** 最新的笔记数据 */
		getNewNoteWorkData(mCurriculum.getCurriculum_main(), userId);

	}

	/** 初始化各个控件 */
	private void initViews() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back(back_layout);
		edit = (ImageView) findViewById(R.id.edit);
		comment_more = (ImageView) findViewById(R.id.comment_more);
		comment_more.setOnClickListener(this);
		btn_deleteCourse = (Button) findViewById(R.id.btn_deleteCourse);// 删除课程的按钮
		edit.setOnClickListener(this);
		btn_deleteCourse.setOnClickListener(this);
		rl_toCommentList = (RelativeLayout) findViewById(R.id.rl_toCommentList);
		rl_toCommentList.setOnClickListener(this);// 去评论列表页(所有的评论)
		rl_toNoteworkList = (RelativeLayout) findViewById(R.id.rl_toNoteworkList);
		rl_toNoteworkList.setOnClickListener(this);// 去笔记与作业列表页(所有的笔记与作业)
		tv_courseName = (TextView) findViewById(R.id.tv_courseName);

		tv_teacherName = (TextView) findViewById(R.id.tv_teacherName);

		tv_place = (TextView) findViewById(R.id.tv_place);

		tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);

		tv_zhoushu = (TextView) findViewById(R.id.tv_zhoushu);
		comment_numbers = (TextView) findViewById(R.id.comment_numbers);// 评论的总数
		notework_numbers = (TextView) findViewById(R.id.notework_numbers);// 笔记与作业的总数
		
		friend1 = (ImageView) findViewById(R.id.friend1);
		friend1.setOnClickListener(this);
		friend2 = (ImageView) findViewById(R.id.friend2);
		friend2.setOnClickListener(this);
		friend3 = (ImageView) findViewById(R.id.friend3);
		friend3.setOnClickListener(this);
		friend4 = (ImageView) findViewById(R.id.friend4);
		friend4.setOnClickListener(this);
		friend5 = (ImageView) findViewById(R.id.friend5);
		friend5.setOnClickListener(this);
		friendmore = (ImageView) findViewById(R.id.friendmore);
		friendmore.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);// 更多
		avg_rating=(RatingBar) findViewById(R.id.avg_rating);//评论平均分
		new_rating=(RatingBar) findViewById(R.id.new_rating);//最新评论评分
		new_comment_content=(TextView) findViewById(R.id.new_comment_content);//最新评论内容
		new_name=(TextView) findViewById(R.id.new_name);//最新评论人名字
		comment_date=(TextView) findViewById(R.id.comment_date);//评论日期
		avatar=(ImageView) findViewById(R.id.avatar);//最新评论头像
		note_content=(TextView) findViewById(R.id.note_content);//笔记内容
		name_note=(TextView) findViewById(R.id.name_note);//笔记人姓名
		note_date=(TextView) findViewById(R.id.note_date);//笔记日期
		note_type=(TextView) findViewById(R.id.note_type);//笔记分类
		avatar_note=(ImageView) findViewById(R.id.avatar_note);//笔记头像
		// 最近五名同学
		grid = (GridView) findViewById(R.id.grid);
		// Only position 5, the fixed "more" item, is handled and opens MoreAttentionActivity; taps
		// on any other position do nothing.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				switch (position) {
				case 5:// 最后一项更多是固定的位置
					startActivityForNoIntent(MoreAttentionActivity.class);
					break;
				}
			}
		});
	}

	/**
	 * Uses INVISIBLE rather than GONE, so hidden slots keep their space in the layout and the row
	 * does not shift as slots are shown.
	 */
	final void setView_Visble() {
		friend1.setVisibility(View.INVISIBLE);
		friend2.setVisibility(View.INVISIBLE);
		friend3.setVisibility(View.INVISIBLE);
		friend4.setVisibility(View.INVISIBLE);
		friend5.setVisibility(View.INVISIBLE);
		friendmore.setVisibility(View.INVISIBLE);
		text1.setVisibility(View.INVISIBLE);
		text2.setVisibility(View.INVISIBLE);
		text3.setVisibility(View.INVISIBLE);
		text4.setVisibility(View.INVISIBLE);
		text5.setVisibility(View.INVISIBLE);
		text6.setVisibility(View.INVISIBLE);
	}

	/** 被五名同学添加 */
	private void get5ClassMates(String curriculum_main_id) {
		// The callback runs on the response; a "0" code means success, and any other code or a
		// failure leaves the slots as they were.
		CourseRequest.get5ClassMates(getSelfActivity(), curriculum_main_id, new ResultCallback() {
			@Override
			public void success(String code, String jsonStr) {
				// 成功
				if ("0".equals(code)) {
					// The whole payload is parsed as a ClassMates object, whose data list holds
					// one bean per classmate.
					ClassMates classMates = new Gson().fromJson(jsonStr, new TypeToken<ClassMates>() {}.getType());
					ArrayList<ClassMates.ClassMateBean> classMateList = classMates.getDataList();
					// Clearing first keeps a repeated call from appending a second copy of the
					// classmates; when the returned list is empty, slot visibility is left
					// unchanged.
					mList.clear();
					if (!ParseUtils.isEmpty(classMateList)) {
						for (int i = 0; i < classMateList.size(); i++) {
							ClassMates.ClassMateBean classMate = classMateList.get(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("avatar", classMate.getUSER_HEAD_PATH());
							map.put("title", classMate.getUSERNAME());
							// The numeric user id is turned into a string so it can be stored as a
							// view tag and compared with the logged-in uid in onClick.
							map.put("userid", classMate.getUSER_ID() + "");
							mList.add(map);
						}

						// The two arrays map list index i to avatar slot i and its name label, so
						// the loops below can fill the slots by position.
						ImageView[] arry = new ImageView[] { friend1, friend2, friend3, friend4, friend5 };
						TextView[] arrytext = new TextView[] { text1, text2, text3, text4, text5 };
						setView_Visble();
						// 最新的五名同学名字和头像
						if (mList.size() >= 5) {
							for (int i = 0; i < 5; i++) {
								BitmapHelper2.getBitmapUtilsWithPlaceholder(CurriculumDetailActivity.this,
												R.drawable.take_photo_new).display(arry[i],
												mList.get(i).get("avatar"));
								// The tag carries the classmate's user id, which the friend cases
								// in onClick read to open that profile.
								arry[i].setTag(mList.get(i).get("userid"));
								arrytext[i].setText(mList.get(i).get("title"));
								DebugLog.info("tag", mList.get(i).get("userid") + "----");
								arry[i].setVisibility(View.VISIBLE);
								arrytext[i].setVisibility(View.VISIBLE);
							}
							friendmore.setVisibility(View.VISIBLE);
							text6.setVisibility(View.VISIBLE);
						} else if (mList.size() < 5) {
							for (int i = 0; i < mList.size(); i++) {
								BitmapHelper2
										.getBitmapUtilsWithPlaceholder(
												CurriculumDetailActivity.this,
												R.drawable.take_photo_new)
										.display(arry[i],
												mList.get(i).get("avatar"));
								arrytext[i].setText(mList.get(i).get("title"));
								arry[i].setTag(mList.get(i).get("userid"));
								arry[i].setVisibility(View.VISIBLE);
								arrytext[i].setVisibility(View.VISIBLE);

							}
						}
					}
				}
			}
			

			@Override
			public void fail() {
			}
		});
	}
	
	/** 最新的评论数据 */
	private void getNewCommentData(String curriculum_id) {
		// Asks for a summary of the course's comments, keyed by the shared curriculum_main id
		// rather than this user's curriculum_id.
		CommentRequest.getNewComment(getSelfActivity(), curriculum_id, new ResultCallback() {
			
			@Override
			public void success(String code, String jsonStr) {
				if ("0".equals(code)) {
					// The summary carries the total COUNT, the average score AVG and the newest
					// single comment.
					NewestComment commentSummary = new Gson().fromJson(jsonStr, new TypeToken<NewestComment>() {}.getType());
					if(!ParseUtils.isEmpty(commentSummary)){
						commentCounts=commentSummary.getCOUNT();
						avgComment=commentSummary.getAVG();
						CommentBean newestComment=commentSummary.getNewestComment();//最新评论详情
						// With a count of 0 the label keeps its layout text; the average rating
						// below is set either way.
						if(commentCounts>0){
							comment_numbers.setText("评论 ("+AppUtil.parseIntOrDefault(commentCounts, 0)+"条)");
						}
						avg_rating.setRating(AppUtil.parseFloatOrDefault(avgComment,0.0f));
						// Each field of the newest comment is applied only when present, so
						// missing fields keep whatever the view already showed.
						if(!ParseUtils.isEmpty(newestComment)){
							if(!ParseUtils.isEmpty(newestComment.getAVATAR())){
								BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(
										avatar, newestComment.getAVATAR());
							}
							if(!ParseUtils.isEmpty(newestComment.getUSERNAME())){
								new_name.setText(newestComment.getUSERNAME());
							}
							if(!ParseUtils.isEmpty(newestComment.getCREATE_TIME())){
								// CREATE_TIME is parsed to epoch milliseconds and then shown as a
								// time relative to now.
								comment_date.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(newestComment.getCREATE_TIME())));
							}
							if(!ParseUtils.isEmpty(newestComment.getCONTENT())){
								new_comment_content.setText(newestComment.getCONTENT());
							}
							// The comment's score is boxed and passed as the star rating for the
							// newest comment.
							if(!ParseUtils.isEmpty(Integer.valueOf(newestComment.getPRIVATE_OR_SCORE()))){
								new_rating.setRating(AppUtil.parseFloatOrDefault(Integer.valueOf(newestComment.getPRIVATE_OR_SCORE()),0.0f));
							}
						}
						// Once a summary has parsed, the comment panel is shown and the empty
						// placeholder is hidden, even when no newest comment came back.
						findViewById(R.id.rl_detail_havecomment_ll).setVisibility(View.VISIBLE);
						findViewById(R.id.detail_nocomment_ll).setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void fail() {
			}
		});
	}
	
	/** 最新的笔记数据*/
	private void getNewNoteWorkData(String curriculum_id,String userId) {
		// The note request also sends the user id; the response reuses the NewestComment shape, so
		// its newest entry is the latest note or homework item.
		CommentRequest.getNewNoteWork(getSelfActivity(), curriculum_id, userId, new ResultCallback() {
			
			@Override
			public void success(String code, String jsonStr) {
				if ("0".equals(code)) {
					NewestComment noteSummary = new Gson().fromJson(jsonStr, new TypeToken<NewestComment>() {}.getType());
					if(!ParseUtils.isEmpty(noteSummary)){
						noteCounts=noteSummary.getCOUNT();
						CommentBean newestNote=noteSummary.getNewestComment();//最新笔记和作业详情
						if(noteCounts>0){
							notework_numbers.setText("笔记与作业 ("+AppUtil.parseIntOrDefault(noteCounts, 0)+"条)");
						}
						if(!ParseUtils.isEmpty(newestNote)){
							if(!ParseUtils.isEmpty(newestNote.getAVATAR())){
								BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(
										avatar_note, newestNote.getAVATAR());
							}
							if(!ParseUtils.isEmpty(newestNote.getUSERNAME())){
								name_note.setText(newestNote.getUSERNAME());
							}
							if(!ParseUtils.isEmpty(newestNote.getCREATE_TIME())){
								note_date.setText(AppUtil.formatRelativeTime(DateUtils.parseDateToMillis(newestNote.getCREATE_TIME())));
							}
							if(!ParseUtils.isEmpty(newestNote.getCONTENT())){
								note_content.setText(newestNote.getCONTENT());
							}
							// TYPE 2 is a note and TYPE 1 is homework; any other value leaves
							// note_type unchanged.
							if(newestNote.getTYPE()==2){note_type.setText("笔记");//笔记分类（1：作业；2：笔记）
							}else if(newestNote.getTYPE()==1){note_type.setText("作业");}
						}
						findViewById(R.id.rl_haveNoteRl).setVisibility(View.VISIBLE);
						findViewById(R.id.detail_nonotework_ll).setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void fail() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		// The course fields are copied into instance fields, and the whole bean goes to the edit
		// screen; the edited bean comes back through onActivityResult.
		case R.id.edit:// 编辑一节课
			course_name = mCurriculum.getCurriculum_name();
			teacher_name = mCurriculum.getTeacher_name();// 教师名
			class_room = mCurriculum.getClass_name();// 上课地点
			curriculum_id = mCurriculum.getCurriculum_id();
			week = mCurriculum.getWeek();// 星期几上课
			jie_start = ParseUtils.toSafeString(mCurriculum.getSection_no_start());// 第几节上课
			jie_end = ParseUtils.toSafeString(mCurriculum.getSection_no_end());
			week_no = mCurriculum.getWeek_no();// 周次
			intent = new Intent();
			intent.setClass(getSelfActivity(), CurriculumEditActivity.class);		
			intent.putExtra("CurriculumBean", mCurriculum);
			startActivityForResult(intent, REQUEST_CODE_MODIFY_CURRICULUM);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.friend1:// 跳转到队友个人资料页
			// Without a logged-in user the tap is ignored; then, if the slot's user id tag matches
			// the current uid, a toast is shown instead of opening the user's own page.
			if(message==null){
				return;
			}
			if(friend1!=null && friend1.getTag()!=null &&!CommonUtils.isBlank(friend1.getTag().toString()) && friend1.getTag().toString().equals(message.getUid())){
				showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				return;
			}
			intent = new Intent();
			// The tag holds the user id that get5ClassMates set when it filled this slot; friend2
			// to friend5 below repeat the same steps for their own slot.
			intent.putExtra("userid", friend1.getTag().toString());// 传user_id
			startActivityForIntent(FriendPageActivity.class, intent);
			break;
		case R.id.friend2:// 跳转到队友个人资料页
			
			if(message==null){
				return;
			}
			if(friend2!=null && friend2.getTag()!=null &&!CommonUtils.isBlank(friend2.getTag().toString()) && friend2.getTag().toString().equals(message.getUid())){
				showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				return;
			}
			intent = new Intent();
			intent.putExtra("userid", friend2.getTag().toString());// 传user_id
			startActivityForIntent(FriendPageActivity.class, intent);
			break;
		case R.id.friend3:// 跳转到队友个人资料页
			if(message==null){
				return;
			}
			if(friend3!=null && friend3.getTag()!=null &&!CommonUtils.isBlank(friend3.getTag().toString()) && friend3.getTag().toString().equals(message.getUid())){
				showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				return;
			}
			intent = new Intent();
			intent.putExtra("userid", friend3.getTag().toString());// 传user_id
			startActivityForIntent(FriendPageActivity.class, intent);
			break;
		case R.id.friend4:// 跳转到队友个人资料页
			if(message==null){
				return;
			}
			if(friend4!=null && friend4.getTag()!=null &&!CommonUtils.isBlank(friend4.getTag().toString()) && friend4.getTag().toString().equals(message.getUid())){
				showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				return;
			}
			intent = new Intent();
			intent.putExtra("userid", friend4.getTag().toString());// 传user_id
			startActivityForIntent(FriendPageActivity.class, intent);
			break;
		case R.id.friend5:// 跳转到队友个人资料页
			if(message==null){
				return;
			}
			if(friend5!=null && friend5.getTag()!=null &&!CommonUtils.isBlank(friend5.getTag().toString()) && friend5.getTag().toString().equals(message.getUid())){
				showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				return;
			}
			intent = new Intent();
			intent.putExtra("userid", friend5.getTag().toString());// 传user_id
			startActivityForIntent(FriendPageActivity.class, intent);
			break;
		// Passes the shared curriculum_main id under the key "curriculum_id" to the full classmate
		// list.
		case R.id.friendmore:
			intent = new Intent();
			intent.putExtra("curriculum_id", mCurriculum.getCurriculum_main());
			startActivityForIntent(MoreClassMateActivity.class, intent);
			break;
		// Started for a result so that, on return, onActivityResult reloads the comment panel
		// whatever the result code.
		case R.id.rl_toCommentList:// 去评论列表页(所有的评论)
			intent = new Intent();
			intent.setClass(getSelfActivity(), CurriculumCommentActivity.class);
			intent.putExtra("curriculum", mCurriculum);
			startActivityForResult(intent, ADD_COMMENT);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		// Same pattern as the comment list; on return the note and homework panel is reloaded.
		case R.id.rl_toNoteworkList:// 去笔记与作业列表页(所有的笔记与作业)
			intent = new Intent();
			intent.setClass(getSelfActivity(), CurriculumNoteworkActivity.class);
			intent.putExtra("curriculum", mCurriculum);
			startActivityForResult(intent, ADD_NOTEWORK);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		// Skipped when there is no course bean; otherwise the server is asked to delete the course
		// for this user.
		case R.id.btn_deleteCourse:// 删除课程
			if (!ParseUtils.isEmpty(mCurriculum)) {
				CurriculumRequest.deleteCurriculumModifyNo(getSelfActivity(), userId, mCurriculum, new ResultCallback() {
					@Override
					public void success(String code, String jsonStr) {
						// Any code other than "0" ends here, so the local rows are kept and the
						// screen stays open.
						if (!"0".equals(code)) {
							return;
						}
						// The bean from the click is posted to the handler, which does the local
						// deletion and closes the screen.
						Message msg=handler.obtainMessage();
						msg.what=WHAT_EXIT_CURRICULUM_NO;
						msg.obj=mCurriculum;
						handler.sendMessage(msg);
					}

					@Override
					public void fail() {
					}
				
				});
				
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取字段 修改和 添加之后的 课表bean
		if (resultCode == CurriculumEditActivity.RESULT_CODE_MODIFY_CURRICULUM) {// 修改课表
			// The edit screen returns the bean under the extra "curriculum", not "CurriculumBean".
			CurriculumBean curriculumBean = (CurriculumBean)data.getSerializableExtra("curriculum");
			mCurriculum = curriculumBean;
			tv_courseName.setText(mCurriculum.getCurriculum_name());// 课程名称
			tv_teacherName.setText(mCurriculum.getTeacher_name());// 老师名称
			tv_place.setText(mCurriculum.getClass_name());// 上课地点

			tv_jieshu.setText(mCurriculum.getWeek()+ mCurriculum.getSection_no_start() + "-"+ mCurriculum.getSection_no_end());// 上课时间
			tv_zhoushu.setText(mCurriculum.getWeek_no());// 周数
			CurriculumHomeActivity.endStatu = 0 ;
		}

		// Runs after the edit check, so a reload here uses mCurriculum as just updated.
		switch (requestCode) {
		case ADD_COMMENT:// 添加评论
			getNewCommentData(mCurriculum.getCurriculum_main());
			break;
		case ADD_NOTEWORK:// 添加笔记
			getNewNoteWorkData(mCurriculum.getCurriculum_main(), userId);
		}
	}

	/**
	 * Returns this activity as the context passed to the requests, the image loaders and the
	 * database helpers.
	 */
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	
	/**删除课程回溯*/
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case WHAT_EXIT_CURRICULUM_NO:
				// The ids come from the bean in msg.obj, the one captured when delete was tapped.
				CurriculumBean mCurrentCurriculumBean = (CurriculumBean)msg.obj;
				semesterId = mCurrentCurriculumBean.getSemester_id();
				String curriculum_id =mCurrentCurriculumBean.getCurriculum_id();
				// Both local records of the course, its timetable row and its course row, are
				// removed for this user and semester before the home screen's endStatu is reset to
				// 0.
				CurriculumDbUtils.deleteCurriculumTableBean(getSelfActivity(),userId, semesterId, curriculum_id);
				CurriculumDbUtils.deleteCurriculumBean(getSelfActivity(),userId,semesterId,curriculum_id);
				CurriculumHomeActivity.endStatu = 0 ; 
				// Closes the top activity through ActivityManager and plays the slide-out
				// animation.
				ActivityManager.getInstance().finishTopActivity();// 销毁当前的activrity重复的可能
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				break;
			}
		}
	};
	 
}
