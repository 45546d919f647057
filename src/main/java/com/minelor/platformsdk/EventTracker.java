/*
 * Turns game lifecycle calls and gameplay actions into named standard events and hands them to
 * each analytics backend that AnalyticsManager reports. The user-profile setters fill a shared
 * user-info map, and that map is merged into every standard event together with a fresh event id,
 * the process-wide session id, a running sequence number, device identifiers and the SDK name and
 * version. Scene tracking keeps one Sample per open scene, all fed by the frame counter that
 * update() advances each frame. Timed events keep a start time per name. onCreate sends the
 * session-start event, and onPause and onResume send paired background and foreground events.
 */
package com.minelor.platformsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * All fields and methods are static, so every caller in the process shares one user-info map, one
 * session id, one timed-event table and one set of open scenes.
 */
@SuppressLint("UseValueOf")
public class EventTracker {
	
	private static final String CLASS_NAME = "EventTracker";
	
	/**
	 * Plain int levels from 0 to 5, handed to AnalyticsManager through setLogLevel; nothing here
	 * rejects a value outside that range.
	 */
	public static final int LogLevelNone = 0;
	public static final int LevelError = 1;
	public static final int LogLevelWarn = 2;
	public static final int LogLevelInfo = 3;
	public static final int LogLevelDebug = 4;
	public static final int LogLevelVerbose = 5;
	
	/**
	 * Suggested values for trackRegistration, which accepts any string and copies it unchanged
	 * into event_attribute.
	 */
	public static final String TGTSRegistrationMethodMinelor = "Minelor";
	public static final String TGTSRegistrationMethodGameCenter = "GameCenter";
	public static final String TGTSRegistrationMethodGooglePlay = "GooglePlay";
	public static final String TGTSRegistrationMethodFacebook = "Facebook";
	public static final String TGTSRegistrationMethodTwitter = "Twitter";
	public static final String TGTSRegistrationMethodQQ = "QQ";
	public static final String TGTSRegistrationMethodWechat = "Wechat";
	public static final String TGTSRegistrationMethodWeibo = "Weibo";
	
	/**
	 * Keys of USER_INFO; each standard event carries whichever of these have been set, under
	 * exactly these names.
	 */
	private final static String kIPAddress = "ip";
	
	private final static String kUserID = "user_id";
	private final static String kUserName = "user_name";
	private final static String kUserLanguage = "user_language";
	private final static String kUserLevel = "user_level";
	private final static String kUserGender = "user_gender";
	private final static String kUserAge = "user_age";
	private final static String kVipLevel = "vip_level";
	
	private final static String kServerID = "server_id";
	private final static String kServerSubID = "server_sub_id";
	
	private final static String kFacebookID = "facebook_id";
	private final static String kTwitterID = "twitter_id";
	private final static String kGooglePlusID = "googleplus_id";
	private final static String kWeiboID = "weibo_id";
	private final static String kWeixinID = "weixin_id";
	private final static String kQQID = "qq_id";
	
	private final static String kUserAttribute1 = "user_attribute1";
	private final static String kUserAttribute2 = "user_attribute2";
	private final static String kUserAttribute3 = "user_attribute3";
	private final static String kUserAttribute4 = "user_attribute4";
	private final static String kUserAttribute5 = "user_attribute5";
	
	/**
	 * Seconds handed to each new Sample; trackBeginScene reads it when a scene opens, so a change
	 * made through setTrackInSceneInterval affects only scenes begun afterwards.
	 */
	private static double inSceneInterval = 30.0;
	
	private static long beginLoginTimeStamp;
	
	public static void setExistingUser(boolean isExisting){
		AnalyticsManager.sharedInstance().setExistingUser(isExisting);
	}
	
	public static void setIPAddress(String ip) {
		setObjectIntoUserInfo(kIPAddress, ip);
	}
	
	/**
	 * Stored in USER_INFO for standard events and also forwarded to AnalyticsManager; a null id
	 * removes the key from USER_INFO but is still forwarded.
	 */
	public static void setUserID(String userID) {
		setObjectIntoUserInfo(kUserID, userID);
		AnalyticsManager.sharedInstance().setUserID(userID);
	}
	public static void setUserName(String userName) {
		setObjectIntoUserInfo(kUserName, userName);
	}
	
