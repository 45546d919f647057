/*
 * Forwards analytics to Firebase Analytics through the instance fetched in onCreate, so the calls
 * that log events expect onCreate to have run first. Inputs pass through checkParam, and invalid
 * ones are logged instead of sent. Event parameters go through convertStandardEvent, which
 * rewrites or drops some parameter maps before logging.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minelor.platformsdk.Analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsFireBase extends Analytics
{
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onCreate(Activity a_Activity) {
		super.onCreate(a_Activity);

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(a_Activity.getApplicationContext());
	}

	@Override
	public void setUserID(String a_ID) {
		if ( checkParam(a_ID) )
		{
			ILog("logEvent( setUserID " + a_ID + ")");
			mFirebaseAnalytics.setUserId(a_ID);
		}else{
			WLog("logEvent( setUserID  The parameter is invalid )");
		}

	}

	@Override
	public void setUserProperty(String a_PropertyName, String a_PropertyValue) {
		if ( checkParam(a_PropertyName, a_PropertyValue) )
		{
			ILog("logEvent( setUserProperty " + a_PropertyName + "   " + a_PropertyValue + " )");
		}else{
			WLog("logEvent( setUserProperty  The parameter is invalid )");
		}

	}

	@Override
	public void setCustomerUID(String aUIDType, String aUID) {
		// Goes through setUserProperty, so its parameter check also applies to the UID.
		setUserProperty("customer_openudid", aUID);
	}

	/**
	 * Returns false at the first null argument or empty string; other object types, an empty map
	 * included, pass the check.
	 */
	private boolean checkParam(Object... objs){
		for(Object obj: objs){
			if(obj==null){
				return false;
			}
			if(obj instanceof String){
				String value = (String) obj;
				if(value.isEmpty()){
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void trackEvent(String a_Event) {
		if ( checkParam(a_Event) )
		{
			ILog("logEvent( trackEvent " + a_Event + " )");
			// The result is discarded: the event is logged with no parameters.
			convertStandardEvent(a_Event, new HashMap<String, Object>(), new Bundle());
			mFirebaseAnalytics.logEvent(a_Event, null);
		}else{
			ILog("logEvent( trackEvent  The parameter is invalid )");
		}
	}

	@Override
	public void trackEvent(String a_Event, HashMap<String, Object> a_Param) {
		// A null parameter map rejects the whole event, while an empty one still passes.
		if ( checkParam(a_Event, a_Param) )
		{
			ILog("logEvent( trackEvent " + a_Event +  " " + a_Param + " )");
			Bundle l_ConvertedParams = new Bundle();
			a_Event = convertStandardEvent(a_Event, a_Param, l_ConvertedParams);
			mFirebaseAnalytics.logEvent(a_Event, l_ConvertedParams);
		}else{
			ILog("logEvent( trackEvent  The parameter is invalid )");
		}
	}

	@Override
	public void trackPurchase(String aProductID, String aProductName, double aUnitPrice, int aQuantity, String aTransactionID) {
		ILog("trackPurchase(" + aProductID + "," + aProductName + "," + aUnitPrice + "," + aQuantity + "," + aTransactionID + ")");
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, aTransactionID);
		bundle.putString("destination", aProductName);
		// The value is the line total, for example 1.5 * 4 = 6.0, in the currency from
		// getCurrency().
		bundle.putDouble("value", aUnitPrice * aQuantity);
		bundle.putString("currency", getCurrency());
		mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
	}

	private String getStringValue(HashMap<String, Object> map, String key)
	{
		Object obj = map.get(key);
		if(obj != null)
		{
			return obj.toString();
		}
		return "";
	}

	/**
	 * Fills a_Bundle in place and returns the event name unchanged. For tgts_track_achieved_level
	 * only event_attribute is kept, as achievement_id. The enter-game and tutorial events send an
	 * empty bundle, and any other event copies every entry as its toString() text.
	 */
	private String convertStandardEvent(String a_Event, HashMap<String, Object> a_Param, Bundle a_Bundle) {
		if(a_Event.equals("tgts_track_achieved_level")){
			a_Bundle.putString("achievement_id", getStringValue(a_Param,"event_attribute") );
		}else if(a_Event.equals("tgts_track_enter_game") 
				||a_Event.equals("tgts_track_tutorial_completion")){
			// ignore this event parameter map
		}else if(a_Param != null){
			for(Map.Entry<String,Object> entry: a_Param.entrySet()){
				a_Bundle.putString(entry.getKey(), entry.getValue().toString());
			}
		}
		return a_Event;
	}
}
