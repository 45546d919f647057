/*
 * Tests the game's AppActivity under Robolectric, started through create, start and resume as the
 * engine starts it. Each test then calls the static luaCallNative_ methods on AppActivityExt as
 * Lua does. It checks the lines that the login helper, billing manager and Facebook stubs log,
 * plus the answers sent back to Lua under the "Lua" tag. Facebook state is static, so it is reset
 * before each test, and tests that need Facebook must call luaCallNative_InitFacebook first.
 */
package org.cocos2dx.lua;

import static com.minelor.platformsdk.HostLog.assertLogged;
import static com.minelor.platformsdk.HostLog.assertNotLogged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game's activity started as cocos2d-x starts it, then the bridge called as Lua calls it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> game;

    /**
     * The callback manager is a static field and LoginManager is a process-wide instance. Without
     * this reset, one test's luaCallNative_InitFacebook would leave Facebook initialised for every
     * later test.
     */
    @Before
    public void startGame() {
        // Facebook starts uninitialised in each test
        AppActivityExt.mFacebookCallbackManager = null;
        LoginManager.getInstance().registerCallback(null, null);
        // The full create, start and resume sequence is what makes LoginHelper log onStart and
        // onResume.
        game = Robolectric.buildActivity(AppActivity.class).create().start().resume();
    }

    @Test
    public void lifecycleReachesLoginBillingAndFacebook() {
        assertLogged("LoginHelper", "onStart()");
        assertLogged("LoginHelper", "onResume()");

        // Facebook must be initialised here for the activity result to reach its callback manager.
        AppActivityExt.luaCallNative_InitFacebook();
        // RESULT_OK is -1 in Android, which is the value logged by each receiver. One result is
        // forwarded to billing, login and Facebook alike.
        game.get().onActivityResult(7, Activity.RESULT_OK, null);
        assertLogged("IabManager", "handleActivityResult(7, -1)");
        assertLogged("LoginHelper", "onActivityResult(7, -1)");
        assertLogged("Facebook", "CallbackManager.onActivityResult(7, -1)");
    }

    @Test
    public void findPlayStoreTellsLuaWhetherTheStoreHandlesMarketLinks() {
        // No activity resolves the market link yet, so Lua is told found is false.
        AppActivityExt.luaCallNative_FindPlayStore();
        assertLogged("Lua", "nativeCallLua_HandleFindPlayStore {\"found\":false}");

        // This registers the Play Store package as a handler of the market intent for this app's
        // id, which makes the second call answer found true.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.minelor.platformsdk"));
        shadowOf(game.get().getPackageManager()).addResolveInfoForIntent(market, store);
        AppActivityExt.luaCallNative_FindPlayStore();
        assertLogged("Lua", "nativeCallLua_HandleFindPlayStore {\"found\":true}");
    }

    @Test
    public void facebookLoginAnswersLuaOnceInitialised() {
        // Before initialisation, a login request sends nothing back to Lua.
        AppActivityExt.luaCallNative_LogInToFacebookLogin();
        assertNotLogged("Lua", "nativeCallLua_HandleFacebookLogin");

        AppActivityExt.luaCallNative_InitFacebook();
        AppActivityExt.luaCallNative_LogInToFacebookLogin();
        // Once initialised, the login ends as cancelled, since the stubs sign nobody in.
        assertLogged("Lua", "nativeCallLua_HandleFacebookLogin {\"cancel\":true}");
    }

    @Test
    public void facebookShareAnswersLuaWithOrWithoutAUrl() {
        AppActivityExt.luaCallNative_InitFacebook();
        // A url is shown in the share dialog, and Lua then gets a cancel answer.
        AppActivityExt.luaCallNative_PostShareOnFacebook("{\"url\":\"https://example.com/level/3\"}");
        assertLogged("Facebook", "ShareDialog.show(https://example.com/level/3)");
        assertLogged("Lua", "nativeCallLua_PostShareOnFacebook {\"cancel\":true}");

        ShadowLog.clear();
        AppActivityExt.luaCallNative_PostShareOnFacebook("{\"title\":\"no url\"}");
        // A payload without a url makes Lua receive errorMessage exception instead.
        assertLogged("Lua", "nativeCallLua_PostShareOnFacebook {\"errorMessage\":\"exception\"}");
    }

    @Test
    public void billingAnswersUnpaid() {
        // With no billing service, the later buy is reported unpaid and the consume reports the
        // item not owned.
        AppActivityExt.luaCallNative_InitIab();
        AppActivityExt.luaCallNative_IabBuy("gems_100", "payload-1");
        AppActivityExt.luaCallNative_IabConsume("gems_100");
        assertLogged("IabManager", "init(): no billing service");
        assertLogged("IabManager", "buy(gems_100, payload-1): unpaid");
        assertLogged("IabManager", "consume(gems_100): not owned");
    }

    @Test
    public void nativeLoginSignsNobodyIn() {
        AppActivityExt.luaCallNative_LogInNative();
        assertLogged("LoginHelper", "LogIn(): signed nobody in");
    }

    @Test
    public void permissionCheckerSaysWhetherAnyPermissionIsDenied() {
        // INTERNET is granted and CAMERA is denied, so each check below has a known answer.
        shadowOf(game.get().getApplication()).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(game.get().getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PermissionChecker checker = new PermissionChecker();
        // The checker is handed the activity before any query is made.
        checker.PermissionsChecker(game.get());

        assertFalse(checker.lacksPermissions(Manifest.permission.INTERNET));
        // One denied permission among those asked is enough for lacksPermissions to return true.
        assertTrue(checker.lacksPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA));
    }
}
