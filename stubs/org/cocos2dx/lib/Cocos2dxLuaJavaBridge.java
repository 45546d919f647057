// Stand-in for the cocos2d-x Lua bridge and the Lua side: it logs each global function call and
// its JSON under "Lua".
package org.cocos2dx.lib;

import android.util.Log;

import org.json.JSONObject;

public class Cocos2dxLuaJavaBridge {
    public static void callLuaGlobalFunction(String functionName, JSONObject value) {
        Log.i("Lua", functionName + " " + value);
    }
}
