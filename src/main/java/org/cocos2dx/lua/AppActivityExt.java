/*
 * Static bridge between the game activity, native SDKs and Lua. The activity forwards its
 * lifecycle events and activity results here. Lua calls the luaCallNative_ methods to start login,
 * in-app billing, a store lookup, and Facebook login and sharing. Results go back to Lua by
 * calling named global Lua functions with a JSONObject built from a map. onCreate must run first
 * because it stores the activity and builds the billing and login helpers, and most forwarding
 * methods skip their work while a helper is null.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.iab.IabManager;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.login.LoginHelper;
import org.json.JSONObject;

public class AppActivityExt {
	/**
	 * Set by onCreate; the Facebook login and share methods return without effect while it is
	 * null.
	 */
	static AppActivity mAppActivity;

	public static void onCreate(AppActivity activity) {
		mAppActivity = activity;
		// Each call replaces both helpers with fresh instances bound to the given activity.
		mIabManager = new IabManager(mAppActivity);
		mLoginHelper = new LoginHelper(mAppActivity);
	}

	public static void onStart() {
		if (mLoginHelper != null) {
			mLoginHelper.onStart();
		}
	}

	public static void onStop() {

	}

	public static void onPause() {
	}

	public static void onResume() {
		if (mLoginHelper != null) {
			mLoginHelper.onResume();
		}
	}

	public static void onNewIntent(Intent intent) {

	}

	public static void onRestart() {

	}

	public static void onDestroy() {
	}

	/**
	 * Every non-null handler gets every result, in the order Facebook, billing, then login helper;
	 * none of them stops the others.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mFacebookCallbackManager != null) {
			mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
		}

		if (mIabManager != null) {
			mIabManager.handleActivityResult(requestCode, resultCode, data);
		}
		if (mLoginHelper != null) {
			mLoginHelper.onActivityResult(requestCode, resultCode, data);
		}

	}

	public static void onApplicationCreate(Application application) {

	}

	public static void onApplicationTerminate(Application application) {

	}


	//---------------------------------------------
	// for LoginHelper
	static LoginHelper mLoginHelper;

	public static void luaCallNative_LogInNative() {
		if (mLoginHelper != null) {
			mLoginHelper.LogIn();
		}
	}

	//---------------------------------------------
	// for IabManager
	static IabManager mIabManager;

	public static void luaCallNative_InitIab() {
		if (mIabManager != null) {
			mIabManager.init();
		}
	}

	/**
	 * Both arguments pass unchanged to the billing manager; calls made before onCreate are
	 * ignored.
	 */
	public static void luaCallNative_IabBuy(String productID, String developerPayload) {
		if (mIabManager != null) {
			mIabManager.buy(productID, developerPayload);
		}
	}

	public static void luaCallNative_IabConsume(String productID) {
		if (mIabManager != null) {
			mIabManager.consume(productID);
		}
	}

	//---------------------------------------------
	// for playstore

	public static void luaCallNative_FindPlayStore() {
		String packageName = AppActivity.getContext().getPackageName();
		final Intent intent = new Intent(
			Intent.ACTION_VIEW,
			Uri.parse("market://details?id=" + packageName)
		);

		PackageManager packageMgr = AppActivity.getContext().getPackageManager();
		List<ResolveInfo> activities = packageMgr.queryIntentActivities(intent, 0);
		boolean found = false;
		for (ResolveInfo activity : activities) {
			// found becomes true only if one of those handlers belongs to com.android.vending; an
			// empty list leaves it false.
			if (activity.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
				found = true;
				break;
			}
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("found", found);

		// Lua receives an object such as {"found":false} when no matching handler exists.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_HandleFindPlayStore", new JSONObject(map));
	}
	//---------------------------------------------
	// for FB

	final static String FB_TAB = "Facebook";
	/**
	 * Created once by luaCallNative_InitFacebook and shared by the login callback and by each
	 * share dialog.
	 */
	static CallbackManager mFacebookCallbackManager = null;
	/**
	 * Replaced with the current token each time login succeeds with a non-null token.
	 */
	static AccessToken mFacebookAccessToken = null;

	public static void luaCallNative_InitFacebook() {
		// Repeat calls return here, so the login callback is registered only once.
		if (mFacebookCallbackManager != null) {
			return;
		}
		FacebookSdk.setIsDebugEnabled(true);

		mFacebookCallbackManager = CallbackManager.Factory.create();

		// Every login outcome reaches the Lua function nativeCallLua_HandleFacebookLogin as
		// profile JSON, an errorMessage, or cancel=true.
		LoginManager.getInstance().registerCallback(
			mFacebookCallbackManager,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					AccessToken accessToken = AccessToken.getCurrentAccessToken();
					if (accessToken != null) {
						mFacebookAccessToken = accessToken;
						// With a token, a Graph "me" request fetches the profile fields set below,
						// and its callback reports to Lua later, asynchronously.
						GraphRequest request = GraphRequest.newMeRequest(
							accessToken,
							new GraphRequest.GraphJSONObjectCallback() {
								@Override
								public void onCompleted(JSONObject object, GraphResponse response) {
									JSONObject returnInfo = object;
									// A null result object is replaced by an errorMessage object,
									// so Lua still receives a JSONObject.
									if (object == null) {
										Map<String, Object> errorReturnInfo = new HashMap<String, Object>();
										errorReturnInfo.put("errorMessage", "error onCompleted, object is null");
										returnInfo = new JSONObject(errorReturnInfo);
									}
									Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_HandleFacebookLogin", returnInfo);
								}
							});
						Bundle parameters = new Bundle();
						parameters.putString("fields", "id, name, email, gender, birthday");
						request.setParameters(parameters);
						// The field list is attached before executeAsync, so it goes out with this
						// request.
						request.executeAsync();
					} else {
						Map<String, Object> returnInfo = new HashMap<String, Object>();
						returnInfo.put("errorMessage", "onSuccess token is null");
						Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_HandleFacebookLogin", new JSONObject(returnInfo));
					}
				}

				@Override
				public void onCancel() {
					Map<String, Object> returnInfo = new HashMap<String, Object>();
					returnInfo.put("cancel", true);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_HandleFacebookLogin", new JSONObject(returnInfo));
				}

				@Override
				public void onError(FacebookException exception) {
					Map<String, Object> returnInfo = new HashMap<String, Object>();
					returnInfo.put("errorMessage", exception.toString());
					Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_HandleFacebookLogin", new JSONObject(returnInfo));
				}
			});
	}

	public static void luaCallNative_LogInToFacebookLogin() {
		if (mAppActivity == null) {
			return;
		}
		// The login work is posted to the UI thread, so this method returns before login starts.
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginManager loginManager = LoginManager.getInstance();
				// Logging out first makes each call start a new login instead of keeping the
				// current session.
				loginManager.logOut();
				// The result arrives through onActivityResult and mFacebookCallbackManager, so
				// luaCallNative_InitFacebook must have run for the callback to fire.
				loginManager.logInWithReadPermissions(mAppActivity, Arrays.asList("public_profile", "email"));
			}
		});
	}

	/**
	 * shareData must be a JSON string with a "url" member, whose value becomes the shared link.
	 */
	public static void luaCallNative_PostShareOnFacebook(String shareData) {
		if (mAppActivity == null) {
			return;
		}
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareDialog shareDialog = new ShareDialog(mAppActivity);
				// If link content cannot be shown, Lua gets an errorMessage and no share callback
				// is registered.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
					// Results go to nativeCallLua_PostShareOnFacebook as succeed=true, cancel=true
					// or an errorMessage.
					shareDialog.registerCallback(
						mFacebookCallbackManager,
						new FacebookCallback<Sharer.Result>() {
							@Override
							public void onSuccess(Sharer.Result result) {
								Map<String, Object> returnInfo = new HashMap<String, Object>();
								returnInfo.put("succeed", true);
								Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_PostShareOnFacebook", new JSONObject(returnInfo));
							}

							@Override
							public void onCancel() {
								Map<String, Object> returnInfo = new HashMap<String, Object>();
								returnInfo.put("cancel", true);
								Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_PostShareOnFacebook", new JSONObject(returnInfo));
							}

							@Override
							public void onError(FacebookException error) {
								Map<String, Object> returnInfo = new HashMap<String, Object>();
								// Uses the same text as the unshowable-dialog branch, so Lua sees
								// these two cases as one.
								returnInfo.put("errorMessage", "shareDialog can not be shown");
								Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_PostShareOnFacebook", new JSONObject(returnInfo));
							}
						});
					// Malformed shareData or a missing "url" member lands in the catch, which
					// reports only the errorMessage "exception".
					try {
						JSONObject json = new JSONObject(shareData);
						shareDialog.show(new ShareLinkContent.Builder()
							.setContentUrl(Uri.parse(json.getString("url")))
							.build());

					} catch (Exception e) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("errorMessage", "exception");
						Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_PostShareOnFacebook", new JSONObject(map));
					}
				} else {
					Map<String, Object> returnInfo = new HashMap<String, Object>();
					returnInfo.put("errorMessage", "shareDialog can not be shown");
					Cocos2dxLuaJavaBridge.callLuaGlobalFunction("nativeCallLua_PostShareOnFacebook", new JSONObject(returnInfo));
				}
			}
		});
	}

}
