// Stand-in for the Umeng game analytics SDK (its server cannot be had here): keeps the signed-in profile and logs each call under "Umeng".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static class UMAnalyticsConfig {
        public final String appKey;
        public final String channelId;
        public final EScenarioType scenarioType;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType) {
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
        }
    }
}
