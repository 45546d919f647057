/*
 * Forwards the shared Analytics calls to Tapjoy. onCreate connects with the SDKKey from the info
 * object, with SDK logging set by the current debug mode, and the listener only logs the result.
 * Start and stop forward the activity lifecycle. An event with attributes becomes Tapjoy's
 * category, two string parameters and a numeric values map built by convertToTapjoyValues. A
 * purchase sends only the product, currency and total price.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.minelor.platformsdk.Analytics;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/** A wrapper class for Tapjoy */
public class AnalyticsTapjoy extends Analytics {

  @Override
  public void onCreate(Activity activity) {
    super.onCreate(activity);
    ILog("onCreate() keys " + this.getInfo());
    Hashtable<String, String> connectFlags = new Hashtable<String, String>();
    // The debug mode is read once, at connect time; later changes go through setDebugMode to
    // Tapjoy.setDebugEnabled.
    connectFlags.put("TJC_OPTION_ENABLE_LOGGING", isDebugMode() ? "true" : "false");
    String sdkKey = this.getInfo().optString("SDKKey");
    Tapjoy.connect(
        getActivity().getApplicationContext(),
        sdkKey,
        connectFlags,
        new TJConnectListener() {
          @Override
          public void onConnectSuccess() {
            // Tapjoy has successfully connected.
            DLog("Tapjoy connect success");
          }

          @Override
          public void onConnectFailure() {
            // Connection to Tapjoy has failed.
            DLog("Tapjoy connect failure");
          }
        });
  }

  @Override
  public void onStart() {
    Tapjoy.onActivityStart(getActivity());
  }

  @Override
  public void onStop() {
    Tapjoy.onActivityStop(getActivity());
  }

  @Override
  public void setUserID(String userID) {
    _userID = userID;
    Tapjoy.setUserID(userID);
  }

  @Override
  public void setDebugMode(boolean debug) {
    _debugMode = debug;
    Tapjoy.setDebugEnabled(debug);
  }

  @Override
  public void trackEvent(String eventId) {
    ILog("trackEvent(" + eventId + ")");
    Tapjoy.trackEvent(eventId);
  }

  /**
   * Builds up to three named slots: the name comes from "value_name", "value_name2" or
   * "value_name3", and the number comes from "value", "value2" or "value3". Every other numeric
   * attribute is then copied under its own key. Example: {value_name:"gold", value:12.7, hp:5}
   * gives {gold:12, hp:5}.
   */
  private HashMap<String, Number> convertToTapjoyValues(HashMap<String, Object> attributes) {
    HashMap<String, Number> values = new HashMap<>();
    Object name1 = attributes.get("value_name");
    // A missing number becomes 0 and decimals are truncated by longValue. A value that is not a
    // Number throws ClassCastException, which trackEvent catches.
    long v1 = attributes.get("value") == null ? 0L : ((Number) attributes.get("value")).longValue();

    Object name2 = attributes.get("value_name2");
    long v2 =
        attributes.get("value2") == null ? 0L : ((Number) attributes.get("value2")).longValue();

    Object name3 = attributes.get("value_name3");
    long v3 =
        attributes.get("value3") == null ? 0L : ((Number) attributes.get("value3")).longValue();

    // A slot is added only when its name is present; a name with no number is stored as 0.
    if (name1 != null) {
      values.put(name1.toString(), v1);
    }

    if (name2 != null) {
      values.put(name2.toString(), v2);
    }

    if (name3 != null) {
      values.put(name3.toString(), v3);
    }

    // This loop runs after the slots, so a numeric attribute whose key equals a slot name
    // overwrites that slot's value.
    for (Map.Entry<String, Object> entry : attributes.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      // The three slot numbers are skipped here because they were already stored under their slot
      // names.
      if (value instanceof Number
          && !key.equals("value")
          && !key.equals("value2")
          && !key.equals("value3")) {
        values.put(key, (Number) value);
      }
    }

    return values;
  }

  @Override
  public void trackEvent(String eventId, HashMap<String, Object> attributes) {
    ILog("trackEvent(" + eventId + "," + attributes + ")");
    // Null attributes or non-numeric slot values throw inside this block and are only logged.
    try {
      // A missing category, parameter1 or parameter2 becomes an empty string.
      String eventCategory =
          attributes.get("category") == null ? "" : attributes.get("category").toString();
      String eventParam1 =
          attributes.get("parameter1") == null ? "" : attributes.get("parameter1").toString();
      String eventParam2 =
          attributes.get("parameter2") == null ? "" : attributes.get("parameter2").toString();
      HashMap<String, Number> values = convertToTapjoyValues(attributes);
      Tapjoy.trackEvent(eventCategory, eventId, eventParam1, eventParam2, values);
    } catch (Exception e) {
      ELog("track event failed", e);
    }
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
    // The total is price times amount; productName and transactionId appear only in the log line.
    Tapjoy.trackPurchase(productId, getCurrency(), price * amount, null);
  }

  @Override
  public String getVersion() {
    return "Tapjoy11.5.1";
  }
}
