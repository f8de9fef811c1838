// Stand-in for the AgentWeb library, which no registry here serves: only the members that this app calls.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {
    public static void b(String tag, String message) {
        Log.i(tag, message);
    }
}
