/*
 * Sends analytics to Facebook App Events. onCreate initializes the SDK once and activates the app,
 * and onResume/onPause keep activation in step with the activity. The tracking calls rename a few
 * internal event names to Facebook's standard names through the static MAPPING table. They turn
 * the parameter map into a Bundle, either by picking fixed keys for each event or by copying every
 * entry as a string. Purchases use the currency from getCurrency() and the customer ID saved by
 * setCustomerUID.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.minelor.platformsdk.Analytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsFacebook extends Analytics
{

	/**
	 * Maps an internal event name to a Facebook standard event name. It is filled once in the
	 * static block and only read afterwards, and names not found in it pass through unchanged.
	 */
	private static HashMap<String,String> MAPPING;
	/**
	 * Sent as fb_search_string on purchases; stays empty until setCustomerUID is called.
	 */
	private String customerId = "";

	static
	{
		MAPPING = new HashMap<String, String>();
		MAPPING.put("tgts_track_achieved_level", "fb_mobile_level_achieved");
		MAPPING.put("tgts_track_tutorial_completion", "fb_mobile_tutorial_completion");
		MAPPING.put("tgts_track_unlocked_achievement", "fb_mobile_achievement_unlocked");
		MAPPING.put("tgts_track_added_to_cart", "fb_mobile_add_to_cart");
		MAPPING.put("tgts_track_added_paymentinfo", "fb_mobile_add_payment_info");
		MAPPING.put("fb_name_searched", "fb_mobile_search");
		MAPPING.put("fb_name_viewed_content", "fb_mobile_content_view");
	}
	
	
	@Override
	public void onCreate(Activity a_Activity)
	{
		super.onCreate(a_Activity);
		ILog("Facebook onCreate() keys " +  getInfo());
		
		// Skips sdkInitialize when the SDK is already initialized, so repeated onCreate calls do
		// not initialize it again.
		if (!FacebookSdk.isInitialized())
		{
			ILog("Facebook init");	
			FacebookSdk.sdkInitialize(a_Activity.getApplicationContext());
		}
		
		AppEventsLogger.activateApp(a_Activity.getApplicationContext());
	}
	
	@Override
	public void onResume()
	{
        AppEventsLogger.activateApp(getActivity().getApplicationContext());
	}
	
	@Override
	public void onPause()
	{
		AppEventsLogger.deactivateApp(getActivity().getApplicationContext());
	}
	
	@Override
	public void setDebugMode(boolean isDebug)
	{
		_debugMode = isDebug;
		// The flag is always stored, but the SDK's debug logging changes only once the plugin is
		// initialized; a call before that just records the value.
		if(_initialized){
			FacebookSdk.setIsDebugEnabled(isDebug);
			if(isDebug){
				FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
				FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
				FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
			}else{
				FacebookSdk.clearLoggingBehaviors();
			}
		}
	}

	/**
	 * Copies each entry as its toString() text; a null map leaves the bundle untouched.
	 */
	private void convertHashMapToBundle(HashMap<String, Object> map, Bundle b)
	{
		if ( map != null )
		{
			for ( Map.Entry<String, Object> entry : map.entrySet() )
			{
				Object obj = entry.getValue();
                b.putString(entry.getKey(), obj.toString());
			}
		}
	}

    /**
     * A missing or null value becomes an empty string, so the fixed-key bundles below always carry
     * every key they name.
     */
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
     * Reads event_value as the add-to-cart amount. For example, "4.99" gives 4.99, a missing value
     * gives 0, and an unparseable one such as "abc" logs an error and also gives 0.
     */
    private double getDoubleValue(HashMap<String, Object> map)
    {
        double d = 0;
        try
        {
            String str_value = getStringValue(map, "event_value");
            if(str_value.length() != 0)
            {
                d = Double.valueOf(str_value);
            }
        }
        catch (Exception e)
        {
            ELog("tgts_track_added_to_cart event_value can not convert to double");
        }
        return d;
    }
	
	/**
	 * Only the six events handled by name get fixed Facebook parameter keys, filled from
	 * event_value, event_attribute, event_attribute1 and event_attribute2.
	 * tgts_track_tutorial_completion is renamed by MAPPING but has no branch here, so it, like
	 * every other event, copies the whole map instead.
	 */
	private Bundle MapToFBEventBundle(final String eventName, HashMap<String, Object> exEventMap) 
	{
        Bundle params = new Bundle();
		if(eventName.equals("tgts_track_achieved_level"))
        {
            params.putString("fb_level", getStringValue(exEventMap,"event_value"));
            params.putString("fb_description", getStringValue(exEventMap,"event_attribute"));
        }
        else if(eventName.equals("tgts_track_added_to_cart"))
        {
            params.putString("fb_currency", getStringValue(exEventMap,"event_attribute"));
            params.putString("fb_content_id", getStringValue(exEventMap,"event_attribute1"));
            params.putString("fb_content_type", getStringValue(exEventMap,"event_attribute2") );
        }
		else if(eventName.equals("tgts_track_unlocked_achievement"))
        {
            params.putString("fb_description", getStringValue(exEventMap,"event_attribute"));
        }
		else if(eventName.equals("tgts_track_added_paymentinfo"))
        {
            params.putString("fb_payment_info_available", getStringValue(exEventMap,"event_value"));
        }
		else if(eventName.equals("fb_name_searched"))
        {
            params.putString("fb_content_type", getStringValue(exEventMap,"event_attribute")  );
            params.putString("fb_search_string", getStringValue(exEventMap,"event_attribute1"));
            params.putString("fb_success", getStringValue(exEventMap,"event_attribute2"));
        }
		else if (eventName.equals("fb_name_viewed_content"))
        {
            params.putString("fb_content_type", getStringValue(exEventMap,"event_attribute"));
            params.putString("fb_content_id", getStringValue(exEventMap,"event_attribute1"));
            params.putString("fb_currency", getStringValue(exEventMap,"event_attribute2"));
        }
		else
		{
			convertHashMapToBundle(exEventMap, params);
		}

        return params;
    }
	
	private String MapToFBEventName(final String eventName) 
	{
		/*
		 * 只转化几个eventName
		 */
		String fbEventName = MAPPING.get(eventName);
        if(fbEventName != null)
        {
            return fbEventName;
        }
        else
        {
            return eventName;
        }
    }	
	
	@Override
	public void trackEvent(String aEventName)
	{	
		ILog("logEvent(" + aEventName + ")");
		// 转化事件名
		String fbEventName = MapToFBEventName(aEventName);

		// A new logger is built on each call from the current activity.
		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
		logger.logEvent(fbEventName);		
	}

	@Override
	public void trackEvent(String aEventName, HashMap<String, Object> aParams)
	{
		ILog("logEvent(" + aEventName + "," + aParams + ")");

		// 转化事件名
		String fbEventName = MapToFBEventName(aEventName);

		// 转化事件内容
		Bundle fb_eventbundle = MapToFBEventBundle(aEventName,aParams);
		
		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
		
		// Only add-to-cart events carry a numeric valueToSum, taken from event_value. The bundle
		// above is built from the original name, because the renamed one would match none of its
		// branches.
		if (fbEventName.equals("fb_mobile_add_to_cart")){
            double price = getDoubleValue(aParams);
			logger.logEvent(fbEventName,price,fb_eventbundle);
		}
		else{
			logger.logEvent(fbEventName, fb_eventbundle);
		}
	}

	/**
	 * Unlike the two-argument form, neither the name nor the parameters are mapped here: the raw
	 * name is logged with aValue as valueToSum, and every entry is copied as a string.
	 */
	@Override
	public void trackEvent(String aEventName, HashMap<String, Object> aParams, double aValue)
	{
		ILog("logEvent(" + aEventName + "," + aParams + "," + aValue + ")");
        Bundle params = new Bundle();
		convertHashMapToBundle(aParams, params);
		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent(aEventName, aValue, params);
	}
	
	@Override
	public void trackPurchase(String aProductID, String aProductName, double aUnitPrice, int aQuantity, String aTransactionID)
	{		
		ILog("logPurchase(" + aProductID + "," + aProductName + "," + aUnitPrice + "," + aQuantity + "," + aTransactionID + ")");		
		try
		{
			AppEventsLogger l_logger = AppEventsLogger.newLogger(getActivity());	
			Bundle params = new Bundle();
			params.putString("fb_currency", getCurrency());
			params.putString("fb_content_id", aProductID);
			params.putString("fb_content_type", aProductName);
			params.putString("fb_num_items", Integer.toString(aQuantity));
			params.putString("fb_description", aTransactionID);
			params.putString("fb_search_string", customerId);
			// The amount is unit price times quantity; for example, 0.99 * 3 gives 2.97.
			BigDecimal fbPriceSum = BigDecimal.valueOf(aUnitPrice * aQuantity);
			// An unknown currency code makes Currency.getInstance throw, which the catch below
			// logs, so no purchase is sent.
			Currency fbCurrency = Currency.getInstance(getCurrency() );
			l_logger.logPurchase(fbPriceSum, fbCurrency, params);
		}
		catch (Exception e)
		{
			ELog("logPurchase failed", e);
		}
	}

	@Override
	public void setCustomerUID(String aUIDType, String aUID) 
	{
		// Only stored here; the next trackPurchase uses it.
		customerId = aUID;
	}

	@Override
	public String getVersion() 
	{
		return "Facebook4.11.0";
	}
}
