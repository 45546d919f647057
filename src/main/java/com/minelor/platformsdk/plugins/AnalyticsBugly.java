/*
 * Starts Bugly crash reporting when the activity is created. The app ID comes from the plugin
 * info, and the channel, version and package name are set on a user strategy before
 * initialization, which also receives the shared debug flag.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.content.Context;

import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.AnalyticsUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class AnalyticsBugly extends Analytics {
	
	@Override
	public void onCreate(Activity a_Activity) {
		super.onCreate(a_Activity);
		
		String buglyId = getInfo().optString("AppID");
		String buglyAppPackageName = a_Activity.getPackageName();
		String channelID = getChannel();
		String gameVersion = AnalyticsUtils.getVersionName();
		
		Context context = a_Activity.getApplicationContext();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppChannel(channelID);
		strategy.setAppVersion(gameVersion);
		strategy.setAppPackageName(buglyAppPackageName);
		
		//bugly日志缓存大小
		int MAX_LOG_CACHE_SIZE = 15*1024;
		// Caps Bugly's log cache at 15 * 1024 = 15360 before initCrashReport runs.
		BuglyLog.setCache(MAX_LOG_CACHE_SIZE);
		
		CrashReport.initCrashReport(context, buglyId, _debugMode, strategy);
	}
}
