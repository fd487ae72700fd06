/*
 * Compares the package name with each running process name that the activity manager reports, by
 * exact string match.
 */
package com.ellaren.v3.commonfiles;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Tells whether a package has a running process. */
public class IsAliveActivityCheck {

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // A null process list is treated as nothing running, so the method returns false.
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
