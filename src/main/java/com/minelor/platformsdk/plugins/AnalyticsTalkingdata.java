/*
 * Forwards the shared Analytics calls to TalkingData's game SDK. onCreate starts it with the AppID
 * and ChannelID from the info object, and the resume and pause hooks forward the activity
 * lifecycle. Age, gender, level and server go to one account object that getGAAccount creates on
 * first use. That account is keyed on the user ID when one is set, otherwise on the device ID.
 * Each purchase is reported as a charge request, then five seconds later on a timer thread as a
 * charge success for the same transaction ID.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/** A wrapper class for Talking Data */
public class AnalyticsTalkingdata extends Analytics {

  /**
   * Cached account; null means getGAAccount must create it again before the next profile setter
   * uses it.
   */
  TDGAAccount _GAAccount;

  private TDGAAccount getGAAccount() {
    if (_GAAccount != null) {
      return _GAAccount;
    }

    // A null or empty user ID falls back to the device ID, so profile setters called before
    // setUserID still have an account to write to.
    if (_userID != null && _userID.length() != 0) {
      _GAAccount = TDGAAccount.setAccount(getUserID());
    } else {
      _GAAccount = TDGAAccount.setAccount(TalkingDataGA.getDeviceId());
    }
    return _GAAccount;
  }

  @Override
  public void onCreate(Activity activity) {
    super.onCreate(activity);
    ILog("onCreate() keys " + this.getInfo().toString());
    String appId = this.getInfo().optString("AppID");
    String channelId = this.getInfo().optString("ChannelID");
    // A missing or empty ChannelID falls back to "GP".
    if (channelId.length() == 0) {
      channelId = "GP";
    }
    TalkingDataGA.init(activity.getApplicationContext(), appId, channelId);
  }

  @Override
  public void onResume() {
    TalkingDataGA.onResume(getActivity());
  }

  @Override
  public void onPause() {
    TalkingDataGA.onPause(getActivity());
  }

  @Override
  public void setUserID(String userID) {
    _userID = userID;
    DLog("logEvent( setUserID " + userID + ")");
    // A null or empty ID clears the cache, so the next profile setter rebuilds the account from
    // the device ID.
    if (userID != null && !userID.isEmpty()) {
      _GAAccount = TDGAAccount.setAccount(userID);
    } else {
      _GAAccount = null;
    }
  }

  @Override
  public void setCustomerUID(String userID, String extraInfo) {
    if (extraInfo == "") {
      return;
    }
  }

  @Override
  public void setAge(int age) {
    _age = age;
    getGAAccount().setAge(age);
  }

  @Override
  public void setGender(String genderCode) {
    _gender = genderCode;
    // "m" maps to MALE and "f" to FEMALE; any other code, null included, maps to UNKNOW.
    TDGAAccount.Gender gender =
        "m".equals(genderCode)
            ? TDGAAccount.Gender.MALE
            : "f".equals(genderCode)
                ? TDGAAccount.Gender.FEMALE
                : TDGAAccount.Gender.UNKNOW;
    getGAAccount().setGender(gender);
  }

  @Override
  public void setLevel(int level) {
    _level = level;
    getGAAccount().setLevel(level);
  }

  @Override
  public void setServerID(String serverID) {
    DLog("logEvent( setServerID " + serverID + ")");
    getGAAccount().setGameServer(serverID);
  }

  @Override
  public void trackEvent(String eventId, HashMap<String, Object> attributes) {
    ILog("logEvent(" + eventId + "," + attributes + ")");
    TalkingDataGA.onEvent(eventId, attributes);
  }

  // Reports the charge as successful once the given number of seconds has passed.
  private void onChargeSuccessAfterDelay(final String transactionID, double seconds) {
    // Each call starts its own Timer, which the task cancels after its single run. Five seconds
    // becomes a delay of 5000 ms.
    final Timer timer = new Timer();
    timer
        .schedule(
            new TimerTask() {
              @Override
              public void run() {
                // Runs on the Timer's own thread, outside the try block in trackPurchase, so a
                // failure here is not logged by ELog.
                TDGAVirtualCurrency.onChargeSuccess(transactionID);
                timer.cancel();
              }
            },
            (long) (seconds * 1000L));
  }

  @Override
  public void trackPurchase(
      String productId,
      String productName,
      double price,
      int amount,
      String transactionId) {
    ILog(
        "logPurchase("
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
    try {
      // Sometimes we won't have the transaction Id. Just create a random one
      if (transactionId == null || transactionId.length() == 0) {
        // The same generated ID is used for the request and for the delayed success, so the two
        // reports match.
        transactionId = Analytics.generateRandomTransactionID(getUserID());
      }
      // The amount charged is the unit price times the quantity, for example 0.99 x 3 = 2.97 in
      // the currency from getCurrency().
      TDGAVirtualCurrency.onChargeRequest(
          transactionId,
          productId,
          price * amount,
          getCurrency(),
          0,
          "GooglePlay");
      // Success is scheduled no matter what happens to the payment afterwards.
      onChargeSuccessAfterDelay(transactionId, 5);
    } catch (Exception e) {
      ELog("logPurchase failed", e);
    }
  }

  @Override
  public String getVersion() {
    return "Talkingdata3.2.12";
  }
}