	public static void setUserLanguage(String language) {
		setObjectIntoUserInfo(kUserLanguage, language);
	}
	
	/**
	 * The int is boxed before it is stored, so it can never be null and setLevel can never remove
	 * the key.
	 */
	public static void setLevel(int level) {
		setObjectIntoUserInfo(kUserLevel, level);
		AnalyticsManager.sharedInstance().setLevel(level);
	}
	
	public static void setGender(String gender) {
		setObjectIntoUserInfo(kUserGender, gender);
		AnalyticsManager.sharedInstance().setGender(gender);
	}
	
	public static void setAge(int age) {
		setObjectIntoUserInfo(kUserAge, age);
		AnalyticsManager.sharedInstance().setAge(age);
	}
	
	public static void setVipLevel(int vipLevel) {
		setObjectIntoUserInfo(kVipLevel, vipLevel);
	}
	
	public static void setServerID(String serverID) {
		setObjectIntoUserInfo(kServerID, serverID);
		AnalyticsManager.sharedInstance().setServerID(serverID);
	}
	
	public static void setServerSubID(String serverSubID) {
		setObjectIntoUserInfo(kServerSubID, serverSubID);
	}
	
	public static void setFacebookID(String facebookID) {
		setObjectIntoUserInfo(kFacebookID, facebookID);
	}
	
	public static void setTwitterID(String twitterID) {
		setObjectIntoUserInfo(kTwitterID, twitterID);
	}
	
	public static void setGooglePlusID(String googleplusID) {
		setObjectIntoUserInfo(kGooglePlusID, googleplusID);
	}
	
	public static void setWeiboID(String weiboID) {
		setObjectIntoUserInfo(kWeiboID, weiboID);
	}
	
	public static void setWeixinID(String weixinID) {
		setObjectIntoUserInfo(kWeixinID, weixinID);
	}
	
	public static void setQQID(String qqID) {
		setObjectIntoUserInfo(kQQID, qqID);
	}
	
	public static void setUserAttribute1(String userAttribute1) {
		setObjectIntoUserInfo(kUserAttribute1, userAttribute1);
	}
	
	public static void setUserAttribute2(String userAttribute2) {
		setObjectIntoUserInfo(kUserAttribute2, userAttribute2);
	}
	
	public static void setUserAttribute3(String userAttribute3) {
		setObjectIntoUserInfo(kUserAttribute3, userAttribute3);
	}
	
	public static void setUserAttribute4(String userAttribute4) {
		setObjectIntoUserInfo(kUserAttribute4, userAttribute4);
	}
	
	public static void setUserAttribute5(String userAttribute5) {
		setObjectIntoUserInfo(kUserAttribute5, userAttribute5);
	}
	
	public static boolean isDebugMode() {
		return AnalyticsManager.sharedInstance().isDebugMode();
	}
	
	/**
	 * The logger and the manager each get the flag; the manager's copy also decides whether every
	 * standard event carries debug_mode "_debug" or "_release".
	 */
	public static void setDebugMode(boolean enabled){
		AnalyticsLogger.setDebugMode(enabled);
		AnalyticsManager.sharedInstance().setDebugMode(enabled);
	}
	
	public static void setCurrency(String currency) {
		AnalyticsManager.sharedInstance().setCurrency(currency);
	}
	
	public static int getLogLevel() {
		return AnalyticsManager.sharedInstance().getLogLevel();
	}

	public static void setLogLevel(int value) {
		AnalyticsManager.sharedInstance().setLogLevel(value);
	}
	
	/**
	 * The session-start event goes out last, after both AnalyticsUtils and AnalyticsManager have
	 * been handed the activity, because it reads device data through AnalyticsUtils and the list
	 * of backends through the manager.
	 */
	public static void onCreate(Activity activity) {
		AnalyticsUtils.sharedInstance().init(activity);
		AnalyticsManager.sharedInstance().onCreate(activity);
		AnalyticsLogger.ALog("*************** " +getPlatformName() + " " + getPlatformVersion() + " Started!!! ***************");
		
		trackStartSession();	
	}
	
	/**
	 * dateOfEnterBackground stays null until the first onPause, so a resume before any pause sends
	 * no foreground event. Because it is never cleared, every resume after that sends "_Activity"
	 * with step "_end".
	 */
	public static void onResume() {
		if (dateOfEnterBackground != null) {
			trackEnterForeground();
		}
		AnalyticsManager.sharedInstance().onResume();
	}
	
