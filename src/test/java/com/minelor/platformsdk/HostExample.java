/*
 * Plays both hosts in one run, with the log sent to standard output. First the Unity activity goes
 * through create, start and resume. The game then sets a user, tracks a login, a custom event, a
 * payment and a 600-frame scene, and the activity is paused and stopped. Next the cocos2d-x
 * AppActivity starts and the Lua bridge calls run one after another. Nothing is asserted; the
 * printed log is the result.
 */
package com.minelor.platformsdk;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppActivityExt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * The hosts' part, as Unity and cocos2d-x play it, printing the log: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // Robolectric's captured log goes to System.out, so every plugin line prints as it
        // happens.
        ShadowLog.stream = System.out;

        // Unity starts its activity, then the game calls the tracker
        ActivityController<UnityTGTSActivity> unity =
                Robolectric.buildActivity(UnityTGTSActivity.class).create().start().resume();
        EventTracker.setUserID("player-1");
        EventTracker.setLevel(3);
        EventTracker.setCurrency("USD");
        EventTracker.trackLogin(true, EventTracker.TGTSRegistrationMethodGooglePlay);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("event_attribute", "sword");
        params.put("event_value", 2);
        EventTracker.trackEvent("craft_item", params);
        EventTracker.trackBeginPay("gems_100", "100 Gems", 0.99, 1);
        // A null transaction ID, which the payment tests show is replaced by a generated all-digit
        // one.
        EventTracker.trackEndPay("gems_100", "100 Gems", 0.99, 1, null, false);
        EventTracker.trackEnterScene("Battle");
        // 600 update calls make the Battle scene's frame count 600 when it ends.
        for (int frame = 0; frame < 600; frame++) {
            EventTracker.update();
        }
        EventTracker.trackEndScene("Battle");
        unity.pause().stop();

        // cocos2d-x starts the game's activity, then Lua calls the bridge
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        // Each init call comes before the calls that use it: Facebook before login and share,
        // billing before buy and consume.
        AppActivityExt.luaCallNative_FindPlayStore();
        AppActivityExt.luaCallNative_InitFacebook();
        AppActivityExt.luaCallNative_LogInToFacebookLogin();
        AppActivityExt.luaCallNative_PostShareOnFacebook("{\"url\": \"https://example.com/game\"}");
        AppActivityExt.luaCallNative_InitIab();
        AppActivityExt.luaCallNative_IabBuy("gems_100", "payload-1");
        AppActivityExt.luaCallNative_IabConsume("gems_100");
        AppActivityExt.luaCallNative_LogInNative();
    }
}
