/*
 * Keeps a process-wide list of open activities and uses it as a stack whose last element is the
 * top. The base activity classes append themselves when created. Back handling, login redirects
 * and exit then pop or clear the list, and each removal is paired with finish(). Callers share one
 * lazily created instance.
 */
package com.jalnenor.ui;

import android.app.Activity;
import android.app.Application;

import com.jalnenor.log.DebugLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager extends Application {
	private List<Activity> activities = new LinkedList<Activity>();
	private static ActivityManager instance;

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		if (null == instance) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(final Activity activity) {
		activities.add(activity);
	}

	/**
	 * 遍历所有Activity，finish掉所有Activity
	 */
	public void finishAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 获取前一个Activity
	 */
	public Activity getPreviousActivity() {
		// Returns the second-to-last entry, or null when fewer than two activities are tracked;
		// for example, a size of 1 gives null.
		return activities.size() > 1 ? activities.get(activities.size() - 2) : null;
	}

	/**
	 * finish栈顶的activity
	 */
	public void finishTopActivity() {
		if (activities.size() > 0) {
			activities.get(activities.size() - 1).finish();
			activities.remove(activities.size() - 1);
		}

	}

	/**
	 * finish指定Activity
	 */
	public void finishActivity(final Activity activity) {
		if (activities.size() > 0) {
			// finish() runs even when the activity is not in the list, and remove drops only its
			// first occurrence.
			activity.finish();
			activities.remove(activity);
		}
	}

	/**
	 * 以类别来结束Activity
	 */
	public void finishActivitiesByClass(final Class<?> cls) {
		com.jalnenor.log.DebugLog.info("activityList", activities);
		for (int i = 0; i < activities.size(); i++) {
			// Matches the exact class only, so subclasses of cls are kept.
			if (activities.get(i).getClass().equals(cls)) {
				activities.get(i).finish();
				activities.remove(i);
				// Steps back after a removal so the element shifted into index i is also checked;
				// for example, matches at indexes 0 and 1 are both removed.
				i--;
			}
		}
	}

	public boolean hasActivity(Class<?> cls) {
		boolean hasActivity = false;
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).getClass().equals(cls)) {
				hasActivity = true;
				break;
			}
		}
		return hasActivity;
	}

	public List<Activity> getActivities() {
		return activities;
	}

	/**
	 * 退出程序：finish掉所有Activity并结束进程（与主界面连按两次返回键的退出方式相同）
	 */
	public void exitApp() {
		finishAllActivities();
		// Ends the process after finish() has been issued to every tracked activity.
		System.exit(0);
	}

	public void logActivityStack() {
		String classes = "";
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			classes += iterator.next().getClass() + "--";
		}
		DebugLog.info("mzone-activity", classes);
	}

}
