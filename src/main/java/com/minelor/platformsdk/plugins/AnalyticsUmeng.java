/*
 * Forwards the shared Analytics calls to Umeng's game agent. onCreate applies any debug mode
 * already requested, initialises the agent and starts it in game scenario with the AppKey and
 * ChannelID from the info object. Resume, pause and destroy forward the lifecycle. Event
 * attributes are converted to string maps by AnalyticsUtils.convertToStringMap before sending.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.minelor.platformsdk.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/** A wrapper class for Umeng */
public class AnalyticsUmeng extends Analytics {

  @Override
  public void onCreate(Activity activity) {
    super.onCreate(activity);
    ILog("onCreate() keys " + this.getInfo());
    String appKey = this.getInfo().optString("AppKey");
    String channelId = this.getInfo().optString("ChannelID");
    // Debug mode is set before init, so a request made before onCreate still takes effect.
    if (_debugMode) {
      UMGameAgent.setDebugMode(true);
    }
    UMGameAgent.init(activity);
    MobclickAgent.UMAnalyticsConfig config =
        new MobclickAgent.UMAnalyticsConfig(
            activity, appKey, channelId, MobclickAgent.EScenarioType.E_UM_GAME);
    UMGameAgent.startWithConfigure(config);
  }

  @Override
  public void onResume() {
    UMGameAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    UMGameAgent.onPause(getActivity());
  }

  @Override
  public void setUserID(String userID) {
    ILog("setUserID (" + userID + ")");
    _userID = userID;
    // The ID is passed as given, null or empty included.
    UMGameAgent.onProfileSignIn(userID);
  }

  @Override
  public void setDebugMode(boolean debug) {
    this._debugMode = debug;
    // Before initialisation the flag is only stored in _debugMode, which onCreate reads.
    if (_initialized) {
      UMGameAgent.setDebugMode(debug);
    }
  }

  @Override
  public void trackEvent(String event) {
    ILog("trackEvent(" + event + ")");
    UMGameAgent.onEvent(getActivity(), event);
  }

  /**
   * Track event with attributes.
   */

  @Override
  public void trackEvent(String eventId, HashMap<String, Object> values) {
    ILog("trackEvent(" + eventId + "," + values + ")");
    HashMap<String, String> props = AnalyticsUtils.convertToStringMap(values);
    UMGameAgent.onEvent(getActivity(), eventId, props);
  }

  /**
   * Track event with attributes and value.
   */
  @Override
  public void trackEvent(String eventId, HashMap<String, Object> values, double value) {
    ILog("trackEvent(" + eventId + "," + values + "," + value + ")");
    HashMap<String, String> props = AnalyticsUtils.convertToStringMap(values);
    // The numeric value is truncated to int, for example 9.9 is sent as 9.
    UMGameAgent.onEventValue(getActivity(), eventId, props, (int)value);
  }
  /**
   * Destroy the instance
   */
  @Override
  public void onDestroy() {
    ILog("umeng on destroy");
    UMGameAgent.onKillProcess(getActivity());
  }

  @Override
  public void trackPurchase(
      String productId,
      String productName,
      double price,
      int amount,
      String transactionId) {
    ILog(
        "trackPurchase("
            + productId
            + ","
            + productName
            + ","
            + price
            + ","
            + amount
            + ","
            + transactionId
            + ")");
    // Only the total, price times amount, is reported; the product and transaction details are
    // logged only.
    UMGameAgent.pay(price * amount, 0, 1);
  }

  @Override
  public String getVersion() {
    return "UMeng6.0.1";
  }
}
