// Stand-in for the TalkingData game analytics SDK (its server cannot be had here): keeps accounts and charges and logs each call under "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class TDGAVirtualCurrency {
    private static final Set<String> pendingOrders = new HashSet<String>();

    public static synchronized void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        pendingOrders.add(orderId);
        Log.i(TalkingDataGA.TAG, "onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", " + currencyType + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
    }

    public static synchronized void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "onChargeSuccess(" + orderId + ")" + (pendingOrders.remove(orderId) ? "" : " with no request"));
    }
}