	public static void onPause() {
		// Only its non-null state is used, as the flag that lets onResume pair a foreground event
		// with this background one.
		dateOfEnterBackground = new Date();
		trackEnterBackground();
		AnalyticsManager.sharedInstance().onPause();
	}
	
	public static void onStart() {
		AnalyticsManager.sharedInstance().onStart();
	}
	
	public static void onStop() {
		AnalyticsManager.sharedInstance().onStop();
	}
	
	public static void onDestroy() {
		AnalyticsManager.sharedInstance().onDestroy();
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		AnalyticsManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * One counter shared by every Sample that trackBeginScene creates, so all open scenes see the
	 * same frame timestamps.
	 */
	private static FrameRateCounter frameRateCounter = new FrameRateCounter();
	/**
	 * Call once per frame. The index starts at 1 and is incremented before the check, so the first
	 * sampling happens on the 299th call (index 300) and then every 300 calls after that.
	 */
	public static void update() {
		frameRateCounter.update();
		// sample all open scenes every 300 frames
		if(0 == frameRateCounter.getFrameIndex()%300) {
			for (Map.Entry<String, Sample> entry : samples.entrySet()) {
	    		entry.getValue().takeSample();
			}
		}
	}
	
	public static void trackLogin(boolean isSuccess, String contentType) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", contentType);
		// A successful login is sent as event_value 1 and a failed one as 0.
		parameters.put("event_value", (isSuccess) ? 1 : 0);
		
		trackStandardEvent("_Login", parameters);
	}
	
	public static void trackRegistration(String registrationMethod) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", registrationMethod);
		
