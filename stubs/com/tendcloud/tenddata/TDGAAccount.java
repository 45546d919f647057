// Stand-in for the TalkingData game analytics SDK (its server cannot be had here): keeps accounts and charges and logs each call under "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * setAccount keeps one account per id, so the same id gives back the same object; the setters only
 * log and keep nothing.
 */
public class TDGAAccount {
    public enum Gender {
        UNKNOW, MALE, FEMALE
    }

    private static final Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static synchronized TDGAAccount setAccount(String accountId) {
        TDGAAccount account = accounts.get(accountId);
        if (account == null) {
            account = new TDGAAccount(accountId);
            accounts.put(accountId, account);
        }
        Log.i(TalkingDataGA.TAG, "setAccount(" + accountId + ")");
        return account;
    }

    public void setAge(int age) {
        Log.i(TalkingDataGA.TAG, "account " + accountId + " setAge(" + age + ")");
    }

    public void setGender(Gender gender) {
        Log.i(TalkingDataGA.TAG, "account " + accountId + " setGender(" + gender + ")");
    }

    public void setLevel(int level) {
        Log.i(TalkingDataGA.TAG, "account " + accountId + " setLevel(" + level + ")");
    }

    public void setGameServer(String gameServer) {
        Log.i(TalkingDataGA.TAG, "account " + accountId + " setGameServer(" + gameServer + ")");
    }
}
