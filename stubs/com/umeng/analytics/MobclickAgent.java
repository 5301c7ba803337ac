// Stand-in for UMeng analytics: there is no analytics server here. Online parameters are the ones
// kept on the device (none until a server has sent some); sessions are logged under "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static long sessionContinueMillis = 30000;
    private static long resumedAt;
    private static long pausedAt = -1;

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    /**
     * Only logs, unlike UMeng, which fetches online parameters from its server.
     */
    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig: no analytics server here, kept values stay");
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("mobclick_online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
        boolean continued = pausedAt >= 0 && resumedAt - pausedAt < sessionContinueMillis;
        Log.i(TAG, (continued ? "session continued: " : "session start: ") + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        pausedAt = SystemClock.elapsedRealtime();
        Log.i(TAG, "session end: " + context.getClass().getSimpleName() + ", " + (pausedAt - resumedAt) + " ms");
    }
}