		trackStandardEvent("_Registration", parameters);
	}
	
	public static void trackAchievement(String description) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", description);
		
		trackStandardEvent("_Achievement", parameters);
	}
	
	public static void trackAchievedLevel(String description, int level) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", description);
		parameters.put("event_value", level);
		
		trackStandardEvent("_AchievedLevel", parameters);
	}
	
	public static void trackBuyItem(String itemName, int itemCount, long currentUserCurrency) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", itemName);
		parameters.put("event_value", itemCount);
		// The caller's currency figure goes out unchanged as event_value1, next to the item count
		// in event_value.
		parameters.put("event_value1", currentUserCurrency);
		
		trackStandardEvent("_BuyItem", parameters);
	}
	
	public static void trackUseItem(String itemName, int itemCount, long currentUserCurrency) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", itemName);
		parameters.put("event_value", itemCount);
		parameters.put("event_value1", currentUserCurrency);
		
		trackStandardEvent("_UseItem", parameters);
	}
	
	/**
	 * Start time in milliseconds for each timed event name. A second begin with the same name
	 * overwrites the first. The entry is not removed on end, so ending twice measures both
	 * durations from the same begin.
	 */
	private static HashMap<String, Long> _timedEventDates = new HashMap<String, Long>();
	public static void trackTimedEventBegin(String eventName) {
		AnalyticsLogger.DLog(String.format(Locale.ENGLISH, "Timed event \"%s\" begin at %s", eventName, new Date()));
		_timedEventDates.put(eventName, System.currentTimeMillis());
	}
	
	/**
	 * The result is sent under eventName itself as the event code, not under a fixed code like the
	 * other trackers.
	 */
	public static void trackTimedEventEnd(String eventName) {
		Long beginTime = _timedEventDates.get(eventName);
		if (null == beginTime) {
			AnalyticsLogger.ELog("trackTimedEventEnd failed! You need to invoke trackTimedEventBegin first!");
			return;
		}
		long eventDuration = System.currentTimeMillis() - beginTime;
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// The duration is converted to seconds with three decimals in an English locale, so the
		// decimal separator is always '.'. For example, a begin at 1000 ms and an end at 3500 ms
		// give 2500 ms, which is sent as "2.500".
		parameters.put("event_value", String.format(Locale.ENGLISH, "%.3f", eventDuration/1000.0));
		trackStandardEvent(eventName, parameters);
	}
	
	/**
	 * Generated once when the class loads, so every standard event in the process shares it; it is
	 * not renewed on resume.
	 */
	private static String sessionID = UUID.randomUUID().toString();
	/**
	 * Sequence number that getEventInformations post-increments, so the first event built carries
	 * 0.
	 */
	private static volatile int eventSID = 0;
	private static Date dateOfEnterBackground;
	
	/**
	 * Open scenes keyed by name. update() samples every entry, trackBeginScene adds entries and
	 * trackEndScene removes them.
	 */
	private static HashMap<String, Sample> samples = new HashMap<String, Sample>();
	
	/**
	 * Switches from the current scene to sceneName, treating the first key the loop reaches as the
	 * current scene; when exactly one scene is open, that key is that scene.
	 */
	public static synchronized void trackEnterScene(String sceneName) {
		if (null == sceneName || sceneName.isEmpty()) {
			AnalyticsLogger.ELog("[EventTracker] SceneName can not be null or empty");
			return;
		}
		
		String currentSceneName = "";
		for (Map.Entry<String, Sample> entry : samples.entrySet()) {
			currentSceneName = entry.getKey();
			break;
		}
		
		// A different name closes the current scene (if there is one) before opening the new one.
		// The same name only logs, so the open sample keeps running.
		if (!currentSceneName.equals(sceneName)) {
			if (!currentSceneName.isEmpty()) {
				trackEndScene(currentSceneName);
			}
			trackBeginScene(sceneName);
		} else {
			AnalyticsLogger.ILog("[EventTracker] Scene("+currentSceneName+") is already began, use different sceneName to begin a new scene");
		}
	}
	
	public static void trackBeginScene(String sceneName) {
		// A name that is already open is rejected, so each scene name has at most one Sample at a
		// time.
		if (null != samples.get(sceneName)) {
			AnalyticsLogger.ILog("[EventTracker] Scene("+sceneName+") is already began, use 'endScene' to close current scene.");
			return;
		}
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", sceneName);
		parameters.put("event_step", "_begin");
		parameters.put("event_value", AnalyticsUtils.getRunningAppMemoryMB());
		// The Sample is created only if at least one backend accepted the begin event. If none
		// did, the scene never opens and a later trackEndScene for it only logs.
		if (trackStandardEvent("_SceneStat", parameters)) {
			Sample sample = new Sample(sceneName, inSceneInterval, frameRateCounter);
			samples.put(sceneName, sample);
			AnalyticsLogger.ILog("[EventTracker] trackBeginScene("+sceneName+")");
		}
	}
	/**
	 * Reports interim figures without closing the scene; sceneName is expected to be an open
	 * scene. A sample is taken first so the totals cover the time up to this call.
	 */
	public static void trackInScene(String sceneName) {
		AnalyticsLogger.ILog("[EventTracker] trackInScene("+sceneName+")");
		Sample sample = samples.get(sceneName);
		sample.takeSample();
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", sceneName);
		parameters.put("event_step", "_in");
		parameters.put("event_value", AnalyticsUtils.getRunningAppMemoryMB());
		// The four values come from the Sample: total frames, duration, minimum FPS and maximum
		// FPS.
		parameters.put("event_value1", sample.getTotalFrames());
		parameters.put("event_value2", sample.getDuration());
		parameters.put("event_value3", sample.getMinFPS());
		parameters.put("event_value4", sample.getMaxFPS());
		
		trackStandardEvent("_SceneStat", parameters);
	}
	
	/**
	 * Closes a scene: a final sample, then the "_end" event with the same figures as trackInScene,
	 * then the sample is dropped so the same name can be begun again from scratch.
	 */
	public static void trackEndScene(String sceneName) {
		Sample sample = samples.get(sceneName);
		if (null == sample) {
			AnalyticsLogger.ILog("[EventTracker] Can't find Scene("+sceneName+"), Invoke 'beginScene' first to begin a scene");
			return;
		}
		sample.takeSample();
		AnalyticsLogger.ILog("[EventTracker] trackEndScene("+sceneName+")");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_attribute", sceneName);
		parameters.put("event_step", "_end");
		parameters.put("event_value", AnalyticsUtils.getRunningAppMemoryMB());
		parameters.put("event_value1", sample.getTotalFrames());
		parameters.put("event_value2", sample.getDuration());
		parameters.put("event_value3", sample.getMinFPS());
		parameters.put("event_value4", sample.getMaxFPS());
		
		trackStandardEvent("_SceneStat", parameters);
		
		// The sample is invalidated only after the event is sent, so the figures are read from the
		// sample while it is still live.
		sample.invalidate();
		samples.remove(sceneName);
	}
	
	
	/**
	 * For example, 5.0 logs a warning and is stored as 10.0, while 45.0 is kept as given.
	 */
	public static void setTrackInSceneInterval(double interval) {
		if (interval < 10.0) {
			AnalyticsLogger.WLog("[EventTracker] interval must bigger than 10.0, use 10.0 instead of "+interval);
		}
		inSceneInterval = Math.max(interval, 10.0);
	}

	/**
	 * All four payment calls send "_Purchase" and differ by event_step ("_begin", "_cancel",
	 * "_endstore", "_end"). The currency code always comes from AnalyticsManager, not from the
	 * caller.
	 */
	@SuppressLint("UseValueOf")
	public static void trackBeginPay(String productID, String productName, double totalCurrency, int itemCount) {
		AnalyticsLogger.ILog("[EventTracker] trackBeginPay("+productID+","+productName+","+totalCurrency+","+itemCount+")");

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_step", "_begin");
		parameters.put("event_attribute", productID);
		// A null product name is simply left out; getActualParams would drop a null value anyway.
		if(null != productName) {
			parameters.put("event_attribute1", productName);
		}
		parameters.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
		parameters.put("event_value", new Double(totalCurrency));
		parameters.put("event_value1", itemCount);

		trackStandardEvent("_Purchase", parameters);
	}
	
	public static void trackCancelPay(String productID, String productName, double totalCurrency, int itemCount) {
		AnalyticsLogger.ILog("[EventTracker] trackCancelPay("+productID+","+productName+","+totalCurrency+","+itemCount+")");

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_step", "_cancel");
		parameters.put("event_attribute", productID);
		if(null != productName) {
			parameters.put("event_attribute1", productName);
		}
		parameters.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
		parameters.put("event_value", new Double(totalCurrency));
		parameters.put("event_value1", itemCount);

		trackStandardEvent("_Purchase", parameters);
	}

	/**
	 * Unlike trackEndPay, a missing transaction id is not replaced here, and nothing is forwarded
	 * to AnalyticsManager.trackPurchase.
	 */
	public static void trackEndPayStore(String productID, String productName, double totalCurrency, int itemCount, String transactionId, boolean isVirtualCurrency) {
		AnalyticsLogger.ILog("[EventTracker] trackEndPayStore("+productID+","+productName+","+totalCurrency+","+itemCount+","+isVirtualCurrency+")");

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_step", "_endstore");
		parameters.put("event_attribute", productID);
		if(null != productName) {
			parameters.put("event_attribute1", productName);
		}
		parameters.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
		if(null != transactionId) {
			parameters.put("event_attribute3", transactionId);
		}
		parameters.put("event_value", new Double(totalCurrency));
		parameters.put("event_value1", itemCount);
		parameters.put("event_value2", (isVirtualCurrency ? 1 : 0));

		trackStandardEvent("_Purchase", parameters);
	}
	
	public static void trackEndPay(String productID, String productName, double totalCurrency, int itemCount, String transactionId, boolean isVirtualCurrency) {
		AnalyticsLogger.ILog("[EventTracker] trackEndPay("+productID+","+productName+","+totalCurrency+","+itemCount+","+isVirtualCurrency+")");

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_step", "_end");
		parameters.put("event_attribute", productID);
		if(null != productName) {
			parameters.put("event_attribute1", productName);
		}
		parameters.put("event_attribute2", AnalyticsManager.sharedInstance().getCurrency());
		// A null or empty id is replaced by the current time in milliseconds as a string, and the
		// same string is passed to trackPurchase, so both records carry the same id.
		if(null != transactionId && !transactionId.isEmpty()) {
			parameters.put("event_attribute3", transactionId);
		} else {
			transactionId = String.valueOf(System.currentTimeMillis());
			parameters.put("event_attribute3", transactionId);
		}
		
		parameters.put("event_value", new Double(totalCurrency));
		parameters.put("event_value1", itemCount);
		parameters.put("event_value2", (isVirtualCurrency ? 1 : 0));

		trackStandardEvent("_Purchase", parameters);
		
		// Only real-money purchases are also forwarded as a purchase (revenue) to AnalyticsManager;
		// virtual-currency purchases go out only as the standard _Purchase event.
		if(!isVirtualCurrency) {
			// Without a product name, the product id is used as the name.
			String name = (null == productName) ? productID : productName;
			AnalyticsManager.sharedInstance().trackPurchase(productID, name, totalCurrency, itemCount, transactionId);
		}
	}
	
	private static void trackStartSession() {
		AnalyticsLogger.ILog("[EventTracker] trackStartSession()");
		// The device description from getDeviceInformations is the parameter map here, so it is
		// sent once per onCreate.
		trackStandardEvent("_StartSession", getDeviceInformations());
	}
	
	private static void trackEnterBackground() {
		AnalyticsLogger.ILog("[EventTracker] trackEnterBackground()");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_step", "_begin");
		trackStandardEvent("_Activity", parameters);
	}
	
	private static void trackEnterForeground() {
		AnalyticsLogger.ILog("[EventTracker] trackEnterForeground()");
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("event_step", "_end");
		trackStandardEvent("_Activity", parameters);
	}
	
	/**
	 * Returns true when at least one backend accepted the event, and false when there are no
	 * backends or all of them have standard events disabled. getActualParams runs once per enabled
	 * backend, so each backend gets its own event_id and its own event_sid. With two enabled
	 * backends and eventSID at 5, the first gets 5, the second gets 6, and the next event starts
	 * at 7.
	 */
	private static boolean trackStandardEvent(String code, HashMap<String, Object> parameters) {
		boolean ret = false;
		for (Map.Entry<String, Analytics> entry : AnalyticsManager.sharedInstance().getAllAnalytics().entrySet()) {
			Analytics analytics = entry.getValue();
			if(analytics.isTrackStandardEventEnabled()) {
				HashMap<String, Object> params = getActualParams(code, parameters);
				analytics.trackEvent(code, params);
				ret = true;
			} else {
				AnalyticsLogger.VLog(analytics.getName() + " disabled tracking standard event!");
			}
		}
		
		return ret;
	}
	
	/**
	 * Builds a new map and leaves the caller's map untouched. Merge order matters: caller
	 * parameters first, then event_name, then the common fields. A caller key that matches a
	 * common field or a user-info key, such as session_id, is therefore overwritten. A null
	 * parameters map is treated as empty.
	 */
	private static HashMap<String, Object> getActualParams(String eventName, HashMap<String, Object> parameters) {
		HashMap<String, Object> actualParams = new HashMap<String, Object>();
		if (null != parameters) {
			actualParams.putAll(parameters);
		}
		
		actualParams.put("event_name", eventName);
		
		// add the common event fields
		actualParams.putAll(getEventInformations());
		// a field with no value is left out, as in setObjectIntoUserInfo
		actualParams.values().removeAll(Collections.singleton(null));
		
		return actualParams;
	}
	
	/**
	 * These overloads skip the standard-event path: they go straight to AnalyticsManager without
	 * common fields, user info or the per-backend enabled check.
	 */
	public static void trackEvent(String eventName) {
		AnalyticsLogger.ILog("[EventTracker][trackEvent]eventName : "+eventName);
		AnalyticsManager.sharedInstance().trackEvent(eventName);
	}
	
	public static void trackEvent(String eventName, HashMap<String, Object> parameters) {
		AnalyticsLogger.ILog("[EventTracker][trackEvent]eventName : "+eventName+" with params"+parameters);
		AnalyticsManager.sharedInstance().trackEvent(eventName, parameters);
	}
	
	public static void trackEvent(String eventName, HashMap<String, Object> parameters, double doubleValueToSum) {
		AnalyticsManager.sharedInstance().trackEvent(eventName, parameters, doubleValueToSum);
	}
	
	/**
	 * Seventeen accepted parameter keys, event_value to event_value10 and event_attribute to
	 * event_attribute5, collected into TGTSEventParameterKeySet by the static block below.
	 */
	private final static String TGTSEventParameterValue = "event_value";
	private final static String TGTSEventParameterValue1 = "event_value1";
	private final static String TGTSEventParameterValue2 = "event_value2";
	private final static String TGTSEventParameterValue3 = "event_value3";
	private final static String TGTSEventParameterValue4 = "event_value4";
	private final static String TGTSEventParameterValue5 = "event_value5";
	private final static String TGTSEventParameterValue6 = "event_value6";
	private final static String TGTSEventParameterValue7 = "event_value7";
	private final static String TGTSEventParameterValue8 = "event_value8";
	private final static String TGTSEventParameterValue9 = "event_value9";
	private final static String TGTSEventParameterValue10 = "event_value10";
	private final static String TGTSEventParameterAttribute = "event_attribute";
	private final static String TGTSEventParameterAttribute1 = "event_attribute1";
	private final static String TGTSEventParameterAttribute2 = "event_attribute2";
	private final static String TGTSEventParameterAttribute3 = "event_attribute3";
	private final static String TGTSEventParameterAttribute4 = "event_attribute4";
	private final static String TGTSEventParameterAttribute5 = "event_attribute5";
	private static HashSet<String> TGTSEventParameterKeySet = new HashSet<String>();
	static {
		TGTSEventParameterKeySet.add(TGTSEventParameterValue);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue1);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue2);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue3);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue4);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue5);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue6);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue7);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue8);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue9);
		TGTSEventParameterKeySet.add(TGTSEventParameterValue10);
		TGTSEventParameterKeySet.add(TGTSEventParameterAttribute);
		TGTSEventParameterKeySet.add(TGTSEventParameterAttribute1);
		TGTSEventParameterKeySet.add(TGTSEventParameterAttribute2);
		TGTSEventParameterKeySet.add(TGTSEventParameterAttribute3);
		TGTSEventParameterKeySet.add(TGTSEventParameterAttribute4);
		TGTSEventParameterKeySet.add(TGTSEventParameterAttribute5);
	}
	/**
	 * Copies only the keys in TGTSEventParameterKeySet and logs each rejected pair at debug level.
	 * For example, {event_value:3, score:10} becomes {event_value:3}, and the score entry is
	 * logged. parameters must not be null.
	 */
	private static HashMap<String, Object> asTGTSParameters(HashMap<String, Object> parameters) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		
		for (Map.Entry<String, Object> entry : parameters.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			
			if(TGTSEventParameterKeySet.contains(key)) {
				result.put(key, value);
			} else {
				AnalyticsLogger.DLog("Can't support parameter ("+key+":"+value+")");
			}
		}
		
		return result;
	}
	
	/**
	 * Profile values kept for the life of the process; each setter overwrites its key, and passing
	 * null removes the key so it stops appearing in events.
	 */
	private static HashMap<String, Object> USER_INFO = new HashMap<String, Object>();
	private static void setObjectIntoUserInfo(String key, Object obj) {
		if (null == obj) {
			USER_INFO.remove(key);
		} else {
			USER_INFO.put(key, obj);
		}
	}
	
	/**
	 * Keys of the common fields that getEventInformations adds to every standard event.
	 */
	private final static String kUserState = "app_state";
	private final static String kEventSID = "event_sid";
	private final static String kSessionID = "session_id";
	private final static String kInstallID = "install_id";
	private final static String kEventID = "event_id";
	private final static String kEventOccurTime = "event_occur_time";
	private final static String kEventType = "event_type";
	private final static String kMarketType = "market_type";
	private final static String kAndroidID = "android_id";
	private final static String kAndroidIMEI = "imei";
	private final static String kAndroidMac = "mac";
	private final static String kAndroidGoogleAid = "google_aid";
	private final static String kNetWorkType = "network_type";
	private final static String kEnvironment = "debug_mode";
	private final static String kSDKName = "sdk_name";
	private final static String kSDKVersion = "sdk_version";
	private final static String kIntegratedSDK = "integrated_sdk";
	

	/**
	 * Rebuilt for each event, so device and network values reflect the moment of the call.
	 * app_state is 1 when AnalyticsUtils.isRoot() is true and 0 otherwise. USER_INFO is merged
	 * last, so a user-info entry wins over a common field with the same key.
	 */
	private static HashMap<String, Object> getEventInformations() {
		HashMap<String, Object> publicFields = new HashMap<String, Object>();
		publicFields.put(kEventID, UUID.randomUUID().toString());
		publicFields.put(kInstallID, AnalyticsUtils.getUDID());
		publicFields.put(kSessionID, sessionID);
		
		publicFields.put(kEventSID, eventSID++);
		publicFields.put(kEventOccurTime, AnalyticsUtils.getCurrentDate());
		publicFields.put(kEventType, "_event");

		publicFields.put(kUserState, AnalyticsUtils.isRoot() ? 1 : 0);
		publicFields.put(kMarketType, AnalyticsUtils.getMarketType());
		
		publicFields.put(kAndroidID, AnalyticsUtils.getAndroidId());
		publicFields.put(kAndroidIMEI, AnalyticsUtils.getIMEI());
		publicFields.put(kAndroidMac, AnalyticsUtils.getMacAddress());
		publicFields.put(kAndroidGoogleAid, AnalyticsUtils.getGoogleAid());
		
		publicFields.put(kNetWorkType, AnalyticsUtils.getNetworkType());
		
		publicFields.put(kEnvironment, AnalyticsManager.sharedInstance().isDebugMode() ? "_debug" : "_release");
		
		publicFields.put(kSDKName, getPlatformName());
		publicFields.put(kSDKVersion, getPlatformVersion());
		publicFields.put(kIntegratedSDK, AnalyticsManager.sharedInstance().getSupportedAnalyticsVersion());
		publicFields.putAll(USER_INFO);
		
		return publicFields;
	}

	/**
	 * Public and read fresh on each call. Inside this class, only trackStartSession uses it, as
	 * the session-start parameters.
	 */
	public static HashMap<String, Object> getDeviceInformations() {
		HashMap<String, Object> deviceInfo = new HashMap<String, Object>();
		
		deviceInfo.put("build_device", Build.DEVICE);
		deviceInfo.put("build_manufacturer", Build.MANUFACTURER);
		deviceInfo.put("build_model", Build.MODEL);
		deviceInfo.put("build_product", Build.PRODUCT);
		deviceInfo.put("build_brand", Build.BRAND);
		deviceInfo.put("cpu_vendor", AnalyticsUtils.getCpuVendor());
		deviceInfo.put("cpu_model", AnalyticsUtils.getCpuModelName());
		deviceInfo.put("cpu_processor_count", AnalyticsUtils.getCpuProcessorCount());
		deviceInfo.put("cpu_freq", AnalyticsUtils.getCpuMaxFreq());
		deviceInfo.put("cpu_arch", AnalyticsUtils.getCpuArchitecture());
		deviceInfo.put("gpu_vender", AnalyticsUtils.getGpuVendor());
		deviceInfo.put("gpu_model", AnalyticsUtils.getGpuModel());
		deviceInfo.put("screen_width", AnalyticsUtils.getScreenWidth());
		deviceInfo.put("screen_height", AnalyticsUtils.getScreenHeight());
		deviceInfo.put("ram_size", AnalyticsUtils.getTotalMemoryMB());
		deviceInfo.put("rom_size", AnalyticsUtils.getTotalSpaceMB());
		deviceInfo.put("os_version", AnalyticsUtils.getOsVersion());
		deviceInfo.put("device_state", AnalyticsUtils.isRoot() ? 1 : 0);
		deviceInfo.put("device_attribute", AnalyticsUtils.getDeviceSerial());
		deviceInfo.put("app_size", AnalyticsUtils.getPackageSize());
		
		return deviceInfo;
	}
	
	public static String getUID() {
		return AnalyticsManager.sharedInstance().getUID("");
	}
	
	public static void setCustomerUID(String customerUID) {
		AnalyticsManager.sharedInstance().setCustomerUID("", customerUID);
	}
	
	public static String getCustomerUID() {
		return AnalyticsManager.sharedInstance().getCustomerUID("");
	}
	
	public static void setAndroidImeiData(String imeiData){
		AnalyticsManager.sharedInstance().setAndroidImeiData(imeiData);
	}
	
	public static void setAndroidIDData(String androidIdData){
		AnalyticsManager.sharedInstance().setAndroidIDData(androidIdData);
	}
	
	public static void setUserProperty(String key, String value) {
		AnalyticsManager.sharedInstance().setUserProperty(key, value);
	}
	
	public static void setProductEnv(String productEnv) {
		AnalyticsManager.sharedInstance().setProductEnv(productEnv);
	}
	
	/**
	 * Fixed strings that appear in the onCreate banner and in the sdk_name and sdk_version fields
	 * of every standard event.
	 */
	public static String getPlatformName() {
		return "TGTS";
	}
	
	public static String getPlatformVersion() {
		return "1.1.1(1716:1721)";
	}
}
